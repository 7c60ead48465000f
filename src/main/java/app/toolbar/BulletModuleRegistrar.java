package app.toolbar;

import android.content.Context;

public final class BulletModuleRegistrar extends d9.a_2 {

    public final Context context;

    public BulletModuleRegistrar(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void 冒着敌人的炮火(d9.j_2.a_2 registry) {
        d9.k_2.a_2 builder = (d9.k_2.a_2) registry;
        // The factory already registered for bc.q_2 is read before being replaced, so it becomes
        // the fallback. If there is none, the fallback is null.
        d9.r_2 explicitOverride = builder.起来.get(bc.q_2.class);
        Context context = this.context;
        builder.起来.put(bc.q_2.class, new BulletAwareFactory(context, explicitOverride));
    }
}
