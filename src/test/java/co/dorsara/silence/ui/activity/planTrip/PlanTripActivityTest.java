/*
 * Walks from a scooter's detail screen to the plan-trip screen and through the places autocomplete
 * form, then checks the distance and battery share shown for the chosen destination. sc-1 is put
 * on the server with frame 466, assigned to a new rider and located in Barcelona. The test waits
 * for the map marker before searching. The autocomplete activity is built from the intent the plan
 * screen started for a result, its answer is delivered back with receiveResult, and the result
 * text is polled until it is filled.
 */
package co.dorsara.silence.ui.activity.planTrip;

import static app.repository.RealRepositories.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.dorsara.silence.application.AppHost;
import co.dorsara.silence.ui.activity.scooterDetail.ScooterDetailActivity;

import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import eco.silence.my.R;
import playservices.PlayServices;

/** From the scooter's detail: a destination chosen on the plan-trip screen gets the route's battery share. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanTripActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aDestinationWithinRangeShowsTheShareOfTheBatteryTheRouteNeeds() throws Exception {
        String email = "planner-" + UUID.randomUUID() + "@mail.test";
        host.signUp(email, "secret1");
        // 80% battery, frame 466 (a 90 km range), parked in Barcelona
        host.server().addScooter("sc-1", "466", "860000000000001", "S01", "green", "Mine");
        host.server().assign("sc-1", email);
        host.server().locate("sc-1", 41.38879f, 2.15899f);

        ScooterDetailActivity detail = Robolectric.buildActivity(ScooterDetailActivity.class,
                ScooterDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "sc-1")).setup().get();
        Intent[] opened = new Intent[1];
        // The click sits inside the poll, so it is retried on every round until the detail screen
        // starts an activity.
        awaitMain(() -> {
            detail.findViewById(R.id.scooterDetailPlanTripContainer).performClick();
            return (opened[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        PlanTripActivity plan = Robolectric.buildActivity(PlanTripActivity.class, opened[0]).setup().get();
        // the screen has the scooter when the map marks where it is parked
        PlayServices.MapFragment map = Shadow.extract(plan.getSupportFragmentManager().findFragmentById(R.id.planTripMapsFragment));
        awaitMain(() -> map.renderer() != null && !map.renderer().markers.isEmpty());

        plan.findViewById(R.id.planTripDestinationClickView).performClick();
        IntentForResult search = shadowOf(plan).getNextStartedActivityForResult();
        AutocompleteActivity form = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        // The form's root content view holds its controls in order: child 0 is the text entry and
        // child 1 is the button that submits it.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        // 0.09 degrees north is about 10 km, 11% of the range
        ((EditText) fields.getChildAt(0)).setText("Sant Cugat, 41.47879, 2.15899");
        // Submitting sets the form's result code and intent, which are then delivered to the plan
        // screen as the answer to its search request.
        fields.getChildAt(1).performClick();
        shadowOf(plan).receiveResult(search.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        TextView result = plan.findViewById(R.id.planTripDistanceAndBatteryTextView);
        awaitMain(() -> result.getText().length() > 0);
        assertEquals("Sant Cugat", ((TextView) plan.findViewById(R.id.planTripDestinationEditText)).getText().toString());
        // A 9.99 km trip on a 90 km range is 9.99 / 90 ≈ 11.1% of the range, which is shown as
        // 11%.
        assertEquals("The trip is 9.99 km long and needs 11% of the battery.", result.getText().toString());
    }
}
