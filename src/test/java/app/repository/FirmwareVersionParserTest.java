/*
 * Checks that the firmware version is the third comma-separated field of the reply, and that a
 * reply with fewer fields is returned whole.
 */
package app.repository;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FirmwareVersionParserTest {

    @Test
    public void takesTheThirdFieldOfTheReply() {
        assertEquals("V2.1.7", FirmwareVersionParser.INSTANCE.invoke("$ATSW,OK,V2.1.7,20200115"));
    }

    @Test
    public void keepsAReplyWithoutAThirdField() {
        assertEquals("$ATSW,ERROR", FirmwareVersionParser.INSTANCE.invoke("$ATSW,ERROR"));
    }
}
