/*
 * Shows a title-and-description banner that slides up into place and can slide itself back out.
 * show waits 200 ms, then cancels any hide still pending on the shared handler. If the banner is
 * off screen it animates the banner in over 800 ms, then sets both texts and selects them 900 ms
 * later. With autoHide it stores a hide runnable and posts it 4000 ms ahead. Detaching clears the
 * animation and the current handler's queue.
 */
package co.dorsara.silence.ui.components;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import eco.silence.my.R;

import app.ViewIds;
import app.ui.util.ViewExtensionsKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BannerView extends FrameLayout {

    /**
     * Created anew by each auto-hiding show and null until the first one; hide runnables are
     * queued only on it.
     */
    private Handler handler;
    /**
     * Most recent auto-hide runnable, replaced by the next auto-hiding show.
     */
    private Runnable hideRunnable;

    public BannerView(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);

	Intrinsics.checkNotNullParameter(context, "context");

	View.inflate(getContext(), R.layout.view_banner, this);
    }

    /**
     * Returns the banner to its hidden state with no animation, but leaves any queued auto-hide in
     * place.
     */
    public final void resetState() {
	TextView bannerViewTitleTextView =
		(TextView) findCachedView(ViewIds.bannerViewTitleTextView);
	Intrinsics.checkNotNullExpressionValue(bannerViewTitleTextView, "bannerViewTitleTextView");
	bannerViewTitleTextView.setSelected(false);

	TextView bannerViewDesTextView =
		(TextView) findCachedView(ViewIds.bannerViewDesTextView);
	Intrinsics.checkNotNullExpressionValue(bannerViewDesTextView, "bannerViewDesTextView");
	bannerViewDesTextView.setSelected(false);

	ViewExtensionsKt.invisible(this);
    }

    /**
     * Static shortcut whose banner is never hidden by a timer, since autoHide is false.
     */
    public static void show(BannerView view, String title, String description) {
	view.show(title, description, false);
    }

    public final void show(final String title, final String description,
		    final boolean autoHide) {
	Intrinsics.checkNotNullParameter(title, "title");
	Intrinsics.checkNotNullParameter(description, "description");

	// Example with autoHide: a call at 0 ms slides the banner in from 200 to 1000 ms, and the
	// texts are selected at about 1100 ms. The slide-out begins near 4200 ms and ends near 5000
	// ms.
	postDelayed(new Runnable() {
	    @Override
	    public final void run() {
		// An earlier call's pending auto-hide goes too while the banner is still shown.
		if (BannerView.this.handler != null) {
		    BannerView.this.handler.removeCallbacksAndMessages(null);
		}

		// Slide the banner in only when it is not already on screen
		if (!ViewExtensionsKt.isVisible(BannerView.this)) {
		    clearAnimation();

		    Runnable runnable = hideRunnable;
		    if (runnable != null) {
			Handler handler = BannerView.this.handler;
			if (handler != null) {
			    handler.removeCallbacks(runnable);
			}
		    }

		    ViewExtensionsKt.show(BannerView.this);
		    // Starts one alert_banner_height lower and animates to 0. The null listener stops a
		    // listener left by an earlier slide-out from hiding the banner when this slide-in
		    // ends.
		    setTranslationY(getResources().getDimensionPixelSize(R.dimen.alert_banner_height)
				    * 1.f);

		    animate()
				    .setInterpolator(new AccelerateDecelerateInterpolator())
				    .setDuration(800)
				    .translationY(0.f)
				    .setListener(null)
				    .start();
		}

		// Text is set at once, but selection waits 900 ms, past the 800 ms slide-in; selection is
		// what lets a marquee-ellipsized TextView scroll.
		TextView bannerViewTitleTextView =
				(TextView) findCachedView(ViewIds.bannerViewTitleTextView);
		Intrinsics.checkNotNullExpressionValue(bannerViewTitleTextView, "bannerViewTitleTextView");
		bannerViewTitleTextView.setText(title);
		((TextView) findCachedView(ViewIds.bannerViewTitleTextView)).postDelayed(
				new Runnable() {
				    @Override
				    public final void run() {
					TextView bannerViewTitleTextView = (TextView) findCachedView(ViewIds.bannerViewTitleTextView);
					Intrinsics.checkNotNullExpressionValue(bannerViewTitleTextView, "bannerViewTitleTextView");
					bannerViewTitleTextView.setSelected(true);
				    }
				},
				900);

		TextView bannerViewDesTextView =
				(TextView) findCachedView(ViewIds.bannerViewDesTextView);
		Intrinsics.checkNotNullExpressionValue(bannerViewDesTextView, "bannerViewDesTextView");
		bannerViewDesTextView.setText(description);
		((TextView) findCachedView(ViewIds.bannerViewDesTextView)).postDelayed(
				new Runnable() {
				    @Override
				    public final void run() {
					TextView bannerViewDesTextView = (TextView) findCachedView(ViewIds.bannerViewDesTextView);
					Intrinsics.checkNotNullExpressionValue(bannerViewDesTextView, "bannerViewDesTextView");
					bannerViewDesTextView.setSelected(true);
				    }
				},
				900);

		if (autoHide) {
		    hideRunnable = new Runnable() {
			@Override
			public final void run() {
			    // Forces the start point to rest so the slide-out covers the full height even
			    // after a cut-short slide-in.
			    setTranslationY(0.f);

			    animate()
					    .setInterpolator(new AccelerateDecelerateInterpolator())
					    .setDuration(800)
					    .translationY(getResources().getDimensionPixelSize(R.dimen.alert_banner_height)
							    * 1.f)
					    .setListener(
							    new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(
										Animator animation) {
								}

								@Override
								public void onAnimationEnd(
										Animator animation) {
								    // Hiding and deselecting wait for the slide-out to finish,
								    // which leaves the same state as resetState.
								    ViewExtensionsKt.hide(BannerView.this);

								    TextView bannerViewTitleTextView = (TextView) findCachedView(ViewIds.bannerViewTitleTextView);
								    Intrinsics.checkNotNullExpressionValue(bannerViewTitleTextView, "bannerViewTitleTextView");
								    bannerViewTitleTextView.setSelected(false);

								    TextView bannerViewDesTextView = (TextView) findCachedView(ViewIds.bannerViewDesTextView);
								    Intrinsics.checkNotNullExpressionValue(bannerViewDesTextView, "bannerViewDesTextView");
								    bannerViewDesTextView.setSelected(false);
								}

								@Override
								public void onAnimationCancel(
										Animator animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animator animation) {
								}
							})
					    .start();
			}
		    };

		    // Built inside a UI-thread runnable, so it posts to the main looper; the old handler's
		    // queue was already emptied at the top of this run.
		    handler = new Handler();

		    Runnable runnable = hideRunnable;
		    if (runnable != null) {
			Handler handler = BannerView.this.handler;
			Intrinsics.checkNotNull(handler);
			handler.postDelayed(runnable, 4000);
		    }
		}
	    }
	}, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
	// Keeps a queued slide-out from touching the view after it leaves the window.
	clearAnimation();

	Handler handler = this.handler;
	if (handler != null) {
	    handler.removeCallbacksAndMessages(null);
	}

	super.onDetachedFromWindow();
    }

    /**
     * The colour goes to the inner bannerViewContainer, not to this FrameLayout.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
	((LinearLayout) findCachedView(ViewIds.bannerViewContainer))
			.setBackgroundColor(backgroundColor);
    }

    /**
     * The listener goes on bannerViewContainer, so it fires for taps on the banner body.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
	((LinearLayout) findCachedView(ViewIds.bannerViewContainer))
			.setOnClickListener(l);
    }

    private HashMap viewCache;

    // Looks up a child view by id once and caches it
    public View findCachedView(int i) {
	if (viewCache == null) {
	    viewCache = new HashMap();
	}
	View view = (View) viewCache.get(i);
	// A null result is stored but reads back as null, so a missing id is searched again on each
	// call.
	if (view == null) {
	    view = findViewById(i);
	    viewCache.put(i, view);
	}
	return view;
    }

}
