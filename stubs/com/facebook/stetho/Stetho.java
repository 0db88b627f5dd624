package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho, the Chrome DevTools debugging bridge, which no registry here serves. It
 * only records that the app initialised it (and with which application context); nothing is
 * served and no inspector port is opened.
 */
public final class Stetho {
    private static volatile Context initializedContext;

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        initializedContext = context.getApplicationContext();
    }
}
