package app.util;

public final class CrashlyticsTree extends s.a.a.c {
    @Override
    protected void l(int priority, String tag, String message, Throwable t) {
        // Only priority 6 entries that carry a throwable are recorded as exceptions; everything
        // else is logged as "tag: message".
        if (priority != 6 || t == null) {
            com.google.firebase.crashlytics.c.a().c(tag + ": " + message);
            return;
        }
        com.google.firebase.crashlytics.c.a().d(t);
    }
}
