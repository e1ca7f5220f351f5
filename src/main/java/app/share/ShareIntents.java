/*
 * Static helpers that build Android intents to share files, contacts and text, to view files, to
 * dial numbers and to open web links. A local file is turned into a content URI through
 * FileProvider, and the intent grants the receiver read access to it. If that URI cannot be made,
 * the helper shows an error toast and sends nothing. Intents start through
 * ActivityNavigator.startActivitySafely, and links open through CustomTabLauncher. Every intent
 * carries FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can be used.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import app.browser.CustomTabLauncher;
import app.mission.MapLocation;
import app.navigation.ActivityNavigator;
import jp.co.dorsario.exchange.ContactLookup;
import jp.lanlebex.jiriri.R;

public abstract class ShareIntents {

    /**
     * This returns null instead of throwing, for example when FileProvider rejects a file outside
     * its configured paths. Callers treat null as a failure to open the file.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context,
                    "jp.lanlebex.jiriri.fileprovider",
                    file);
        } catch (Exception e) {
            return null;
        }
        return uri;
    }

    public static void shareItem(Context context, MapLocation location, String title) {
        // A null location or context does nothing. Otherwise the location's map URI, labelled with
        // the title, is opened.
        if (location == null || context == null) {
            return;
        }
        CustomTabLauncher.launch(context, location.toMapUri(title));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A
     * null or empty number is ignored.
     */
    public static void dialNumber(Context context, String number) {
        if (number == null || number.equals("")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * The lookup key is first resolved through ContactLookup, and the resolved value is appended
     * to the vCard URI. An empty lookup key shows a toast and sends nothing.
     */
    public static void shareContactVcard(Context context, String lookupKey) {
        String vlookup = ContactLookup.resolveLookupKey(context.getContentResolver(), lookupKey);
        if (TextUtils.isEmpty(lookupKey)) {
            Toast.makeText(context, R.string.error_no_contact, Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, vlookup);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/x-vcard");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void shareFile(Context context, String path, String mimeType) {
        Uri uri = getFileUri(context, new File(path));
        if (uri == null) {
            Toast.makeText(context, R.string.error_file_open, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is lowercased before it is set on the intent.
        intent.setType(mimeType.toLowerCase());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * Files and contacts go in one intent. Each contact becomes a vCard URI built straight from
     * its lookup key. If any single file cannot be mapped, the whole share is abandoned with a
     * toast, even when other items were ready.
     */
    public static void shareFilesAndContacts(Context context, String mimeType, ArrayList<String> paths, Set<String> lookupKeys) {
        ArrayList<Uri> uris = new ArrayList<>();

        // ファイル
        if (paths != null) {
            for (String f : paths) {
                Uri uri = getFileUri(context, new File(f));
                if (uri == null) {
                    Toast.makeText(context, R.string.error_file_open, Toast.LENGTH_LONG).show();
                    return;
                }
                uris.add(uri);
            }
        }

        // 連絡先
        if (lookupKeys != null) {
            for (String contactId : lookupKeys) {
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contactId);
                uris.add(uri);
            }
        }

        // Null or empty inputs start no activity.
        if (uris.size() == 0) {
            return;
        }

        Intent intent;
        // One item uses ACTION_SEND with a single URI. Two or more use ACTION_SEND_MULTIPLE with
        // the list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_STREAM, uris);
        }

        intent.setType(mimeType.toLowerCase());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * This always uses ACTION_SEND_MULTIPLE, even for one path. As in the combined share, one
     * unmappable file cancels everything.
     */
    public static void shareMultipleFiles(Context context, String mimeType, ArrayList<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String f : paths) {
            Uri uri = getFileUri(context, new File(f));
            if (uri == null) {
                Toast.makeText(context, R.string.error_file_open, Toast.LENGTH_LONG).show();
                return;
            }
            uris.add(uri);
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType.toLowerCase());
        intent.putExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void openUrl(Context context, String url) {
        // An empty or null URL shows a toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.error_no_contact, Toast.LENGTH_LONG).show();
            return;
        }
        CustomTabLauncher.launch(context, Uri.parse(url));
    }

    public static void viewFile(Context context, String path, String mimeType) {
        Uri uri = getFileUri(context, new File(path));
        if (uri == null) {
            Toast.makeText(context, R.string.error_file_open, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType.toLowerCase());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void openUri(Context context, Uri uri) {
        CustomTabLauncher.launch(context, uri);
    }

    /**
     * Any exception from parsing or launching is caught and shown as a toast, unlike openUrl and
     * openUri.
     */
    public static void openUrlSafely(Context context, String url) {
        try {
            CustomTabLauncher.launch(context, Uri.parse(url));
        } catch (Exception e) {
            Toast.makeText(context, "ブラウザの起動に失敗しました", Toast.LENGTH_LONG).show();
        }
    }

}
