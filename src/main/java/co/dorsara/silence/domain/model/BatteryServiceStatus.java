/*
 * Lists the states a battery service can be in, with Gson reading the JSON strings given in each
 * annotation. The enum is Parcelable: it writes the constant name, and the nested Creator uses
 * that name to restore it.
 */
package co.dorsara.silence.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Represents all the possible battery service statuses.</p>
 */
public enum BatteryServiceStatus implements Parcelable {

    @SerializedName("Active")
    ACTIVE,
    @SerializedName("Cancelling")
    CANCELLING,
    @SerializedName("Cancelled")
    CANCELLED,
    @SerializedName("PaymentError")
    PAYMENT_ERROR;

    public static final Parcelable.Creator<BatteryServiceStatus> CREATOR = new BatteryServiceStatus.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<BatteryServiceStatus> {
        @Override
        public final BatteryServiceStatus createFromParcel(Parcel in) {
            // Enum.valueOf looks up the constant name written by writeToParcel, not the JSON
            // string. A parcel holding any other text throws IllegalArgumentException, and a null
            // string throws NullPointerException.
            return
                    Enum.valueOf(BatteryServiceStatus.class, in.readString());
        }

        @Override
        public final BatteryServiceStatus[] newArray(int size) {
            return new BatteryServiceStatus[size];
        }
    }
}
