/*
 * Creates a ServiceInfoTask from an Android Context.
 */
package app.serviceinfo;

import android.content.Context;

public interface TaskFactory {
    ServiceInfoTask create(Context context);
}
