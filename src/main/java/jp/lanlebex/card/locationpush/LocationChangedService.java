/*
 * Runs after the receiver accepts a fix: it searches the local card database around the given
 * lat/lon and posts, replaces or cancels one notification under tag "locationNotification" and id
 * 4. On API 26+ onStartCommand first puts the service in the foreground with a "searching"
 * notification, then IntentService hands the intent to onHandleIntent on its worker thread.
 * buildNotification returns null when the query is null or empty, a single-card notification that
 * opens that card, or a list notification with up to three names starting at a random row. A
 * QueryTimer thread watches the query and reports to analytics if it runs past one or three
 * minutes.
 */
package jp.lanlebex.card.locationpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsEvent;
import app.analytics.Analytics;
import jp.lanlebex.card.db.DbQueryBuilder;
import jp.lanlebex.jiriri.Listener;
import jp.lanlebex.jiriri.R;

// LocationChangedReceiver の通知後に呼ばれている
// LocationChangedReceiver が直接通知を表示するのではなく、
// このサービスによって通知用の内容の設定が行われる

public class LocationChangedService extends IntentService {
    public LocationChangedService() {
        super(" LocationChangedService"); // 当然IntentServiceのコンストラクタを呼ぶ
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Needed because the receiver used startForegroundService on these versions. Id 1 differs
        // from the result's id 4, so the searching notice and the result do not replace each
        // other.
        if (Build.VERSION.SDK_INT >= 26) { // 上手くforegroundに持っていければ有効
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "nearby_service");
            builder.setOngoing(false);
            builder.setContentTitle((CharSequence) "検索中");
            builder.setContentText((CharSequence) "近くにあるショップカードを持っているお店を検索中");
            builder.setSmallIcon(R.drawable.notification_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_zeetle_launcher));
            builder.setTicker(getString(R.string.notification_loc_search_ticker));
            builder.setColor(getResources().getColor(R.color.z_zeetle_orange));
            builder.setChannelId("nearby_service");
            Notification notification = builder.build();
            startForeground(1, notification);
        }
        // The superclass queues the intent and later delivers it to onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        double lat = intent.getDoubleExtra("lat", Double.NaN);
        double lon = intent.getDoubleExtra("lon", Double.NaN);
        // Missing extras read as NaN and land in the empty branch.
        if (Double.isNaN(lat) || Double.isNaN(lon)) {

        } else {
            Notification notification = buildNotification(this, lat, lon);
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

            if (notification == null) { // notification検索ができない場合(zeetle登録店舗が検索範囲にない場合)は通知を削除
                managerCompat.cancel("locationNotification", 4);
            } else { // そうでない場合は通知を送る
                Notification n = notification;
                // FLAG_NO_CLEAR keeps the result out of clear-all, and reusing tag and id 4
                // replaces any earlier result instead of stacking a new one.
                n.flags |= Notification.FLAG_NO_CLEAR;
                managerCompat.notify("locationNotification", 4, n);
            }
        }
    }

    /**
     * Returns null when the cursor is null or has no rows, otherwise the built notification. The
     * cursor is closed in finally on every path, so every read from it has to happen inside the
     * try.
     */
    private Notification buildNotification(Context context, double lat, double lon) {

        Notification notification = null;

        // 通知の検索範囲指定(radiusRadius)
        final float radiusRadius = LocationConfig.notificationRadius;

        // 上記の半径を緯度経度の差に変換(緯度1度を111,600m, 経度1度を90,000mとして計算)
        final double adjustedRadiousLatitude = radiusRadius / 111600.0;
        // Example: a 1000 m radius gives 1000 / 111600 ≈ 0.00896 degrees of latitude and 1000 /
        // 90000 ≈ 0.0111 degrees of longitude.
        final double adjustedRadiousLongitude = radiusRadius / 90000.0;
        Log.d("ZeetleLocation", "adjusted radious" + radiusRadius);

        // 特定座標におけるradiusRadius範囲内で座標を持つcardを検索するためのクエリを生成
        DbQueryBuilder qbuilder = DbQueryBuilder.aroundLocation(lat, adjustedRadiousLatitude, lon, adjustedRadiousLongitude);
        qbuilder.setColumns(new String[]{"name", "cardId", "shopCardSerialId", "nameFuriganaSearch"});

        Cursor c = null;
        try {
            // The timer thread runs beside the query and only sends analytics; signalDone releases
            // it as soon as the query returns.
            LocationChangedService.QueryTimer qTimer = new LocationChangedService.QueryTimer();
            qTimer.start();
            c = qbuilder.query(context); // 指定座標で検索
            qTimer.signalDone(); // 検索終了

            if (c == null) {
                return null;
            } else {
                // Row 0 must be current, because the single-card branch reads it directly and the
                // list loop starts from it.
                c.moveToFirst(); // cursorの一番上の行に移動
            }

            // 検索範囲内のカード枚数ごとに通知を変更
            switch (c.getCount()) {
                case 0: // 何もなし
                    break;
                case 1: { // 1枚の時
                    Intent i = new Intent(context, Listener.class);

                    i.setAction("action.viewCard");
                    i.putExtra("shopId", c.getInt(c.getColumnIndexOrThrow("cardId")));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_CANCEL_CURRENT drops an existing matching PendingIntent so that this
                    // shopId extra is the one delivered; FLAG_IMMUTABLE keeps the extras fixed.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // 通知用の設定
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nearby");
                    builder.setOngoing(false);
                    builder.setContentIntent(pendingIntent); // 通知タップ時の飛び先
                    builder.setContentTitle((CharSequence) context.getString(R.string.notification_loc_title)); // 枠内の上部テキスト
                    builder.setContentText((CharSequence) c.getString(c.getColumnIndexOrThrow("name"))); // 最上部テキスト
                    builder.setSmallIcon(R.drawable.notification_small); // 小アイコン
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zeetle_launcher)); // 大アイコン
                    builder.setAutoCancel(true);
                    builder.setPriority(2);
                    builder.setTicker(context.getString(R.string.notification_loc_ticker)); // 通知直後の表示テキスト
                    builder.setColor(context.getResources().getColor(R.color.z_zeetle_orange));

                    notification = builder.build(); // 通知を生成
                    break;
                }
                default: { // 2枚以上の時
                    Intent i = new Intent(context, Listener.class);

                    i.setAction("action.viewCardList"); // Actionを"action.viewCardList"に設定

                    // Copies every row in cursor order from row 0. After the loop the cursor sits
                    // past the last row, and joinNames repositions it before reading.
                    int[] ids = new int[c.getCount()];
                    String[] names = new String[c.getCount()];
                    for (int j = 0; j < c.getCount(); j++) {
                        ids[j] = c.getInt(c.getColumnIndexOrThrow("cardId")); // カードのIDを取得
                        names[j] = c.getString(c.getColumnIndex("name")); // カード名を取得
                        c.moveToNext();
                    }
                    i.putExtra("shopId", ids);
                    i.putExtra("name", names);

                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // 通知設定
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "nearby");
                    builder.setOngoing(false);
                    builder.setContentIntent(pendingIntent);
                    // The title resource is formatted with the total row count, not the number of
                    // names shown.
                    builder.setContentTitle((CharSequence) context.getString(R.string.notification_loc_title_num, c.getCount())); // 複数形テキストと検索範囲内カード枚数
                    // joinNames needs at least one row; this branch only runs with two or more.
                    builder.setContentText((CharSequence) joinNames(c, 3)); // 検索範囲内カードの名前(ランダムな位置から最大3件)
                    builder.setSmallIcon(R.drawable.notification_small);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zeetle_launcher));
                    builder.setAutoCancel(true);
                    builder.setPriority(2); // prioriti設定(2の場合は"大"に設定)
                    builder.setTicker(context.getString(R.string.notification_loc_ticker));
                    builder.setColor(context.getResources().getColor(R.color.z_zeetle_orange));
                    builder.setChannelId("nearby");
                    notification = builder.build(); // 通知生成
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return notification;
    }

    /**
     * Builds a comma list of up to max names, starting at a random row and wrapping to the first
     * row after the last, and appends ",..." when there are more rows than max. Example: rows A–E,
     * max 3, random start 3 gives D, E, then wraps to A for "D,E,A,...". Requires at least one
     * row, since nextInt(0) throws.
     */
    private String joinNames(Cursor c, int max) {
        int limit = Math.min(c.getCount(), max);
        String name = "";
        Random rnd = new Random();
        c.moveToPosition(rnd.nextInt(c.getCount()));
        int cnameIndex = c.getColumnIndexOrThrow("name");
        for (int i = 0; i < limit; i++) {
            if (c.isAfterLast()) {
                c.moveToFirst();
            }
            if (i > 0)
                name += ",";
            name += c.getString(cnameIndex);
            c.moveToNext();
        }
        if (c.getCount() > max)
            name += ",...";
        return name;
    }


    /**
     * Watchdog for the database query. It waits on a one-shot latch, sends an analytics event if
     * not released within 1 minute, and sends another if still not released 2 minutes later (3
     * minutes in all). A release at any point ends the thread without further events.
     */
    private static class QueryTimer extends Thread {

        CountDownLatch latch = new CountDownLatch(1);

        public void signalDone() {
            latch.countDown();
        }

        @Override
        public void run() {
            try {
                if (latch.await(1, TimeUnit.MINUTES))
                    return;


                Analytics.getInstance().send(AnalyticsEvent.create("locChangeNotifi", "queryRunningTime is more than 1min", "").build());


                if (latch.await(2, TimeUnit.MINUTES))
                    return;


                Analytics.getInstance().send(AnalyticsEvent.create("locChangeNotifi", "queryRunningTime is more than 3min", "").build());

            } catch (InterruptedException e) {
                // An interruption ends the wait without sending any further events.
                e.printStackTrace();
            }
        }
    }


}
