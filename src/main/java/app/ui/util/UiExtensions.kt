/*
 * Hands each helper on to another body and adds no logic of its own. The file-level JvmName puts
 * these functions under a UiExtensions class for Java callers. Some helpers exist both as an
 * extension and as a plain function that takes the receiver as its first parameter. Both forms
 * compile to the same static signature, so the plain form gets a JvmName ending in Plain to keep
 * the two apart.
 */
@file:JvmName("UiExtensions")

package app.ui.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.CollectionUtilsKt

/*
 * The Kotlin faces of the helpers in ViewExtensionsKt, ContextExtensionsKt, FragmentExtensionsKt
 * (Java) and CollectionUtilsKt: Kotlin callers use them as extensions (`view.show()`) and some in
 * the plain form (`show(view)`), so both forms hand over to the same bodies.
 */

fun View.show() = ViewExtensionsKt.show(this)
/**
 * Without this name, show(View) would clash on the JVM with the static method that View.show()
 * compiles to, so Java calls UiExtensions.showPlain(view).
 */
@JvmName("showPlain")
fun show(view: View) = ViewExtensionsKt.show(view)
fun View.hide() = ViewExtensionsKt.hide(this)
@JvmName("hidePlain")
fun hide(view: View) = ViewExtensionsKt.hide(view)
fun View.invisible() = ViewExtensionsKt.invisible(this)
/**
 * A Boolean property named isVisible gets a JVM getter called isVisible(View), which is why the
 * plain isVisible below is renamed.
 */
val View.isVisible: Boolean get() = ViewExtensionsKt.isVisible(this)
@JvmName("isVisiblePlain")
fun isVisible(view: View): Boolean = ViewExtensionsKt.isVisible(view)
val View.isGone: Boolean get() = ViewExtensionsKt.isGone(this)
fun View.fadeIn() = ViewExtensionsKt.fadeIn(this)
/**
 * Resource ids are passed through as they are; the annotations let lint check that a colour, font
 * or drawable id is given.
 */
fun View.setBackgroundColorRes(@ColorRes colorRes: Int) = ViewExtensionsKt.setBackgroundColorRes(this, colorRes)
fun EditText.setFont(@FontRes id: Int) = ViewExtensionsKt.setFont(this, id)
fun EditText.setInputTypeText() = ViewExtensionsKt.setInputTypeText(this)
fun EditText.setInputTypePassword() = ViewExtensionsKt.setInputTypePassword(this)
fun TextView.setDrawableRight(@DrawableRes drawableRes: Int) = ViewExtensionsKt.setDrawableRight(this, drawableRes)
@JvmName("setDrawableRightPlain")
fun setDrawableRight(view: TextView, @DrawableRes drawableRes: Int) = ViewExtensionsKt.setDrawableRight(view, drawableRes)
fun EditText.setDrawableRightClickListener(listener: View.OnClickListener) =
    ViewExtensionsKt.setDrawableRightClickListener(this, listener)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextExtensionsKt.getColorCompat(this, id)
@JvmName("getColorCompatPlain")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextExtensionsKt.getColorCompat(context, id)
/**
 * Only a plain form exists here, so no JvmName is needed.
 */
fun getColor(context: Context, @ColorRes id: Int): Int = ContextExtensionsKt.getColor(context, id)

/** The name callers use for [fullScreenMode]. */
fun Activity.enableFullScreenMode() = fullScreenMode()
/**
 * Renamed for the same clash with the extension above; both reach fullScreenMode on the activity.
 */
@JvmName("enableFullScreenModePlain")
fun enableFullScreenMode(activity: Activity) = activity.fullScreenMode()
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/**
 * Both flags default to false for Kotlin callers; with no JvmOverloads, Java callers pass all six
 * arguments.
 */
fun FragmentManager.addFragment(@IdRes container: Int, fragment: Fragment, tag: String,
                                addToBackStack: Boolean = false, allowStateLoss: Boolean = false) =
    FragmentExtensionsKt.addFragment(this, container, fragment, tag, addToBackStack, allowStateLoss)

@JvmName("addFragmentPlain")
fun addFragment(manager: FragmentManager, @IdRes container: Int, fragment: Fragment, tag: String,
                addToBackStack: Boolean = false, allowStateLoss: Boolean = false) =
    FragmentExtensionsKt.addFragment(manager, container, fragment, tag, addToBackStack, allowStateLoss)

fun FragmentManager.addFragmentWithSlideInOutAnimations(@IdRes container: Int, fragment: Fragment, tag: String,
                                                        addToBackStack: Boolean = false, allowStateLoss: Boolean = false) =
    FragmentExtensionsKt.addFragmentWithSlideInOutAnimations(this, container, fragment, tag, addToBackStack, allowStateLoss)

@JvmName("addFragmentWithSlideInOutAnimationsPlain")
fun addFragmentWithSlideInOutAnimations(manager: FragmentManager, @IdRes container: Int, fragment: Fragment, tag: String,
                                        addToBackStack: Boolean = false, allowStateLoss: Boolean = false) =
    FragmentExtensionsKt.addFragmentWithSlideInOutAnimations(manager, container, fragment, tag, addToBackStack, allowStateLoss)

/**
 * Replace and remove exist only as extensions, so they need no JvmName.
 */
fun FragmentManager.replaceFragment(@IdRes container: Int, fragment: Fragment, tag: String,
                                    addToBackStack: Boolean = false, allowStateLoss: Boolean = false) =
    FragmentExtensionsKt.replaceFragment(this, container, fragment, tag, addToBackStack, allowStateLoss)

fun FragmentManager.removeFragment(fragment: Fragment) = FragmentExtensionsKt.removeFragment(this, fragment)

/**
 * Forwards with the list as the first argument.
 */
fun <T> ArrayList<T>.addUnique(item: T) = CollectionUtilsKt.addUnique(this, item)
