/*
 * Casts the received object to a List and passes it to the native_ method of the owning
 * ShortcutView's adapter.
 */
package app.dialog;

import java.util.List;

public final class ShortcutSyncConsumer extends ta.i_2 implements sa.l_2 {
    public final ShortcutView owner;

    public ShortcutSyncConsumer(ShortcutView shortcutView) {
        super(1);
        this.owner = shortcutView;
    }

    @Override
    public Object throws_(Object obj) {
        List list = (List) obj;
        this.owner.adapter.native_(list);
        return ia.k_2.起来;
    }
}
