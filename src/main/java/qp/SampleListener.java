package qp;

import jp.co.evvofen.sstaudio.AudioException;

/**
 * Results of a CiRawScanner, delivered on the listener's handler: each scanned command with its
 * count and signal level, or an error.
 */
public interface SampleListener {
    void onData(byte[] data, int count, float max);

    void onError(AudioException error);
}
