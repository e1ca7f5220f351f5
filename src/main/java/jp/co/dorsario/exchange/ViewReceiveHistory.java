/*
 * Renders one received-history entry as a list row and turns taps on it into typed callbacks.
 * setData reads a cursor row, which may be a grouped row carrying groupedCount columns, into
 * fields, settles the display type, and fills the thumbnail, icon, name, status and relative-date
 * views. For contact, card and coupon rows it also queries contacts or the card database. onClick
 * and onLongClick later switch on the same fields, so setData must run before taps carry
 * meaningful data. The optional checkbox reports changes only after setCheckable(true) has been
 * called with a listener.
 */
package jp.co.dorsario.exchange;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

import textlink.UrlDetector;

import jp.lanlebex.card.db.DbQueryBuilder;
import jp.lanlebex.card.db.provider.ReceiveHistoryProvider;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.sdk.data.CouponId;
import jp.lanlebex.jiriri.R;

import jp.lanlebex.card.db.CardDatabase2;

import dateformat.RelativeDateFormatter;

import imageloader.ContactPhotoLoader;
import imageloader.ImageLoader2;

/**
 * The row is its own click and long-click listener, and both handlers read only the state that the
 * last setData call left in the fields below.
 */
public class ViewReceiveHistory extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Names the nine columns that setData looks up with getColumnIndexOrThrow; a cursor lacking
	 * any of them makes setData stop early and leave the row as it was.
	 */
	static final String[] COLUMNS = { "_id", "type",
			"addedDate", "mimeType", "contentPath",
			"contentStr", "thumb", "contentMasterId",
			"contentSerialId" };

	/**
	 * Receives checkbox changes together with the row's history id.
	 */
	public static interface CheckedChangeListener {

		/**
		 * itemId is the _id read by the most recent setData call.
		 */
		void onItemChecked(ViewReceiveHistory view, long itemId, boolean checked);
	}

	/**
	 * onClick calls the Group-named variants, with path and MIME type, when groupCount is 1, and
	 * calls the variants taking only addedDate for groups of more than one.
	 */
	public static interface ItemActionListener {

		/**
		 * テキスト履歴タップ時
		 * 
		 * @param view
		 * @param contentStr
		 * @param itemId
		 * @param addedDate
		 */
		void onTextOpen(ViewReceiveHistory view, String contentStr,
				long itemId, long addedDate);

		/**
		 * テキスト(URL)履歴タップ時
		 * 
		 * @param view
		 * @param uri
		 * @param itemId
		 * @param addedDate
		 */
		void onUriOpen(ViewReceiveHistory view, Uri uri, long itemId,
				long addedDate);

		/**
		 * 画像グループ履歴タップ時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onPhotoOpen(ViewReceiveHistory view, long addedDate);

		/**
		 * 画像単体履歴タップ時
		 * 
		 * @param view
		 * @param mimeType
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onPhotoGroupOpen(ViewReceiveHistory view, String mimeType,
				String contentPath, long itemId, long addedDate);

		/**
		 * vCardグループ履歴タップ時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onVCardOpen(ViewReceiveHistory view, long addedDate);

		/**
		 * vCard単体履歴タップ時
		 * 
		 * @param view
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onVCardGroupOpen(ViewReceiveHistory view, String contentPath,
				long itemId, long addedDate);

		/**
		 * ファイルグループ履歴タップ時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onFileOpen(ViewReceiveHistory view, long addedDate);

		/**
		 * 単体ファイル履歴タップ時
		 * 
		 * @param view
		 * @param mimeType
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onFileGroupOpen(ViewReceiveHistory view, String mimeType,
				String contentPath, long itemId, long addedDate);

		/**
		 * カード履歴タップ時
		 * 
		 * @param view
		 * @param cardId
		 * @param addedDate
		 */
		void onCardOpen(ViewReceiveHistory view, CardId cardId, String cardName,
				long itemId, long addedDate);

		/**
		 * カード履歴ロングプレス時
		 * 
		 * @param view
		 * @param cardId
		 * @param cardName
		 * @param itemId
		 * @param addedDate
		 */
		void onCardLongPress(ViewReceiveHistory view, CardId cardId,
				String cardName, long itemId, long addedDate);

		/**
		 * クーポン履歴タップ時
		 * 
		 * @param view
		 * @param couponId
		 * @param itemId
		 * @param addedDate
		 */
		void onCouponOpen(ViewReceiveHistory view, CouponId couponId,
				long itemId, long addedDate);

		/**
		 * クーポン履歴ロングプレス時
		 * 
		 * @param view
		 * @param couponId
		 * @param itemId
		 * @param addedDate
		 */
		void onCouponLongPress(ViewReceiveHistory view, CouponId couponId,
				long itemId, long addedDate);

		/**
		 * テキスト履歴ロングプレス時
		 * 
		 * @param view
		 * @param contentStr
		 * @param itemId
		 * @param addedDate
		 */
		void onTextLongPress(ViewReceiveHistory view, String contentStr,
				long itemId, long addedDate);

		/**
		 * テキスト(URL)履歴ロングプレス時
		 * 
		 * @param view
		 * @param uri
		 * @param itemId
		 * @param addedDate
		 */
		void onUriLongPress(ViewReceiveHistory view, Uri uri, long itemId, long addedDate);

		/**
		 * 画像グループ履歴ロングプレス時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onPhotoLongPress(ViewReceiveHistory view, long addedDate);

		/**
		 * 画像単体履歴ロングプレス時
		 * 
		 * @param view
		 * @param mimeType
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onPhotoGroupLongPress(ViewReceiveHistory view, String mimeType,
				String contentPath, long itemId, long addedDate);

		/**
		 * vCardグループ履歴ロングプレス時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onVCardLongPress(ViewReceiveHistory view, long addedDate);

		/**
		 * vCard単体履歴ロングプレス時
		 * 
		 * @param view
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onVCardGroupLongPress(ViewReceiveHistory view,
				String contentPath, long itemId, long addedDate);

		/**
		 * ファイルグループ履歴ロングプレス時
		 * 
		 * @param view
		 * @param addedDate
		 */
		void onFileLongPress(ViewReceiveHistory view, long addedDate);

		/**
		 * 単体ファイル履歴ロングプレス時
		 * 
		 * @param view
		 * @param mimeType
		 * @param contentPath
		 * @param itemId
		 * @param addedDate
		 */
		void onFileGroupLongPress(ViewReceiveHistory view, String mimeType,
				String contentPath, long itemId, long addedDate);

	}

	/**
	 * Used once per constructor to inflate the row layout into this view.
	 */
	LayoutInflater inflater;
	ImageView thumbView;
	/**
	 * statusView shows a file size or a missing marker; setData hides it first on every call.
	 */
	TextView nameView, dateView, statusView;
	ImageView iconView;
	/**
	 * Hidden until setCheckable(true).
	 */
	CheckBox checkBox;

	/**
	 * itemId is the history row's _id; addedDate is passed with the current time in milliseconds
	 * to RelativeDateFormatter.
	 */
	long itemId, addedDate;
	/**
	 * Codes follow the switch labels: 1 photo, 2 vCard, 3 file, 4 text, 10 card, 11 coupon;
	 * setData may replace the stored code for grouped rows.
	 */
	int type;
	String mimeType, contentPath, contentStr;
	/**
	 * Together with contentSerialId, this builds a CardId (first argument 0) for card rows or a
	 * CouponId for coupon rows.
	 */
	int contentMasterId;
	long contentSerialId;
	/**
	 * Decoded only for photo rows.
	 */
	byte[] thumbBytes;

	/**
	 * groupCount is 1 for an ungrouped cursor; the image and vCard counts are read only from
	 * grouped cursors.
	 */
	int groupCount, groupImageCount, groupVCardCount;

	/**
	 * Non-null only for text rows in which a URL was found; this switches taps to the URI
	 * callbacks.
	 */
	Uri contentUri;

	/**
	 * Inflates the row layout into this view and then binds the child views; inflation must come
	 * first because initViews looks the children up by id.
	 */
	public ViewReceiveHistory(Context context) {
		super(context);
		checkable = false;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_receive_history_z, this);
		initViews();
	}

	/**
	 * Looks the name up in CardDatabase2 at call time and returns an empty string instead of null.
	 */
	private String getCardName(CardId cid) {
		String name = CardDatabase2.getCardName(getContext(), cid);
		return name == null ? "" : name;
	}

	/**
	 * Attaches the checkbox listener once here; setCheckable later only toggles visibility and the
	 * reporting gate.
	 */
	private void initViews() {
		thumbView = (ImageView) findViewById(R.id.image);
		nameView = (TextView) findViewById(R.id.name);
		iconView = (ImageView) findViewById(R.id.icon);
		dateView = (TextView) findViewById(R.id.date);
		statusView = (TextView) findViewById(R.id.status);
		checkBox = (CheckBox) findViewById(R.id.check);
		checkBox.setVisibility(View.GONE);

		setOnClickListener(this);
		setOnLongClickListener(this);

		checkBox.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * True for a single vCard row and for a grouped row made up only of vCards, since setData sets
	 * type 2 in both cases.
	 */
	public boolean isVCardGroup() {
		return this.type == 2;
	}

	/**
	 * Toggling fires checkedListener, which forwards the change only while the row is checkable.
	 */
	public void toggleChecked() {
		checkBox.toggle();
	}

	public String getContentFilePath() {
		return contentPath;
	}

	public String getContentMimeType() {
		return mimeType;
	}

	public long getItemId() {
		return this.itemId;
	}

	/**
	 * The checkable gate means setChecked or toggleChecked calls on a non-checkable row change the
	 * box silently.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (checkable && checkListener != null) {
				checkListener.onItemChecked(ViewReceiveHistory.this, itemId, isChecked);
			}
		}
	};

	/**
	 * Does nothing without a listener; types outside the listed cases, such as the default
	 * rendering in setData, are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (listener == null)
			return;
		switch (type) {
		case 3: // file
			// A groupCount of 1 means a single item, so its path and MIME type are passed; larger
			// groups are identified only by addedDate.
			if (groupCount == 1) {
				listener.onFileGroupOpen(this, mimeType, contentPath, itemId, addedDate);
			} else {
				listener.onFileOpen(this, addedDate);
			}
			break;
		case 4: // text
			// contentUri was filled by setData when UrlDetector found a URL in contentStr.
			if (contentUri != null) {
				listener.onUriOpen(this, contentUri, itemId, addedDate);
			} else {
				listener.onTextOpen(this, contentStr, itemId, addedDate);
			}
			break;
		case 1: // photo
			if (groupCount == 1) {
				listener.onPhotoGroupOpen(this, mimeType, contentPath, itemId, addedDate);
			} else {
				listener.onPhotoOpen(this, addedDate);
			}
			break;
		case 2: // vCard
			if (groupCount == 1) {
				listener.onVCardGroupOpen(this, contentPath, itemId, addedDate);
			} else {
				listener.onVCardOpen(this, addedDate);
			}
			break;
		case 10: // card
			// Built the same way as the card query in setData; the name is fetched again at tap
			// time.
			CardId cid = CardIdFactory.create(0,
					contentMasterId, contentSerialId);
			listener.onCardOpen(this, cid, getCardName(cid), itemId, addedDate);
			break;
		case 11: // coupon
			CouponId couponId = CouponId.create(contentMasterId, contentSerialId);
			listener.onCouponOpen(this, couponId, itemId, addedDate);
			break;
		}
	}

	/**
	 * While this is null, taps are ignored and onLongClick reports the press as unhandled.
	 */
	ItemActionListener listener = null;

	public void setListener(ItemActionListener l) {
		this.listener = l;
	}

	CheckedChangeListener checkListener = null;

	boolean checkable = false;

	/**
	 * Passing false hides the box and stops reports even if a listener is given.
	 */
	public void setCheckable(boolean enable, CheckedChangeListener l) {
		checkable = enable;
		checkListener = l;
		checkBox.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * CompoundButton notifies its listener only when the state actually changes, so setting the
	 * current value reports nothing.
	 */
	public void setChecked(boolean v) {
		checkBox.setChecked(v);
	}

	/**
	 * checkExists chooses between showing a missing marker and deleting the history row when a
	 * card or coupon is gone; cardPlaceHolder is shown while card images load or when they have no
	 * URL. Any exception ends the call quietly, possibly leaving the views partly updated.
	 */
	public void setData(Cursor c, boolean checkExists,
			Bitmap cardPlaceHolder) {
		try {
			// The required columns use getColumnIndexOrThrow, so a cursor lacking one throws here
			// before any view is touched.
			int colId = c.getColumnIndexOrThrow("_id");
			int colType = c.getColumnIndexOrThrow("type");
			int colAddedDate = c.getColumnIndexOrThrow("addedDate");
			int colMimeType = c.getColumnIndexOrThrow("mimeType");
			int colContentPath = c.getColumnIndexOrThrow("contentPath");
			int colContentStr = c.getColumnIndexOrThrow("contentStr");
			int colContentMasterId = c.getColumnIndexOrThrow("contentMasterId");
			int colContentSerialId = c.getColumnIndexOrThrow("contentSerialId");

			itemId = c.getLong(colId);
			type = c.getInt(colType);
			addedDate = c.getLong(colAddedDate);
			mimeType = c.getString(colMimeType);
			contentPath = c.getString(colContentPath);
			contentStr = c.getString(colContentStr);
			contentMasterId = c.getInt(colContentMasterId);
			contentSerialId = c.getLong(colContentSerialId);

			thumbBytes = c.getBlob(c.getColumnIndexOrThrow(
					"thumb"));

			// getColumnIndex returns -1 when the column is absent, which is how an ungrouped
			// cursor is recognised.
			int groupCountIndex = c.getColumnIndex("groupedCount");
			if (groupCountIndex >= 0) {
				// グルーピングされたカーソルの場合
				groupCount = c.getInt(groupCountIndex);
				groupImageCount = c.getInt(c.getColumnIndex("groupedImageCount"));
				groupVCardCount = c.getInt(c.getColumnIndex("groupedVCardCount"));

				// Example: counts 3, 3, 0 give photo (1); counts 3, 1, 2 give file (3); counts 1,
				// 0, 0 keep the row's own type, so a single text row stays type 4.
				if (groupCount == groupImageCount) {
					type = 1;
				} else if (groupCount == groupVCardCount) {
					type = 2;
				} else if (groupCount != 1) {
					type = 3;
				}
			} else {
				// グルーピングされたカーソルではない場合
				groupCount = 1;
			}

			Bitmap back = null;

			// Cleared on each call so a reused row does not keep the previous entry's URL.
			contentUri = null;

			// The File is used only for single photo and file rows, to show the name and size.
			File f = new File(contentPath);
			Cursor tempCursor = null;

			// Hidden by default; only single photo, file and failed-contact rows show it again.
			statusView.setVisibility(View.GONE);

			// Reset because the photo case switches to CENTER_CROP and the view may be reused for
			// another type.
			thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);


			switch (type) {
			case 1: // photo
				// A missing or undecodable thumbnail leaves back null, so the generic photo
				// drawable is shown.
				if (thumbBytes != null) {
					back = BitmapFactory.decodeByteArray(thumbBytes, 0,
							thumbBytes.length);
				}
				if (back != null) {
					thumbView.setImageBitmap(back);
				} else {
					thumbView.setImageResource(R.drawable.history_photo);
				}

				thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				iconView.setImageResource(R.drawable.mini_photo);
				// A single photo shows its file name and either its size or a missing-file
				// message.
				if (groupCount == 1) {
					nameView.setText(f.getName());
					statusView.setVisibility(View.VISIBLE);
					if (!f.exists()) {
						statusView.setText(R.string.receivehistory_file_missing);
					} else {
						statusView
								.setText(Formatter.formatShortFileSize(getContext(), f.length()));
					}
				} else {
					// Groups show only the count.
					nameView.setText(String.format("%s枚の写真", groupCount));
				}
				break;
			case 2: // vCard
				thumbView.setImageResource(R.drawable.history_vcard);
				iconView.setImageResource(R.drawable.mini_vcard);
				if (groupCount == 1) {
					// INVISIBLE keeps the status line's space so single contact rows align with
					// file rows.
					statusView.setVisibility(View.INVISIBLE);
					try {
						ContentResolver cr = getContext().getContentResolver();
						// For vCard rows contentPath holds a contact lookup URI. A missing contact
						// or an empty result throws at getString and falls into the catch, which
						// shows the contact-missing message.
						Uri lookupUri = ContactsContract.Contacts.lookupContact(cr,
								Uri.parse(contentPath));
						tempCursor = cr.query(lookupUri, new String[] {
								ContactsContract.Contacts.DISPLAY_NAME,
								ContactsContract.Contacts.PHOTO_THUMBNAIL_URI }, null, null, null);
						tempCursor.moveToFirst();
						String lname = tempCursor.getString(0);
						if (TextUtils.isEmpty(lname)) {
							nameView.setText(R.string.receivehistory_contact_no_name);
						} else {
							nameView.setText(lname);
						}
						// Column 1 is the photo thumbnail URI requested above.
						ContactPhotoLoader.load(getContext(), thumbView,
								tempCursor.getString(1));
					} catch (Exception e) {
						nameView.setText("");
						statusView.setVisibility(View.VISIBLE);
						statusView.setText(R.string.receivehistory_contact_missing);
					} finally {
						// The cursor is closed whether or not the lookup succeeded; close errors
						// are ignored.
						if (tempCursor != null) {
							try {
								tempCursor.close();
							} catch (Exception e) {
							}
						}
					}
				} else {
					nameView.setText(String.format("%s件の連絡先", groupCount));
				}
				break;
			case 3: // file
				thumbView.setImageResource(R.drawable.history_file);
				iconView.setImageResource(R.drawable.mini_file);
				if (groupCount == 1) {
					nameView.setText(f.getName());
					statusView.setVisibility(View.VISIBLE);
					if (!f.exists()) {
						statusView.setText(R.string.receivehistory_file_missing);
					} else {
						statusView
								.setText(Formatter.formatShortFileSize(getContext(), f.length()));
					}
				} else {
					nameView.setText(String.format("%s個のファイル", groupCount));
				}
				break;
			case 4: // text
				// When a URL is found, contentUri is set, which switches the icons and makes taps
				// call the URI callbacks instead of the text ones.
				UrlDetector jb = new UrlDetector(contentStr);
				String url = jb.find();
				if (url != null) {
					contentUri = Uri.parse(url);
					thumbView.setImageResource(R.drawable.history_url);
					iconView.setImageResource(R.drawable.mini_url);
				} else {
					thumbView.setImageResource(R.drawable.history_text);
					iconView.setImageResource(R.drawable.mini_text);
				}
				nameView.setText(contentStr);
				break;
			case 10: // card
				iconView.setImageResource(R.drawable.mini_card);
				nameView.setText("");
				// Queries the card's name and thumbnail URL using the same CardId that onClick
				// builds.
				DbQueryBuilder q = DbQueryBuilder.forCard(
						CardIdFactory.create(0, contentMasterId, contentSerialId)
						);
				q.select(new String[]{
						"name",
						"thumbnailUrl"
				});
				try {
					tempCursor = q.query(getContext());
					// A null cursor leaves an empty thumbnail and a blank name.
					if (tempCursor == null) {
						thumbView.setImageBitmap(null);
					} else {
						tempCursor.moveToFirst();
						// No row means the card is gone: with checkExists a missing marker is
						// shown; otherwise this history row is deleted by _id, for example itemId
						// 42 gives the selection _id=42.
						if (tempCursor.isAfterLast()) {
							if (checkExists) {
								thumbView.setImageResource(R.drawable.blank_card_small);
								nameView.setText(R.string.receivehistory_card_missing);
							} else {
								getContext().getContentResolver().delete(
										ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
										String.format("%s=%d", "_id", itemId), null);
								thumbView.setImageBitmap(null);
							}
						} else {
							nameView.setText(tempCursor.getString(tempCursor.getColumnIndexOrThrow("name")));
							String thumbUrl = tempCursor.getString(tempCursor.getColumnIndexOrThrow("thumbnailUrl"));
							// Without a thumbnail URL the placeholder stays; otherwise
							// ImageLoader2 shows the placeholder until the image arrives.
							if (TextUtils.isEmpty(thumbUrl)) {
								thumbView.setImageBitmap(cardPlaceHolder);
							} else {
								ImageLoader2.getInstance(
										getContext()).load(
										thumbView, cardPlaceHolder,
												thumbUrl,
												ImageLoader2.ImageType.TYPE_CARD_THUMB, false, null
												);
							}
						}
					}
				} finally {
					if (tempCursor != null) {
						tempCursor.close();
					}
					// Nulling it keeps later code from seeing a closed cursor.
					tempCursor = null;
				}

				break;
			// Coupon rows need two queries: the coupon itself for its name and group flag, then
			// the cards behind the coupon master for the image.
			case 11: // coupon
				thumbView.setImageBitmap(null);
				iconView.setImageResource(R.drawable.mini_coupon);
				nameView.setText("");
				DbQueryBuilder cpq = DbQueryBuilder.forCoupon(contentSerialId);
				cpq.select(new String[]{
						"name",
						"useGroupFlag",
						"groupLabel"
				});
				boolean useGroup;
				try {
					tempCursor = cpq.query(getContext());
					tempCursor.moveToFirst();
					// A missing coupon is handled like a missing card. The break leaves the switch
					// after finally closes the cursor, so the image query is skipped but the date
					// is still set.
					if (tempCursor.isAfterLast()) {
						if (checkExists) {
							thumbView.setImageResource(R.drawable.blank_card_small);
							nameView.setText(R.string.receivehistory_card_missing);
						} else {
							getContext().getContentResolver().delete(
									ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
									String.format("%s=%d", "_id", itemId), null);
						}
						break;
					}
					nameView.setText(tempCursor.getString(tempCursor.getColumnIndexOrThrow("name")));
					// Only a flag of exactly 1 selects the group image.
					useGroup = tempCursor.getInt(
							tempCursor.getColumnIndexOrThrow("useGroupFlag")) == 1;
				} catch (Exception e) {
					// A failed coupon query is logged and the image query is skipped.
					Log.i("zee", e.toString());
					break;
				} finally {
					if (tempCursor != null) {
						tempCursor.close();
					}
				}
				// Nulled so that, if the next query throws, finally does not close the already
				// closed coupon cursor again.
				tempCursor = null;
				// Only the first card row returned is used for the image.
				DbQueryBuilder cuq = DbQueryBuilder.forCouponCards(contentMasterId);
				cuq.select(new String[]{
						"cardId",
						"shopCardSerialId",
						"thumbnailUrl",
						"groupImageUrl"
				});
				try {
					tempCursor = cuq.query(getContext());
					if (tempCursor != null) {
						tempCursor.moveToFirst();
						// No cards for the coupon gets the same missing-or-delete handling as a
						// missing coupon.
						if (tempCursor.isAfterLast()) {
							if (checkExists) {
								thumbView.setImageResource(R.drawable.blank_card_small);
								nameView.setText(R.string.receivehistory_card_missing);
							} else {
								getContext().getContentResolver()
										.delete(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
												String.format("%s=%d", "_id", itemId),
												null);
							}
						} else {
							// The group image URL is used when the coupon uses groups, otherwise
							// the first card's thumbnail.
							if (useGroup) {
								String groupThumbUrl = tempCursor.getString(tempCursor
										.getColumnIndexOrThrow("groupImageUrl"));
								ImageLoader2.getInstance(getContext())
										.load(thumbView, cardPlaceHolder,
												groupThumbUrl,
												ImageLoader2.ImageType.TYPE_CARD_THUMB, false, null);
							} else {
								String thumbUrl = tempCursor.getString(tempCursor
										.getColumnIndexOrThrow("thumbnailUrl"));
								ImageLoader2.getInstance(getContext()).load(
										thumbView,
										cardPlaceHolder,
										thumbUrl,
										ImageLoader2.ImageType.TYPE_CARD_THUMB, false, null);
							}
						}
					}
				} catch (Exception e) {
					Log.i("zee", e.toString());
				} finally {
					if (tempCursor != null) {
						tempCursor.close();
					}
				}
				break;
			// An unknown type shows its text with the file icon; taps on such a row reach no
			// callback because both handlers lack a default case.
			default:
				thumbView.setImageBitmap(null);
				iconView.setImageResource(R.drawable.mini_file);

				nameView.setText(contentStr);
				break;
			}
			// The date label is relative to the moment setData runs and is not refreshed
			// afterwards.
			Date now = new Date();
			String dateStr = RelativeDateFormatter.format(getContext(), now.getTime(), addedDate);
			dateView.setText(dateStr);
		} catch (Exception e) {
			// a row that cannot be read leaves the view as it is
		}
	}

	/**
	 * Returns true whenever a listener is set, even for unlisted types, which marks the press as
	 * consumed so no click follows; without a listener it returns false.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (listener == null)
			return false;
		switch (type) {
		case 3: // file
			if (groupCount == 1) {
				listener.onFileGroupLongPress(this, mimeType, contentPath, itemId, addedDate);
			} else {
				listener.onFileLongPress(this, addedDate);
			}
			break;
		case 4: // text
			if (contentUri != null) {
				listener.onUriLongPress(this, contentUri, itemId, addedDate);
			} else {
				listener.onTextLongPress(this, contentStr, itemId, addedDate);
			}
			break;
		case 1: // photo
			if (groupCount == 1) {
				listener.onPhotoGroupLongPress(this, mimeType, contentPath, itemId, addedDate);
			} else {
				listener.onPhotoLongPress(this, addedDate);
			}
			break;
		case 2: // vCard
			if (groupCount == 1) {
				listener.onVCardGroupLongPress(this, contentPath, itemId, addedDate);
			} else {
				listener.onVCardLongPress(this, addedDate);
			}
			break;
		case 10: // card
			CardId cid = CardIdFactory.create(0,
					contentMasterId, contentSerialId);
			listener.onCardLongPress(this, cid, getCardName(cid), itemId, addedDate);
			break;
		case 11: // coupon
			CouponId couponId = CouponId.create(contentMasterId, contentSerialId);
			listener.onCouponLongPress(this, couponId, itemId, addedDate);
			break;
		}
		return true;
	}

	/**
	 * Used when the row is inflated from XML; it builds the same children as the other
	 * constructor, and checkable keeps its field default of false.
	 */
	public ViewReceiveHistory(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_receive_history_z, this);
		initViews();
	}

}
