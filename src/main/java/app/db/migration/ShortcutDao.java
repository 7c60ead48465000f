package app.db.migration;

import java.util.List;

import la.d_2;

/**
 * Every method takes or returns CategoryEntity values and delivers its result through the
 * continuation argument.
 */
public interface ShortcutDao {
    Object insert(CategoryEntity entity, d_2<? super Long> continuation);

    Object insertAll(List<CategoryEntity> entities, d_2<? super List<Long>> continuation);

    Object delete(CategoryEntity entity, d_2<? super Integer> continuation);

    Object deleteAll(List<CategoryEntity> entities, d_2<? super Integer> continuation);

    Object getAll(d_2<? super List<CategoryEntity>> continuation);
}
