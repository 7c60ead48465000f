/*
 * Robolectric tests of the purchase page that feed OkHttp responses built in memory straight into
 * its payment and activation handlers, then check the error dialog shown and the stored Pro state.
 * Each test reaches the page by the real launch and navigation path, and every path here ends with
 * isPro still false.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.MultiCallback;
import app.prefs.SettingsStore;
import app.ui.shortcut.ShortcutItemMapper;
import com.sysalin.wonderfultouch.R;
import java.io.IOException;
import java.util.Map;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class CommodityFragmentTest {

    /**
     * Uses only the second launch's activity, which openProPage expects to show the drawer; the
     * cast holds while isPro is false, when the Pro page shows the commodity list.
     */
    private static CommodityFragment openCommodityPage() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        return (CommodityFragment) ProUpgradeFragmentTest.subPage(ProUpgradeFragmentTest.openProPage(activity));
    }

    /** A reply of the developer's server as a test writes it; nothing is sent anywhere. */
    private static Response reply(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("reply").body(ResponseBody.create(body, null)).build();
    }

    private static void assertLatestDialog(int title, String message) {
        // Idling first lets any dialog queued on the main looper show before it is looked up.
        ShadowLooper.idleMainLooper();
        // The latest dialog must be an appcompat AlertDialog; its title string is resolved through
        // the dialog's own context.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void buyGoesThroughAlipayAndEndsUnpaid() throws Exception {
        CommodityFragment shop = openCommodityPage();
        // The first commodity is the one the payment check step receives.
        CommodityFragment.Commodity commodity = shop.adapter.getItem(0);

        // The steps of PayHandler's chain after the order request: the order string goes to Alipay (stand-in:
        // the user cancelled), the payment check refuses it, and the error dialog shows Alipay's memo.
        Map<String, String> paid = (Map<String, String>) new PayHandler(shop).apply(reply(200, "order-info"));
        assertEquals("6001", paid.get("resultStatus"));
        // Any Exception type passes, and the one thrown is kept to feed ErrorConsumer.
        Exception unpaid = assertThrows(Exception.class, () -> new MultiCallback(commodity, 4).apply(paid));
        // The second argument picks the dialog: 1 gives pay_error here, and 0 gives active_error
        // in the next test.
        new ErrorConsumer(shop, 1).accept(unpaid);
        assertLatestDialog(R.string.pay_error, "用户取消");
        assertFalse(SettingsStore.Companion.getIsPro().getValue());
    }

    @Test
    public void activationByTradeNumberShowsTheServerFailure() throws Exception {
        CommodityFragment shop = openCommodityPage();
        // Only checks that the trade number dialog opens with its field; nothing is typed or sent.
        shop.requireView().findViewById(R.id.already_buy).performClick();
        ShadowLooper.idleMainLooper();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        EditText tradeNo = input.findViewById(R.id.trade_no_edit);
        assertNotNull(tradeNo);

        // The server's refusal, through the handler the activation chain joins, ends in the activation error dialog.
        Exception refused = assertThrows(IOException.class, () -> ShortcutItemMapper.INSTANCE.accept(reply(404, "no such trade")));
        new ErrorConsumer(shop, 0).accept(refused);
        assertLatestDialog(R.string.active_error, "no such trade");
        assertFalse(SettingsStore.Companion.getIsPro().getValue());
    }

    @Test
    public void serverAnswersAreStoredAsWrittenAndARefusalShowsTheError() throws Exception {
        CommodityFragment shop = openCommodityPage();
        // A 200 answer whose expired flag is true, so storing it must leave isPro false.
        String lapsed = "{\"type\":\"1\",\"date\":\"2020-01-01 00:00:00\",\"expired\":true}";

        // Verify answer (PayHandler.accept) and activation answer (ShortcutItemMapper): stored under "expire",
        // isPro follows "expired".
        new PayHandler(shop).accept(reply(200, lapsed));
        assertEquals(lapsed, SettingsStore.prefs.getString("expire", null));
        assertFalse(SettingsStore.Companion.getIsPro().getValue());
        // Removing the key between the calls makes the next check prove that ShortcutItemMapper
        // stored it itself; commit writes synchronously.
        SettingsStore.prefs.edit().remove("expire").commit();
        ShortcutItemMapper.INSTANCE.accept(reply(200, lapsed));
        assertEquals(lapsed, SettingsStore.prefs.getString("expire", null));
        assertFalse(SettingsStore.Companion.getIsPro().getValue());

        // A 500 answer shows the fixed contact_to_me text rather than the body.
        new PayHandler(shop).accept(reply(500, "down"));
        assertLatestDialog(R.string.pay_error, shop.getString(R.string.contact_to_me));
        assertFalse(SettingsStore.Companion.getIsPro().getValue());
    }
}
