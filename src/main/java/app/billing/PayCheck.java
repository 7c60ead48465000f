/*
 * Gson-mapped value holding the check, id and duration strings under JSON keys of the same names.
 * Equality is by value over all three fields. @SerializedName pins the keys, so renaming a Java
 * field does not change the JSON format.
 */
package app.billing;

import hashing.HashUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import text.Strings;

public final class PayCheck {
    @SerializedName("check")
    public final String check;
    @SerializedName("id")
    public final String id;
    @SerializedName("duration")
    public final String duration;

    public PayCheck(String check, String id, String duration) {
        this.check = check;
        this.id = id;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PayCheck)) {
            return false;
        }
        PayCheck that = (PayCheck) other;
        // Intrinsics.areEqual accepts nulls, so two null fields count as equal.
        if (!Intrinsics.areEqual(this.check, that.check)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, that.duration)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from check's hash, then combines id with multiplier 31, then adds duration's hash
        // without a multiplier. Unlike equals, this needs check and duration to be non-null.
        int value = this.check.hashCode();
        value = HashUtils.combine(this.id, value * 31, 31);
        value = value + this.duration.hashCode();
        return value;
    }

    @Override
    public String toString() {
        StringBuilder builder = Strings.newBuilder("PayCheck(check=");
        builder.append(this.check).append(", id=");
        builder.append(this.id).append(", duration=");
        builder.append(this.duration).append(')');
        return builder.toString();
    }
}
