/*
 * Immutable description of one keypad key: the HID id it sends, plus either a text label or a
 * drawable resource to show. Equality and hashing cover all three fields. Because of that,
 * renderItem's changed() checks and its remembered click action treat two equal items as the same
 * key.
 */
package numberpad;

public final class NumberPadItem {
    public final int hidId;
    public final String label;
    public final int drawable;

    // Bit 2 of defaults leaves the label unset, bit 4 leaves the drawable unset.
    public NumberPadItem(int hidId, String label, int drawable, int defaults) {
        String resolvedLabel;
        int resolvedDrawable;
        // Example: new NumberPadItem(46, "=", 0, 4) keeps the label "=" and stores -1 as drawable,
        // so -1 marks an item without an icon.
        if ((defaults & 2) != 0) {
            resolvedLabel = null;
        } else {
            resolvedLabel = label;
        }
        if ((defaults & 4) != 0) {
            resolvedDrawable = -1;
        } else {
            resolvedDrawable = drawable;
        }
        this.hidId = hidId;
        this.label = resolvedLabel;
        this.drawable = resolvedDrawable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumberPadItem)) {
            return false;
        }
        NumberPadItem other = (NumberPadItem) obj;
        if (this.hidId != other.hidId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        return this.drawable == other.drawable;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, with a null label counting as 0: hidId 42 with
        // a null label gives 40362 plus the drawable id.
        int iIntValue = Integer.hashCode(this.hidId) * 31;
        String str = this.label;
        return Integer.hashCode(this.drawable) + ((iIntValue + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("NumberPadItem(hidId=");
        stringBuilder.append(this.hidId);
        stringBuilder.append(", label=");
        stringBuilder.append(this.label);
        stringBuilder.append(", drawable=");
        return stringBuilder.append(this.drawable).append(')').toString();
    }
}
