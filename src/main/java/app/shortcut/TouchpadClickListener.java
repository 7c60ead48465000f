/*
 * One click handler for three controls on the shortcut screen, picked by the action code. Code 0
 * acts as a back press, 1 opens the category manager dialog, and any other code shows or hides the
 * touchpad overlay. The overlay lives in the owner fragment's touchpadContainer, which must be set
 * before the first click of the third kind.
 */
package app.shortcut;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.sysalin.wonderfultouch.R;

import app.toolbar.MouseTouchView;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;
import app.ui.UiUtils;
import kotlin.collections.CollectionsKt;

public final class TouchpadClickListener implements View.OnClickListener {

    public final int action;

    public final ShortcutFragment owner;

    public TouchpadClickListener(ShortcutFragment shortcutFragment, int i) {
        this.action = i;
        this.owner = shortcutFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action){
            case 0:
                this.owner.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                new CategoryManageFragment().show(this.owner.getChildFragmentManager(), "category_manage");
                return;
            default:
                FrameLayout container = this.owner.touchpadContainer;
                if (container == null) {
                    // The container is a late-initialised property of the fragment, so reading it
                    // before it is set throws UninitializedPropertyAccessException.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("touchpadContainer");
                    throw null;
                }
                // the touchpad is created lazily on first use
                if (container.getChildCount() == 0) {
                    MouseTouchView mouseTouchView = new MouseTouchView(owner.requireContext(), null, 0);
                    // The touchpad fills the container, leaving 8dp on three sides and 40dp at the
                    // bottom.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.setMargins(UiUtils.dpToPx(8), UiUtils.dpToPx(8),
                            UiUtils.dpToPx(8), UiUtils.dpToPx(40));
                    mouseTouchView.setLayoutParams(params);
                    // The touch menu gets one close item, and its clicks go to CloseIconHandler
                    // for the same fragment.
                    mouseTouchView.getTouchMenu().setIcons(
                            CollectionsKt.listOf(new TouchMenuItem[]{new TouchMenuItem(R.drawable.ic_close,
                                    R.string.tooltip_touch_setting)})
                    );
                    TouchMenu tm = mouseTouchView.getTouchMenu();
                    tm.setOnMenuClick(new CloseIconHandler(owner));
                    FrameLayout tc = owner.touchpadContainer;
                    if (tc == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("touchpadContainer");
                        throw null;
                    }
                    tc.addView(mouseTouchView);
                }

                FrameLayout layout  = owner.touchpadContainer;
                if (layout == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("touchpadContainer");
                    throw null;
                }
                ViewPropertyAnimator animator;
                AnimatorListenerAdapter listener;
                // Only GONE counts as hidden; any other visibility, INVISIBLE included, takes the
                // fade-out branch.
                if (layout.getVisibility() == View.GONE) {
                    // Alpha is zeroed before the view becomes visible, so no frame shows it at
                    // full opacity before the 300ms fade-in.
                    layout.setAlpha(0.0f);
                    layout.setVisibility(View.VISIBLE);
                    animator = layout.animate().alpha(1.0f).setDuration(300);
                    listener = new TouchpadShowListener(owner);
                } else {
                    animator = layout.animate().alpha(0.0f).setDuration(300);
                    listener = new TouchpadHideListener(owner);
                }
                // Setting the listener replaces any earlier one on this view's animator, so only
                // the show or hide listener for the latest click runs.
                animator.setListener(listener);

                return;

        }
    }

}
