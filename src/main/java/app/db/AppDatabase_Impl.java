/*
 * Concrete Room database behind AppDatabase: it creates, validates and drops the category and
 * shortcut tables, tracks changes to them and lazily builds the two DAOs. Room calls
 * createOpenHelper when the database is opened. The delegate creates the tables for a new file,
 * runs the user callbacks and, after opening or migrating, checks the stored schema against the
 * expected one. clearAllTables empties both tables in one transaction.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.migration.CategoryDaoImpl;
import app.db.migration.ShortcutDao;
import app.db.migration.ShortcutDao2;
import app.db.migration.ShortcutDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Built on first use by shortcutDao and then reused; volatile lets the unlocked fast path see
     * a fully built DAO.
     */
    private volatile ShortcutDao _shortcutDao;

    private volatile ShortcutDao2 _shortcutDao2;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 6 is the schema version and must match the @Database version on AppDatabase; a file at a
        // lower version goes through the registered migrations.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // layoutType carries DEFAULT 0, so rows inserted without it get 0; validation
                // expects that same default on that column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `sortValue` INTEGER NOT NULL, `layoutType` INTEGER NOT NULL DEFAULT 0)");
                // Every shortcut column except id is NOT NULL; id is the autoincrement key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `icon` TEXT NOT NULL, `sortValue` INTEGER NOT NULL, `tasks` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row holding the identity hash.
                // That hash must equal the one passed at the end of this constructor, or Room
                // treats the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aba64ceddc7da61300202b95979d4f8e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The tables are dropped first and the callbacks' onDestructiveMigration runs
                // after, so callbacks see the emptied file.
                _db.execSQL("DROP TABLE IF EXISTS `category`");
                _db.execSQL("DROP TABLE IF EXISTS `shortcut`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the user onOpen callbacks
                // run, so a callback can already run queries that notify observers.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS content sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected column gives its name, its type, whether it is NOT NULL, its
                // position in the primary key (1 for id, 0 for the rest) and its default.
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("sortValue", new TableInfo.Column("sortValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("layoutType", new TableInfo.Column("layoutType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, "category");
                // Example: a category table whose layoutType lacks DEFAULT 0 differs in that
                // column and fails here. The message lists both the expected and the found table,
                // and Room refuses to open the database.
                if (! _infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "category(app.db.migration.CategoryEntity).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                final HashMap<String, TableInfo.Column> _columnsShortcut = new HashMap<String, TableInfo.Column>(7);
                _columnsShortcut.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("sortValue", new TableInfo.Column("sortValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShortcut.put("tasks", new TableInfo.Column("tasks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShortcut = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShortcut = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShortcut = new TableInfo("shortcut", _columnsShortcut, _foreignKeysShortcut, _indicesShortcut);
                final TableInfo _existingShortcut = TableInfo.read(_db, "shortcut");
                if (! _infoShortcut.equals(_existingShortcut)) {
                    return new RoomOpenHelper.ValidationResult(false, "shortcut(app.db.migration.ShortcutEntity).\n"
                            + " Expected:\n" + _infoShortcut + "\n"
                            + " Found:\n" + _existingShortcut);
                }
                // Both tables matched, so opening goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "aba64ceddc7da61300202b95979d4f8e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches category and shortcut, so observable queries on either table are
        // re-run after writes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category", "shortcut");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `category`");
            _db.execSQL("DELETE FROM `shortcut`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint moves WAL contents into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the connection is
            // still in one, for example an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ShortcutDao shortcutDao() {
        // Double-checked creation: the first check avoids locking once the DAO exists, and the
        // locked check keeps two threads from building two. ShortcutDao is served by
        // CategoryDaoImpl.
        if (_shortcutDao != null) {
            return _shortcutDao;
        } else {
            synchronized (this) {
                if (_shortcutDao == null) {
                    _shortcutDao = new CategoryDaoImpl(this);
                }
                return _shortcutDao;
            }
        }
    }

    @Override
    public ShortcutDao2 shortcutDao2() {
        if (_shortcutDao2 != null) {
            return _shortcutDao2;
        } else {
            synchronized (this) {
                if (_shortcutDao2 == null) {
                    // ShortcutDao2 gets a ShortcutDaoImpl by the same pattern.
                    _shortcutDao2 = new ShortcutDaoImpl(this);
                }
                return _shortcutDao2;
            }
        }
    }
}
