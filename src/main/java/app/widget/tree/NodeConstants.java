/*
 * Shared empty NestedScrollConnection, used as each WidgetNode pair's initial origin.
 */
package app.widget.tree;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class NodeConstants {
    public static final NestedScrollConnection emptyNode = new NestedScrollConnection() {
    };
}
