/*
 * Turns a push message's Bundle into a posted notification. notifyFromBundle stamps the receipt
 * time and wraps the data in a PushPayload, then postNotification builds and shows it. The payload
 * kind picks the title wording and the large icon. Single-shop payloads try a locally loaded shop
 * logo first, then a remote image fetched through Glide, then the launcher icon. Tapping opens the
 * Listener activity with the message serial ID, and dismissing sends a broadcast.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.cardsync.ImageLoader;
import jp.co.dorsario.gcm.PushNotificationDeleteBroadcastReceiver;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.jiriri.Listener;
import jp.lanlebex.jiriri.R;

public abstract class PushNotifier {

    /**
     * Delegates to PayloadPrefs, which removes only the stored payload entry.
     */
    public static void clearStoredPayload(Context context) {
        PushPayload.PayloadPrefs.clearPayloadPrefs(context);
    }

    public static void notifyFromBundle(Context context, Bundle bundle, long sstUserId, String serverDate) {

        // The receipt time is the device clock at call time in milliseconds, kept separate from
        // the server-supplied date string.
        long receivedDate = System.currentTimeMillis();

        PushPayload pushPayload = new PushPayload(receivedDate, sstUserId, serverDate, bundle);

        postNotification(context, pushPayload);
    }
    public static void postNotification(Context context, PushPayload pushPayload) {

        // Notifications are keyed by tag plus a fixed ID of 0. A second push with the same serial
        // ID replaces the earlier notification, while different serial IDs stack. A payload
        // without a serial ID reads as -1, giving the tag newmessagetag-1.
        final String notificationTag = "newmessagetag" + pushPayload.getMessageSerialId();
        final int notificationId = 0;
        final int primaryColor = context.getResources().getColor(R.color.z_zeetle_orange, context.getTheme());


        final Intent resultIntent = new Intent(context, Listener.class);
        resultIntent.setAction("action.viewMessages");
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("messageSerialId", pushPayload.getMessageSerialId());
        resultIntent.setData(Uri.parse("newmessagedummy://" + System.currentTimeMillis())); //Unique data keeps each PendingIntent distinct
        // FLAG_ONE_SHOT lets the tap intent fire once. FLAG_IMMUTABLE stops the sender from
        // changing the serial ID extra.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Intent deleteIntent = new Intent(context.getApplicationContext(), PushNotificationDeleteBroadcastReceiver.class);
        deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This intent carries no extras and uses request code 0, so every notification gets the
        // same delete PendingIntent.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel ID "message" is given here and again below. On API 26 and later the channel
        // must already exist, or the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message");

        builder.setSmallIcon(R.drawable.notification_small);
        builder.setAutoCancel(true);

        String notificationTitle = null;
        FutureTarget<Bitmap> future = null;

        switch (pushPayload.getPayloadKind()) {
            // default shares the single-shop branch, so every kind except MAYBE_MULTIPLE gets the
            // singular title and a shop image.
            default:
            case ONE_SHOP:
            case ONE_GROUP:

                notificationTitle = context.getString(R.string.notification2_title_singular, pushPayload.getShopName());
                int shopId = pushPayload.getShopId();
                Bitmap logoBitmap = null;
                // A shop ID of -1 is the payload's value for an absent ID. In that case the local
                // logo lookup is skipped and the remote image URL is tried.
                if (shopId != -1) {
                    logoBitmap = ImageLoader.loadBitmap(context, CardIdFactory.create(0, shopId));
                }
                if (logoBitmap != null) {
                    builder.setLargeIcon(logoBitmap);
                }
                else {
                    // get() blocks the calling thread until Glide finishes or fails the load, and
                    // Glide rejects this wait on the main thread.
                    future = Glide.with(context.getApplicationContext()).asBitmap().load(pushPayload.getImageUrl()).submit();
                    try {
                        logoBitmap = future.get();
                        builder.setLargeIcon(logoBitmap);
                    } catch (InterruptedException | ExecutionException e) {
                        // Interruption or a failed load falls back to the bundled launcher icon,
                        // so a large icon is still set.
                        logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_zeetle_launcher);
                        builder.setLargeIcon(logoBitmap);
                    }
                }
                break;

            case MAYBE_MULTIPLE:

                notificationTitle = context.getString(R.string.notification2_title_plural, pushPayload.getShopName());
                // Several shops share no single logo, so the launcher icon is used without any
                // loading.
                logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_zeetle_launcher);
                builder.setLargeIcon(logoBitmap);
                break;
        }

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(resultPendingIntent);
        builder.setDeleteIntent(deletePendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(notificationTitle);
        builder.setCategory("msg");
        // Zero turns off default sound, vibration and lights on older releases. On API 26 and
        // later the channel settings decide these instead.
        builder.setDefaults(0);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setChannelId("message");
        builder.setColor(primaryColor);
        // The expanded view shows the full message title, while the collapsed view shows it as one
        // line through setContentText.
        builder.setStyle(new NotificationCompat.BigTextStyle()
                .setBigContentTitle(notificationTitle)
                .bigText(pushPayload.getMessageTitle())
        );
        builder.setContentTitle(notificationTitle);
        builder.setContentText(pushPayload.getMessageTitle());

        Notification builtNotification = builder.build();

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(notificationTag, notificationId, builtNotification);
        // The Glide request is released only after notify has posted the notification built from
        // its bitmap.
        if (future != null) {
            Glide.with(context.getApplicationContext()).clear(future);
        }
    }

}
