/*
 * Creates okhttp Calls from a base Request and a Protocol; NONE is an implementation whose newCall
 * ignores both arguments.
 */
package app.http;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.Request;

public interface CallFactory {
    Call newCall(Request baseRequest, Protocol type);

    /**
     * A factory that always returns null.
     */
    CallFactory NONE = new CallFactory() {
        @Override public Call newCall(Request baseRequest, Protocol type) {
            return null;
        }
    };
}
