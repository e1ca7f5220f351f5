/*
 * First step for a native audio error: it runs on the handler thread and passes the code on
 * through runner.runSafely.
 */
package jp.co.evvofen.sigma.anyway.anyway;

class ErrorPoster implements Runnable {
  final CallbackRelay relay;
  final int errorCode;

  ErrorPoster(CallbackRelay relay, int errorCode) {
    this.relay = relay;
    this.errorCode = errorCode;
  }

  @Override
  public void run() {
    relay.runner.runSafely(new ErrorDeliverer(this));
  }
}
