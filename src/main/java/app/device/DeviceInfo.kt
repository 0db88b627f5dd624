/*
 * Static helpers that read this app's package version, the device's Android ID and OS release, and
 * whether a given service class is running. The package-info reads catch NameNotFoundException and
 * fall back to -1 or null instead of throwing.
 */
package app.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

object DeviceInfo {
    fun getVersionCode(context: Context): Long {
        var longVersionCode: Long = -1
        val versionCode: Int
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From Android 9 (P), longVersionCode carries versionCodeMajor in its upper 32 bits.
            // On older releases only the int versionCode exists, so it is widened, e.g. 42 becomes
            // 42L.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                longVersionCode = packageInfo.longVersionCode
            } else {
                //noinspection ConstantConditions,deprecation
                versionCode = packageInfo.versionCode
                longVersionCode = versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Ignore.
        }

        return longVersionCode
    }

    fun getVersionName(context: Context): String? {
        var value: String? = null
        try {
            value = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Ignore.
        }

        return value
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // ANDROID_ID comes from Settings.Secure; from Android 8 it differs per app signing key and
        // user. The lint warning about hardware identifiers is suppressed for this call.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    }

    fun getOsVersion(context: Context): String {
        return android.os.Build.VERSION.RELEASE
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From Android 8, getRunningServices returns only the caller's own services, so on those
        // releases only this app's services can match. The first match on the fully qualified
        // class name returns true.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
