/*
 * Builds the SharingAdapter for the sharing screen from a SharingModule and four providers. get
 * pulls one value from each provider in this order: primary listener, ImageLoader, DateUtils,
 * secondary listener. It passes them to the static provideShareController, which calls
 * module.createAdapter in the same order and throws a NullPointerException if the result is null.
 * Nothing is cached, so every get asks each provider again and calls createAdapter anew.
 */
package co.dorsara.silence.ui.activity.scooterSharing;

import app.auth.ImageLoader;
import co.dorsara.silence.ui.adapter.sharing.SharingAdapter;
import app.common.date.DateUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for the sharing SharingAdapter. It delegates construction to SharingModule and
 * rejects a null result.
 */
public final class ScooterSharingShareControllerFactory implements Provider<SharingAdapter> {

    private final SharingModule module;
    /**
     * Two providers share the SharingListener type, so only their positions tell them apart.
     * Swapping them in create or the constructor still compiles but exchanges the listeners passed
     * to createAdapter.
     */
    private final Provider<SharingAdapter.SharingListener> primaryListenerProvider;
    private final Provider<ImageLoader> shareManagerProvider;
    private final Provider<DateUtils> navigatorProvider;
    private final Provider<SharingAdapter.SharingListener> secondaryListenerProvider;

    public ScooterSharingShareControllerFactory(final SharingModule module,
                                                final Provider<SharingAdapter.SharingListener> primaryListenerProvider,
                                                final Provider<ImageLoader> shareManagerProvider,
                                                final Provider<DateUtils> navigatorProvider,
                                                final Provider<SharingAdapter.SharingListener> secondaryListenerProvider) {
        this.module = module;
        this.primaryListenerProvider = primaryListenerProvider;
        this.shareManagerProvider = shareManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.secondaryListenerProvider = secondaryListenerProvider;
    }

    public static ScooterSharingShareControllerFactory create(
            final SharingModule module,
            final Provider<SharingAdapter.SharingListener> primaryListenerProvider,
            final Provider<ImageLoader> shareManagerProvider,
            final Provider<DateUtils> navigatorProvider,
            final Provider<SharingAdapter.SharingListener> secondaryListenerProvider) {
        return new ScooterSharingShareControllerFactory(module, primaryListenerProvider, shareManagerProvider,
                navigatorProvider, secondaryListenerProvider);
    }

    public static SharingAdapter provideShareController(final SharingModule module,
                                                         final SharingAdapter.SharingListener primaryListener,
                                                         final ImageLoader shareManager,
                                                         final DateUtils navigator,
                                                         final SharingAdapter.SharingListener secondaryListener) {
        // The argument order here must match createAdapter's parameters. The four values are
        // passed through as received, with no null check of their own.
        final SharingAdapter shareController =
                module.createAdapter(primaryListener, shareManager, navigator, secondaryListener);
        Preconditions.checkNotNull(shareController,
                        "Cannot return null from a non-@Nullable @Provides method");
        return shareController;
    }

    @Override
    public SharingAdapter get() {
        // Each provider is asked once per call, left to right, so any side effects of the
        // providers happen in this order.
        return provideShareController(module, primaryListenerProvider.get(), shareManagerProvider.get(),
                navigatorProvider.get(), secondaryListenerProvider.get());
    }
}
