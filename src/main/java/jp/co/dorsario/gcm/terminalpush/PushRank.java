/*
 * Payload for a rank-up push. RankHandler shows rankString1 as the notification body and routes by
 * shopCardSerialId.
 */
package jp.co.dorsario.gcm.terminalpush;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushRank extends PushMessageFromTerminal implements Serializable{

    @Keep
    public Long shopCardSerialId;
    @Keep
    public String rankString1;
    @Keep
    public String rankString2;
    @Keep
    public String rankImageUrl1;
}
