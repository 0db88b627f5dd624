package co.dorsara.silence.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal carousel whose items snap to the centre. The item that comes to rest in the centre is
 * the selected one; the listener hears each change of selection.
 */
public final class SnappingRecyclerView extends RecyclerView {

    public interface OnViewSelectedListener {
        void onViewSelected(View view, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private boolean snappingEnabled;
    private int selectedPosition;
    private OnViewSelectedListener onViewSelectedListener;

    public SnappingRecyclerView(Context context) {
        super(context);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adapter position of the centred item; 0 until the first snap. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.onViewSelectedListener = listener;
    }

    public void setSnappingEnabled(boolean enabled) {
        if (enabled == snappingEnabled) {
            return;
        }
        snappingEnabled = enabled;
        snapHelper.attachToRecyclerView(enabled ? this : null);
    }

    /**
     * Centres the item nearest the centre (after a scrollToPosition, the one scrolled to); it
     * becomes the selected item once the scroll comes to rest.
     */
    public void snapToSelected() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            smoothScrollBy(distance[0], distance[1]);
        } else {
            select(snapView);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && snappingEnabled && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                select(snapView);
            }
        }
    }

    private void select(View view) {
        int position = getChildAdapterPosition(view);
        if (position == NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (onViewSelectedListener != null) {
            onViewSelectedListener.onViewSelected(view, position);
        }
    }
}
