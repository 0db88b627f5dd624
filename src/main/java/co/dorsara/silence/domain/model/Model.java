/*
 * Lists the scooter models, each with a string resource for its display name. Gson reads them from
 * JSON by the annotated strings, and they are Parcelable by constant name.
 */
package co.dorsara.silence.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import eco.silence.my.R;

import com.google.gson.annotations.SerializedName;

public enum Model implements Parcelable {
    @SerializedName("S01")
    S01(R.string.model_s01),
    @SerializedName("S02")
    S02(R.string.model_s02),
    @SerializedName("S03")
    S03(R.string.model_s03),
    /**
     * The JSON string differs from the constant name: Gson expects S01PLUS, while parcels carry
     * S01p as written by name().
     */
    @SerializedName("S01PLUS")
    S01p(R.string.model_s01p),
    @SerializedName("S04")
    S04(R.string.model_s04);

    private final int resValue;

    Model(int value) {
        this.resValue = value;
    }

    public final int getResValue() {
        return this.resValue;
    }

    public static final Parcelable.Creator<Model> CREATOR = new Model.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<Model> {
        @Override
        public final Model createFromParcel(Parcel in) {
            // Unknown names make valueOf throw rather than return null.
            return
                    Enum.valueOf(Model.class, in.readString());
        }

        @Override
        public final Model[] newArray(int size) {
            return new Model[size];
        }
    }
}
