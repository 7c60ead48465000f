/*
 * Maps a crash UUID to a ".dat" file in the App Center error storage directory, and holds one
 * shared, mutable map of string properties.
 */
package app.crash;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CrashFiles {
    public static final Map<String, String> properties = new HashMap<>();

    public static File fileFor(UUID uuid) {
        return new File(com.microsoft.appcenter.crashes.utils.ErrorLogHelper.getErrorStorageDirectory(), uuid.toString() + ".dat");
    }
}
