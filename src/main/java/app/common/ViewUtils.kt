package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Utility class to help with view manipulation.
 */
object ViewUtils {

    /**
     * Interface that allows receiving a callback when a view is touched.
     */
    interface TouchCallback {

        /**
         * Called when a view is touched.
         *
         * @param view The touched view.
         * @param event The [MotionEvent] object containing full information
         *          about the event.
         */
        fun onViewTouched(view: View, event: MotionEvent)
    }

    /**
     * TouchListener implementation for regular views.
     *
     * @param listener The [TouchCallback] to notify.
     * @param touchedView The touched view.
     */
    private class ViewTouchListener(private val listener: TouchCallback,
                                    private val touchedView: View) : OnTouchListener {
        /**
         * Returning false leaves the event unconsumed, so the view still handles its own clicks
         * and presses.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            listener.onViewTouched(touchedView, event)
            return false
        }
    }

    /**
     * TouchListener implementation for recycler view.
     *
     * @param listener The [TouchCallback] to notify.
     * @param touchedView The touched view.
     */
    private class RecyclerTouchListener(private val listener: TouchCallback,
                                        private val touchedView: View) : OnItemTouchListener {
        /**
         * Returning false never takes over the gesture, so the list keeps scrolling. The callback
         * receives the RecyclerView, not the touched item.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            listener.onViewTouched(touchedView, event)
            return false
        }
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * Sets recursively a OnTouchListener in all views of the view hierarchy.
     *
     * @param view The root view.
     * @param listener The [TouchCallback] to notify.
     * @param excludedList The list of views to exclude.
     */
    fun setTouchListenerRecursive(view: View, listener: TouchCallback,
                                              excludedList: List<View>?) {
        // An excluded view is skipped together with its whole subtree.
        if (excludedList != null && !excludedList.isEmpty()
                && excludedList.contains(view)) {
            return
        }
        // Item views are recycled, so the listener goes on the list itself and its children are
        // not walked.
        if (view is RecyclerView) {
            view.addOnItemTouchListener(RecyclerTouchListener(listener, view))
            return
        }
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener(ViewTouchListener(listener, view))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setTouchListenerRecursive(innerView, listener, excludedList)
            }
        }
    }

    /**
     * Converts a Drawable to a bitmap.
     *
     * @param drawable The Drawable.
     * @return The Bitmap.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap, not a copy, so drawing on the result changes
        // the drawable too.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap: Bitmap
        // Drawables with no intrinsic size, such as plain colors, are drawn into a 1x1 bitmap.
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        // This overwrites the drawable's existing bounds.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns the content view for the activity.
     *
     * @param activity The activity.
     * @return The content view.
     */
    fun getContentView(activity: Activity): View {
        return activity.window.decorView.findViewById(android.R.id.content)
    }

    /**
     * Listener when all EditTexts are filled.
     */
    interface FilledStateListener {
        fun onAllFilled()
        fun onNotAllFilled()
    }

    /**
     * TextWatcher implementation for watching for empty fields in EditTexts.
     *
     * @param listOfEditTexts List of EditTexts to watch.
     * @param action Callback listener to get notified when all fields are filled.
     */
    private class FieldTextWatcher(private val listOfEditTexts: ArrayList<EditText>,
                                   private val action: FilledStateListener)
            : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Nothing
        }

        /**
         * Fires on every edit, even when the filled state has not changed.
         */
        override fun afterTextChanged(s: Editable?) {
            if (areAllFilled(listOfEditTexts)) {
                action.onAllFilled()
                return
            }
            action.onNotAllFilled()
        }
    }

    /**
     * Checks if all given [EditText]'s are filled.
     *
     * @param listOfEditTexts The list of [EditText]'s to check.
     * @return True if all [EditText]'s are filled, false otherwise.
     */
    fun areAllFilled(listOfEditTexts: ArrayList<EditText>): Boolean {
        // Only empty text counts as unfilled, so whitespace counts as filled. An empty list yields
        // true.
        return listOfEditTexts.none { TextUtils.isEmpty(it.text) }
    }

    /**
     * Watches if all editTexts are filled.
     *
     * @param listOfEditTexts The list of EditTexts to check.
     * @param action The action to execute when all are filled.
     * @param checkNow True to check if all fields are filled when the method
     *          is called, false otherwise.
     */
    fun watchFieldsFilled(listOfEditTexts: ArrayList<EditText>, action: FilledStateListener,
                          checkNow: Boolean) {
        if (checkNow) {
            if (areAllFilled(listOfEditTexts)) {
                action.onAllFilled()
            } else {
                action.onNotAllFilled()
            }
        }
        // Each call adds new watchers, so calling it twice on the same fields doubles every
        // callback.
        for (editText in listOfEditTexts) {
            editText.addTextChangedListener(FieldTextWatcher(listOfEditTexts, action))
        }
    }

    /**
     * Disables the item change animation in a RecyclerView.
     *
     * @param recyclerView The RecyclerView in question.
     */
    fun disableItemChangeAnimations(recyclerView: RecyclerView) {
        val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        (animator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Scales a Bitmap.
     *
     * @param bitmap The original Bitmap.
     * @param maxSize The maximum size of the width or height.
     * @return The scaled Bitmap.
     */
    fun scaleBitmap(bitmap: Bitmap, maxSize: Float): Bitmap {
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // Scaling keeps the aspect ratio and also enlarges bitmaps smaller than maxSize. Example:
        // 400x200 with maxSize 100 gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        val minScale: Float = Math.min(maxSize / bitmap.width, maxSize / bitmap.height)
        val newWidth: Int = Math.round(minScale * bitmap.width)
        val newHeight: Int = Math.round(minScale * bitmap.height)
        val matrix = Matrix()
        // The ratios are taken from the rounded sizes so the output lands on whole pixels, here
        // 100/400 and 50/200.
        matrix.postScale(newWidth / width.toFloat(), newHeight / height.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

    /**
     * ClickableSpan with 'on click' listener.
     *
     * @param listeners The listeners to call when the span is clicked.
     * @param index The index of the listener in the listeners array.
     */
    private class ClickableLinkSpan(private val listeners: ArrayList<OnClickListener?>,
                                    private val index: Int) : ClickableSpan() {
        override fun onClick(view: View) {
            // The listener is read from the list at click time, so replacing an entry later
            // changes what the link does.
            listeners[index]!!.onClick(view)
        }
    }

    /**
     * Creates a spannable with specific styles and clickable links.
     *
     * @param context The parent context.
     * @param listeners The list of listeners for each link.
     * @param strings The list of strings to include in the spannable.
     * @param styles The list of styles for each string in 'strings'.
     * @return The generated spannable or null if 'strings' is null or its size differs
     *          from the size of 'listeners'.
     */
    fun createClickableSpannable(context: Context, listeners: ArrayList<OnClickListener?>,
                                               strings: ArrayList<String>?,
                                               styles: ArrayList<Int>): SpannableString? {
        var appendedString: String? = null
        // 'styles' is indexed alongside 'strings' but its size is not checked, so it must have at
        // least as many entries.
        if (strings != null && listeners.size == strings.size) {
            for (string in strings) {
                appendedString = if (appendedString == null) {
                    string
                } else {
                    appendedString + string
                }
            }
            val result = SpannableString(appendedString)
            var currentIndex = 0
            for (i in strings.indices) {
                // Each piece covers the characters after all earlier pieces. Example: ["Read the
                // ", "terms"] puts the second piece at 9 to 14.
                if (listeners[i] != null) {
                    // Inclusive bounds let text typed at either edge join the link, while the
                    // style spans stay exclusive.
                    result.setSpan(ClickableLinkSpan(listeners, i),
                        currentIndex, currentIndex + strings[i].length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // A style of -1 or lower leaves that piece unstyled.
                if (styles[i] > -1) {
                    result.setSpan(TextAppearanceSpan(context, styles[i]),
                        currentIndex, currentIndex + strings[i].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                currentIndex += strings[i].length
            }
            return result
        }
        return null
    }

    /**
     * Creates a spannable with specific styles.
     *
     * @param context The parent context.
     * @param strings The list of strings to include in the spannable.
     * @param styles The list of styles for each string in 'strings'.
     * @return The generated spannable or null if 'strings' is null or its size differs
     *          from the size of 'styles'.
     */
    fun createStyledSpannable(context: Context, styles: ArrayList<Int>,
                                            strings: ArrayList<String>?): SpannableString? {
        var appendedString: String? = null
        // Same layout as in createClickableSpannable. A style below 0 leaves a piece unstyled.
        if (strings != null && styles.size == strings.size) {
            for (string in strings) {
                appendedString = if (appendedString == null) {
                    string
                } else {
                    appendedString + string
                }
            }
            val result = SpannableString(appendedString)
            var currentIndex = 0
            for (i in strings.indices) {
                if (styles[i] > -1) {
                    result.setSpan(TextAppearanceSpan(context, styles[i]),
                        currentIndex, currentIndex + strings[i].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                currentIndex += strings[i].length
            }
            return result
        }
        return null
    }
}
