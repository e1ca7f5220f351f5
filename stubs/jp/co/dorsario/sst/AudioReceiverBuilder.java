package jp.co.dorsario.sst;

/**
 * Stand-in for the vendor's builder of an AudioReceiver (see AudioReceiver).
 */
public class AudioReceiverBuilder {
    public AudioReceiver build() {
        return new AudioReceiver();
    }
}
