/*
 * Catalogues the alerts a scooter can raise, binding each to an id string, string resources for
 * the notification and for the detail screen, an icon, a string resource stored as the animation,
 * and a priority flag. Callers turn an incoming id into a constant with fromString, which scans
 * the constants in order, and then read the resources through the getters. Constants travel as
 * Parcelables by constant name and are restored by the nested Creator.
 */
package co.dorsara.silence.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import eco.silence.my.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public enum ScooterAlertType implements Parcelable {
    /**
     * Each seven-argument constant goes through the shorter constructor and is marked high
     * priority. The argument order is id, notification title, notification description, detail
     * title, detail hint, icon, animation.
     */
    BATTERY_HIGH_TEMPERATURE(
            "BATTERY_HIGH_TEMPERATURE",
            R.string.battery_high_temperature_notification_title,
            R.string.battery_high_temperature_notification_description,
            R.string.battery_high_temperature_title,
            R.string.battery_high_temperature_hint,
            R.drawable.ic_high_temperature,
            R.string.silence_scooter_alert_battery_high_temp
    ),
    BATTERY_LOW_TEMPERATURE(
            "BATTERY_LOW_TEMPERATURE",
            R.string.battery_low_temperature_notification_title,
            R.string.battery_low_temperature_notification_description,
            R.string.battery_low_temperature_title,
            R.string.battery_low_temperature_hint,
            R.drawable.ic_low_battery_temp,
            R.string.silence_scooter_alert_battery_low_temp
    ),
    BATTERY_LOW_LEVEL(
            "BATTERY_LOW_LEVEL",
            R.string.battery_low_notification_title,
            R.string.battery_low_notification_description,
            R.string.battery_low_title,
            R.string.battery_low_hint,
            R.drawable.ic_low_battery,
            R.string.silence_scooter_alert_low_battery
    ),
    BATTERY_DEAD(
            "BATTERY_DEAD",
            R.string.battery_dead_notification_title,
            R.string.battery_dead_notification_description,
            R.string.battery_dead_title,
            R.string.battery_dead_hint,
            R.drawable.ic_battery_dead,
            R.string.silence_scooter_alert_battery_dead
    ),
    MOTOR_HIGH_TEMPERATURE(
            "MOTOR_HIGH_TEMPERATURE",
            R.string.motor_high_temperature_notification_title,
            R.string.motor_high_temperature_notification_description,
            R.string.motor_high_temperature_title,
            R.string.motor_high_temperature_hint,
            R.drawable.ic_motor_high_temp,
            R.string.silence_scooter_alert_motor_high_temp
    ),
    INVERTER_HIGH_TEMPERATURE(
            "INVERTER_HIGH_TEMPERATURE",
            R.string.inverter_high_temperature_notification_title,
            R.string.inverter_high_temperature_notification_description,
            R.string.inverter_high_temperature_title,
            R.string.inverter_high_temperature_hint,
            R.drawable.ic_inverter_high_temp,
            R.string.silence_scooter_alert_inversor_high_temp
    ),
    UNUSUAL_MOVE(
            "UNUSUAL_MOVE",
            R.string.unusual_scooter_move_notification_title,
            R.string.unusual_scooter_move_notification_description,
            R.string.unusual_scooter_move_title,
            R.string.unusual_scooter_move_hint,
            R.drawable.ic_unusual_move,
            R.string.silence_scooter_alert_unusual_move
    ),
    BATTERY_OUT(
            "BATTERY_OUT",
            R.string.battery_out_notification_title,
            R.string.battery_out_notification_description,
            R.string.battery_out_title,
            R.string.battery_out_hint,
            R.drawable.ic_unusual_move,
            R.string.silence_scooter_alert_unusual_move
    ),

    /**
     * The only constant built with the eight-argument constructor and the only one not high
     * priority. Its id is not its constant name, so fromString given BT_NOT_CONNECTED returns
     * null; the constant is still reachable through valueOf or a parcel.
     */
    BT_NOT_CONNECTED(
            "",
            R.string.scooter_not_connected_title,
            R.string.scooter_not_connected_des,
            R.string.scooter_not_connected_detail_title,
            R.string.scooter_not_connected_detail_des,
            R.drawable.ic_silence_device_not_connected,
            R.string.silence_scooter_alert_bt_not_connected,
            false);

    /**
     * Key matched by fromString; for every other constant it equals the constant's name.
     */
    private final String id;
    private final int notificationTitleRes;
    private final int notificationDescriptionRes;
    private final int iconRes;
    private final int detailTitleRes;
    private final int detailDescriptionRes;
    private final int animationRes;
    /**
     * True for every constant except BT_NOT_CONNECTED, through the delegating constructor's
     * default.
     */
    private final boolean highPriority;


    public final String getId() {
        return id;
    }

    public final int getNotificationTitleRes() {
        return notificationTitleRes;
    }

    public final int getNotificationDescriptionRes() {
        return notificationDescriptionRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getDetailTitleRes() {
        return detailTitleRes;
    }

    public final int getDetailDescriptionRes() {
        return detailDescriptionRes;
    }

    public final int getAnimationRes() {
        return animationRes;
    }

    public final boolean getHighPriority() {
        return this.highPriority;
    }

    /**
     * Parameters take the two notification texts, then the two detail texts, then icon and
     * animation, unlike the field order above; the positional constants must follow this
     * signature.
     */
    ScooterAlertType(String id, int notificationTitleRes, int notificationDescriptionRes, int detailTitleRes, int detailDescriptionRes, int icon, int animationScooter, boolean highPriority) {
        this.id = id;
        this.notificationTitleRes = notificationTitleRes;
        this.notificationDescriptionRes = notificationDescriptionRes;
        this.detailTitleRes = detailTitleRes;
        this.detailDescriptionRes = detailDescriptionRes;
        this.iconRes = icon;
        this.animationRes = animationScooter;
        this.highPriority = highPriority;
    }

    // Alerts are high priority unless stated otherwise
    ScooterAlertType(String id, int notificationTitleRes, int notificationDescriptionRes, int detailTitleRes, int detailDescriptionRes, int icon, int animationScooter) {
        this(id, notificationTitleRes, notificationDescriptionRes, detailTitleRes, detailDescriptionRes, icon, animationScooter, true);
    }

    public static final Parcelable.Creator<ScooterAlertType> CREATOR = new ScooterAlertType.Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    public static final class Creator implements Parcelable.Creator<ScooterAlertType> {
        @Override
        public final ScooterAlertType createFromParcel(Parcel in) {
            // Reads the constant name, not the id, so BT_NOT_CONNECTED round-trips even though an
            // id lookup would not find it; unknown names throw.
            return
                    Enum.valueOf(ScooterAlertType.class, in.readString());
        }

        @Override
        public final ScooterAlertType[] newArray(int size) {
            return new ScooterAlertType[size];
        }
    }

    public static final class Companion {
        /**
         * Linear scan over a fresh array of constants. The first constant whose id equals the
         * value is returned, and null when none does, including for a null value since every id is
         * non-null.
         */
        public final ScooterAlertType fromString(String value) {
            Iterable iterable = Arrays.asList(ScooterAlertType.values());
            Iterator iterator = iterable.iterator();

            ScooterAlertType alertType;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                alertType = (ScooterAlertType) iterator.next();
            } while (!Objects.equals(alertType.getId(), value));

            return alertType;
        }

        private Companion() {
        }
    }

    /**
     * Declared after the constants and CREATOR, so it is set during class initialization before
     * any outside caller can reach the static fromString.
     */
    public static final ScooterAlertType.Companion Companion = new ScooterAlertType.Companion();

    /** The companion's lookup, static as Kotlin callers name it. */
    public static ScooterAlertType fromString(String value) {
        // Returns null rather than throwing for an unknown id, so callers must handle the missing
        // case.
        return Companion.fromString(value);
    }
}
