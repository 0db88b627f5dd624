package app.permission;

public interface PermissionRequester {
    /**
     * RxPermissionRequester routes a single permission through the array form.
     */
    i.a.b requestPermission(String permission);

    i.a.b requestPermissions(String[] permissions);
}
