/*
 * Holds what one scooter row needs: the scooter, an ownership flag, an owner name, the user's
 * email and the row's click handler. Equality, hashing and the text form cover all five fields.
 * Because the adapters create a new anonymous listener for each row, and such a listener compares
 * by identity, rows built by different updates never compare equal.
 */
package app.scooters.item;

import android.view.View;

import co.dorsara.silence.domain.model.Scooter;

import kotlin.jvm.internal.Intrinsics;

public final class ScooterItem {

    private final Scooter scooter;

    private final boolean isOwner;

    private final String owner;

    private final String userMail;

    /**
     * Runs when the row is tapped; the adapters fill it with a handler that reports this item's
     * scooter.
     */
    private final View.OnClickListener listener;

    public final Scooter getScooter() {
        return this.scooter;
    }

    public final String getUserMail() {
        return this.userMail;
    }

    public final View.OnClickListener getListener() {
        return this.listener;
    }

    /**
     * The text fields and the listener must be non-null, but owner may be empty, which is what the
     * adapters pass.
     */
    public ScooterItem(Scooter scooter, boolean isOwner, String owner, String userMail, View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(scooter, "scooter");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(userMail, "userMail");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.scooter = scooter;
        this.isOwner = isOwner;
        this.owner = owner;
        this.userMail = userMail;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScooterItem) {
                ScooterItem otherItem = (ScooterItem)other;
                if (Intrinsics.areEqual(this.scooter, otherItem.scooter) && this.isOwner == otherItem.isOwner && Intrinsics.areEqual(this.owner, otherItem.owner) && Intrinsics.areEqual(this.userMail, otherItem.userMail) && Intrinsics.areEqual(this.listener, otherItem.listener)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the usual multiply-by-31 scheme, and
        // isOwner adds 1 when true and 0 when false. For example, with every other hash at 0 and
        // isOwner true, the result is 1*31^3 = 29791.
        int result = (this.scooter != null ? this.scooter.hashCode() : 0) * 31;
        boolean ownerFlag = this.isOwner;
        int hash = ownerFlag ? 1 : 0;
        result = (result + hash) * 31;
        String text = this.owner;
        hash = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.userMail;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        View.OnClickListener clickListener = this.listener;
        return hash + (clickListener != null ? clickListener.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ScooterItem(scooter=" + this.scooter + ", isOwner=" + this.isOwner + ", owner=" + this.owner + ", userMail=" + this.userMail + ", listener=" + this.listener + ")";
    }
}
