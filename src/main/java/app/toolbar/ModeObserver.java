/*
 * LiveData observer for a MouseTouchView whose action is chosen by the index given at
 * construction. Index 0 adds or clears touch-pad controller listeners as a Boolean flips. Any
 * other index reworks the mouse-button area. True restores the two mouse buttons and removes the
 * action views. False hides the buttons and adds a press-to-show action view, its hidden label and
 * an air-mouse action. State is shared through the owner's firstActionView, actionLabel,
 * secondActionView and hintView fields.
 */
package app.toolbar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;

public final class ModeObserver implements Observer {

    /**
     * 0 selects the touch-pad branch; every other value selects the button-layout branch.
     */
    public final int index;
    public final MouseTouchView target;

    public ModeObserver(MouseTouchView picker, int index) {
        this.index = index;
        this.target = picker;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                // Adds or clears the touch listener depending on the observed flag
                MouseTouchView owner = this.target;
                if (((Boolean) obj).booleanValue()) {
                    TouchPadView touchPadView = owner.getTouchPadView();
                    touchPadView.touchController.listeners.add(new TouchEventListener(owner, 1));
                } else {
                    // This empties the controller's whole listener list, not only the entries
                    // added above.
                    owner.getTouchPadView().touchController.listeners.clear();
                }
                return;
            default:
                MouseTouchView mouseView = this.target;
                boolean isPenMode = ((Boolean) obj).booleanValue();
                // The left button's touch listener is replaced on every value, even in
                // single-button mode, where nothing else below runs.
                mouseView.leftMouseButton.setOnTouchListener(new TouchEventListener(mouseView, 0));
                if (!mouseView.getSingleMouseButton()) {
                    // True brings back the plain two-button layout.
                    if (isPenMode) {
                        // Each action view and label is removed and its field set to null. The
                        // null firstActionView is what lets a later false value rebuild them.
                        RevealRippleView revealRippleView = mouseView.firstActionView;
                        if (revealRippleView != null) {
                            mouseView.removeView(revealRippleView);
                            mouseView.firstActionView = null;
                        }
                        IconLabelView iconLabelView = mouseView.actionLabel;
                        if (iconLabelView != null) {
                            mouseView.removeView(iconLabelView);
                            mouseView.actionLabel = null;
                        }
                        RevealRippleView revealRippleView2 = mouseView.secondActionView;
                        if (revealRippleView2 != null) {
                            mouseView.removeView(revealRippleView2);
                            mouseView.secondActionView = null;
                        }
                        IconLabelView iconLabelView2 = mouseView.hintView;
                        if (iconLabelView2 != null) {
                            mouseView.removeView(iconLabelView2);
                            mouseView.hintView = null;
                        }
                        // 0 is View.VISIBLE.
                        mouseView.leftMouseButton.setVisibility(0);
                        mouseView.rightMouseButton.setVisibility(0);
                        // The right button is wired to MouseTouchView.handleLeftTouch, with the
                        // owner and the touched view passed through.
                        mouseView.rightMouseButton.setOnTouchListener((v, motionEvent) -> MouseTouchView.handleLeftTouch(mouseView, v, motionEvent));
                        return;
                    }
                    // Action views already built stay, so a repeated action value adds no second set.
                    if (mouseView.firstActionView != null) {
                        return;
                    }
                    // 8 is View.GONE, so the hidden buttons take no space while the action views
                    // are shown.
                    mouseView.leftMouseButton.setVisibility(8);
                    mouseView.rightMouseButton.setVisibility(8);
                    SelectionListener selectionListenerLambda = new SelectionListener(mouseView);
                    RevealRippleView revealRippleView3 = new RevealRippleView(mouseView.getContext(), null, 0, 6);
                    revealRippleView3.setRevealColor(UiUtils.getColor(R.color.light_blue_700, revealRippleView3.getContext()));
                    revealRippleView3.setGravity(0);
                    revealRippleView3.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    // Press changes go through VisibilityLambda, which calls the SelectionListener
                    // and shows actionLabel only while the view is pressed.
                    revealRippleView3.setOnPressedChangeListener(new VisibilityLambda(selectionListenerLambda, revealRippleView3, mouseView));
                    mouseView.addView(revealRippleView3);
                    mouseView.firstActionView = revealRippleView3;
                    IconLabelView iconLabelView3 = new IconLabelView(mouseView.getContext(), R.string.left_long_press, R.drawable.ic_mouse);
                    iconLabelView3.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    // Starts gone and appears only while firstActionView is pressed.
                    iconLabelView3.setVisibility(8);
                    Context context = iconLabelView3.getContext();
                    iconLabelView3.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                    mouseView.addView(iconLabelView3);
                    mouseView.actionLabel = iconLabelView3;
                    // Asks for a new layout pass, since two children were just added and two
                    // hidden.
                    mouseView.requestLayout();
                    // Adds the second action, whose toggle writes the sensor helper's
                    // EnableListener flag through FlagSetterLambda.
                    mouseView.addActionView(R.color.teal_700, R.string.air_mouse, R.drawable.ic_shake, new FlagSetterLambda(mouseView));
                }
                return;
        }
    }
}
