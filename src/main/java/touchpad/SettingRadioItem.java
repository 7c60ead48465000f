/*
 * Row model for a radio-choice setting. It holds the icon, title and content resource ids, the
 * option strings shown as buttons, the selected index, and one listener shared by every button.
 * Equality and hashing include the mutable selectIndex. The option list is compared element by
 * element.
 */
package touchpad;

import android.widget.CompoundButton;

import app.bluetooth.LongPrefUtils;

import java.util.Objects;

import java.util.List;

public final class SettingRadioItem {
    public final int icon;
    public final int title;
    public final int content;
    /**
     * Only 0 to items.size()-1 selects a button when bound. The field is mutable and part of
     * equals and hashCode.
     */
    public int selectIndex;
    public final List<String> items;
    public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public SettingRadioItem(int icon,  int title,  int content,  int selectIndex,  List<String> items,  CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.selectIndex = selectIndex;
        // The list is stored as given, so later changes to it show up in binds and in equals and
        // hashCode.
        this.items = items;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingRadioItem)) {
            return false;
        }
        SettingRadioItem that = (SettingRadioItem) other;
        if (this.icon != that.icon) {
            return false;
        }
        if (this.title != that.title) {
            return false;
        }
        if (this.content != that.content) {
            return false;
        }
        if (this.selectIndex != that.selectIndex) {
            return false;
        }
        // List.equals needs the same size and equal strings in the same order, so ["A","B"]
        // differs from ["B","A"].
        if (!Objects.equals(this.items, that.items)) {
            return false;
        }
        if (!Objects.equals(this.onCheckedChangeListener, that.onCheckedChangeListener)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // items and the listener are dereferenced, so either one being null makes hashCode throw
        // NullPointerException.
        return this.onCheckedChangeListener.hashCode() + ((this.items.hashCode() + LongPrefUtils.hashMix(this.selectIndex, LongPrefUtils.hashMix(this.content, LongPrefUtils.hashMix(this.title, Integer.hashCode(this.icon) * 31, 31), 31), 31)) * 31);
    }

    @Override
    public String toString() {
        // Gives, for example, "SettingRadioItem(icon=1, title=2, content=3, selectIndex=0,
        // items=[A, B], onCheckedChangeListener=...)".
        return new StringBuilder("SettingRadioItem(icon=").append(this.icon).append(", title=").append(this.title).append(", content=").append(this.content).append(", selectIndex=").append(this.selectIndex).append(", items=").append(this.items).append(", onCheckedChangeListener=").append(this.onCheckedChangeListener).append(')').toString();
    }
}
