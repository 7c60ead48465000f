/*
 * Room migration from schema 1 to 2 that rebuilds the shortcut table. It reads every old row into
 * memory, parsing two comma-separated number columns into int arrays. It then gives each row a new
 * sortValue and passes the arrays to encodeKeys on a row object that starts with a 12-byte buffer.
 * Only after that does it drop and recreate the table and insert the rows again. No exception is
 * caught here, so any failure propagates out of migrate.
 */
package app.db.migration;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ShortcutMigration1To2 extends androidx.room.migration.Migration {
	public ShortcutMigration1To2() {
		super(1, 2);
	}

	@Override public void migrate(androidx.sqlite.db.SupportSQLiteDatabase connection) {
		List<ShortcutRowV1> oldEntities = new
				ArrayList<ShortcutRowV1>();

		// Base for the new sortValue column, in milliseconds since the epoch; each row adds 1
		// before use.
		long sortValue = new Date().getTime();
		Cursor cursor = connection.query("select * from shortcut;");
		try {
			// Columns are read by position, so this relies on the old table's column order from
			// select *: id, categoryId, name, color, then the two number lists.
			while (cursor.moveToNext()) {
				Integer id = Integer.valueOf(cursor.getInt(0));


				int categoryId = cursor.getInt(1);


				String name = cursor.getString(2);


				int color = cursor.getInt(3);


				// comma separated numbers, unparsable parts become 0
				Iterable<String> parts = kotlin.text.StringsKt.split(cursor.getString(4), new String[]{","}, false, 0);
				ArrayList<Integer> numbers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
				for (String part : parts) {
					Integer number = kotlin.text.StringsKt.toIntOrNull(part);
					numbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
				}

				// An empty column gives one empty part, so "" becomes [0]; "3,x,5" becomes [3, 0,
				// 5].
				int[] sortValues = kotlin.collections.CollectionsKt.toIntArray(numbers);


				parts = kotlin.text.StringsKt.split(cursor.getString(5), new String[]{","}, false, 0);
				numbers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
				for (String part : parts) {
					Integer number = kotlin.text.StringsKt.toIntOrNull(part);
					numbers.add(Integer.valueOf(number != null ? number.intValue() : 0));
				}

				int[] tasks = kotlin.collections.CollectionsKt.toIntArray(numbers);

				oldEntities.add(new ShortcutRowV1(id, categoryId, name, color, sortValues, tasks));
			}
		} catch(Throwable cause) {
			// On a read failure the cursor is closed with the cause attached and the error is
			// rethrown, so the close on the success path is never reached.
			try {
				throw cause;
			} finally {
				kotlin.io.CloseableKt.closeFinally(cursor, cause);
			}
		}

		kotlin.io.CloseableKt.closeFinally(cursor, null);

		List<ShortcutRowV2> newEntities = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(oldEntities, 10));
		for (ShortcutRowV1 oldEntity : oldEntities) {
			// Rows get consecutive values in cursor order: with a clock reading of 1000, three
			// rows get 1001, 1002 and 1003.
			sortValue += 1L;
			ShortcutRowV2 newEntity = new ShortcutRowV2(
					oldEntity.id,
					oldEntity.categoryId,
					oldEntity.name,
					oldEntity.color,
					sortValue,
					new byte[12]
			);

			// Arrays.copyOf passes new arrays, so nothing encodeKeys does to them changes the
			// arrays held by oldEntity.
			newEntity.encodeKeys(Arrays.copyOf(oldEntity.sortValues, oldEntity.sortValues.length));
			newEntity.encodeKeys(Arrays.copyOf(oldEntity.tasks, oldEntity.tasks.length));

			newEntities.add(newEntity);
		}

		// The table is dropped only after all rows are held in newEntities, because dropping it
		// first would lose the data being converted.
		connection.execSQL("drop table shortcut;");
		connection.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `sortValue` INTEGER NOT NULL, `byteData` BLOB NOT NULL);");

		for (ShortcutRowV2 entity : newEntities) {
			connection.execSQL("INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`sortValue`,`byteData`) VALUES (?,?,?,?,?,?);",
					new Serializable[]{entity.id, entity.categoryId, entity.name,
							entity.color, entity.sortValue, (Serializable) entity.byteData});
		}
	}
}
