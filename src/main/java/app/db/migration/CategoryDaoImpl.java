package app.db.migration;

import android.database.Cursor;
import android.os.CancellationSignal;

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
 * Stores CategoryEntity rows in the `category` table. Each write runs its adapter between the same
 * database calls. Each read releases its cursor and statement on every path.
 */
public final class CategoryDaoImpl implements ShortcutDao {

    public final t_2 database;

    public final l_2 insertionAdapter;

    public final l_2 deletionAdapter;

    public final l_2 updateAdapter;

    public CategoryDaoImpl(final t_2 database) {
        this.database = database;
        this.insertionAdapter = new l_2(database) {
            @Override
            public String 把我们的血肉() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `category` (`id`,`name`,`sortValue`,`layoutType`) VALUES (?,?,?,?)";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                // Only CategoryEntity may be passed here; any other object fails the cast with
                // ClassCastException.
                CategoryEntity entity = (CategoryEntity) o;
                // Positions 1 to 4 must follow the column list order in the statement above. A
                // null id is bound as SQL NULL.
                if (entity.id == null) {
                    statement.final_(1);
                } else {
                    statement.implements_(1, entity.id);
                }
                if (entity.name == null) {
                    statement.final_(2);
                } else {
                    statement.new_(2, entity.name);
                }
                // sortValue and layoutType are primitives, so they are always bound and never
                // NULL.
                statement.implements_(3, entity.sortValue);
                statement.implements_(4, entity.layoutType);
            }
        };
        this.deletionAdapter = new l_2(database) {
            @Override
            public String 把我们的血肉() {
                // Rows are matched on id only; the entity's other fields play no part in the
                // delete.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                CategoryEntity entity = (CategoryEntity) o;
                // With a null id the WHERE compares against NULL, which SQLite never treats as
                // equal, so no row is deleted.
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
                // OR ABORT makes a constraint violation fail this statement and undo only its own
                // changes. Earlier statements in the same transaction are kept.
                return "UPDATE OR ABORT `category` SET `id` = ?,`name` = ?,`sortValue` = ?,`layoutType` = ? WHERE `id` = ?";
            }

            @Override
            public void 中华民族到了(e_2 statement, Object o) {
                CategoryEntity entity = (CategoryEntity) o;
                if (entity.id == null) {
                    statement.final_(1);
                } else {
                    statement.implements_(1, entity.id);
                }
                if (entity.name == null) {
                    statement.final_(2);
                } else {
                    statement.new_(2, entity.name);
                }
                statement.implements_(3, entity.sortValue);
                statement.implements_(4, entity.layoutType);
                // id is bound twice: position 1 sets the column and position 5 picks the row, so
                // the row keeps its id. A null id at position 5 matches no row.
                if (entity.id == null) {
                    statement.final_(5);
                } else {
                    statement.implements_(5, entity.id);
                }
            }
        };
    }

    @Override
    public Object insertAll(final List<CategoryEntity> categories,
            final d_2<? super List<Long>> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.起来();
                database.起来起来起来();
                // 前进进 is reached only when the adapter call returns normally. 我们万众一心 sits in
                // finally, so it runs on every path, including a thrown exception.
                try {
                    List<Long> _result = insertionAdapter.起来起来起来(categories);
                    database.前进进();
                    return _result;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CategoryEntity category,
            final d_2<? super Long> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    long _result = insertionAdapter.最后的吼声(category);
                    database.前进进();
                    return _result;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final CategoryEntity category,
            final d_2<? super Integer> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    int _total = 0;
                    _total += deletionAdapter.最危险的时候(category);
                    database.前进进();
                    return _total;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final List<CategoryEntity> categories,
            final d_2<? super Integer> continuation) {
        return a_2.冒着敌人的炮火(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.起来();
                database.起来起来起来();
                try {
                    int _total = 0;
                    _total += updateAdapter.每个人被迫着发出(categories);
                    database.前进进();
                    return _total;
                } finally {
                    database.我们万众一心();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final d_2<? super List<CategoryEntity>> continuation) {
        // Highest sortValue first.
        final String _sql = "SELECT * FROM category order by sortValue desc";
        final v_2 _statement = v_2.起来起来起来(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.我们万众一心(database, false, _cancellationSignal,
                new Callable<List<CategoryEntity>>() {
                    @Override
                    public List<CategoryEntity> call() throws Exception {
                        final Cursor _cursor = c_2.起来(database, _statement, false, null);
                        try {
                            // Column positions are resolved by name once, before the loop, so the
                            // column order returned by SELECT * does not matter.
                            final int _cursorIndexOfId = b_2.起来(_cursor, "id");
                            final int _cursorIndexOfName = b_2.起来(_cursor, "name");
                            final int _cursorIndexOfSortValue = b_2.起来(_cursor, "sortValue");
                            final int _cursorIndexOfLayoutType = b_2.起来(_cursor, "layoutType");
                            // Presized to the row count. An empty table gives an empty list, never
                            // null.
                            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CategoryEntity _item;
                                final Integer _tmpId;
                                // id and name are nullable, so NULL is checked first; getInt and
                                // getString alone cannot tell NULL apart for the Integer field.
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
                                _tmpSortValue = _cursor.getLong(_cursorIndexOfSortValue);
                                final int _tmpLayoutType;
                                _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                                _item = new CategoryEntity(_tmpId, _tmpName, _tmpSortValue, _tmpLayoutType);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Runs even if reading a row throws, so the cursor and statement are
                            // always released.
                            _cursor.close();
                            _statement.我们万众一心();
                        }
                    }
                }, continuation);
    }
}
