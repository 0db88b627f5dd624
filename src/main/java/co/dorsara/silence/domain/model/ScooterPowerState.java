package co.dorsara.silence.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class defines all the possible scooter power states.
 *
 */

public enum ScooterPowerState implements Parcelable {
    /** the scooter was turned on */
    POWER_ON,
    /** the scooter was turned off */
    POWER_OFF,
    /** we don't know if the scooter is powered on or off */
    POWER_UNKNOWN;

    /**
     * Parcels carry the constant name, so renaming a state breaks unparcelling of values written
     * with the old name.
     */
    public static final Parcelable.Creator<ScooterPowerState> CREATOR = new ScooterPowerState.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<ScooterPowerState> {
        @Override
        public final ScooterPowerState createFromParcel(Parcel in) {
            // Throws if the parcel holds a null or undeclared name; there is no fallback to
            // POWER_UNKNOWN.
            return
                    Enum.valueOf(ScooterPowerState.class, in.readString());
        }

        @Override
        public final ScooterPowerState[] newArray(int size) {
            return new ScooterPowerState[size];
        }
    }
}
