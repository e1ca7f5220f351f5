/*
 * Shows one calendar event as a row built from an inflated layout, and forwards the user's alarm,
 * edit and delete actions to a Listener2. setData stores a CalendarDate and redraws at once. The
 * redraw looks up a shop name and thumbnail URL, with a source that depends on the event type. It
 * shows the thumbnail from the bitmap cache or loads it in the background, then sets the label
 * texts, the mark icon and the alarm and popup-menu visibility. The event type codes 0 to 5 and
 * the subType drive every branch.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.util.Date;

import jp.lanlebex.card.alarm.AlarmEntry;
import jp.lanlebex.card.alarm.AlarmScheduler;
import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.db.DbQueryBuilder;
import jp.lanlebex.card.image.BitmapCacheManager;
import imageloader.CachedBitmap;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.jiriri.R;

public class ViewEvent extends FrameLayout implements PopupMenu.OnMenuItemClickListener {

    /**
     * Current event, null until setData is called. Both listener callbacks pass this field as it
     * is, so a click before setData reports null.
     */
    private CalendarDate event;

    private View root;
    private ImageView thumbnail, markIcon;
    private TextView shopName, title, dateTitle, dateText;
    private ViewAlarm alarmView;
    private View popupButton;

    /**
     * May be null. Alarm clicks are then dropped, and onMenuItemClick returns false.
     */
    private Listener2 listener;

    public interface Listener2 {
        void onAlarmChanged(ViewEvent v, CalendarDate event);
        void onEditEvent(ViewEvent v, CalendarDate event);
        void onDeleteEvent(ViewEvent v, CalendarDate event);
    }

    public ViewEvent(Context context) {
        super(context);
        initViews();
    }

    public ViewEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this. The layout is inflated with no parent, so the layout params of
     * its XML root are not applied; it is then added as the only child with default FrameLayout
     * params. The alarm id must resolve to a ViewAlarm or the cast throws.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_event, null, false);
        addView(v);
        root = v;

        thumbnail = (ImageView) v.findViewById(R.id.image);
        markIcon = (ImageView) v.findViewById(R.id.mark);
        shopName = (TextView) v.findViewById(R.id.shopName);
        title = (TextView) v.findViewById(R.id.title);
        dateTitle = (TextView) v.findViewById(R.id.dateTitle);
        dateText = (TextView) v.findViewById(R.id.date);

        alarmView = (ViewAlarm) v.findViewById(R.id.alarm);
        popupButton = v.findViewById(R.id.popup);

        // The targetType and targetId passed by the alarm view are ignored; the callback reports
        // whatever event is bound at click time.
        alarmView.setListener(new ViewAlarm.AlarmClickListener() {
            @Override
            public void onAlarmClick(ViewAlarm v, int targetType, long targetId) {
                if(listener != null) listener.onAlarmChanged(ViewEvent.this, event);
            }
        });
        // The menu is rebuilt on every click, so it reflects the event bound at that moment. Item
        // ids 0 (edit, only for type 5) and 1 (delete, always added) are the ids matched in
        // onMenuItemClick.
        popupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ポップアップメニュー
                PopupMenu popup = new PopupMenu(getContext(), popupButton);
                final Menu menu = popup.getMenu();
                // ユーザー登録の予定のみ編集可能
                if(event != null && event.type == 5) {
                    menu.add(0, 0, 0, R.string.cal_edit_event);
                }
                menu.add(0, 1, 0, R.string.cal_delete_event);

                popup.setOnMenuItemClickListener(ViewEvent.this);
                popup.show();
            }
        });
    }

    /**
     * Sets the selected state on the inflated root rather than on this FrameLayout, so selector
     * backgrounds in the layout respond to it.
     */
    public void setAsSelected(boolean b) {
        root.setSelected(b);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();

        if(listener != null) {
            if(itemId == 0) listener.onEditEvent(ViewEvent.this, event);
            else if(itemId == 1) listener.onDeleteEvent(ViewEvent.this, event);
            else if(itemId == 2) {
                // デバッグテスト
                long now =  new Date().getTime();
                AlarmEntry alarm = new AlarmEntry(1234L, event.targetId, event.targetSubId, now, now, true);
                alarm.setDisplayInfo(event.type, event.subType, "shopName dummy", "dummy title");
                AlarmScheduler.set(getContext(), alarm);
            }

            return true;
        }
        return false;
    }

    /**
     * Passing null leaves every child view showing the previous event's content, because
     * updateView returns early.
     */
    public void setData(CalendarDate date) {
        event = date;
        updateView();
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    /**
     * The shop lookup and thumbnail update run only when cardNumber is positive. Otherwise
     * shopNameStr stays empty and the thumbnail keeps whatever bitmap it last had.
     */
    private void updateView() {
        if(event == null) return;

        String shopNameStr = "";
        String imageUrl = "";
        if(event.cardNumber > 0L) {
            switch(event.type) {
                case 3: {
                    // クーポンの店舗情報を取得
                    String[] shopInfo = CardDatabase2.getCouponShopInfo(getContext(), CardIdFactory.create(event.cardKind, event.cardNumber), event.targetId);
                    shopNameStr = shopInfo[0];
                    imageUrl = shopInfo[1];
                    break;
                }

                case 4: {
                    // キャンペーンの店舗情報を取得
                    String[] shopInfo = CardDatabase2.getCampaignShopInfo(getContext(), CardIdFactory.create(event.cardKind, event.cardNumber), event.targetId);
                    shopNameStr = shopInfo[0];
                    imageUrl = shopInfo[1];
                    break;
                }

                default: {
                    // Covers types 0, 1, 2 and 5, and anything else. It reads the card's own row,
                    // selecting just the two columns used below.
                    DbQueryBuilder qb = DbQueryBuilder.forCard(CardIdFactory.create(event.cardKind, event.cardNumber));
                    qb.select(new String[] { "thumbnailUrl", "name" });
                    Cursor cursor = null;
                    try {
                        cursor = qb.query(getContext());
                        // If the row is missing, getString throws. The catch then leaves the
                        // shop name and image URL empty.
                        cursor.moveToFirst();
                        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUrl"));
                        shopNameStr = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    } catch(Exception e) {
                        imageUrl = "";
                        shopNameStr = "";
                    } finally {
                        // Runs on every path.
                        if(cursor != null) cursor.close();
                    }
                    break;
                }
            }

            //サムネイル画像
            if(!TextUtils.isEmpty(imageUrl)) {
                // The cache key comes from the URL. On a hit the bitmap is set synchronously and
                // no load starts.
                CachedBitmap cached = BitmapCacheManager.getInstance(getContext()).get(BitmapCacheManager.keyFor(imageUrl));
                if(cached != null) {
                    thumbnail.setImageBitmap(cached.bitmap);
                } else {
                    // On a cache miss the image is fetched in the background. The callback sets
                    // the bitmap only on RESULT_OK; on any other result the thumbnail is left
                    // unchanged.
                    ImageLoader.getInstance(getContext()).load(thumbnail, null, imageUrl, ImageLoader.ImageType.TYPE_CARD_THUMB, false, new ImageLoader.FetchCallback() {
                        @Override
                        public void onImageFetchDone(ImageLoader.FetchResult result, ImageLoader.FetchResponse response) {
                            //bitmap取得できた
                            if(result == ImageLoader.FetchResult.RESULT_OK) thumbnail.setImageBitmap(response.getBitmap());
                        }
                    });
                }
            } else {
                // An empty URL, including one from a failed lookup, clears the thumbnail.
                thumbnail.setImageBitmap(null);
            }
        }

        //タイプごとのテキスト
        switch(event.type) {
            case 0: {
                shopName.setText(shopNameStr);
                title.setText("");
                dateTitle.setText(R.string.cal_type_date_label_visit);
                dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                break;
            }

            case 1: {
                shopName.setText(shopNameStr);
                title.setText("");
                dateTitle.setText(R.string.cal_type_date_label_stamp_expire);
                dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                break;
            }

            case 2: {
                shopName.setText(shopNameStr);
                title.setText("");
                dateTitle.setText(R.string.cal_type_date_label_point_expire);
                dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                break;
            }

            case 3: {
                shopName.setText(shopNameStr);
                title.setText(event.itemTitle);
                dateTitle.setText(R.string.cal_type_date_label_coupon_expire);
                dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                break;
            }

            case 4: {
                shopName.setText(shopNameStr);
                title.setText(event.itemTitle);
                dateTitle.setText(R.string.cal_type_date_label_campaign);
                dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                break;
            }

            case 5: {
                // subType 1 gets the reservation label; every other subType gets the memo label.
                if(event.subType == 1) {
                    shopName.setText(shopNameStr);
                    title.setText(event.memo);
                    dateTitle.setText(R.string.cal_type_date_label_user_reservation);
                    dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                } else {
                    shopName.setText(shopNameStr);
                    title.setText(event.memo);
                    dateTitle.setText(R.string.cal_type_date_label_user_memo);
                    dateText.setText(DateFormatter.getInstance(getContext()).format(event));
                }
                break;
            }
        }

        //その他
        markIcon.setImageBitmap(DateFormatter.getInstance(getContext()).getMarkBitmap(event.type, event.subType));
        alarmView.bind(event);
        //スタンプ・ポイントはアラームとメニューを非表示
        switch(event.type) {
            case 1:
            case 2: {
                alarmView.setVisibility(GONE);
                popupButton.setVisibility(GONE);
                break;
            }
            case 5: {
                // INVISIBLE keeps the button's space in the layout, so rows with the menu disabled
                // line up with those that have it. GONE would let the other views shift.
                if(event.menuEnabled == true) {
                    popupButton.setVisibility(VISIBLE);
                } else {
                    popupButton.setVisibility(INVISIBLE);
                }
                break;
            }
            case 3: {
                popupButton.setVisibility(VISIBLE);
                break;
            }
            case 4: {
                popupButton.setVisibility(VISIBLE);
                break;
            }
            // Type 0 and any unknown type have no popup menu.
            default: popupButton.setVisibility(GONE);
        }
    }
}
