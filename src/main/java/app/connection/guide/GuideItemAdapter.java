/*
 * Binds each GuideItem into an item_connection_guide row by rendering all of its entries as one
 * markdown string through the shared renderer.
 */
package app.connection.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.binder.BaseItemBinder;

import text.render.TextSetter;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GuideItemAdapter extends BaseItemBinder {
    public final TextSetter markwon;

    public GuideItemAdapter(TextSetter m) {
        this.markwon = m;
    }

    @Override // binder.BaseItemAdapter
    public void convert(BaseViewHolder holder, Object o) {
        GuideItem step = (GuideItem) o;
        // Joins steps, then problemSteps, each with an empty separator, prefix and postfix and a
        // limit of -1 (no truncation), and concatenates the two results. For example, steps
        // ["a","b"] with an empty problem list render "ab".
        this.markwon.setMarkdownText((TextView) holder.getView(R.id.item_connection_guide), Intrinsics.stringPlus(CollectionsKt.joinToString(step.steps, "", "", "", -1, "...", null), CollectionsKt.joinToString(step.problemSteps, "", "", "", -1, "...", null)));
    }

    @Override // binder.BaseItemAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with attachToRoot false leaves it to the RecyclerView to add the row.
        View inflate = inflater.inflate(R.layout.item_connection_guide, viewGroup, false);
        return new BaseViewHolder(inflate);
    }
}
