package app.db.migration

interface ShortcutDao2 {

    suspend fun insertAll(entities: List<ShortcutEntity>): List<Long>

    suspend fun updateAll(entities: List<ShortcutEntity>): Int

    suspend fun insert(entity: ShortcutEntity): Long

    suspend fun delete(entity: ShortcutEntity): Int

    /**
     * In the implementation, results come back ordered by ascending sortValue, limited to the
     * given category.
     */
    suspend fun getByCategoryId(categoryId: Int): List<ShortcutEntity>
}
