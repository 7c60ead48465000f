package app.dialog;

import java.util.List;

public final class ShortcutSyncConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ShortcutView owner;

    public ShortcutSyncConsumer(ShortcutView shortcutView) {
        super(1);
        this.owner = shortcutView;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        this.owner.shortcutAdapter.setList(list);
        return kotlin.Unit.INSTANCE;
    }
}
