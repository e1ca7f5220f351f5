/*
 * Picks the ServiceInfoClient implementation from the loader type in the AppConfig singleton: the
 * HTTP client, a client that reports empty success, or a RuntimeException for any other type; the
 * Context is not used.
 */
package app.serviceinfo;

import android.content.Context;

import app.config.AppConfig;

public class DefaultLoaderFactory implements LoaderFactory {
    @Override
    public ServiceInfoClient create(Context context) {
        AppConfig config = AppConfig.getInstance();
        switch (config.getLoaderType()) {
            case TYPE_DEFAULT:
                return new HttpServiceInfoClient();
            case TYPE_NULL:
                return new NullServiceInfoClient();
            default:
                throw new RuntimeException("unknown type of ServiceInformationLoader");
        }
    }
}
