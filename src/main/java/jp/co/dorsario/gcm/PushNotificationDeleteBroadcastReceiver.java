package jp.co.dorsario.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.PushNotifier;

/** A message notice swiped away: the stored push payload is dropped. */
public class PushNotificationDeleteBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotifier.clearStoredPayload(context);
    }
}
