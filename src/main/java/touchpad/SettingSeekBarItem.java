/*
 * Row model for a slider setting. It holds a header icon, optional side icons, title and content
 * resource ids, the current value and its change listener. value is the only mutable field, and
 * like the rest it takes part in equals and hashCode, so changing it alters the hash.
 */
package touchpad;

import app.bluetooth.LongPrefUtils;

import com.google.android.material.slider.Slider;

import java.util.Objects;

public final class SettingSeekBarItem {
    public final int icon;
    /**
     * 0 means no icon on that side, and the adapter then leaves that image untouched.
     */
    public final int leftIcon;
    public final int rightIcon;
    public final int title;
    /**
     * 0 hides the subtitle view in the adapter.
     */
    public final int content;
    /**
     * Expected from 0 to 1 in 0.1 steps, the range and step the adapter gives the Slider.
     */
    public float value;
    public final Slider.OnChangeListener onChangeListener;

    public SettingSeekBarItem( int icon,  int leftIcon,  int rightIcon,  int title,  int content,  float value,  Slider.OnChangeListener onChangeListener) {
        this.icon = icon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.title = title;
        this.content = content;
        this.value = value;
        this.onChangeListener = onChangeListener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingSeekBarItem)) {
            return false;
        }
        SettingSeekBarItem that = (SettingSeekBarItem) other;
        if (this.icon != that.icon) {
            return false;
        }
        if (this.leftIcon != that.leftIcon) {
            return false;
        }
        if (this.rightIcon != that.rightIcon) {
            return false;
        }
        if (this.title != that.title) {
            return false;
        }
        if (this.content != that.content) {
            return false;
        }
        // Compared as boxed Floats, so NaN equals NaN and 0.0f differs from -0.0f.
        if (!Objects.equals(this.value, that.value)) {
            return false;
        }
        if (!Objects.equals(this.onChangeListener, that.onChangeListener)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // onChangeListener is dereferenced, so a null listener makes hashCode throw
        // NullPointerException while equals tolerates it.
        return this.onChangeListener.hashCode() + LongPrefUtils.hashMix(this.value, LongPrefUtils.hashMix(this.content, LongPrefUtils.hashMix(this.title, LongPrefUtils.hashMix(this.rightIcon, LongPrefUtils.hashMix(this.leftIcon, Integer.hashCode(this.icon) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        // Gives, for example, "SettingSeekBarItem(icon=1, leftIcon=0, rightIcon=0, title=2,
        // content=3, value=0.5, onChangeListener=...)".
        StringBuilder sb = new StringBuilder("SettingSeekBarItem(icon=");
        sb.append(this.icon);
        sb.append(", leftIcon=");
        sb.append(this.leftIcon);
        sb.append(", rightIcon=");
        sb.append(this.rightIcon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", onChangeListener=");
        sb.append(this.onChangeListener);
        sb.append(')');
        return sb.toString();
    }
}
