/*
 * Builds a new updater on each call, chosen by AppConfig's updater type: the HTTP-backed
 * DefaultServiceInfoUpdater or the inert NullServiceInfoUpdater; any other type throws
 * RuntimeException.
 */
package app.serviceinfo;

import android.content.Context;

import app.config.AppConfig;

public class DefaultServiceInfoUpdaterFactory implements TaskFactory {
    @Override
    public ServiceInfoTask create(Context context) {
        switch (AppConfig.getInstance().getUpdaterType()) {
            case TYPE_DEFAULT:
                return new DefaultServiceInfoUpdater();
            case TYPE_NULL:
                return new NullServiceInfoUpdater();
            default:
                throw new RuntimeException("unknown type of "
                        + "ServiceInformationUpdater");
        }
    }
}
