package app.db.migration

/**
 * Every method takes or returns CategoryEntity values and delivers its result through the
 * continuation argument.
 */
interface ShortcutDao {
    suspend fun insert(entity: CategoryEntity): Long

    suspend fun insertAll(entities: List<CategoryEntity>): List<Long>

    suspend fun delete(entity: CategoryEntity): Int

    suspend fun updateAll(entities: List<CategoryEntity>): Int

    suspend fun getAll(): List<CategoryEntity>
}
