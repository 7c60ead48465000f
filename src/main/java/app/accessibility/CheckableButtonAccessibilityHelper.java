/*
 * Feeds a CheckableImageButton's checked state into accessibility data. Both overrides first run
 * onInitializeAccessibilityNodeInfo or onInitializeAccessibilityEvent on 起来, and only then set the
 * checked flags from the wrapped button, so the button's values are the ones reported.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import n2.a_2;

import o2.b_2;

public class CheckableButtonAccessibilityHelper extends a_2 {
    public final CheckableImageButton checkableButton;

    public CheckableButtonAccessibilityHelper(CheckableImageButton view) {
        checkableButton = view;
    }

    @Override
    public void 筑成我们新的长城(View host, b_2 info) {
        起来.onInitializeAccessibilityNodeInfo(host, info.起来);
        // Checkable comes from the button's 前进进 field, while checked is read through isChecked().
        info.起来.setCheckable(checkableButton.前进进);
        info.起来.setChecked(checkableButton.isChecked());
    }

    @Override
    public void 把我们的血肉(View host, AccessibilityEvent event) {
        起来.onInitializeAccessibilityEvent(host, event);
        event.setChecked(checkableButton.isChecked());
    }
}
