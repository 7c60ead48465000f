/*
 * Supplies the views a TextSwitcher switches between: each makeView call creates a new
 * AppCompatTextView in the switcher's context that fills the switcher, centres its text vertically
 * and uses the Headline6 appearance.
 */
package app.toolbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalin.wonderfultouch.R;

public final class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {

    public final TextSwitcher textSwitcher;

    @Override
    public final View makeView() {
        TextView textView = new AppCompatTextView(
                textSwitcher.getContext(), null
        );

        // FrameLayout params fit because TextSwitcher is a FrameLayout; MATCH_PARENT gives each
        // text view the switcher's full size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextAppearance(R.style.TextAppearance_Headline6);

        return textView;
    }

    public TextSwitcherViewFactory(TextSwitcher textSwitcher) {
        this.textSwitcher = textSwitcher;
    }
}
