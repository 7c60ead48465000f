/*
 * Holds two full-size panes, a KeyboardSettingsView and a KeyboardView, and shows only one at a
 * time: the settings pane in portrait and the keyboard otherwise. At construction only the
 * settings pane is visible. Measuring and layout skip the hidden pane and place the visible one at
 * the origin through MeasuredViewGroup helpers.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.toolbar.MeasuredViewGroup;

public final class DualPaneLayout extends MeasuredViewGroup {
    public final KeyboardSettingsView primaryPane;
    public final KeyboardView secondaryPane;

    public DualPaneLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        // When bit 4 of i3 is set, the default style is 0 and i2 is ignored. For example, i3 = 6
        // gives 0. The attribute set is never forwarded, since super always receives null.
        super(context, null, (i3 & 4) != 0 ? 0 : i2);
        
        
        KeyboardSettingsView primary = new KeyboardSettingsView(context, null, 0, 6);
        // -1 is MATCH_PARENT for both width and height, so the pane fills the group.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        primary.setLayoutParams(params);
        addView(primary);
        primaryPane = primary;
        
        
        KeyboardView c2 = new KeyboardView(context, null);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(-1, -1);
        c2.setLayoutParams(params2);
        // 8 is View.GONE. The keyboard pane stays hidden until a non-portrait configuration
        // change.
        c2.setVisibility(8);
        addView(c2);
        secondaryPane = c2;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // An orientation of 1 is portrait. Visibility 0 is VISIBLE and 8 is GONE.
        if (configuration.orientation == 1) {
            primaryPane.setVisibility(0);
            secondaryPane.setVisibility(8);
        } else {
            primaryPane.setVisibility(8);
            secondaryPane.setVisibility(0);
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onLayout(boolean isSplit, int i2, int i3, int i4, int i5) {
        int visibility = primaryPane.getVisibility();
        if (visibility == 0) {
            // Each visible pane is placed at offset (0, 0).
            MeasuredViewGroup.layoutChild$default(this, primaryPane, 0, 0, false, 4, null);
        }
        visibility = secondaryPane.getVisibility();
        if (visibility == 0) {
            MeasuredViewGroup.layoutChild$default(this, secondaryPane, 0, 0, false, 4, null);
        }
    }

    @Override
    public void onMeasure(int i2, int i3) {
        // The superclass runs first so the group's own size is set before the visible child is
        // measured.
        super.onMeasure(i2, i3);
        
        int visibility = primaryPane.getVisibility();
        if (visibility == 0) {
            measureChildWidth(primaryPane);
        }
        
        visibility = secondaryPane.getVisibility();
        if (visibility == 0) {
            measureChildWidth(secondaryPane);
        }
    }
}
