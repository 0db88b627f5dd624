/*
 * Shows scooters in a RecyclerView, one row per scooter, inflated from item_list_scooter and bound
 * by ScooterListHolder. updateScooters turns domain scooters into ScooterItem rows, and each row
 * carries a click handler that reports its scooter to the listener given at construction. The
 * method then replaces the whole list and redraws every row. The list starts empty, so nothing
 * shows until the first update.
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

public final class ScooterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageLoader imageManager;

    private final DateUtils dateUtils;

    private final ScooterListAdapter.ScooterActionListener listener;

    private ArrayList<ScooterItem> scooters;

    /**
     * Builds the new rows before touching the current list, so a failure partway through leaves
     * the old rows in place. Every row is marked as owned, with an empty owner name and the user's
     * email.
     */
    public final void updateScooters(List<Scooter> scooters, User user) {
        Intrinsics.checkNotNullParameter(scooters, "scooters");
        Intrinsics.checkNotNullParameter(user, "user");
        ArrayList items = new ArrayList();

        for (final Scooter scooter : scooters) {
            String email = user.getEmail();
            // A user without an email makes the update fail here; because the email is read inside
            // the loop, an empty scooter list still passes.
            Intrinsics.checkNotNull(email);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The scooter is captured per row, so tapping the row at position 2 reports
                    // the third scooter of the list passed in.
                    ScooterListAdapter.access$getListener$p(ScooterListAdapter.this).onScooterSelected(scooter);
                }
            };
            items.add(new ScooterItem(scooter, true, "", email, clickListener));
        }

        this.scooters.clear();
        this.scooters.addAll(items);
        // Refreshes everything rather than single rows, since the old and new lists are not
        // compared.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.scooters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only ever creates ScooterListHolder, so this cast holds.
        ScooterListHolder scooterHolder = (ScooterListHolder)holder;
        Object item = this.scooters.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        scooterHolder.bind((ScooterItem)item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_scooter, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…t_scooter, parent, false)");
        return (RecyclerView.ViewHolder)(new ScooterListHolder(view, this.dateUtils));
    }

    public static final ScooterListAdapter.ScooterActionListener access$getListener$p(ScooterListAdapter $this) {
        return $this.listener;
    }

    public ScooterListAdapter(ScooterListAdapter.ScooterActionListener scooterListScootersAdapter, ImageLoader imageManager, DateUtils dateUtils) {
        Intrinsics.checkNotNullParameter(scooterListScootersAdapter, "scooterListScootersAdapter");
        Intrinsics.checkNotNullParameter(imageManager, "imageManager");
        Intrinsics.checkNotNullParameter(dateUtils, "dateUtils");
        this.listener = scooterListScootersAdapter;
        this.imageManager = imageManager;
        this.dateUtils = dateUtils;
        this.scooters = new ArrayList();
    }

    public interface ScooterActionListener {
        void onScooterSelected(Scooter scooter);
    }
}
