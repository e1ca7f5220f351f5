/*
 * Lazily creates one shared AdsClient through AdsClientFactory, using the Context from whichever
 * call first finds it unset.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ia0;

import app.client.AdsClient;
import app.client.AdsClientFactory;

public abstract class AdsClientHolder {
    /**
     * Volatile so a thread that skips the lock still sees a fully built client.
     */
    private static volatile AdsClient clientService;

    public static AdsClient getClientService(Context context) {
        if (clientService == null) {
            synchronized (AdsClientHolder.class) {
                if (clientService == null) {
                    clientService = AdsClientFactory.getInstance().createClient(context, new ia0());
                }
            }
        }
        return clientService;
    }
}
