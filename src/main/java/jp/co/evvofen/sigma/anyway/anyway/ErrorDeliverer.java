/*
 * Maps the native error code to an AudioErrorType and reports it to the listener; for example,
 * code 2 becomes Silent and any unlisted code becomes Unknown.
 */
package jp.co.evvofen.sigma.anyway.anyway;

import jp.co.evvofen.sstaudio.AudioException;

class ErrorDeliverer implements Runnable {
  final ErrorPoster poster;

  ErrorDeliverer(ErrorPoster poster) {
    this.poster = poster;
  }

  @Override
  public void run() {
    AudioException.AudioErrorType errorType = AudioException.AudioErrorType.fromCode(poster.errorCode);
    poster.relay.listener.onAudioError(new AudioException(errorType));
  }
}
