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

public final class ShortcutMigration2To3 extends g3.b_2 {
	public ShortcutMigration2To3() {
		super(2, 3);
	}

	@Override public void 起来(i3.a_2 connection) {
		// Any Exception is logged and reported, not rethrown, so it does not stop the migration.
		try {
			List<ShortcutRowV2> oldEntities = new ArrayList<>();


			Cursor cursor = connection.o("select * from shortcut;");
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
					w4.b_2.const_(cursor, cause);
				}
			}

			// Every v2 row is read and the cursor closed before the drop, which discards the old
			// data.
			w4.b_2.const_(cursor, null);
			connection.for_("drop table shortcut;");
			connection.for_("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `sortValue` INTEGER NOT NULL, `tasks` TEXT NOT NULL)");


			// Type tags "0" to "3" name the item classes inside the stored JSON; they must match
			// the same registrations in the later migrations.
			ItemTypeRegistry<Item> registry = new ItemTypeRegistry(Item.class, "type", true);
			registry.register(ShortcutKeyTask.class, "0");
			registry.register(TextItem.class, "1");
			registry.register(TimeItem.class, "2");
			registry.register(ShortcutItem.class, "3");


			// JSON mapper with the task type registry as its only added factory
			t6.f_2 excluder = t6.f_2.冒着敌人的炮火;
			r6.u_2 longPolicy = r6.u_2.DEFAULT;
			r6.b_2 namingPolicy = r6.b_2.IDENTITY;
			HashMap typeAdapters = new HashMap<>();
			ArrayList<r6.x_2> factories = new ArrayList<>();
			ArrayList hierarchyFactories = new ArrayList<>();
			factories.add(registry);
			int size = factories.size();
			// Here capacity = 0 + 1 + 3 = 4; with a single factory, reversing the list has no
			// effect.
			int capacity = hierarchyFactories.size() + size + 3;
			ArrayList allFactories = new ArrayList<>(capacity);
			allFactories.addAll(factories);
			Collections.reverse(allFactories);
			ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
			Collections.reverse(reversedHierarchy);
			allFactories.addAll(reversedHierarchy);
			r6.i_2 mapper = new r6.i_2(excluder, namingPolicy, typeAdapters, false, false, false, true, false, false, false,
					longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);


			new ItemListToken();

			List<OldShortcutEntity3> newEntities = new ArrayList<>(ja.l_2.B(oldEntities, 10));

			for (ShortcutRowV2 oldEntity : oldEntities) {
				Item[] tasks = new Item[1];
				// Each row's whole blob becomes a one-item task list holding a single
				// ShortcutKeyTask.
				tasks[0] = new ShortcutKeyTask(oldEntity.byteData, 0, 2);
				ArrayList taskList = w4.b_2.this_(tasks);
				newEntities.add(new OldShortcutEntity3(oldEntity.id, oldEntity.categoryId, oldEntity.name, oldEntity.color,
						oldEntity.sortValue, taskList));
			}

			for (OldShortcutEntity3 entity : newEntities) {
				// The tasks column stores the list as serialized by the mapper.
				connection.b("INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`sortValue`,`tasks`) VALUES (?,?,?,?,?,?);",
						new Object[]{entity.id, entity.categoryId, entity.name,
								entity.color, entity.sortValue, mapper.每个人被迫着发出(entity.tasks)});
			}

		} catch (Exception e) {
			fc.a_2.不愿做奴隶的人们("wt-code").不愿做奴隶的人们(e);
			Crashes.getInstance().super_(Thread.currentThread(), e);
		}

	}
}
