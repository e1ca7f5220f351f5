/*
 * Starts sharing flows for files, contacts, cards and text. The file-sending methods share one
 * pattern: create a ShareSession, reconnect it, queue items with sendFile, apply the
 * peer-selection mode, wrap the session in a TransferActivity share intent and launch it through
 * ActivityNavigator. Card and text sending use TransferSession or TransferSession2 instead. The
 * peer-selection flag is read from shared preferences once and cached in static fields. URIs can
 * be attached to the launch intent as ClipData with read permission.
 */
package app.share;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.navigation.ActivityNavigator;
import app.share2.ContactVCardSource;
import app.share2.ImageStreamSource;

import cards.UrlCard;

import java.util.ArrayList;

import jp.co.dorsario.exchange.TransferActivity;
import jp.lanlebex.card.sdk.data.CardId;

public abstract class TransferLauncher {
    /**
     * Cached preference value. It is meaningful only once selectPeerGlobalLoaded is true or
     * setSelectPeerGlobal has assigned it.
     */
    private static boolean selectPeerGlobal;
    private static boolean selectPeerGlobalLoaded;

    public interface IntentClipper {
        void attachClipData(Intent intent, ArrayList uris);
    }

    /**
     * Puts every non-null Uri into one ClipData: the first item creates it and later ones are
     * appended. Read permission is granted only when at least one item was added, so a null list
     * or an all-null list leaves the intent untouched.
     */
    private static class DefaultIntentClipper implements IntentClipper {
        @Override
        public void attachClipData(Intent intent, ArrayList uris) {
            if (uris == null) {
                return;
            }
            ClipData clipData = null;
            for (Object obj : uris) {
                Uri uri = (Uri) obj;
                if (uri == null) {
                    continue;

                }

                ClipData.Item item = new ClipData.Item(uri);
                if (clipData == null) {
                    clipData = new ClipData("dummyLabel", new String[] {"application/octetstream"}, item);
                } else {
                    clipData.addItem(item);
                }
            }

            if (clipData != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClipData(clipData);
            }
        }
    }

    public static IntentClipper createClipAttacher() {
        return new DefaultIntentClipper();
    }

    /**
     * Loads the flag on the first call and returns the cached value afterwards. Later preference
     * changes made outside setSelectPeerGlobal are therefore not seen.
     */
    public static boolean isSelectPeerGlobal(Context context) {
        if (!selectPeerGlobalLoaded) {
            selectPeerGlobal = loadSelectPeerGlobal(context);
            selectPeerGlobalLoaded = true;
        }
        return selectPeerGlobal;
    }

    private static boolean loadSelectPeerGlobal(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        return prefs.getBoolean("selectPeerGlobal", false);
    }

    private static void saveSelectPeerGlobal(Context context, boolean selectPeerGlobal) {
        final SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("selectPeerGlobal", selectPeerGlobal);
        editor.apply();
    }

    /**
     * Updates the cached value at once and writes it to the same prefs file and key that
     * loadSelectPeerGlobal reads. apply() persists the write asynchronously.
     */
    public static void setSelectPeerGlobal(Context context, boolean newValue) {
        selectPeerGlobal = newValue;
        saveSelectPeerGlobal(context, newValue);
    }

    public static void sendContacts(Context context, SelectionMap selectionMap,
            boolean single, String orderBy) {
        ShareSession s = ShareSession.create();
        s.reconnect();

        // Works on a copy, so the ContactVCardSource receives a map that the caller cannot change
        // afterwards.
        selectionMap = new SelectionMap(selectionMap);

        ContactVCardSource contactVCardSource = new ContactVCardSource(context, selectionMap, single, orderBy);
        s.sendFile("contact_dummy_id", contactVCardSource, "text/x-vcard", contactVCardSource.getFileName());
        s.setSelectionMode(isSelectPeerGlobal(context));
        Intent intent = TransferActivity.createShareIntent(context.getApplicationContext(),
                s, isSelectPeerGlobal(context));
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void sendItem(Context context, TransferItem item, boolean isSafBiz) {
        ArrayList<TransferItem> items = new ArrayList<TransferItem>(1);
        items.add(item);
        // Passes null clip data, so no URI grant is attached. isSafBiz selects a collector
        // session.
        sendItems(context, items, null, isSafBiz);
    }

    public static void sendItems(Context context, ArrayList<TransferItem> items, ArrayList<Uri> clipData, boolean forceCollector) {
        ShareSession s;

        // forceCollector picks ShareSession.createCollector instead of create. Each item is then
        // queued with its URI string as the id.
        if (forceCollector) {
            s = ShareSession.createCollector();
        } else {
            s = ShareSession.create();
        }
        s.reconnect();

        for (TransferItem item : items) {
            s.sendFile(item.getUri(), item.getSource(), item.getMimeType(), item.getName());
        }

        s.setSelectionMode(isSelectPeerGlobal(context));
        Intent intent = TransferActivity.createShareIntent(context.getApplicationContext(), s, isSelectPeerGlobal(context));
        // Clip data is optional here, unlike sendUris and sendUrisWithItems, which always attach
        // their URIs.
        if (clipData != null) {
            createClipAttacher().attachClipData(intent, clipData);
        }
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void sendUris(Context context, ArrayList<Uri> uris) {
        ShareSession s = ShareSession.create();
        s.reconnect();

        for (Uri uri : uris) {
            // The MIME type and display name come from the ImageStreamSource built for each URI,
            // not from the caller.
            ImageStreamSource source = new ImageStreamSource(context, uri);
            s.sendFile(uri.toString(), source, source.getMimeType2(), source.getDisplayName());
        }

        s.setSelectionMode(isSelectPeerGlobal(context));
        Intent intent = TransferActivity.createShareIntent(context.getApplicationContext(),
                s, isSelectPeerGlobal(context));

        createClipAttacher().attachClipData(intent, uris);

        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void sendUrisWithItems(Context context, ArrayList<Uri> uris, ArrayList<ImageStreamSource> items) {
        if (uris == null || items == null) {
            return;
        }
        // The lists are paired by index, so a null list or a size mismatch returns without
        // starting anything.
        if (uris.size() != items.size()) {
            return;
        }
        ShareSession s = ShareSession.createCollector();
        s.reconnect();

        for (int i = 0; i < uris.size(); i++) {
            ImageStreamSource item = items.get(i);
            Uri uri = uris.get(i);
            s.sendFile(uri.toString(), item, item.getMimeType2(), item.getDisplayName());
        }

        s.setSelectionMode(isSelectPeerGlobal(context));
        Intent intent = TransferActivity.createShareIntent(context.getApplicationContext(),
                s, isSelectPeerGlobal(context));
        createClipAttacher().attachClipData(intent, uris);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void sendItemsAndContacts(Context context, ArrayList<TransferItem> items, SelectionMap selectionMap) {
        if (items == null && selectionMap == null) {
            return;
        }

        ShareSession s = ShareSession.create();
        s.reconnect();

        boolean single = false;

        if (items != null) {
            for (TransferItem item : items) {
                s.sendFile(item.getUri(), item.getSource(), item.getMimeType(), item.getName());
            }
        }

        if (selectionMap != null) {
            // With a true default, the stored keys are the deselected contacts, so iterating them
            // would send the wrong set.
            if(selectionMap.isDefaultSelected()){
                throw new RuntimeException("default selection=true is not supported");
            }

            int i = 0;
            // Each selected contact gets its own one-key SelectionMap and vCard source ordered by
            // display name. They are queued under the ids contact_dummy_id0, contact_dummy_id1 and
            // so on, in key iteration order.
            for (final Object entry : selectionMap.getKeys()) {

                SelectionMap oneSelection = new SelectionMap();
                oneSelection.setSelected(entry, true);
                ContactVCardSource contactVCardSource = new ContactVCardSource(context, oneSelection, single, "display_name ASC");
                s.sendFile("contact_dummy_id"+i, contactVCardSource, "text/x-vcard", contactVCardSource.getFileName());
                i++;
            }
        }

        s.setSelectionMode(isSelectPeerGlobal(context));
        Intent intent = TransferActivity.createShareIntent(context.getApplicationContext(),
                s, isSelectPeerGlobal(context));
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /** The card to the phones nearby, by sound. */
    public static void sendCard(Context context, CardId cardId) {
        // No ShareSession is built here. The card-share TransferSession is launched directly.
        TransferSession s = TransferSession.createCardShare(context.getApplicationContext(), cardId);
        ActivityNavigator.startActivitySafely(context, TransferActivity.createTransferIntent(context.getApplicationContext(), s));
    }

    public static void sendText(Context context, String text, boolean isSafBiz) {
        UrlCard textCard = UrlCard.create("text/plain", text);

        final Intent intent;
        // With peer selection on, the text card goes through a TransferSession2 started without
        // pre-upload. Otherwise it goes through a TransferSession share. Each path opens its own
        // kind of TransferActivity intent.
        if (isSelectPeerGlobal(context)) {
            TransferSession2 s = TransferSession2.create(context.getApplicationContext());
            s.startTransfer(textCard, false);
            intent = TransferActivity.createSessionIntent(context.getApplicationContext(), s, false);
        } else {
            TransferSession s = TransferSession.createShare(context.getApplicationContext(),
                    textCard, false);
            intent = TransferActivity.createTransferIntent(context.getApplicationContext(), s);
        }
        ActivityNavigator.startActivitySafely(context, intent);
    }
}
