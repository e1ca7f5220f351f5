package qp;

import jp.co.evvofen.sstaudio.AudioException;

/**
 * Errors of a CiRawPlayer, delivered on the listener's handler.
 */
public interface PlayerCallback {
    void onError(AudioException error);
}
