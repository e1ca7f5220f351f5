/*
 * Builds vCard 2.1 text one contact at a time. init runs a query that returns only contact ids and
 * keeps its cursor. Each createOneEntry reads the current id, advances the cursor, then queries
 * dataUri for that contact's rows and turns the recognised MIME types into N, TEL, EMAIL, ADR and
 * ORG lines, with FN written last from the name row. Callers loop while isAfterLast is false, then
 * call terminate to close the cursor.
 */
package com.android.sst.vcard;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContactsEntity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Composes vCard 2.1 text for contacts: init selects the contacts, then each createOneEntry
 * writes the next one from its data rows (name, phones, e-mails, addresses, organization).
 */
public class VCardComposer {
    private final Context context;
    private Cursor contacts;
    private Uri dataUri;
    /**
     * Stays empty unless init fails; then it holds the cause for getErrorReason.
     */
    private String errorReason = "";

    public VCardComposer(Context context, int vcardType, boolean careHandlerErrors) {
        this.context = context;
    }

    public boolean init(Uri contentUri, String selection, String[] selectionArgs, String sortOrder, Uri dataUri) {
        this.dataUri = dataUri;
        try {
            contacts = context.getContentResolver().query(contentUri, new String[]{ContactsContract.Contacts._ID},
                    selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            errorReason = "query failed: " + e.getMessage();
            return false;
        }
        if (contacts == null) {
            errorReason = "no cursor";
            return false;
        }
        // Positions the cursor on the first id so that createOneEntry can read it directly; with
        // no rows, isAfterLast is true at once.
        contacts.moveToFirst();
        return true;
    }

    public int getCount() {
        // Returns 0 before init and after terminate.
        return contacts == null ? 0 : contacts.getCount();
    }

    public boolean isAfterLast() {
        return contacts == null || contacts.isAfterLast();
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String createOneEntry() {
        // The cursor is advanced before the data query, so isAfterLast already counts this entry
        // as consumed.
        long contactId = contacts.getLong(0);
        contacts.moveToNext();
        StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\n");
        String displayName = null;
        try (Cursor data = context.getContentResolver().query(dataUri, null,
                RawContactsEntity.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null)) {
            while (data != null && data.moveToNext()) {
                String mime = value(data, Data.MIMETYPE);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    // Only the last name row seen supplies FN, which is appended after all the
                    // other lines.
                    displayName = value(data, StructuredName.DISPLAY_NAME);
                    // Components are escaped so that a semicolon inside a name does not split the
                    // structured N value. Its five fields are family, given, middle, prefix and
                    // suffix.
                    line(card, "N", esc(value(data, StructuredName.FAMILY_NAME)) + ";" + esc(value(data, StructuredName.GIVEN_NAME))
                            + ";" + esc(value(data, StructuredName.MIDDLE_NAME)) + ";" + esc(value(data, StructuredName.PREFIX))
                            + ";" + esc(value(data, StructuredName.SUFFIX)));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    // The number is written as stored, with one TEL line per phone row.
                    line(card, "TEL", value(data, Phone.NUMBER));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    line(card, "EMAIL;INTERNET", value(data, Email.ADDRESS));
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                    // ADR leaves its first two components empty, followed by street, city, region,
                    // postcode and country.
                    line(card, "ADR", ";;" + esc(value(data, StructuredPostal.STREET)) + ";" + esc(value(data, StructuredPostal.CITY))
                            + ";" + esc(value(data, StructuredPostal.REGION)) + ";" + esc(value(data, StructuredPostal.POSTCODE))
                            + ";" + esc(value(data, StructuredPostal.COUNTRY)));
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                    line(card, "ORG", esc(value(data, Organization.COMPANY)));
                }
            }
        }
        line(card, "FN", displayName);
        return card.append("END:VCARD\r\n").toString();
    }

    public void terminate() {
        if (contacts != null) {
            contacts.close();
            // Nulling the cursor makes getCount return 0 and isAfterLast return true afterwards,
            // and a second terminate does nothing.
            contacts = null;
        }
    }

    private static String value(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A column missing from the data query gives null, which line later skips.
        return i < 0 ? null : c.getString(i);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        // null becomes an empty string, so structured values keep their field positions.
        return nz(s).replace(";", "\\;");
    }

    private static String qp(String s) {
        StringBuilder out = new StringBuilder();
        // Line breaks are first normalised to CRLF. Then every byte of the UTF-8 form outside
        // printable ASCII, plus '=', is written as =XX; for example, "a=b c" gives a=3Db=20c.
        for (byte b : s.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\r\n").getBytes(StandardCharsets.UTF_8)) {
            int ch = b & 0xff;
            if (ch >= 0x21 && ch <= 0x7e && ch != '=') {
                out.append((char) ch);
            } else {
                out.append(String.format(Locale.ROOT, "=%02X", ch));
            }
        }
        return out.toString();
    }

    /** One property; text outside ASCII is sent as UTF-8, as vCard 2.1 needs the charset named. */
    private static void line(StringBuilder card, String name, String value) {
        // Skips null, empty and separator-only values; for example, an address with no parts
        // yields ";;;;;;" and is left out.
        if (value == null || value.replace(";", "").isEmpty()) {
            return;
        }
        // Characters are checked as UTF-16 units; any unit at 0x80 or above adds CHARSET=UTF-8.
        boolean ascii = value.chars().allMatch(ch -> ch < 0x80);
        boolean breaks = value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0;
        // Only values that contain CR or LF are quoted-printable encoded; all others are written
        // raw after the colon.
        card.append(name).append(ascii ? "" : ";CHARSET=UTF-8").append(breaks ? ";ENCODING=QUOTED-PRINTABLE" : "")
                .append(':').append(breaks ? qp(value) : value).append("\r\n");
    }
}
