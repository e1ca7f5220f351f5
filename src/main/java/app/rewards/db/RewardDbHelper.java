/*
 * Opens the rewards SQLite database at schema version 2, under the name given by the
 * LocalizedStrings entry rewardtable.
 */
package app.rewards.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.LocalizedStrings;

public class RewardDbHelper extends SQLiteOpenHelper {
  public RewardDbHelper(Context context) {
    super(context, LocalizedStrings.getInstance().getString("rewardtable"), null, 2);
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    // A new database gets both tables here, and onUpgrade is not called for it.
    db.execSQL("CREATE TABLE failedaction(_id INTEGER PRIMARY KEY AUTOINCREMENT, actioncode TEXT NOT NULL,date TEXT NOT NULL,signature TEXT NOT NULL,option  TEXT NOT NULL)");
    db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only a version 1 database gains invalid_action; any other pair of versions leaves the schema
    // unchanged.
    if (oldVersion == 1 && newVersion == 2)
      db.execSQL("CREATE TABLE invalid_action (action_code TEXT PRIMARY KEY, invalid_till INTEGER)"); 
  }
}
