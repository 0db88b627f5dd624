/*
 * One-argument function that reports whether a response equals "$TCOP,OK\r\n" exactly, including
 * the trailing CR LF. Its INSTANCE is the matcher given to the Open Trunk default command.
 */
package app.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenTrunkResponseMatcher extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final OpenTrunkResponseMatcher INSTANCE = new OpenTrunkResponseMatcher();

    OpenTrunkResponseMatcher() {
        super(1);
    }

    public final boolean matchesOpenTrunk(String it) {
        return Intrinsics.areEqual(it, "$TCOP,OK\r\n");
    }

    @Override
    public Boolean invoke(String str) {
        return Boolean.valueOf(matchesOpenTrunk(str));
    }
}
