/*
 * Declares edits on a tree of N nodes: descending, ascending, indexed insert, move and remove,
 * plus clearing.
 */
package app.cardview;

public interface TreeEditor<N> {
    void clear();

    void down(N node);

    void up();

    void beginChanges();

    void move(int from, int to, int count);

    void remove(int index, int count);

    N getCurrent();

    void insertDown(int index, N node);

    void insertUp(int index, N node);

    void endChanges();
}
