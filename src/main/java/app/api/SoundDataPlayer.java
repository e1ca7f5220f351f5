package app.api;

import jp.co.dorsario.sst.SstSound;

/**
 * Plays SST data (an encoded SST message) through the speaker once.
 */
public abstract class SoundDataPlayer {
    public static void play(byte[] data) {
        SstSound.play(data);
    }
}
