/*
 * Immutable pair of an icon resource and a tooltip id, with equality, hashing and text all built
 * from both fields.
 */
package app.toolbar;

public final class TouchMenuItem {
    public final int icon;
    public final int tooltip;

    public TouchMenuItem(int icon, int tooltip) {
        this.icon = icon;
        this.tooltip = tooltip;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TouchMenuItem(icon=");
        builder.append(this.icon);
        builder.append(", tooltip=");
        return builder.append(this.tooltip).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Mixes icon and tooltip with the usual 31 multiplier, so items that are equal by both
        // fields also hash equal.
        return (Integer.hashCode(this.icon) * 31) + Integer.hashCode(this.tooltip);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchMenuItem)) {
            return false;
        }
        TouchMenuItem touchMenuItem = (TouchMenuItem) obj;
        // Two items are equal only when both the icon and the tooltip match.
        if (this.icon == touchMenuItem.icon && this.tooltip == touchMenuItem.tooltip) {
            return true;
        }
        return false;
    }
}
