/*
 * Activity helpers that switch to immersive full-screen mode, read the default display's size, and
 * hide the soft keyboard.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.fullScreenMode() {
    // Set the IMMERSIVE flag and hide the system bars.
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
}

fun Activity.getScreenDimensions(): Point {
    val display: Display = windowManager.defaultDisplay
    val size = Point()
    // Fills the Point with the display width in x and the height in y, in pixels.
    display.getSize(size)
    return size
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the window token of the currently focused view; the token is null when nothing has
    // focus.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}
