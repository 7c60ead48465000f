package app.crash;

import com.microsoft.appcenter.crashes.Crashes;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only file names with ".dmp" as extension.
 */
public class CrashDumpFilter implements FilenameFilter {
    public CrashDumpFilter(Crashes crashes) {
    }

    @Override
    public boolean accept(File pathname, String filename) {
        // The suffix match is case-sensitive, so ".DMP" is rejected; the directory is not checked.
        return filename.endsWith(".dmp");
    }
}
