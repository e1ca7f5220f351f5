/*
 * Carries a tapped notification's card id and push payload from the PendingIntent back into
 * PushHandlerManager. getStartIntent builds the explicit intent, and onReceive reads the same two
 * extras and defers the choice of screen to handleNotificationTap.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import jp.lanlebex.card.sdk.data.CardId;

public class TerminalPushTapBroadcastReceiver extends BroadcastReceiver {

    public static Intent getStartIntent(Context c, CardId cardId, PushMessageFromTerminal data) {
        Intent intent = new Intent(c, TerminalPushTapBroadcastReceiver.class);
        // The cast selects the Serializable overload. Keys "cardId" and "msg" must match those
        // read in onReceive.
        intent.putExtra("cardId", (Serializable) cardId);
        intent.putExtra("msg", data);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        CardId cardId = (CardId) intent.getSerializableExtra("cardId");
        PushMessageFromTerminal message = (PushMessageFromTerminal) intent.getSerializableExtra("msg");
        // A missing extra arrives as null. handleNotificationTap reads the serial id from cardId,
        // so cardId must be present.
        PushHandlerManager.handleNotificationTap(context, cardId, message);
    }
}
