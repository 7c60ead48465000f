/*
 * Immutable value of one touch pointer: index, id, x, y, pressure, size and orientation. It has
 * field-by-field equality, a hash over the same fields and a readable toString. PointerDataBuffer
 * holds these and reads x and y from them.
 */
package touchpad;

import app.bluetooth.LongPrefUtils;

import java.util.Objects;

public final class Pointer {
    public final int pointerIndex;
    public final int pointerId;
    public final float pointerX;
    public final float pointerY;
    public final float pressure;
    public final float size;
    public final float orientation;

    /**
     * Arguments are stored strictly by position: first to pointerIndex, second to pointerId, then
     * x, y, pressure, size and orientation, whatever the parameters are called.
     */
    public Pointer(int pointerId, int tool,float idx,float downTime,float downX,float downY,float x) {
        this.pointerIndex = pointerId;
        this.pointerId = tool;
        this.pointerX = idx;
        this.pointerY = downTime;
        this.pressure = downX;
        this.size = downY;
        this.orientation = x;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pointer)) {
            return false;
        }
        Pointer pointer = (Pointer) other;
        if (this.pointerIndex != pointer.pointerIndex) {
            return false;
        }
        if (this.pointerId != pointer.pointerId) {
            return false;
        }
        // Objects.equals boxes both floats and uses Float.equals, so NaN equals NaN while 0.0f and
        // -0.0f are unequal, unlike ==.
        if (!Objects.equals(this.pointerX, pointer.pointerX)) {
            return false;
        }
        if (!Objects.equals(this.pointerY, pointer.pointerY)) {
            return false;
        }
        if (!Objects.equals(this.pressure, pointer.pressure)) {
            return false;
        }
        if (!Objects.equals(this.size, pointer.size)) {
            return false;
        }
        if (!Objects.equals(this.orientation, pointer.orientation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in the same seven fields that equals compares, starting from pointerIndex and
        // ending by adding Float.hashCode of orientation, which agrees with Float.equals on NaN
        // and signed zero.
        return Float.hashCode(this.orientation) + LongPrefUtils.hashMix(this.size, LongPrefUtils.hashMix(this.pressure, LongPrefUtils.hashMix(this.pointerY, LongPrefUtils.hashMix(this.pointerX, LongPrefUtils.hashMix(this.pointerId, Integer.hashCode(this.pointerIndex) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        // Gives, for example, "Pointer(index=0, id=3, x=10.0, y=20.0, pressure=1.0, size=0.5,
        // orientation=0.0)".
        StringBuilder sb = new StringBuilder("Pointer(index=");
        sb.append(this.pointerIndex);
        sb.append(", id=");
        sb.append(this.pointerId);
        sb.append(", x=");
        sb.append(this.pointerX);
        sb.append(", y=");
        sb.append(this.pointerY);
        sb.append(", pressure=");
        sb.append(this.pressure);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", orientation=");
        return sb.append(this.orientation).append(')').toString();
    }
}
