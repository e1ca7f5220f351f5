/*
 * Receives native calls as the engine's Callback and turns each one into a Runnable posted to the
 * engine's handler, so listener work runs on that handler's thread rather than inline. Each posted
 * Runnable then hands off through runner.runSafely.
 */
package jp.co.evvofen.sigma.anyway.anyway;

import events.AudioEventListener;
import concurrency.HandlerGuard;

class CallbackRelay implements SigmaAnyWayInternal.Callback {
  final SigmaAnyWayInternal internal;
  final HandlerGuard runner;
  final AudioEventListener listener;

  CallbackRelay(SigmaAnyWayInternal internal, HandlerGuard runner, AudioEventListener listener) {
    this.internal = internal;
    this.runner = runner;
    this.listener = listener;
  }

  @Override
  public void callback(byte[] byteArray) {
    internal.handler.post(new ByteDataPoster(this, byteArray));
  }

  @Override
  public void audioError(int audioErrorCode) {
    internal.handler.post(new ErrorPoster(this, audioErrorCode));
  }
}
