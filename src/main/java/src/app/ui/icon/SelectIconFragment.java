package app.ui.icon;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChangelogAdapter;

import app.font.IconLoader;

import app.ui.UiUtils;

import iconfont.IconFont;
import iconfont.IconRegistry;

import app.text.StringUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysalin.wonderfultouch.R;

import app.ui.shortcut.ShortcutPageHandler;

import util.readonly.StringJoiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of icon names with live search. The first entry, an empty string, stands for choosing no
 * icon.
 */
public final class SelectIconFragment extends Fragment {

    public static final int REQUEST_CODE = 0;

    public RecyclerView rvIcon;

    public TextInputEditText searchIconEdit;

    /**
     * 全部图标集合
     */
    public final List<String> allIcons = new ArrayList<>();

    /**
     * 过滤后的图标集合
     */
    public final List<String> filteredIcons = new ArrayList<>();

    public final IconAdapter adapter = new IconAdapter();

    public SelectIconFragment() {

        synchronized_ = R.layout.fragment_select_icon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rvIcon = view.findViewById(R.id.rv_icon);
        final TextInputLayout searchIcon = view.findViewById(R.id.search_icon);
        searchIconEdit = view.findViewById(R.id.search_icon_edit);
        // The back button hides the keyboard and pops this page (action 0).
        view.findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this, 0));
        rvIcon.setHasFixedSize(true);
        // Three icons per row.
        rvIcon.setLayoutManager(new GridLayoutManager(instanceof_(), 3));
        rvIcon.setAdapter(adapter);

        // Cleared first because onViewCreated runs again whenever the view is recreated. Without
        // this, icons would be added twice.
        allIcons.clear();
        allIcons.add("");

        Context context = instanceof_();
        HashMap map = IconLoader.cache;
        IconLoader.load(context);

        IconRegistry registry = IconRegistry.INSTANCE;
        for (IconFont iconFont : StringJoiner.toList(IconRegistry.fonts.values())) {
            allIcons.addAll(iconFont.getIcons());
        }


        filteredIcons.clear();
        filteredIcons.addAll(allIcons);
        adapter.setList(filteredIcons);

        // 子项点击
        adapter.onItemClickListener = new ShortcutPageHandler(this, 2);

        // 搜索框
        searchIconEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list, including the empty "none" entry.
                if (TextUtils.isEmpty(String.valueOf(s))) {
                    filteredIcons.clear();
                    filteredIcons.addAll(allIcons);
                    adapter.setList(filteredIcons);
                } else {
                    filteredIcons.clear();
                    Collection<String> matched = new ArrayList<>();
                    for (String icon : allIcons) {
                        // A non-empty query never matches the empty entry, so "none" is hidden
                        // while searching.
                        if (StringUtils.contains(icon, String.valueOf(s), false, 2)) {
                            matched.add(icon);
                        }
                    }
                    filteredIcons.addAll(matched);
                    adapter.setList(filteredIcons);
                }
            }
        });
    }

    public static final class IconAdapter extends ChangelogAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            final String icon = (String) item;
            final CharSequence wrappedAlwaysSpeak;
            // An empty name is the "none" entry: it shows no image and the none label.
            if (TextUtils.isEmpty(icon)) {
                ((ImageView) helper.getView(R.id.iv_select_icon)).setImageDrawable(null);
                wrappedAlwaysSpeak = getContext().getText(R.string.none);
                ((TextView) helper.getView(R.id.icon_name)).setText(wrappedAlwaysSpeak);
            } else {
                ((ImageView) helper.getView(R.id.iv_select_icon)).setImageDrawable(UiUtils.createIconDrawable(icon, getContext()));

                // 名称取第一个 "_" 之后的部分, 以空格连接
                List<String> split = StringUtils.split(icon, new String[]{"_"}, false, 0, 6);
                wrappedAlwaysSpeak = split.size() > 1 ? StringJoiner.joinToString(split.subList(1, split.size()), " ", null, null, 0, null, null, 62) : split.get(0);
                ((TextView) helper.getView(R.id.icon_name)).setText(wrappedAlwaysSpeak);
            }
        }

        public IconAdapter() {

            super(R.layout.item_select_icon, null, 2);
        }
    }

}
