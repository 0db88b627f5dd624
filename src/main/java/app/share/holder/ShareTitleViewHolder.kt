package app.share.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.silence.my.R

/**
 * Title row of a sharing list: the friend's e-mail above that friend's shares.
 */
class ShareTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(title: String) {
        itemView.findViewById<TextView>(R.id.itemShareTitleTextView).text = title
    }
}
