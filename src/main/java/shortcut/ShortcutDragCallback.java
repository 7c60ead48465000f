/*
 * Lets the user reorder shortcuts by dragging; swiping does nothing. onMove shifts the dragged
 * item one neighbour at a time in the adapter's list, swapping sortValue at each step so the sort
 * values stay in position order while items move. It then tells the adapter about the move and
 * dismisses the fragment's open popup menu. onSelectedChanged lifts the dragged row visually, and
 * clearView restores it and launches an IO coroutine that saves the reordered list.
 */
package shortcut;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.db.migration.ShortcutEntity;
import app.shortcut.ItemListViewModel;
import app.shortcut.UpdateCategoriesCoroutine;
import app.ui.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlinx.coroutines.Dispatchers;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

public final class ShortcutDragCallback extends ItemTouchHelper.SimpleCallback {
	/**
	 * Shared reference, so the callback always uses whatever adapter is currently stored in it.
	 */
	public final ObjectRef<BaseQuickAdapter<ShortcutEntity, BaseViewHolder>> adapterRef;
	public final ShortcutFragment fragment;

	public ShortcutDragCallback(int dragDirs,
			ObjectRef<BaseQuickAdapter<ShortcutEntity, BaseViewHolder>> adapterRef,
			ShortcutFragment fragment) {
		// Swipe directions are 0, so swiping is disabled and onSwiped is never needed.
		super(dragDirs, 0);

		this.adapterRef = adapterRef;
		this.fragment = fragment;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}

	@Override
	public boolean onMove(
			RecyclerView recyclerView, RecyclerView.ViewHolder source,
			RecyclerView.ViewHolder target) {
		final int from = source.getAdapterPosition();
		final int to = target.getAdapterPosition();

		// 更新sort order
		if (from < to) {
			// Example: from 1 to 3 swaps indices 1↔2 then 2↔3, so the item ends at 3 and the sort
			// values at indices 1..3 keep their original order by position.
			for (int i = from; i < to; i++) {
				Collections.swap(adapterRef.element.getData(), i, i + 1);

				ShortcutEntity item1 = adapterRef.element.getData().get(i);
				ShortcutEntity item2 = adapterRef.element.getData().get(i + 1);
				long t = item1.sortValue;
				item1.sortValue = item2.sortValue;
				item2.sortValue = t;
			}
		} else {
			// Also handles from == to: the loop does not run and only the notify below happens.
			for (int i = from; i >= to + 1; i--) {
				Collections.swap(adapterRef.element.getData(), i, i - 1);

				ShortcutEntity item1 = adapterRef.element.getData().get(i);
				ShortcutEntity item2 = adapterRef.element.getData().get(i - 1);
				long t = item1.sortValue;
				item1.sortValue = item2.sortValue;
				item2.sortValue = t;
			}
		}

		adapterRef.element.notifyItemMoved(from, to);
		// A menu left open would point at a row that has just moved.
		PopupMenu popupMenu = fragment.popupMenu;
		if (popupMenu != null) {
			popupMenu.dismiss();
		}

		return true;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		View itemView = viewHolder == null ? null : viewHolder.itemView;
		if (itemView == null) return;
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			itemView.setScaleX(1.03f);
			itemView.setScaleY(1.03f);
			itemView.setTranslationY(UiUtils.dpToPx(8));
			itemView.setAlpha(0.5f);
		}
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		View itemView = viewHolder.itemView;
		itemView.setScaleX(1f);
		itemView.setScaleY(1f);
		itemView.setTranslationY(0f);
		itemView.setAlpha(1f);

		// persist the new order in the background
		ItemListViewModel viewModel = fragment.getScope();
		// The same list the adapter holds, already reordered and with swapped sortValues.
		List list = adapterRef.element.getData();
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
				Dispatchers.getIO().plus(viewModel.getExceptionHandler()), CoroutineStart.DEFAULT,
				new UpdateCategoriesCoroutine(list, null));
	}
}
