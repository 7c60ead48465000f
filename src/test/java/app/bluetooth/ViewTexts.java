/*
 * Gathers the texts of visible TextViews under a view by a depth-first walk, and those of the
 * latest dialog while it shows, for assertions about what a screen displays.
 */
package app.bluetooth;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** The texts a screen or a dialog shows. */
public final class ViewTexts {

    private ViewTexts() {
    }

    /**
     * Texts come in tree order; buttons are included, as Button extends TextView.
     */
    public static List<String> of(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of the dialog shown last, if it is still showing. */
    public static List<String> ofShownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog was shown or the latest one is dismissed, so callers can use
        // contains without a null check.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : of(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE, whether invisible or gone, is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
