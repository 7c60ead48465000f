/*
 * Room migration from schema 3 to 4 that adds a non-null integer layoutType column to category and
 * gives existing rows 0.
 */
package app.db.migration;

public final class CategoryMigration3To4 extends androidx.room.migration.Migration {
    public CategoryMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase connection) {
        connection.execSQL("ALTER TABLE category ADD COLUMN layoutType INTEGER NOT NULL DEFAULT 0");
    }
}
