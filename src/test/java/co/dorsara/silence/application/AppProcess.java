package co.dorsara.silence.application;

import app.scanner.BaseActivity;

import org.threeten.bp.zone.ZoneRulesInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Robolectric creates the application anew for every test but keeps the libraries' static state in
 * its sandbox, while a device runs SilenceApp.onCreate once per process. This forgets the time-zone
 * initializer that onCreate installs (AndroidThreeTen.init) and the state that the app's screens
 * share (BaseActivity's: in the foreground, the lock), as a new process would, so the next
 * SilenceApp starts as on a device. Tests that start the app use it with a lazily created application.
 */
public final class AppProcess {

    private AppProcess() {
    }

    public static void startNew() throws ReflectiveOperationException {
        Field initialized = ZoneRulesInitializer.class.getDeclaredField("INITIALIZED");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        Field initializer = ZoneRulesInitializer.class.getDeclaredField("INITIALIZER");
        initializer.setAccessible(true);
        ((AtomicReference<?>) initializer.get(null)).set(null);
        // BaseActivity's flags and the name of the screen last resumed
        for (Field shared : BaseActivity.class.getDeclaredFields()) {
            boolean flag = shared.getType() == boolean.class;
            if (Modifier.isStatic(shared.getModifiers()) && (flag || shared.getType() == String.class)) {
                shared.setAccessible(true);
                shared.set(null, flag ? Boolean.FALSE : null);
            }
        }
    }
}
