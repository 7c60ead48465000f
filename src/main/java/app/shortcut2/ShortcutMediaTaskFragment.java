/*
 * Lets the user pick one media key for a task. onViewCreated takes the task passed under
 * shortcutTaskKey, or a new ShortcutItem when none is given, then fills a four-column grid from
 * MediaControlPanel.mediaKeys. A tap hands the key's icon resource to an IconKeyAssigner built
 * with this fragment.
 */
package app.shortcut2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.mediacontrols.MediaControlPanel;
import app.mediacontrols.MediaKey;
import app.shortcut.ShortcutItem;

/**
 * Media tab. A grid of the media keys; a tap stores the key in mediaTask through IconKeyAssigner.
 */
public final class ShortcutMediaTaskFragment extends Fragment {
    /**
     * Never null once the view is created; the default is used when the arguments are missing or
     * hold no task.
     */
    public ShortcutItem mediaTask;
    public RecyclerView mediaKeyList;

    public ShortcutMediaTaskFragment() {
        super(R.layout.fragment_add_media_task);
    }

    /**
     * Returns the parent fragment that hosts this tab; null when the fragment is not nested in
     * another one.
     */
    public final Fragment getHostFragment() {
        return getParentFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        mediaTask = arguments == null ? null : (ShortcutItem) arguments.getParcelable("shortcutTaskKey");
        if (mediaTask == null) {
            mediaTask = new ShortcutItem("", 3);
        }
        mediaKeyList = view.findViewById(R.id.rv_media_key);
        mediaKeyList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // One assigner, created once per view, serves every row of the grid.
        final IconKeyAssigner assigner = new IconKeyAssigner(this);
        final MediaKeyAdapter adapter = new MediaKeyAdapter();
        adapter.setList(MediaControlPanel.mediaKeys);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View itemView, int position) {
                // getItem(position) is the MediaKey bound at that row, so the icon passed on is
                // the one shown in the tapped cell.
                assigner.invoke(((MediaKey) quickAdapter.getItem(position)).icon);
            }
        });
        mediaKeyList.setAdapter(adapter);
    }

    public static final class MediaKeyAdapter extends BaseQuickAdapter<MediaKey, BaseViewHolder> {
        public MediaKeyAdapter() {
            super(R.layout.item_media_key_task);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MediaKey item) {
            // Each cell of item_media_key_task shows the key's icon and its label taken straight
            // from the MediaKey.
            holder.setImageResource(R.id.iv_media_key, item.icon);
            holder.setText(R.id.tv_media_key, item.label);
        }
    }
}
