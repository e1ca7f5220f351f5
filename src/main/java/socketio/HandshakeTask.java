/*
 * Fetches a socket.io handshake over HTTP and parses it into HandshakeData, meant to run on an
 * executor through call. fetchHandshake requests baseUrl plus "/socket.io/1/" through a Firebase
 * Performance-instrumented connection and reads the first response line as colon-separated fields.
 * It retries once on an IOException, and returns null when both attempts fail or when the line
 * cannot be parsed.
 */
package socketio;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

class HandshakeTask implements Callable {
    private String baseUrl;

    public HandshakeTask(String url) {
        this.baseUrl = url;
    }

    private HandshakeData fetchHandshake() {
        HandshakeData data = new HandshakeData();
        // These defaults are returned unchanged when the response body is empty, since parsing
        // happens only on the first line read.
        data.closeTimeout = -1;
        data.heartbeatTimeout = -1;
        data.sessionId = "";

        for(int i = 0; i < 2; ++i) {
            // repeat get handshake through twice
            try {
                URL uri = new URL(baseUrl + "/socket.io/1/");
                // instrument wraps the connection for network metrics; getInputStream then
                // performs the request.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                try {

                String line;
                boolean firstStep = true;
                // Lines after the first are read and discarded, draining the body before close.
                while ((line = reader.readLine()) != null) {
                    if (firstStep){
                        // A line "abc:60:25" gives sessionId "abc", closeTimeout 60 and
                        // heartbeatTimeout 25; fewer than three fields or a non-numeric timeout
                        // throws and ends the loop with null.
                        String[] handshakeInfo = line.split(":");
                        data.sessionId = handshakeInfo[0];
                        data.closeTimeout = Integer.parseInt(handshakeInfo[1]);
                        data.heartbeatTimeout = Integer.parseInt(handshakeInfo[2]);
                        firstStep = false;
                    }
                }

                } finally {
                    reader.close();
                }
                return data;
            } catch (IOException e) {
                // An IOException falls through to the second attempt; after two failures the loop
                // ends and null is returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return null;
    }

    @Override
    public HandshakeData call() {
        return fetchHandshake();
    }
}
