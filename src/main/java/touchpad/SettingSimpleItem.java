/*
 * Immutable value for one settings row: three int ids for icon, title and content, plus the click
 * handler. It provides value-based equality, hashing and a text form, and two items are equal only
 * when all four fields match.
 */
package touchpad;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingSimpleItem {
    public final int icon;
    public final int title;
    public final int content;
    public final View.OnClickListener onClickListener;

    public SettingSimpleItem(int icon, int title, int content, View.OnClickListener onClickListener) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.onClickListener = onClickListener;
    }

    /**
     * Combines the fields in declaration order with the multiply-by-31 scheme. The listener's own
     * hashCode is called, so hashing needs a non-null listener.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.icon);
        result = result * 31 + Integer.hashCode(this.title);
        result = result * 31 + Integer.hashCode(this.content);
        return result * 31 + this.onClickListener.hashCode();
    }

    /**
     * The three ints are compared first as early exits. The listener is compared last with
     * Intrinsics.areEqual, which treats two nulls as equal and otherwise uses the listener's
     * equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettingSimpleItem)) {
            return false;
        } else {
            SettingSimpleItem item = (SettingSimpleItem) other;
            if (this.icon != item.icon) {
                return false;
            } else if (this.title != item.title) {
                return false;
            } else if (this.content != item.content) {
                return false;
            } else {
                return Intrinsics.areEqual(this.onClickListener, item.onClickListener);
            }
        }
    }

    /**
     * Produces text such as SettingSimpleItem(icon=1, title=2, content=3, onClickListener=…), with
     * the listener shown by its own toString.
     */
    public String toString() {
        return "SettingSimpleItem(icon=" + this.icon + ", title=" + this.title + ", content=" + this.content + ", onClickListener=" + this.onClickListener + ')';
    }
}
