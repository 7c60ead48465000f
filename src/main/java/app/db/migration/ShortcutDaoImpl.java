/*
 * Reads and writes rows of the `shortcut` table through Room, implementing ShortcutDao2. The
 * constructor prepares insert-or-replace, delete-by-id and update-by-id statement adapters. The
 * write methods run these adapters inside one transaction per call through CoroutinesRoom.execute
 * and pass the result to the caller's continuation. The tasks list has no rows of its own:
 * taskConverter turns it into one string for the tasks column on write and back into an ArrayList
 * of Item on read. getByCategoryId returns one category's shortcuts in ascending sortValue order.
 */
package app.db.migration;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.shortcut.Item;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShortcutDaoImpl implements ShortcutDao2 {

    /**
     * Room database that the adapters are bound to and on which every transaction and query here
     * runs.
     */
    public final RoomDatabase database;

    /**
     * Shared by insert and insertAll, so both bind the seven columns identically.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by primary key; only the entity's id is read.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Used by both write adapters and by getByCategoryId, so the tasks column is written and read
     * with the same conversion.
     */
    public final TaskConverter taskConverter = new TaskConverter();

    /**
     * Full-row update located by id.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public ShortcutDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE: a shortcut whose id already exists replaces the stored row instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`icon`,`sortValue`,`tasks`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ShortcutEntity entity = (ShortcutEntity) o;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                // categoryId, color and sortValue are primitives and are bound with no null
                // branch; name and icon may be null and are bound as SQL NULL then.
                statement.bindLong(2, entity.categoryId);
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.name);
                }
                statement.bindLong(4, entity.color);
                if (entity.icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.icon);
                }
                statement.bindLong(6, entity.sortValue);
                final String _tmp;
                // The whole task list becomes one string in column 7. If the converter returns
                // null, the column is stored as NULL.
                _tmp = taskConverter.toJson(entity.tasks);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Only the id is bound. A null id compares as id = NULL, which matches nothing, so
                // 0 rows are deleted.
                return "DELETE FROM `shortcut` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ShortcutEntity entity = (ShortcutEntity) o;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Eight placeholders: seven SET values, then the id in the WHERE clause. OR ABORT
                // turns a constraint conflict into an exception that rolls back the enclosing
                // transaction.
                return "UPDATE OR ABORT `shortcut` SET `id` = ?,`categoryId` = ?,`name` = ?,`color` = ?,`icon` = ?,`sortValue` = ?,`tasks` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ShortcutEntity entity = (ShortcutEntity) o;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                statement.bindLong(2, entity.categoryId);
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.name);
                }
                statement.bindLong(4, entity.color);
                if (entity.icon == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.icon);
                }
                statement.bindLong(6, entity.sortValue);
                final String _tmp;
                // Same conversion as on insert, so an updated row stores its tasks in the same
                // form.
                _tmp = taskConverter.toJson(entity.tasks);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // Placeholder 8 finds the row by the entity's id; setting id to that same value
                // leaves the key unchanged. A null id matches no row and counts 0.
                if (entity.id == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.id);
                }
            }
        };
    }

    @Override
    public Object getByCategoryId(final int categoryId,
            final Continuation<? super List<ShortcutEntity>> continuation) {
        // Ascending order, unlike the category query: shortcuts with sortValue 3, 1 and 2 return
        // as 1, 2, 3.
        final String _sql = "SELECT * FROM shortcut WHERE categoryId = ? order by sortValue";
        // Pooled query object with one bind argument; it is released in the finally block so the
        // pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The category id is bound here, before the callable runs; the callable reuses this bound
        // statement.
        _statement.bindLong(_argIndex, categoryId);
        // CoroutinesRoom cancels this signal if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<ShortcutEntity>>() {
                    @Override
                    public List<ShortcutEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Each column index is resolved by name once; a missing column throws
                            // rather than reading a wrong field.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                            final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sortValue");
                            final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
                            // Presized to the row count; a category with no shortcuts yields an
                            // empty list.
                            final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final ShortcutEntity _item;
                                final Integer _tmpId;
                                // Keeps a NULL id as null; getInt by itself would report 0.
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                final int _tmpCategoryId;
                                // Read without a null check, matching the primitive categoryId,
                                // color and sortValue parameters of the ShortcutEntity
                                // constructor.
                                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final int _tmpColor;
                                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                                final String _tmpIcon;
                                if (_cursor.isNull(_cursorIndexOfIcon)) {
                                    _tmpIcon = null;
                                } else {
                                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                                }
                                final long _tmpSortValue;
                                _tmpSortValue = _cursor.getLong(_cursorIndexOfSortValue);
                                final ArrayList<Item> _tmpTasks;
                                final String _tmp;
                                // A NULL tasks column reaches fromJson as null; the list that
                                // yields depends on the converter.
                                if (_cursor.isNull(_cursorIndexOfTasks)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfTasks);
                                }
                                _tmpTasks = taskConverter.fromJson(_tmp);
                                _item = new ShortcutEntity(_tmpId, _tmpCategoryId, _tmpName, _tmpColor, _tmpIcon, _tmpSortValue, _tmpTasks);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the statement returned to the pool even if
                            // converting a row throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object insertAll(final List<ShortcutEntity> tasks,
            final Continuation<? super List<Long>> continuation) {
        // true runs the callable as a transaction on Room's transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // Stops a blocking transaction from being opened inside an active suspending
                // transaction, which could deadlock.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Returns one row id per shortcut, in input order. If any row fails,
                    // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                    // batch.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(tasks);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final ShortcutEntity tasks,
            final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the row id of the inserted or replacing row.
                    long _result = insertionAdapter.insertAndReturnId(tasks);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final ShortcutEntity tasks,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    int _total = 0;
                    // handle gives the number of rows removed, 0 or 1 when deleting by id.
                    _total += deletionAdapter.handle(tasks);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<ShortcutEntity> tasks,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    int _total = 0;
                    // Sum of rows updated over all entities. An entity whose id is absent adds 0,
                    // so two matches out of three give 2.
                    _total += updateAdapter.handleMultiple(tasks);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    // Runs on every path; if the success mark was not set, the transaction is
                    // rolled back.
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
