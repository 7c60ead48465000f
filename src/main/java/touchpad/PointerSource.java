/*
 * Exposes a pointer's mode, its indexed values and raw values, and its timestamps. PointerAverages
 * turns these into a mean over all indices, leaving one index out in mode 6.
 */
package touchpad;

public interface PointerSource {
    int getMode();

    int getSkipIndex();

    float getPressure();

    float getSpeed();

    float getValueAt(int index);

    int getSize();

    float getRawValueAt(int index);

    long getTimestamp();

    void setTimestamp(long time);

    long getStartTime();

    void setStartTime(long time);

    static final class PointerAverages {
        /**
         * Sums getValueAt over 0..size-1 and divides by the count. With values 2, 4, 9, mode 6 and
         * skip index 1, this gives 11 / 2 = 5.5; in any other mode it gives 15 / 3 = 5.
         */
        public static float averageValue(PointerSource source) {
            int mode = source.getMode();
            int index = 0;
            int skipping;
            if (mode == 6) {
                skipping = 1;
            } else {
                skipping = 0;
            }

            // In mode 6 the value at getSkipIndex() is left out of the average
            int skipIndex;
            if (skipping != 0) {
                skipIndex = source.getSkipIndex();
            } else {
                skipIndex = -1;
            }

            float sum = 0.0F;
            int size = source.getSize();

            for (; index < size; ++index) {
                if (skipIndex != index) {
                    sum += source.getValueAt(index);
                }
            }

            // Mode 6 always divides by size − 1, so getSkipIndex() must lie in 0..size-1 for the
            // divisor to match the summed values. A size of 0, or of 1 in mode 6, divides 0 by 0
            // and returns NaN.
            if (skipping != 0) {
                --size;
            }

            return sum / (float) size;
        }

        /**
         * Same rules as averageValue, applied to getRawValueAt.
         */
        public static float averageRawValue(PointerSource source) {
            int mode = source.getMode();
            int index = 0;
            int skipping;
            if (mode == 6) {
                skipping = 1;
            } else {
                skipping = 0;
            }

            int skipIndex;
            if (skipping != 0) {
                skipIndex = source.getSkipIndex();
            } else {
                skipIndex = -1;
            }

            float sum = 0.0F;
            int size = source.getSize();

            for (; index < size; ++index) {
                if (skipIndex != index) {
                    sum += source.getRawValueAt(index);
                }
            }

            if (skipping != 0) {
                --size;
            }

            return sum / (float) size;
        }
    }
}
