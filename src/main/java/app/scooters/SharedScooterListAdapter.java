/*
 * Lists scooters in a RecyclerView using the same row layout and ScooterListHolder as
 * ScooterListAdapter, but reports taps to a SharedScooterActionListener. Each call to
 * updateScooters rebuilds every ScooterItem and attaches a click handler bound to that scooter. It
 * then swaps the adapter's contents and asks the view to redraw all rows. Until the first update
 * the adapter reports zero items.
 */
package app.scooters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.User;

import eco.silence.my.R;

import app.auth.ImageLoader;
import app.common.date.DateUtils;
import app.scooters.item.ScooterItem;
import app.ui.scooter.list.holder.ScooterListHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SharedScooterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageLoader imageManager;

    private final DateUtils dateUtils;

    private final SharedScooterListAdapter.SharedScooterActionListener listener;

    private ArrayList<ScooterItem> scooters;

    /**
     * Every row is built as owned, with a blank owner and the current user's email, and the old
     * rows stay until the new list is complete.
     */
    public final void updateScooters(List<Scooter> scooters, User user) {
        Intrinsics.checkNotNullParameter(scooters, "scooters");
        Intrinsics.checkNotNullParameter(user, "user");
        ArrayList items = new ArrayList();

        for (final Scooter scooter : scooters) {
            String email = user.getEmail();
            // Throws when the user has no email, but only if at least one scooter is given.
            Intrinsics.checkNotNull(email);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Goes through the static accessor to reach the private listener. Each handler
                    // keeps its own scooter, so the row at position 0 reports the first scooter.
                    SharedScooterListAdapter.access$getListener$p(SharedScooterListAdapter.this).onScooterSelected(scooter);
                }
            };
            items.add(new ScooterItem(scooter, true, "", email, clickListener));
        }

        this.scooters.clear();
        this.scooters.addAll(items);
        // Signals a full data change, so every visible row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.scooters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ScooterListHolder scooterHolder = (ScooterListHolder)holder;
        // Position must be below getItemCount, which RecyclerView keeps to when binding.
        Object item = this.scooters.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        scooterHolder.bind((ScooterItem)item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_scooter, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…t_scooter, parent, false)");
        return (RecyclerView.ViewHolder)(new ScooterListHolder(view, dateUtils));
    }

    public static final SharedScooterActionListener access$getListener$p(SharedScooterListAdapter $this) {
        return $this.listener;
    }

    public SharedScooterListAdapter(SharedScooterActionListener scooterListScootersSharedAdapter, ImageLoader imageManager, DateUtils dateUtils) {
        Intrinsics.checkNotNullParameter(scooterListScootersSharedAdapter, "scooterListScootersSharedAdapter");
        Intrinsics.checkNotNullParameter(imageManager, "imageManager");
        Intrinsics.checkNotNullParameter(dateUtils, "dateUtils");
        this.listener = scooterListScootersSharedAdapter;
        this.imageManager = imageManager;
        this.dateUtils = dateUtils;
        this.scooters = new ArrayList();
    }

    public interface SharedScooterActionListener {
        void onScooterSelected(Scooter scooter);
    }
}
