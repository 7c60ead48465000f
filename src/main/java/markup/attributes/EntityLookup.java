/*
 * Reads the HTML5 named character reference map from commonmark's Html5Entities once, when the
 * class is first loaded, using reflection on a private static field. On any failure it prints the
 * stack trace and falls back to an empty map.
 */
package markup.attributes;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.commonmark.internal.util.Html5Entities;

public abstract class EntityLookup {
    public static final Map<String, String> entities;

    static {
        Map map;
        try {
            // the table's static map field is read by its name
            Field declaredField = Html5Entities.class.getDeclaredField("NAMED_CHARACTER_REFERENCES");
            declaredField.setAccessible(true);
            map = (Map) declaredField.get(null);
        } catch (Throwable e) {
            map = Collections.emptyMap();
            e.printStackTrace();
        }
        entities = map;
    }
}
