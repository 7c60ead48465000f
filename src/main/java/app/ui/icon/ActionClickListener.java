/*
 * Routes a click to one of fourteen behaviors chosen by an integer action code fixed at
 * construction, each casting the stored target to the type that code expects. Codes 0 to 12 map to
 * specific screens, dialogs or callbacks, and every other value falls into the Bluetooth guide
 * branch. Most branches navigate through FragmentNavigator on the target fragment; others build a
 * Material alert dialog, check runtime permissions or reset shortcut key selections. The instance
 * holds only the code and target, so one listener can serve several views needing the same action.
 */
package app.ui.icon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysalin.wonderfultouch.R;

import app.bluetooth.DismissClickListener;
import app.bluetooth.PreferenceClickListener;

import app.navigation.FragmentNavigator;
import app.util.Permissions;

import androidx.core.content.ContextCompat;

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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.navigation.NavigationMode;
import app.navigation.Navigator;


import app.settings.IntroduceFragment;
import app.settings.SettingsFragment;

import app.shortcut2.KeyboardTipFragment;
import app.shortcut2.AddShortcutTaskFragment;

import app.drawer.DrawerFragment;
import app.drawer.PermissionDialogListener;

import app.connection.guide.ConnectionGuideFragment;
import app.connection.guide.BluetoothGuideFragment;

import app.ui.UiUtils;
import androidx.activity.OnBackPressedCallback;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 action 分发到不同目标的点击监听器
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 12, negatives included, reaches the
     * default branch.
     */
    public final int action;
    /**
     * Receiver of the action; its runtime type must match the type the chosen branch casts to, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the action code second, the reverse of the field declaration
     * order.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns right after its work, so no case falls through into the next.
        switch (action) {
            case 0: {
                SelectIconFragment target = (SelectIconFragment) this.target;
                int size = SelectIconFragment.REQUEST_CODE;
                // Hides the soft keyboard for the clicked view before leaving the icon picker,
                // then navigates up in default mode.
                UiUtils.hideKeyboard(target.requireContext(), view);
                FragmentNavigator.of(target).navigateUp(NavigationMode.DEFAULT);
                return;
            }
            case 1: {
                KeyboardSettingsView target = (KeyboardSettingsView) this.target;
                KeyboardSettingsView.onOpenKeyboardClick(target, view);
                return;
            }
            case 2: {
                ShortcutBarView target = (ShortcutBarView) this.target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(target.getContext(), 0);
                String noShortcutTip = target.getResources().getString(R.string.no_shortcut_please_add);
                builder.setMessage(noShortcutTip);
                // The only button just dismisses the dialog; no action is taken beyond showing the
                // no-shortcut message.
                builder.setPositiveButton(R.string.ok, DismissClickListener.CLICK_KIND_3);
                builder.show();
                return;
            }
            case 3: {
                DrawerFragment target = (DrawerFragment) this.target;
                int initialMode = DrawerFragment.initialMode;
                // API level 31 is Android 12; below it no scan permission is checked and the
                // device list opens at once.
                boolean android12Plus = Build.VERSION.SDK_INT >= 31;
                if (!android12Plus) {
                    FragmentNavigator.of(target).navigate(BluetoothDevicesFragment.class, NavigationMode.DEFAULT, null);
                    return;
                }
                Activity activity = target.requireActivity();
                String[] permissions = Permissions.SCAN_PERMISSIONS;
                // 全部权限均已授予时才直接跳转
                boolean routeTo = true;
                for (String permission : permissions) {
                    // 0 equals PackageManager.PERMISSION_GRANTED, so any other result marks a
                    // missing permission and stops the scan; an empty array leaves routeTo true.
                    if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        routeTo = false;
                        break;
                    }
                }
                if (routeTo) {
                    FragmentNavigator.of(target).navigate(BluetoothDevicesFragment.class, NavigationMode.DEFAULT, null);
                    return;
                }
                boolean b = false;
                // Reached only when some permission is missing; if the system reports that any one
                // needs a rationale, a long toast is shown instead of a prompt.
                for (String permission : permissions) {
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    Toast.makeText(target.requireContext(), R.string.permission_rationale2, Toast.LENGTH_LONG).show();
                    return;
                }
                // Otherwise asks in a dialog: the positive button hands the fragment to
                // PermissionDialogListener with code 0, the negative one only dismisses.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(target.requireContext());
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
                View view1 = LayoutInflater.from(target.requireContext()).inflate(R.layout.layout_trade_no, null);
                AppCompatEditText tradeNoEdit = (AppCompatEditText) view1.findViewById(R.id.trade_no_edit);
                // Focus is requested on the trade number field before the dialog is built, so that
                // field is the one focused when it appears.
                tradeNoEdit.requestFocus();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(target.requireContext(), 0);
                builder.setView(view1);
                builder.setTitle(R.string.active);
                builder.setNegativeButton(R.string.cancel, PreferenceClickListener.CLICK_KIND_3);
                // The confirm button's listener receives both the fragment and the same edit
                // field, with code 2.
                builder.setPositiveButton(R.string.ok, new OptionClickListener(target, tradeNoEdit, 2));
                // create is used instead of show so the dismiss and show listeners, which both
                // also get the edit field, are attached before the dialog first appears; a show
                // listener set after show would miss that event.
                Dialog dialog = builder.create();
                DialogInterface.OnDismissListener onDismissListener = new DismissAction(target, tradeNoEdit, 0);
                dialog.setOnDismissListener(onDismissListener);
                DialogInterface.OnShowListener onShowListener = new ShowAction(target, tradeNoEdit, 0);
                dialog.setOnShowListener(onShowListener);
                dialog.show();
                return;
            }
            case 5: {
                ProUpgradeFragment target = (ProUpgradeFragment) this.target;
                int initialMode = ProUpgradeFragment.INITIAL_MODE;
                Navigator navigator = FragmentNavigator.of(target);
                // Leaves the upgrade screen with CLEAR_TOP instead of the DEFAULT mode the other
                // navigateUp branches use.
                navigator.navigateUp(NavigationMode.CLEAR_TOP);
                return;
            }
            case 6: {
                ProGoogleFragment target = (ProGoogleFragment) this.target;
                int defaultType = ProGoogleFragment.defaultType;
                Navigator navigator = FragmentNavigator.of(target);
                // Opens CommodityFragment with CLEAR_TOP and no arguments.
                navigator.navigate(CommodityFragment.class, NavigationMode.CLEAR_TOP, null);
                return;
            }
            case 7: {
                IntroduceFragment target = (IntroduceFragment) this.target;
                FragmentNavigator.of(target).navigateUp(NavigationMode.DEFAULT);
                return;
            }
            case 8: {
                SettingsFragment target = (SettingsFragment) this.target;
                int defaultFlags = SettingsFragment.DEFAULT_FLAGS;
                // Passes the host activity, not the fragment, to the keyboard helper.
                UiUtils.showKeyboardHelper(target.requireActivity());
                return;
            }
            case 9: {
                KeyboardTipFragment target = (KeyboardTipFragment) this.target;
                // plus builds a new list of adapterList items followed by selectedList items; for
                // example two adapter keys and one selected key give three items, and each
                // activated KeyView among them is switched off.
                List combined = (ArrayList) CollectionsKt.plus(target.adapterList, target.selectedList);
                for (Object item : combined) {
                    KeyView keyView = (KeyView) item;
                    if (keyView.isActivated()) {
                        keyView.setActivated(false);
                    }
                }
                // Both lists are cleared only after deactivation, since afterwards the views are
                // no longer reachable through them; refresh runs last so it sees both lists empty.
                target.adapterList.clear();
                target.selectedList.clear();
                target.refresh();
                return;
            }
            case 10: {
                OnBackPressedCallback callback = (OnBackPressedCallback) this.target;
                // Runs the back-press handling straight from the click, without going through the
                // back dispatcher.
                callback.handleOnBackPressed();
                return;
            }
            case 11: {
                AddShortcutTaskFragment target = (AddShortcutTaskFragment) this.target;
                FragmentNavigator.of(target).navigateUp(NavigationMode.DEFAULT);
                return;
            }
            case 12: {
                ConnectionGuideFragment target = (ConnectionGuideFragment) this.target;
                int initialPage = ConnectionGuideFragment.INITIAL_PAGE;
                // Leaves the connection guide for DrawerFragment in default mode with no
                // arguments.
                FragmentNavigator.of(target).navigate(DrawerFragment.class, NavigationMode.DEFAULT, null);
                return;
            }
            // Catches every action other than 0 to 12, so an unexpected code still casts target to
            // BluetoothGuideFragment.
            default: {
                BluetoothGuideFragment target = (BluetoothGuideFragment) this.target;
                int defaultState = BluetoothGuideFragment.DEFAULT_STATE;
                // Turning Bluetooth on is left entirely to the guide fragment.
                target.enableBluetooth();
                return;
            }
        }
    }

}
