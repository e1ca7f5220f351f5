/*
 * Handles both wake-ups AlarmScheduler arms. An intent carrying an alarmId rings that one alarm
 * straight from its extras. An intent without one reloads the schedule, rings what is due and sets
 * the next wake-up.
 */
package jp.lanlebex.card.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.lanlebex.card.server.ServerHandler;

/** Wakes up at an alarm's time: rings a single set alarm, or runs the schedule's alarms. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        if (intent.hasExtra("alarmId")) {
            long now = System.currentTimeMillis();
            // The ring time is now; the event time falls back to now when the extra is absent.
            AlarmEntry e = new AlarmEntry(intent.getLongExtra("alarmId", 0), intent.getLongExtra("targetId", 0), 0,
                    now, intent.getLongExtra("eventTime", now), true);
            e.setDisplayInfo(intent.getIntExtra("eventType", 0), 0, intent.getStringExtra("title"), intent.getStringExtra("body"));
            AlarmScheduler.notify(app, e);
            return;
        }
        // goAsync keeps the broadcast alive after onReceive returns while the posted task runs;
        // the finally still calls finish if startAlarmProcess throws.
        final PendingResult result = goAsync();
        ServerHandler.handler.post(() -> {
            try {
                AlarmScheduler.startAlarmProcess(app);
            } finally {
                result.finish();
            }
        });
    }
}
