/*
 * Holder for one shortcut row of schema version 2 that can also mark key codes in its bitmap.
 */
package app.db.migration;

/**
 * A shortcut row of schema version 2: the keys are one bitmap, byte 0 for codes 224-231 and bit
 * (code+7)%8 of byte (code+7)/8 for the other codes.
 */
public final class ShortcutRowV2 {

    public final Integer id;

    public final int categoryId;

    public final String name;

    public final int color;

    public final long sortValue;

    public final byte[] byteData;

    public ShortcutRowV2(Integer id, int categoryId, String name, int color, long sortValue,
            byte[] byteData) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.color = color;
        this.sortValue = sortValue;
        this.byteData = byteData;
    }

    /**
     * Sets bits only and never clears them, so a repeated key leaves the same bitmap; key 0 is
     * skipped. byteData must be long enough: a key k outside 224 to 231 needs more than (k+7)/8
     * bytes, or the write throws.
     */
    public void encodeKeys(int... keys) {
        for (int key : keys) {
            if (key == 0) {
                continue;
            }
            int index;
            int bit;
            if (key >= 224 && key < 232) {
                index = 0;
                bit = key - 224;
            } else {
                // Example: key 4 gives index 11/8 = 1 and bit 11%8 = 3, so byte 1 gets 0x08. Key
                // 225 takes the branch above and sets bit 1 of byte 0.
                index = (key + 7) / 8;
                bit = (key + 7) % 8;
            }
            byteData[index] = (byte) (byteData[index] | (1 << bit));
        }
    }
}
