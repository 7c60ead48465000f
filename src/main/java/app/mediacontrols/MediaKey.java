/*
 * Immutable record of a key string and the two ints named icon and label.
 */
package app.mediacontrols;

public final class MediaKey {
    public final String key;
    public final int icon;
    public final int label;

    public MediaKey(String key, int icon, int label) {
        this.key = key;
        this.icon = icon;
        this.label = label;
    }
}
