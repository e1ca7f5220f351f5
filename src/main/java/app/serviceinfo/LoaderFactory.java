/*
 * Creates a ServiceInfoClient from an Android Context.
 */
package app.serviceinfo;

import android.content.Context;

public interface LoaderFactory {
    ServiceInfoClient create(Context context);
}
