/*
 * Room database at schema version 6, reached through one lazily built, process-wide instance.
 * getInstance builds it under double-checked locking on the class and registers the migrations 1
 * to 2, 2 to 3, 3 to 4, 4 to 5 and 5 to 6. A file at any older version is therefore upgraded step
 * by step. items and shortcuts are aliases for the two DAOs.
 */
package app.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.migration.CategoryEntity;
import app.db.migration.CategoryMigration3To4;
import app.db.migration.ShortcutDao;
import app.db.migration.ShortcutDao2;
import app.db.migration.ShortcutEntity;
import app.db.migration.ShortcutMigration1To2;
import app.db.migration.ShortcutMigration2To3;
import app.db.migration.ShortcutMigration4To5;
import app.db.migration.ShortcutMigration5To6;

/**
 * The shortcut database: table category (ShortcutDao) and table shortcut (ShortcutDao2).
 */
@Database(entities = {CategoryEntity.class, ShortcutEntity.class}, version = 6)
public abstract class AppDatabase extends RoomDatabase {

    public static final String NAME = "shortcut.db";

    // volatile makes the instance written inside the lock visible to threads that read it without
    // locking.
    private static volatile AppDatabase instance;

    public abstract ShortcutDao shortcutDao();

    public abstract ShortcutDao2 shortcutDao2();

    public final ShortcutDao items() {
        return shortcutDao();
    }

    public final ShortcutDao2 shortcuts() {
        return shortcutDao2();
    }

    public static AppDatabase getInstance(Context context) {
        AppDatabase database = instance;
        if (database == null) {
            synchronized (AppDatabase.class) {
                database = instance;
                if (database == null) {
                    // The application context is used so the singleton does not hold on to the
                    // activity or service that first asked for it.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME)
                            .addMigrations(new ShortcutMigration1To2(), new ShortcutMigration2To3(),
                                    new CategoryMigration3To4(), new ShortcutMigration4To5(),
                                    new ShortcutMigration5To6())
                            .build();
                    instance = database;
                }
            }
        }
        return database;
    }
}
