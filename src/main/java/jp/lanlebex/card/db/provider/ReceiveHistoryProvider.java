/*
 * Keeps a history of received items in one SQLite table behind a content provider with two read
 * views: the plain table and a view grouped by addedDate. Static builders turn a card id, coupon
 * id, text, image, file or vCard into ContentValues tagged with a numeric type, ready for insert.
 * For text, card and coupon entries, insert removes an earlier row with the same content before
 * adding the new one, so a repeat becomes the newest row. Delete works on the plain table only,
 * and update always throws. Delete and insert notify the content resolver so cursors registered by
 * query can reload.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;

import app.config.AppConfigKeys;

import java.io.ByteArrayOutputStream;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CouponId;

/**
 * 受信履歴データをDBに保存するクラスです。
 * 
 */
public class ReceiveHistoryProvider extends ContentProvider {
	/**
	 * データベースの管理用クラスです。
	 */
	public static class ReceiveHistoryDbHelper extends SQLiteOpenHelper {
		/**
		 * コンストラクタ
		 * @param context コンテキスト
		 */
		public ReceiveHistoryDbHelper(Context context) {
			// Version 5; upgrading from 3 or 4 runs the row deletions in onUpgrade without
			// changing the schema.
			super(context, "recvhistory_db", null, 5);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "";
			sql += "CREATE TABLE ";
			// Every column except thumb has a default, so rows from the builders below, which set
			// only some columns, read back 0 or the empty string in the columns they skip.
			sql += "historytable (type INTEGER DEFAULT 0, addedDate INTEGER DEFAULT 0, mimeType TEXT DEFAULT '', contentPath TEXT DEFAULT '', contentStr TEXT DEFAULT '', contentMasterId INTEGER DEFAULT 0, contentSerialId INTEGER DEFAULT 0, thumb BLOB, _id INTEGER PRIMARY KEY )";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is no break between the cases: from version 3 both type 2 and type 12 rows are
			// removed, and from version 4 only type 12 rows; other old versions change nothing.
			switch (oldVersion) {
				case 3:
					// type=2の履歴を削除
					db.delete("historytable", "type=2", null);
				case 4:
					// type=12の履歴を削除
					db.delete("historytable", "type=12", null);
			}
		}
	}
	
	/**  履歴テーブルのコンテントURIクラスです。 */
	public static abstract class ReceiveHistoryColumns implements BaseColumns {
		/** コンテントURIです。 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AppConfigKeys.keySecond + "/datainfo");
		/** グループ化されたコンテントURIです。*/
		public static final Uri CONTENT_GROUPED_URI = Uri.parse("content://" + AppConfigKeys.keySecond + "/datainfo/grouped");
	}
	
	/** 一覧URIのマッチコード */
	private static final int DATA_INFO = 1;
	/** グループ化URIのマッチコード */
	private static final int DATA_INFO_GROUPED = 2;
	/** データベース管理用クラス */
	private ReceiveHistoryDbHelper dbHelper;
	/** 受信履歴のcontent URIのUriマッチャー*/
	private static final UriMatcher uriMatcher;
	
	static {
		// Both patterns are fixed paths under the keySecond authority, and neither takes a row id.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AppConfigKeys.keySecond,
				"datainfo", DATA_INFO);
		uriMatcher.addURI(AppConfigKeys.keySecond,
				"datainfo/grouped", DATA_INFO_GROUPED);
	}
	
	/**
	 * コンストラクタ
	 */
	public ReceiveHistoryProvider() {

	}
	
	/**
	 * A card gets type 10 only when its id type is 0. For any other card type no type key is set,
	 * so the column default 0 applies and insert does not look for duplicates.
	 */
	public static ContentValues cardValues(CardId cardId, long isoDateTime) {
		ContentValues cv = new ContentValues();
		if (cardId.getType()==0) {
			cv.put("type", 10);
		}
		cv.put("addedDate", isoDateTime);
		cv.put("contentMasterId", cardId.getShopId());
		cv.put("contentSerialId", cardId.getSerialId());
		return cv;
	}
	
	/**
	 * Coupons use type 11 and store master and serial ids in the same columns as cards; insert
	 * treats types 10 and 11 the same way when removing repeats.
	 */
	public static ContentValues couponValues(CouponId couponId, long isoDateTime) {
		ContentValues cv = new ContentValues();
		cv.put("type", 11);
		cv.put("addedDate", isoDateTime);
		cv.put("contentMasterId", couponId.getMasterId());
		cv.put("contentSerialId", couponId.getSerialId());
		return cv;
	}
	
	/**
	 * Text is type 4 with a fixed text/plain mime type; insert matches repeats on type, mimeType
	 * and contentStr.
	 */
	public static ContentValues textValues(String textStr, long isoDateTime) {
		ContentValues cv = new ContentValues();
		cv.put("type", 4);
		cv.put("addedDate", isoDateTime);
		cv.put("mimeType", "text/plain");
		cv.put("contentStr", textStr);
		return cv;
	}
	
	/**
	 * Images are type 1, and the mime type is lowercased so stored values share one case; a null
	 * thumb leaves the thumb column unset.
	 */
	public static ContentValues imageValues(String mimetype, String filePath, Bitmap thumb, long isoDateTime) {
		ContentValues cv = new ContentValues();
		cv.put("type", 1);
		cv.put("addedDate", isoDateTime);
		cv.put("mimeType", mimetype.toLowerCase());
		cv.put("contentPath", filePath);
		if (thumb != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The thumbnail is stored as JPEG bytes at quality 85 in the thumb BLOB.
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			cv.put("thumb", out.toByteArray());
		}
		return cv;
	}
	
	/**
	 * Files are type 3, which has no case in insert, so each call adds a new row even for the same
	 * path.
	 */
	public static ContentValues fileValues(String mimetype, String filePath, long isoDateTime) {
		ContentValues cv = new ContentValues();
		cv.put("type", 3);
		cv.put("addedDate", isoDateTime);
		cv.put("mimeType", mimetype.toLowerCase());
		cv.put("contentPath", filePath);
		return cv;
	}
	
	/**
	 * vCards are type 2: they are counted as groupedVCardCount in the grouped query and deleted by
	 * the upgrade from version 3.
	 */
	public static ContentValues vcardValues(String filePath, long isoDateTime) {
		ContentValues cv = new ContentValues();
		cv.put("type", 2);
		cv.put("addedDate", isoDateTime);
		cv.put("mimeType", "text/x-vcard");
		cv.put("contentPath", filePath);
		return cv;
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
		// Only the plain table URI accepts deletes; the grouped view is rejected.
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			break;
		case DATA_INFO_GROUPED:
			throw new IllegalArgumentException("Unknown URI " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null selection removes the whole history.
		int delcount = db.delete("historytable",
					selection, selectionArgs);
		getContext().getContentResolver().notifyChange(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, null);
		return delcount;
	}

	/**
	 * 要求されたcontent URIのMIMEタイプを取得します。
	 * @param uri 指定するURI
	 * @return MIMEタイプ
	 */
	@Override
	public String getType(Uri uri) {
		// Both URIs report the same dir type because each returns a set of rows; the grouped one
		// is just aggregated.
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			return "vnd.android.cursor.dir/vnd.jp.lanlebex.jiriri.receivedatainfo";
		case DATA_INFO_GROUPED:
			return "vnd.android.cursor.dir/vnd.jp.lanlebex.jiriri.receivedatainfo";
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
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			break;
		case DATA_INFO_GROUPED:
			throw new IllegalArgumentException("Unknown URI " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// タイプ重複削除
		Integer typeValue = values.getAsInteger("type");
		// A missing type becomes 0, the same as the column default, and matches no case below, so
		// nothing is deleted first.
		int type = (typeValue != null) ? typeValue : 0;
		switch (type) {
			case 4:
				db.delete("historytable",
						String.format("%s=? AND %s=? AND %s=?", "type", "mimeType", "contentStr"), 
						new String[] {
								String.valueOf(type),
								values.getAsString("mimeType"),
								values.getAsString("contentStr")});
				break;
			// Cards and coupons count as the same entry when type, master id and serial id all
			// match; e.g. a second coupon with master 12 and serial 3 deletes the first row before
			// the new insert.
			case 10:
			case 11:
				db.delete("historytable",
						String.format("%s=? AND %s=? AND %s=?", "type", "contentMasterId", "contentSerialId"), 
						new String[] {
								String.valueOf(type),
								String.valueOf(values.getAsString("contentMasterId")),
								String.valueOf(values.getAsString("contentSerialId"))});
				break;
		}

		// The new row id is appended to the request URI, and that URI is notified; cursors on the
		// list URI hear it because they watch descendants.
		long cid = db.insert("historytable", null, values);
		Uri inserturi = Uri.withAppendedPath(uri, String.valueOf(cid));
		getContext().getContentResolver().notifyChange(inserturi,null);
		
		return inserturi;
	}
	
	/* (非 Javadoc)
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new ReceiveHistoryDbHelper(getContext());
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
		
		String groupby = null;
		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case DATA_INFO:
			sqb.setTables("historytable");
			break;
		// Rows sharing an addedDate collapse into one result row. The plain columns come from one
		// row of each group, while the aggregates count the group's rows, its type 1 images and
		// its type 2 vCards; e.g. three rows with one addedDate, two images and one vCard, give
		// groupedCount 3, groupedImageCount 2 and groupedVCardCount 1.
		case DATA_INFO_GROUPED:
			// addedDateごとにまとめ、件数を集計する
			groupby = "addedDate";
			
			// The default projection applies only when the caller passes none; a caller's own
			// projection replaces it, aggregates included, but the grouping still applies.
			if (projection == null) {
				projection = new String[] {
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
			}
			sqb.setTables("historytable");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// groupby stays null for the plain URI, so only the grouped URI aggregates rows.
		Cursor c = sqb.query(db, projection, selection, selectionArgs, groupby, null, sortOrder);
		
		if (c != null) {
			c.setNotificationUri(getContext().getContentResolver(),uri);
		}
		
		return c;
	}

	/**
	 * 更新は未対応のため、常に例外を送出します。
	 * @param uri 指定するURI
	 * @param values キーと値のペアを持つContentValuesのインスタンス
	 * @param selection フィルタをかける条件文をWHERE以降に記述
	 * @param selectionArgs 条件文に「?」をつかった場合、?に代入する文字列
	 * @return 戻りません
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new IllegalArgumentException("Unknown URI " + uri);
	}
	
}
