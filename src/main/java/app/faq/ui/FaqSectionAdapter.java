/*
 * Shows FAQ sections in a RecyclerView. setItems replaces the adapter's own list and redraws every
 * row. onCreateViewHolder inflates a row and gives it the parent's context and the shared
 * listener. onBindViewHolder passes the section at each position to FaqSectionViewHolder.bind.
 */
package app.faq.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.domain.model.FaqSection;

import eco.silence.my.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FaqSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<FaqSection> items;
    private final OnFaqSectionClickListener listener;

    /**
     * One listener is shared by every holder this adapter creates, so each row reports clicks to
     * the same receiver.
     */
    public FaqSectionAdapter(OnFaqSectionClickListener listener, Point screenDimensions) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(screenDimensions, "screenDimensions");
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setItems is called again. An empty list leaves no rows.
     */
    public final void setItems(List<FaqSection> faqSections) {
        Intrinsics.checkNotNullParameter(faqSections, "faqSections");
        items.clear();
        items.addAll(faqSections);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only ever builds FaqSectionViewHolder, whatever the viewType, so this
        // check passes for every holder it creates.
        if (holder instanceof FaqSectionViewHolder) {
            ((FaqSectionViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder uses this context later to turn resource names into strings.
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View view = inflater.inflate(R.layout.item_faq_section, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…t,\n                false)");
        return new FaqSectionViewHolder(context, view, listener);
    }
}
