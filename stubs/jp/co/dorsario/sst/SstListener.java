package jp.co.dorsario.sst;

import app.sst.protocol.SstRequestPayload;
import jp.co.evvofen.sstaudio.AudioException;

/**
 * Stand-in (vendor SST engine not available): results of an SstEngine, on the main thread.
 */
public interface SstListener {
    void onData(SstRequestPayload data);

    void onNoData();

    void onError(AudioException e);
}
