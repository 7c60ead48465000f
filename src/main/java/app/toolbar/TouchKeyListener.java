/*
 * Turns key events on the touch pad into HID keyboard reports. The Android key code is looked up
 * in KeyCodeMap.codeMap, preceded by a shift modifier when Shift is held, built into reports by
 * ReportFactory and queued on the shared HID view model.
 */
package app.toolbar;

import android.view.KeyEvent;
import android.view.View;

import app.prefs.KeyCodeMap;
import app.prefs.Report;
import app.prefs.ReportFactory;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Map;

public final class TouchKeyListener implements View.OnKeyListener {

    public final TouchPadView owner;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        TouchPadView touchPadView = this.owner;
        boolean result = true;
        // Back is left unconsumed so the system still handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Reports are built only for actions other than down, such as key up, so one press sends
        // one set of reports; down events are consumed with no effect.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            KeyCodeMap keyCodeMap = KeyCodeMap.INSTANCE;

            Map<Integer, Integer> codeMap = KeyCodeMap.codeMap;

            // Keys missing from the map are consumed silently.
            if (codeMap.get(keyCode) != null) {
                ArrayList<Report> keyReports;
                if (event.isShiftPressed()) {
                    // 225 is sent first as the shift modifier
                    int[] keyCodes = {225, 0};

                    Integer code = codeMap.get(keyCode);
                    if (code != null) {
                        keyCodes[1] = code.intValue();
                    }
                    keyReports = ReportFactory.buildReports(keyCodes);
                } else {
                    int[] keyCodes = new int[] { 0 };

                    Integer code = codeMap.get(keyCode);
                    if (code != null) {
                        keyCodes[0] = code.intValue();
                    }
                    keyReports = ReportFactory.buildReports(keyCodes);
                }
                // The reports go to the HID view model reached from the owning pad, not from the
                // view argument.
                UiUtils.getViewModelOwner(touchPadView).getHidViewModel().addReports(keyReports);
            }
        }
        return result;
    }

    public TouchKeyListener(TouchPadView touchPadView) {
        super();
        this.owner = touchPadView;
    }
}
