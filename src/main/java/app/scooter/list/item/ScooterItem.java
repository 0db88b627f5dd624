/*
 * Pairs a scooter with a mutable flag that tells ScooterViewHolder whether its next bind plays the
 * battery fill. The holder clears the flag after binding.
 */
package app.scooter.list.item;

import co.dorsara.silence.domain.model.Scooter;

import kotlin.jvm.internal.Intrinsics;

/*
** Represents Scooter as RecyclerViewItem, used on Scooters list.
** View representing this type is bound in ScooterViewHolder.
*/
public final class ScooterItem {

    private Scooter scooter;
    private boolean shouldAnimate;

    public ScooterItem(Scooter scooter, boolean shouldAnimate) {
        this.scooter = scooter;
        this.shouldAnimate = shouldAnimate;
    }

    public Scooter getScooter() {
        return scooter;
    }

    public boolean getShouldAnimate() {
        return shouldAnimate;
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    /**
     * Both the scooter and the flag must match, so an item stops equalling an otherwise identical
     * one once bind clears its flag.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScooterItem)) return false;
        return Intrinsics.areEqual(this.scooter, ((ScooterItem) other).scooter) &&
                this.shouldAnimate == ((ScooterItem) other).shouldAnimate;
    }

    @Override
    public int hashCode() {
        // A null scooter counts as 0. For scooter hash h and flag true, the result is 31*h+1.
        int result = scooter != null ? scooter.hashCode() : 0;
        result = 31 * result;
        result += shouldAnimate ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ScooterItem(scooter=" + scooter + ", shouldAnimate=" + shouldAnimate + ')';
    }
}
