package events;

import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWayDataException;
import jp.co.evvofen.sstaudio.AudioException;

/**
 * Events of a SigmaAnyWay engine. onData gets either decoded bytes or the exception, never both.
 */
public interface AudioEventListener {
  void onAudioError(AudioException error);

  void onData(SigmaAnyWayDataException exception, byte[] bytes);
}
