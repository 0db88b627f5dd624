package co.dorsara.silence.application;

import com.facebook.stetho.Stetho;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.core.app.data.di.DataModule;
import common.core.app.tools.di.ToolsModule;
import app.util.CrashlyticsTree;

public final class SilenceApp extends e.p.b {
    /**
     * Produced by ApplicationComponentProvider; getAppComponent reads it through getValue.
     */
    private final l.f_2 componentLazy$delegate = l.g_2.a(new SilenceApp.ApplicationComponentProvider());

    private final void disableAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.b(false);
    }

    private final void initDebugTools() {
        this.plantLoggers();
        this.initStetho();
    }

    private final void enablePerformanceMonitoring() {
        com.google.firebase.perf.c performance = com.google.firebase.perf.c.c();
        l.z.c.h_2.d(performance, "FirebasePerformance.getInstance()");
        performance.e(true);
    }

    private final void setRxErrorHandler() {
        i.a.f0.a.A(UndeliverableErrorHandler.INSTANCE);
    }

    private final void initStetho() {
        Stetho.initializeWithDefaults(this);
    }

    private final void plantLoggers() {
        // Two trees are planted, so each log call reaches both.
        s.a.a.g(new s.a.a.b());
        s.a.a.g(new CrashlyticsTree());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Members are injected before any of the remaining setup steps below.
        this.getAppComponent().injectApplication(this);
        // The Rx error handler is installed early, before the later initialisation calls run.
        this.setRxErrorHandler();
        g.e.a.a.a(this);
        this.disableAnalytics();
        this.enablePerformanceMonitoring();
        // Stetho and both log trees are set up on every launch; this call has no build-type check.
        this.initDebugTools();
        // Places must be initialised before any Places client is created. The key is read from a
        // string resource.
        Places.initialize(this.getApplicationContext(), this.getString(eco.silence.my.R.string.GOOGLE_MAPS_API_KEY));
    }

    public final ApplicationComponent getAppComponent() {
        return (ApplicationComponent) this.componentLazy$delegate.getValue();
    }

    // Builds the application component lazily on first access
    private final class ApplicationComponentProvider extends l.z.c.i_2 implements l.z.b.a<ApplicationComponent> {
        @Override
        public final ApplicationComponent a() {
            // Each call builds a new component with fresh modules; the delegate decides how often
            // this runs.
            DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
            builder.appModule(new AppModule(SilenceApp.this));
            builder.dataModule(new DataModule());
            builder.toolsModule(new ToolsModule());
            return builder.build();
        }

        ApplicationComponentProvider() {
            super(0);
        }
    }
}
