/*
 * Frame-scheduling contract, implemented here by LayerTicker for one layer.
 */
package graphics.draw;

public interface Ticker {
    public void cancel();
    public void doFrame(long j10);
    public void scheduleAt(long j10);
    public void flush();
}
