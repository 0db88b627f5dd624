package co.dorsara.silence.ui.fragment.account;

import static org.junit.Assert.assertEquals;

import app.auth.ScooterService;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import co.dorsara.silence.domain.model.BatteryService;
import co.dorsara.silence.domain.model.Color;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

/** The account tab's distance and CO2: odometers summed in km, shown in metres and times 0.10522. */
public class AccountPresenterTest {

    /** The repositories and analytics are not reached when a loaded profile is presented. */
    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            throw new AssertionError("not expected: " + method.getName());
        }));
    }

    private static Scooter scooter(Integer odometer) {
        return new Scooter("1", Model.S01, "A", "2020-01-01", "467", "860000001234567", null, "My scooter",
                Color.GREEN, null, 50, 20, 20, 20, odometer, null, null, null, 0, 2, null, false, false, false,
                false, null, false);
    }

    @Test
    public void co2IsTheDistanceTimes0_10522() {
        Stats view = new Stats();
        AccountPresenter presenter = new AccountPresenter(view, unused(UserApi.class), unused(ScooterApi.class),
                unused(ScooterService.class));

        AccountPresenter.onProfileLoaded(presenter, new User(), Arrays.asList(scooter(12), scooter(3), scooter(null)));
        assertEquals(15000f, view.distance, 0f);
        assertEquals(1578.3, view.co2, 1e-6);

        AccountPresenter.onProfileLoaded(presenter, new User(), Arrays.asList());
        assertEquals(0f, view.distance, 0f);
        assertEquals(0.0, view.co2, 0.0);
    }

    private static final class Stats implements AccountView {
        float distance = -1;
        double co2 = -1;

        @Override public void showScooterStats(float distance, double co2) { this.distance = distance; this.co2 = co2; }
        @Override public void showUser(User user) { }
        @Override public void showBatteryService(BatteryService batteryService) { }
        @Override public void showNoBatteryService() { }
        @Override public void navigateToLogin() { }
        @Override public void onSessionCleared() { }
        @Override public void onAccountDeleted() { }
        @Override public void showError(Throwable th) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
