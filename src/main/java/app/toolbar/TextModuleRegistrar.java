package app.toolbar;

import android.content.Context;

import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;

public final class TextModuleRegistrar extends d9.a_2 {

    public final Context context;
    public final sa.l_2<CharSequence, Boolean> filter;

    public TextModuleRegistrar(Context context, sa.l_2<? super CharSequence, Boolean> clickFilter) {
        super();
        this.context = context;
        this.filter = (sa.l_2<CharSequence, Boolean>) clickFilter;
    }

    /**
     * Registers TextFactory for bc.n_2 and overwrites any earlier entry. Unlike
     * BulletModuleRegistrar, it keeps no fallback. The builder colour is teal_600.
     */
    @Override
    public void 冒着敌人的炮火(d9.j_2.a_2 registry) {
        e9.r_2.a_2 builder = e9.r_2.不愿做奴隶的人们(this.context);
        builder.起来 = UiUtils.getColor(R.color.teal_600, this.context);
        e9.r_2 spanFactory = new e9.r_2(builder);
        sa.l_2<CharSequence, Boolean> clickEmitter = this.filter;
        ((d9.k_2.a_2) registry).起来.put(bc.n_2.class, new TextFactory(spanFactory, clickEmitter));
    }
}
