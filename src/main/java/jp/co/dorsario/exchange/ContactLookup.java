package jp.co.dorsario.exchange;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Contact lookup keys change when contacts are merged or synced: this finds the contact a stored
 * key points at and returns its current key.
 */
public abstract class ContactLookup {

    /**
     * Returns the stored key unchanged when the contact cannot be found.
     */
    public static String resolveLookupKey(ContentResolver resolver, String lookupKey) {
        if (TextUtils.isEmpty(lookupKey)) {
            return lookupKey;
        }
        Uri contact = ContactsContract.Contacts.lookupContact(resolver,
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey));
        if (contact == null) {
            return lookupKey;
        }
        try (Cursor c = resolver.query(contact, new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null)) {
            if (c != null && c.moveToFirst() && !TextUtils.isEmpty(c.getString(0))) {
                return c.getString(0);
            }
        } catch (Exception e) {
            // the stored key is kept
        }
        return lookupKey;
    }
}
