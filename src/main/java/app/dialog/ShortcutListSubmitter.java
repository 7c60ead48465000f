/*
 * Casts the received object to a List and hands it to the native_ method of the KeyboardView
 * shortcut panel's adapter.
 */
package app.dialog;

import java.util.List;

public final class ShortcutListSubmitter extends ta.i_2 implements sa.l_2 {
    public final KeyboardView owner;

    public ShortcutListSubmitter(KeyboardView keyboardView) {
        super(1);
        this.owner = keyboardView;
    }

    @Override
    public Object throws_(Object obj) {
        List list = (List) obj;
        this.owner.shortcutPanel.getShortcutAdapter().native_(list);
        return ia.k_2.起来;
    }
}
