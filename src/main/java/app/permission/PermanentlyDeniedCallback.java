package app.permission;

import app.permission2.d_2;

import l.t;
import l.z.b.l_2;
import l.z.c.i_2;

final class PermanentlyDeniedCallback extends i_2 implements l_2<d_2, t> {
    private final i.a.c emitter;

    PermanentlyDeniedCallback(i.a.c emitter) {
        super(1);
        this.emitter = emitter;
    }

    @Override
    public t c(d_2 permissionResult) {
        onPermanentlyDenied(permissionResult);
        return t.a;
    }

    /**
     * The result is not read; each call gives a fresh PermanentlyDeniedException, distinct from a
     * plain denial.
     */
    public final void onPermanentlyDenied(d_2 permissionResult) {
        emitter.a(new PermissionException.PermanentlyDeniedException());
    }
}
