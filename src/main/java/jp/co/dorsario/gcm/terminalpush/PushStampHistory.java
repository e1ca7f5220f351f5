/*
 * Payload for a stamp or point change. StampHistoryHandler resolves the card by stampSerialId and
 * chooses its wording from type and available.
 */
package jp.co.dorsario.gcm.terminalpush;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushStampHistory extends PushMessageFromTerminal implements Serializable{

    @Keep
    public Long stampSerialId;
    @Keep
    public Long shopCardSerialId;
    @Keep
    public Long type;
    @Keep
    public Long value;
    @Keep
    public Long available;
    @Keep
    public String date;

}
