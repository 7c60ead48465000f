/*
 * A focusable touch pad surface that draws a full-size background with a centred touch-area icon,
 * passes touches to a listener chain and forwards typed keys as HID reports. Touch handling is
 * wired on attach: a TouchPadEventListener is wrapped by a TouchGestureTracker, and both go, with
 * the HID view model and the TouchListenerHolder made in the constructor, into the
 * TouchPadTouchListener installed on the view. Key input arrives either as key events or through
 * the input connection handed to the soft keyboard, and both paths end in the stored keyListener,
 * which the constructor sets to a TouchKeyListener.
 */
package app.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.bluetooth.BluetoothHidViewModel;
import androidx.core.content.ContextCompat;
import app.ui.UiUtils;

import com.sysalin.wonderfultouch.R;

import java.util.Objects;

import touchpad.TouchGestureTracker;
import touchpad.TouchListenerHolder;
import touchpad.TouchPadEventListener;
import touchpad.TouchPadTouchListener;

public final class TouchPadView extends HapticView {

    public final Drawable backgroundDrawable;

    public final Drawable touchAreaDrawable;

    public boolean smallIcon;

    public int iconSize;

    /**
     * Created in the constructor and read on every attach, so replacing it takes effect only at
     * the next attach.
     */
    public TouchListenerHolder touchController;

    /**
     * Kept alongside the View's own registration so the input connection can call the listener
     * directly.
     */
    public OnKeyListener keyListener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach builds a fresh listener chain, replacing any chain from an earlier attach.
        TouchListenerHolder touchListenerHolder = this.touchController;
        BluetoothHidViewModel padState = touchListenerHolder.padState;

        TouchPadEventListener eventListener = new TouchPadEventListener(padState, this);
        TouchGestureTracker gestureTracker = new TouchGestureTracker(eventListener);
        OnTouchListener touchListener = new TouchPadTouchListener(padState, touchListenerHolder, gestureTracker, this);

        this.setOnTouchListener(touchListener);
    }

    public final boolean getSmallIcon() {
        return this.smallIcon;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Only the email-address variation flag is set in inputType.
        outAttrs.inputType = EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

        // With fullEditor false the connection acts as a minimal editor; the overrides below
        // forward keystrokes to keyListener.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                OnKeyListener onKeyListener = TouchPadView.this.keyListener;
                if (onKeyListener != null) {
                    // A soft-keyboard backspace arrives as text deletion, so it is turned into a
                    // DEL down and then a DEL up; TouchKeyListener acts only on the up.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    onKeyListener.onKey(TouchPadView.this, KeyEvent.KEYCODE_DEL, keyEvent);
                }

                OnKeyListener onKeyListener1 = TouchPadView.this.keyListener;
                if (onKeyListener1 != null) {
                    KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    onKeyListener1.onKey(TouchPadView.this, KeyEvent.KEYCODE_DEL, keyUpEvent);
                }

                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                boolean result = false;
                OnKeyListener onKeyListener = TouchPadView.this.keyListener;
                if (onKeyListener != null) {
                    // Returns false when no key listener is set, telling the keyboard the event
                    // was not handled.
                    result = onKeyListener.onKey(TouchPadView.this, event.getKeyCode(), event);
                }

                return result;
            }
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the touch-area icon sits on top of it.
        this.backgroundDrawable.draw(canvas);
        this.touchAreaDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.backgroundDrawable.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        // Icon size is recomputed on each measure, so a change made by setSmallIcon shows only
        // after a new measure pass.
        this.iconSize = UiUtils.dpToPx(smallIcon ? 50 : 100);

        Drawable touchAreaDrawable = this.touchAreaDrawable;
        // The touch area is centred: in a 1000x600px view with a 200px icon the bounds are (400,
        // 200, 600, 400).
        int left = (this.getMeasuredWidth() - this.iconSize) / 2;
        int top = (this.getMeasuredHeight() - this.iconSize) / 2;
        int right = (this.getMeasuredWidth() + this.iconSize) / 2;
        int bottom = (this.getMeasuredHeight() + this.iconSize) / 2;
        touchAreaDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;

        super.setOnKeyListener(keyListener);
    }

    public final void setSmallIcon(boolean smallIcon) {
        this.smallIcon = smallIcon;
    }

    public TouchPadView(Context context) {
        this(context, null, 0, 6);
    }

    public TouchPadView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        iconSize = UiUtils.dpToPx(100);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_mouse_touch);
        // A missing drawable fails construction here instead of at draw time.
        Objects.requireNonNull(drawable);
        this.backgroundDrawable = drawable;
        drawable = ContextCompat.getDrawable(context, R.drawable.ic_touch_area);
        Objects.requireNonNull(drawable);
        this.touchAreaDrawable = drawable;
        // Focus in touch mode lets the pad keep focus and receive key events while the user is
        // touching the screen.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnKeyListener(new TouchKeyListener(this));
        // The holder gets the HID view model reached from this view at construction, and
        // onAttachedToWindow reads its padState.
        this.touchController = new TouchListenerHolder(UiUtils.getViewModelOwner(this).getHidViewModel());
    }
}
