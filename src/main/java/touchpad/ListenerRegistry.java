/*
 * Keeps one static, mutable list of PointerSource objects for the whole process; INSTANCE stays
 * null.
 */
package touchpad;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE;
    public static List<PointerSource> listeners;

    static {
        INSTANCE = null;
        listeners = new ArrayList<>();
    }
}
