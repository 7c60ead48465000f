/*
 * Applies a task returned from a task editor to the shortcut being edited and tells the list
 * adapter which single row changed, so only that row is redrawn.
 */
package app.shortcut2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.List;

import app.shortcut.Item;
import app.shortcut.ShortcutType;

/**
 * Takes the task sent back under "changeTaskItemKey". Mode 0 inserts it before the "add" row,
 * mode 1 replaces the task at taskEditIndex.
 */
public final class TaskChangeObserver implements FragmentResultListener {
    public final ShortcutEditFragment fragment;
    public final ShortcutTaskAdapter adapter;

    public TaskChangeObserver(ShortcutEditFragment fragment, ShortcutTaskAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Item task = (Item) result.getParcelable("shortcutTaskKey");
        // A result without a task is ignored, leaving the list and the adapter untouched.
        if (task == null) {
            return;
        }
        List<Item> tasks = fragment.shortcutModel.tasks;
        if (result.getInt("taskModeKey") == 0) {
            // Defaults to the end, so a list with no ShortcutType row appends. Example: [A, B,
            // add] finds index 2 and becomes [A, B, new, add].
            int index = tasks.size();
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i) instanceof ShortcutType) {
                    index = i;
                    break;
                }
            }
            tasks.add(index, task);
            adapter.notifyItemInserted(index);
        } else {
            // taskEditIndex reads as 0 when absent, Bundle's default; set replaces in place, so
            // the list size stays the same.
            int index = result.getInt("taskEditIndex");
            tasks.set(index, task);
            adapter.notifyItemChanged(index);
        }
    }
}
