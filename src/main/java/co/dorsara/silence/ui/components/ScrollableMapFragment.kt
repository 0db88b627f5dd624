package co.dorsara.silence.ui.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * A map fragment inside a scrolling page: each touch on the map is reported to the listener
 * first, so the page can stop intercepting it and the gesture moves the map, not the page.
 */
class ScrollableMapFragment : SupportMapFragment() {

    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        val touchLayer = TouchLayer(requireContext())
        touchLayer.addView(mapView)
        return touchLayer
    }

    private inner class TouchLayer(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> listener?.invoke()
            }
            return super.dispatchTouchEvent(event)
        }
    }
}
