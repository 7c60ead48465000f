/*
 * Square cell for the color grid. It holds one centered ImageView, inset 10dp on every side, under
 * the id that ColorSwatchAdapter looks up.
 */
package app.toolbar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;

public final class SwatchFrame extends FrameLayout {

    public SwatchFrame(Context context) {
        super(context);
        ImageView imageView = new androidx.appcompat.widget.AppCompatImageView(context, null);
        imageView.setId(R.id.iv_shortcut_shape);
        // CENTER keeps the check icon at its own size instead of stretching it over the swatch.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        layoutParams.setMargins(UiUtils.dpToPx(10), UiUtils.dpToPx(10), UiUtils.dpToPx(10), UiUtils.dpToPx(10));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    /**
     * The width spec is passed as the height spec too, so an exact 120px column width gives a
     * 120px tall cell.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square cell: height follows the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
