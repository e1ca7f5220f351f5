/*
 * Turns one or more contacts into vCard upload data: a single contact becomes one .vcf held in
 * memory, and several become a zip of .vcf entries in a temporary file. ContactIterator supplies
 * the entries, and composeVCard builds each vCard from the contact's lookup key. The stream is
 * built once, on the first getLength or openStream call. In the single-contact case the
 * constructor builds it at once, so the file name is known. After a failed build, openStream
 * returns null and getLength returns -1.
 */
package app.share2;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.android.sst.vcard.VCardComposer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.UploadSource;
import app.logging.Logger;
import app.share.ContactEntry;
import app.share.ContactIterator;
import app.share.SelectionMap;
import app.ui.MimeTypes;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContactVCardSource implements UploadSource {
    final Context context;
    final SelectionMap options;
    final Iterator entries;
    final int entryCount;
    InputStream stream;
    int length = -1;
    String fileName;
    /**
     * Set on the first prepareStream call, so later getLength or openStream calls never rebuild.
     */
    boolean prepared;

    public ContactVCardSource(Context context, SelectionMap options, boolean profile, String uuid) {
        this.context = context.getApplicationContext();
        this.options = options;
        entries = new ContactIterator(context, options, profile, uuid);
        // Stays 0 for one contact or none, which makes getMimeType return 0.
        int entryCount = 0;
        if (((ContactIterator) entries).getCount() > 1) {
            entryCount = ((ContactIterator) entries).getCount();
            fileName = "contact.zip";
        } else {
            // Runs before the final field is assigned, so prepareStream sees entryCount as 0 and
            // builds the single vCard now. That also sets fileName from the contact's display
            // name.
            openStream();
            if (fileName == null)
                fileName = "unknown.vcf";
        }
        this.entryCount = entryCount;
    }

    private void prepareStream() {
        // One attempt only: a failed zip is not built again from the contacts left in the iterator.
        if (prepared) return;
        prepared = true;
        if (entryCount > 0) {
            File zipFile;
            try {
                // Created in the app's private files directory; if it can't be created, no stream
                // is built and length stays -1.
                zipFile = File.createTempFile("contact", ".zip", context.getFilesDir());
            } catch (IOException e) {
                return;
            }
            ZipOutputStream zipStream = null;
            try {
                zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
                int count = 0;
                while (entries.hasNext()) {
                    ContactEntry entry = (ContactEntry) entries.next();
                    String entryFileName = MimeTypes.sanitizeFileName(
                            stripFourByteChars(TextUtils.isEmpty(entry.displayName) ? "" : entry.displayName));
                    entryFileName = (TextUtils.isEmpty(entryFileName) ? "noname" : entryFileName) + ".vcf";
                    byte[] vCardData = composeVCard(context, entry.lookup, entry.profile);
                    // Contacts whose vCard can't be composed are left out of the zip rather than
                    // failing it.
                    if (vCardData == null) continue;
                    Logger.info("ZEETLE", "vcard bytes=" + vCardData.length);
                    // The six-digit counter keeps entry names unique and in iteration order even
                    // when two contacts share a name: the fourth written entry for Ann is
                    // 000003Ann.vcf. Skipped contacts don't advance it.
                    String countStr = String.format("%06d", count);
                    ZipEntry e = new ZipEntry(countStr + entryFileName);
                    zipStream.putNextEntry(e);
                    zipStream.write(vCardData);
                    zipStream.closeEntry();
                    count++;
                }
                Logger.info("zip in " + count + " entries");
            } catch (Exception ex) {
                // Any failure while writing discards the whole zip; stream stays null and length
                // -1.
                Logger.info(ex);
                zipFile.delete();
                return;
            } finally {
                try {
                    // Closing writes the zip's central directory, so it must finish before the
                    // file is reopened and measured below; close errors are only recorded.
                    if (zipStream != null) zipStream.close();
                } catch (IOException | IllegalArgumentException ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            try {
                stream = new FileInputStream(zipFile);
            } catch (FileNotFoundException e) {
                return;
            }
            length = (int) zipFile.length();
            // The open stream keeps the data readable after the directory entry is removed.
            zipFile.delete();
        } else {
            byte[] vCardData;
            ContactEntry entry = (ContactEntry) entries.next();
            // A null entry leaves stream null and fileName unset, so the constructor falls back to
            // unknown.vcf.
            if (entry != null) {
                vCardData = composeVCard(context, entry.lookup, entry.profile);
                if (vCardData == null) return;

                stream = new ByteArrayInputStream(vCardData);
                length = vCardData.length;

                String entryFileName = MimeTypes.sanitizeFileName(stripFourByteChars(
                        TextUtils.isEmpty(entry.displayName) ? "" : entry.displayName));
                fileName = (TextUtils.isEmpty(entryFileName) ? "noname" : entryFileName) + ".vcf";
            }
        }
    }

    /**
     * Returns the vCard text of the contact matching the lookup key, encoded in the platform
     * default charset. It returns null when the composer can't be initialised, finds no rows or
     * fails to write. The profile flag switches both URIs to the user's own profile.
     */
    public static byte[] composeVCard(Context context, String lookup, boolean profile) {
        Writer writer = null;
        VCardComposer composer = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            composer = new VCardComposer(context, -1073741824, true);
            writer = new BufferedWriter(new OutputStreamWriter(output));

            Uri contentUri = profile ?
                    ContactsContract.Profile.CONTENT_URI : ContactsContract.Contacts.CONTENT_URI;
            Uri dataUri = profile ?
                    ContactsContract.RawContactsEntity.PROFILE_CONTENT_URI : ContactsContract.RawContactsEntity.CONTENT_URI;

            if (!composer.init(contentUri, ContactsContract.Contacts.LOOKUP_KEY + "=?",
                    new String[]{lookup}, null, dataUri)) {
                Logger.info("vcard composer init: " + composer.getErrorReason());
                return null;
            }
            if (composer.getCount() == 0) {
                Logger.info("vcard no data to export(count=0)");
                return null;
            }
            // Each pass appends one createOneEntry result until the composer reports it is past
            // its last row.
            while (!composer.isAfterLast()) {
                try {
                    writer.write(composer.createOneEntry());
                } catch (final IOException e) {
                    Logger.info("vcard write failed: " + composer.getErrorReason());
                    return null;
                }
            }
        } finally {
            // Runs on the early null returns too, so the composer is terminated and the writer
            // closed on every path.
            if (composer != null) {
                composer.terminate();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }

        // The writer is closed (and flushed) above, so the buffer holds the complete vCard data.
        return output.toByteArray();
    }

    // Drops every character that takes more than three bytes in the default charset.
    private String stripFourByteChars(String input) {
        // With UTF-8 as the default charset, take A, an emoji and B. A is kept at slot 0, and the
        // four-byte emoji goes to slot 1 without advancing q. B then overwrites slot 1, giving AB.
        if (input == null) return null;
        int len = input.length();
        int[] codePoints = new int[input.codePointCount(0, input.length())];

        int q = 0;
        for (int p = 0; p < len; ) {
            final int codePoint = codePoints[q] = input.codePointAt(p);

            p += Character.charCount(codePoint);
            final String character = new String(codePoints, q, 1);
            if (character.getBytes().length <= 3) {
                q++;
            }
        }

        return new String(codePoints, 0, q);
    }

    @Override
    public int getLength() {
        // Only the first call with a null stream builds anything; after a failure, later calls
        // return the stored -1.
        if (stream == null) {
            prepareStream();
        }
        return length;
    }

    @Override
    public int getMimeType() {
        // Returns the contact count for a zip and 0 for a single vCard.
        return entryCount;
    }

    @Override
    public InputStream openStream() {
        if (stream == null) {
            prepareStream();
        }
        return stream;
    }

    public String getFileName() {
        return fileName;
    }
}
