/*
 * Checks that UndeliverableErrorHandler logs each error as a Timber warning, unwrapping an
 * UndeliverableException to its cause. A test tree planted in Timber collects the throwables of
 * WARN logs.
 */
package co.dorsara.silence.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UndeliverableErrorHandlerTest {

    private final List<Throwable> warned = new ArrayList<>();

    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Other priorities are not recorded, so only the handler's warnings count.
            if (priority == Log.WARN) {
                warned.add(t);
            }
        }
    };

    @After
    public void uproot() {
        // Timber's trees are global, and uprooting keeps this tree from collecting logs of later
        // tests.
        Timber.uproot(tree);
    }

    @Test
    public void undeliverableErrorsAreLoggedByTheirCauseAndOthersAsTheyAre() {
        Timber.plant(tree);
        IOException late = new IOException("late");
        UndeliverableErrorHandler.INSTANCE.accept(new UndeliverableException(late));
        assertEquals(1, warned.size());
        // The logged throwable is the wrapped IOException, not the wrapper.
        assertEquals(late, warned.get(0));

        IllegalStateException other = new IllegalStateException("boom");
        UndeliverableErrorHandler.INSTANCE.accept(other);
        assertEquals(2, warned.size());
        // An error that is not an UndeliverableException is logged unchanged.
        assertEquals(other, warned.get(1));
    }
}
