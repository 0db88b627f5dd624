/*
 * Maps each scooter colour, as Gson reads it from JSON, to one drawable per model, so screens can
 * pick the image for a scooter's colour and model. The colour is Parcelable by its constant name.
 * Every colour shares the same S01p and S04 drawables, so only the S01 and S02 images vary.
 */
package co.dorsara.silence.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import eco.silence.my.R;

import com.google.gson.annotations.SerializedName;

public enum Color implements Parcelable {
    @SerializedName("green")
    GREEN(R.drawable.silence_s01_green, R.drawable.silence_s02_green, R.drawable.silence_s01plus_grey, R.drawable.s04_white),
    @SerializedName("black")
    BLACK(R.drawable.silence_s01_black, R.drawable.silence_s02_grey, R.drawable.silence_s01plus_grey, R.drawable.s04_white),
    @SerializedName("white")
    WHITE(R.drawable.s01_white, R.drawable.s02_white, R.drawable.silence_s01plus_grey, R.drawable.s04_white),
    @SerializedName("grey")
    GREY(R.drawable.s01_white, R.drawable.silence_s02_grey, R.drawable.silence_s01plus_grey, R.drawable.s04_white),
    /**
     * GREY and GRAY carry identical drawables, so either JSON spelling yields the same images,
     * though they remain distinct constants that compare unequal.
     */
    @SerializedName("gray")
    GRAY(R.drawable.s01_white, R.drawable.silence_s02_grey, R.drawable.silence_s01plus_grey, R.drawable.s04_white);

    private final int resValueS01;
    private final int resValueS02;
    private final int resValueS01p;
    private final int resValueS04;


    /**
     * Arguments follow the S01, S02, S01p, S04 order used by the constants above; swapping two
     * would show another model's image without any error.
     */
    Color(int resValueS01, int resValueS02, int resValueS01p, int resValueS04) {
        this.resValueS01 = resValueS01;
        this.resValueS02 = resValueS02;
        this.resValueS01p = resValueS01p;
        this.resValueS04 = resValueS04;
    }

    public final int getResValueS01() {
        return this.resValueS01;
    }

    public final int getResValueS01p() {
        return this.resValueS01p;
    }

    public final int getResValueS02() {
        return this.resValueS02;
    }

    public final int getResValueS04() {
        return this.resValueS04;
    }


    public static final Parcelable.Creator<Color> CREATOR = new Color.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<Color> {
        @Override
        public final Color createFromParcel(Parcel in) {
            // Restores by constant name, as written by writeToParcel; JSON spellings such as green
            // are not accepted here and make valueOf throw.
            return
                    Enum.valueOf(Color.class, in.readString());
        }

        @Override
        public final Color[] newArray(int size) {
            return new Color[size];
        }
    }
}
