/*
 * Shows the steps of a shortcut as a vertical list of rows, each with a rounded button carrying a
 * type icon and label, a delete button, and a dot-and-line rail linking neighbouring rows. convert
 * picks the icon and text from the item type: -1 is an add row, 0 keys, 1 text, 2 delay, 3 media.
 * It then tints the button, finds the item's position by identity in the adapter data to set the
 * row's position tag, and hides delete on the last row. A bind with payloads only refreshes that
 * tag. ShortcutTaskItemView builds its children in code, measures and lays them out itself, and
 * draws the rail from the tag and the button tint.
 */
package app.shortcut2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.sysalin.wonderfultouch.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.shortcut.Item;
import app.shortcut.ShortcutItem;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.TextItem;
import app.shortcut.TimeItem;
import app.mediacontrols.MediaControlPanel;
import app.mediacontrols.MediaKey;
import app.ui.UiUtils;
import app.toolbar.MeasuredViewGroup;
import kotlin.collections.CollectionsKt;

public final class ShortcutTaskAdapter extends BaseQuickAdapter {
    public ShortcutTaskAdapter() {
        // The layout id is 0 because rows are built in code by onCreateDefViewHolder.
        super(0);
        // Clicks on views with these ids are reported to the adapter's child-click listener.
        this.addChildClickViewIds(new int[]{R.id.shortcut_task_container, R.id.shortcut_task_item, R.id.shortcut_task_delete});
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        Item shortcutTask = (Item) item;
        ShortcutTaskItemView view = (ShortcutTaskItemView)holder.itemView;
        MaterialButton materialButton = view.getTaskText();
        int type = shortcutTask.getType();
        CharSequence charSequence;
        int resId;
        // A type outside -1 to 3 sets neither icon nor text, so a recycled row keeps its previous
        // ones.
        if (type != -1) {
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            ShortcutItem mediaTask = (ShortcutItem)shortcutTask;
                            resId = R.drawable.ic_movie;
                            // The first media key whose key equals the task's key supplies the
                            // icon; with no match, ic_movie stays.
                            Iterator<MediaKey> iterator = MediaControlPanel.mediaKeys.iterator();
                            MediaKey mediaKey;

                            while(true) {
                                if (!iterator.hasNext()) {
                                    mediaKey = null;
                                    break;
                                }

                                mediaKey = iterator.next();
                                if (Objects.equals(mediaKey.key, mediaTask.key)) {
                                    break;
                                }
                            }

                            if (mediaKey != null) {
                                resId = mediaKey.icon;
                            }

                            materialButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                            materialButton.setText(shortcutTask.toString());
                        }
                    } else {
                        TimeItem timeTask = (TimeItem)shortcutTask;
                        materialButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timer, 0, 0, 0);
                        materialButton.setText(shortcutTask.toString());
                    }
                } else {
                    TextItem textTask = (TextItem)shortcutTask;
                    materialButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_text_fields, 0, 0, 0);
                    materialButton.setText(textTask.text);
                }
            } else {
                ShortcutKeyTask keyTask = (ShortcutKeyTask)shortcutTask;
                materialButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_keyboard, 0, 0, 0);
                // Key tasks show their key codes formatted as text instead of toString.
                materialButton.setText(ShortcutEditFragment.Companion.formatKeySequence(materialButton.getContext(), CollectionsKt.toIntArray(keyTask.getKeys())));
            }
        } else {
            // Type -1 is the add row: add icon, a fixed label and the grey tint chosen below.
            materialButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
            charSequence = UiUtils.getString(R.string.shortcut_task_add, materialButton.getContext());
            materialButton.setText(charSequence);
        }

        MaterialButton taskText = view.getTaskText();
        // resId now carries a color, not a drawable: grey for the add row and the theme's
        // colorSurface for every other type. onDraw reads this tint to color the row's dot.
        if (shortcutTask.getType() == -1) {
            resId = UiUtils.getColor(R.color.grey_700, taskText.getContext());
        } else {
            TypedValue typedValue = new TypedValue();
            taskText.getContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
            resId = typedValue.data;
        }
        taskText.setBackgroundTintList(ColorStateList.valueOf(resId));
        // Position is found by reference, not equals. The scan runs to the end, so if the same
        // object appears twice the last index wins, and an item not in the data keeps -1.
        int position = -1;
        Iterator iterator = getData().iterator();

        int index;
        for(index = 0; iterator.hasNext(); ++index) {
            Object element = iterator.next();
            if (index < 0) {
                // The index goes negative only if counting overflows past Integer.MAX_VALUE.
                CollectionsKt.throwIndexOverflow();
            }

            Item task = (Item)element;
            if (task == shortcutTask) {
                position = index;
            }
        }

        // With three rows, positions 0, 1 and 2 get tags 0, 1 and 2, and a single row gets 3. A
        // position of -1 falls through to tag 1.
        if (getData().size() <= 1) {
            view.setPositionTag(3);
        } else if (position == 0) {
            view.setPositionTag(0);
        } else if (position == getData().size() - 1) {
            view.setPositionTag(2);
        } else {
            view.setPositionTag(1);
        }

        // Delete is hidden on the last row whatever its type; with three rows, only rows 0 and 1
        // show it.
        view.getDelete().setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item, @NonNull List payloads) {
        // Only the tag is recomputed here, by the same rule as convert, so a payload update
        // redraws the rail without rebinding icon and text. An empty payload list does nothing in
        // this method.
        if (!payloads.isEmpty()) {
            ShortcutTaskItemView view = (ShortcutTaskItemView)holder.itemView;
            int position = -1;
            Iterator iterator = getData().iterator();

            int index;
            for(index = 0; iterator.hasNext(); ++index) {
                Object element = iterator.next();
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                Item task = (Item)element;
                if (task == item) {
                    position = index;
                }
            }

            if (getData().size() <= 1) {
                view.setPositionTag(3);
            } else if (position == 0) {
                view.setPositionTag(0);
            } else if (position == getData().size() - 1) {
                view.setPositionTag(2);
            } else {
                view.setPositionTag(1);
            }

        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Mask 6 has bit 4 set, so the view is created with style attribute 0.
        final ShortcutTaskItemView itemView = new ShortcutTaskItemView(viewGroup.getContext(), null, 0, 6);
        return new BaseViewHolder(itemView);
    }

    public static final class ShortcutTaskItemView extends MeasuredViewGroup {
        public final MaterialButton taskText;
        public final ImageButton deleteButton;
        /**
         * Theme colorSurface, used to paint the rail lines.
         */
        public final int backgroundColor;
        /**
         * The button starts at twice this inset, leaving room on the left for the rail.
         */
        public final int sideInset;
        /**
         * Radius of the dot, and also the x of the dot's centre and of both lines.
         */
        public final float radius;
        /**
         * onMeasure uses this as the exact row height.
         */
        public final int minWidth;
        // 0: first item, 1: middle item, 2: last item, 3: only item
        public int positionTag;
        public final Paint paint;

        // Bit 4 of defaultsMask selects the default style attribute
        public ShortcutTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defaultsMask) {
            super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
            this.setWillNotDraw(false);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; round caps give the rail lines rounded ends.
            Paint linePaint = new Paint(1);
            linePaint.setStrokeCap(Paint.Cap.ROUND);

            linePaint.setStrokeWidth((float)UiUtils.dpToPx(2));
            this.paint = linePaint;
            this.radius = (float)UiUtils.dpToPx(10);
            this.sideInset = UiUtils.dpToPx(20);
            int deleteButtonSize = UiUtils.dpToPx(40);
            this.minWidth = UiUtils.dpToPx(60);
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
            this.backgroundColor = typedValue.data;
            MaterialButton button = new MaterialButton(context, (AttributeSet)null);

            button.setId(R.id.shortcut_task_item);

            button.setCornerRadius(UiUtils.dpToPx(100));

            // -1 is MATCH_PARENT in both directions; onMeasure then sets the real size.
            button.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

            button.setTextAppearance(R.style.TextAppearance_Subtitle1);

            button.setPadding(UiUtils.dpToPx(8), 0, 0, 0);

            button.setCompoundDrawablePadding(UiUtils.dpToPx(8));

            button.setSingleLine(true);

            button.setEllipsize(TextUtils.TruncateAt.END);

            // 16 is Gravity.CENTER_VERTICAL.
            button.setGravity(16);

            this.addView(button);
            this.taskText = button;
            ImageButton delete = new ImageButton(context);

            delete.setId(R.id.shortcut_task_delete);

            delete.setLayoutParams(new ViewGroup.LayoutParams(deleteButtonSize, deleteButtonSize));

            delete.setImageResource(R.drawable.ic_close);

            delete.setBackgroundResource(R.drawable.ripple_icon);

            delete.setTooltipText(context.getResources().getString(R.string.tooltip_delete));
            this.addView(delete);
            this.deleteButton = delete;
        }

        public final MaterialButton getTaskText() {
            return this.taskText;
        }

        public final ImageButton getDelete() {
            return this.deleteButton;
        }

        public final int getPositionTag() {
            return this.positionTag;
        }

        public final void setPositionTag(int value) {
            this.positionTag = value;
            // The connector lines are drawn from the tag.
            invalidate();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Row height is fixed at minWidth, 60dp. Example at 1px per dp with a 400px row: the
            // button width is 400 - 2*20 - 40 = 320.
            super.onMeasure(widthMeasureSpec, makeExactSpec(this.minWidth));
            this.measureChildWidth(this.deleteButton);
            int availableWidth = this.getMeasuredWidth() - 2 * this.sideInset - this.deleteButton.getMeasuredWidth();
            this.taskText.measure(makeExactSpec(availableWidth), makeExactSpec(this.getMeasuredHeight()));
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // The delete button is centred vertically: (60 - 40) / 2 = 10dp from the top.
            layoutChild(this.deleteButton, 0, (this.getMeasuredHeight() - this.deleteButton.getMeasuredHeight()) / 2, true);
            // The button starts at x = 2 * sideInset, past the rail.
            MeasuredViewGroup.layoutChild$default(this, this.taskText, this.sideInset * 2, 0, false, 4, null);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The dot takes the button's tint, so the add row's dot is grey; with no tint, it
            // keeps the paint's last color.
            ColorStateList background = this.taskText.getBackgroundTintList();
            if (background != null) {
                this.paint.setColor(background.getDefaultColor());
            }

            canvas.drawCircle(this.radius, (float)this.getMeasuredHeight() / 2.0F, this.radius, this.paint);
            this.paint.setColor(this.backgroundColor);
            // Line below the dot for first and middle rows, from 6dp under the dot to the bottom:
            // with height 60 and radius 10, it runs from y 46 to 60.
            if (this.positionTag == 0 || this.positionTag == 1) {
                float startY = (float)this.getMeasuredHeight() / 2.0F + this.radius + (float)UiUtils.dpToPx(6);
                float stopY = (float)this.getMeasuredHeight();
                canvas.drawLine(this.radius, startY, this.radius, stopY, this.paint);
            }

            // Line above the dot for middle and last rows, from y 0 to 14 in the same example. Tag
            // 3 gets neither line, so a lone row shows only its dot.
            if (this.positionTag == 1 || this.positionTag == 2) {
                float startY = 0.0F;
                float stopY = (float)this.getMeasuredHeight() / 2.0F - this.radius - (float)UiUtils.dpToPx(6);
                canvas.drawLine(this.radius, startY, this.radius, stopY, this.paint);
            }

        }

    }
}
