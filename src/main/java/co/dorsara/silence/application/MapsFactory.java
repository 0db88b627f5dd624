package co.dorsara.silence.application;

import co.dorsara.silence.infrastructure.maps.MapsRepository;

/**
 * Invokes {@link AppModule#provideMapsRepository()} and rejects a null result.
 */
public final class MapsFactory implements j.a.a<MapsRepository> {
  /**
   * Takes no dependencies, and each call reaches provideMapsRepository() afresh with no caching.
   */
  public static MapsRepository provideMaps(AppModule instance) {
    return h.a.b.c(instance.provideMapsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
