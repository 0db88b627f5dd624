package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurnOnResponseMatcherTest {

    @Test
    public void acceptsTheScootersOkReply() {
        assertTrue(TurnOnResponseMatcher.INSTANCE.invoke("$PWON,OK\r\n"));
    }

    @Test
    public void rejectsAnyOtherReply() {
        assertFalse(TurnOnResponseMatcher.INSTANCE.invoke("$PWON,ERROR\r\n"));
    }
}
