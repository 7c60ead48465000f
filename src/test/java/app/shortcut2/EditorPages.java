/*
 * Navigation helpers for the editor tests. openEditor must run first: it opens the shortcut
 * screen, stores the drawer's navigator in the static field and clicks the add button. Every later
 * call to current reads that field, so pages are found by asking which fragment is on top rather
 * than by tracking them.
 */
package app.shortcut2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.shortcut.ActivatableView;
import app.shortcut.ShortcutFragment;
import app.shortcut.ShortcutScreens;
import com.sysalin.wonderfultouch.R;
import org.robolectric.shadows.ShadowLooper;

/** Reaches the shortcut editor and its task pages as the user does. */
final class EditorPages {

    private EditorPages() {
    }

    /** The drawer's navigator, which the screen and the editor pages are pushed on. */
    static Navigator navigator;

    /**
     * The argument is ignored; the result always comes from the navigator saved by openEditor.
     */
    public static Fragment current(Fragment any) {
        return navigator.currentFragment();
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(View key) {
        // Sends a down then an up event at (0,0) with zero times, for keys that act on touch
        // events rather than performClick; idling then runs what they post.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches only the direct children of keyboard and fails the test if no key has this HID id.
     */
    public static ActivatableView key(ViewGroup keyboard, int hidId) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View child = keyboard.getChildAt(i);
            if (child instanceof ActivatableView && ((ActivatableView) child).getHidId() == hidId) return (ActivatableView) child;
        }
        throw new AssertionError("no key " + hidId);
    }

    /** Opens the editor from the screen's add button (the category has fewer than five shortcuts). */
    public static ShortcutEditFragment openEditor() throws Exception {
        ShortcutFragment screen = ShortcutScreens.open();
        ShortcutScreens.await(() -> screen.getShortcutViewModel().selectedItem.getValue() != null
                && !screen.getShortcutViewModel().getPagesLiveData(0).getValue().isEmpty());
        navigator = FragmentNavigator.of(screen);
        click(screen.floatingButton);
        return (ShortcutEditFragment) current(screen);
    }

    /** Taps the editor's task row at position (the last row is "add task") and gives the task page. */
    public static AddShortcutTaskFragment openTask(ShortcutEditFragment editor, int position) throws Exception {
        ShortcutScreens.await(() -> editor.recyclerView.findViewHolderForAdapterPosition(position) != null);
        // The click goes to the row's shortcut_task_item child, not to the row view itself.
        click(editor.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.shortcut_task_item));
        AddShortcutTaskFragment page = (AddShortcutTaskFragment) current(editor);
        // Returns only once the task pager's first page has its view, since callers use it right
        // away.
        ShortcutScreens.await(() -> page.fragments.get(0).getView() != null);
        return page;
    }

}
