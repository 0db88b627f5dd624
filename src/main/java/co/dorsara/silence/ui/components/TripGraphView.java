/*
 * Draws a trip graph comparing battery level with the charge a trip needs, both scaled as
 * percentages of one base bar. setChargeLevels posts its work to the UI thread, reads the base
 * bar's width and clears everything through hideBars. It then shows the battery text, sizes four
 * bars and moves the trip hint to one end of the trip line. Last, it shows either the positive and
 * success bars or the error and negative bars. Child views come from findCachedView's id cache,
 * and baseBarWidth keeps the last measured width.
 */
package co.dorsara.silence.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import eco.silence.my.R;

import app.ViewIds;
import app.ui.util.ViewExtensionsKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TripGraphView extends ConstraintLayout {

    /**
     * Pixel width that 100 % maps to; each setChargeLevels run overwrites it with the measured
     * base bar width, so a value from setBaseBarWidth lasts only until then.
     */
    private int baseBarWidth;

    public TripGraphView(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public TripGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);

	Intrinsics.checkNotNullParameter(context, "context");

	View.inflate(getContext(), R.layout.view_trip_graph, this);
    }

    public final int getBaseBarWidth() {
	return baseBarWidth;
    }

    public final void setBaseBarWidth(int i) {
	baseBarWidth = i;
    }

    /**
     * Writes the width into the view's existing layout params and sets them back, which requests a
     * new layout; the view must already have layout params.
     */
    public final void setBarWidth(View view, int i) {
	Intrinsics.checkNotNullParameter(view, "view");

	ViewGroup.LayoutParams baseBarLayoutParams = view.getLayoutParams();
	baseBarLayoutParams.width = i;
	view.setLayoutParams(baseBarLayoutParams);
    }

    /**
     * Resets to an empty graph: the battery text is made invisible and blanked and all four bars
     * made invisible, so a later step reveals only the pair it picks.
     */
    private void hideBars() {
	TextView tripGraphBatteryValueTextView =
		(TextView) findCachedView(ViewIds.tripGraphBatteryValueTextView);
	Intrinsics.checkNotNullExpressionValue(tripGraphBatteryValueTextView, "tripGraphBatteryValueTextView");
	ViewExtensionsKt.invisible(tripGraphBatteryValueTextView);

	tripGraphBatteryValueTextView = (TextView) findCachedView(ViewIds.tripGraphBatteryValueTextView);
	Intrinsics.checkNotNullExpressionValue(tripGraphBatteryValueTextView, "tripGraphBatteryValueTextView");
	tripGraphBatteryValueTextView.setText("");

	View tripGraphBatteryPositiveBar =
		findCachedView(ViewIds.tripGraphBatteryPositiveBar);
	Intrinsics.checkNotNullExpressionValue(tripGraphBatteryPositiveBar, "tripGraphBatteryPositiveBar");
	ViewExtensionsKt.invisible(tripGraphBatteryPositiveBar);

	View tripGraphRequiredChargeSuccessBar =
		findCachedView(ViewIds.tripGraphRequiredChargeSuccessBar);
	Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeSuccessBar, "tripGraphRequiredChargeSuccessBar");
	ViewExtensionsKt.invisible(tripGraphRequiredChargeSuccessBar);

	View tripGraphRequiredChargeErrorBar =
		findCachedView(ViewIds.tripGraphRequiredChargeErrorBar);
	Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeErrorBar, "tripGraphRequiredChargeErrorBar");
	ViewExtensionsKt.invisible(tripGraphRequiredChargeErrorBar);

	View tripGraphBatteryNegativeBar =
		findCachedView(ViewIds.tripGraphBatteryNegativeBar);
	Intrinsics.checkNotNullExpressionValue(tripGraphBatteryNegativeBar, "tripGraphBatteryNegativeBar");
	ViewExtensionsKt.invisible(tripGraphBatteryNegativeBar);
    }

    public final void setChargeLevels(final int batteryLevel,
		    final int requiredChargeLevel) {
	// A base bar that is not laid out yet reports width 0, which would make every bar 0 wide;
	// posting runs the work later on the UI thread.
	post(new Runnable() {
	    @Override
	    public void run() {
		View tripGraphBaseBar = findCachedView(ViewIds.tripGraphBaseBar);
		Intrinsics.checkNotNullExpressionValue(tripGraphBaseBar, "tripGraphBaseBar");
		baseBarWidth = tripGraphBaseBar.getWidth();

		// Clears the previous state first; the battery text is refilled right after, e.g. 75
		// becomes "75%".
		hideBars();

		((TextView) findCachedView(ViewIds.tripGraphBatteryValueTextView)).setText(String.valueOf(batteryLevel) + "%");
		TextView tripGraphBatteryValueTextView =
				(TextView) findCachedView(ViewIds.tripGraphBatteryValueTextView);
		Intrinsics.checkNotNullExpressionValue(tripGraphBatteryValueTextView, "tripGraphBatteryValueTextView");
		ViewExtensionsKt.show(tripGraphBatteryValueTextView);

		// Multiplying before dividing keeps integer precision: with a 600 px base bar, battery 75
		// gives 450 px and required 33 gives 198 px, whereas 33 / 100 first would give 0. Levels
		// above 100 give bars wider than the base bar.
		final int batteryGraphWidth = baseBarWidth * batteryLevel / 100;
		final int requiredChargeGraphWidth =
				baseBarWidth * requiredChargeLevel / 100;

		ConstraintSet constraintSet = new ConstraintSet();

		// Copies the container's current constraints, changes only the hint's start and end, and
		// applyTo below writes them back.
		constraintSet.clone((ConstraintLayout) findCachedView(ViewIds.tripGraphContainer));

		// Low required charge: align the hint to the start of the trip line, otherwise to its end
		if (requiredChargeLevel <= 30) {
		    // Required 30 takes this branch and 31 the other.
		    TextView tripGraphTripHintTextView =
				    (TextView) findCachedView(ViewIds.tripGraphTripHintTextView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripHintTextView, "tripGraphTripHintTextView");

		    int id = tripGraphTripHintTextView.getId();

		    View tripGraphTripLineView =
				    findCachedView(ViewIds.tripGraphTripLineView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripLineView, "tripGraphTripLineView");

		    constraintSet.connect(
				    id,
				    ConstraintSet.START,
				    tripGraphTripLineView.getId(),
				    ConstraintSet.START,
				    0);

		    TextView tripGraphTripHintTextView2 =
				    (TextView) findCachedView(ViewIds.tripGraphTripHintTextView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripHintTextView2, "tripGraphTripHintTextView");
		    constraintSet.connect(
				    tripGraphTripHintTextView2.getId(), ConstraintSet.END, ConstraintLayout.LayoutParams.UNSET, ConstraintSet.END, 0);
		} else {
		    TextView tripGraphTripHintTextView =
				    (TextView) findCachedView(ViewIds.tripGraphTripHintTextView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripHintTextView, "tripGraphTripHintTextView");
		    constraintSet.connect(
				    tripGraphTripHintTextView.getId(), ConstraintSet.START, ConstraintLayout.LayoutParams.UNSET, ConstraintSet.START, 0);

		    TextView tripGraphTripHintTextView2 =
				    (TextView) findCachedView(ViewIds.tripGraphTripHintTextView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripHintTextView2, "tripGraphTripHintTextView");
		    int id = tripGraphTripHintTextView2.getId();

		    View tripGraphTripLineView =
				    findCachedView(ViewIds.tripGraphTripLineView);
		    Intrinsics.checkNotNullExpressionValue(tripGraphTripLineView, "tripGraphTripLineView");

		    constraintSet.connect(
				    id,
				    ConstraintSet.END,
				    tripGraphTripLineView.getId(),
				    ConstraintSet.END,
				    0);
		}

		constraintSet.applyTo((ConstraintLayout) findCachedView(ViewIds.tripGraphContainer));

		View tripGraphBatteryPositiveBar =
				findCachedView(ViewIds.tripGraphBatteryPositiveBar);
		Intrinsics.checkNotNullExpressionValue(tripGraphBatteryPositiveBar, "tripGraphBatteryPositiveBar");
		// Both battery bars get the battery width and both required bars the required width, so
		// whichever pair is shown is already sized.
		setBarWidth(tripGraphBatteryPositiveBar, batteryGraphWidth);

		View tripGraphBatteryNegativeBar =
				findCachedView(ViewIds.tripGraphBatteryNegativeBar);
		Intrinsics.checkNotNullExpressionValue(tripGraphBatteryNegativeBar, "tripGraphBatteryNegativeBar");
		setBarWidth(tripGraphBatteryNegativeBar, batteryGraphWidth);

		View tripGraphRequiredChargeSuccessBar =
				findCachedView(ViewIds.tripGraphRequiredChargeSuccessBar);
		Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeSuccessBar, "tripGraphRequiredChargeSuccessBar");
		setBarWidth(tripGraphRequiredChargeSuccessBar, requiredChargeGraphWidth);

		View tripGraphRequiredChargeErrorBar =
				findCachedView(ViewIds.tripGraphRequiredChargeErrorBar);
		Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeErrorBar, "tripGraphRequiredChargeErrorBar");
		setBarWidth(tripGraphRequiredChargeErrorBar, requiredChargeGraphWidth);

		// Strictly greater: equal levels, e.g. 40 and 40, show the error and negative bars.
		if (batteryLevel > requiredChargeLevel) {
		    View tripGraphBatteryPositiveBar2 =
				    findCachedView(ViewIds.tripGraphBatteryPositiveBar);
		    Intrinsics.checkNotNullExpressionValue(tripGraphBatteryPositiveBar2, "tripGraphBatteryPositiveBar");
		    ViewExtensionsKt.show(tripGraphBatteryPositiveBar2);

		    View tripGraphRequiredChargeSuccessBar2 =
				    findCachedView(ViewIds.tripGraphRequiredChargeSuccessBar);
		    Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeSuccessBar2, "tripGraphRequiredChargeSuccessBar");
		    ViewExtensionsKt.show(tripGraphRequiredChargeSuccessBar2);
		} else {
		    View tripGraphRequiredChargeErrorBar2 =
				    findCachedView(ViewIds.tripGraphRequiredChargeErrorBar);
		    Intrinsics.checkNotNullExpressionValue(tripGraphRequiredChargeErrorBar2, "tripGraphRequiredChargeErrorBar");
		    ViewExtensionsKt.show(tripGraphRequiredChargeErrorBar2);

		    View tripGraphBatteryNegativeBar2 =
				    findCachedView(ViewIds.tripGraphBatteryNegativeBar);
		    Intrinsics.checkNotNullExpressionValue(tripGraphBatteryNegativeBar2, "tripGraphBatteryNegativeBar");
		    ViewExtensionsKt.show(tripGraphBatteryNegativeBar2);
		}
	    }
	});
    }

    private HashMap viewCache;

    // Looks up a child view by id once and caches it
    public View findCachedView(int i) {
	if (viewCache == null) {
	    viewCache = new HashMap();
	}
	View view = (View) viewCache.get(i);
	// A null lookup is stored yet reads back as null, so a missing id is searched again each time.
	if (view == null) {
	    view = findViewById(i);
	    viewCache.put(i, view);
	}
	return view;
    }

}
