/*
 * Logs the message of any error from the FOTA confirmation request under the MessagingService tag,
 * through one shared stateless instance.
 */
package app.data.server;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class FotaErrorObserver<T> implements Consumer<Throwable> {

    public final static FotaErrorObserver instance = new FotaErrorObserver<>();

    @Override
    public final void accept(Throwable throwable) {
        Timber.tag("MessagingService").d("Fota ERROR " + throwable.getMessage());
    }

}
