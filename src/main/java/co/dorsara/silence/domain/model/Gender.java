/*
 * Models a user's gender with the string sent over JSON and a string resource for its on-screen
 * label; for every constant the stored value equals its serialized name. The nested Companion
 * turns a label the user picked back into a constant by comparing it against each localized label,
 * so results depend on the device language.
 */
package co.dorsara.silence.domain.model;

import android.content.Context;

import eco.silence.my.R;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 *
 * <p>An enum class that represents the gender of a user.</p>
 *
 */
public enum Gender {

    @SerializedName("female")
    FEMALE("female", R.string.genre_female),
    @SerializedName("male")
    MALE("male", R.string.genre_male),
    @SerializedName("undisclosed")
    NO_DECLARED("undisclosed", R.string.genre_no_declared),
    @SerializedName("other")
    OTHER("other", R.string.genre_other);

    /**
     * Same text as the constant's JSON name; fromString compares against it to exclude the other
     * case.
     */
    private final String genreValue;
    private final int resValue;

    Gender(String value, int resValue) {
        this.genreValue = value;
        this.resValue = resValue;
    }

    public final String getGenreValue() {
        return this.genreValue;
    }

    public final int getResValue() {
        return this.resValue;
    }

    public static final class Companion {
        /**
         * Returns the gender whose localized label equals the given value; the raw "other" value never matches.
         */
        public final Gender fromString(Context context, String value) {
            Iterable iterable = Arrays.asList(Gender.values());
            Iterator iterator = iterable.iterator();
            Gender gender;
            boolean isEqual;
            boolean matches;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                gender = (Gender) iterator.next();
                // Constants are tried in declaration order, and the first whose localized label
                // equals the input wins; with no match anywhere the method returns null.
                isEqual = Objects.equals(context.getString(gender.getResValue()), value);
                matches = false;
                if (isEqual) {
                    matches = false;
                    // When the input is other, no iteration can set matches, so the loop runs out
                    // and returns null.
                    if (!Objects.equals(value, OTHER.getGenreValue())) {
                        matches = true;
                    }
                }
            } while (!matches);

            return gender;
        }

        private Companion() {
        }
    }

    public static final Gender.Companion Companion = new Gender.Companion();
}
