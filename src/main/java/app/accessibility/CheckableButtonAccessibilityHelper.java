package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Mirrors the wrapped button's checked state into accessibility node info and events.
 */
public class CheckableButtonAccessibilityHelper extends AccessibilityDelegateCompat {
    public final CheckableImageButton checkableButton;

    public CheckableButtonAccessibilityHelper(CheckableImageButton view) {
        checkableButton = view;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Base setup runs first so that the checkable and checked values set next replace any it
        // set.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.unwrap().setCheckable(checkableButton.isCheckable());
        info.unwrap().setChecked(checkableButton.isChecked());
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setChecked(checkableButton.isChecked());
    }
}
