/*
 * Holds one presentation button: an id, a drawable resource, a string resource and the listener
 * that handles its click, with equality over all four.
 */
package app.draleren;

import kotlin.jvm.internal.Intrinsics;

public final class PresentationButtonItem {
    public final int id;
    public final int icon;
    public final int content;
    public final android.view.View.OnClickListener onClickListener;
    public PresentationButtonItem(final int id, final int icon, final int content, final android.view.View.OnClickListener onClickListener) {
        this.id = id;
        this.icon = icon;
        this.content = content;
        this.onClickListener = onClickListener;
    }
    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof PresentationButtonItem)) return false;
        final PresentationButtonItem that = (PresentationButtonItem) other;
        if (this.id != that.id) return false;
        if (this.icon != that.icon) return false;
        if (this.content != that.content) return false;
        // ButtonClickListener and PlayClickListener do not override equals, so items that hold
        // them match only when they share the same listener instance.
        if (!Intrinsics.areEqual(this.onClickListener, that.onClickListener)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // Folds id, icon and content with multiplier 31 and then adds the listener's hash; for
        // example id 1, icon 2 and content 3 give ((1*31+2)*31+3)*31 = 31806 plus the listener
        // hash.
        return this.onClickListener.hashCode() + (this.content + (this.icon + Integer.hashCode(this.id) * 31) * 31) * 31;
    }
    @Override
    public final String toString() {
        final StringBuilder newBuilder = new StringBuilder("PresentationButtonItem(id=");
        newBuilder.append(this.id);
        newBuilder.append(", icon=");
        newBuilder.append(this.icon);
        newBuilder.append(", content=");
        newBuilder.append(this.content);
        newBuilder.append(", onClickListener=");
        newBuilder.append(this.onClickListener);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
