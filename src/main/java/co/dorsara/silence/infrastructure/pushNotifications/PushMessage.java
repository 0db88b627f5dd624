/*
 * Parcelable pair of nullable strings, maxValue and key, compared by value. writeToParcel and the
 * Parcel constructor must use the same order: maxValue is written and read first, then key.
 * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
 */
package co.dorsara.silence.infrastructure.pushNotifications;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushMessage implements Parcelable {
    private final String maxValue;

    private final String key;

    public final String getKey() {
        return this.key;
    }

    public final String getMaxValue() {
        return this.maxValue;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order must match the Parcel constructor; swapping these two lines would exchange
        // the values on the receiving side.
        parcel.writeString(this.maxValue);
        parcel.writeString(this.key);
    }

    public PushMessage(String maxValue, String key) {
        this.maxValue = maxValue;
        this.key = key;
    }

    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PushMessage) {
                PushMessage pushMessage = (PushMessage) obj;
                // Intrinsics.areEqual counts two nulls as equal, so two messages whose fields are
                // both null compare equal.
                if (Intrinsics.areEqual(this.maxValue, pushMessage.maxValue) && Intrinsics.areEqual(this.key, pushMessage.key)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.maxValue;
        int i = 0;
        // A null field hashes as 0. Example: maxValue null and key "a" gives 0 * 31 +
        // "a".hashCode() = 97.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.key;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Formats both fields as label(max=..., key=...).
        sb.append("FotaMessage(max=");
        sb.append(this.maxValue);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(")");
        return sb.toString();
    }

    public PushMessage(Parcel parcel) {
        // Java evaluates arguments left to right, so the first readString becomes maxValue and the
        // second becomes key.
        this(parcel.readString(), parcel.readString());
    }

    public static final class PushMessageCreator implements Creator<PushMessage> {
        /**
         * Used to build CREATOR below; the marker argument is ignored.
         */
        public PushMessageCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public PushMessage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PushMessage(parcel);
        }

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        private PushMessageCreator() {
        }
    }

    public static final PushMessageCreator CREATOR = new PushMessageCreator(null);
}
