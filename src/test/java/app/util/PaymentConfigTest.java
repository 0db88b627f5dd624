/*
 * Checks that PaymentConfig gives 115 for frame "467" and 90 for "466" or a prefixed "S01-467".
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaymentConfigTest {

    @Test
    public void rangeIs115KmAboveFrame466And90Otherwise() {
        assertEquals(115, PaymentConfig.INSTANCE.getFrameLimit("467"));
        assertEquals(90, PaymentConfig.INSTANCE.getFrameLimit("466"));
        assertEquals(90, PaymentConfig.INSTANCE.getFrameLimit("S01-467"));
    }
}
