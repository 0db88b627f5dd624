/*
 * Requests one or several runtime permissions as an RxJava Completable.
 */
package app.permission;

public interface PermissionRequester {
    io.reactivex.Completable requestPermission(String permission);

    io.reactivex.Completable requestPermissions(String[] permissions);
}
