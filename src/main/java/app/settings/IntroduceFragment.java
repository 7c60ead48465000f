/*
 * Shows the introduction layout, gives each ImageView directly inside its toolbar the ripple_icon
 * drawable as background, and sends toolbar navigation clicks to an ActionClickListener built with
 * this fragment and the code 7.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.UiUtils;
import app.ui.icon.ActionClickListener;

import com.sysalin.wonderfultouch.R;

public final class IntroduceFragment extends Fragment {

    public IntroduceFragment() {
        super(R.layout.fragment_introduce);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        int childCount = toolbar.getChildCount();
        // Only direct children are scanned, so an ImageView nested deeper inside the toolbar keeps
        // its own background.
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageView) {
                ImageView view1 = (ImageView) childAt;
                view1.setBackground(UiUtils.getDrawable(R.drawable.ripple_icon, requireContext()));
            }
        }
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 7));
    }
}
