/*
 * Holder for one shortcut row of schema version 1, with every value fixed at construction.
 */
package app.db.migration;

/**
 * A shortcut row of schema version 1: the key codes are kept as two comma-separated number lists.
 */
public final class ShortcutRowV1 {

    public final Integer id;

    public final int categoryId;

    public final String name;

    public final int color;

    /**
     * Both int arrays are stored as given, without copying, so changes made by the caller show
     * through.
     */
    public final int[] sortValues;

    public final int[] tasks;

    public ShortcutRowV1(Integer id, int categoryId, String name, int color, int[] sortValues,
            int[] tasks) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.color = color;
        this.sortValues = sortValues;
        this.tasks = tasks;
    }
}
