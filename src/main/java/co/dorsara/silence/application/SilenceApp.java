/*
 * Sets up the process-wide application. onCreate builds the dependency graph and calls
 * injectApplication, installs the Rx error handler, and initialises ThreeTen time zone data. It
 * turns Firebase analytics off and performance collection on, plants Timber trees with Stetho in
 * debuggable builds, and initialises Places with a key from string resources. The component is
 * built once, lazily, on the first getAppComponent call.
 */
package co.dorsara.silence.application;

import com.facebook.stetho.Stetho;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.CrashlyticsTree;

public final class SilenceApp extends androidx.multidex.MultiDexApplication {
    /**
     * kotlin.LazyKt.lazy with only an initializer is synchronized, so concurrent first calls to
     * getAppComponent still run ApplicationComponentProvider once.
     */
    private final kotlin.Lazy componentLazy$delegate = kotlin.LazyKt.lazy(new SilenceApp.ApplicationComponentProvider());

    private final void disableAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(false);
    }

    private final void initDebugTools() {
        this.plantLoggers();
        // FLAG_DEBUGGABLE comes from the installed package's android:debuggable setting, so
        // release builds skip Stetho.
        if ((this.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            this.initStetho();
        }
    }

    private final void enablePerformanceMonitoring() {
        com.google.firebase.perf.FirebasePerformance performance = com.google.firebase.perf.FirebasePerformance.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(performance, "FirebasePerformance.getInstance()");
        performance.setPerformanceCollectionEnabled(true);
    }

    private final void setRxErrorHandler() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler.INSTANCE);
    }

    private final void initStetho() {
        Stetho.initializeWithDefaults(this);
    }

    private final void plantLoggers() {
        // The debug tree is planted only in debuggable builds; the Crashlytics tree is always planted.
        if ((this.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        timber.log.Timber.plant(new CrashlyticsTree());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This first getAppComponent call builds the component, so the graph exists before any
        // later setup step runs.
        this.getAppComponent().injectApplication(this);
        // Installed early, so undeliverable Rx errors raised during the rest of startup are logged
        // instead of reaching RxJava's default handling, which passes them to the thread's
        // uncaught-exception handler.
        this.setRxErrorHandler();
        com.jakewharton.threetenabp.AndroidThreeTen.init(this);
        this.disableAnalytics();
        this.enablePerformanceMonitoring();
        // Stetho and the debug log tree are set up only in debuggable builds.
        this.initDebugTools();
        Places.initialize(this.getApplicationContext(), this.getString(eco.silence.my.R.string.GOOGLE_MAPS_API_KEY));
    }

    public final ApplicationComponent getAppComponent() {
        return (ApplicationComponent) this.componentLazy$delegate.getValue();
    }

    // Builds the application component lazily on first access
    private final class ApplicationComponentProvider extends kotlin.jvm.internal.Lambda<ApplicationComponent> implements kotlin.jvm.functions.Function0<ApplicationComponent> {
        @Override
        public final ApplicationComponent invoke() {
            DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
            // Three different classes named AppModule are used, from this package,
            // app.di.factories and api.error, as the app, data and tools modules.
            builder.appModule(new AppModule(SilenceApp.this));
            builder.dataModule(new app.di.factories.AppModule());
            builder.toolsModule(new api.error.AppModule());
            return builder.build();
        }

        ApplicationComponentProvider() {
            // The 0 passed up is the arity of this no-argument function.
            super(0);
        }
    }
}
