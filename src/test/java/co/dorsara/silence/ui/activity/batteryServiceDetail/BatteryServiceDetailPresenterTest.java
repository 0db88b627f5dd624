/*
 * Gives BatteryServiceDetailPresenter a service in one status at a time and records, in order,
 * every call it makes on a view that only logs. Each expected list therefore pins both which
 * notices appear and that no other view method is called.
 */
package co.dorsara.silence.ui.activity.batteryServiceDetail;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;

import app.actions.MailSender;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.BatteryServiceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Which notices the detail screen shows for each status of the service. */
public class BatteryServiceDetailPresenterTest {

    /** The screen as the presenter drives it: the calls it received, in order. */
    private static final class Screen implements BatteryServiceDetailView {
        /**
         * Each method appends one fixed tag, so the list is the exact call sequence, repeats
         * included.
         */
        final List<String> calls = new ArrayList<>();

        public void resetStatusViews() { calls.add("reset"); }
        public void navigateToRent(BatteryService s) { calls.add("rent"); }
        public void showNoBatteryStatus() { calls.add("noBattery"); }
        public void navigateToPayment(BatteryService s) { calls.add("payment"); }
        public void navigateToChange(BatteryService s) { calls.add("change"); }
        public void showBatteryDetails() { calls.add("batteryDetails"); }
        public void showFragment(Fragment fragment) { calls.add("fragment"); }
        public void navigateToExtend(BatteryService s) { calls.add("extend"); }
        public void showError() { calls.add("error"); }
        public void hideLoading() { calls.add("hideLoading"); }
        public void hideBatteryDetails() { calls.add("hideBatteryDetails"); }
        public void showPickupPointsInfo() { calls.add("pickupInfo"); }
        public void navigateToCancel(BatteryService s) { calls.add("cancel"); }
        public void showPickupPointsButton() { calls.add("pickupButton"); }
        public void navigateToReturn(BatteryService s) { calls.add("return"); }
        public void showPaymentErrorStatus() { calls.add("paymentError"); }
        public void hideExtendButton() { calls.add("hideExtend"); }
        public void hideCancelButton() { calls.add("hideCancel"); }
        public void showCancellingStatus() { calls.add("cancelling"); }
        public void showReplaceBatteryButton() { calls.add("replaceButton"); }
        public void showBatteryDeliveryButton() { calls.add("deliveryButton"); }
        public void showReturnPointsButton() { calls.add("returnPointsButton"); }
        public void showBindBatteryButton() { calls.add("bindButton"); }
        public void showCoordinateReturnButton() { calls.add("coordinateReturnButton"); }
        public void showBind(BatteryService s) { calls.add("bind"); }
        public void showPickupPoints(BatteryService s) { calls.add("pickupPoints"); }
        public void showDelivery(BatteryService s) { calls.add("delivery"); }
        public void showReturnPoints(BatteryService s) { calls.add("returnPoints"); }
        public void showCoordinateReturn(BatteryService s) { calls.add("coordinateReturn"); }
    }

    /**
     * A new Screen and presenter for each call keep the cases independent. The other constructor
     * arguments are null or a plain MailSender, so only updateView's calls on the screen are
     * observed.
     */
    private static List<String> shown(BatteryServiceStatus status, String batteryId) {
        Screen screen = new Screen();
        BatteryServiceDetailPresenter presenter = new BatteryServiceDetailPresenter(screen, null, new MailSender(), null);
        // The service is set before updateView, which reads it; besides the status, batteryId is
        // the only field that varies.
        presenter.setBatteryService(new BatteryService("bs-1", status, batteryId, new ArrayList<>(), new ArrayList<>()));
        presenter.updateView();
        return screen.calls;
    }

    @Test
    public void eachStatusShowsItsNotice() {
        // Every sequence starts with reset, so earlier status views are cleared before the status
        // decides what to show.
        assertEquals(Arrays.asList("reset", "cancelling", "hideCancel", "hideExtend"),
                shown(BatteryServiceStatus.CANCELLING, "BAT-1"));
        // PAYMENT_ERROR shows the battery details first and then the payment-error notice, in that
        // order.
        assertEquals(Arrays.asList("reset", "batteryDetails", "paymentError"),
                shown(BatteryServiceStatus.PAYMENT_ERROR, "BAT-1"));
        // ACTIVE splits on the battery. With none, the no-battery notice, pickup info and pickup
        // button appear and the details are hidden. With BAT-1, only the battery details show.
        assertEquals(Arrays.asList("reset", "noBattery", "pickupInfo", "pickupButton", "hideBatteryDetails"),
                shown(BatteryServiceStatus.ACTIVE, null));
        assertEquals(Arrays.asList("reset", "batteryDetails"), shown(BatteryServiceStatus.ACTIVE, "BAT-1"));
        // CANCELLED makes no call beyond the reset.
        assertEquals(Arrays.asList("reset"), shown(BatteryServiceStatus.CANCELLED, null));
    }
}
