/*
 * Provides one process-wide Room database named room-db, built lazily with double-checked locking
 * on a volatile field.
 */
package jp.lanlebex.card.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.shop.UserAttributeDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract UserAttributeDao userAttributeDao();

	private static volatile AppDatabase instance = null;

	public static AppDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (AppDatabase.class) {
				if (instance == null) {
					// Built from the application context rather than the caller's; a missing
					// migration drops and recreates the tables.
					instance = Room
							.databaseBuilder(
									context.getApplicationContext(),
									AppDatabase.class,
									"room-db"
							)
							.fallbackToDestructiveMigration()
							.build();
				}
			}
		}
		return instance;
	}
}
