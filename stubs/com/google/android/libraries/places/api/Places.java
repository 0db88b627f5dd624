package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stand-in for the Google Places SDK entry point, which no registry here serves. It keeps the
 * application context and API key it is initialised with; it contacts no server.
 */
public final class Places {
    private static volatile Context applicationContext;
    private static volatile String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        applicationContext = context.getApplicationContext();
        Places.apiKey = apiKey;
    }
}
