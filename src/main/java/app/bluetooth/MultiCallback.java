/*
 * Bundles many small callbacks into one class. Each instance carries a kind number and a captured
 * payload, and each interface method switches on kind to decide how to cast the payload and its
 * argument. The same kind value means different things in different methods, so an instance only
 * makes sense in the role its creator built it for. The roles cover several jobs: running SQL or
 * checking a payment result inside an RxJava chain, and reacting to LiveData values on Bluetooth,
 * toolbar, billing, list and overlay screens. They also handle permission results, list item
 * clicks and tab titles.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.billing.BoughtFragment;
import app.billing.CommodityFragment;
import app.billing.PayCheck;
import app.billing.ProGoogleFragment;
import app.billing.ProUpgradeFragment;
import app.connection.guide.BluetoothGuideFragment;
import app.db.migration.CategoryEntity;
import app.drawer.DrawerFragment;
import app.prefs.CallableRequest;
import app.prefs.NetworkConfig;
import app.prefs.SettingsStore;
import app.settings.MoreOptionsFragment;
import app.shortcut.CategoryManageFragment;
import app.shortcut.ShortcutFragment;
import app.strings.StringDecoder;
import app.toolbar.ConnectionStatusView;
import app.toolbar.MouseTouchView;
import app.toolbar.ToolbarView;
import app.ui.UiUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.google.gson.Gson;
import app.navigation.Navigator;
import app.navigation.NavigationMode;
import app.drawing.RulerView;
import kotlin.jvm.internal.Ref;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MultiCallback implements Observer, Function, ActivityResultCallback,
        OnItemChildClickListener, com.chad.library.adapter.base.listener.OnItemClickListener,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Selects the branch inside whichever callback method is invoked. Each method reads it against
     * its own numbering.
     */
    public final int kind;
    /**
     * The object captured at creation. Depending on kind it is a SQL string, an order, a fragment,
     * an adapter, a view, a Context, a list or an ObjectRef.
     */
    public final Object payload;

    public MultiCallback(Object obj, int i10) {
        this.kind = i10;
        this.payload = obj;
    }

    /**
     * Kind 0 runs the payload as SQL on the given database and returns null. Any other kind treats
     * the argument as a payment result map and returns an Observable that will post the
     * verification request.
     */
    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // Every throwable, checked ones included, leaves through rethrow unchanged, so Function
        // callers see the original exception type.
        try {
            int i10 = this.kind;
            String result = null;
            switch (i10) {
                case 0: {
                    String sql = (String) this.payload;
                    ((SupportSQLiteDatabase) obj).execSQL(sql);
                    return null;
                }
                default: {
                    // Checks the payment result map and builds the server-side verification request
                    CommodityFragment.Commodity order = (CommodityFragment.Commodity) this.payload;
                    Map map = (Map) obj;
                    int i11 = CommodityFragment.defaultKind;
                    String resultStatus = null;
                    String memo = null;
                    // Only the keys resultStatus, result and memo are read, and any other key is
                    // ignored. A key that is absent leaves its variable null.
                    for (String key : (Set<String>) map.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = (String) map.get(key);
                            continue;
                        }
                        if (TextUtils.equals(key, "result")) {
                            result = (String) map.get(key);
                            continue;
                        }
                        if (TextUtils.equals(key, "memo")) {
                            memo = (String) map.get(key);
                        }
                    }
                    // A missing result is replaced by a decoded default before the checks below.
                    if (result == null) {
                        result = StringDecoder.decodeString(-231502131248542L);
                    }
                    // The payment fails when the status, or a decoded default standing in for a
                    // missing status, differs from the expected decoded value, or when result is
                    // empty. The exception carries memo if present, otherwise a decoded default
                    // text.
                    if (!TextUtils.equals(resultStatus == null ? StringDecoder.decodeString(-231669634973086L) : resultStatus,
                            StringDecoder.decodeString(-231665340005790L)) || TextUtils.isEmpty(result)) {
                        throw new Exception(memo == null ? StringDecoder.decodeString(-231678224907678L) : memo);
                    }
                    NetworkConfig networkConfig = NetworkConfig.instance;
                    // The verification body pairs the payment result string with the order id and
                    // the order quantity converted to text.
                    PayCheck payCheck = new PayCheck(result, order.id, String.valueOf(order.quantity));
                    // Throws NullPointerException when NetworkConfig.instance has not been set,
                    // before any request is built.
                    Objects.requireNonNull(networkConfig);
                    String url = StringDecoder.decodeString(-214584255069598L);
                    RequestBody.Companion bodyFactory = RequestBody.Companion;
                    String json = new Gson().toJson(payCheck);
                    MediaType.Companion mediaTypeCompanion = MediaType.Companion;
                    // Gson serialises PayCheck to JSON, and the body takes the media type parsed
                    // from a decoded string.
                    RequestBody body = bodyFactory.create(json, MediaType.get(StringDecoder.decodeString(-214721694023070L)));
                    Request.Builder builder = new Request.Builder();
                    builder.method("POST", body);
                    builder.url(url);
                    Request request = builder.build();
                    CallableRequest callableRequest = new CallableRequest(request, 1);
                    // fromCallable defers the request until something subscribes. Nothing is sent
                    // while apply runs.
                    return io.reactivex.Observable.fromCallable(callableRequest);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Receives LiveData values. The kind decides how the payload and the value are interpreted,
     * and each branch returns after its own update.
     */
    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        int i10 = this.kind;
        int i11 = 1;
        switch (i10) {
            case 0: {
                BluetoothHidViewModel viewModel = (BluetoothHidViewModel) this.payload;
                // Runs only for true, and only when a last device is stored. hidState becomes 1
                // and pendingDevice is published before the HID manager is asked to connect.
                if ((Boolean) obj) {
                    BluetoothDevice device = SettingsStore.Companion.getLastDevice();
                    if (device != null) {
                        viewModel.hidState.setValue(1);
                        viewModel.pendingDevice.setValue(device);
                        BluetoothHidManager.instance.connectDevice(device);
                    }
                }
                return;
            }
            case 1: {
                DrawerFragment drawerFragment = (DrawerFragment) this.payload;
                Integer state = (Integer) obj;
                ToolbarView toolbar = drawerFragment.toolbar;
                // Throws if the toolbar property was never assigned. The same guard repeats before
                // each later toolbar access.
                if (toolbar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar.getMenuView2();
                // Maps the connection state to the menu icon. State 2 gives a green devices icon,
                // 0 a red phonelink-off icon and 1 a yellow phonelink-off icon. A null or any
                // other state leaves the icon unchanged, and so does a null menu view.
                if (state == null || state.intValue() != 2) {
                    AppCompatImageButton menuView;
                    int colorRes;
                    if (state == null || state.intValue() != 0) {
                        if (state == null || state.intValue() != 1) {
                            return;
                        }
                        ToolbarView toolbarView = drawerFragment.toolbar;
                        if (toolbarView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        menuView = toolbarView.getMenuView2();
                        if (menuView == null) {
                            return;
                        }
                        colorRes = com.sysalin.wonderfultouch.R.color.color_yellow_400;
                    } else {
                        ToolbarView toolbarView = drawerFragment.toolbar;
                        if (toolbarView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        menuView = toolbarView.getMenuView2();
                        if (menuView == null) {
                            return;
                        }
                        colorRes = com.sysalin.wonderfultouch.R.color.color_red_400;
                    }
                    menuView.setImageTintList(ColorStateList.valueOf(UiUtils.getColor(colorRes,
                            drawerFragment.requireContext())));
                    menuView.setImageResource(com.sysalin.wonderfultouch.R.drawable.ic_phonelink_off);
                } else {
                    ToolbarView toolbarView = drawerFragment.toolbar;
                    if (toolbarView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    }
                    AppCompatImageButton menuView = toolbarView.getMenuView2();
                    if (menuView != null) {
                        menuView.setImageTintList(ColorStateList.valueOf(UiUtils.getColor(com.sysalin.wonderfultouch.R.color.color_green_400,
                                drawerFragment.requireContext())));
                        menuView.setImageResource(com.sysalin.wonderfultouch.R.drawable.ic_devices);
                    }
                }
                return;
            }
            case 2: {
                ProUpgradeFragment upgradeFragment = (ProUpgradeFragment) this.payload;
                Boolean isPro = (Boolean) obj;
                int i12 = ProUpgradeFragment.INITIAL_MODE;
                Navigator host;
                Class target;
                // Pro users go to BoughtFragment. Others go to ProGoogleFragment or
                // CommodityFragment depending on a fixed flavour comparison. With the literals
                // shown, "stable" never equals "google", so CommodityFragment is chosen.
                if (isPro) {
                    host = upgradeFragment.presenter;
                    if (host == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-231862908501406L));
                        throw null;
                    }
                    target = BoughtFragment.class;
                } else {
                    boolean isGoogle = Intrinsics.areEqual("stable", "google");
                    host = upgradeFragment.presenter;
                    if (isGoogle) {
                        if (host == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-230973850271134L));
                            throw null;
                        }
                        target = ProGoogleFragment.class;
                    } else {
                        if (host == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-230909425761694L));
                            throw null;
                        }
                        target = CommodityFragment.class;
                    }
                }
                NavigationMode transitionType = NavigationMode.DEFAULT;
                NavigationMode transitionType2 = NavigationMode.DEFAULT;
                // Replaces the current screen with the chosen fragment class, passing null as the
                // second argument.
                host.replace(target, null);
                return;
            }
            case 3: {
                BaseQuickAdapter categoryAdapter = (CategoryManageFragment.CategoryAdapter) this.payload;
                List list = (List) obj;
                int i12 = CategoryManageFragment.ORDER_START;
                // setList swaps the adapter's whole data set for the observed list.
                categoryAdapter.setList(list);
                return;
            }
            case 4: {
                RecyclerView.Adapter pagerAdapter = (FragmentStateAdapter) this.payload;
                List list = (List) obj;
                int i12 = ShortcutFragment.defaultIndex;
                // Refreshes the whole pager, so every page is rebuilt from the current data.
                pagerAdapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                Ref.ObjectRef ref = (Ref.ObjectRef) this.payload;
                List list = (List) obj;
                int i12 = shortcut.ShortcutFragment.EXTRA_BOTTOM_PADDING;
                ((BaseQuickAdapter) ref.element).setList(list);
                return;
            }
            case 6:
                ConnectionStatusView.bindDeviceName((ConnectionStatusView) this.payload, (BluetoothDevice) obj);
                return;
            default: {
                // Shows or hides the RulerView overlay on the touch view.
                MouseTouchView touchView = (MouseTouchView) this.payload;
                Boolean show = (Boolean) obj;
                int i12 = MouseTouchView.NO_CHILD;
                if (show) {
                    // The overlay is created lazily once and reused on later shows. Hiding removes
                    // it from the view but keeps the instance.
                    if (touchView.rightScrollBar == null) {
                        touchView.rightScrollBar = new RulerView(touchView.getContext(), null, 2);
                    }
                    RulerView overlayView = touchView.rightScrollBar;
                    Intrinsics.checkNotNull(overlayView);
                    // Adds the overlay only when it is not attached yet
                    if ((touchView.indexOfChild(overlayView) == -1 ? 0 : i11) == 0) {
                        touchView.addView(touchView.rightScrollBar);
                    }
                } else {
                    RulerView overlayView = touchView.rightScrollBar;
                    // Removal happens only if an overlay was created earlier. Hiding before any
                    // show does nothing.
                    if (overlayView != null) {
                        touchView.removeView(overlayView);
                    }
                }
                return;
            }
        }
    }

    /**
     * Handles activity results. Kind 3 receives a permission map for DrawerFragment, and every
     * other kind uses the payload as a Context.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3:
                DrawerFragment drawerFragment = (DrawerFragment) this.payload;
                Map map = (Map) obj;
                int i10 = DrawerFragment.initialMode;
                // Bluetooth is enabled only when no permission in the map was denied. An empty map
                // contains no FALSE, so it also proceeds.
                if (!map.values().contains(Boolean.FALSE)) {
                    drawerFragment.ensureBluetoothEnabled();
                    break;
                }
                break;
            default:
                Context context = (Context) this.payload;
                Map map2 = (Map) obj;
                int i11 = BluetoothGuideFragment.DEFAULT_STATE;
                // The result map is not consulted. The current grant state of BLUETOOTH_CONNECT is
                // checked directly, where 0 means granted, and only then is the default adapter
                // enabled.
                if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                    BluetoothAdapter.getDefaultAdapter().enable();
                    break;
                }
                break;
        }
    }

    // BRVAH OnItemClickListener: the rows of the More options list (kind 5) are clicked as a whole.
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Delegates so that a click on the whole row and a click on a child view take the same
        // path.
        onItemChildClick(adapter, view, position);
    }

    @Override // clicks.ItemChildClickCallback, app.ui.listener.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i10) {
        int i11 = this.kind;
        // Kind 5 reads the payload list of More options rows. Only SettingItem rows run their
        // onClick action, and other row types do nothing.
        if (i11 == 5) {
            List list = (List) this.payload;
            int i12 = MoreOptionsFragment.NO_VALUE;
            MultiItemEntity listItem = (MultiItemEntity) list.get(i10);
            if (listItem instanceof MoreOptionsFragment.SettingItem) {
                ((MoreOptionsFragment.SettingItem) listItem).onClick.invoke();
                return;
            }
            return;
        }
        // Any other kind selects the category at the clicked position in the view model, then
        // opens the category dialog in mode 1 for it.
        CategoryManageFragment categoryManageFragment = (CategoryManageFragment) this.payload;
        int i13 = CategoryManageFragment.ORDER_START;
        List<CategoryEntity> value = categoryManageFragment.getViewModel().items.getValue();
        // When the items LiveData holds no list yet, a null category is selected and passed to the
        // dialog.
        CategoryEntity categoryEntity = value == null ? null : value.get(i10);
        categoryManageFragment.getViewModel().selectedItem.setValue(categoryEntity);
        categoryManageFragment.showCategoryDialog(1, categoryEntity);
    }

    // TabLayoutMediator.TabConfigurationStrategy: kind 8 titles the task tabs of AddShortcutTaskFragment.
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        // Kind 7 titles each tab with the name of the shortcut item at the same position. The
        // items list must already hold at least position plus one entries. Any other kind leaves
        // the tab untouched.
        if (this.kind == 8) {
            tab.setText(((app.shortcut2.AddShortcutTaskFragment) this.payload).tabItems[position]);
        } else if (this.kind == 7) {
            tab.setText(((app.shortcut.ShortcutFragment) this.payload).getShortcutViewModel().items.getValue().get(position).name);
        }
    }

    // Throws a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as-is. The
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
