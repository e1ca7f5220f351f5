/*
 * Stores data-info rows in one SQLite table behind a content provider, addressed either as the
 * whole table or as a single row by numeric id. The nested helper creates and migrates the table,
 * and a static matcher maps each incoming URI to a list code or an item code. Delete, getType,
 * insert, query and update each switch on that code before using the database from the helper
 * built in onCreate. Insert first removes an earlier row with the same type and key value, then
 * trims that type to its newest rows, so each type keeps a bounded recent history. Writes notify
 * the content resolver so observing cursors can reload.
 */
package jp.lanlebex.card.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import app.config.AppConfigKeys;

/**
* データインフォのデータプロバイダクラスです。
* 
*/
public class DataInfoProvider extends ContentProvider {

	/**
	 * データインフォのデータベースクラスです。
	 *
	 */
	public static class DataInfoDbHelper extends SQLiteOpenHelper {
		/**
		 * コンストラクタ
		 * @param context コンテキスト
		 */
		public DataInfoDbHelper(Context context) {
			// Database version 5; when the stored version is lower, SQLiteOpenHelper calls
			// onUpgrade with the stored value as oldVersion.
			super(context, "datainfo_db", null, 5);
		}
		
		/**
		 * データベースの作成
		 * @param db データベースオブジェクト
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "";
			sql += "CREATE TABLE ";
			// _id INTEGER PRIMARY KEY is the SQLite rowid alias, so an insert without _id gets a
			// fresh id; trimOldRows relies on _id order to decide which rows are newest.
			sql += "datainfotable (type INTEGER, mimeType TEXT, dataStr TEXT, dataUri TEXT, filePath TEXT, fileNameCand TEXT, thumb BLOB, description TEXT, _id INTEGER PRIMARY KEY )";
			db.execSQL(sql);
		}

		/**
		 * データベースのアップデート
		 * @param db データベースオブジェクト
		 * @param oldVersion 古いバージョン
		 * @param newVersion 新しいバージョン
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is no break after case 3, so a version 3 database runs the type back-fill and
			// then also the drop and recreate of case 4; only oldVersion 3 or 4 matches a case.
			switch (oldVersion) {
				case 3:
					// typeカラムを追加し、mimeTypeから種別を設定
					db.execSQL("ALTER TABLE datainfotable ADD COLUMN type INTEGER");
					ContentValues cv = new ContentValues();
					cv.put("type", 4);
					db.update("datainfotable", cv, null, null);
					cv.clear();
					cv.put("type", 2);
					db.update("datainfotable", cv, String.format("%s=?", "mimeType"), new String[] {"text/x-vcard"});
					cv.clear();
					cv.put("type", 3);
					cv.put("mimeType", "text/plain");
					db.update("datainfotable", cv, String.format("%s=?", "mimeType"), new String[] {"zeetleinternal/text"});
					cv.clear();
					cv.put("type", 1);
					// LIKE with image/% matches any mimeType that starts with image/, for example
					// image/png or image/jpeg.
					db.update("datainfotable", cv, String.format("%s LIKE ?", "mimeType"), new String[] {"image/%"});
				case 4:
					// テーブルを作り直す
					db.execSQL("DROP TABLE IF EXISTS datainfotable");
					// Calling onCreate keeps the rebuilt table identical to the schema of a fresh
					// install.
					onCreate(db);
					break;
			}
		}
	}
	
	/** データインフォテーブルクラスです。 */
	public static abstract class DataInfoColumns implements BaseColumns {
		/** DBのcontent URI*/ 
		public static final Uri CONTENT_URI = Uri.parse("content://" + AppConfigKeys.keyFirst + "/datainfo");
		/** DBのcontent URI(末尾スラッシュ付き)*/ 
		public static final Uri CONTENT_URI_SLASH = Uri.parse("content://" + AppConfigKeys.keyFirst + "/datainfo/");
	}
	
	/** 一覧URIのマッチコード */
	private static final int DATA_INFO = 1;
	/** ID指定URIのマッチコード */
	private static final int DATA_INFO_ID = 2;
	/** データベース管理用クラス */
	private DataInfoDbHelper dbHelper;
	/**  データインフォのcontent URIのUriマッチャー*/
	private static final UriMatcher uriMatcher;
	
	static {
		// With NO_MATCH, match returns -1 for any URI not registered below, and every switch in
		// this class sends that to its default branch, which throws.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AppConfigKeys.keyFirst,
				"datainfo", DATA_INFO);
		// The # wildcard accepts only a numeric segment, so datainfo/12 yields DATA_INFO_ID while
		// datainfo/abc matches nothing.
		uriMatcher.addURI(AppConfigKeys.keyFirst,
				"datainfo/#", DATA_INFO_ID);
	}
	
	/**
	 * コンストラクタ
	 */
	public DataInfoProvider() {

	}

	/**
	 * リクエストされたデータを削除します。
	 * @param uri 指定するURI
	 * @param selection フィルタをかける条件文をWHERE以降に記述
	 * @param selectionArgs 条件文に「?」をつかった場合、?に代入する文字列
	 * @return 削除件数
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		int delcount = 0;
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			// For the list URI the caller's selection is passed straight through; a null selection
			// deletes every row.
			delcount = db.delete("datainfotable",
					selection, selectionArgs);
			break;
		case DATA_INFO_ID:
			// The matcher has already required digits here, and parsing to a long keeps the WHERE
			// clause below a plain number.
			long packetId = Long.parseLong(uri.getLastPathSegment());
			delcount = db.delete("datainfotable",
					DataInfoColumns._ID + "=" + String.valueOf(packetId), null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The table URI is notified for both list and single-row deletes.
		getContext().getContentResolver().notifyChange(DataInfoColumns.CONTENT_URI,null);
		return delcount;
	}

	/**
	 * 要求されたcontent URIのMIMEタイプを取得します。
	 * @param uri 指定するURI
	 * @return MIMEタイプ
	 */
	@Override
	public String getType(Uri uri) {
		
		// Returns the dir type for the list URI and the item type for a single row, following the
		// ContentResolver MIME convention.
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			return "vnd.android.cursor.dir/vnd.jp.lanlebex.jiriri.datainfo";
		case DATA_INFO_ID:
			return "vnd.android.cursor.item/vnd.jp.lanlebex.jiriri.datainfo";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
	}

	/**
	 * 要求されたデータを挿入します。
	 * @param uri 指定するURI
	 * @param values キーと値のペアを持つContentValuesのインスタンス
	 * @return 新しい要素のURI
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the list URI accepts inserts; an item URI is rejected the same way as an unknown
		// one.
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			break;
		case DATA_INFO_ID:
			throw new IllegalArgumentException("Unknown URI " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// タイプ重複削除
		int type = values.getAsInteger("type");
		// values must carry type. Types 1, 3 and 4 each have their own key column (dataUri,
		// dataStr, filePath). An existing row with the same type and key is deleted, so the new
		// insert replaces it as the newest entry; other types skip this step.
		switch (type) {
			case 1:
				db.delete("datainfotable",
						String.format("%s=? AND %s=?", "type", "dataUri"),
						new String[] {String.valueOf(type), values.getAsString("dataUri")});
				break;
			case 3:
				db.delete("datainfotable",
						String.format("%s=? AND %s=?", "type", "dataStr"),
						new String[] {String.valueOf(type), values.getAsString("dataStr")});
				break;
			case 4:
				db.delete("datainfotable",
						String.format("%s=? AND %s=?", "type", "filePath"),
						new String[] {String.valueOf(type), values.getAsString("filePath")});
				break;
		}
		
		// タイプごと上限設定
		trimOldRows(db, type, 20-1);
		
		// trimOldRows was called with 20-1, leaving room for this row, so the type holds at most
		// 20 rows afterwards.
		long cid = db.insert("datainfotable", null, values);
		// The new id is appended to the list URI, e.g. datainfo plus id 7 gives datainfo/7, which
		// matches DATA_INFO_ID.
		Uri inserturi = Uri.withAppendedPath(uri, String.valueOf(cid));
		getContext().getContentResolver().notifyChange(inserturi,null);
		
		return inserturi;
	}
	
	/* (非 Javadoc)
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		// Only the helper is built here; the database file is opened or created on the first
		// getWritableDatabase call.
		dbHelper = new DataInfoDbHelper(getContext());
		return true;
	}

	/**
	 * @param uri 指定するURI
	 * @param projection フィールド値のカラムの列挙
	 * @param selection フィルタをかける条件文をWHERE以降に記述
	 * @param selectionArgs 条件文に「?」をつかった場合、?に代入する文字列
	 * @param sortOrder 並べ替え順番
	 * @return DB Cursorクエリ結果Cursorクラスのインスタンス
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			sqb.setTables("datainfotable");
			break;
		case DATA_INFO_ID:
			sqb.setTables("datainfotable");
			// For an item URI, the second path segment (the id after datainfo) becomes a WHERE
			// term, which SQLiteQueryBuilder ANDs with any caller selection.
			sqb.appendWhere(DataInfoColumns._ID + "=");
			sqb.appendWhere(uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = sqb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		
		if (c != null) {
			// setNotificationUri watches descendants too, so a cursor on the list URI also hears
			// the item URIs notified by insert.
			c.setNotificationUri(getContext().getContentResolver(),uri);
		}
		
		return c;
	}

	/**
	 * 指定IDの行の_idを現在の最大値+1に付け替えます。
	 * @param uri 指定するURI
	 * @param values キーと値のペアを持つContentValuesのインスタンス
	 * @param selection フィルタをかける条件文をWHERE以降に記述
	 * @param selectionArgs 条件文に「?」をつかった場合、?に代入する文字列
	 * @return 常に0
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			throw new IllegalArgumentException("Unknown URI " + uri);
    	// The named row gets _id equal to the current maximum plus 1; values and selection are not
    	// read. E.g. ids 3, 5 and 9 with URI datainfo/5 become 3, 9 and 10, moving that row to the
    	// top of the _id DESC order used by trimOldRows.
    	case DATA_INFO_ID:
    		// 指定行の_idを最大値+1にする
    		long flg = Long.parseLong(uri.getLastPathSegment());
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
    		// flg is a parsed long, so %d puts only digits into the statement.
    		String sql = String.format(
    				"update %s set %s=(select max(%s) from %s)+1 where %s=%d",
    				"datainfotable",
    				DataInfoColumns._ID,
    				DataInfoColumns._ID,
    				"datainfotable",
    				DataInfoColumns._ID,
    				flg
    				);
    		db.execSQL(sql);
    		
    		getContext().getContentResolver().notifyChange(DataInfoColumns.CONTENT_URI,null);
    		
    		break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		int delcount = 0;
		
		return delcount;
	}
	
	/**
	 * Keeps only the max newest rows of one type by _id. Rows are read newest first, and every row
	 * from position max onward is deleted; e.g. with max 19 and 25 rows, positions 19 to 24, the
	 * six oldest, are removed. Any exception is caught after closing the cursor, so the calling
	 * insert still proceeds.
	 */
	private void trimOldRows(SQLiteDatabase db, int type, int max) {
		// タイプごと上限設定
		Cursor c = null;
		try {
			c = db.query("datainfotable", new String[] {DataInfoColumns._ID, "filePath"}, "type = " + String.valueOf(type), null, null, null, DataInfoColumns._ID + " DESC");
			// When the count is at or below max, there is nothing to trim.
			if (c.getCount() > max) {
				if(c.moveToPosition(max)){
					do{
						long pid = c.getInt(c.getColumnIndexOrThrow(DataInfoColumns._ID));
						c.getString(c.getColumnIndexOrThrow("filePath"));
						db.delete("datainfotable", DataInfoColumns._ID + "=" + String.valueOf(pid), null);
					} while (c.moveToNext());
				}
				c.close();
			} else {
				c.close();
			}
		} catch (Exception e) {
			if (c!=null) c.close();
		}
	}
}
