/*
 * Kotlin one-argument callback that fails its CompletableEmitter with DeniedException when the
 * permissions library reports a denial.
 */
package app.permission;

import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeniedCallback extends Lambda<Unit> implements Function1<QuickPermissionsRequest, Unit> {
    private final io.reactivex.CompletableEmitter emitter;

    DeniedCallback(io.reactivex.CompletableEmitter emitter) {
        // Arity 1: the lambda receives the QuickPermissionsRequest.
        super(1);
        this.emitter = emitter;
    }

    @Override
    public Unit invoke(QuickPermissionsRequest permissionResult) {
        onDenied(permissionResult);
        return Unit.INSTANCE;
    }

    /**
     * The request details are ignored. Any denial ends the Completable with DeniedException, which
     * subscribers tell apart from a permanent refusal by its type.
     */
    public final void onDenied(QuickPermissionsRequest permissionResult) {
        emitter.onError(new PermissionException.DeniedException());
    }
}
