package api;

import io.reactivex.Completable;

/**
 * Register, refresh and close each take only the username.
 */
public interface SessionApi {
    Completable registerSession(final java.lang.String username);

    Completable refreshSession(final java.lang.String username);

    Completable closeSession(final java.lang.String username);
}
