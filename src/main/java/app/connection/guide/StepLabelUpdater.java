/*
 * Page-change callback that switches a button label between the next-step text and the finish text
 * by comparing the selected page with the adapter's last index.
 */
package app.connection.guide;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.BaseBinderAdapter;

public final class StepLabelUpdater extends ViewPager2.OnPageChangeCallback {
    public final BaseBinderAdapter adapter;
    public final TextView label;

    public StepLabelUpdater(BaseBinderAdapter multiAdapter, TextView textView) {
        this.adapter = multiAdapter;
        this.label = textView;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        // With four pages, only index 3 shows step_finish. An empty list gives -1, which no
        // selected page matches.
        if (i == this.adapter.getData().size() - 1) {
            this.label.setText(R.string.step_finish);
        } else {
            this.label.setText(R.string.next_step);
        }
    }
}
