/*
 * Turns a click on a presentation control into HID key reports. The constructor's index picks the
 * key codes, the fragment's keysFor builds the reports, and its shared BluetoothHidViewModel
 * queues them with addReports. PresentationFragment wires index 0 to the esc item, 1 to
 * start-from-current, 2 to play-first and 3 to the previous button.
 */
package app.draleren;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        final int current = this.index;
        if (current == 0) {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(41));

        } else if (current == 1) {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(225, 62));

        } else if (current != 2) {

            // Every index other than 0, 1 and 2 lands here, so the previous button's index 3 sends
            // code 75, as would any unexpected value such as 9.
            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(75));

        } else {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(74));

        }
    }
    public ButtonClickListener(final PresentationFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }
    public final int index;
    public final PresentationFragment fragment;
}
