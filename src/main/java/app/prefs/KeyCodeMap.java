/*
 * Filled once in a static block when the class loads. A key code with no entry gives null from
 * codeMap.get.
 */
package app.prefs;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Android key codes to HID keyboard usage ids.
 */
public final class KeyCodeMap {
    public static final KeyCodeMap INSTANCE = new KeyCodeMap();
    public static final Map<Integer, Integer> codeMap = new HashMap<>();

    static {
        // The loops rely on the platform's key codes for A to Z, 1 to 9 and F1 to F12 being
        // consecutive. For example, A plus 2 is C, which maps to 6.
        for (int i = 0; i < 26; i++) {
            codeMap.put(KeyEvent.KEYCODE_A + i, 4 + i);
        }
        for (int i = 0; i < 9; i++) {
            // Keys 1 to 9 take 30 to 38 and 0 follows them at 39, so the digit order runs from 1
            // first to 0 last.
            codeMap.put(KeyEvent.KEYCODE_1 + i, 30 + i);
        }
        codeMap.put(KeyEvent.KEYCODE_0, 39);
        codeMap.put(KeyEvent.KEYCODE_ENTER, 40);
        codeMap.put(KeyEvent.KEYCODE_ESCAPE, 41);
        codeMap.put(KeyEvent.KEYCODE_DEL, 42);
        codeMap.put(KeyEvent.KEYCODE_TAB, 43);
        codeMap.put(KeyEvent.KEYCODE_SPACE, 44);
        codeMap.put(KeyEvent.KEYCODE_MINUS, 45);
        codeMap.put(KeyEvent.KEYCODE_EQUALS, 46);
        codeMap.put(KeyEvent.KEYCODE_LEFT_BRACKET, 47);
        codeMap.put(KeyEvent.KEYCODE_RIGHT_BRACKET, 48);
        codeMap.put(KeyEvent.KEYCODE_BACKSLASH, 49);
        // No key code maps to 50: backslash takes 49 and semicolon takes 51.
        codeMap.put(KeyEvent.KEYCODE_SEMICOLON, 51);
        codeMap.put(KeyEvent.KEYCODE_APOSTROPHE, 52);
        codeMap.put(KeyEvent.KEYCODE_GRAVE, 53);
        codeMap.put(KeyEvent.KEYCODE_COMMA, 54);
        codeMap.put(KeyEvent.KEYCODE_PERIOD, 55);
        codeMap.put(KeyEvent.KEYCODE_SLASH, 56);
        codeMap.put(KeyEvent.KEYCODE_CAPS_LOCK, 57);
        for (int i = 0; i < 12; i++) {
            // F1 to F12 take 58 to 69, and nothing maps to 70, 71 or 72 before Insert at 73.
            codeMap.put(KeyEvent.KEYCODE_F1 + i, 58 + i);
        }
        codeMap.put(KeyEvent.KEYCODE_INSERT, 73);
        codeMap.put(KeyEvent.KEYCODE_MOVE_HOME, 74);
        codeMap.put(KeyEvent.KEYCODE_PAGE_UP, 75);
        codeMap.put(KeyEvent.KEYCODE_FORWARD_DEL, 76);
        codeMap.put(KeyEvent.KEYCODE_MOVE_END, 77);
        codeMap.put(KeyEvent.KEYCODE_PAGE_DOWN, 78);
        codeMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 79);
        codeMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 80);
        codeMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 81);
        codeMap.put(KeyEvent.KEYCODE_DPAD_UP, 82);
    }

    private KeyCodeMap() {
    }
}
