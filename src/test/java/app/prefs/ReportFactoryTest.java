/*
 * Checks that ReportFactory turns a modifier-plus-key combo into two type-7 reports of 14 bytes: a
 * press with both bits set, then an all-zero release.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;

public class ReportFactoryTest {

    @Test
    public void keyComboIsPressThenReleaseOnKeyboardReport() {
        // Left Ctrl (224) and PageUp (75): a modifier bit in byte 0, a usage bit in the bitmap.
        List<Report> reports = ReportFactory.buildReports(224, 75);
        assertEquals(2, reports.size());
        byte[] press = new byte[14];
        // Left Ctrl, usage 224, is the first modifier, so it sets bit 0 of byte 0; the bit for
        // usage 75 lands in byte 10 as 0x04.
        press[0] = 0x01;
        press[10] = 0x04;
        assertEquals(7, reports.get(0).getType());
        assertArrayEquals(press, reports.get(0).getPayload());
        assertEquals(7, reports.get(1).getType());
        assertArrayEquals(new byte[14], reports.get(1).getPayload());
    }
}
