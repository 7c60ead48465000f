package app.toolbar;

import android.content.Context;

import app.ui.UiUtils;

/**
 * Owners of the BULLET kind get a g9.b_2 from a builder set to 4 dp and 24 dp plus an int read
 * from the owner. All other owners go to the wrapped factory.
 */
public final class BulletAwareFactory implements d9.r_2 {

    public final Context context;
    public final d9.r_2 fallback;

    public BulletAwareFactory(Context context, d9.r_2 renderFactory) {
        this.context = context;
        this.fallback = renderFactory;
    }

    @Override
    public final Object 起来(d9.g_2 config, androidx.lifecycle.s_2 owner) {
        Object obj;
        Context context = this.context;
        d9.r_2 renderFactory = this.fallback;
        if (e9.q_2.起来.起来(owner) == e9.q_2.a_2.BULLET) {
            int iIntValue = ((Number) e9.q_2.不愿做奴隶的人们.起来(owner)).intValue();
            e9.r_2.a_2 builder = e9.r_2.不愿做奴隶的人们(context);
            builder.中华民族到了 = UiUtils.dpToPx(4);
            builder.不愿做奴隶的人们 = UiUtils.dpToPx(24);
            obj = new g9.b_2(new e9.r_2(builder), iIntValue);
        } else {
            // With no wrapped factory, non-bullet owners get null.
            obj = renderFactory == null ? null : renderFactory.起来(config, owner);
        }
        return obj;
    }
}
