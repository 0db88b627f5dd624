/*
 * One-argument function that reports whether a response equals "$PWON,OK\r\n" exactly, trailing CR
 * LF included. Its INSTANCE is the matcher for the Turn On default command.
 */
package app.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TurnOnResponseMatcher extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final TurnOnResponseMatcher INSTANCE = new TurnOnResponseMatcher();

    TurnOnResponseMatcher() {
        super(1);
    }

    public final boolean matchesTurnOn(String it) {
        return Intrinsics.areEqual(it, "$PWON,OK\r\n");
    }

    @Override
    public Boolean invoke(String str) {
        return Boolean.valueOf(matchesTurnOn(str));
    }
}
