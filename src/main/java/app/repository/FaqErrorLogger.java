package app.repository;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs each error it receives at error level, with a fixed message under the tag
 * FaqRepositoryImpl; the shared instance serves as an RxJava error consumer.
 */
final class FaqErrorLogger<T> implements Consumer<Throwable> {
    public static final FaqErrorLogger instance = new FaqErrorLogger();

    FaqErrorLogger() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.Tree tree = Timber.tag("FaqRepositoryImpl");
        tree.e(th, "Error getting faq section ");
    }
}
