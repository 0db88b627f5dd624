/*
 * Kotlin one-argument callback that fails its CompletableEmitter with PermanentlyDeniedException
 * when the permissions library reports that the user refused for good.
 */
package app.permission;

import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermanentlyDeniedCallback extends Lambda<Unit> implements Function1<QuickPermissionsRequest, Unit> {
    private final io.reactivex.CompletableEmitter emitter;

    PermanentlyDeniedCallback(io.reactivex.CompletableEmitter emitter) {
        // Arity 1: the lambda receives the QuickPermissionsRequest.
        super(1);
        this.emitter = emitter;
    }

    @Override
    public Unit invoke(QuickPermissionsRequest permissionResult) {
        onPermanentlyDenied(permissionResult);
        return Unit.INSTANCE;
    }

    /**
     * The request details are ignored. The distinct exception type lets subscribers handle a
     * permanent refusal differently from an ordinary denial.
     */
    public final void onPermanentlyDenied(QuickPermissionsRequest permissionResult) {
        emitter.onError(new PermissionException.PermanentlyDeniedException());
    }
}
