/*
 * Returns one process-wide store, chosen on first use by AppConfig's store type: TYPE_DEFAULT
 * gives the SQLite store and TYPE_STATIC the JSON asset store. Any other type leaves the cache
 * empty, so null is returned and the choice is made again on the next call.
 */
package app.serviceinfo;

import android.content.Context;

import app.config.AppConfig;

public abstract class ServiceInfoStoreFactory {

    static ServiceInfoStore instance;

    public static synchronized ServiceInfoStore getStore(Context context) {
        if (instance == null) {
            switch (AppConfig.getInstance().getStoreType()) {
                case TYPE_DEFAULT:
                    instance = ServiceInfoDatabase.getInstance(context);
                    break;
                case TYPE_STATIC:
                    instance = JsonServiceInfoStore.getInstance(context);
                    break;
            }
        }
        return instance;
    }
}
