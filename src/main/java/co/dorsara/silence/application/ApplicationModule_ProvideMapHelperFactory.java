/*
 * Hands out a MapDrawer through one static method that keeps no state, so the module is passed in
 * on every call.
 */
package co.dorsara.silence.application;

import co.dorsara.silence.infrastructure.maps.MapDrawer;

/**
 * Invokes {@link AppModule#provideMapsRepository()} and rejects a null result.
 */
public final class ApplicationModule_ProvideMapHelperFactory {
  public static MapDrawer provideMapHelper(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideMapsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
