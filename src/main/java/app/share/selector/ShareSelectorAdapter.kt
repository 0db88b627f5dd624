/*
 * Keeps its own list of strings and shows each as a text row. setItems replaces the list and
 * redraws it, and each bound row reports its own string on tap.
 */
package app.share.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.silence.my.R

/**
 * A drop-down list of plain text choices (gender, country); tapping a row hands its text to the
 * listener.
 */
class ShareSelectorAdapter(private val listener: OnItemSelectedListener) :
    RecyclerView.Adapter<ShareSelectorAdapter.ItemViewHolder>() {

    interface OnItemSelectedListener {
        fun onItemSelected(value: String)
    }

    private val items = ArrayList<String>()

    /**
     * Copies the entries, so changes to the caller's list show only after another setItems; every
     * row is then rebound.
     */
    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selector, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val value = items[position]
        holder.text.text = value
        // The string is captured at bind time, so the tap reports the text the row shows.
        holder.itemView.setOnClickListener { listener.onItemSelected(value) }
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.itemSelectorText)
    }
}
