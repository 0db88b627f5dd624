package co.dorsara.silence.ui.activity.scooterSharing;

import app.common.core.platform.manager.service.ShareManager;
import app.common.core.ui.component.share.ShareController;
import app.common.core.ui.navigation.router.Navigator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for the sharing ShareController. It delegates construction to ScooterSharingModule and
 * rejects a null result.
 */
public final class ScooterSharingShareControllerFactory implements Provider<ShareController> {

    private final ScooterSharingModule module;
    /**
     * Two providers share the Listener type, so swapping primary and secondary still compiles but
     * wires the listeners the other way round.
     */
    private final Provider<ShareController.Listener> primaryListenerProvider;
    private final Provider<ShareManager> shareManagerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ShareController.Listener> secondaryListenerProvider;

    public ScooterSharingShareControllerFactory(final ScooterSharingModule module,
                                                final Provider<ShareController.Listener> primaryListenerProvider,
                                                final Provider<ShareManager> shareManagerProvider,
                                                final Provider<Navigator> navigatorProvider,
                                                final Provider<ShareController.Listener> secondaryListenerProvider) {
        this.module = module;
        this.primaryListenerProvider = primaryListenerProvider;
        this.shareManagerProvider = shareManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.secondaryListenerProvider = secondaryListenerProvider;
    }

    public static ScooterSharingShareControllerFactory create(
            final ScooterSharingModule module,
            final Provider<ShareController.Listener> primaryListenerProvider,
            final Provider<ShareManager> shareManagerProvider,
            final Provider<Navigator> navigatorProvider,
            final Provider<ShareController.Listener> secondaryListenerProvider) {
        return new ScooterSharingShareControllerFactory(module, primaryListenerProvider, shareManagerProvider,
                navigatorProvider, secondaryListenerProvider);
    }

    /**
     * Argument order must match the module's provideShareController: primary listener, share
     * manager, navigator, secondary listener. A null from the module throws NullPointerException
     * with the message below.
     */
    public static ShareController provideShareController(final ScooterSharingModule module,
                                                         final ShareController.Listener primaryListener,
                                                         final ShareManager shareManager,
                                                         final Navigator navigator,
                                                         final ShareController.Listener secondaryListener) {
        final ShareController shareController =
                module.provideShareController(primaryListener, shareManager, navigator, secondaryListener);
        Preconditions.checkNotNull(shareController,
                        "Cannot return null from a non-@Nullable @Provides method");
        return shareController;
    }

    @Override
    public ShareController get() {
        // Each call pulls a fresh value from every provider and asks the module again; nothing is
        // cached here.
        return provideShareController(module, primaryListenerProvider.get(), shareManagerProvider.get(),
                navigatorProvider.get(), secondaryListenerProvider.get());
    }
}
