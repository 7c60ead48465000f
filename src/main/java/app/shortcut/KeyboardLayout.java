/*
 * Builds a full on-screen keyboard. The constructor creates every key view in a fixed order
 * through createKey, which adds each view to the container as it is made. The container's child
 * order is therefore the order of the assignments in the constructor. The layoutType given at
 * construction decides whether every key is an ActivatableView (0) or a ToggleKeyView (any other
 * value). Each key has a HID usage id, one or two labels or an icon, and a background. A bitmask
 * tells createKey which of those arguments to replace with their defaults.
 */
package app.shortcut;

import android.content.Context;
import android.view.ViewGroup;

import com.sysalin.wonderfultouch.R;

public class KeyboardLayout {
    public final Context context;
    public final ViewGroup container;
    /**
     * 0 selects ActivatableView for all keys; any other value selects ToggleKeyView.
     */
    public final int layoutType;

    /**
     * Each key field holds the view createKey added to the container; fields are declared
     * alphabetically, which differs from the add order in the constructor.
     */
    public final KeyView key0;
    public final KeyView key1;
    public final KeyView key2;
    public final KeyView key3;
    public final KeyView key4;
    public final KeyView key5;
    public final KeyView key6;
    public final KeyView key7;
    public final KeyView key8;
    public final KeyView key9;
    public final KeyView keyA;
    public final KeyView keyArrowDown;
    public final KeyView keyArrowLeft;
    public final KeyView keyArrowRight;
    public final KeyView keyArrowUp;
    public final KeyView keyB;
    public final KeyView keyBackslash;
    public final KeyView keyBackspace;
    public final KeyView keyC;
    public final KeyView keyCapsLock;
    public final KeyView keyComma;
    public final KeyView keyD;
    public final KeyView keyDelete;
    public final KeyView keyE;
    public final KeyView keyEnd;
    public final KeyView keyEnter;
    public final KeyView keyEquals;
    public final KeyView keyEscape;
    public final KeyView keyF;
    public final KeyView keyF1;
    public final KeyView keyF10;
    public final KeyView keyF11;
    public final KeyView keyF12;
    public final KeyView keyF2;
    public final KeyView keyF3;
    public final KeyView keyF4;
    public final KeyView keyF5;
    public final KeyView keyF6;
    public final KeyView keyF7;
    public final KeyView keyF8;
    public final KeyView keyF9;
    public final KeyView keyFn;
    public final KeyView keyG;
    public final KeyView keyH;
    public final KeyView keyHome;
    public final KeyView keyI;
    public final KeyView keyInsert;
    public final KeyView keyJ;
    public final KeyView keyK;
    public final KeyView keyL;
    public final KeyView keyLeftAlt;
    public final KeyView keyLeftBracket;
    public final KeyView keyLeftCtrl;
    public final KeyView keyLeftShift;
    public final KeyView keyLeftWin;
    public final KeyView keyM;
    public final KeyView keyMinus;
    public final KeyView keyN;
    public final KeyView keyO;
    public final KeyView keyP;
    public final KeyView keyPageDown;
    public final KeyView keyPageUp;
    public final KeyView keyPauseBreak;
    public final KeyView keyPeriod;
    public final KeyView keyPrintScreen;
    public final KeyView keyQ;
    public final KeyView keyQuote;
    public final KeyView keyR;
    public final KeyView keyRightAlt;
    public final KeyView keyRightBracket;
    public final KeyView keyRightCtrl;
    public final KeyView keyRightShift;
    public final KeyView keyRightWin;
    public final KeyView keyS;
    public final KeyView keyScrollLock;
    public final KeyView keySemicolon;
    public final KeyView keySlash;
    public final KeyView keySpace;
    public final KeyView keyT;
    public final KeyView keyTab;
    public final KeyView keyTilde;
    public final KeyView keyU;
    public final KeyView keyV;
    public final KeyView keyW;
    public final KeyView keyX;
    public final KeyView keyY;
    public final KeyView keyZ;

    // Bits of mask mark arguments that fall back to their defaults
    public static KeyView createKey(KeyboardLayout layout, int hidId, String str, String str2, int iconRes, int background, int mask, Object marker) {
        KeyView activeToggleKey;
        // Bit 2 clears label1 and bit 4 clears label2 to null; bit 1 is never tested, so hidId is
        // used as given.
        String label1 = (mask & 2) != 0 ? null : str;
        String label2 = (mask & 4) != 0 ? null : str2;
        // Bit 8 forces -1, which makes KeyView skip loading an icon; every text key passes iconRes
        // 0 with this bit set, so 0 never reaches the drawable lookup.
        int iconDrawableRes = (mask & 8) != 0 ? -1 : iconRes;
        // Bit 16 forces -1, which KeyView turns into the default ripple background; the modifier
        // keys leave this bit clear to keep their own background.
        int backgroundRes = (mask & 16) != 0 ? -1 : background;
        if (layout.layoutType == 0) {
            activeToggleKey = new ActivatableView(layout.context, hidId, label1, label2, iconDrawableRes, backgroundRes);
        } else {
            activeToggleKey = new ToggleKeyView(layout.context, hidId, label1, label2, iconDrawableRes, backgroundRes);
        }
        // The view joins the container here, before the constructor stores it in its field.
        layout.container.addView(activeToggleKey);
        return activeToggleKey;
    }

    public KeyboardLayout(Context context, ViewGroup viewGroup, int i) {
        // These must be assigned before the first createKey call, which reads context, container
        // and layoutType from this object.
        this.context = context;
        this.container = viewGroup;
        this.layoutType = i;

        // Mask 24 (8+16) keeps both labels and drops the icon and background. The shifted symbol
        // is label1 and the digit is label2, so KeyView stacks them. key1 to key9 come before
        // key0, matching usage ids 30 through 39.
        this.key1 = createKey(this, 30, "!", "1", 0, 0, 24, null);
        this.key2 = createKey(this, 31, "@", "2", 0, 0, 24, null);
        this.key3 = createKey(this, 32, "#", "3", 0, 0, 24, null);
        this.key4 = createKey(this, 33, "$", "4", 0, 0, 24, null);
        this.key5 = createKey(this, 34, "%", "5", 0, 0, 24, null);
        this.key6 = createKey(this, 35, "^", "6", 0, 0, 24, null);
        this.key7 = createKey(this, 36, "&", "7", 0, 0, 24, null);
        this.key8 = createKey(this, 37, "*", "8", 0, 0, 24, null);
        this.key9 = createKey(this, 38, "(", "9", 0, 0, 24, null);
        this.key0 = createKey(this, 39, ")", "0", 0, 0, 24, null);

        // Mask 28 (4+8+16) keeps label1 only, with no icon and the default background. Usage ids
        // follow the letter, not the row position: a is 4, b is 5, and so on up to z at 29.
        this.keyQ = createKey(this, 20, "q", null, 0, 0, 28, null);
        this.keyW = createKey(this, 26, "w", null, 0, 0, 28, null);
        this.keyE = createKey(this, 8, "e", null, 0, 0, 28, null);
        this.keyR = createKey(this, 21, "r", null, 0, 0, 28, null);
        this.keyT = createKey(this, 23, "t", null, 0, 0, 28, null);
        this.keyY = createKey(this, 28, "y", null, 0, 0, 28, null);
        this.keyU = createKey(this, 24, "u", null, 0, 0, 28, null);
        this.keyI = createKey(this, 12, "i", null, 0, 0, 28, null);
        this.keyO = createKey(this, 18, "o", null, 0, 0, 28, null);
        this.keyP = createKey(this, 19, "p", null, 0, 0, 28, null);

        this.keyA = createKey(this, 4, "a", null, 0, 0, 28, null);
        this.keyS = createKey(this, 22, "s", null, 0, 0, 28, null);
        this.keyD = createKey(this, 7, "d", null, 0, 0, 28, null);
        this.keyF = createKey(this, 9, "f", null, 0, 0, 28, null);
        this.keyG = createKey(this, 10, "g", null, 0, 0, 28, null);
        this.keyH = createKey(this, 11, "h", null, 0, 0, 28, null);
        this.keyJ = createKey(this, 13, "j", null, 0, 0, 28, null);
        this.keyK = createKey(this, 14, "k", null, 0, 0, 28, null);
        this.keyL = createKey(this, 15, "l", null, 0, 0, 28, null);

        this.keyZ = createKey(this, 29, "z", null, 0, 0, 28, null);
        this.keyX = createKey(this, 27, "x", null, 0, 0, 28, null);
        this.keyC = createKey(this, 6, "c", null, 0, 0, 28, null);
        this.keyV = createKey(this, 25, "v", null, 0, 0, 28, null);
        this.keyB = createKey(this, 5, "b", null, 0, 0, 28, null);
        this.keyN = createKey(this, 17, "n", null, 0, 0, 28, null);
        this.keyM = createKey(this, 16, "m", null, 0, 0, 28, null);

        // f1 to f12 take consecutive ids 58 to 69 and draw at the medium size, since each label
        // has more than one character.
        this.keyF1 = createKey(this, 58, "f1", null, 0, 0, 28, null);
        this.keyF2 = createKey(this, 59, "f2", null, 0, 0, 28, null);
        this.keyF3 = createKey(this, 60, "f3", null, 0, 0, 28, null);
        this.keyF4 = createKey(this, 61, "f4", null, 0, 0, 28, null);
        this.keyF5 = createKey(this, 62, "f5", null, 0, 0, 28, null);
        this.keyF6 = createKey(this, 63, "f6", null, 0, 0, 28, null);
        this.keyF7 = createKey(this, 64, "f7", null, 0, 0, 28, null);
        this.keyF8 = createKey(this, 65, "f8", null, 0, 0, 28, null);
        this.keyF9 = createKey(this, 66, "f9", null, 0, 0, 28, null);
        this.keyF10 = createKey(this, 67, "f10", null, 0, 0, 28, null);
        this.keyF11 = createKey(this, 68, "f11", null, 0, 0, 28, null);
        this.keyF12 = createKey(this, 69, "f12", null, 0, 0, 28, null);

        // Punctuation keys use mask 24 like the digits, with the shifted character as the upper
        // label1 and the unshifted one as label2.
        this.keyTilde = createKey(this, 53, "~", "`", 0, 0, 24, null);
        this.keyMinus = createKey(this, 45, "_", "-", 0, 0, 24, null);
        this.keyEquals = createKey(this, 46, "+", "=", 0, 0, 24, null);
        this.keyLeftBracket = createKey(this, 47, "{", "[", 0, 0, 24, null);
        this.keyRightBracket = createKey(this, 48, "}", "]", 0, 0, 24, null);
        this.keyBackslash = createKey(this, 49, "|", "\\", 0, 0, 24, null);
        this.keySemicolon = createKey(this, 51, ":", ";", 0, 0, 24, null);
        this.keyQuote = createKey(this, 52, "\"", "'", 0, 0, 24, null);
        this.keyComma = createKey(this, 54, "<", ",", 0, 0, 24, null);
        this.keyPeriod = createKey(this, 55, ">", ".", 0, 0, 24, null);
        this.keySlash = createKey(this, 56, "?", "/", 0, 0, 24, null);

        // Mask 12 (4+8) keeps label1 and the modifier background and drops the icon. Ids 224 to
        // 231 put all eight modifier keys inside the range isModifierKey accepts.
        this.keyLeftCtrl = createKey(this, 224, "ctrl", null, 0, R.drawable.ripple_key_view_modifier, 12, null);
        // Mask 6 (2+4) drops both labels and keeps the icon and modifier background, so KeyView
        // takes its icon-drawing path.
        this.keyLeftWin = createKey(this, 227, null, null, R.drawable.ic_windows, R.drawable.ripple_key_view_modifier, 6, null);
        this.keyLeftAlt = createKey(this, 226, "alt", null, 0, R.drawable.ripple_key_view_modifier, 12, null);
        // Mask 22 (2+4+16) gives an icon with the default ripple background; space, enter,
        // backspace, home and the arrows all use this form.
        this.keySpace = createKey(this, 44, null, null, R.drawable.ic_space_bar, 0, 22, null);
        this.keyRightAlt = createKey(this, 230, "alt", null, 0, R.drawable.ripple_key_view_modifier, 12, null);
        this.keyRightWin = createKey(this, 231, null, null, R.drawable.ic_windows, R.drawable.ripple_key_view_modifier, 6, null);
        this.keyRightCtrl = createKey(this, 228, "ctrl", null, 0, R.drawable.ripple_key_view_modifier, 12, null);
        this.keyLeftShift = createKey(this, 225, "shift", null, 0, R.drawable.ripple_key_view_modifier, 12, null);
        this.keyRightShift = createKey(this, 229, "shift", null, 0, R.drawable.ripple_key_view_modifier, 12, null);

        // Multi-letter labels such as "caps", "tab" and "esc" draw at the medium size.
        this.keyCapsLock = createKey(this, 57, "caps", null, 0, 0, 28, null);
        this.keyEnter = createKey(this, 40, null, null, R.drawable.ic_keyboard_return, 0, 22, null);
        this.keyTab = createKey(this, 43, "tab", null, 0, 0, 28, null);
        this.keyBackspace = createKey(this, 42, null, null, R.drawable.ic_keyboard_backspace, 0, 22, null);
        this.keyEscape = createKey(this, 41, "esc", null, 0, 0, 28, null);

        this.keyDelete = createKey(this, 76, "delete", null, 0, 0, 28, null);
        this.keyInsert = createKey(this, 73, "insert", null, 0, 0, 28, null);
        this.keyHome = createKey(this, 74, null, null, R.drawable.ic_home, 0, 22, null);
        // With mask 24 these stack "pg" over "up" or "dn", both at the small size because "pg" is
        // longer than one character.
        this.keyPageUp = createKey(this, 75, "pg", "up", 0, 0, 24, null);
        this.keyPageDown = createKey(this, 78, "pg", "dn", 0, 0, 24, null);
        this.keyEnd = createKey(this, 77, "end", null, 0, 0, 28, null);

        this.keyPrintScreen = createKey(this, 70, "prt sc", null, 0, 0, 28, null);
        this.keyScrollLock = createKey(this, 71, "sl", null, 0, 0, 28, null);
        this.keyPauseBreak = createKey(this, 72, "pb", null, 0, 0, 28, null);
        this.keyArrowRight = createKey(this, 79, null, null, R.drawable.ic_arrow_forward, 0, 22, null);
        this.keyArrowLeft = createKey(this, 80, null, null, R.drawable.ic_arrow_back, 0, 22, null);
        this.keyArrowDown = createKey(this, 81, null, null, R.drawable.ic_arrow_downward, 0, 22, null);
        this.keyArrowUp = createKey(this, 82, null, null, R.drawable.ic_arrow_upward, 0, 22, null);

        // Fn uses hidId 0, outside the modifier range. Its label "fn" is the one ToggleKeyView
        // colors teal when attached.
        this.keyFn = createKey(this, 0, "fn", null, 0, 0, 28, null);
    }
}
