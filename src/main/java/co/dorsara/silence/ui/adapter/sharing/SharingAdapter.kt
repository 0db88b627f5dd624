/*
 * Shows a sharing list that mixes section titles with share entries. setItems copies the given
 * entries and refreshes all rows. Any ShareItem becomes view type 1 and everything else type 0,
 * which onCreateViewHolder turns into a share holder or a title holder and onBindViewHolder binds
 * as a ShareItem or a String. The listener is handed to each share holder.
 */
package co.dorsara.silence.ui.adapter.sharing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eco.silence.my.R

import app.auth.ImageLoader
import app.common.date.DateUtils
import app.share.holder.ShareItemViewHolder
import app.share.holder.ShareTitleViewHolder
import app.share.item.ShareItem

class SharingAdapter(
    private val sharingAdapter: SharingListener,
    private val imageManager: ImageLoader,
    private val dateUtils: DateUtils,
    private val listener: SharingListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every entry that is not a ShareItem maps to this type and is bound as a String, so any other
     * kind of entry throws ClassCastException when bound.
     */
    private var titleViewType = 0
    private val shareViewType = 1

    private var items = ArrayList<Any>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until setItems runs again.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(ArrayList(items))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val element = items[position]
        return if(element is ShareItem) {
            shareViewType
        } else {
            titleViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's own view type, which onCreateViewHolder tied to the holder class, so
        // each cast matches the holder it was created as.
        if(holder.itemViewType == shareViewType) {
            (holder as ShareItemViewHolder).bind(items[position] as ShareItem)
        } else {
            (holder as ShareTitleViewHolder).bind(items[position] as String)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == titleViewType) {
            ShareTitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_share_title, parent, false))
        } else {
            ShareItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_share, parent, false),
                dateUtils,
                listener
            )
        }
    }

    /**
     * Callback handed to every ShareItemViewHolder as its listener; it receives the ShareItem that
     * was clicked.
     */
    interface SharingListener {
        fun onShareItemClicked(item: ShareItem)
    }
}
