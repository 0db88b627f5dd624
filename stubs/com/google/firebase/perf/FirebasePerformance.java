package com.google.firebase.perf;

/**
 * Stand-in for Firebase Performance Monitoring, which no registry here serves. It keeps the
 * collection flag the app sets and sends nothing: no trace or metric leaves the machine.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean performanceCollectionEnabled;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        performanceCollectionEnabled = enable;
    }
}
