/*
 * Asserts that StringDecoder.decodeString returns an empty string for two inputs, one of them
 * negative.
 */
package app.strings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDecoderTest {

    @Test
    public void hiddenStringsComeBackEmpty() {
        assertEquals("", StringDecoder.decodeString(2136426910L));
        assertEquals("", StringDecoder.decodeString(-7L));
    }
}
