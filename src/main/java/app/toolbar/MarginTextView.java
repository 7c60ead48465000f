/*
 * Text view created with margin-capable params of match-parent width and wrap-content height; when
 * mask has bit 4 set, the style attribute becomes 0.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public final class MarginTextView extends AppCompatTextView {
    public MarginTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    }
}
