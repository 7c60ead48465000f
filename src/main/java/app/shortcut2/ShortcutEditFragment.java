/*
 * Fragment screen that edits one ShortcutEntity: its name, category, colour, icon and an ordered
 * list of task items. onViewCreated takes the entity and a mode from the arguments, or keeps the
 * entity from an earlier view of this same fragment. It then finds the views, fills them in and
 * registers click handlers and fragment-result listeners for the category, icon and task-change
 * pages. The entity's tasks list is handed to a ShortcutTaskAdapter, and drag reordering swaps
 * items directly in that list. The ItemListViewModel comes from the host activity's store.
 * KeyFormatter turns an array of HID usage IDs into a display string, drawing some keys as icons
 * and naming the rest through KEY_NAMES.
 */
package app.shortcut2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysalin.wonderfultouch.R;
import com.sysalin.wonderfultouch.view.InterceptedFrameLayout;
import com.sysalin.wonderfultouch.view.WrapLinearLayoutManager;

import app.db.migration.ShortcutEntity;
import app.devices.ButtonAction;
import app.devices.ClickDispatcher;
import com.mikepenz.iconics.IconicsDrawable;
import app.navigation.FragmentNavigator;
import app.shortcut.Item;
import app.shortcut.ItemListViewModel;
import app.shortcut.ShortcutType;
import kotlin.text.StringsKt;
import app.toolbar.ColorPickerView;
import app.ui.UiUtils;
import app.ui.icon.ActionClickListener;
import app.ui.shortcut.ShortcutPageHandler;
import app.ui.task.UiActionRunnable;
import app.navigation.NavigationMode;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ShortcutEditFragment extends Fragment {

    /**
     * Resolved on the first getValue(); that call needs the fragment attached, because the owner
     * producer calls requireActivity().
     */
    public final Lazy viewModel;

    /**
     * Static home of formatKeySequence; the marker argument is unused, so null is passed.
     */
    public static final ShortcutEditFragment.KeyFormatter Companion = new ShortcutEditFragment.KeyFormatter((DefaultConstructorMarker) null);
    /**
     * Looked up by formatKeySequence for every non-zero key that has no icon of its own.
     */
    public static final HashMap<Integer, CharSequence> KEY_NAMES;

    /**
     * Read from "modeKey" on each onViewCreated; 1 pre-fills the name, and any other value, 0
     * included, picks a random colour.
     */
    public int mode;
    /**
     * The entity every handler and the drag callback read and change; it is replaced on each
     * onViewCreated unless an earlier one is kept.
     */
    public ShortcutEntity shortcutModel;
    public TextInputEditText nameEditText;
    public TextInputEditText categoryEditText;
    public ImageView colorShape;
    public RecyclerView recyclerView;
    public ImageView iconImageView;
    public TextView noneIconTextView;
    public View closeView;

    // USB HID keyboard usage IDs mapped to their display names
    static {
        Pair[] keyPairs = {new Pair<>(4, "a"), new Pair<>(5, "b"), new Pair<>(6, "c"), new Pair<>(7, "d"),
                new Pair<>(8, "e"), new Pair<>(9, "f"), new Pair<>(10, "g"), new Pair<>(11, "h"),
                new Pair<>(12, "i"), new Pair<>(13, "j"), new Pair<>(14, "k"), new Pair<>(15, "l"),
                new Pair<>(16, "m"), new Pair<>(17, "n"), new Pair<>(18, "o"), new Pair<>(19, "p"),
                new Pair<>(20, "q"), new Pair<>(21, "r"), new Pair<>(22, "s"), new Pair<>(23, "t"),
                new Pair<>(24, "u"), new Pair<>(25, "v"), new Pair<>(26, "w"), new Pair<>(27, "x"),
                new Pair<>(28, "y"), new Pair<>(29, "z"), new Pair<>(30, "1"), new Pair<>(31, "2"),
                new Pair<>(32, "3"), new Pair<>(33, "4"), new Pair<>(34, "5"), new Pair<>(35, "6"),
                new Pair<>(36, "7"), new Pair<>(37, "8"), new Pair<>(38, "9"), new Pair<>(39, "0"),
                new Pair<>(40, "enter"), new Pair<>(41, "esc"), new Pair<>(42, "backspace"),
                new Pair<>(43, "tab"), new Pair<>(44, "whitespace"), new Pair<>(45, "-"), new Pair<>(46, "="),
                new Pair<>(47, "["), new Pair<>(48, "]"), new Pair<>(49, "\\"), new Pair<>(51, ";"),
                new Pair<>(52, "'"), new Pair<>(53, "`"), new Pair<>(54, ","), new Pair<>(55, "."),
                new Pair<>(56, "/"), new Pair<>(57, "cap"), new Pair<>(58, "f1"), new Pair<>(59, "f2"),
                new Pair<>(60, "f3"), new Pair<>(61, "f4"), new Pair<>(62, "f5"), new Pair<>(63, "f6"),
                new Pair<>(64, "f7"), new Pair<>(65, "f8"), new Pair<>(66, "f9"), new Pair<>(67, "f10"),
                new Pair<>(68, "f11"), new Pair<>(69, "f12"), new Pair<>(70, "print screen"),
                new Pair<>(71, "scroll lock"), new Pair<>(72, "pause"), new Pair<>(73, "insert"),
                new Pair<>(74, "home"), new Pair<>(75, "page up"), new Pair<>(76, "delete"),
                new Pair<>(77, "end"), new Pair<>(78, "page down"), new Pair<>(79, "right arrow"),
                new Pair<>(80, "left arrow"), new Pair<>(81, "down arrow"), new Pair<>(82, "up arrow"),
                new Pair<>(83, "num lock"), new Pair<>(224, "ctrl"), new Pair<>(225, "shift"),
                new Pair<>(226, "alt"), new Pair<>(227, "left gui"), new Pair<>(228, "ctrl"),
                new Pair<>(229, "shift"), new Pair<>(230, "alt"), new Pair<>(231, "right gui")};
        // 87 is the number of pairs above (46 for 4 to 49, 33 for 51 to 83, 8 for 224 to 231), so
        // the map is sized to hold them all without rehashing.
        HashMap<Integer, CharSequence> map = new HashMap<>(MapsKt.mapCapacity(87));
        // Pairs go in array order, so a repeated key would keep its later value; left and right
        // modifiers are separate keys that share a display name.
        MapsKt.putAll(map, keyPairs);
        KEY_NAMES = map;
    }

    public ShortcutEditFragment() {
        // Passing the layout id makes Fragment inflate fragment_add_shortcut itself; onViewCreated
        // then looks up views in it.
        super(R.layout.fragment_add_shortcut);
        // Supplies the host activity as the owner of the view model, so the model outlives this
        // fragment's view.
        final Function0 ownerProducer = new Function0() {
            @Override
            public Object invoke() {
                return ShortcutEditFragment.this.requireActivity();
            }
        };
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ItemListViewModel.class),
                new Function0() {
                    @Override
                    public Object invoke() {
                        return ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        // Casts without a check, so the host activity must implement
                        // HasDefaultViewModelProviderFactory.
                        return ((HasDefaultViewModelProviderFactory) ownerProducer.invoke()).getDefaultViewModelCreationExtras();
                    }
                },

                new Function0() {
                    @Override
                    public Object invoke() {
                        // Uses the activity's default factory when it offers one and falls back to
                        // this fragment's own default factory otherwise.
                        Object owner = ownerProducer.invoke();
                        ViewModelProvider.Factory factory = null;
                        HasDefaultViewModelProviderFactory factoryOwner;
                        if (owner instanceof HasDefaultViewModelProviderFactory) {
                            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
                        } else {
                            factoryOwner = null;
                        }

                        if (factoryOwner != null) {
                            factory = factoryOwner.getDefaultViewModelProviderFactory();
                        }

                        return factory == null ? ShortcutEditFragment.this.getDefaultViewModelProviderFactory() : factory;
                    }
                }
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The navigator replaces this view while a task page is open and builds it again on the way
        // back: the shortcut being edited (tasks, colour, icon) is kept, not read anew.
        final ShortcutEntity editing = this.shortcutModel;
        // Without arguments, or without the key, this is null and the blank entity below is used.
        this.shortcutModel = arguments == null ? null : (ShortcutEntity) arguments.getParcelable("shortcutModelKey");
        if (this.shortcutModel == null) {
            // A fresh entity with empty strings, -1, 0 and the current time in milliseconds.
            this.shortcutModel = new ShortcutEntity(null, -1, "", 0, "", System.currentTimeMillis());
        }

        Bundle modeArguments = getArguments();
        // getInt returns 0 when the key is missing, so a missing mode behaves like a new shortcut.
        this.mode = modeArguments == null ? 0 : modeArguments.getInt("modeKey");
        List list = ColorPickerView.defaultColors(this.requireContext());

        TextInputLayout nameLayout = (TextInputLayout) view.findViewById(R.id.shortcut_name);
        this.nameEditText = view.findViewById(R.id.shortcut_name_edit);
        TextInputLayout categoryLayout = (TextInputLayout) view.findViewById(R.id.shortcut_category);
        this.categoryEditText = view.findViewById(R.id.shortcut_category_edit);
        TextInputLayout colorLayout = (TextInputLayout) view.findViewById(R.id.shortcut_color);
        TextInputEditText colorEditText = (TextInputEditText) view.findViewById(R.id.shortcut_color_edit);
        this.colorShape = (ImageView) view.findViewById(R.id.iv_shortcut_shape);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.shortcut_tasks);
        this.iconImageView = (ImageView) view.findViewById(R.id.iv_shortcut_icon);
        TextInputEditText iconEditText = (TextInputEditText) view.findViewById(R.id.shortcut_icon_edit);
        this.noneIconTextView = (TextView) view.findViewById(R.id.tv_icon_none);

        this.closeView = view.findViewById(R.id.close);
        // Enabled from creation; it hides the keyboard before navigating up so the keyboard does
        // not stay on screen after leaving.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                UiUtils.hideKeyboard(ShortcutEditFragment.this.requireContext(), closeView);
                FragmentNavigator.of(ShortcutEditFragment.this).navigateUp(NavigationMode.DEFAULT);
            }
        };
        closeView.setOnClickListener(new ActionClickListener(callback, 10));
        closeView.post(new UiActionRunnable(this, callback, 3));

        view.findViewById(R.id.done).setOnClickListener(new DoneClickListener(this, 0));
        view.findViewById(R.id.tip_key_sequence).setOnClickListener(new ShortcutClickListener(this, 0));
        ((ItemListViewModel) this.viewModel.getValue())
                .selectedItem.observe(this.getViewLifecycleOwner(), new ButtonAction(this, 6));
        if (this.mode == 1) {
            nameEditText.setText(this.shortcutModel.name);
        } else {
            // nextInt takes an exclusive upper bound, so any palette index can be drawn; an empty
            // palette makes nextInt throw IllegalArgumentException.
            int index = Random.Default.nextInt(0, list.size());
            this.shortcutModel.color = ((Number) list.get(index)).intValue();
        }

        // The kept entity is restored only after the arguments and the random colour are applied,
        // so it overrides both; the previews and the task list below all read this final value.
        if (editing != null) {
            this.shortcutModel = editing;
        }
        // This listener uses the parent fragment manager, while the icon and task results go
        // through FragmentNavigator; each is tied to the view lifecycle.
        this.getParentFragmentManager().setFragmentResultListener(
                "selectCategoryKey", this.getViewLifecycleOwner(), new ShortcutPageHandler(this, 6)
        );
        categoryEditText.setOnClickListener(new DoneClickListener(this, 1));
        // Must come after the colour choice and the restore above so the swatch shows the colour
        // that will be saved.
        this.updateColorPreview();
        InterceptedFrameLayout colorContainer = (InterceptedFrameLayout) view.findViewById(R.id.select_color_container);
        colorContainer.setInterceptTouchEvent(true);
        colorContainer.setOnClickListener(new ShortcutClickListener(this, 1));
        this.updateIcon(this.shortcutModel.icon);
        FragmentNavigator.of(this).setFragmentResultListener(
                "selectIconResultKey", this.getViewLifecycleOwner(), new ShortcutTaskListener(this)
        );
        InterceptedFrameLayout iconContainer = (InterceptedFrameLayout) view.findViewById(R.id.select_icon_container);
        iconContainer.setInterceptTouchEvent(true);
        iconContainer.setOnClickListener(new ClickDispatcher(iconContainer, 8));
        final ShortcutTaskAdapter taskAdapter = new ShortcutTaskAdapter();
        // The adapter is passed in so task-change results can refresh the same list that is on
        // screen; the stored result is cleared in onDestroyView.
        FragmentNavigator.of(this).setFragmentResultListener(
                "changeTaskItemKey", this.getViewLifecycleOwner(), new TaskChangeObserver(this, taskAdapter)
        );
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this.requireContext()));
        recyclerView.setAdapter(taskAdapter);

        // Only up and down drags are allowed and the swipe flags are 0, so onSwiped is left empty.
        new ItemTouchHelper(
            new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                // The last item stays in place; moves touching the first slot refresh the affected range
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // Adapter positions are used as indices into shortcutModel.tasks; a move whose
                    // source or target is the last index is refused.
                    if (fromPosition != shortcutModel.tasks.size() - 1 && toPosition != shortcutModel.tasks.size() - 1) {
                        if (fromPosition == 0 || toPosition == 0) {
                            // For example, a move from 3 to 0 rebinds positions 0 to 3 (start 0,
                            // count 4); the payload object makes this a partial rebind.
                            taskAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition),
                                    Math.abs(fromPosition - toPosition) + 1, new Object());
                        }
                        // Adjacent swaps shift the item one step at a time: moving 1 to 3 swaps
                        // (1,2) then (2,3), so the old items 2 and 3 end up at 1 and 2.
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(shortcutModel.tasks, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(shortcutModel.tasks, i, i - 1);
                            }
                        }
                        // Sent after the list is changed so the animation matches the data.
                        taskAdapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // ItemTouchHelper passes a null holder when the drag ends, and there is
                    // nothing to style then.
                    View itemView = viewHolder == null ? null : viewHolder.itemView;
                    if (itemView == null) {
                        return;
                    }

                    // The cast assumes every row view is a ShortcutTaskItemView.
                    ShortcutTaskAdapter.ShortcutTaskItemView taskView = (ShortcutTaskAdapter.ShortcutTaskItemView) itemView;
                    // Lifts the dragged row: the text grows by 3% and turns half transparent, and
                    // the row shifts down 8 dp.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        taskView.getTaskText().setScaleX(1.03f);
                        taskView.getTaskText().setScaleY(1.03f);
                        taskView.setTranslationY((float) UiUtils.dpToPx(8));
                        taskView.getTaskText().setAlpha(0.5f);
                    }
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Sets every value changed in onSelectedChanged back to its default, so a
                    // recycled row does not keep the lifted look.
                    ShortcutTaskAdapter.ShortcutTaskItemView taskView = (ShortcutTaskAdapter.ShortcutTaskItemView) viewHolder.itemView;
                    taskView.getTaskText().setScaleX(1.0f);
                    taskView.getTaskText().setScaleY(1.0f);
                    taskView.setTranslationY(0.0f);
                    taskView.getTaskText().setAlpha(1.0f);
                }
            }
        ).attachToRecyclerView(recyclerView);

        // Looks for at least one ShortcutType in the task list, which is always true for a list
        // that has passed through here before.
        Item taskItem = null;
        for (Item item : this.shortcutModel.tasks) {
            if (item instanceof ShortcutType) {
                taskItem = item;
                break;
            }
        }
        if (taskItem == null) {
            // An empty list, or one with no ShortcutType, gets one appended; so after this the
            // list holds at least one ShortcutType, and a rebuilt view adds no second one.
            this.shortcutModel.tasks.add(new ShortcutType(0, 1));
        }

        taskAdapter.setNewInstance(this.shortcutModel.tasks);
        taskAdapter.setOnItemChildClickListener(new ShortcutTaskListener(this));
    }

    /**
     * Builds a new drawable from shortcutModel.color with 2 dp corners; call it again after the
     * colour changes, and only once onViewCreated has set colorShape.
     */
    public final void updateColorPreview() {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable();
        drawable.setFillColor(ColorStateList.valueOf(shortcutModel.color));
        drawable.setCornerSize((float) UiUtils.dpToPx(2));
        colorShape.setImageDrawable(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any stored task-change result so it is not delivered to the next view of this
        // fragment.
        FragmentNavigator.of(this).clearFragmentResult("changeTaskItemKey");
    }

    public final void updateIcon(String icon) {
        // A null or empty icon shows the "none" text in place of the image.
        if (TextUtils.isEmpty(icon)) {
            this.noneIconTextView.setVisibility(View.VISIBLE);
            this.iconImageView.setVisibility(View.GONE);
        } else {
            this.noneIconTextView.setVisibility(View.GONE);
            this.iconImageView.setVisibility(View.VISIBLE);
            IconicsDrawable drawable = UiUtils.createIconDrawable(icon, this.requireContext());
            this.iconImageView.setImageDrawable((Drawable) drawable);
        }

    }

    public static final class KeyFormatter {
        public KeyFormatter(DefaultConstructorMarker marker) {
        }

        /**
         * Skips zero codes and joins the rest with " + "; for example {224, 6, 0} gives "ctrl + c
         * + ", which is trimmed to "ctrl + c". An empty or all-zero array gives an empty result.
         */
        public final CharSequence formatKeySequence(Context context, int[] keys) {
            SpannableStringBuilder builder = new SpannableStringBuilder((CharSequence)"");
            int length = keys.length;
            int i = 0;
            while (i < length) {
                int keyCode = keys[i];
                ++i;
                if (keyCode != 0) {
                    int resId;
                    // Usage IDs 40, 42, 44, 74, 79 to 82, 227 and 231 are drawn as icons; -1 marks
                    // every other code, which falls back to its name in KEY_NAMES.
                    switch(keyCode) {
                        case 44:
                            resId = R.drawable.ic_space_bar;
                            break;
                        case 74:
                            resId = R.drawable.ic_home;
                            break;
                        case 79:
                            resId = R.drawable.ic_arrow_forward;
                            break;
                        case 80:
                            resId = R.drawable.ic_arrow_back;
                            break;
                        case 81:
                            resId = R.drawable.ic_arrow_downward;
                            break;
                        case 82:
                            resId = R.drawable.ic_arrow_upward;
                            break;
                        case 227:
                        case 231:
                            resId = R.drawable.ic_windows;
                            break;
                        default:
                            resId = -1;
                            break;
                        case 40:
                            resId = R.drawable.ic_keyboard_return;
                            break;
                        case 42:
                            resId = R.drawable.ic_keyboard_backspace;
                    }

                    if (resId != -1) {
                        // The single placeholder character carries the ImageSpan, so the icon
                        // takes one character's place in the text.
                        SpannableString s = new SpannableString((CharSequence)"1");
                        Drawable drawable = UiUtils.getDrawable(resId, context);
                        drawable.setTintList(ColorStateList.valueOf(UiUtils.getColor(R.color.color_text, context)));
                        // Icons are 14 dp square and tinted with color_text so they match the text
                        // around them.
                        drawable.setBounds(0, 0, UiUtils.dpToPx(14), UiUtils.dpToPx(14));
                        // ALIGN_CENTER is available only from Android Q; older versions use
                        // ImageSpan's default alignment.
                        s.setSpan(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? new ImageSpan(drawable, ImageSpan.ALIGN_CENTER) : new ImageSpan(drawable), 0, 1, 17);
                        builder.append((CharSequence)s);
                    } else {
                        builder.append(ShortcutEditFragment.KEY_NAMES.get(keyCode));
                    }

                    builder.append((CharSequence)" + ");
                }
            }

            // Removes the separator left behind after the last key; the match is case-sensitive.
            if (StringsKt.endsWith(builder, " + ", false)) {
                builder.delete(builder.length() - 3, builder.length());
            }

            return (CharSequence)builder;
        }
    }

}
