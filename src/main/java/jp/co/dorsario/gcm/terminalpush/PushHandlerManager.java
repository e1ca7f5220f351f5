/*
 * Decides, for each terminal push, whether to open the push screen at once or post a notification.
 * Callers register a tag with a shop card serial id, and the newest registration sits at index 0.
 * Only that top entry is ever consulted. handleGcmPush defers the check to the Handler's thread,
 * while handleNotificationTap runs the same check at tap time on the caller's thread. init must
 * run before getInstance is used, since sInstance is otherwise null.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.home.ActivityMain;
import jp.lanlebex.card.ui.terminalpush.ActivityTerminalPush;

public class PushHandlerManager {


    /**
     * Ordered newest first, with at most one entry per tag because register removes the old entry
     * first.
     */
    private ArrayList<PushHandlerAndShopSerialId> handlers = new ArrayList<>();
    private Handler handler;
    private static PushHandlerManager sInstance;

    public static void init() {

        sInstance = new PushHandlerManager();
    }

    public static PushHandlerManager getInstance() {
        return sInstance;
    }

    private PushHandlerManager() {
        // The no-argument Handler binds to the Looper of the thread calling init, so every posted
        // push decision runs on that thread.
        handler = new Handler();

    }

    public PushHandlerAndShopSerialId getTopMostHandler() {
        if (handlers.size() > 0) return handlers.get(0);
        return null;
    }


    public void register(long shopSerialId, Object tag) {
        PushHandlerAndShopSerialId item = new PushHandlerAndShopSerialId(tag, shopSerialId);
        // Re-registering a tag moves it to the top instead of duplicating it. For example,
        // register(5,A) then register(7,B) gives [B:7, A:5], and a later register(9,A) gives [A:9,
        // B:7].
        unregister(tag);
        handlers.add(0, item);

    }

    public void unregister(Object tag) {
        Iterator<PushHandlerAndShopSerialId> iterator = handlers.iterator();
        while (iterator.hasNext()) {
            PushHandlerAndShopSerialId item = iterator.next();
            // Tags match by identity, not equals. Every entry with this tag is removed, and an
            // unknown tag leaves the list unchanged.
            if (item.tag == tag) {
                iterator.remove();
            }
        }
    }

    public void handleGcmPush(Context c, PushMessageFromTerminal data, String title, String body, String subText, long shopCardSerialId) {
        // The top entry is read when the Runnable runs, not when the push arrives, so a register
        // or unregister in between changes the result.
        handler.post(() -> {
            PushHandlerAndShopSerialId pushHandlerAndShopSerialId = PushHandlerManager.getInstance().getTopMostHandler();
            // With [B:7, A:5], a push for shop 7 opens ActivityTerminalPush directly, while a push
            // for 5, or any push when the list is empty, becomes a notification.
            if (pushHandlerAndShopSerialId != null && pushHandlerAndShopSerialId.shopSerialId == shopCardSerialId) {
                Intent intent = ActivityTerminalPush.createIntent(c, shopCardSerialId, data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ClickDebounce.startActivity(c, intent);
            } else {
                PushMessageNotificationManager.notify(c, title, body, subText, shopCardSerialId, data);

            }
        });
    }



    /**
     * cardId must be non-null because its serial id is read. If the card's screen is not on top,
     * ActivityMain is opened with CLEAR_TOP instead.
     */
    public static void handleNotificationTap(Context context, CardId cardId, PushMessageFromTerminal data) {
        PushHandlerAndShopSerialId pushHandlerAndShopSerialId = PushHandlerManager.getInstance().getTopMostHandler();
        if (pushHandlerAndShopSerialId != null && pushHandlerAndShopSerialId.shopSerialId == cardId.getSerialId()) {
            Intent intent = ActivityTerminalPush.createIntent(context, cardId.getSerialId(), data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ClickDebounce.startActivity(context, intent);

        } else {
            Intent intent = ActivityMain.createIntent(context, cardId, data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ClickDebounce.startActivity(context, intent);
        }
    }


    /**
     * Immutable pair of the caller's tag and the shop card serial id that incoming pushes are
     * compared against.
     */
    public static class PushHandlerAndShopSerialId {
        public final Object tag;
        public final long shopSerialId;

        public PushHandlerAndShopSerialId(Object tag, long shopSerialId) {
            this.tag = tag;
            this.shopSerialId = shopSerialId;
        }
    }

}
