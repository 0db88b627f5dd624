/*
 * Holds a row with a details view whose clicks go to ScooterActionListener.onDetailsClick. The
 * constructor wires nothing, so the details view does not respond until setDetailsClickListener is
 * called. Each call replaces the previous listener. Child views are looked up through a per-holder
 * cache keyed by view id.
 */
package app.scooter.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.scooter.list.callback.ScooterActionListener;

import app.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

public final class ScooterActionViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
    private final View containerView;
    private final ScooterActionListener listener;
    private HashMap _$_findViewCache;

    public ScooterActionViewHolder(View containerView, ScooterActionListener listener) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.containerView = containerView;
        this.listener = listener;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    public final void setDetailsClickListener() {
        findCachedViewById(ViewIds.detailsView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final ScooterActionViewHolder scooterActionViewHolder = ScooterActionViewHolder.this;
                scooterActionViewHolder.getListener().onDetailsClick();
            }
        });
    }

    public final ScooterActionListener getListener() {
        return listener;
    }

    /**
     * Creates the map on first use. On a miss it searches the row with findViewById and stores the
     * result, so later calls for an id that was found return the stored view.
     */
    public View findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getContainerView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
