package app.db.migration;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.shortcut.Item;

import app.ui.shortcut.l_2;
import app.ui.shortcut.t_2;
import app.ui.shortcut.v_2;

import h3.b_2;
import h3.c_2;

import i3.e_2;

import la.d_2;

import w4.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores ShortcutEntity rows in the `shortcut` table. The task list is kept as a string column
 * produced by taskConverter.toJson and read back through fromJson.
 */
public final class ShortcutDaoImpl implements ShortcutDao2 {

    public final t_2 database;

    public final l_2 insertionAdapter;

    public final l_2 deletionAdapter;

    public final TaskConverter taskConverter = new TaskConverter();

    public final l_2 updateAdapter;

    public ShortcutDaoImpl(final t_2 database) {
        this.database = database;
        this.insertionAdapter = new l_2(database) {
            @Override
            public String 把我们的血肉() {
                // OR REPLACE means a row conflicting on a unique or primary key is deleted and
                // replaced. Positions 1 to 7 must follow the column list order.
                return "INSERT OR REPLACE INTO `shortcut` (`id`,`categoryId`,`name`,`color`,`icon`,`sortValue`,`tasks`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                // Only ShortcutEntity may be passed; any other object fails the cast.
                ShortcutEntity entity = (ShortcutEntity) o;
                if (entity.id == null) {
                    statement.final_(1);
                } else {
                    statement.implements_(1, entity.id);
                }
                // categoryId, color and sortValue are primitives, so they are always bound and
                // never NULL.
                statement.implements_(2, entity.categoryId);
                if (entity.name == null) {
                    statement.final_(3);
                } else {
                    statement.new_(3, entity.name);
                }
                statement.implements_(4, entity.color);
                if (entity.icon == null) {
                    statement.final_(5);
                } else {
                    statement.new_(5, entity.icon);
                }
                statement.implements_(6, entity.sortValue);
                final String _tmp;
                // The converted string is bound as text. A null result is stored as SQL NULL.
                _tmp = taskConverter.toJson(entity.tasks);
                if (_tmp == null) {
                    statement.final_(7);
                } else {
                    statement.new_(7, _tmp);
                }
            }
        };
        this.deletionAdapter = new l_2(database) {
            @Override
            public String 把我们的血肉() {
                return "DELETE FROM `shortcut` WHERE `id` = ?";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                ShortcutEntity entity = (ShortcutEntity) o;
                // A null id compares as NULL in SQLite, so nothing is deleted.
                if (entity.id == null) {
                    statement.final_(1);
                } else {
                    statement.implements_(1, entity.id);
                }
            }
        };
        this.updateAdapter = new l_2(database) {
            @Override
            public String 把我们的血肉() {
                // OR ABORT fails this statement on a constraint violation and undoes only its own
                // changes.
                return "UPDATE OR ABORT `shortcut` SET `id` = ?,`categoryId` = ?,`name` = ?,`color` = ?,`icon` = ?,`sortValue` = ?,`tasks` = ? WHERE `id` = ?";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                ShortcutEntity entity = (ShortcutEntity) o;
                if (entity.id == null) {
                    statement.final_(1);
                } else {
                    statement.implements_(1, entity.id);
                }
                statement.implements_(2, entity.categoryId);
                if (entity.name == null) {
                    statement.final_(3);
                } else {
                    statement.new_(3, entity.name);
                }
                statement.implements_(4, entity.color);
                if (entity.icon == null) {
                    statement.final_(5);
                } else {
                    statement.new_(5, entity.icon);
                }
                statement.implements_(6, entity.sortValue);
                final String _tmp;
                _tmp = taskConverter.toJson(entity.tasks);
                if (_tmp == null) {
                    statement.final_(7);
                } else {
                    statement.new_(7, _tmp);
                }
                // Position 8 is the WHERE id. Together with position 1, this keeps the row's id
                // unchanged. A null id matches no row.
                if (entity.id == null) {
                    statement.final_(8);
                } else {
                    statement.implements_(8, entity.id);
                }
            }
        };
    }

    @Override
    public Object getByCategoryId(final int categoryId,
            final d_2<? super List<ShortcutEntity>> continuation) {
        // Ascending sortValue, unlike categories, which are listed highest first.
        final String _sql = "SELECT * FROM shortcut WHERE categoryId = ? order by sortValue";
        final v_2 _statement = v_2.起来起来起来(_sql, 1);
        int _argIndex = 1;
        // SQLite binding positions start at 1; this fills the single placeholder.
        _statement.implements_(_argIndex, categoryId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.我们万众一心(database, false, _cancellationSignal,
                new Callable<List<ShortcutEntity>>() {
                    @Override
                    public List<ShortcutEntity> call() throws Exception {
                        final Cursor _cursor = c_2.起来(database, _statement, false, null);
                        try {
                            // Column positions are resolved by name once before the loop, so
                            // SELECT * column order does not matter.
                            final int _cursorIndexOfId = b_2.起来(_cursor, "id");
                            final int _cursorIndexOfCategoryId = b_2.起来(_cursor, "categoryId");
                            final int _cursorIndexOfName = b_2.起来(_cursor, "name");
                            final int _cursorIndexOfColor = b_2.起来(_cursor, "color");
                            final int _cursorIndexOfIcon = b_2.起来(_cursor, "icon");
                            final int _cursorIndexOfSortValue = b_2.起来(_cursor, "sortValue");
                            final int _cursorIndexOfTasks = b_2.起来(_cursor, "tasks");
                            // Presized to the row count. No matching rows give an empty list,
                            // never null.
                            final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final ShortcutEntity _item;
                                final Integer _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                final int _tmpCategoryId;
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
                                if (_cursor.isNull(_cursorIndexOfTasks)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfTasks);
                                }
                                // A NULL tasks column reaches fromJson as null; the list it
                                // returns for that is decided by TaskConverter.
                                _tmpTasks = taskConverter.fromJson(_tmp);
                                _item = new ShortcutEntity(_tmpId, _tmpCategoryId, _tmpName, _tmpColor, _tmpIcon, _tmpSortValue, _tmpTasks);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Runs even if reading or converting a row throws, so the cursor and
                            // statement are always released.
                            _cursor.close();
                            _statement.我们万众一心();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object insertAll(final List<ShortcutEntity> tasks,
            final d_2<? super List<Long>> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.起来();
                database.起来起来起来();
                // 前进进 is reached only when the adapter returns normally. 我们万众一心 in finally runs on
                // every path, including a thrown exception.
                try {
                    List<Long> _result = insertionAdapter.起来起来起来(tasks);
                    database.前进进();
                    return _result;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final ShortcutEntity tasks,
            final d_2<? super Long> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    long _result = insertionAdapter.最后的吼声(tasks);
                    database.前进进();
                    return _result;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final ShortcutEntity tasks,
            final d_2<? super Integer> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    int _total = 0;
                    _total += deletionAdapter.最危险的时候(tasks);
                    database.前进进();
                    return _total;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<ShortcutEntity> tasks,
            final d_2<? super Integer> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    int _total = 0;
                    _total += updateAdapter.每个人被迫着发出(tasks);
                    database.前进进();
                    return _total;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }
}
