package app.db.migration;

public final class CategoryMigration3To4 extends g3.b_2 {
    public CategoryMigration3To4() {
        super(3, 4);
    }

    @Override
    public void 起来(i3.a_2 connection) {
        // DEFAULT 0 gives existing rows a value, which NOT NULL requires.
        connection.for_("ALTER TABLE category ADD COLUMN layoutType INTEGER NOT NULL DEFAULT 0");
    }
}
