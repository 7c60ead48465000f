/*
 * Arranges the key views held by a KeyboardLayout2 on a grid with a fixed row height and a column
 * width taken from the view's own width. onMeasure runs first: it sets itemWidth, writes each
 * row's vertical offset into fields of the layout object, and gives every key an exact size.
 * onLayout reads those same fields and itemWidth to place each key, so it needs a prior measure
 * pass. The activation listener is kept here and handed on to each child that is an
 * ActivatableView.
 */
package com.sysalin.wonderfultouch.shortcut;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;

import app.shortcut.ActivatableView;
import app.shortcut.KeyView;
import app.shortcut.KeyboardLayout;

import androidx.core.view.ViewGroupKt;

import kotlin.jvm.functions.Function2;

import app.ui.task.UiActionRunnable;

import app.ui.UiUtils;

import app.toolbar.MeasuredViewGroup;

public final class ShortcutViewGroup extends MeasuredViewGroup {
    public static final int $stable;

    static {
        $stable = 0;
    }

    /**
     * Inset applied on each side of a key: positions add it once and sizes subtract it twice, so
     * neighbouring keys sit 8 px apart.
     */
    public final int horizontalPadding;
    public final int verticalPadding;
    public final app.shortcut.KeyboardLayout2 abstractKeyboardLayout;
    /**
     * Height of one grid row, 58 dp in pixels. onMeasure uses it to step the row offsets and to
     * set the view's height.
     */
    public final int rowHeight;

    /**
     * Column width in pixels. onMeasure sets it and onLayout reads it, so it stays 0 until the
     * first measure.
     */
    public int itemWidth;

    public Function2<? super ActivatableView, ? super Boolean, Unit> onActivatedChangeListener;

    public ShortcutViewGroup(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs, 0);
        // The layout object holds the row lists and the per-row offset fields that onMeasure
        // writes and onLayout reads.
        abstractKeyboardLayout = new app.shortcut.KeyboardLayout2(ctx, this);
        horizontalPadding = 4;
        verticalPadding = 4;
        rowHeight = UiUtils.dpToPx(58);
        // A ViewGroup skips onDraw by default; this call lets onDraw run.
        setWillNotDraw(false);
    }

    // The first key of some rows uses the default-argument variant of layoutChild.
    @Override public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Rows are placed one list at a time, and counter is reset before each. Several rows share
        // a band: with r as the row height, the fourth and twelfth rows both sit at 3r, the
        // seventh and eleventh at 4r, the eighth and tenth at 5r, the fifth and thirteenth at 7r,
        // and the sixth and fourteenth at 8r.
        int counter = 0;
        for (KeyView view : abstractKeyboardLayout.primaryRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    counter * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.topPadding + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.secondRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    counter * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.bottomPadding + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        // The third, fourth and eighth rows start half a column in. With itemWidth 80, the first
        // third-row key goes at (int)(0 + 4 + 40) = 44.
        counter = 0;
        for (KeyView view : abstractKeyboardLayout.thirdRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (int) (counter * itemWidth + horizontalPadding + 0.5f * itemWidth),
                    abstractKeyboardLayout.leftPadding + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.fourthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (int) (counter * itemWidth + horizontalPadding + 1.5f * itemWidth),
                    abstractKeyboardLayout.rightPadding + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        // The fifth and sixth rows start at column 4, which leaves columns 0 to 3 of their bands
        // to the thirteenth and fourteenth rows.
        counter = 0;
        for (KeyView view : abstractKeyboardLayout.fifthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (counter + 4) * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.rowHeight + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.sixthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (counter + 4) * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.keyHeight + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        // Indexes 0 to 3 map to columns 0 to 3, and index 4 and up jump ahead by three columns:
        // index 4 goes to column 7, leaving columns 3 to 6 to the key at index 3.
        counter = 0;
        for (KeyView view : abstractKeyboardLayout.ninthRow) {
            int column;
            if (counter <= 2 || counter <= 3) {
                column = counter;
            } else {
                column = counter + 3;
            }
            MeasuredViewGroup.layoutChild$default(this, view,
                    column * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.textSize + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.seventhRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (counter + 2) * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.keyGap + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        // The math is done in double and then truncated. With itemWidth 75 and counter 0: 2.5 × 75
        // + 4 = 191.5, which becomes x = 191.
        for (KeyView view : abstractKeyboardLayout.eighthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    (int) ((counter + 2.5) * itemWidth + horizontalPadding),
                    abstractKeyboardLayout.cornerRadius + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        // Every member of this row gets the same x and y. The first goes through
        // layoutChild$default, and the rest call layoutChild directly with true as the last
        // argument. The tenth and eleventh rows below follow the same pattern.
        counter = 0;
        for (KeyView view : abstractKeyboardLayout.twelfthRow) {
            if (counter == 0) {
                MeasuredViewGroup.layoutChild$default(this, view,
                        horizontalPadding,
                        abstractKeyboardLayout.maxKeys + verticalPadding,
                        false, 4, null
                );
            } else {
                layoutChild(view,
                        horizontalPadding,
                        abstractKeyboardLayout.maxKeys + verticalPadding,
                        true
                );
            }
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.eleventhRow) {
            if (counter == 0) {
                MeasuredViewGroup.layoutChild$default(this, view,
                        horizontalPadding,
                        abstractKeyboardLayout.elevation + verticalPadding,
                        false, 4, null
                );
            } else {
                layoutChild(view,
                        horizontalPadding,
                        abstractKeyboardLayout.elevation + verticalPadding,
                        true
                );
            }
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.tenthRow) {
            if (counter == 0) {
                MeasuredViewGroup.layoutChild$default(this, view,
                        horizontalPadding,
                        abstractKeyboardLayout.strokeWidth + verticalPadding,
                        false, 4, null
                );
            } else {
                layoutChild(view,
                        horizontalPadding,
                        abstractKeyboardLayout.strokeWidth + verticalPadding,
                        true
                );
            }
            counter++;
        }

        counter = 0;
        // The first key sits at column 0, and later keys skip column 1. Counter 1 goes to column
        // 2, so the first key has two columns.
        for (KeyView view : abstractKeyboardLayout.thirteenthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    counter == 0 ?
                    horizontalPadding :
                            (counter + 1) * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.minKeys + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        for (KeyView view : abstractKeyboardLayout.fourteenthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    counter == 0 ?
                    horizontalPadding :
                            (counter + 1) * itemWidth + horizontalPadding,
                    abstractKeyboardLayout.shiftState + verticalPadding,
                    false, 4, null
            );
            counter++;
        }

        counter = 0;
        // The first two keys are spaced two columns apart (columns 0 and 2), and later keys follow
        // at counter + 2. Counter 2 goes to column 4 and counter 3 to column 5.
        for (KeyView view : abstractKeyboardLayout.fifteenthRow) {
            MeasuredViewGroup.layoutChild$default(this, view,
                    counter >= 0 && counter < 2 ?
                    itemWidth * counter * 2 + horizontalPadding :
                            itemWidth * (counter + 2) + horizontalPadding,
                    abstractKeyboardLayout.layoutMode + verticalPadding,
                    false, 4, null
            );
            counter++;
        }
    }

    @Override public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Integer division over the second row's key count. Width 1080 with 14 keys gives 77, and
        // the 2 px remainder goes unused. The second row must not be empty, or the division
        // throws.
        itemWidth = View.MeasureSpec.getSize(widthMeasureSpec) / abstractKeyboardLayout.secondRow.size();
        // Vertical offset of each row
        int offset = 0;
        // Each field ends up holding a multiple of rowHeight (r). In order these are 0, r, 2r, 3r,
        // 4r and 5r, then 6r for textSize, 7r for rowHeight, 8r for keyHeight and 9r for
        // layoutMode.
        abstractKeyboardLayout.topPadding = offset;
        offset += rowHeight;
        abstractKeyboardLayout.bottomPadding = offset;
        offset += rowHeight;
        abstractKeyboardLayout.leftPadding = offset;
        offset += rowHeight;
        abstractKeyboardLayout.rightPadding = offset;
        offset += rowHeight;
        abstractKeyboardLayout.keyGap = offset;
        offset += rowHeight;
        abstractKeyboardLayout.cornerRadius = offset;
        // Here three fields take offsets already used by others: maxKeys reuses 3r, elevation 4r
        // and strokeWidth 5r. This puts their rows into bands that are already in use.
        abstractKeyboardLayout.maxKeys = abstractKeyboardLayout.rightPadding;
        abstractKeyboardLayout.elevation = abstractKeyboardLayout.keyGap;
        abstractKeyboardLayout.strokeWidth = offset;
        offset += rowHeight;
        abstractKeyboardLayout.textSize = offset;
        offset += rowHeight;
        abstractKeyboardLayout.rowHeight = offset;
        offset += rowHeight;
        abstractKeyboardLayout.keyHeight = offset;
        // minKeys is set to the 7r band and shiftState to the 8r band.
        abstractKeyboardLayout.minKeys = abstractKeyboardLayout.rowHeight;
        abstractKeyboardLayout.shiftState = offset;
        offset += rowHeight;
        abstractKeyboardLayout.layoutMode = offset;
        // Every key in these rows is one column wide, except keys whose HID id is one of the four
        // listed, which are two columns wide. The eleventh and ninth rows are in this list but get
        // measured again below, and the later measure is the one that counts.
        final ArrayList<KeyView> list = new ArrayList<>();
        list.addAll(abstractKeyboardLayout.primaryRow);
        list.addAll(abstractKeyboardLayout.secondRow);
        list.addAll(abstractKeyboardLayout.thirdRow);
        list.addAll(abstractKeyboardLayout.fourthRow);

        list.addAll(abstractKeyboardLayout.seventhRow);
        list.addAll(abstractKeyboardLayout.eighthRow);
        list.addAll(abstractKeyboardLayout.eleventhRow);
        list.addAll(abstractKeyboardLayout.ninthRow);
        list.addAll(abstractKeyboardLayout.thirteenthRow);
        list.addAll(abstractKeyboardLayout.fourteenthRow);
        list.addAll(abstractKeyboardLayout.fifthRow);
        list.addAll(abstractKeyboardLayout.sixthRow);
        list.addAll(abstractKeyboardLayout.fifteenthRow);
        for (KeyView keyView: list) {
            keyView.measure(
                    makeExactSpec(((keyView.getHidId() == 0x29 || keyView.getHidId() == 0x4c ||
                            keyView.getHidId() == 0x49 ||
                            keyView.getHidId() == 0x46) ? itemWidth * 2 : itemWidth) - horizontalPadding * 2),
                    makeExactSpec(rowHeight - verticalPadding * 2)
            );
        }
        // Twelfth-row keys are one and a half columns wide. With itemWidth 80 that is 120 − 8 =
        // 112 px.
        for (KeyView view: abstractKeyboardLayout.twelfthRow) {
            view.measure(
                    makeExactSpec((int) (1.5 * itemWidth - horizontalPadding * 2)),
                    makeExactSpec(rowHeight - verticalPadding * 2)
            );
        }
        // This runs after the general loop, so eleventh-row keys end up two columns wide,
        // replacing their earlier one-column measure. The tenth row is measured only here.
        final ArrayList<KeyView> wideKeys = new ArrayList<>();
        wideKeys.addAll(abstractKeyboardLayout.tenthRow);
        wideKeys.addAll(abstractKeyboardLayout.eleventhRow);
        for (KeyView view:
             wideKeys) {
            view.measure(
                    makeExactSpec( itemWidth * 2 - horizontalPadding * 2),
                    makeExactSpec(rowHeight - verticalPadding * 2)
            );
        }

        for (KeyView view:
             abstractKeyboardLayout.ninthRow) {
            // In the ninth row, the key with HID id 0x2c spans four columns and the rest span one.
            // This pass also replaces the ninth row's earlier measure.
            view.measure(
                    makeExactSpec( (view.getHidId() == 0x2c ? itemWidth * 4 : itemWidth) - horizontalPadding * 2),
                    makeExactSpec(rowHeight - verticalPadding * 2)
            );
        }

        // The height is always ten rows, enough for the lowest band at 9r. The width follows the
        // standard default-size rules for the incoming spec.
        setMeasuredDimension(ViewGroup.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                rowHeight * 10);
    }

    @Override public void onDraw(Canvas canvas) {}

    public final void setActiveView(int[] selectedKeyIds) {
        // The selection is applied later on the view's message queue, not during this call,
        // through a runnable built from this view, the id array and the constant 2.
        post(new UiActionRunnable(this, selectedKeyIds, 2));
    }

    public final void setOnActivatedChangeListener(Function2<? super ActivatableView, ? super Boolean, Unit> listener) {
        onActivatedChangeListener = listener;
        // The listener goes only to children present right now. Views added after this call are
        // not covered by this loop.
        for (Iterator iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            if(view instanceof ActivatableView) {
                ((ActivatableView) view).setOnActivatedChangeListener(listener);
            }
        }
    }

    public final Function2<ActivatableView, Boolean, Unit> getOnActivatedChangeListener() {
        // The stored wildcard-typed function is cast to the concrete type without a check. The
        // result can be null if no listener was set.
        return (Function2<ActivatableView, Boolean, Unit>) onActivatedChangeListener;
    }
}
