package app.permission;

import app.permission2.d_2;

import l.t;
import l.z.b.l_2;
import l.z.c.i_2;

final class DeniedCallback extends i_2 implements l_2<d_2, t> {
    private final i.a.c emitter;

    DeniedCallback(i.a.c emitter) {
        super(1);
        this.emitter = emitter;
    }

    @Override
    public t c(d_2 permissionResult) {
        onDenied(permissionResult);
        return t.a;
    }

    /**
     * The permission result is not read; every denial gives a new DeniedException.
     */
    public final void onDenied(d_2 permissionResult) {
        emitter.a(new PermissionException.DeniedException());
    }
}
