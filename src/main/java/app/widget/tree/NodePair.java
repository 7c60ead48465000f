package app.widget.tree;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only self is null-checked; origin may be null, and self becomes target.
 */
public final class NodePair implements NestedScrollConnection {
    public NestedScrollConnection origin;
    public NestedScrollConnection target;

    public NodePair(NestedScrollConnection origin, NestedScrollConnection self) {
        Intrinsics.checkNotNullParameter(self, "self");
        this.origin = origin;
        this.target = self;
    }
}
