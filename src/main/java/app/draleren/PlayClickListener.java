/*
 * Handles the other half of the presentation controls the same way ButtonClickListener does: index
 * picks the key codes, keysFor builds the reports, and the fragment's view model queues them.
 * PresentationFragment wires index 0 to cancel-presentation, 1 to start, 2 to play-last and 3 to
 * the next button.
 */
package app.draleren;

public final class PlayClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(final android.view.View view) {
        final int current = this.index;
        if (current == 0) {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(5));

        } else if (current == 1) {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(62));

        } else if (current != 2) {

            // This catch-all branch takes each index except 0, 1 and 2, so the next button's index
            // 3 sends code 78.
            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(78));

        } else {

            final PresentationFragment fragment = this.fragment;
            int defaultIndex = PresentationFragment.defaultIndex;
            fragment.getViewModel().addReports(fragment.keysFor(77));

        }
    }
    public PlayClickListener(final PresentationFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }
    public final int index;
    public final PresentationFragment fragment;
}
