/*
 * Reports a null native data callback to the listener as an INCOMPLETE_DATA exception, with null
 * bytes.
 */
package jp.co.evvofen.sigma.anyway.anyway;

class IncompleteDataReporter implements Runnable {
  final ByteDataPoster poster;

  IncompleteDataReporter(ByteDataPoster poster) {
    this.poster = poster;
  }

  @Override
  public void run() {
    SigmaAnyWayDataException exception = new SigmaAnyWayDataException(SigmaAnyWayDataException.DataErrorType.INCOMPLETE_DATA);
    poster.relay.listener.onData(exception, null);
  }
}
