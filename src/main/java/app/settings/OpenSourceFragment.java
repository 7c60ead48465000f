/*
 * Lists the third-party libraries the app credits. onViewCreated wires the back button to a
 * ClickDispatcher with code 4, fills an OpenSourceAdapter with a fixed list of OpenSourceItem
 * values, and shows them in a vertical RecyclerView. Each row shows name and author, the project
 * URL, and a license label derived from the item's integer license code.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.devices.ClickDispatcher;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSourceFragment extends Fragment {

    public OpenSourceFragment() {
        super(R.layout.fragment_open_source);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        View.OnClickListener backListener = new ClickDispatcher(this, 4);

        View view2 = view.findViewById(R.id.back);
        view2.setOnClickListener(backListener);
        // Kept as a plain View and cast to RecyclerView at each use below. The rv_open_source id
        // in the layout must be a RecyclerView, or those casts throw.
        View rv_open_source = view.findViewById(R.id.rv_open_source);

        OpenSourceFragment.OpenSourceAdapter adapter = new OpenSourceAdapter();

        // License code 0 means Apache 2.0 and 1 means MIT, as decoded in convert. Only the
        // BaseRecyclerViewAdapterHelper entry uses 1. Rows appear in the order listed.
        List<OpenSourceItem> list = CollectionsKt.mutableListOf(new OpenSourceItem[]{new OpenSourceItem("kotlin", "JetBrains", "https://kotlinlang.org", 0), new OpenSourceItem("AndroidX Core", "Google", "https://source.android.com", 0), new OpenSourceItem("AndroidX Core-KTX", "Google", "https://source.android.com", 0), new OpenSourceItem("AndroidX AppCompat", "Google", "https://source.android.com", 0), new OpenSourceItem("AndroidX ConstraintLayout", "Google", "https://source.android.com", 0), new OpenSourceItem("AndroidX DrawerLayout", "Google", "https://source.android.com", 0), new OpenSourceItem("Material", "Google", "https://source.android.com", 0), new OpenSourceItem("Gson", "Google", "https://github.com/google/gson", 0), new OpenSourceItem("Timber", "Jake Wharton", "https://github.com/JakeWharton/timber", 0), new OpenSourceItem("BaseRecyclerViewAdapterHelper", "CymChad", "https://github.com/CymChad/BaseRecyclerViewAdapterHelper", 1), new OpenSourceItem("Markwon", "Dimitry Ivanov", "https://github.com/noties/Markwon", 0), new OpenSourceItem("lottie", "airbnb", "https://github.com/airbnb/lottie-android", 0), new OpenSourceItem("GlideBitmapPool", "amitshekhariitbhu", "https://github.com/amitshekhariitbhu/GlideBitmapPool", 0)});

        adapter.setList(list);
        // Orientation 1 is LinearLayoutManager.VERTICAL. false keeps normal top-to-bottom order
        // rather than reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        ((RecyclerView) rv_open_source).setLayoutManager(layoutManager);
        ((RecyclerView) rv_open_source).setHasFixedSize(true);
        ((RecyclerView) rv_open_source).setAdapter(adapter);
    }

    /**
     * Single-layout adapter: each row inflates item_open_source_item. It starts with no data until
     * setList is called.
     */
    public static final class OpenSourceAdapter extends BaseQuickAdapter<OpenSourceItem, BaseViewHolder> {

        public OpenSourceAdapter() {
            super(R.layout.item_open_source_item, null);
        }

        @Override
        public void convert(BaseViewHolder holder, OpenSourceItem item) {
            // The title joins name and author with a hyphen, so a name Foo and an author Bar show
            // as Foo-Bar.
            holder.setText(R.id.open_source_title, item.name + "-" + item.author);
            holder.setText(R.id.open_source_url, item.url);
            int license = item.license;
            String str = "";
            // Code 0 gives Apache Software License 2.0 and 1 gives MIT License. Any other code
            // leaves the label as the empty string.
            if (license == 0) {
                str = "Apache Software License 2.0";
            } else if (license == 1) {
                str = "MIT License";
            }
            holder.setText(R.id.open_source_licence, str);
        }
    }

    /**
     * Immutable value for one credited library. equals, hashCode and toString are written out over
     * all four fields.
     */
    public static final class OpenSourceItem {
        public final String name;
        public final String author;
        public final String url;
        public final int license;

        public OpenSourceItem(String name, String author, String url, int license) {
            this.name = name;
            this.author = author;
            this.url = url;
            this.license = license;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof OpenSourceFragment.OpenSourceItem)) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and never calls equals on a null, so
            // string fields compare without throwing.
            if (!Intrinsics.areEqual(this.name, ((OpenSourceItem) object).name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.author, ((OpenSourceItem) object).author)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, ((OpenSourceItem) object).url)) {
                return false;
            }

            if (this.license != ((OpenSourceItem) object).license) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hashCode = this.name.hashCode();
            // A 31-multiplier hash over name, author, url and license in that order, matching the
            // fields equals compares. Int overflow simply wraps around.
            return (((((hashCode * 31) + this.author.hashCode()) * 31) + this.url.hashCode()) * 31) + Integer.hashCode(this.license);
        }

        @Override
        public String toString() {
            // Produces text like OpenSourceItem(name=a, author=b, url=c, license=0).
            StringBuilder sb = new StringBuilder();
            sb.append("OpenSourceItem(name=");
            sb.append(this.name);
            sb.append(", author=");
            sb.append(this.author);
            sb.append(", url=");
            sb.append(this.url);
            sb.append(", license=");
            sb.append(this.license);
            sb.append(')');
            return sb.toString();
        }
    }
}
