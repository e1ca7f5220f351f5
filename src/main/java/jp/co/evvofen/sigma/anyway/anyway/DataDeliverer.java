/*
 * Passes a non-null byte array to the listener's onData with a null exception.
 */
package jp.co.evvofen.sigma.anyway.anyway;

class DataDeliverer implements Runnable {
  final ByteDataPoster poster;

  DataDeliverer(ByteDataPoster poster) {
    this.poster = poster;
  }

  @Override
  public void run() {
    poster.relay.listener.onData(null, poster.data);
  }
}
