package app.widget.tree;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher;

/**
 * Tree element that supplies the state WidgetNode compares and the scope it reads.
 */
public interface NodeHost extends Modifier.Element {
    NestedScrollConnection getCurrentState();

    NestedScrollDispatcher getScope();
}
