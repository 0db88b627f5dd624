/*
 * Supplies the RetrofitManager that each server-interface factory in this package depends on. The
 * constructor stores the module and four dependency providers. get resolves all four, and
 * provideInstance passes them in a fixed order to AppModule.provideRetrofitManager. Nothing is
 * cached here: each get call constructs a new RetrofitManager, because the module method uses new.
 */
package api.error;

import android.app.Application;

import app.actions.InternetManager;
import app.auth.AuthenticationManager;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitManagerFactory implements Provider<RetrofitManager> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<InternetManager> internetManagerProvider;

    /**
     * Parameter order must match create and provideInstance: application, Gson, authentication
     * manager, internet manager.
     */
    public RetrofitManagerFactory(AppModule module, Provider<Application> applicationProvider,
                                  Provider<Gson> gsonProvider,
                                  Provider<AuthenticationManager> authenticationManagerProvider,
                                  Provider<InternetManager> internetManagerProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.internetManagerProvider = internetManagerProvider;
    }

    @Override
    public RetrofitManager get() {
        // All four providers are resolved before the module is called, left to right. A provider
        // that throws stops the call before any manager is made.
        return provideInstance(module, applicationProvider.get(), gsonProvider.get(), authenticationManagerProvider.get(), internetManagerProvider.get());
    }

    public static RetrofitManager provideInstance(AppModule module, Application application,
                                                  Gson gson,
                                                  AuthenticationManager authenticationManager, InternetManager internetManager) {
        // checkNotNull fails with the fixed message on a null manager, although the module method
        // always constructs one.
        return Preconditions.checkNotNull(module.provideRetrofitManager(application, gson, authenticationManager, internetManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory taking the same providers, in the same order, as the constructor.
     */
    public static RetrofitManagerFactory create(AppModule module,
                                                Provider<Application> applicationProvider, Provider<Gson> gsonProvider,
                                                Provider<AuthenticationManager> authenticationManagerProvider,
                                                Provider<InternetManager> internetManagerProvider) {
        return new RetrofitManagerFactory(module, applicationProvider, gsonProvider, authenticationManagerProvider, internetManagerProvider);
    }
}
