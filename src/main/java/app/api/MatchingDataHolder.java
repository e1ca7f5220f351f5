package app.api;

/**
 * The matching data this phone is sending by sound. Each update publishes it: the encoded SST
 * message is played through the speaker.
 */
public abstract class MatchingDataHolder {
    public static void update(byte[] encoded) {
        SoundDataPlayer.play(encoded);
    }
}
