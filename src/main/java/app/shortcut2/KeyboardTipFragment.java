/*
 * Edits one key task on an on-screen keyboard. onViewCreated loads the task passed under
 * shortcutTaskKey, or starts an empty one, and marks its keys active on the keyboard. From then on
 * every activation change goes through onKeyActivated, which updates one of the two lists and
 * calls refresh to rebuild keyTask and the tips text. keyTask is replaced on each refresh and
 * always mirrors the two lists.
 */
package app.shortcut2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.sysalin.wonderfultouch.R;
import com.sysalin.wonderfultouch.shortcut.ShortcutViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.devices.ClickDispatcher;
import app.shortcut.ActivatableView;
import app.shortcut.KeyView;
import app.shortcut.ShortcutKeyTask;
import app.ui.icon.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Keys tab. Toggling keys on the keyboard builds the key task; modifier keys (224 to 231) are kept
 * in adapterList and every other key in selectedList, so the tips field reads modifiers first.
 */
public final class KeyboardTipFragment extends Fragment {
    /**
     * Replaced by a fresh task on every refresh; the parcel read from the arguments only seeds the
     * keyboard's active keys.
     */
    public ShortcutKeyTask keyTask;
    public final List<KeyView> adapterList = new ArrayList<>();
    public final List<KeyView> selectedList = new ArrayList<>();
    public TextInputEditText tipsEdit;
    public ShortcutViewGroup keyboardView;

    public KeyboardTipFragment() {
        super(R.layout.fragment_add_key_task);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tipsEdit = view.findViewById(R.id.key_tips_edit);
        keyboardView = view.findViewById(R.id.shortcut_keyboard);
        final Bundle arguments = getArguments();
        keyTask = arguments == null ? null : (ShortcutKeyTask) arguments.getParcelable("shortcutTaskKey");
        if (keyTask == null) {
            keyTask = new ShortcutKeyTask();
        }
        // The lists are fields of the fragment instance, which can outlive its view, so a
        // recreated view would otherwise start with keys left over from the old one.
        adapterList.clear();
        selectedList.clear();
        tipsEdit.setOnClickListener(new ClickDispatcher(this, 7));
        view.findViewById(R.id.key_reset).setOnClickListener(new ActionClickListener(this, 9));
        keyboardView.setOnActivatedChangeListener(new Function2<ActivatableView, Boolean, Unit>() {
            @Override
            public Unit invoke(ActivatableView keyView, Boolean activated) {
                onKeyActivated(keyView, activated);
                return Unit.INSTANCE;
            }
        });
        final List<Integer> keys = keyTask.getKeys();
        final int[] keyIds = new int[keys.size()];
        for (int i = 0; i < keyIds.length; i++) {
            keyIds[i] = keys.get(i);
        }
        keyboardView.setActiveView(keyIds);
        // Runs once here so the tips field and keyTask reflect the loaded keys right away.
        refresh();
    }

    public final void onKeyActivated(KeyView keyView, boolean activated) {
        // The contains check keeps a key from being listed twice if it is reported active again;
        // removing a key that is not listed does nothing.
        final List<KeyView> list = keyView.isModifierKey() ? adapterList : selectedList;
        if (activated) {
            if (!list.contains(keyView)) {
                list.add(keyView);
            }
        } else {
            list.remove(keyView);
        }
        refresh();
    }

    /**
     * Rebuilds the key task from both lists and shows its key sequence in the tips field.
     */
    public final void refresh() {
        // Example: a plain key with id 4 pressed before a modifier with id 224 still gives keyIds
        // [224, 4], because adapterList is copied first; with no keys active the array is empty.
        final int[] keyIds = new int[adapterList.size() + selectedList.size()];
        int index = 0;
        for (KeyView keyView : adapterList) {
            keyIds[index++] = keyView.getHidId();
        }
        for (KeyView keyView : selectedList) {
            keyIds[index++] = keyView.getHidId();
        }
        keyTask = new ShortcutKeyTask();
        keyTask.encodeKeys(keyIds);
        // The same id array feeds both the task encoding and the text, so what the user reads
        // matches what is stored.
        tipsEdit.setText(ShortcutEditFragment.Companion.formatKeySequence(requireContext(), keyIds));
    }
}
