/*
 * A serializable user profile holding gender, year-month birth date, location-upload flag, a
 * version and a dirty marker. New instances come from the constructors, from createDefault, or
 * from mergeFrom, which overlays a map of string values onto an existing profile. Three nested
 * converter classes turn each field to and from the strings used in that map, and mergeFrom relies
 * on their parse methods. Any unparseable value comes back as null, except for gender, which falls
 * back to OTHER.
 */
package app.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Profile implements Serializable {


    /**
     * The timestamp is carried through unchanged by the copy constructor and by mergeFrom.
     */
    public long timestamp;

    /**
     * mergeFrom always clears this flag, while the copy constructor preserves it.
     */
    public boolean dirty;

    /** User gender. */
    public Gender gender;

    /** User birth date. */
    public BirthDate birthDate;

    /** Location upload policy. */
    public LocationFlag locationFlag;

    /** Version used when merging changes. */
    public int version;

    /**
     * Gender options for profile.
     */
    public enum Gender {
        MALE,
        FEMALE,
        OTHER
    }

    /**
     * Birth date stored as year and month.
     */
    public static class BirthDate implements Serializable {
        public int year;
        public int month;

        /**
         * Used for deserialisation-style construction, it leaves year and month at 0.
         */
        public BirthDate() {
        }

        public BirthDate(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }

    /**
     * Location upload policy. Allow or deny location upload.
     */
    public enum LocationFlag {
        DENY,
        ALLOW
    }

    /**
     * Stores each argument as given, and any of the reference fields may be null.
     */
    public Profile(
            long timestamp,
            boolean dirty,
            Gender gender,
            BirthDate birthDate,
            LocationFlag locationFlag,
            int version
    ) {
        this.timestamp = timestamp;
        this.dirty = dirty;
        this.gender = gender;
        this.birthDate = birthDate;
        this.locationFlag = locationFlag;
        this.version = version;
    }

    /**
     * Leaves the reference fields null and timestamp and version at 0.
     */
    public Profile() {
    }

    /**
     * This is a shallow copy: birthDate is the same mutable object, so changing its year or month
     * through one profile shows in the other.
     */
    public Profile(Profile source) {
        this.timestamp = source.timestamp;
        this.gender = source.gender;
        this.birthDate = source.birthDate;
        this.locationFlag = source.locationFlag;
        this.version = source.version;
        this.dirty = source.dirty;
    }

    /**
     * A default profile has no gender or birth date, location upload allowed, version 0 and is not
     * dirty.
     */
    public static Profile createDefault(long timestamp) {
        return new Profile(timestamp, false, null, null, LocationFlag.ALLOW, 0);
    }

    /**
     * Create a new Profile from the existing one with the given changes applied.
     * The version is the larger of the existing one and the changed one.
     * @param existing the existing profile
     * @param changes a map of changes, each value in its string form
     */
    public static Profile mergeFrom(Profile existing, Map<String, String> changes) {
        // A key that is present but mapped to null clears the field, because each parse method
        // returns null for null. An unrecognised gender string becomes OTHER.
        Gender gender = changes.containsKey("gender") ? GenderConverter.parseGender(changes.get("gender")) : existing.gender;
        // A birth date string that does not match the pattern yields null, which wipes the
        // existing date.
        BirthDate birthDate = changes.containsKey("birthDate") ? BirthDateConverter.parseBirthDate(changes.get("birthDate")) : existing.birthDate;
        // Only "1" and "0" are understood, so any other value sets the flag to null.
        LocationFlag locationFlag = changes.containsKey("locationUploadFlag") ? LocationFlagConverter.parseLocationFlag(changes.get("locationUploadFlag")) : existing.locationFlag;
        int version;
        if (changes.containsKey("version")) {
            try {
                // The version never goes down. With an existing version of 5, "3" keeps 5 and "7"
                // gives 7, while a non-numeric or null value throws NumberFormatException and
                // keeps 5.
                version = Math.max(existing.version, Integer.valueOf(changes.get("version")));
            } catch (NumberFormatException e) {
                version = existing.version;
            }
        } else {
            version = existing.version;
        }

        // The result takes the existing timestamp and is marked clean, so a caller that needs it
        // flagged dirty must set that itself.
        return new Profile(existing.timestamp, false, gender, birthDate, locationFlag, version);
    }

    /**
     * Declared abstract and containing only static methods, it is never instantiated; its two
     * methods are inverses for the three enum names.
     */
    public static abstract class GenderConverter {
        public static String genderToString(Profile.Gender gender) {
            if (gender == null) return null;
            switch (gender) {
                case MALE:
                    return "MALE";
                case FEMALE:
                    return "FEMALE";
                case OTHER:
                    return "OTHER";
            }
            return null;
        }

        /**
         * The match is case-sensitive, so "male" or an empty string both map to OTHER, and only
         * null maps to null.
         */
        public static Profile.Gender parseGender(String value) {
            if (value == null) return null;
            switch (value) {
                case "MALE":
                    return Profile.Gender.MALE;
                case "FEMALE":
                    return Profile.Gender.FEMALE;
                case "OTHER":
                    return Profile.Gender.OTHER;
            }
            return Profile.Gender.OTHER;
        }
    }

    public static abstract class BirthDateConverter {
        /**
         * The year is padded to four digits and the month to two, so month 3 prints as "03"; a
         * year above 9999 prints with more digits.
         */
        public static String formatBirthDate(Profile.BirthDate birthDate) {
            if (birthDate == null) return null;
            return String.format(Locale.US, "%04d-%02d", birthDate.year, birthDate.month);
        }

        /**
         * Both the year and the month must have exactly that many digits, and because matches() is
         * used the whole string must fit the pattern.
         */
        static final Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})");

        public static Profile.BirthDate parseBirthDate(String value) {
            if (value == null) return null;

            Matcher matcher = pattern.matcher(value);
            // The boolean result is not checked. When the string does not match, group() throws
            // IllegalStateException, which the catch turns into null.
            matcher.matches();
            try {

                Profile.BirthDate birthDate = new Profile.BirthDate();
                birthDate.year = Integer.valueOf(matcher.group(1));
                // The month is not range-checked, so "2000-13" parses with month 13.
                birthDate.month = Integer.valueOf(matcher.group(2));
                return birthDate;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static abstract class LocationFlagConverter {
        /**
         * Maps ALLOW to "1" and DENY to "0", the exact inverse of parseLocationFlag.
         */
        public static String locationFlagToString(Profile.LocationFlag locationFlag) {
            if (locationFlag == null) return null;
            switch (locationFlag) {
                case ALLOW:
                    return "1";
                case DENY:
                    return "0";
            }

            return null;
        }

        /**
         * Unlike parseGender, it has no fallback, so any string other than "1" or "0" returns
         * null.
         */
        public static Profile.LocationFlag parseLocationFlag(String value) {
            if (value == null) return null;
            switch (value) {
                case "1":
                    return Profile.LocationFlag.ALLOW;
                case "0":
                    return Profile.LocationFlag.DENY;
            }

            return null;
        }
    }
}
