/*
 * Logs each subscription to the FOTA confirmation request under the MessagingService tag; one
 * shared instance serves every call because it holds no state.
 */
package app.data.server;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class FotaSubscribeObserver<T> implements Consumer<Disposable> {

    public final static FotaSubscribeObserver instance = new FotaSubscribeObserver<>();

    @Override
    public final void accept(Disposable disposable) {
        Timber.tag("MessagingService").d("Fota onSUBSCRIBE");
    }

}
