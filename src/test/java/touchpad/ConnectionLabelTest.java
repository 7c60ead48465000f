/*
 * Checks that the connection label among the touch pad's children shows the connected host's name,
 * and that it switches to the "unconnected" string resource once the host drops the link. Both
 * states come from PadTestSupport.launchConnected and the HidHost shadow.
 */
package touchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.bluetooth.MainActivity;
import app.toolbar.ConnectionStatusView;
import app.toolbar.MouseTouchView;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ConnectionLabelTest {

    @Test
    public void connectionLabelShowsHostStateAndName() {
        MainActivity activity = PadTestSupport.launchConnected();
        MouseTouchView pad = PadTestSupport.pad(activity).touchPadViewGroup.getTouchPadViewGroup();
        ConnectionStatusView label = null;
        // Only direct children are searched; if several are ConnectionStatusView, the last one is
        // used.
        for (int i = 0; i < pad.getChildCount(); i++) {
            if (pad.getChildAt(i) instanceof ConnectionStatusView) label = (ConnectionStatusView) pad.getChildAt(i);
        }
        assertNotNull(label);
        assertEquals(PadTestSupport.HOST_NAME, label.deviceNameView.getText().toString());

        // The disconnect is delivered through the main looper, so the label changes only after
        // idling it.
        HidHost.hostDisconnects();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.unconnected), label.deviceNameView.getText().toString());
    }
}
