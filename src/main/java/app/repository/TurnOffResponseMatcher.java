/*
 * One-argument function that reports whether a response equals "$PBAT,OK\r\n" exactly, trailing CR
 * LF included. Its INSTANCE is the matcher given to the Turn Off default command.
 */
package app.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TurnOffResponseMatcher extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final TurnOffResponseMatcher INSTANCE = new TurnOffResponseMatcher();

    TurnOffResponseMatcher() {
        super(1);
    }

    public final boolean matchesTurnOff(String it) {
        return Intrinsics.areEqual(it, "$PBAT,OK\r\n");
    }

    @Override
    public Boolean invoke(String str) {
        return Boolean.valueOf(matchesTurnOff(str));
    }
}
