/*
 * Loads its native libraries when the class is initialized and exposes one native encode call.
 */
package jp.co.evvofen.sigma.encoder;

public abstract class SigmaSoundEncoder {
  static
  {
    System.loadLibrary("c++_shared");
    System.loadLibrary("sigma-sound-encoder");
    System.loadLibrary("sigma");
  }

  public static native float[] encode(int encodeResult, byte[] output);
}
