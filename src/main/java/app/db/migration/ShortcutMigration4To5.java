/*
 * Room migration from schema 4 to 5 that rewrites the JSON tasks of every shortcut in place,
 * without changing the table layout. It first parses each row's tasks with a registry-aware Gson
 * mapper. Next it cuts or pads every ShortcutKeyTask byte array to exactly 14 bytes and drops
 * tasks whose type is -1. It then writes the list back with an UPDATE keyed by id. Unparsable JSON
 * is reported and replaced by an empty list, and any other exception is logged and reported before
 * migrate returns normally.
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

public final class ShortcutMigration4To5 extends androidx.room.migration.Migration {
    public ShortcutMigration4To5() {
        super(4, 5);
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


            // This is the target type passed to fromJson; the result is cast to ArrayList<Item>,
            // so the token must describe a list of Item.
            Type type = (new ItemListToken()).getType();

            List<OldShortcutEntity3> oldEntities = new ArrayList<OldShortcutEntity3>();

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
                    // TextUtils.isEmpty is true for both null and "", so a missing tasks value
                    // becomes an empty list without calling the parser.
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

                    oldEntities.add(new OldShortcutEntity3(id, categoryId, name, color, sortValue, tasks));
                }
            } catch (Throwable cause) {
                try {
                    throw cause;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, cause);
                }
            }

            kotlin.io.CloseableKt.closeFinally(cursor, null);

            // All rows are fully read and the cursor closed before any UPDATE runs, so the query
            // is never open while the table is written.
            for (OldShortcutEntity3 item : oldEntities) {
                for (Item itemTemp : item.tasks) {
                    if (itemTemp instanceof ShortcutKeyTask) {
                        // The array always ends up 14 bytes long: a 12-byte source is copied and
                        // followed by two zero bytes, while a 20-byte source keeps only its first
                        // 14 bytes. The task object is changed in place, so the later toJson call
                        // writes the new array.
                        byte[] newMd5ByteArray = new byte[14];
                        int index = 0;
                        for (byte b : ((ShortcutKeyTask) itemTemp).byteData) {
                            if (index < 14) {
                                newMd5ByteArray[index++] = b;
                            }
                        }

                        ((ShortcutKeyTask) itemTemp).byteData = newMd5ByteArray;
                    }
                }

                // tasks of type -1 are left out
                ArrayList<Item> validTasks = new ArrayList<>();
                for (Item task : item.tasks) {
                    if (task.getType() != -1) {
                        validTasks.add(task);
                    }
                }

                // Only the tasks column is written; id, categoryId, name, color and sortValue keep
                // their stored values.
                connection.execSQL("UPDATE shortcut set tasks=? where id=?",
                        new Object[]{mapper.toJson(new ArrayList<>(validTasks)), item.id});
            }

        } catch (Exception e) {
            // Rows updated before the failure stay changed, and later rows keep their old JSON.
            timber.log.Timber.tag("wt-code").e(e);
            Crashes.getInstance().saveUncaughtException(Thread.currentThread(), e);
        }
    }
}
