package app.connection.guide;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sysalin.wonderfultouch.R;

import adapter.MultiTypeAdapter;

public final class StepLabelUpdater extends ViewPager2.OnPageChangeCallback {
    public final MultiTypeAdapter adapter;
    public final TextView label;

    public StepLabelUpdater(MultiTypeAdapter multiAdapter, TextView textView) {
        this.adapter = multiAdapter;
        this.label = textView;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        // Only the last index gets the finish label. With an empty list the index never equals -1,
        // so the next-step label shows.
        if (i == this.adapter.items.size() - 1) {
            this.label.setText(R.string.step_finish);
        } else {
            this.label.setText(R.string.next_step);
        }
    }
}
