/*
 * Reads the device owner's profile and contacts through the contacts provider and returns them one
 * at a time as ContactEntry objects. The constructor turns the SelectionMap into one or more
 * lookup-key queries and runs them. It puts the profile cursor and every non-empty contact cursor
 * into a single MergeCursor, with the profile rows first. Iteration reads the current row and then
 * advances. When the rows run out, hasNext or next closes the cursor and nulls it, so each
 * instance can be walked only once.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ContactIterator implements Iterator<ContactEntry> {

    /**
     * The column order must match COL_ID, COL_DISPLAY_NAME and COL_LOOKUP, because next reads the
     * columns by index.
     */
    static final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.LOOKUP_KEY
    };
    final int COL_ID = 0;
    final int COL_DISPLAY_NAME = 1;
    final int COL_LOOKUP = 2;

    /**
     * This is the number of profile rows at the front of the merged cursor. next marks any row
     * whose position is below this value as a profile row.
     */
    int profileCount;
    MergeCursor cursor;

    /**
     * This returns 0 when no query ran, and also after iteration has closed and nulled the cursor.
     */
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public ContactIterator(Context context, SelectionMap selectionMap, boolean share, String sortOrder) {
        HashSet<String> ids = new HashSet<>(selectionMap.getKeys());
        ArrayList<String> selections = new ArrayList<>();
        ArrayList<String[]> selectionArgs = new ArrayList<>();

        boolean hasProfile, hasContact;
        // In default mode the keys in the map are excluded and every other contact is returned.
        // The profile is added only when sharing and its key is selected.
        if (selectionMap.isDefaultSelected()) {
            hasProfile = share && selectionMap.isSelected("profile");
            hasContact = true;

            ids.remove("profile");
            // A null selection with null arguments queries every contact.
            if (ids.size() == 0) {
                selections.add(null);
                selectionArgs.add(null);
            } else {
                // This builds one placeholder per key from size-1 NUL characters, each replaced by
                // "?,", plus a final "?". For example, 3 keys give "?,?,?". The size-0 case is
                // handled above, so the array length is never negative.
                String args = new String(new char[ids.size() - 1]).replace("\0", "?,") + "?";
                selections.add("lookup NOT IN (" + args + ")");
                selectionArgs.add(ids.toArray(new String[0]));
            }
        } else {
            hasProfile = selectionMap.isSelected("profile");

            ids.remove("profile");
            if (ids.size() > 0) {
                hasContact = true;

                // query the lookup keys in chunks of 900
                ArrayList<String> mid = new ArrayList<>();
                // Splitting keeps each query's bound arguments under SQLite's host-parameter
                // limit. For example, 2000 keys give three queries of 900, 900 and 200 keys.
                for (String id : ids) {
                    mid.add(id);
                    if (mid.size() >= 900) {
                        String args = new String(new char[mid.size() - 1]).replace("\0", "?,") + "?";
                        String selection = "lookup" + " IN (" + args + ")";
                        String[] selectionArg = mid.toArray(new String[0]);

                        selections.add(selection);
                        selectionArgs.add(selectionArg);
                        mid.clear();
                    }
                }
                // This emits the leftover keys that did not fill a full chunk.
                if (mid.size() > 0) {
                    String args = new String(new char[mid.size() - 1]).replace("\0", "?,") + "?";
                    String selection = "lookup" + " IN (" + args + ")";
                    String[] selectionArg = mid.toArray(new String[0]);

                    selections.add(selection);
                    selectionArgs.add(selectionArg);
                }
            } else {
                // Only the profile, or nothing, is selected here, so no contact query runs.
                selections.add(null);
                selectionArgs.add(null);
                hasContact = false;
            }
        }

        // This returns early with cursor left null, so hasNext is false and getCount is 0.
        if (!hasProfile && !hasContact) {
            return;
        }

        ArrayList<Cursor> cursors = new ArrayList<>();

        // profile
        if (hasProfile) {
            Cursor profileCursor = context.getContentResolver().query(
                    ContactsContract.Profile.CONTENT_URI,
                    PROJECTION, null, null, sortOrder);
            if (profileCursor != null) {
                // An empty profile cursor is closed and skipped, so profileCount stays 0.
                if (profileCursor.moveToFirst()) {
                    // 最初に追加して順番を優先する
                    cursors.add(profileCursor);
                    profileCount = profileCursor.getCount();
                } else {
                    try {
                        profileCursor.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }

        // contacts
        if (hasContact) {
            // Each chunk is queried and sorted separately, so the merged order is sorted only
            // within each chunk.
            for (int index = 0; index < selections.size(); ++index) {
                String selection = selections.get(index);
                String[] selectionArg = selectionArgs.get(index);
                Cursor contactCursor = context.getContentResolver().query(
                        ContactsContract.Contacts.CONTENT_URI,
                        PROJECTION, selection, selectionArg, sortOrder);
                if (contactCursor != null) {
                    // Empty contact cursors are closed and left out of the merge.
                    if (!contactCursor.moveToFirst() || contactCursor.getCount() <= 0) {
                        try {
                            contactCursor.close();
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        cursors.add(contactCursor);
                    }
                }
            }
        }

        // merge cursors
        cursor = new MergeCursor(cursors.toArray(new Cursor[0]));
        // If no cursor was kept, the merged cursor has no rows and hasNext returns false on its
        // first call.
        cursor.moveToFirst();
    }

    @Override
    public boolean hasNext() {
        if (cursor == null) {
            return false;
        }
        // Reaching the end releases the cursor, so calls after that also return false.
        boolean res = !cursor.isAfterLast();
        if (!res) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
            cursor = null;
        }
        return res;
    }

    @Override
    public ContactEntry next() {
        // This returns null instead of throwing when nothing is left.
        if (cursor == null) {
            return null;
        }
        // For example, with profileCount 1 only position 0 is a profile row.
        boolean isProfile = cursor.getPosition() < profileCount;
        ContactEntry entry = new ContactEntry(isProfile,
                cursor.getLong(COL_ID), cursor.getString(COL_DISPLAY_NAME), cursor.getString(COL_LOOKUP));
        // The cursor advances after the row is read. On the last row it closes early, so the next
        // hasNext sees null.
        if (!cursor.moveToNext()) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
            cursor = null;
        }
        return entry;
    }

    @Override
    public void remove() {

    }



}
