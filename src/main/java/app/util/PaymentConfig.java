/*
 * Builds a payment-page manager with fixed endpoints, merchant, account, currency and amount. It
 * also maps a frame number string to one of two limits.
 */
package app.util;

import com.realexpayments.hpp.HPPManager;

public final class PaymentConfig {
    public static final PaymentConfig INSTANCE = new PaymentConfig();

    private PaymentConfig() {
    }

    public static HPPManager createHppManager() {
        HPPManager manager = new HPPManager();
        manager.setHppRequestProducerURL("https://hpp.sandbox.addonpayments.com/pay");
        manager.setHppURL("https://hpp.sandbox.addonpayments.com/pay");
        manager.setHppResponseConsumerURL("https://hpp.sandbox.addonpayments.com/pay");
        manager.setMerchantId("YOUR_MERCHANT_ID");
        manager.setAccount("internet");
        manager.setCurrency("EUR");
        manager.setAmount("100");
        return manager;
    }

    public final int getFrameLimit(String frameNumber) {
        int limit = 90;
        try {
            // "500" gives 115 and "466" gives 90. Null, empty, non-numeric or out-of-range strings
            // throw inside the try, are caught, and keep 90.
            if (Long.parseLong(frameNumber) > 466) {
                limit = 115;
            }
        } catch (Exception e) {
            // Frame numbers that are not numeric keep the default limit
        }
        return limit;
    }
}
