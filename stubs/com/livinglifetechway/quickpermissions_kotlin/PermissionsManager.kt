/*
 * Permissions already held run the callback at once; otherwise a fragment added with commitNow
 * asks the system once and, on the answer, runs the callback or one option method and then removes
 * itself.
 */
package com.livinglifetechway.quickpermissions_kotlin

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionUtils
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

/**
 * Stand-in for QuickPermissions-Kotlin (not served by any registry here). Runs [callback] when all
 * [permissions] are granted; otherwise asks the system through a headless fragment and hands a
 * refusal to the option's permanently-denied or denied method. It shows no dialogs of its own.
 */
fun runWithPermissions(
    context: Context?,
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit
): Any? {
    if (PermissionUtils.hasAllPermissions(context, arrayOf(*permissions))) {
        callback()
        return null
    }
    val activity = context as? FragmentActivity
        ?: throw IllegalStateException("runWithPermissions needs a FragmentActivity")
    val fragment = PermissionCheckerFragment()
    fragment.request = QuickPermissionsRequest(arrayOf(*permissions))
    fragment.options = options
    fragment.callback = callback
    activity.supportFragmentManager.beginTransaction()
        .add(fragment, PermissionCheckerFragment.TAG)
        .commitNow()
    return null
}

/** Headless fragment that asks for the permissions once and reports the outcome. */
class PermissionCheckerFragment : Fragment() {
    var request: QuickPermissionsRequest? = null
    var options: QuickPermissionsOptions = QuickPermissionsOptions()
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        request?.let { requestPermissions(it.permissions, REQUEST_CODE) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val request = request ?: return
        if (requestCode != REQUEST_CODE) return
        request.deniedPermissions = PermissionUtils.getDeniedPermissions(permissions, grantResults)
        request.permanentlyDeniedPermissions =
            PermissionUtils.getPermanentlyDeniedPermissions(this, permissions, grantResults)
        when {
            request.deniedPermissions.isEmpty() -> callback?.invoke()
            request.permanentlyDeniedPermissions.isNotEmpty() && options.handlePermanentlyDenied ->
                options.permanentDeniedMethod?.invoke(request)
            // With handleRationale set and no rationaleMethod, a refusal ends silently here, where
            // the library shows its own rationale dialog.
            options.handleRationale -> options.rationaleMethod?.invoke(request)
            else -> options.permissionsDeniedMethod?.invoke(request)
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "QuickPermissionsChecker"
        private const val REQUEST_CODE = 199
    }
}
