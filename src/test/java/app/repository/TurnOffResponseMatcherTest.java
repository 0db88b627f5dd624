package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurnOffResponseMatcherTest {

    @Test
    public void acceptsTheScootersOkReply() {
        assertTrue(TurnOffResponseMatcher.INSTANCE.invoke("$PBAT,OK\r\n"));
    }

    @Test
    public void rejectsAnyOtherReply() {
        assertFalse(TurnOffResponseMatcher.INSTANCE.invoke("$PBAT,ERROR\r\n"));
    }
}
