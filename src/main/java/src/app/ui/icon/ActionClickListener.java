package app.ui.icon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.l_2;

import com.sysalin.wonderfultouch.R;

import app.bluetooth.DismissClickListener;
import app.bluetooth.PreferenceClickListener;

import app.common.NavigationUtils;
import app.common.PermissionUtils;

import app.compat.app.ActivityHelper;
import app.compat.content.ContextHelper;

import app.devices.BluetoothDevicesFragment;

import app.dialog.KeyboardSettingsView;
import app.dialog.OptionClickListener;
import app.dialog.ShortcutBarView;

import app.billing.CommodityFragment;
import app.billing.DismissAction;
import app.billing.ProGoogleFragment;
import app.billing.ProUpgradeFragment;
import app.billing.ShowAction;

import app.shortcut.KeyView;

import app.material.DialogBuilder;

import app.navigation.NavMode;
import app.navigation.Navigator;

import app.pro.ProPage;

import app.settings.IntroduceFragment;
import app.settings.SettingsFragment;

import app.shortcut2.KeyboardTipFragment;
import app.shortcut2.LongPreference;
import app.shortcut2.ShortcutEditFragment;

import app.drawer.DrawerFragment;
import app.drawer.PermissionDialogListener;

import app.connection.guide.ConnectionGuideFragment;
import app.connection.guide.BluetoothGuideFragment;

import app.ui.UiUtils;
import app.ui.dialog.AlertBuilder;

import util.readonly.StringJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 action 分发到不同目标的点击监听器
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 12 each have a case, and any other value,
     * negative ones included, falls to the Bluetooth guide branch.
     */
    public final int action;
    /**
     * Must be of the type the chosen action casts to. A mismatch is not caught here and throws
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SelectIconFragment target = (SelectIconFragment) this.target;
                int size = SelectIconFragment.REQUEST_CODE;
                // The keyboard is hidden before the pop so it does not stay open once this page
                // has left.
                UiUtils.hideKeyboard(target.instanceof_(), view);
                NavigationUtils.of(target).popBackStack(SelectIconFragment.class, null);
                return;
            }
            case 1: {
                KeyboardSettingsView target = (KeyboardSettingsView) this.target;
                KeyboardSettingsView.onOpenKeyboardClicked(target, view);
                return;
            }
            case 2: {
                ShortcutBarView target = (ShortcutBarView) this.target;
                int initialOrientation = ShortcutBarView.INITIAL_ORIENTATION;
                DialogBuilder builder = new DialogBuilder(target.getContext(), 0);
                String noShortcutTip = target.getResources().getString(R.string.no_shortcut_please_add);
                builder.params.最危险的时候 = noShortcutTip;
                builder.setPositiveButton(R.string.ok, DismissClickListener.CLICK_KIND_3);
                builder.show();
                return;
            }
            case 3: {
                DrawerFragment target = (DrawerFragment) this.target;
                int initialMode = DrawerFragment.initialMode;
                // Below API 31 (Android 12) no runtime permission is checked here, and the devices
                // page opens directly.
                boolean android12Plus = Build.VERSION.SDK_INT >= 31;
                if (!android12Plus) {
                    Navigator.Defaults.navigate(NavigationUtils.of(target), BluetoothDevicesFragment.class, null, 2, null);
                    return;
                }
                Activity activity = target.transient_();
                // From API 31 every listed permission must be granted (checkSelfPermission returns
                // 0) to open the devices page. An empty list opens it straight away.
                String[] permissions = PermissionUtils.PERMISSIONS;
                // 全部权限均已授予时才直接跳转
                boolean routeTo = true;
                for (String permission : permissions) {
                    if (ContextHelper.checkSelfPermission(activity, permission) != 0) {
                        routeTo = false;
                        break;
                    }
                }
                if (routeTo) {
                    Navigator.Defaults.navigate(NavigationUtils.of(target), BluetoothDevicesFragment.class, null, 2, null);
                    return;
                }
                // If the system would show a rationale for any permission, only a toast appears
                // and no request dialog is shown.
                boolean b = false;
                for (String permission : permissions) {
                    int flag = ActivityHelper.FLAG;
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    Toast.makeText(target.instanceof_(), R.string.permission_rationale2, Toast.LENGTH_LONG).show();
                    return;
                }
                // Otherwise the user is asked first. OK hands over to PermissionDialogListener,
                // and No only dismisses.
                AlertBuilder builder = new AlertBuilder(target.instanceof_());
                builder.setTitle(R.string.permission);
                builder.setMessage(R.string.ensure_location2);
                builder.setPositiveButton(R.string.ok, new PermissionDialogListener(target, 0));
                builder.setNegativeButton(R.string.no, DismissClickListener.CLICK_KIND_4);
                builder.show();
                return;
            }
            case 4: {
                CommodityFragment target = (CommodityFragment) this.target;
                int defaultKind = CommodityFragment.defaultKind;
                View view1 = LayoutInflater.from(target.instanceof_()).inflate(R.layout.layout_trade_no, null);
                l_2 tradeNoEdit = (l_2) view1.findViewById(R.id.trade_no_edit);
                // Focus is requested before the dialog is built, so the field is the focused view
                // when the dialog opens.
                tradeNoEdit.requestFocus();
                DialogBuilder builder = new DialogBuilder(target.instanceof_(), 0);
                AlertController.AlertParams params = builder.params;
                params.new_ = view1;
                params.for_ = 0;
                builder.setTitle(R.string.active);
                builder.setNegativeButton(R.string.cancel, PreferenceClickListener.CLICK_KIND_3);
                builder.setPositiveButton(R.string.ok, new OptionClickListener(target, tradeNoEdit, 2));
                // create() is used instead of show() so the dismiss and show listeners are
                // attached before the dialog first appears. Attaching them after showing could
                // miss the show event.
                Dialog dialog = builder.create();
                DialogInterface.OnDismissListener onDismissListener = new DismissAction(target, tradeNoEdit, 0);
                dialog.setOnDismissListener(onDismissListener);
                DialogInterface.OnShowListener onShowListener = new ShowAction(target, tradeNoEdit, 0);
                dialog.setOnShowListener(onShowListener);
                dialog.show();
                return;
            }
            case 5: {
                ProPage target = (ProPage) this.target;
                int initialMode = ProUpgradeFragment.INITIAL_MODE;
                Navigator navigator = NavigationUtils.ofProPage(target);
                NavMode mode = NavMode.DEFAULT;
                NavMode mode1 = NavMode.DEFAULT;
                // Goes up with CLEAR_TOP mode.
                navigator.navigateUp(NavMode.CLEAR_TOP);
                return;
            }
            case 6: {
                ProGoogleFragment target = (ProGoogleFragment) this.target;
                int defaultType = ProGoogleFragment.defaultType;
                Navigator navigator = NavigationUtils.ofProGoogle(target);
                NavMode mode = NavMode.DEFAULT;
                NavMode mode1 = NavMode.DEFAULT;
                // Opens the commodity page with CLEAR_TOP mode.
                navigator.navigateTo(CommodityFragment.class, NavMode.CLEAR_TOP);
                return;
            }
            case 7: {
                IntroduceFragment target = (IntroduceFragment) this.target;
                int noValue = IntroduceFragment.NO_VALUE;
                Navigator.Defaults.back(NavigationUtils.of(target), null, 1, null);
                return;
            }
            case 8: {
                SettingsFragment target = (SettingsFragment) this.target;
                int defaultFlags = SettingsFragment.DEFAULT_FLAGS;
                UiUtils.showKeyboardHelper(target.transient_());
                return;
            }
            case 9: {
                KeyboardTipFragment target = (KeyboardTipFragment) this.target;
                // Both lists are walked before they are cleared, because after clearing, activated
                // views could no longer be reached to reset them. Every item must be a KeyView.
                List combined = (ArrayList) StringJoiner.plus(target.adapterList, target.selectedList);
                for (Object item : combined) {
                    KeyView keyView = (KeyView) item;
                    if (keyView.isActivated()) {
                        keyView.setActivated(false);
                    }
                }
                target.adapterList.clear();
                target.selectedList.clear();
                // Runs last so it sees the emptied lists.
                target.refresh();
                return;
            }
            case 10: {
                // In this branch the target is a callback, not a fragment.
                LongPreference.Callback callback = (LongPreference.Callback) this.target;
                LongPreference.ShortcutFragmentConfig config = LongPreference.config;
                callback.起来();
                return;
            }
            case 11: {
                ShortcutEditFragment target = (ShortcutEditFragment) this.target;
                int editMode = ShortcutEditFragment.DEFAULT_TAB;
                Navigator.Defaults.back(NavigationUtils.of(target), null, 1, null);
                return;
            }
            case 12: {
                ConnectionGuideFragment target = (ConnectionGuideFragment) this.target;
                int initialPage = ConnectionGuideFragment.INITIAL_PAGE;
                // The connection guide ends by opening the drawer page.
                Navigator.Defaults.navigate(NavigationUtils.of(target), DrawerFragment.class, null, 2, null);
                return;
            }
            default: {
                // Catches every action not listed above.
                BluetoothGuideFragment target = (BluetoothGuideFragment) this.target;
                int defaultState = BluetoothGuideFragment.DEFAULT_STATE;
                target.enableBluetooth();
                return;
            }
        }
    }

}
