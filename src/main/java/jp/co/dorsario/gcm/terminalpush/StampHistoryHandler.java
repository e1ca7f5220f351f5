/*
 * Builds the title and body for a stamp or point change and hands them to PushHandlerManager. The
 * wording depends on the stored card kind and on the type and available fields. The push is
 * skipped when the stamp card is not in CardDatabase2.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.content.Context;
import android.util.Log;

import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.model.StampCardInfo;

public class StampHistoryHandler {

	public static void handleStampHistory(Context c, PushStampHistory data) {
        Log.i("push","stamp notification");
        if(data == null) return;
		// stampSerialId, available and type are unboxed, so any of them being null throws.
		StampCardInfo stampCardInfo = CardDatabase2.getStampCardInfo(c, data.stampSerialId.longValue());
		if(stampCardInfo == null) return;

		String baseName;
		if(stampCardInfo.isStamp()){
			baseName = "スタンプ";
		} else {
			baseName = "ポイント";
		}
        String title;
        String body;
		// available == 0 selects cancellation wording. For example, a stamp card with value 3,
		// type 0 and available 1 yields the title "スタンプ獲得" and the body "3スタンプ獲得しました".
		if (data.available == 0) {
			if (data.type == 0) {
				title = baseName + "取り消し";
				body = data.value + baseName + "を取り消しました";
			} else {
				title = baseName + "取り消し";
				body = data.value + baseName + "の利用を取り消しました";
			}
		} else {
			if (data.type == 0) {
				title = baseName + "獲得";
				body = data.value + baseName + "獲得しました";
			} else {
				title = baseName + "利用";
				body = data.value + baseName + "利用しました";
			}
		}
        PushHandlerManager.getInstance().handleGcmPush(c, data, title, body, body, data.shopCardSerialId);
	}
}
