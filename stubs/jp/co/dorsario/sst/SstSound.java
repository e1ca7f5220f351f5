package jp.co.dorsario.sst;

/**
 * Stand-in for the SST sound device (vendor library not available): plays SST messages into the
 * in-process sound medium of stubs/native (libsstaudio) and reads them back.
 */
public abstract class SstSound {
    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sstcommon");
        System.loadLibrary("sstaudio");
    }

    /** Plays one message. */
    public static native void play(byte[] data);

    /** A reader that hears what is played from now on. */
    static native long open();

    /** The next message heard, or null after timeoutMs. */
    static native byte[] next(long reader, int timeoutMs);

    static native void close(long reader);

    /** Hands every message heard to a callback on its own thread until stopped. */
    static class Listening implements Runnable {
        interface Sink {
            void heard(byte[] data);
        }

        private final Sink sink;
        private final long reader = open();
        private volatile boolean running = true;
        private final Thread thread = new Thread(this, "SstSound");

        Listening(Sink sink) {
            this.sink = sink;
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            while (running) {
                byte[] data = next(reader, 100);
                if (data != null && running) {
                    sink.heard(data);
                }
            }
            close(reader);
        }

        void stop() {
            running = false;
        }
    }
}
