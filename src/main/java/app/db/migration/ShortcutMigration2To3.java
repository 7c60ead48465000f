/*
 * Room migration from schema 2 to 3 that replaces the byteData blob column with a JSON tasks
 * column. It reads every row, drops and recreates the table, then wraps each old blob in a single
 * ShortcutKeyTask and writes the task list as JSON through a Gson mapper. That mapper knows the
 * Item subtypes through a type registry. Any exception is logged and reported to App Center, and
 * migrate then returns normally.
 */
package app.db.migration;

import android.database.Cursor;

import com.microsoft.appcenter.crashes.Crashes;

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

public final class ShortcutMigration2To3 extends androidx.room.migration.Migration {
	public ShortcutMigration2To3() {
		super(2, 3);
	}

	@Override public void migrate(androidx.sqlite.db.SupportSQLiteDatabase connection) {
		// Everything, including the drop and recreate, sits inside this try, so a failure after
		// the drop returns from migrate with the table only partly filled.
		try {
			List<ShortcutRowV2> oldEntities = new ArrayList<>();


			Cursor cursor = connection.query("select * from shortcut;");
			try {
				while (cursor.moveToNext()) {
					Integer id = Integer.valueOf(cursor.getInt(0));
					int categoryId = cursor.getInt(1);

					String name = cursor.getString(2);

					int color = cursor.getInt(3);
					long sortValue = cursor.getLong(4);
					byte[] byteData = cursor.getBlob(5);

					oldEntities.add(new ShortcutRowV2(id, categoryId, name, color, sortValue, byteData));
				}
			} catch (Throwable cause) {
				try {
					throw cause;
				} finally {
					kotlin.io.CloseableKt.closeFinally(cursor, cause);
				}
			}

			kotlin.io.CloseableKt.closeFinally(cursor, null);
			// Rows are buffered in oldEntities first, because the drop would otherwise discard the
			// blobs still to be converted.
			connection.execSQL("drop table shortcut;");
			connection.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `sortValue` INTEGER NOT NULL, `tasks` TEXT NOT NULL)");


			// The same four registrations, with labels "0" to "3" under "type", appear in the
			// 4-to-5 and 5-to-6 migrations, so JSON written here has to stay readable by their
			// mappers.
			ItemTypeRegistry<Item> registry = new ItemTypeRegistry(Item.class, "type", true);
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


			new ItemListToken();

			List<OldShortcutEntity3> newEntities = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(oldEntities, 10));

			for (ShortcutRowV2 oldEntity : oldEntities) {
				Item[] tasks = new Item[1];
				// Each shortcut gets exactly one task, a ShortcutKeyTask holding the whole old
				// blob, so an old row with a 12-byte blob becomes a one-element task list.
				tasks[0] = new ShortcutKeyTask(oldEntity.byteData, 0);
				ArrayList taskList = kotlin.collections.CollectionsKt.arrayListOf(tasks);
				newEntities.add(new OldShortcutEntity3(oldEntity.id, oldEntity.categoryId, oldEntity.name, oldEntity.color,
						oldEntity.sortValue, taskList));
			}

			for (OldShortcutEntity3 entity : newEntities) {
				// INSERT OR REPLACE with the old id keeps every shortcut's identity across the
				// rebuilt table.
				connection.execSQL("INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`sortValue`,`tasks`) VALUES (?,?,?,?,?,?);",
						new Object[]{entity.id, entity.categoryId, entity.name,
								entity.color, entity.sortValue, mapper.toJson(entity.tasks)});
			}

		} catch (Exception e) {
			// The error is both logged under the "wt-code" tag and saved as an uncaught exception,
			// so it appears in crash reports even though the app keeps running.
			timber.log.Timber.tag("wt-code").e(e);
			Crashes.getInstance().saveUncaughtException(Thread.currentThread(), e);
		}

	}
}
