/*
 * The shared INSTANCE casts its argument to i1.o_2, passes it to h6.d_2.我们万众一心 under the name
 * "it", and returns a fixed result.
 */
package graphics.draw;

/**
 * Default callback for [DrawRequest.onDraw]; does nothing.
 */
public final class NoOpCallback extends ta.i_2 implements sa.l_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public Object throws_(Object obj) {
        h6.d_2.我们万众一心((i1.o_2) obj, "it");
        return ia.k_2.起来;
    }

    public NoOpCallback() {
        super(1);
    }
}
