/*
 * One click handler shared by three controls on the shortcut screen, chosen by the action code
 * given at construction. Code 0 opens the shortcut editor, 1 shows the layout settings dialog, and
 * any other code cycles the connection state held by the settings view model. All state it touches
 * belongs to the owning fragment's view models or the settings store.
 */
package app.shortcut;

import android.view.View;

import java.util.List;

import app.db.migration.CategoryEntity;
import app.db.migration.ShortcutEntity;
import app.prefs.SettingsStore;
import app.shortcut2.ShortcutEditFragment;
import app.ui.ChangeObserver;
import app.navigation.NavigationMode;
import app.navigation.Navigator;
import shortcut.ShortcutLayoutFragment;
import app.navigation.FragmentNavigator;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int action;

    public final ShortcutFragment owner;

    public ShortcutClickListener(ShortcutFragment shortcutFragment, int i) {
        this.action = i;
        this.owner = shortcutFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ShortcutFragment shortcutFragment = owner;
                // A selected category with a non-null id is required; checkNotNull throws
                // NullPointerException otherwise.
                CategoryEntity category = (CategoryEntity) shortcutFragment.getShortcutViewModel().selectedItem.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(category);
                Integer num = category.id;
                kotlin.jvm.internal.Intrinsics.checkNotNull(num);
                // The page list may not be loaded yet; a null value counts as zero shortcuts and
                // goes straight to the editor.
                List<ShortcutEntity> list = (List) shortcutFragment.getShortcutViewModel().getPagesLiveData(num.intValue()).getValue();
                // at least five shortcuts in this category
                boolean z = (list != null ? list.size() : 0) >= Math.sqrt(16.0) + 0.5;
                // With five or more shortcuts, navigation is not done here. The callback and an
                // empty holder go to a ChangeObserver on the access-state LiveData, scoped to the
                // fragment's view lifecycle, so whether the editor opens depends on that observer.
                if (z) {
                    final kotlin.jvm.functions.Function0<kotlin.Unit> callback = () -> { FragmentNavigator.of(shortcutFragment).navigate(ShortcutEditFragment.class, NavigationMode.PUSH, null); return kotlin.Unit.INSTANCE; };
                    final kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    SettingsStore.Companion.getAccessState().observe(shortcutFragment.getViewLifecycleOwner(),
                            new ChangeObserver(shortcutFragment, 2, objectRef, callback, null));
                    return;
                }
                Navigator navigator = FragmentNavigator.of(shortcutFragment);
                navigator.navigate(ShortcutEditFragment.class, NavigationMode.PUSH, null);
                return;
            case 1:
                ShortcutFragment shortcutFragment2 = owner;
                // The tag lets the child fragment manager find this dialog again.
                new ShortcutLayoutFragment().show(shortcutFragment2.getChildFragmentManager(), "shortcut_layout_setting");
                return;
            default:
                ShortcutFragment shortcutFragment3 = owner;
                Integer num2 = shortcutFragment3.getSettingsViewModel().connectionState.getValue();
                // Null or any non-zero state resets to 0. From 0 the state becomes 2 or 1,
                // depending on the touch-orientation choice.
                if (num2 == null || num2.intValue() != 0) {
                    shortcutFragment3.getSettingsViewModel().connectionState.setValue(0);
                    return;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(SettingsStore.Companion.getTouchOrientation().getValue(), true)) {
                    shortcutFragment3.getSettingsViewModel().connectionState.setValue(2);
                    return;
                } else {
                    shortcutFragment3.getSettingsViewModel().connectionState.setValue(1);
                    return;
                }
        }
    }
}
