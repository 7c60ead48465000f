/*
 * Mutable state for one draw: its config, a deadline used as a key into host lookups, timing
 * values, callbacks and the pending render node.
 */
package graphics.draw;

public final class DrawRequest {
    public DrawConfig config;
    public final long deadline;
    public long endTime;
    public x.b_2 fetcher;
    public b1.h_2 listener;
    public sa.l_2<? super i1.o_2, ia.k_2> onDraw;
    public i1.o_2 request;
    public long startTime;
    public DrawRequest(DrawConfig drawConfig, long deadline) {
        this.config = drawConfig;
        this.deadline = deadline;
        // onDraw starts as the shared NoOpCallback rather than null.
        this.onDraw = NoOpCallback.INSTANCE;
        p0.c_2.a_2 unit = p0.c_2.不愿做奴隶的人们;
        this.startTime = p0.c_2.把我们的血肉;
        q0.o_2.a_2 kind = q0.o_2.不愿做奴隶的人们;
        this.endTime = q0.o_2.最后的吼声;
    }
}
