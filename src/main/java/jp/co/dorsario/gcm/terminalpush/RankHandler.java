/*
 * Rank-up pushes are routed through PushHandlerManager, with rankString1 as the body and fixed
 * title and subtext.
 */
package jp.co.dorsario.gcm.terminalpush;

import android.content.Context;

public class RankHandler {

	public static void handleRank(Context c, PushRank data) {
		if(data == null) return;
		PushHandlerManager.getInstance().handleGcmPush(c,data, "ランクアップしました", data.rankString1, "ランクアップしました", data.shopCardSerialId);
	}
}
