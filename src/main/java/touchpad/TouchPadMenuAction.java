/*
 * Handles a tap on a touch-pad toolbar action, identified by its drawable resource id, on behalf
 * of TouchPadFragment. The settings action swaps TouchSettingsFragment into sub_container with a
 * shared-element transition on the touch pad view. The keyboard action toggles the soft keyboard
 * over the touch area. The rotation action cycles the view model's connectionState. Unknown ids do
 * nothing, and every path returns Unit as the Kotlin function type requires.
 */
package touchpad;

import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import androidx.lifecycle.MutableLiveData;

import com.sysalin.wonderfultouch.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.prefs.SettingsStore;
import androidx.fragment.app.FragmentManager;
import app.ui.UiUtils;
import androidx.fragment.app.FragmentTransaction;
import app.toolbar.MouseTouchView;

/**
 * Arity 1 given to Lambda matches the single-argument invoke.
 */
public final class TouchPadMenuAction extends Lambda implements Function1 {
    public final TouchPadFragment host;

    public TouchPadMenuAction(TouchPadFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Number, and its int value is matched against drawable resource
        // ids.
        switch (((Number) p1).intValue()) {
            case R.drawable.ic_action_setting: {
                final String text = this.host.getString(R.string.touch_pad_setting_share);
                final FragmentManager fragmentManager = this.host.getParentFragmentManager();
                final TouchPadContainer container = this.host.touchPadViewGroup;
                // throwUninitializedPropertyAccessException throws, so an unset touchPadViewGroup
                // ends the call before it is dereferenced.
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("touchPadViewGroup");
                }

                MouseTouchView touchPadViewGroup = container.getTouchPadViewGroup();
                Map map = kotlin.collections.MapsKt.mapOf(new Pair<>(touchPadViewGroup, text));
                // Fragment shared-element transitions need reordering allowed. The transition is
                // keyed on the touch pad view, with the localized setting-share string as its
                // name.
                final FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true).addSharedElement(touchPadViewGroup, text);
                // The back stack entry, named after the settings class, lets Back pop the settings
                // screen and restore the touch pad.
                transaction.replace(R.id.sub_container, TouchSettingsFragment.class, null).addToBackStack(TouchSettingsFragment.class.getName()).commit();
                break;
            }
            case R.drawable.ic_action_keyboard: {
                KeyboardLayoutController keyboardHelper = this.host.keyboardHelper;
                // An unset keyboardHelper throws here, before its view or expanded flag is read.
                if (keyboardHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardHelper");
                }

                // before API 30 the helper tracks the keyboard state itself
                boolean isVisible = Build.VERSION.SDK_INT >= 30
                        ? keyboardHelper.view.getRootWindowInsets().isVisible(WindowInsets.Type.ime())
                        : keyboardHelper.expanded;

                // A visible keyboard is hidden and a hidden one is shown. Both calls use the touch
                // area view from the same container.
                if (isVisible) {
                    Context context = this.host.getContext();
                    TouchPadContainer container = this.host.touchPadViewGroup;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchPadViewGroup");
                    }

                    UiUtils.hideKeyboard(context, container.getTouchArea());
                } else {
                    Context context = this.host.getContext();
                    TouchPadContainer container = this.host.touchPadViewGroup;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("touchPadViewGroup");
                    }

                    UiUtils.showKeyboard(context, container.getTouchArea());
                }
                break;
            }
            case R.drawable.ic_action_screen_rotation: {
                // connectionState cycles like this: null or any non-zero value goes to 0, and 0
                // goes to 2 when the touch orientation setting is TRUE, otherwise to 1. With the
                // setting off, repeated taps give 0 → 1 → 0.
                Integer currentMode = this.host.getViewModel().connectionState.getValue();
                MutableLiveData<Integer> orientationMode;
                int nextMode;
                if (currentMode == null || currentMode != 0) {
                    orientationMode = this.host.getViewModel().connectionState;
                    nextMode = 0;
                } else if (Intrinsics.areEqual(SettingsStore.Companion.getTouchOrientation().getValue(), Boolean.TRUE)) {
                    orientationMode = this.host.getViewModel().connectionState;
                    nextMode = 2;
                } else {
                    orientationMode = this.host.getViewModel().connectionState;
                    nextMode = 1;
                }
                orientationMode.setValue(nextMode);
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
