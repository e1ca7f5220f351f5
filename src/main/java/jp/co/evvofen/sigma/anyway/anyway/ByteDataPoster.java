/*
 * Runs on the audio handler thread for each native data callback: a null array goes to the
 * incomplete-data report and any other array to delivery, both through runner.runSafely.
 */
package jp.co.evvofen.sigma.anyway.anyway;

class ByteDataPoster implements Runnable{
  final CallbackRelay relay;
  final byte[] data;

  ByteDataPoster(CallbackRelay relay, byte[] data) {
    this.relay = relay;
    this.data = data;
  }

  @Override
  public void run() {
    boolean hasError = data == null;
    if (hasError) {
      relay.runner.runSafely(new IncompleteDataReporter(this));
    } else {
      relay.runner.runSafely(new DataDeliverer(this));
    }
  }
}
