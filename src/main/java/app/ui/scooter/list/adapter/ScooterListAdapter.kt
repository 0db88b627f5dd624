/*
 * Builds and drives a list of scooters plus an optional add-scooter entry. setScooters or
 * setAddItemOnly rebuilds the entries and refreshes every row. getItemViewType maps each entry to
 * type 0 or 1, and onCreateViewHolder and onBindViewHolder inflate and fill the matching holder.
 * On every bind, applyMargins pads the first and last rows by half the screen width. powerOff and
 * powerOn change one scooter's power state in place, mark it to animate and rebind only that
 * position.
 */
package app.ui.scooter.list.adapter

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.recyclerview.widget.RecyclerView

import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterPowerState

import eco.silence.my.R

import app.scooter.list.callback.ScooterActionListener
import app.scooter.list.holder.ScooterActionViewHolder
import app.scooter.list.holder.ScooterViewHolder
import app.scooter.list.item.ScooterItem
import app.scooter.list.item.ScooterItemPlaceholder

class ScooterListAdapter(
    private val listener: ScooterActionListener,
    private val screenDimensions: Point
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds ScooterItem entries, followed by at most one ScooterItemPlaceholder at the end; only
     * setScooters and setAddItemOnly replace its contents.
     */
    private val items = arrayListOf<Any>()

    /**
     * Puts half the screen width before the first entry and after the last. For example, on a
     * 1080-pixel-wide screen both outer margins are 540. A single entry matches the 0 branch
     * first, so it gets 540 on both sides. Middle entries are reset to 0 because a recycled view
     * may still carry an outer entry's margins.
     */
    private fun applyMargins(view: View, position: Int) {
        val hfsx = screenDimensions.x / 2
        val layoutParams = view.layoutParams as MarginLayoutParams
        when (position) {
            0 -> {
                layoutParams.marginStart = hfsx
                layoutParams.marginEnd = if (items.size == 1) hfsx else 0
            }
            itemCount-1 -> {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = hfsx
            }
            else -> {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
        }
        // The changed margins only take effect after a new layout pass.
        view.requestLayout()
    }

    /**
     * Each scooter is wrapped with shouldAnimate false, so a full refresh starts with no row
     * marked to animate. The placeholder, when requested, is appended last and so gets the end
     * margin.
     */
    fun setScooters(scooters: List<Scooter>, shouldAddPlaceholder: Boolean) {
        this.items.clear()
        this.items.addAll(scooters.map {
            ScooterItem(it, false)
        })
        if (shouldAddPlaceholder) {
            this.items.add(ScooterItemPlaceholder())
        }
        notifyDataSetChanged()
    }

    fun setAddItemOnly() {
        items.clear()
        items.add(ScooterItemPlaceholder())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // View type 0 is a scooter, 1 is the add-scooter item
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ScooterItem -> 0
            else -> 1
        }

    /**
     * Throws ClassCastException if the position holds the placeholder. Only this position is
     * rebound, and its item now has shouldAnimate set to true.
     */
    fun powerOff(position: Int) {
        val item = items[position] as ScooterItem
        item.scooter.powerState = ScooterPowerState.POWER_OFF
        item.shouldAnimate = true
        notifyItemChanged(position)
    }

    /**
     * Same as powerOff, but sets POWER_ON; it throws in the same way on the placeholder.
     */
    fun powerOn(position: Int) {
        val item = items[position] as ScooterItem
        item.scooter.powerState = ScooterPowerState.POWER_ON
        item.shouldAnimate = true
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ScooterViewHolder) {
            val item = items[position] as ScooterItem
            (holder).bind(item)
            applyMargins(holder.containerView!!, position)
        }
        else if (holder is ScooterActionViewHolder) {
            holder.setDetailsClickListener()
            applyMargins(holder.containerView!!, position)
        }
    }

    /**
     * getItemViewType yields 0 for a ScooterItem and 1 for any other entry, so only a type outside
     * those two reaches the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ScooterViewHolder(inflater.inflate(R.layout.item_scooter, parent, false), listener)
            1 -> ScooterActionViewHolder(inflater.inflate(R.layout.item_add_scooter, parent, false), listener)
            else -> throw RuntimeException("There is no type that matches the type $viewType")
        }
    }
}
