/*
 * Groups the key views that the parent layout already holds into fifteen ordered lists so callers
 * can walk the keys row by row. The lists run from the digit row and letter rows through function
 * keys, punctuation, modifiers, paired keys and navigation keys to the arrows. Layout metrics and
 * state sit in public int fields that start at zero until assigned from outside.
 */
package app.shortcut;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeyboardLayout2 extends KeyboardLayout {

    public int shiftState;

    public int leftPadding;

    public int rightPadding;

    public int topPadding;

    public int bottomPadding;

    public int keyGap;

    public int rowHeight;

    public int textSize;

    public int strokeWidth;

    public int cornerRadius;

    public int elevation;

    public int keyHeight;

    public int layoutMode;

    public int maxKeys;

    public int minKeys;

    public final List<KeyView> primaryRow;

    public final List<KeyView> secondRow;

    public final List<KeyView> thirdRow;

    public final List<KeyView> fourthRow;

    public final List<KeyView> fifthRow;

    public final List<KeyView> sixthRow;

    public final List<KeyView> seventhRow;

    public final List<KeyView> eighthRow;

    public final List<KeyView> ninthRow;

    /**
     * Rows ten to fourteen are not final and accept a list of any KeyView subtype, so they can be
     * swapped after construction; the other rows stay fixed for the object's life.
     */
    public List<? extends KeyView> tenthRow;

    public List<? extends KeyView> eleventhRow;

    public List<? extends KeyView> twelfthRow;

    public List<? extends KeyView> thirteenthRow;

    public List<? extends KeyView> fourteenthRow;

    public final List<KeyView> fifteenthRow;

    public KeyboardLayout2(Context context, ViewGroup container) {
        // The parent constructor must run first because every row reads the key fields it fills.
        // Each list captures the views present at this moment, so later reassigning a key field
        // leaves the rows holding the old view.
        super(context, container, 0);
        // listOf over an array gives a read-only list in array order; this row has ten entries, 1
        // through 0.
        primaryRow = CollectionsKt.listOf(new KeyView[]{key1, key2, key3, key4, key5, key6, key7, key8,
                key9, key0});

        secondRow = CollectionsKt.listOf(new KeyView[]{keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI,
                keyO, keyP});

        thirdRow = CollectionsKt.listOf(new KeyView[]{keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL});

        fourthRow = CollectionsKt.listOf(new KeyView[]{keyZ, keyX, keyC, keyV, keyB, keyN, keyM});
        fifthRow = CollectionsKt.listOf(new KeyView[]{keyF1, keyF2, keyF3, keyF4, keyF5, keyF6});
        sixthRow = CollectionsKt.listOf(new KeyView[]{keyF7, keyF8, keyF9, keyF10, keyF11, keyF12});
        seventhRow = CollectionsKt.listOf(new KeyView[]{
                keyTilde, keyMinus, keyEquals, keyLeftBracket, keyRightBracket, keyBackslash});
        eighthRow = CollectionsKt.listOf(new KeyView[]{keySemicolon, keyQuote, keyComma, keyPeriod, keySlash});
        ninthRow = CollectionsKt.listOf(new KeyView[]{
                keyLeftCtrl, keyLeftWin, keyLeftAlt, keySpace, keyRightAlt, keyRightWin, keyRightCtrl});

        tenthRow = CollectionsKt.listOf(new KeyView[]{keyLeftShift, keyRightShift});
        eleventhRow = CollectionsKt.listOf(new KeyView[]{keyCapsLock, keyEnter});
        twelfthRow = CollectionsKt.listOf(new KeyView[]{keyTab, keyBackspace});
        thirteenthRow = CollectionsKt.listOf(new KeyView[]{keyEscape, keyHome, keyPageUp});
        fourteenthRow = CollectionsKt.listOf(new KeyView[]{keyInsert, keyEnd, keyPageDown});
        // The last row mixes editing and lock keys with the four arrows, eight entries in all.
        fifteenthRow = CollectionsKt.listOf(new KeyView[]{
                keyDelete, keyPrintScreen, keyScrollLock, keyPauseBreak, keyArrowLeft, keyArrowUp, keyArrowDown, keyArrowRight});

    }
}
