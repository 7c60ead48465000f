/*
 * Reads and writes rows of the `category` table through Room, using the coroutine calling style in
 * which each method takes a Continuation and returns Object. The constructor prepares three
 * statement adapters: insert-or-replace, delete by id, and update by id. The write methods pass
 * entities to these adapters inside one database transaction per call, run through
 * CoroutinesRoom.execute. getAll runs a plain read query, turns each cursor row back into a
 * CategoryEntity and returns them sorted by sortValue, highest first.
 */
package app.db.migration;

import android.database.Cursor;
import android.os.CancellationSignal;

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

public final class CategoryDaoImpl implements ShortcutDao {

    /**
     * Room database that all three adapters are bound to; every transaction and query in this
     * class runs on it.
     */
    public final RoomDatabase database;

    /**
     * Shared by insert and insertAll, so single and batch inserts bind columns the same way.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Removes a row by primary key only; the entity's other fields are never read.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public CategoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE settles a key conflict by deleting the stored row and inserting the
                // new one. Inserting a category whose id already exists therefore overwrites it
                // rather than failing.
                return "INSERT OR REPLACE INTO `category` (`id`,`name`,`sortValue`,`layoutType`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                CategoryEntity entity = (CategoryEntity) o;
                // A null id is bound as SQL NULL instead of going through bindLong, which takes a
                // primitive and would throw when unboxing null.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // sortValue and layoutType are primitives, so they are bound directly with no null
                // branch.
                statement.bindLong(3, entity.sortValue);
                statement.bindLong(4, entity.layoutType);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // With a null id the WHERE clause becomes id = NULL, which is never true in SQL,
                // so nothing is deleted and handle reports 0.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                CategoryEntity entity = (CategoryEntity) o;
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
                // OR ABORT makes a constraint conflict fail the statement with an exception, which
                // then rolls back the enclosing transaction. An example is setting a name that
                // breaks a uniqueness rule.
                return "UPDATE OR ABORT `category` SET `id` = ?,`name` = ?,`sortValue` = ?,`layoutType` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                CategoryEntity entity = (CategoryEntity) o;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.sortValue);
                statement.bindLong(4, entity.layoutType);
                // Placeholder 5 is the WHERE clause, so the row is found by the entity's current
                // id; binding the same id at 1 leaves the key unchanged. A null id matches no row
                // and adds 0 to the count.
                if (entity.id == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.id);
                }
            }
        };
    }

    @Override
    public Object insertAll(final List<CategoryEntity> categories,
            final Continuation<? super List<Long>> continuation) {
        // Passing true runs the callable as a transaction on Room's transaction executor. The
        // result reaches the caller through continuation.
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // Stops a blocking transaction from being opened while a suspending Room
                // transaction is active on this thread, where it could deadlock.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Returns one row id per element, in list order. If any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back every row,
                    // so the batch is all or nothing.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(categories);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Runs on both success and failure; without the success mark set above, it
                    // rolls the transaction back.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CategoryEntity category,
            final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite row id of the inserted or replacing row.
                    long _result = insertionAdapter.insertAndReturnId(category);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final CategoryEntity category,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    int _total = 0;
                    // handle returns the number of rows removed, which is 0 or 1 for a delete by
                    // id.
                    _total += deletionAdapter.handle(category);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<CategoryEntity> categories,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    int _total = 0;
                    // handleMultiple sums the rows changed across the list. For example, three
                    // entities where one id is absent from the table give 2.
                    _total += updateAdapter.handleMultiple(categories);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<CategoryEntity>> continuation) {
        // Descending order: rows with sortValue 3, 9 and 5 come back as 9, 5, 3.
        final String _sql = "SELECT * FROM category order by sortValue desc";
        // Borrows a pooled query object with zero bind arguments. It must be released in the
        // finally block so the pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false runs the read outside a transaction. CoroutinesRoom cancels the signal if the
        // calling coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<CategoryEntity>>() {
                    @Override
                    public List<CategoryEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column indexes are looked up by name once, before the loop; a
                            // missing column throws instead of reading the wrong field.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sortValue");
                            final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutType");
                            // Presized to the row count; an empty table yields an empty list,
                            // never null.
                            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CategoryEntity _item;
                                final Integer _tmpId;
                                // The isNull check keeps a NULL id as null; getInt alone would
                                // turn it into 0.
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final long _tmpSortValue;
                                // Read without a null check because the CategoryEntity constructor
                                // takes sortValue and layoutType as primitives.
                                _tmpSortValue = _cursor.getLong(_cursorIndexOfSortValue);
                                final int _tmpLayoutType;
                                _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                                _item = new CategoryEntity(_tmpId, _tmpName, _tmpSortValue, _tmpLayoutType);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the statement released even if mapping a
                            // row throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
