package app.permission;

import android.app.Activity;

import i.a.e_2;

import java.util.Arrays;

public final class RxPermissionRequester implements PermissionRequester {
    private final Activity activity;

    public RxPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public i.a.b requestPermissions(String[] permissions) {
        // Each subscription starts a new request; both denial callbacks hand the emitter a
        // PermissionException.
        return i.a.b.l(new e_2() {
            @Override
            public final void a(i.a.c emitter) {
                // Kotlin default-arguments constructor: 26 marks the arguments left at their defaults
                g.f.a.b.c options = new g.f.a.b.c(false, null, true, null, null,
                        new DeniedCallback(emitter), new PermanentlyDeniedCallback(emitter), 26, null);
                // The array is copied, so the caller's array is never passed on.
                g.f.a.a.a(activity, Arrays.copyOf(permissions, permissions.length), options,
                        new CompleteCallback(emitter));
            }
        }).L(i.a.z.b.a.a());
    }

    @Override
    public i.a.b requestPermission(String permission) {
        // Wraps the one permission in an array of length one.
        return requestPermissions(new String[]{permission});
    }
}
