/*
 * A single-method callback that receives a view plus four int placement values.
 */
package app.handler;

import android.view.View;

public interface LayoutListener {

    public void layoutView(View vs, int position, int dx, int dy, int dw);
}
