/*
 * Shared, stateless RxJava mapper used in a flatMapMaybe, so subscribers downstream receive only
 * true values and false ones are dropped.
 */
package co.dorsara.silence.ui.activity.optionsScooter;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import kotlin.jvm.internal.Intrinsics;

// Emits true only when enabled; otherwise completes without a value.
final class EnabledMapper<T, R> implements io.reactivex.functions.Function<Boolean, MaybeSource<? extends Boolean>> {
    public static final EnabledMapper<Boolean, Boolean> INSTANCE = new EnabledMapper<>();

    @Override
    public final MaybeSource<? extends Boolean> apply(Boolean enable) {
        // A null input throws here, before unboxing is attempted.
        Intrinsics.checkNotNullParameter(enable, "enable");
        if (enable.booleanValue()) {
            return Maybe.just(true);
        }
        return Maybe.empty();
    }
}
