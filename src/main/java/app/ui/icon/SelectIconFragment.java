/*
 * Lists the icon names of the registered Iconics fonts in a grid and narrows the list as the user
 * types. onViewCreated fills allIcons with a leading empty entry and then each font's icons,
 * copies them into filteredIcons and gives that list to IconAdapter. The text watcher rebuilds
 * filteredIcons from allIcons after every edit and hands it to the adapter again. IconAdapter
 * draws each name as an icon drawable with a readable label. Item clicks go to
 * ShortcutPageHandler, and the back button goes to ActionClickListener.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.mikepenz.iconics.Iconics;

import app.ui.UiUtils;

import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.typeface.IconicsHolder;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysalin.wonderfultouch.R;

import app.ui.shortcut.ShortcutPageHandler;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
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

    /**
     * Created with the fragment rather than the view, so the same adapter is attached again each
     * time the view is recreated.
     */
    public final IconAdapter adapter = new IconAdapter();

    public SelectIconFragment() {

        super(R.layout.fragment_select_icon);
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
        rvIcon.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        rvIcon.setAdapter(adapter);

        // Cleared first because onViewCreated runs again whenever the view is recreated. Without
        // this, icons would be added twice.
        allIcons.clear();
        allIcons.add("");

        Context context = requireContext();
        // Init runs before the font registry is read below, so the fonts are set up when the loop
        // asks for them.
        Iconics.init(context);

        // Icons are appended font by font in the map's iteration order, and addAll keeps any name
        // that appears in more than one font, so such duplicates show twice.
        for (ITypeface iconFont : CollectionsKt.toList(IconicsHolder.INSTANCE.getFONTS().values())) {
            allIcons.addAll(iconFont.getIcons());
        }


        filteredIcons.clear();
        filteredIcons.addAll(allIcons);
        // Before any search, the grid shows the full list with the empty entry first.
        adapter.setList(filteredIcons);

        // 子项点击
        adapter.setOnItemClickListener(new ShortcutPageHandler(this, 2));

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
                    // Cleared before matching so results from the previous query never carry over,
                    // and each keystroke rescans all of allIcons.
                    filteredIcons.clear();
                    Collection<String> matched = new ArrayList<>();
                    for (String icon : allIcons) {
                        // A non-empty query never matches the empty entry, so "none" is hidden
                        // while searching.
                        if (StringsKt.contains(icon, String.valueOf(s), false)) {
                            matched.add(icon);
                        }
                    }
                    filteredIcons.addAll(matched);
                    adapter.setList(filteredIcons);
                }
            }
        });
    }

    public static final class IconAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        @Override
        public void convert(BaseViewHolder helper, String item) {
            final String icon = (String) item;
            final CharSequence wrappedAlwaysSpeak;
            // An empty name is the "none" entry: it shows no image and the none label.
            if (TextUtils.isEmpty(icon)) {
                ((ImageView) helper.getView(R.id.iv_select_icon)).setImageDrawable(null);
                // The label comes from the adapter's context, which is only available while the
                // adapter is attached to a RecyclerView.
                wrappedAlwaysSpeak = getContext().getText(R.string.none);
                ((TextView) helper.getView(R.id.icon_name)).setText(wrappedAlwaysSpeak);
            } else {
                ((ImageView) helper.getView(R.id.iv_select_icon)).setImageDrawable(UiUtils.createIconDrawable(icon, getContext()));

                // 名称取第一个 "_" 之后的部分, 以空格连接
                List<String> split = StringsKt.split(icon, new String[]{"_"}, false, 0);
                // Worked examples: "gmd_arrow_back" splits into three parts and shows "arrow
                // back", while "faq" has no underscore and shows "faq" unchanged. A limit of -1
                // means the label is never cut to "...".
                wrappedAlwaysSpeak = split.size() > 1 ? CollectionsKt.joinToString(split.subList(1, split.size()), " ", "", "", -1, "...", null) : split.get(0);
                ((TextView) helper.getView(R.id.icon_name)).setText(wrappedAlwaysSpeak);
            }
        }

        public IconAdapter() {

            // Every grid cell inflates item_select_icon, which must contain the iv_select_icon and
            // icon_name views that convert fills.
            super(R.layout.item_select_icon);
        }
    }

}
