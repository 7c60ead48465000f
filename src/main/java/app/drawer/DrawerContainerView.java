/*
 * Builds a drawer screen in code. The main content is a vertical column of status bar, toolbar and
 * a filling sub container, and a drawer sits on the start side. Each child is kept in a public
 * field for callers.
 */
package app.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.toolbar.ToolbarView;

import com.sysalin.wonderfultouch.R;
import com.sysalin.wonderfultouch.view.StatusBarView;

public final class DrawerContainerView extends DrawerLayout {
    public final StatusBarView statusBarView;
    public final ToolbarView toolbar;
    public final FrameLayout subContainer;
    public final DrawerContentView drawerViewGroup;

    public DrawerContainerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bit 2 of defaultsMask drops the attribute set and bit 4 forces defStyleAttr to 0, so a
        // mask of 6 ignores both.
        super(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new DrawerLayout.LayoutParams(-1, -1));
        StatusBarView statusView = new StatusBarView(context, null, 0, 6);
        content.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
        this.statusBarView = statusView;
        ToolbarView toolbarView = new ToolbarView(context, null, 0);
        content.addView(toolbarView, new LinearLayout.LayoutParams(-1, -2));
        this.toolbar = toolbarView;
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.sub_container);
        // Height 0 with weight 1 gives the frame all the height left after the two wrap-content
        // bars, and its fixed id lets other code address it.
        content.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1f));
        this.subContainer = frame;
        // DrawerLayout expects the main content as its first child, so the column is added before
        // the drawer.
        addView(content);
        DrawerContentView drawerView = new DrawerContentView(context, null, 0, 6);
        // Wrap-content width with START gravity makes DrawerLayout treat this child as the sliding
        // drawer rather than as content.
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(-2, -1);
        drawerParams.gravity = Gravity.START;
        addView(drawerView, drawerParams);
        this.drawerViewGroup = drawerView;
    }

    public final ToolbarView getToolbar() {
        return this.toolbar;
    }

    public final DrawerContentView getDrawerViewGroup() {
        return this.drawerViewGroup;
    }

    public final View getStatusBarView() {
        return this.statusBarView;
    }
}
