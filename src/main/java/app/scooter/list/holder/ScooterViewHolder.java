/*
 * Draws one scooter row: the colour image for its model, the state of charge on a Lottie battery
 * animation, a shared badge and the row click. For the battery, bind first removes any delayed
 * update still pending from an earlier bind. It then calls updateBatteryLevel for a powered-on
 * scooter or showBatteryLevelDelayed otherwise. Both choose the animation file, reset the view
 * through setBatteryProgress and may post a 500 ms runnable kept in pendingBatteryLevel. The
 * animated fill is sequenced by a listener from animateBatteryLevel that counts playback starts,
 * and setBatteryProgress removes such listeners. bind clears the item's animate flag so later
 * binds skip the fill.
 */
package app.scooter.list.holder;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.scooter.list.callback.ScooterActionListener;
import app.scooter.list.item.ScooterItem;

import co.dorsara.silence.domain.model.Color;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;

import com.airbnb.lottie.LottieAnimationView;

import app.ViewIds;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

public final class ScooterViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
    private final View containerView;
    private final ScooterActionListener listener;
    private HashMap _$_findViewCache;
    /**
     * The delayed battery runnable most recently posted on the battery view. bind keeps it so it
     * can remove it before scheduling another; without that, a recycled row could play a level
     * left over from the scooter it showed before.
     */
    private Runnable pendingBatteryLevel;

    public ScooterViewHolder(View containerView, ScooterActionListener listener) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.containerView = containerView;
        this.listener = listener;
    }

    // Plays back down to the given level twice; when repeatOnce is set, once more after a second.
    private final void animateBatteryLevel(float progress, boolean repeatOnce) {
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).addAnimatorListener(new Animator.AnimatorListener() {
            // Cleared once the delayed replay is posted, so this listener posts at most one
            // replay.
            private boolean repeat;
            // Counts playback starts seen by this listener, including the fill started by
            // playBatteryFill. The end handler uses the count to choose the next step.
            private int startCount;

            {
                this.repeat = repeatOnce;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel resets the count and the lower bound, so a later playback seen by this
                // listener starts the sequence again over the full range.
                startCount = 0;
                ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Example with progress 0.6 after playBatteryFill: the fill's start makes the
                // count 1, so its end arrives here. It sets the lower bound to 0.6 and plays
                // backward from full down to 0.6. That start makes the count 2, so the next end
                // takes the replay branch or cancels.
                if (startCount < 2) {
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(progress);
                    LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                    Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation, "itemScooterBatteryAnimation");
                    itemScooterBatteryAnimation.setSpeed(-1.0f);
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).playAnimation();
                } else if (this.repeat) {
                    // After one second the replay plays backward inside the range 0 to progress,
                    // running from the level toward empty. Its start raises the count to 3, and
                    // because repeat is now false its end reaches the cancel branch.
                    this.repeat = false;
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                            Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation,"itemScooterBatteryAnimation");
                            itemScooterBatteryAnimation.setSpeed(-1.0f);
                            LottieAnimationView itemScooterBatteryAnimation2 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                            Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation2,"itemScooterBatteryAnimation");
                            itemScooterBatteryAnimation2.setProgress(1.0f);
                            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(progress);
                            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
                            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).playAnimation();
                        }
                    }, 1000);
                } else {
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).cancelAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                startCount += 1;
            }
        });
    }

    /**
     * Puts the battery on a still frame at progress. Speed 0 stops it from advancing and the
     * bounds return to the full 0 to 1 range. Listeners are removed before the cancel so that an
     * earlier animateBatteryLevel listener does not see it; its end handler could otherwise start
     * another playback.
     */
    private final void setBatteryProgress(float progress) {
        LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
        Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation, "itemScooterBatteryAnimation");
        itemScooterBatteryAnimation.setSpeed(0.0f);
        LottieAnimationView itemScooterBatteryAnimation2 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
        Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation2, "itemScooterBatteryAnimation");
        itemScooterBatteryAnimation2.setProgress(progress);
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(1.0f);
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).removeAllAnimatorListeners();
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).cancelAnimation();
    }

    /**
     * Plays the battery forward over the full range, starting from empty. animateBatteryLevel must
     * add its listener before this call so that this start is the first one it counts.
     */
    private final void playBatteryFill() {
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(1.0f);
        LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
        Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation, "itemScooterBatteryAnimation");
        itemScooterBatteryAnimation.setProgress(0.0f);
        LottieAnimationView itemScooterBatteryAnimation2 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
        Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation2, "itemScooterBatteryAnimation");
        itemScooterBatteryAnimation2.setSpeed(1.0f);
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).playAnimation();
    }

    /**
     * Loads the error or the normal battery asset. Callers do this before resetting, so the
     * progress and bounds they set next apply to the chosen file.
     */
    private final void setBatteryAnimationFile(boolean hasError) {
        if (hasError) {
            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setAnimation("silence_battery_error.json");
        } else {
            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setAnimation("silence_battery.json");
        }
    }

    /**
     * Used when the scooter is not powered on. It shows the level as a still frame at once, then
     * after 500 ms plays backward from the top of the range down to 0.
     */
    private final void showBatteryLevelDelayed(final float level, boolean hasError, final boolean shouldAnimate) {
        setBatteryAnimationFile(hasError);
        setBatteryProgress(level);
        pendingBatteryLevel = new Runnable() {
            @Override
            public final void run() {
                LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation,"itemScooterBatteryAnimation");
                itemScooterBatteryAnimation.setSpeed(-1.0f);
                ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
                // With animation the range is 0 to level, so a level of 0.8 drains from 0.8 to
                // empty. Without it both bounds are 0, and the range holds only the empty frame.
                if (shouldAnimate) {
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(level);
                } else {
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(0.0f);
                }
                LottieAnimationView itemScooterBatteryAnimation2 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation2,"itemScooterBatteryAnimation");
                itemScooterBatteryAnimation2.setProgress(1.0f);
                ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).playAnimation();
            }
        };
        ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).postDelayed(pendingBatteryLevel, 500);
    }

    /**
     * Used for a powered-on scooter. shouldAnimate only becomes the repeatOnce flag of
     * animateBatteryLevel, and bind always passes false here.
     */
    private final void updateBatteryLevel(final float level, boolean hasError, boolean animate, final boolean shouldAnimate) {
        LottieAnimationView itemScooterBatteryAnimation = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
        // The cast in the check below truncates toward zero. A level of 0.75 gives 75, and when
        // the current frame is 75 no file is loaded, nothing is reset and no playback starts.
        Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation, "itemScooterBatteryAnimation");
        // Nothing to do when the animation already shows this level
        if (((int) (level * 100)) != itemScooterBatteryAnimation.getFrame()) {
            setBatteryAnimationFile(hasError);
            setBatteryProgress(0.0f);
            // Animated path: after 500 ms the listener is added first and the fill runs next, so
            // the battery fills to full and then falls back to the level. The playAnimation call
            // after this if/else still runs at once, on the speed 0 reset, with no listeners
            // attached.
            if (animate) {
                ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).postDelayed(pendingBatteryLevel = new Runnable() {
                    @Override
                    public final void run() {
                        animateBatteryLevel(level, shouldAnimate);
                        playBatteryFill();
                    }
                }, 500);
            } else {
                ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(level);
                // Without animation the level is shown directly. For 0, the range is 0 to 0 and
                // backward play from progress 1 stays at empty. For 0.4, the range is 0 to 0.4 and
                // forward play starts at 0.4, which is already its end.
                if (level == 0.0f) {
                    LottieAnimationView itemScooterBatteryAnimation2 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                    Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation2, "itemScooterBatteryAnimation");
                    itemScooterBatteryAnimation2.setSpeed(-1.0f);
                    LottieAnimationView itemScooterBatteryAnimation3 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                    Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation3,"itemScooterBatteryAnimation");
                    itemScooterBatteryAnimation3.setProgress(1.0f);
                } else {
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMinProgress(0.0f);
                    ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).setMaxProgress(level);
                    LottieAnimationView itemScooterBatteryAnimation4 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                    Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation4,"itemScooterBatteryAnimation");
                    itemScooterBatteryAnimation4.setSpeed(1.0f);
                    LottieAnimationView itemScooterBatteryAnimation5 = (LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation);
                    Intrinsics.checkNotNullExpressionValue(itemScooterBatteryAnimation5,"itemScooterBatteryAnimation");
                    itemScooterBatteryAnimation5.setProgress(level);
                }
            }
            ((LottieAnimationView) findCachedViewById(ViewIds.itemScooterBatteryAnimation)).playAnimation();
        }
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * Sets the battery, the shared badge and the click listener again on every call, because a
     * recycled holder still carries these from its previous scooter.
     */
    public final void bind(ScooterItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Scooter scooter = item.getScooter();
        timber.log.Timber.d("bind item " + (scooter != null ? scooter.getName() : null));
        // When the colour is null, no image resource is set during this bind.
        if (item.getScooter().getColor() != null) {
            ImageView itemScooterColor = (ImageView) findCachedViewById(ViewIds.itemScooterColor);
            int resValue;
            // S01p, S01 and S02 each use their own colour resource, and any other model uses the
            // S04 resource.
            if (item.getScooter().getModel() == Model.S01p) {
                Color color = item.getScooter().getColor();
                Intrinsics.checkNotNull(color);
                resValue = color.getResValueS01p();
            } else if (item.getScooter().getModel() == Model.S01) {
                Color color = item.getScooter().getColor();
                Intrinsics.checkNotNull(color);
                resValue = color.getResValueS01();
            } else if (item.getScooter().getModel() == Model.S02) {
                Color color = item.getScooter().getColor();
                Intrinsics.checkNotNull(color);
                resValue = color.getResValueS02();
            } else {
                Color color = item.getScooter().getColor();
                Intrinsics.checkNotNull(color);
                resValue = color.getResValueS04();
            }
            itemScooterColor.setImageResource(resValue);
        }
        // Scales the state of charge to the 0 to 1 progress range, so 75 becomes 0.75.
        float batteryLevel = ((float) item.getScooter().getBatterySoc()) / 100.0f;
        boolean hasSomeInternalError = item.getScooter().hasSomeInternalError();
        // Removes the previous bind's runnable before either path below may post a new one.
        findCachedViewById(ViewIds.itemScooterBatteryAnimation).removeCallbacks(pendingBatteryLevel);
        // POWER_ON passes the item's animate flag as animate and false as repeat. Every other
        // state takes the delayed drain path, with the flag as shouldAnimate.
        switch (item.getScooter().getPowerState()) {
            case POWER_ON:
                updateBatteryLevel(batteryLevel, hasSomeInternalError, item.getShouldAnimate(), false);
                break;
            default:
                showBatteryLevelDelayed(batteryLevel, hasSomeInternalError, item.getShouldAnimate());
                break;
        }
        // The visibility values 0 and 8 are View.VISIBLE and View.GONE. The badge shows only when
        // getSharedToMe is true and takes no space otherwise.
        if (item.getScooter().getSharedToMe()) {
            CardView itemScooterShared = (CardView) findCachedViewById(ViewIds.itemScooterShared);
            Intrinsics.checkNotNullExpressionValue(itemScooterShared, "itemScooterShared");
            itemScooterShared.setVisibility(0);
        } else {
            CardView itemScooterShared2 = (CardView) findCachedViewById(ViewIds.itemScooterShared);
            Intrinsics.checkNotNullExpressionValue(itemScooterShared2, "itemScooterShared");
            itemScooterShared2.setVisibility(8);
        }
        // The listener is replaced on each bind. onItemClick receives no scooter and no position.
        this.getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final ScooterViewHolder scooterViewHolder = ScooterViewHolder.this;
                scooterViewHolder.getListener().onItemClick();
            }
        });
        // Clearing the flag after binding makes a later bind of the same item skip the fill. This
        // also changes the item's equals and hashCode results.
        item.setShouldAnimate(false);
    }

    public final ScooterActionListener getListener() {
        return listener;
    }

    /**
     * Builds the id-to-view map on first use. On a miss it calls findViewById on the row and
     * stores the result, so an id that was found is searched only once.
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
