package app.permission2

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Utility class for handling permission actions.
 */
internal object PermissionUtils {

    /**
     * Returns the list of denied permissions in a given permissions
     * request and it's associated result.
     *
     * @param permissions The permissions.
     * @param grantResults The result of the request (e.g., PackageManager.PERMISSION_GRANTED).
     * @return The list of denied permissions.
     */
    @NonNull
    fun getDeniedPermissions(@NonNull permissions: Array<String>, @NonNull grantResults: IntArray): Array<String> {
        val deniedList = ArrayList<String>()
        var i = 0
        for (permission in permissions) {
            // -1 is PackageManager.PERMISSION_DENIED. Results pair with permissions by position,
            // so grantResults must be at least as long as permissions.
            if (grantResults[i++] == -1) {
                deniedList.add(permission)
            }
        }
        return deniedList.toTypedArray()
    }

    /**
     * Returns the list of permanently denied permissions from the result of a permissions
     * request. A permission is permanently denied when a user refuses a permission request
     * with the "Do not ask again" checkbox checked.
     *
     * @param fragment The fragment that requested the permissions.
     * @param permissions The permissions.
     * @param grantResults The result of the request (e.g., PackageManager.PERMISSION_GRANTED).
     * @return The list of permanently denied permissions.
     */
    @NonNull
    fun getPermanentlyDeniedPermissions(@NonNull fragment: Fragment, @NonNull permissions: Array<String>,
                                        @NonNull grantResults: IntArray): Array<String> {
        val deniedList = ArrayList<String>()
        var i = 0
        for (permission in permissions) {
            // A denial for which the fragment has no rationale to show is treated as permanent,
            // since the system will not prompt for it again.
            if (grantResults[i++] == -1 && !fragment.shouldShowRequestPermissionRationale(permission)) {
                deniedList.add(permission)
            }
        }
        return deniedList.toTypedArray()
    }

    /**
     * Checks if the permissions are granted.
     *
     * @param context The parent context.
     * @param permissions The permissions to check.
     * @return True if all the permissions are granted, false otherwise.
     */
    fun hasAllPermissions(@Nullable context: Context?, @NonNull permissions: Array<String>): Boolean {
        // A null context skips every check and yields true, as does an empty permissions array.
        // Otherwise the check stops at the first permission not granted.
        if (context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }
}
