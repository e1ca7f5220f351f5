/*
 * Posts a system notification for a terminal push whose shop card is stored locally. It looks up
 * the card and wraps a broadcast to TerminalPushTapBroadcastReceiver in a PendingIntent. It then
 * uses the card image as the large icon and posts on the terminal_push channel under a time-based
 * tag. Nothing is posted when the card lookup fails.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.jiriri.R;

public class PushMessageNotificationManager {


    public static void notify(Context c, String title, String body,String subText, long shopSerialId, PushMessageFromTerminal data) {
        CardId cardId = CardDatabase2.findCardId(c, CardIdFactory.create(0,shopSerialId));
        // Unknown shop serial ids are dropped silently, with no fallback notification.
        if (cardId == null) return;

        // The tap goes to a receiver rather than straight to an activity, so the screen is chosen
        // at tap time by handleNotificationTap.
        Intent startBroadcastReceiverIntent = TerminalPushTapBroadcastReceiver.getStartIntent(c, cardId, data);

        // pendingintentはextraが違っても毎回fillInされるようなので,Uriを工夫することで毎回新しいpendingIntentを発行させる
        startBroadcastReceiverIntent.setData(Uri.parse("dummy://" + System.currentTimeMillis()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startBroadcastReceiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        }


        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;


        // requestCode is always 0, so FLAG_CANCEL_CURRENT only cancels a PendingIntent with the
        // same Uri, and earlier notifications keep working taps.
        PendingIntent contentIntent =  PendingIntent.getBroadcast(c, 0, startBroadcastReceiverIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "terminal_push");

        builder.setSmallIcon(R.drawable.notification_small);

        builder.setAutoCancel(true);


        Bitmap icon;
        // Falls back to the launcher drawable when the card has no stored image.
        Bitmap icon1 = CardDatabase2.getCardImage(c, cardId);
        if(icon1 != null){
            icon = icon1;
        }
        else{
            Resources res = c.getResources();
            icon = BitmapFactory.decodeResource(res, R.drawable.ic_zeetle_launcher);
        }

        builder.setLargeIcon(icon);

        builder.setContentTitle((CharSequence) title);
        builder.setContentText((CharSequence) body);

        builder.setContentIntent(contentIntent);

        builder.setWhen(System.currentTimeMillis());
        builder.setSubText(subText);

        builder.setCategory("msg");

        builder.setDefaults(0);

        builder.setVisibility(1);
        builder.setPriority(2);

        // Same id as the Builder constructor; on API 26 and later that channel must already exist
        // for the notification to be shown.
        builder.setChannelId("terminal_push");

        int color = c.getResources().getColor(R.color.z_zeetle_orange);
        builder.setColor(color);

        Notification notification = builder.build();

        // notify identifies a notification by tag plus id, so a millisecond tag with the fixed id
        // 5 adds each push as a new entry instead of replacing the previous one.
        String id = String.valueOf(System.currentTimeMillis());

        NotificationManagerCompat nm = NotificationManagerCompat.from(c);
        nm.notify(id, 5, notification);

    }
}
