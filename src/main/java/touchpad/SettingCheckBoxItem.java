/*
 * Row model for a checkbox setting. It holds the icon, title and content values passed to
 * CheckBoxListItem.setContent, the current checked state, and the listener the adapter attaches
 * after binding. Equality and hashing cover all five fields, including the mutable checked flag.
 */
package touchpad;

import android.widget.CompoundButton;

import app.bluetooth.LongPrefUtils;

import java.util.Objects;

public final class SettingCheckBoxItem {
    public final int icon;
    public final int title;
    public final int content;
    /**
     * Mutable yet part of equals and hashCode, so changing it while the item sits in a hashed
     * collection makes it unfindable there.
     */
    public boolean checked;
    public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public SettingCheckBoxItem( int icon, int title, int content,boolean checked,  CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.checked = checked;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingCheckBoxItem)) {
            return false;
        }
        SettingCheckBoxItem that = (SettingCheckBoxItem) other;
        if (this.icon != that.icon) {
            return false;
        }
        if (this.title != that.title) {
            return false;
        }
        if (this.content != that.content) {
            return false;
        }
        if (this.checked != that.checked) {
            return false;
        }
        // Lambdas and most listeners compare by identity, so two rows built with separate listener
        // instances are unequal.
        if (!Objects.equals(this.onCheckedChangeListener, that.onCheckedChangeListener)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // checked adds 1 or 0 before the last multiply by 31. The listener is dereferenced, so a
        // null listener makes hashCode throw NullPointerException even though equals accepts it.
        return (((LongPrefUtils.hashMix(this.content, LongPrefUtils.hashMix(this.title, Integer.hashCode(this.icon) * 31, 31), 31) + (this.checked ? 1 : 0)) * 31) + this.onCheckedChangeListener.hashCode());
    }

    @Override
    public String toString() {
        // Gives, for example, "SettingCheckBoxItem(icon=1, title=2, content=3, checked=true,
        // onCheckedChangeListener=...)".
        return new StringBuilder("SettingCheckBoxItem(icon=").append(this.icon).append(", title=").append(this.title).append(", content=").append(this.content).append(", checked=").append(this.checked).append(", onCheckedChangeListener=").append(this.onCheckedChangeListener).append(')').toString();
    }
}
