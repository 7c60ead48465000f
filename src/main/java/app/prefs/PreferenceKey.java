/*
 * Describes a preference entry by its key, its SharedPreferences instance and its default value.
 * It also gives a static check that a value class is one SharedPreferences can store.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public interface PreferenceKey<T> {
    int BEGIN = begin();

    static int begin() {
        return 0;
    }

    String getKey();

    SharedPreferences getPreferences();

    T getDefaultValue();

    static <T> void checkType(Class<T> cls) {
        TypeChecker.instance.checkSupportedType(cls);
    }

    final class TypeChecker {
        public static final TypeChecker instance = new TypeChecker();

        // Throws if the class is not one SharedPreferences can store
        public final <T> void checkSupportedType(Class<T> cls) {
            // The list holds only the five boxed types that SharedPreferences getters return, so a
            // primitive class such as int.class is rejected.
            Class[] supported = new Class[5];
            int i = 0;
            supported[0] = String.class;
            supported[1] = Boolean.class;
            supported[2] = Integer.class;
            supported[3] = Float.class;
            supported[4] = Long.class;
            Class match;
            // Linear search: match ends as the first equal entry, or as null once all five have
            // been checked.
            do {
                if (i >= 5) {
                    match = null;
                    break;
                }
                match = supported[i];
                i++;
            } while (!Intrinsics.areEqual(match, cls));
            // The exception message ends with the rejected class.
            if (match == null) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b ",
                        cls));
            }
        }
    }
}
