/*
 * Keeps a history of received items in one SQLite table and serves it through a ContentProvider.
 * The static build*Values helpers fill ContentValues with a type code, and insert uses that code
 * to delete an older duplicate before adding the new row. The plain URI reads, inserts and deletes
 * rows, while the grouped URI only reads and merges rows that share addedDate into one row with
 * counts. Inserts and deletes notify observers, and update always throws.
 */
package jp.lanlebex.card.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;

import java.io.ByteArrayOutputStream;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CouponId;

import up.p_2;

public class ReceiveHistoryProvider extends ContentProvider {

	/**
	 * Public URIs for clients: CONTENT_URI matches code 1 below and GROUPED_CONTENT_URI matches
	 * code 2.
	 */
	public static class HistoryContract implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://"+ p_2.c+"/datainfo");
		public static final Uri GROUPED_CONTENT_URI = Uri.parse("content://"+ p_2.c+"/datainfo/grouped");

	}

	/* テーブル名 */
	private static final String TABLE_NAME = "historytable";

	/* ContentProviderにアクセスするためのUri Matcher */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Every provider method switches on these codes: 1 is the plain table, 2 is the grouped
		// view.
		uriMatcher.addURI(p_2.c, "datainfo", 1);
		uriMatcher.addURI(p_2.c, "datainfo/grouped", 2);
	}


	public static class HistoryOpenHelper extends SQLiteOpenHelper {
		public HistoryOpenHelper(Context context) {
			// The schema version is 5; a stored lower version makes Android call onUpgrade with
			// it.
			super(context,"recvhistory_db",null,5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id INTEGER PRIMARY KEY aliases the rowid, so the id returned by insert equals _id.
			db.execSQL("CREATE TABLE "+ TABLE_NAME +" ("
					+ "type INTEGER DEFAULT 0, "
					+"addedDate INTEGER DEFAULT 0, "
					+ "mimeType TEXT DEFAULT '', "
					+ "contentPath TEXT DEFAULT '', "
					+ "contentStr TEXT DEFAULT '', "
					+ "contentMasterId INTEGER DEFAULT 0, "
					+ "contentSerialId INTEGER DEFAULT 0, "
					+ "thumb BLOB, "
					+ "_id INTEGER PRIMARY KEY "
					+ ")");
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The steps chain: from version 3, type 2 rows are deleted and oldVersion becomes 4,
			// so the next block also deletes type 12 rows. From version 4, only type 12 rows go,
			// and other old versions leave the table unchanged.
			if(oldVersion==3){
				//削除
				db.delete(TABLE_NAME, "type=2", null);
				oldVersion = 4;
			}
			if(oldVersion==4){
				//削除
				db.delete(TABLE_NAME, "type=12", null);
			}
		}
	}


	private HistoryOpenHelper dbHelper;


	@Override
	public boolean onCreate() {
		//DBヘルパーにアクセス
		dbHelper = new HistoryOpenHelper(getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		//URIのパターンが一致するか調べる
		int type = uriMatcher.match(uri);

		switch (type) {
		case 1:
			// A null selection deletes every row; the count is returned after observers of
			// CONTENT_URI are told.
			int deleteCount = dbHelper.getWritableDatabase().delete(TABLE_NAME, selection, selectionArgs);
			//ContentObserverに変化を通知
			getContext().getContentResolver().notifyChange(HistoryContract.CONTENT_URI, null);
			return deleteCount;
		case 2:
			throw new IllegalArgumentException("Unknown URI " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

	}

	@Override
	public String getType(Uri uri) {
		//URIのパターンが一致するか調べる
		int type = uriMatcher.match(uri);

		switch (type) {
		case 1:
		case 2:
			// Both URIs report the same directory MIME type.
			return "vnd.android.cursor.dir/vnd.jp.lanlebex.jiriri.receivedatainfo";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		//URIのパターンが一致するか調べる
		int type = uriMatcher.match(uri);

		switch (type) {
		case 1:
			break;
		case 2:
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//既に存在するコンテンツの重複登録禁止
		Integer typeValue = values.getAsInteger("type");
		int t = typeValue != null ? typeValue : 0;
		switch(t){
		case 4:
			//テキストの場合は、タイプとMIMEと内容が一致したとき古い方を削除する。
			String mime = values.getAsString("mimeType");
			String contentStr = values.getAsString("contentStr");
			// Example: inserting text "hi" deletes any row with type 4, mimeType text/plain and
			// contentStr "hi", so a repeated text keeps only the newest row.
			db.delete(TABLE_NAME, String.format("%s=? AND %s=? AND %s=?",
					"type",
					"mimeType",
					"contentStr"
					),
					new String[]{String.valueOf(t),mime,contentStr});
			break;
		case 10:
		case 11:
			//カードの場合は、タイプとマスターIDとシリアルIDが一致したとき古い方を削除する
			String mid = values.getAsString("contentMasterId");
			String sid = values.getAsString("contentSerialId");
			// Type is part of the key, so a card and a coupon with equal ids don't remove each
			// other. The ids are bound as text, and SQLite converts them to numbers when comparing
			// with INTEGER columns.
			db.delete(TABLE_NAME, String.format("%s=? AND %s=? AND %s=?",
					"type",
					"contentMasterId",
					"contentSerialId"
					),
					new String[]{String.valueOf(t),String.valueOf(mid),String.valueOf(sid)});
			break;
		}


		Uri item;
		//insert値の構築~~
		long id = db.insert(TABLE_NAME, null, values);
		// The new row id is appended to the request URI, for example .../datainfo/42, and that URI
		// is notified and returned.
		item = Uri.withAppendedPath(uri, String.valueOf(id));

		//ContentObserverに変化を通知
		getContext().getContentResolver().notifyChange(item, null);
		return item;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		//URIのパターンが一致するか調べる
		int type = uriMatcher.match(uri);
		String groupBy = null;

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (type) {
		case 1:
			qb.setTables(TABLE_NAME);
			break;
		case 2:
			// Besides the id and content columns, the default grouped projection adds per-group
			// totals. Example: three rows with one addedDate, two of type 1 and one of type 2,
			// give one row with groupedCount 3, groupedImageCount 2 and groupedVCardCount 1.
			if(projection==null)
				projection = new String[]{
					"_id",
					"type",
					"addedDate",
					"mimeType",
					"contentPath",
					"contentStr",
					"contentMasterId",
					"contentSerialId",
					"thumb",
					"COUNT(*) as groupedCount",
					"sum(case when type=1 then 1 else 0 end) as groupedImageCount",
					"sum(case when type=2 then 1 else 0 end) as groupedVCardCount"
				};
			qb.setTables(TABLE_NAME);
			// Rows saved with the same addedDate collapse into one result row.
			groupBy = "addedDate";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		Cursor c = qb.query(dbHelper.getWritableDatabase(),
				projection, selection, selectionArgs, groupBy, null, sortOrder);
		// The cursor watches the requested URI, so notifications on it tell its observers to
		// reload.
		if(c != null)
			c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	public static ContentValues buildFileValues(String mime,String filePath, long addedDate){
		ContentValues ret = new ContentValues();
		ret.put("type", 3);
		ret.put("addedDate", addedDate);
		// The MIME type is lowercased before storing; a null mime throws NullPointerException.
		ret.put("mimeType", mime.toLowerCase());
		ret.put("contentPath", filePath);
		return ret;
	}
	public static ContentValues buildImageValues(String mime,String filePath,Bitmap thumbImg, long addedDate){
		ContentValues ret = new ContentValues();
		ret.put("type", 1);
		ret.put("addedDate", addedDate);
		ret.put("mimeType", mime.toLowerCase());
		ret.put("contentPath", filePath);
	    if(thumbImg!=null){
	    	//bitmapをバイナリデータに変換する
	    	ByteArrayOutputStream st = new ByteArrayOutputStream();
			// The thumbnail is stored as JPEG bytes at quality 85; with no bitmap the thumb column
			// stays NULL.
			thumbImg.compress(Bitmap.CompressFormat.JPEG, 85, st);
			ret.put("thumb", st.toByteArray());
	    }
		return ret;
	}
	public static ContentValues buildCardValues(CardId card, long addedDate){
		ContentValues ret = new ContentValues();
		if(card.getType()==0)
			ret.put("type", 10);
		ret.put("addedDate", addedDate);
		// These two values form the master and serial key that insert uses to drop duplicates.
		ret.put("contentMasterId", card.w());
		ret.put("contentSerialId", card.x());
		return ret;
	}

	public static ContentValues buildCouponValues(CouponId coupon, long addedDate){
		ContentValues ret = new ContentValues();
		// Coupons share the card dedupe path, but type 11 keeps them apart from type 10 rows.
		ret.put("type", 11);
		ret.put("addedDate", addedDate);
		ret.put("contentMasterId", coupon.w());
		ret.put("contentSerialId", coupon.x());
		return ret;
	}
	public static ContentValues buildTextValues(String text, long addedDate){
		ContentValues ret = new ContentValues();
		ret.put("type", 4);
		ret.put("addedDate", addedDate);
		// The fixed text/plain MIME is part of the text dedupe key.
		ret.put("mimeType", "text/plain");
		ret.put("contentStr", text);
		return ret;
	}
	public static ContentValues buildVCardValues(String filePath, long addedDate){
		ContentValues ret = new ContentValues();
		// Type 2 rows are the ones counted in groupedVCardCount.
		ret.put("type", 2);
		ret.put("addedDate", addedDate);
		ret.put("mimeType", "text/x-vcard");
		ret.put("contentPath", filePath);
		return ret;
	}
}
