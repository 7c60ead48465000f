package app.connection.guide;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, set as the click listener on the OS label.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    // Only reads the fragment's constant; the click has no other effect.
    @Override
    public final void onClick(View view) {
        int page = ConnectionGuideFragment.INITIAL_PAGE;
    }
}
