/*
 * isEnabled answers false for every context, and getDefaultProvider ignores its argument and
 * returns AppProvider.INSTANCE.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;

public abstract class AppUtils
{
	public static boolean isEnabled(Context context)
	{
		return false;
	}
	
	public static AppProvider getDefaultProvider(Application app)
	{
		return AppProvider.INSTANCE;
	}
}
