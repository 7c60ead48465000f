/*
 * Data access contract for CategoryEntity rows in Kotlin suspend-function form: each method takes
 * a Continuation and returns Object, with results typed Long, List<Long>, Integer or
 * List<CategoryEntity>.
 */
package app.db.migration;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ShortcutDao {
    Object insert(CategoryEntity entity, Continuation<? super Long> continuation);

    Object insertAll(List<CategoryEntity> entities, Continuation<? super List<Long>> continuation);

    Object delete(CategoryEntity entity, Continuation<? super Integer> continuation);

    Object updateAll(List<CategoryEntity> entities, Continuation<? super Integer> continuation);

    Object getAll(Continuation<? super List<CategoryEntity>> continuation);
}
