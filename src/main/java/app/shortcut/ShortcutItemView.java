/*
 * Builds the square grid cell used for a shortcut. It holds a full-size text avatar inset by 8dp
 * and a 24dp centered icon added after it, so the icon draws above the text. Both views carry the
 * ids the adapter looks up when binding.
 */
package app.shortcut;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;

public final class ShortcutItemView extends FrameLayout {
    public ShortcutItemView(Context context) {
        super(context);
        AppCompatTextView text = new AppCompatTextView(getContext());
        // This id must match the one ShortcutAdapter looks up, or binding cannot find the avatar.
        text.setId(R.id.tv_avatar_shortcut);
        text.setTextAppearance(R.style.TextAppearance_Subtitle1);
        text.setGravity(Gravity.CENTER);
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(UiUtils.dpToPx(8), UiUtils.dpToPx(8),
                UiUtils.dpToPx(8), UiUtils.dpToPx(8));
        text.setLayoutParams(layoutParams);
        addView(text);

        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(getContext(), null);
        icon.setId(R.id.iv_avatar_shortcut);
        icon.setLayoutParams(new LayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24), Gravity.CENTER));
        addView(icon);
    }

    // Square item: the side is the height when it is bounded, otherwise the width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int spec = (mode == MeasureSpec.AT_MOST) ? MeasureSpec.getSize(heightMeasureSpec) :
                MeasureSpec.getSize(widthMeasureSpec);
        // Width exactly 300px with height at most 200px gives a 200x200 cell; with an unbounded
        // height the cell becomes 300x300. Both specs are forced to EXACTLY so the children
        // measure against a fixed square.
        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(spec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
