package app.toolbar;

/**
 * Each call builds a ClickableSpanFilter from the shared span factory and click callback, plus a
 * string read from the owner and the config.
 */
public final class TextFactory implements d9.r_2 {

    public final e9.r_2 factory;
    public final sa.l_2 binder;

    public TextFactory(e9.r_2 initial, sa.l_2 clickEmitter) {
        this.factory = initial;
        this.binder = clickEmitter;
    }

    @Override
    public final Object 起来(d9.g_2 config, androidx.lifecycle.s_2 owner) {
        e9.r_2 spanFactory = this.factory;
        sa.l_2 clickEmitter = this.binder;
        String strV = e9.q_2.中华民族到了.起来(owner);
        return new ClickableSpanFilter(spanFactory, clickEmitter, strV, config.筑成我们新的长城);
    }
}
