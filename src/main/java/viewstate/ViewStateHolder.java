/*
 * Pairs a view with mutable selected and index state.
 */
package viewstate;

import android.view.View;

public final class ViewStateHolder {
    public boolean selected = false;
    public int index = 0;
    public final View view;

    public ViewStateHolder(Checkable view) {
        // The cast requires the Checkable argument to also be a View.
        this.view = (View)view;
    }



}
