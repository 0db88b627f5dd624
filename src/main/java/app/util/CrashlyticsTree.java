/*
 * Routes Timber logs to Firebase Crashlytics. Priority 6 (Log.ERROR) with a throwable is recorded
 * as an exception, and anything else is logged as "tag: message" text.
 */
package app.util;

public final class CrashlyticsTree extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority != 6 || t == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(tag + ": " + message);
            return;
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
    }
}
