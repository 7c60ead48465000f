/*
 * Binds stored shortcuts into a grid of round avatars. Each item shows either the shortcut's icon
 * or the first letter of its name over a circle filled with the shortcut's color, with a touch
 * ripple on top and the name as its tooltip. Item views are built in code rather than inflated.
 */
package app.shortcut;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.db.migration.ShortcutEntity;
import app.ui.UiUtils;
import android.graphics.drawable.GradientDrawable;

public final class ShortcutAdapter extends BaseQuickAdapter {
    public boolean vibrate;

    /**
     * A non-empty icon wins and blanks the text; otherwise the first character of the name is
     * shown, so an empty name with no icon throws StringIndexOutOfBoundsException.
     */
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        ShortcutEntity shortcutData = (ShortcutEntity) o;
        boolean showIcon;
        AppCompatTextView avatar  = holder.getView(R.id.tv_avatar_shortcut);
        androidx.appcompat.widget.AppCompatImageView icon = holder.getView(R.id.iv_avatar_shortcut);
        showIcon = !TextUtils.isEmpty(shortcutData.icon);
        avatar.setText(showIcon ? "" : String.valueOf(shortcutData.name.charAt(0)));
        GradientDrawable background = new GradientDrawable();
        // The radius is clamped to half the shorter side, so a 64dp radius makes any avatar up to
        // 128dp wide a full circle.
        background.setCornerRadius(UiUtils.dpToPx(64));
        background.setColor(ColorStateList.valueOf(shortcutData.color));
        avatar.setBackground(background);
        TypedValue outValue = new TypedValue();
        avatar.getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true);
        // The theme's selectable background is resolved on every bind and set as the foreground,
        // so the press ripple draws over the colored circle.
        avatar.setForeground(UiUtils.getDrawable(outValue.resourceId, avatar.getContext()));
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        icon.setImageDrawable(showIcon ? UiUtils.createIconDrawable(shortcutData.icon, icon.getContext()) : null);
        holder.itemView.setTooltipText(shortcutData.name);
    }

    public ShortcutAdapter() {
        // Takes layout id 0 and no initial data; items come from onCreateDefViewHolder, which
        // builds a ShortcutItemView instead of inflating a layout.
        super(0, null);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ShortcutItemView(getContext()));
    }
}
