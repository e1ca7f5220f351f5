/*
 * Listener that ignores every event; SigmaAnyWay.start uses it in place of a null callback.
 */
package jp.co.evvofen.sigma.anyway.anyway;

import jp.co.evvofen.sstaudio.AudioException;
import events.AudioEventListener;

class NoOpAudioCallback implements AudioEventListener {

  @Override
  public void onAudioError(AudioException error) { }

  @Override
  public void onData(SigmaAnyWayDataException exception, byte[] bytes) { }
}
