package api;

/**
 * Register, refresh and close each take only the username.
 */
public interface SessionApi {
    i.a.b registerSession(final java.lang.String username);

    i.a.b refreshSession(final java.lang.String username);

    i.a.b closeSession(final java.lang.String username);
}
