/*
 * Tests two dialogs of the shortcut editor. In the colour dialog, the chosen swatch becomes the
 * shortcut model's colour and the fill of the preview shape. The key-sequence help dialog's
 * markdown text carries three images loaded from the app's assets. The dialogs build their views
 * at runtime, so find walks the whole view tree to reach the picker and the text views.
 */
package app.shortcut2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.shortcut.ShortcutScreens;
import app.toolbar.ColorPickerView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.sysalin.wonderfultouch.R;
import io.noties.markwon.image.AsyncDrawableSpan;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class EditorColourAndHelpTest {

    /**
     * Depth-first walk that adds every view of the given type, the root included, to found and
     * returns that same list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static AsyncDrawableSpan[] images(Dialog dialog) {
        // Returns the image spans of the first text view that has any, or an empty array if none
        // does.
        for (TextView text : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.getText() instanceof Spanned) {
                Spanned spanned = (Spanned) text.getText();
                AsyncDrawableSpan[] spans = spanned.getSpans(0, spanned.length(), AsyncDrawableSpan.class);
                // Sorted by each span's start in the text, so index i is the i-th picture in
                // reading order.
                java.util.Arrays.sort(spans, java.util.Comparator.comparingInt(spanned::getSpanStart));
                if (spans.length > 0) return spans;
            }
        }
        return new AsyncDrawableSpan[0];
    }

    @Test
    public void colourPickedInDialogBecomesTheShortcutsColourAndPreview() throws Exception {
        ShortcutScreens.emptyDatabase();
        ShortcutEditFragment editor = EditorPages.openEditor();
        EditorPages.click(editor.requireView().findViewById(R.id.select_color_container));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class, new ArrayList<>()).get(0);
        // Waits until position 4 is bound, so either swatch 3 or 4 can be clicked.
        ShortcutScreens.await(() -> picker.findViewHolderForAdapterPosition(4) != null);
        // Uses swatch 3 unless it already equals the model's colour, then swatch 4. As long as the
        // two swatches differ, the click changes the colour, so the assertions can tell the pick
        // took effect.
        int swatch = picker.colors.get(3) == editor.shortcutModel.color ? 4 : 3;
        EditorPages.click(picker.findViewHolderForAdapterPosition(swatch).itemView);
        // The model is checked only after the positive button applies the choice.
        EditorPages.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        int picked = picker.colors.get(swatch);
        assertEquals(picked, editor.shortcutModel.color);
        assertEquals(picked, ((MaterialShapeDrawable) editor.colorShape.getDrawable()).getFillColor().getDefaultColor());
    }

    @Test
    public void helpDialogShowsTheThreeTipsWithTheirPictures() throws Exception {
        ShortcutScreens.emptyDatabase();
        ShortcutEditFragment editor = EditorPages.openEditor();
        EditorPages.click(editor.requireView().findViewById(R.id.tip_key_sequence));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The images become spans only once the markdown has rendered, so the test polls until all
        // three are present.
        ShortcutScreens.await(() -> images(dialog).length == 3);
        AsyncDrawableSpan[] images = images(dialog);
        for (int i = 0; i < 3; i++) {
            // Destinations are asset paths numbered 1 to 3 in order; hasResult then waits for each
            // drawable to finish loading.
            assertEquals("file:///android_asset/shortcut/p" + (i + 1) + ".webp", images[i].getDrawable().getDestination());
            int image = i;
            ShortcutScreens.await(() -> images[image].getDrawable().hasResult());
        }
        assertTrue(dialog.isShowing());
    }
}
