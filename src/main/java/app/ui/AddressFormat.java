/*
 * Puts a postal-code line, marked with U+3012, in front of an address and hyphenates seven-digit
 * codes.
 */
package app.ui;

public abstract class AddressFormat {
    public static String formatAddress(String zip, String address) {
        if (zip != null) {
            if (!zip.equals("")) {
                if (zip.length() == 7) {
                    boolean digitOnly = true;
                    for (int k = 0; k < 7; ++k) {
                        if (!Character.isDigit(zip.charAt(k))) {
                            digitOnly = false;
                        }
                    }
                    // 7桁の数字なら3桁 - 4桁形式にする。
                    if (digitOnly) {
                        zip = zip.substring(0, 3) + "-" + zip.substring(3);
                    }
                }
                zip = "\u3012" + zip + "\n";
            } else {
                // Null and empty zips add nothing, and a null address then gives an empty string.
                zip = "";
            }
        } else {
            zip = "";
        }

        return (zip + (address != null ? address : ""));
    }
}
