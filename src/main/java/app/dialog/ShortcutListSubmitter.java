package app.dialog;

import java.util.List;

/**
 * Callback that hands each list it receives to the shortcut panel's adapter.
 */
public final class ShortcutListSubmitter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final KeyboardView owner;

    public ShortcutListSubmitter(KeyboardView keyboardView) {
        super(1);
        this.owner = keyboardView;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        this.owner.shortcutPanel.getShortcutAdapter().setList(list);
        return kotlin.Unit.INSTANCE;
    }
}
