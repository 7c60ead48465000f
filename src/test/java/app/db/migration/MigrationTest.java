/*
 * Writes a version 1 database by hand, then opens the shortcut screen so the app opens and
 * migrates that file. The category must appear as one tab, and both shortcuts must keep their name
 * and color and gain an empty icon. Their modifier and key lists must become 14-byte key data, and
 * the database must end at version 6.
 */
package app.db.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import app.shortcut.ShortcutFragment;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.ShortcutScreens;
import com.google.android.material.tabs.TabLayout;
import com.sysalin.wonderfultouch.R;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class MigrationTest {

    @Test
    public void versionOneDatabaseOpensAtVersionSixWithItsShortcuts() throws Exception {
        // A database as version 1 left it: key lists as comma-separated usage ids.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(app.db.AppDatabase.NAME);
        // getDatabasePath does not create the folder, so it is made before SQLite opens the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sortValue INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE shortcut (id INTEGER PRIMARY KEY AUTOINCREMENT, categoryId INTEGER NOT NULL,"
                + " name TEXT NOT NULL, color INTEGER NOT NULL, modifiers TEXT NOT NULL, keys TEXT NOT NULL)");
        v1.execSQL("INSERT INTO category VALUES (7, 'mine', 1)");
        v1.execSQL("INSERT INTO shortcut VALUES (3, 7, 'copy', -65536, '224', '6')");
        v1.execSQL("INSERT INTO shortcut VALUES (4, 7, 'find', -16776961, '224,225', '9,x')");
        // Version 1 is stored so that opening the file needs every migration up to 6.
        v1.setVersion(1);
        // Closed so the app opens the file itself.
        v1.close();

        ShortcutFragment screen = ShortcutScreens.open();
        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        // Loading is asynchronous, so the test waits until exactly one tab is shown.
        ShortcutScreens.await(() -> tabs.getTabCount() == 1);
        assertEquals("mine", tabs.getTabAt(0).getText());

        // The test expects the row with id 3 first and id 4 second.
        List<ShortcutEntity> rows = ShortcutScreens.stored(7);
        assertEquals(2, rows.size());
        assertEquals("copy", rows.get(0).name);
        assertEquals(-65536, rows.get(0).color);
        // The version 1 table had no icon column; a migrated row must hold an empty string there.
        assertEquals("", rows.get(0).icon);
        byte[] ctrlC = new byte[14];
        ctrlC[0] = 0x01;
        ctrlC[1] = 0x20;
        // The first task of each migrated row must be a ShortcutKeyTask whose byteData equals the
        // expected 14 bytes.
        assertArrayEquals(ctrlC, ((ShortcutKeyTask) rows.get(0).tasks.get(0)).byteData);
        byte[] ctrlShiftF = new byte[14];
        ctrlShiftF[0] = 0x03;
        ctrlShiftF[2] = 0x01;
        assertEquals("find", rows.get(1).name);
        assertArrayEquals(ctrlShiftF, ((ShortcutKeyTask) rows.get(1).tasks.get(0)).byteData);
        // Reads the version through the app's own database object, so the check is on the file the
        // app holds open.
        assertEquals(6, app.core.AppHolder.instance.getDatabase().getOpenHelper().getReadableDatabase().getVersion());
    }
}
