/*
 * Shows a small coloured status dot followed by one line of white text that holds either the
 * connected host's name or a connection-state message. Once attached to a window that has a
 * lifecycle owner, it observes the HID view model's hidState and hostDevice with callbacks built
 * around this view. The static bindStatus and bindDeviceName helpers route values into setStatus
 * and setDeviceName, which both write to the same text view, so whichever runs last decides the
 * text. The dot is laid out at the left edge, the text after it, and the group wraps both children
 * tightly.
 */
package app.toolbar;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.MultiCallback;
import app.devices.ButtonAction;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import app.ui.UiUtils;

import com.sysalin.wonderfultouch.R;

public final class ConnectionStatusView extends MeasuredViewGroup {

    public final TextView deviceNameView;

    public final View statusDot;

    /**
     * A null device, or a device whose getName returns null, sets the text to an empty string
     * instead of leaving the previous name in place.
     */
    public static void bindDeviceName(ConnectionStatusView textView, BluetoothDevice bluetoothDevice) {
        String name = "";
        String deviceName;
        if (bluetoothDevice != null) {
            deviceName = bluetoothDevice.getName();
            if (deviceName != null) {
                name = deviceName;
            }
        }
        textView.setDeviceName(name);
    }

    /**
     * The status is unboxed when passed to setStatus, so a null Integer throws
     * NullPointerException.
     */
    public static void bindStatus(ConnectionStatusView connectionStatusView, Integer integer) {
        connectionStatusView.setStatus(integer);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a lifecycle owner in the view tree no observers are registered, and the view
        // keeps its constructor state: a disconnected dot and empty text.
        LifecycleOwner lifecycle = ViewTreeLifecycleOwner.get(this);
        if (lifecycle != null) {
            BluetoothHidViewModel vm = UiUtils.getViewModelOwner(this).getHidViewModel();

            vm.hidState.observe(lifecycle, (new ButtonAction(this, 8)));
            vm.hostDevice.observe(lifecycle, (new MultiCallback(this, 6)));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The dot sits at x 0, centred vertically within the measured height.
        layoutChild$default(this, this.statusDot, 0, (this.getMeasuredHeight() - this.statusDot.getMeasuredHeight()) / 2, false, 4, null);
        TextView textView = this.deviceNameView;
        int dotWidth = this.statusDot.getMeasuredWidth();
        int marginStart = 0;
        android.view.ViewGroup.LayoutParams params = this.deviceNameView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            marginStart = ((MarginLayoutParams) params).getMarginStart();
        }

        // The text starts after the dot and its start margin, at the top; it needs no centring
        // because onMeasure makes the group at least as tall as the text.
        layoutChild$default(this, textView, dotWidth + marginStart, 0, false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWidth(this.statusDot);
        measureChildWidth(this.deviceNameView);

        int width = this.statusDot.getMeasuredWidth();
        int marginStart = 0;
        android.view.ViewGroup.LayoutParams params = this.deviceNameView.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            marginStart = ((MarginLayoutParams) params).getMarginStart();
        }

        width += marginStart;
        // The group wraps its children: e.g. at 2x density a 30px dot, a 16px margin and a
        // 100px-wide label give width 30 + 16 + 100 = 146, with height the taller of the two.
        this.setMeasuredDimension(width + this.deviceNameView.getMeasuredWidth(), Math.max(this.deviceNameView.getMeasuredHeight(), this.statusDot.getMeasuredHeight()));
    }

    private final void setDeviceName(String name) {
        TextView textView = this.deviceNameView;
        textView.setText((CharSequence) name);

        invalidate();
    }

    /**
     * The handled states are 0, 1 and 2; any other value changes neither child but still
     * invalidates.
     */
    private final void setStatus(int status) {
        switch(status) {
            case 0: {
                this.statusDot.setBackgroundResource(R.drawable.ic_state_disconnected);
                TextView textView = this.deviceNameView;
                textView.setText(this.getContext().getString(R.string.unconnected));
                break;
            }
            case 1: {
                this.statusDot.setBackgroundResource(R.drawable.ic_state_connecting);
                TextView textView = this.deviceNameView;
                textView.setText(this.getContext().getString(R.string.connecting));
                break;
            }
            case 2: {
                // State 2 only swaps the dot; the text keeps whatever setDeviceName last wrote.
                this.statusDot.setBackgroundResource(R.drawable.ic_state_connected);
            }
        }

        this.invalidate();
    }

    public ConnectionStatusView(Context context) {
        this(context, null, 0, 6);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // The attrs argument is dropped, and bit 4 of mask zeroes defStyleAttr; the one-argument
        // constructor passes mask 6.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        // The dot is a plain View, 15dp square, drawn entirely by its background resource, which
        // setStatus swaps.
        int dotSize = UiUtils.dpToPx(15);

        View statusDot = new View(context);
        statusDot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
        statusDot.setBackgroundResource(R.drawable.ic_state_disconnected);
        this.statusDot = statusDot;
        this.addView(statusDot);

        TextView deviceNameView = new TextView(context);

        MarginLayoutParams params = new MarginLayoutParams(-2, -2);
        params.setMarginStart(UiUtils.dpToPx(8));
        deviceNameView.setLayoutParams(params);
        deviceNameView.setTextSize(1, 12.0F);
        deviceNameView.setTextColor(context.getColor(R.color.white));
        this.deviceNameView = deviceNameView;
        this.addView(deviceNameView);
    }
}
