package app.ids;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id, read through Play services. getId blocks, so call it off the main
 * thread.
 */
public class IdProvider {

    private final Context context;

    private IdProvider(Context context) {
        this.context = context;
    }

    public static IdProvider of(Context context) {
        return new IdProvider(context.getApplicationContext());
    }

    public String getId() throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
