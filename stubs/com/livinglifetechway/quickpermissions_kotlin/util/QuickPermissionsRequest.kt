package com.livinglifetechway.quickpermissions_kotlin.util

/**
 * Stand-in for QuickPermissions-Kotlin (not served by any registry here): one permission request
 * and the permissions the user refused in it.
 */
class QuickPermissionsRequest(
    var permissions: Array<String>,
    var deniedPermissions: Array<String> = emptyArray(),
    var permanentlyDeniedPermissions: Array<String> = emptyArray()
)
