package app.util2;

import android.os.Parcel;

import java.util.Date;

/**
 * Parcelable enhanced implementations for built-in types.
 */
public abstract class ParcelUtils {

    /**
     * Read a date time from a {@link Parcel}.
     *
     * @param source the parcel to read
     * @return a {@link Date} instance matching the one written, or {@code null}
     *         if the parcel did not have a date.
     */
    public static Date readDate(Parcel source) {
        // Must be read in the same order the matching writeDate call wrote it.
        long millis = source.readLong();
        // -1 is the null marker, so a Date of exactly -1 ms before the epoch also reads back as
        // null.
        if (millis != -1) {
            return new Date(millis);

        } else {
            return null;
        }
    }

    /**
     * Read an enum from a {@link Parcel}.
     *
     * @param source    the parcel to read
     * @param enumClass the {@link Enum} subclass matching to the enum written
     * @return the enum matching the one written, or {@code null} if the parcel
     *         did not have an enum.
     */
    public static Enum readEnum(Parcel source, Class enumClass) {
        String name = source.readString();
        if (name != null) {
            // Throws IllegalArgumentException if the name is not a constant of enumClass, for
            // example after a constant was renamed.
            return Enum.valueOf(enumClass, name);
        } else {
            return null;
        }
    }

    /**
     * Write a date time to a {@link Parcel}.
     *
     * @param dest    the parcel to write
     * @param instant the date to write
     */
    public static void writeDate(Parcel dest, Date instant) {
        // Null is stored as -1 so that readDate can return null for it.
        long millis = instant != null ? instant.getTime() : -1;
        dest.writeLong(millis);
    }

    /**
     * Write an enum to a {@link Parcel}.
     *
     * @param dest  the parcel to write
     * @param value the enum instance to write
     */
    public static void writeEnum(Parcel dest, Enum value) {
        // Stores the constant name, not the ordinal, so reordering constants keeps parcels
        // readable.
        String name = value != null ? value.name() : null;
        dest.writeString(name);
    }
}
