/*
 * Error consumer for analytics subscriptions. A NoSuchElementException, which RxJava raises when
 * an empty source must yield a value, is logged at debug level as analytics disabled; any other
 * error is logged as a warning with its stack trace.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import java.util.NoSuchElementException;

final class ErrorLogger<T> implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable it) {
        if (it instanceof NoSuchElementException) {
            Timber.tag("AnalyticsManager").d("Analytics not enabled");
        } else {
            Timber.tag("AnalyticsManager").w(it, "Error tracking event.");
        }
    }

}
