package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OpenTrunkResponseMatcherTest {

    @Test
    public void acceptsTheScootersOkReply() {
        assertTrue(OpenTrunkResponseMatcher.INSTANCE.invoke("$TCOP,OK\r\n"));
    }

    @Test
    public void rejectsAnyOtherReply() {
        assertFalse(OpenTrunkResponseMatcher.INSTANCE.invoke("$TCOP,ERROR\r\n"));
    }
}
