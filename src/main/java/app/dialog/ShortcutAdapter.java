/*
 * Supplies a fixed row of eight shortcut buttons: four editing commands and four arrows. Each item
 * pairs an icon and a localized tooltip with reports built in advance by
 * ReportFactory.buildReports. Binding shows the icon and tooltip and attaches a
 * ShortcutClickListener, which sends the item's reports through the host ShortcutView.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.prefs.ReportFactory;
import touchpad.TouchPadContainer;

public final class ShortcutAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public final ShortcutView host;

    public ShortcutAdapter(Context context, ShortcutView shortcutView) {
        // Starts with no data; the list is set right after.
        super(R.layout.item_shortcut_horizontal, null);
        this.host = shortcutView;
        // The editing items pass id 224 plus a second id to buildReports, and the arrows pass one
        // id each. Reports are built once here, not on every click.
        setList(kotlin.collections.CollectionsKt.listOf(new TouchPadContainer.ShortcutItem[]{new TouchPadContainer.ShortcutItem(R.drawable.ic_content_copy, context.getString(R.string.tooltip_copy), ReportFactory.buildReports(224, 6)), new TouchPadContainer.ShortcutItem(R.drawable.ic_content_paste, context.getString(R.string.tooltip_paste), ReportFactory.buildReports(224, 25)), new TouchPadContainer.ShortcutItem(R.drawable.ic_content_cut, context.getString(R.string.tooltip_cut), ReportFactory.buildReports(224, 27)), new TouchPadContainer.ShortcutItem(R.drawable.ic_undo, context.getString(R.string.tooltip_undo), ReportFactory.buildReports(224, 29)), new TouchPadContainer.ShortcutItem(R.drawable.ic_arrow_upward, context.getString(R.string.up), ReportFactory.buildReports(82)), new TouchPadContainer.ShortcutItem(R.drawable.ic_arrow_downward, context.getString(R.string.down), ReportFactory.buildReports(81)), new TouchPadContainer.ShortcutItem(R.drawable.ic_arrow_back, context.getString(R.string.left), ReportFactory.buildReports(80)), new TouchPadContainer.ShortcutItem(R.drawable.ic_arrow_forward, context.getString(R.string.right), ReportFactory.buildReports(79))}));
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        TouchPadContainer.ShortcutItem shortcutItem = (TouchPadContainer.ShortcutItem) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.shortcut_icon);
        imageView.setImageResource(shortcutItem.icon);
        imageView.setTooltipText(shortcutItem.title);
        // A new listener is made on every bind, so a recycled row always sends the reports of the
        // item it currently shows.
        baseViewHolder.itemView.setOnClickListener(new ShortcutClickListener(this.host, shortcutItem, 0));
    }
}
