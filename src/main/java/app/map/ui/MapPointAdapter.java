/*
 * Shows map points in a RecyclerView, one row per point showing its description. A click on a row
 * reports that point to the listener given to the adapter. setPoints swaps in a new list and
 * redraws all rows. onCreateViewHolder inflates a row and gives it the shared listener, and
 * onBindViewHolder passes the point at each position to MapPointViewHolder.bind.
 */
package app.map.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.domain.model.Point;

import eco.silence.my.R;

import app.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

public final class MapPointAdapter extends RecyclerView.Adapter<MapPointAdapter.MapPointViewHolder> {

    /**
     * Row holder that keeps its container view and the listener, and caches child views by id.
     */
    public static final class MapPointViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
        private final View containerView;
        private final OnMapPointClickListener listener;
        /**
         * Map from view id to view, created on first lookup.
         */
        private HashMap _$_findViewCache;

        public MapPointViewHolder(View containerView, OnMapPointClickListener listener) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.containerView = containerView;
            this.listener = listener;
        }

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        /**
         * Sets the description text and a new click listener on each bind, so a recycled row
         * reports the point it shows now.
         */
        public final void bind(Point point) {
            Intrinsics.checkNotNullParameter(point, "point");
            TextView mapPointTextView = (TextView) _$_findCachedViewById(ViewIds.mapPointTextView);
            Intrinsics.checkNotNullExpressionValue(mapPointTextView,"mapPointTextView");
            mapPointTextView.setText(point.getDescription());
            getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final MapPointAdapter.MapPointViewHolder mapPointViewHolder = MapPointAdapter.MapPointViewHolder.this;
                    mapPointViewHolder.getListener().onMapPointClick(point);
                }
            });
        }

        public final OnMapPointClickListener getListener() {
            return this.listener;
        }

        /**
         * On a miss this searches the container with findViewById and stores the result. Later
         * binds then reuse a TextView that was found without searching again.
         */
        public View _$_findCachedViewById(int i) {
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

    private final OnMapPointClickListener listener;
    /**
     * Not final, because setPoints replaces the list object itself.
     */
    private ArrayList<Point> points;

    public MapPointAdapter(OnMapPointClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.points = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(MapPointViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView passes positions below getItemCount, so this get stays in range as long as
        // the list is not changed between notify calls.
        holder.bind(points.get(position));
    }

    @Override
    public MapPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_point, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…map_point, parent, false)");
        return new MapPointViewHolder(view, listener);
    }

    /**
     * Keeps the caller's list object rather than a copy. Later changes made through that reference
     * reach getItemCount and onBindViewHolder directly, but RecyclerView is only told about the
     * list through this notifyDataSetChanged.
     */
    public final void setPoints(ArrayList<Point> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        points = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    /**
     * Callback that receives the point of the clicked row.
     */
    public interface OnMapPointClickListener {
        void onMapPointClick(Point point);
    }
}
