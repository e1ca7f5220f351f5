package jp.lanlebex.card.db;

import android.content.Context;

import f8.u_2;
import f8.v_2;

import app.shop.UserAttributeDao;

public abstract class AppDatabase extends v_2 {

    public abstract UserAttributeDao userAttributeDao();

	private static AppDatabase instance = null;

	/**
	 * All callers share one instance, created on the first call under the class lock. It is built
	 * from the application context, so no caller's own context is held.
	 */
	public static AppDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (AppDatabase.class) {
				if (instance == null) {
					instance = u_2
							.a(
									context.getApplicationContext(),
									AppDatabase.class,
									"room-db"
							)
							.e()
							.d();
				}
			}
		}
		return instance;
	}
}
