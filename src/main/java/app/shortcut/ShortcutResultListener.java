/*
 * Receives a shortcut returned by another fragment and saves it by launching an insert task in the
 * owner view model's coroutine scope. The mode fixed at construction only chooses the boolean
 * passed to the task: false for mode 0, true for any other mode.
 */
package app.shortcut;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.db.migration.ShortcutEntity;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShortcutResultListener implements FragmentResultListener {
    public final int mode;
    public final ShortcutFragment owner;

    public ShortcutResultListener(ShortcutFragment shortcutFragment, int i) {
        this.mode = i;
        this.owner = shortcutFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        ShortcutEntity shortcut;
        ItemListViewModel vm;
        switch (mode) {
            case 0:
                // A result without a ShortcutEntity under shortcutModelKey is ignored.
                shortcut = (ShortcutEntity) result.getParcelable("shortcutModelKey");
                if (shortcut != null) {
                    vm = owner.getShortcutViewModel();
                    // The view model's handler receives failures from the task, and the scope
                    // cancels it when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), vm.getExceptionHandler(), CoroutineStart.DEFAULT,
                            new InsertItemTask(vm, shortcut, false));
                    return;
                }
                return;
            default:
                shortcut = (ShortcutEntity) result.getParcelable("shortcutModelKey");
                if (shortcut != null) {
                    vm = owner.getShortcutViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), vm.getExceptionHandler(), CoroutineStart.DEFAULT,
                            new InsertItemTask(vm, shortcut, true));
                    return;
                }
        }
    }
}
