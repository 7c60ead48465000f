/*
 * Declares coroutine-style data operations on ShortcutEntity rows: batch and single insert, batch
 * update, delete, and lookup by category, each delivering its result through the given
 * Continuation.
 */
package app.db.migration;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ShortcutDao2 {

    public Object insertAll(List<ShortcutEntity> entities, Continuation<? super List<Long>>
            continuation);

    public Object updateAll(List<ShortcutEntity> entities, Continuation<? super Integer> continuation);

    public Object insert(ShortcutEntity entity, Continuation<? super Long> continuation);

    public Object delete(ShortcutEntity entity, Continuation<? super Integer> continuation);

    public Object getByCategoryId(int categoryId, Continuation<? super List<ShortcutEntity>> continuation);
}
