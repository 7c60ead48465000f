/*
 * Shows the shortcuts of one category, given by the "CATEGORY_ID" argument, in a RecyclerView.
 * onViewCreated puts an adapter in a shared ObjectRef and hands that reference to two LiveData
 * observers and to the drag callback, so all of them see the same adapter. applyPadding picks
 * padding from layoutMode and adds bottom space when the HID connection state is 0; it runs again
 * on configuration changes. showPopupMenu keeps the menu in a field so a drag can dismiss it. The
 * two lazy values look up their objects through UiUtils on first use.
 */
package shortcut;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.MultiCallback;
import app.db.migration.ShortcutEntity;
import app.shortcut.ItemListViewModel;
import app.ui.UiUtils;
import app.ui.shortcut.ColorSelectHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import kotlin.LazyKt;

import com.google.android.material.shape.MaterialShapeDrawable;

import kotlin.Lazy;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.functions.Function0;

import com.mikepenz.iconics.IconicsDrawable;

public final class ShortcutFragment extends Fragment {

	public static final int EXTRA_BOTTOM_PADDING = 0;

	public RecyclerView recyclerView;

	/**
	 * Last menu shown by showPopupMenu; ShortcutDragCallback dismisses it when a drag moves an
	 * item.
	 */
	public PopupMenu popupMenu;

	/**
	 * Selects the padding set in applyPadding; values 0 to 5 are handled, others give zero
	 * padding.
	 */
	public int layoutMode;

	/**
	 * Evaluated on first getValue, not in the constructor; storeLazy yields the
	 * BluetoothHidViewModel and scopeLazy the object getScope casts to ItemListViewModel.
	 */
	public final Lazy storeLazy;
	public final Lazy scopeLazy;

	public ShortcutFragment() {
		super(R.layout.item_shortcut_pager);
		storeLazy = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getHidViewModel();
			}
		});
		scopeLazy = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return UiUtils.getFragmentViewModelOwner(ShortcutFragment.this).getSettingsStore();
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Bundle.getInt returns 0 for a missing key, so categoryId is null only when there is no
		// arguments bundle.
		Integer categoryId = arguments == null ? null : arguments.getInt("CATEGORY_ID");
		if (categoryId == null) return;

		RecyclerView recyclerView = this.recyclerView = view.findViewById(R.id.shortcut_content);
		// ObjectRef lets the observers and the drag callback share one mutable adapter slot.
		ObjectRef<BaseQuickAdapter<ShortcutEntity, BaseViewHolder>> adapterRef = new ObjectRef();
		adapterRef.element = new ShortcutPlainAdapter();

		getScope().items.observe(getViewLifecycleOwner(),
				new ShortcutTypeObserver(this, adapterRef, categoryId));

		getScope().getPagesLiveData(categoryId).observe(
				getViewLifecycleOwner(), new MultiCallback(adapterRef, 5));

		// drag listener
		ItemTouchHelper touchHelper = new ItemTouchHelper(
				new ShortcutDragCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
						| ItemTouchHelper.START | ItemTouchHelper.END, adapterRef, this));
		// Dragging is allowed up, down, start and end, so items can move in any direction.
		touchHelper.attachToRecyclerView(recyclerView);
	}

	public final void applyPadding() {
		int[] padding;
		// Example: mode 0 gives 16dp left, right and bottom with no top; modes 2 and 3 give 8dp
		// all round, 4 and 5 give 4dp.
		switch (layoutMode) {
			case 1:
				padding = new int[]{0, 0, 0, 0};
				break;
			case 2:
			case 3:
				padding = new int[]{UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8), UiUtils.dpToPx(8)};
				break;
			case 4:
				padding = new int[]{UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4)};
				break;
			case 5:
				padding = new int[]{UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4), UiUtils.dpToPx(4)};
				break;
			case 0:
				padding = new int[]{UiUtils.dpToPx(16), 0, UiUtils.dpToPx(16), UiUtils.dpToPx(16)};
				break;
			default:
				// A new int array is all zeros.
				padding = new int[4];
				break;
		}

		// The LiveData value can be null before anything is posted; only a state of exactly 0 adds
		// the extra bottom space.
		Integer connectionState = ((BluetoothHidViewModel) storeLazy.getValue())
				.connectionState.getValue();
		// Needs onViewCreated to have run, since that is where recyclerView is assigned. Example:
		// mode 4 with state 0 gives a bottom padding of 4dp plus 52dp.
		recyclerView.setPadding(
				padding[0],
				padding[1],
				padding[2],
				padding[3] + ((connectionState != null && connectionState == 0) ? UiUtils.dpToPx(52) : 0));
	}

	/**
	 * Card adapter whose layout id comes from the caller; each card shows either its title and
	 * description or its icon, never both.
	 */
	public static final class ShortcutCardAdapter extends BaseQuickAdapter<ShortcutEntity, BaseViewHolder> {

		public ShortcutCardAdapter(int layoutId) {
			super(layoutId, null);
		}

		@Override
		public void convert(BaseViewHolder holder, ShortcutEntity item) {
			ShortcutEntity shortcut = (ShortcutEntity) item;

			holder.getView(R.id.shortcut_card_container).setBackgroundColor(shortcut.color);
			TextView title = holder.getView(R.id.shortcut_card_title);
			TextView description = holder.getView(R.id.shortcut_card_description);
			ImageView iconView = holder.getView(R.id.iv_avatar_shortcut);

			// A null or empty icon string falls back to the text views.
			if (TextUtils.isEmpty(shortcut.icon)) {
				title.setText(shortcut.name);
				description.setText(shortcut.getDescription(getContext()));
				title.setVisibility(View.VISIBLE);
				description.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.GONE);
				description.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);

				IconicsDrawable drawable = UiUtils.createIconDrawable(shortcut.icon, getContext());
				// Applies the size and bounds changes of DrawableBoundsSetter before the drawable
				// is shown.
				drawable.apply(DrawableBoundsSetter.instance);
				iconView.setImageDrawable(drawable);
			}
		}
	}

	public static final class ShortcutPlainAdapter extends BaseQuickAdapter<ShortcutEntity, BaseViewHolder> {

		public ShortcutPlainAdapter() {
			super(R.layout.item_shortcut_card_0);
			// Registers the more button so the adapter's child-click listener receives its taps.
			addChildClickViewIds(R.id.iv_shortcut_more);
		}

		@Override
		public void convert(BaseViewHolder holder, ShortcutEntity o) {
			ShortcutEntity shortcut = (ShortcutEntity) o;

			ImageView iconView = holder.getView(R.id.iv_avatar_shortcut);
			TextView strIcon = holder.getView(R.id.tv_avatar_shortcut);
			// A new background per bind, filled with the shortcut's colour and given 64dp corners.
			MaterialShapeDrawable bg = new MaterialShapeDrawable();
			bg.setCornerSize(UiUtils.dpToPx(64));
			bg.setFillColor(ColorStateList.valueOf(shortcut.color));
			strIcon.setBackground(bg);

			if (TextUtils.isEmpty(shortcut.icon)) {
				// The first character of the name stands in for a missing icon.
				if (shortcut.name.length() > 0) {
					strIcon.setText(String.valueOf(shortcut.name.charAt(0)));
				}
				iconView.setVisibility(View.GONE);
			} else {
				// Clears any letter left from an earlier bind of this recycled holder.
				strIcon.setText("");
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(UiUtils.createIconDrawable(shortcut.icon, getContext()));
			}
			((TextView) holder.getView(R.id.shortcut_card_title)).setText(shortcut.name);
			((TextView) holder.getView(R.id.shortcut_card_description)).setText(shortcut.getDescription(getContext()));
		}
	}

	public final void showPopupMenu(View v, ShortcutEntity shortcut) {
		Context context = v.getContext();
		PopupMenu popupMenu = new PopupMenu(context, v);
		Menu menu = popupMenu.getMenu();
		// Item ids 0, 1 and 2 are what the click handler receives for edit, copy and delete.
		menu.add(0, 0, 0, R.string.shortcut_edit);
		menu.add(0, 1, 1, R.string.shortcut_copy);
		menu.add(0, 2, 2, R.string.shortcut_delete);
		popupMenu.setOnMenuItemClickListener(new ColorSelectHandler(this, shortcut, 2));
		// Kept so a drag in ShortcutDragCallback can dismiss it.
		this.popupMenu = popupMenu;
		popupMenu.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Padding is recomputed because the dp conversions and the connection state are read fresh
		// on each call.
		applyPadding();
	}

	public final ItemListViewModel getScope() {
		// The first call triggers the lookup in the constructor's lazy block; later calls return
		// the same object.
		return (ItemListViewModel) scopeLazy.getValue();
	}

	public final BluetoothHidViewModel getHidViewModel() {
		return (BluetoothHidViewModel) storeLazy.getValue();
	}
}
