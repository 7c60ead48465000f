/*
 * Room migration from schema 5 to 6 that inserts an icon column into the shortcut table. It reads
 * and parses every row, drops and recreates the table with a non-null text icon column between
 * color and sortValue, then inserts each row again with an empty icon. The tasks are re-serialized
 * by the same registry-aware Gson mapper. Unparsable task JSON is reported and becomes an empty
 * list, and any other exception is logged and reported before migrate returns normally.
 */
package app.db.migration;

import android.database.Cursor;
import android.text.TextUtils;

import com.microsoft.appcenter.crashes.Crashes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.shortcut.Item;
import app.shortcut.ShortcutItem;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.TextItem;
import app.shortcut.TimeItem;
import app.ui.ItemTypeRegistry;

public final class ShortcutMigration5To6 extends androidx.room.migration.Migration {
    public ShortcutMigration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase connection) {
        try {
            ItemTypeRegistry<Item> registry = new ItemTypeRegistry<>(Item.class, "type", true);
            registry.register(ShortcutKeyTask.class, "0");
            registry.register(TextItem.class, "1");
            registry.register(TimeItem.class, "2");
            registry.register(ShortcutItem.class, "3");


            // JSON mapper with the task type registry as its only added factory
            com.google.gson.LongSerializationPolicy longPolicy = com.google.gson.LongSerializationPolicy.DEFAULT;
            com.google.gson.FieldNamingPolicy namingPolicy = com.google.gson.FieldNamingPolicy.IDENTITY;
            HashMap typeAdapters = new HashMap<>();
            ArrayList<com.google.gson.TypeAdapterFactory> factories = new ArrayList<>();
            ArrayList hierarchyFactories = new ArrayList<>();
            factories.add(registry);
            int size = factories.size();
            int capacity = hierarchyFactories.size() + size + 3;
            ArrayList allFactories = new ArrayList<>(capacity);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchy);
            allFactories.addAll(reversedHierarchy);
            com.google.gson.Gson mapper = new com.google.gson.GsonBuilder().setFieldNamingPolicy(namingPolicy).setLongSerializationPolicy(longPolicy)
                    .registerTypeAdapterFactory(registry).create();

            // fromJson builds the task list from this type, and the result is later cast to
            // ArrayList<Item>.
            Type type = (new ItemListToken()).getType();
            List<OldShortcutEntity4> oldEntities = new ArrayList<OldShortcutEntity4>();

            Cursor cursor = connection.query("select * from shortcut;");
            try {
                while (cursor.moveToNext()) {
                    Integer id = cursor.getInt(0);
                    int categoryId = cursor.getInt(1);
                    String name = cursor.getString(2);
                    int color = cursor.getInt(3);
                    long sortValue = cursor.getLong(4);
                    String json = cursor.getString(5);

                    ArrayList<Item> tasks;
                    // Null or empty tasks text skips parsing, so such a row is written back with
                    // an empty JSON list.
                    if (TextUtils.isEmpty(json)) {
                        tasks = new ArrayList<>();
                    } else {
                        try {
                            tasks = (ArrayList<Item>) mapper.fromJson(json, type);
                        } catch (Exception parseError) {
                            RuntimeException error = new RuntimeException(json, parseError);
                            Crashes.getInstance().saveUncaughtException(Thread.currentThread(), error);
                            tasks = new ArrayList<>();
                        }
                    }

                    oldEntities.add(new OldShortcutEntity4(id, categoryId, name, color, sortValue, tasks));
                }
            } catch (Throwable cause) {
                try {
                    throw cause;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, cause);
                }
            }

            kotlin.io.CloseableKt.closeFinally(cursor, null);
            // All rows must already be in oldEntities at this point, since the drop removes the
            // only stored copy of them.
            connection.execSQL("drop table shortcut;");
            // Column order matters: the INSERT below lists icon right after color, matching this
            // definition.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `icon` TEXT NOT NULL, `sortValue` INTEGER NOT NULL, `tasks` TEXT NOT NULL)");

            List<ShortcutEntity> newEntities = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(oldEntities, 10));

            for (OldShortcutEntity4 oldEntity : oldEntities) {
                // Every migrated shortcut gets "" as its icon, which satisfies the NOT NULL
                // constraint without needing a value from the old rows.
                newEntities.add(new ShortcutEntity(oldEntity.id, oldEntity.categoryId
                        , oldEntity.name, oldEntity.color, "", oldEntity.sortValue, oldEntity.tasks));
            }

            for (ShortcutEntity entity : newEntities) {
                // INSERT OR REPLACE with the original id keeps ids stable. Tasks are written with
                // toJson, so this round trip also normalises the stored JSON to the mapper's
                // output format.
                connection.execSQL("INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`icon`,`sortValue`," +
                                "`tasks`) VALUES (?,?,?,?,?,?,?);",
                        new Object[]{entity.id, entity.categoryId, entity.name,
                                entity.color, entity.icon, entity.sortValue, mapper.toJson(entity.tasks)});
            }
        } catch (Exception e) {
            // A failure after the drop leaves the recreated table holding only the rows inserted
            // so far, while migrate still returns normally.
            timber.log.Timber.tag("wt-code").e(e);
            Crashes.getInstance().saveUncaughtException(Thread.currentThread(), e);
        }
    }
}
