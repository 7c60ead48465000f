/*
 * PointerSource backed by an array of Pointer snapshots instead of a live MotionEvent. X values
 * come from pointerX, Y values from pointerY, and the size is the array length.
 */
package touchpad;

public final class PointerDataBuffer implements PointerSource {

    /**
     * Starts empty, so getSize is 0 and any index read throws ArrayIndexOutOfBoundsException until
     * an array is assigned.
     */
    public Pointer[] pointers = new Pointer[0];
    public int capacity = 3;
    public long downTime;
    public long eventTime;

    @Override
    public float getValueAt(int idx) {
        return pointers[idx].pointerX;
    }

    @Override
    public float getRawValueAt(int idx) {
        return pointers[idx].pointerY;
    }

    @Override
    public int getMode() {
        return capacity;
    }

    @Override
    public long getTimestamp() {
        // As in MotionEventAdapter, getTimestamp and setStartTime share downTime, while
        // getStartTime and setTimestamp share eventTime.
        return downTime;
    }

    @Override
    public long getStartTime() {
        return eventTime;
    }

    @Override
    public float getPressure() {
        return PointerSource.PointerAverages.averageRawValue(this);
    }

    @Override
    public void setStartTime(long v) {
        downTime = v;
    }

    @Override
    public int getSkipIndex() {
        // Index 0 is reported regardless of the contents.
        return 0;
    }

    @Override
    public float getSpeed() {
        return PointerSource.PointerAverages.averageValue(this);
    }

    @Override
    public void setTimestamp(long v) {
        eventTime = v;
    }

    @Override
    public int getSize() {
        return pointers.length;
    }
}
