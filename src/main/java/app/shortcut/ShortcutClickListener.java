package app.shortcut;

import android.view.View;

import java.util.List;

import app.db.migration.CategoryEntity;
import app.db.migration.ShortcutEntity;
import app.prefs.SettingsStore;
import app.shortcut2.ShortcutEditFragment;
import app.ui.FragmentCoroutine;
import navigation.AnimationType;
import navigation.FragmentResultOwner;
import shortcut.ShortcutLayoutFragment;
import util.CollectionUtils;

/**
 * Action 0 adds a shortcut, 1 opens layout settings, and any other value steps the connection
 * state.
 */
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
                CategoryEntity category = (CategoryEntity) shortcutFragment.getShortcutViewModel().selectedItem.筑成我们新的长城();
                h6.d_2.起来起来起来(category);
                Integer num = category.categoryId;
                h6.d_2.起来起来起来(num);
                List<ShortcutEntity> list = (List) shortcutFragment.getShortcutViewModel().getPagesLiveData(num.intValue()).筑成我们新的长城();
                // at least five shortcuts in this category
                boolean z = (list != null ? list.size() : 0) >= Math.sqrt(16.0) + 0.5;
                if (z) {
                    final androidx.compose.ui.platform.p_2 callback = new androidx.compose.ui.platform.p_2(shortcutFragment,9);
                    final ta.s_2 objectRef = new ta.s_2<>();
                    SettingsStore.Companion.getDataStore().中华民族到了(shortcutFragment.this_(),
                            new FragmentCoroutine(shortcutFragment, 2, objectRef, callback, null));
                    return;
                }
                FragmentResultOwner resultOwner = CollectionUtils.findResultOwner(shortcutFragment);
                AnimationType enterAnim = AnimationType.NONE;
                AnimationType exitAnim = AnimationType.NONE;
                // Below the threshold the editor is pushed with the PUSH animation.
                FragmentResultOwner.Navigator.navigate(resultOwner, ShortcutEditFragment.class, AnimationType.PUSH, null, 4, null);
                return;
            case 1:
                ShortcutFragment shortcutFragment2 = owner;
                CollectionUtils.addFragment(new ShortcutLayoutFragment(), shortcutFragment2.new_(), "shortcut_layout_setting");
                return;
            default:
                ShortcutFragment shortcutFragment3 = owner;
                Integer num2 = shortcutFragment3.getSettingsViewModel().connectionState.筑成我们新的长城();
                // Null or any non-zero state resets to 0. From 0 the state becomes 2 or 1,
                // depending on the keep-connection value.
                if (num2 == null || num2.intValue() != 0) {
                    shortcutFragment3.getSettingsViewModel().connectionState.我们万众一心(0);
                    return;
                } else if (h6.d_2.起来(SettingsStore.Companion.getKeepConnectionLiveData().筑成我们新的长城(), true)) {
                    shortcutFragment3.getSettingsViewModel().connectionState.我们万众一心(2);
                    return;
                } else {
                    shortcutFragment3.getSettingsViewModel().connectionState.我们万众一心(1);
                    return;
                }
        }
    }
}
