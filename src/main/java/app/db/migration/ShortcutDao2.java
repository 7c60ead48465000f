package app.db.migration;

import la.d_2;

import java.util.List;

public interface ShortcutDao2 {

    public Object insertAll(List<ShortcutEntity> entities, d_2<? super List<Long>>
            continuation);

    public Object updateAll(List<ShortcutEntity> entities, d_2<? super Integer> continuation);

    public Object insert(ShortcutEntity entity, d_2<? super Long> continuation);

    public Object delete(ShortcutEntity entity, d_2<? super Integer> continuation);

    /**
     * In the implementation, results come back ordered by ascending sortValue, limited to the
     * given category.
     */
    public Object getByCategoryId(int categoryId, d_2<? super List<ShortcutEntity>> continuation);
}
