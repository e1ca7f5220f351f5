package jp.lanlebex.card.location;

import android.location.Address;
import android.location.Location;

import java.util.List;

/** The text of a location's address, without the country. */
public final class AddressResolver {

    private AddressResolver() {
    }

    /** The first address's lines, or null when there is none. */
    public static String formatAddress(Location location, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) return null;
        Address a = addresses.get(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            sb.append(a.getAddressLine(i));
        }
        String text = sb.toString();
        if (text.startsWith("日本、")) text = text.substring(3);
        return text.isEmpty() ? null : text;
    }
}
