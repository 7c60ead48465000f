/*
 * Turns on-screen key presses and releases into keyboard reports. Each call plays the key sound
 * and vibrates on a press. It then either switches shortcut mode for the Fn key, or updates the
 * owner's shared pressedStates bitmap and queues a copy of it as a KnockBitmap report. While
 * shortcut mode is on, Delete and the four arrows are swapped for Insert, Page Up, Page Down, Home
 * and End before the bitmap is changed.
 */
package app.dialog;

import app.prefs.KnockBitmap;
import app.shortcut.KeyView;
import app.shortcut.KeyboardLayout;

public final class KeyPressHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<KeyView, Boolean, kotlin.Unit> {
    public final KeyboardView owner;
    public final KeyboardLayout keyMap;

    public KeyPressHandler(KeyboardView keyboardView, KeyboardLayout keyboardLayout) {
        super(2);
        this.owner = keyboardView;
        this.keyMap = keyboardLayout;
    }

    @Override
    public kotlin.Unit invoke(KeyView keyView, Boolean flag) {
        KeyView keyView2 = (KeyView) keyView;
        boolean booleanValue = ((Boolean) flag).booleanValue();
        // Feedback is given only on press; releases are silent.
        if (booleanValue) {
            KeyboardView.soundEffectViewModelOf(this.owner).playKeySound(keyView2);
            KeyboardView.soundEffectViewModelOf(this.owner).vibrate();
        }
        // The Fn key only sets shortcut mode while it is held. It changes no bit and sends no
        // report of its own; its release lets go of the stand-in keys below that are still held.
        if (keyView2.getHidId() == this.keyMap.keyFn.getHidId()) {
            this.owner.isShortcutMode = booleanValue;
            if (!booleanValue) {
                for (KeyView standIn : new KeyView[]{this.keyMap.keyInsert, this.keyMap.keyPageUp, this.keyMap.keyPageDown, this.keyMap.keyHome, this.keyMap.keyEnd}) {
                    int id = standIn.getHidId();
                    // Uses the same byte and bit formula as non-modifier keys below; an id of 75
                    // reads byte 10, bit 2.
                    if ((this.owner.pressedStates[(id + 7) / 8] & (1 << ((id + 7) % 8))) != 0) {
                        // isShortcutMode is already false here, so the normal path runs for each
                        // of those five keys still held, clearing its bit and sending a release
                        // report.
                        invoke(standIn, false);
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        // Remapping also applies to releases, so letting go of Delete while Fn is held clears the
        // Insert bit that the press set.
        if (this.owner.isShortcutMode) {
            int pressedId = keyView2.getHidId();
            if (pressedId == this.keyMap.keyDelete.getHidId()) {
                keyView2 = this.keyMap.keyInsert;
            } else if (pressedId == this.keyMap.keyArrowUp.getHidId()) {
                keyView2 = this.keyMap.keyPageUp;
            } else if (pressedId == this.keyMap.keyArrowDown.getHidId()) {
                keyView2 = this.keyMap.keyPageDown;
            } else {
                if (pressedId == this.keyMap.keyArrowLeft.getHidId()) {
                    keyView2 = this.keyMap.keyHome;
                } else if (pressedId == this.keyMap.keyArrowRight.getHidId()) {
                    keyView2 = this.keyMap.keyEnd;
                }
            }
        }
        // Modifier keys (224..231) are bits of byte 0; other keys get a bit further in the bitmap
        int hidId = keyView2.getHidId();
        int i = (224 <= hidId && hidId < 232) ? 0 : (hidId + 7) / 8;
        boolean z = 224 <= hidId && hidId < 232;
        // For example, id 225 uses bit 1 of byte 0, and id 4 uses bit 3 of byte 1.
        int hidId3 = z ? hidId - 224 : (hidId + 7) % 8;
        byte[] bArr = this.owner.pressedStates;
        bArr[i] = booleanValue ? (byte) ((1 << hidId3) | bArr[i]) : (byte) (bArr[i] & ((byte) (~(1 << hidId3))));
        // The clone keeps the queued report fixed when later presses change pressedStates.
        KeyboardView.viewModelOf(this.owner).addReport(new KnockBitmap(this.owner.pressedStates.clone()));
        return kotlin.Unit.INSTANCE;
    }
}
