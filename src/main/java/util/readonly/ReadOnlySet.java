/*
 * Provides a Set base that is always a SetView. Its size is the owner map's size for the entry
 * kind and for every other kind, and a subclass that is not a SetView fails with
 * ClassCastException.
 */
package util.readonly;

import java.util.AbstractSet;

import maps.SetView;
import markers.SetMarker;

public abstract class ReadOnlySet<E> extends AbstractSet<E> implements SetMarker {
    @Override
    public final int size() {
        SetView view = (SetView) this;
        int size;
        switch (view.kind) {
            case 0:
                size = view.owner.size;
                break;
            default:
                size = view.owner.size;
                break;
        }
        return size;
    }
}
