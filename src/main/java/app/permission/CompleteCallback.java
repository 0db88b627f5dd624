/*
 * Kotlin no-argument callback that completes its CompletableEmitter, letting a callback-based
 * permissions library report a grant to an RxJava Completable.
 */
package app.permission;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class CompleteCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    private final io.reactivex.CompletableEmitter emitter;

    CompleteCallback(io.reactivex.CompletableEmitter emitter) {
        // Arity 0: the lambda takes no arguments.
        super(0);
        this.emitter = emitter;
    }

    @Override
    public Unit invoke() {
        onComplete();
        return Unit.INSTANCE;
    }

    public final void onComplete() {
        emitter.onComplete();
    }
}
