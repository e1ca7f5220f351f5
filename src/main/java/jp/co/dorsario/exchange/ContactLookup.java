package jp.co.dorsario.exchange;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Contact lookup keys go stale when the contacts provider merges or re-syncs a contact.
 */
public final class ContactLookup {
    private ContactLookup() {}

    /**
     * The contact's current lookup key for a possibly stale one, or the given key when the contact is not found.
     */
    public static String resolveLookupKey(ContentResolver resolver, String lookupKey) {
        if (lookupKey == null || lookupKey.isEmpty()) {
            return lookupKey;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
        try (Cursor c = resolver.query(uri, new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        }
        return lookupKey;
    }
}
