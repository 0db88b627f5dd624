package app.permission;

import l.t;
import l.z.c.i_2;

/**
 * Passed as the completion callback; it only forwards to the emitter.
 */
final class CompleteCallback extends i_2 implements l.z.b.a<t> {
    private final i.a.c emitter;

    CompleteCallback(i.a.c emitter) {
        super(0);
        this.emitter = emitter;
    }

    @Override
    public t a() {
        onComplete();
        return t.a;
    }

    public final void onComplete() {
        emitter.b();
    }
}
