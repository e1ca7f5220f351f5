// Stand-in of the device's contacts provider (com.android.contacts; the host has none): the device's contacts with
// their name and phone rows, kept in an SQLite database in memory, answering queries on the contacts (all, by id and by
// lookup URI) and on the raw-contact entities, as the contact picker's results and the vCard export read them.
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract

class DeviceContacts : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT)")
        db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)")
        return true
    }

    /** A contact on the device, [given] [family] with a phone [number]; gives its lookup URI, as the picker returns it. */
    fun add(given: String, family: String, number: String): Uri {
        val id = db.insert("contacts", null, ContentValues().apply { put("display_name", "$given $family") })
        val lookup = "lookup$id"
        db.execSQL("UPDATE contacts SET lookup = ? WHERE _id = ?", arrayOf(lookup, id))
        db.execSQL("INSERT INTO data VALUES (?, ?, ?, ?, ?)",
            arrayOf(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "$given $family", given, family))
        db.execSQL("INSERT INTO data VALUES (?, ?, ?, NULL, NULL)", arrayOf(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number))
        return ContactsContract.Contacts.getLookupUri(id, lookup)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val path = uri.pathSegments
        return when {
            path[0] == "raw_contact_entities" -> db.query("data", projection, selection, args, null, null, sortOrder)
            path.size >= 3 && path[1] == "lookup" -> db.query("contacts", projection, "lookup = ?", arrayOf(path[2]), null, null, sortOrder)
            path.size == 2 -> db.query("contacts", projection, "_id = ?", arrayOf(path[1]), null, null, sortOrder)
            else -> db.query("contacts", projection, selection, args, null, null, sortOrder)
        }
    }

    override fun getType(uri: Uri): String =
        if (uri.pathSegments.size >= 2) ContactsContract.Contacts.CONTENT_ITEM_TYPE else ContactsContract.Contacts.CONTENT_TYPE

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
}
