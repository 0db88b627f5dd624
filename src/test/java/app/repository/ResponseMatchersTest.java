/*
 * Tests each reply matcher of the three commands with two replies that differ only in the status
 * field, so a matcher that ignores the status fails.
 */
package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The factory test's turn-on, turn-off and open-trunk commands pass on the scooter's OK reply only. */
public class ResponseMatchersTest {

    @Test
    public void eachCommandAcceptsItsOkReplyAndRejectsAnyOther() {
        // Each pair keeps its command's prefix and CRLF ending, so only the word OK or ERROR
        // decides the result.
        assertTrue(TurnOnResponseMatcher.INSTANCE.invoke("$PWON,OK\r\n"));
        assertFalse(TurnOnResponseMatcher.INSTANCE.invoke("$PWON,ERROR\r\n"));
        assertTrue(TurnOffResponseMatcher.INSTANCE.invoke("$PBAT,OK\r\n"));
        assertFalse(TurnOffResponseMatcher.INSTANCE.invoke("$PBAT,ERROR\r\n"));
        assertTrue(OpenTrunkResponseMatcher.INSTANCE.invoke("$TCOP,OK\r\n"));
        assertFalse(OpenTrunkResponseMatcher.INSTANCE.invoke("$TCOP,ERROR\r\n"));
    }
}
