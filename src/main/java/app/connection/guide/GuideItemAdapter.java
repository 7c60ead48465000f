package app.connection.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import binder.BaseItemAdapter;

import text.render.TextSetter;

import util.readonly.StringJoiner;

import runtime.Intrinsics;

public final class GuideItemAdapter extends BaseItemAdapter {
    public final TextSetter markwon;

    public GuideItemAdapter(TextSetter m) {
        this.markwon = m;
    }

    @Override // binder.BaseItemAdapter
    public void convert(BaseViewHolder holder, Object o) {
        GuideItem step = (GuideItem) o;
        // Each list is joined with an empty separator and the two results are concatenated. An
        // empty problem list adds nothing to the page.
        this.markwon.setMarkdownText((TextView) holder.getView(R.id.item_connection_guide), Intrinsics.stringPlus(StringJoiner.join(step.steps, "", null, null, 0, null, null, 62), StringJoiner.join(step.problemSteps, "", null, null, 0, null, null, 62)));
    }

    @Override // binder.BaseItemAdapter
    public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View inflate = inflater.inflate(R.layout.item_connection_guide, viewGroup, false);
        return new BaseViewHolder(inflate);
    }
}
