/*
 * Enumerates six provider constants and converts between free text, enum names and display names.
 */
package app.coupon;

import java.util.Locale;

public enum AuthProvider {
  LINE, TWITTER, FACEBOOK, GOOGLE, APPLE, ZEETLE;

  public static AuthProvider parse(String value) {
    try {
      // Matching ignores case under Locale.US, so "google" gives GOOGLE; a null or unknown value
      // throws here and the method returns null.
      return valueOf(value.toUpperCase(Locale.US));
    } catch (Exception e) {
      return null;
    }
  }

  public String lowerDisplayName() {
    return displayName().toLowerCase(Locale.US);
  }

  public String lowerName() {
    return name().toLowerCase(Locale.US);
  }

  public String displayName() {
    switch (this) {
      case LINE:
        return "LINE";
      case TWITTER:
        return "Twitter";
      case FACEBOOK:
        return "Facebook";
      case GOOGLE:
        return "Google";
      case APPLE:
        return "Apple";
      case ZEETLE:
        return "Zeetle";
      default:
        return "";
    }
  }
}
