/*
 * Adapts a callback-based Kotlin permissions library to RxJava Completables for one Activity. On
 * subscribe it builds options holding the denied and permanently denied callbacks, then starts the
 * request with a completion callback. All three callbacks share the subscriber's emitter, so a
 * grant completes and either denial errors.
 */
package app.permission;

import android.app.Activity;

import io.reactivex.CompletableOnSubscribe;

import java.util.Arrays;

public final class RxPermissionRequester implements PermissionRequester {
    private final Activity activity;

    public RxPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public io.reactivex.Completable requestPermissions(String[] permissions) {
        // Completable.create defers the work, so each subscription starts a fresh request with its
        // own callbacks. subscribeOn makes that start happen on the Android main thread.
        return io.reactivex.Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(io.reactivex.CompletableEmitter emitter) {
                // Kotlin default-arguments constructor: the defaults (empty messages, no rationale method) written out
                com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions options = new com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions(false, "", true, "", null,
                        new PermanentlyDeniedCallback(emitter), new DeniedCallback(emitter));
                // The array is copied before it reaches the library, so later changes to the
                // caller's array cannot affect the request.
                com.livinglifetechway.quickpermissions_kotlin.PermissionsManagerKt.runWithPermissions(activity, Arrays.copyOf(permissions, permissions.length), options,
                        new CompleteCallback(emitter));
            }
        }).subscribeOn(scheduler.android.AndroidSchedulers.mainThread());
    }

    @Override
    public io.reactivex.Completable requestPermission(String permission) {
        // A single permission becomes a one-element array and gets the same completion and errors.
        return requestPermissions(new String[]{permission});
    }
}
