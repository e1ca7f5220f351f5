/*
 * Shows one home card as a floating card: a header with the name and a bookmark toggle, a large
 * image with a thumbnail behind it, and either message and coupon counts or a service-ending
 * notice. initViews inflates the layout and caches the child views once per constructor. setData
 * repaints every child from a HomeCard and may run again on the same view. Taps on the whole card
 * or on either bookmark image go through onClick to a weakly held CardClickListener registered by
 * setListener. setVisibleHeight passes the given height, minus the header, down to the image view.
 */
package jp.lanlebex.card.ui.floatingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.HomeCard;
import app.card.HomeCardIdKt;

import imageloader.ImageLoader2;

import java.lang.ref.WeakReference;

import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.jiriri.R;

public class ViewFloatingCard extends FrameLayout implements View.OnClickListener {
    /**
     * Weak reference to the CardClickListener, so this view does not keep the listener alive;
     * onClick checks both the reference and its referent for null before calling.
     */
    private WeakReference listener;
    private ImageView thumbnail;
    private ViewFloatingCardImageView imageView;
    private TextView nameText, couponText, messageText, serviceFinText;
    private ImageView messageIcon;
    private ImageView couponIcon;
    private ImageView favoriteOnButton;
    private ImageView favoriteOffButton;

    private ImageView serviceFinIcon;

    /**
     * Header height in pixels, read once in initViews and subtracted in setVisibleHeight.
     */
    private int headerHeight;

    /**
     * The card last passed to setData; it is handed back to the listener and read by
     * getUniqueMasterId, so both need setData to have run first.
     */
    private HomeCard data;

    public interface CardClickListener {
        void onBookmarkClick(ViewFloatingCard card, HomeCard data);

        void onCardClick(ViewFloatingCard card, HomeCard data);
    }

    public ViewFloatingCard(Context context) {
        super(context);

        initViews();
    }

    public ViewFloatingCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ViewFloatingCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_floating_card, this);

        // In the layout editor only the inflated layout is shown; the lookups and resource
        // decoding below are skipped and the fields stay null.
        if (isInEditMode()) return;

        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        imageView = (ViewFloatingCardImageView) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.name);
        favoriteOnButton = (ImageView) findViewById(R.id.favoriteButttonOn);
        favoriteOffButton = (ImageView) findViewById(R.id.favoriteButttonOff);
        messageIcon = (ImageView) findViewById(R.id.messageIcon);
        messageText = (TextView) findViewById(R.id.messageText);
        couponIcon = (ImageView) findViewById(R.id.couponIcon);
        couponText = (TextView) findViewById(R.id.couponText);
        serviceFinText = (TextView) findViewById(R.id.serviceFin);
        serviceFinIcon = (ImageView) findViewById(R.id.serviceFinIcon);

        // Each view decodes its own bitmap and wraps it in its own BitmapDrawable, so the
        // setColorFilter calls in setData and showServiceFinStatus tint only this view's icons.
        Bitmap messageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.floatingcard_message, null);
        BitmapDrawable messageDrawable = new BitmapDrawable(getResources(), messageBitmap);
        messageIcon.setImageDrawable(messageDrawable);

        Bitmap couponBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.floatingcard_coupon, null);
        BitmapDrawable couponDrawable = new BitmapDrawable(getResources(), couponBitmap);
        couponIcon.setImageDrawable(couponDrawable);

        Bitmap ser30Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.warning_trans_small, null);
        BitmapDrawable ser30Drawable = new BitmapDrawable(getResources(), ser30Bitmap);
        serviceFinIcon.setImageDrawable(ser30Drawable);

        // ForegroundColor (背景色に半透明の黒を重ねるだけ、のリソース)
        setForeground(getResources().getDrawable(R.drawable.floating_card_darken_fg));

        // Shadow
        setBackgroundResource(R.drawable.floatingcard_shadow);

        // Every status view starts hidden; setData decides which ones to show.
        messageIcon.setVisibility(GONE);
        messageText.setVisibility(GONE);
        couponIcon.setVisibility(GONE);
        couponText.setVisibility(GONE);
        serviceFinText.setVisibility(GONE);
        serviceFinIcon.setVisibility(GONE);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.floatingcard_header_height);
    }

    /**
     * Shows the service-ending label and icon in the given colour at 70% opacity and limits the
     * name to one line; the caller sets the label text beforehand.
     */
    private void showServiceFinStatus(int color) {
        nameText.setMaxLines(1);

        serviceFinText.setVisibility(VISIBLE);
        serviceFinIcon.setVisibility(VISIBLE);
        serviceFinText.setTextColor(color);
        serviceFinText.setAlpha(0.7f);
        // SRC_ATOP keeps the icon's alpha shape and replaces its colours with the given colour.
        serviceFinIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        serviceFinIcon.setAlpha(0.7f);
    }

    /**
     * Combines the card type and card id of the current data through CardIdFactory, so it requires
     * setData to have run.
     */
    public long getUniqueMasterId() {
        return CardIdFactory.createUniqueMasterId(data.getCardType(), data.getCardId());
    }

    @Override
    public void onClick(View v) {
        // The card itself and both bookmark images share this handler, and the identity of the
        // tapped view picks the callback. Both bookmark images lead to onBookmarkClick, so the
        // listener gets no on/off hint beyond the bookmark flag in data.
        if (v == this) {
            if (listener != null) {
                CardClickListener lis = (CardClickListener) listener.get();
                if (lis != null) lis.onCardClick(this, data);
            }
        } else if (v == favoriteOnButton || v == favoriteOffButton) {
            if (listener != null) {
                CardClickListener lis = (CardClickListener) listener.get();
                if (lis != null) lis.onBookmarkClick(this, data);
            }
        }
    }

    public void setData(HomeCard data) {
        this.data = data;

        // The frame colour tints the name, the bookmark icons, the counts and the image border;
        // the background colour fills the header and the image background.
        int frameColor = data.getImagePrimaryColor();
        int backgroundColor = data.getImageBackgroundColor();
        nameText.setText(data.getName());

        nameText.setTextColor(frameColor);
        // The header shows the card's own background, which the name's colour is chosen against.
        ((View) nameText.getParent()).setBackgroundColor(backgroundColor);
        favoriteOnButton.setColorFilter(frameColor);
        favoriteOffButton.setColorFilter(frameColor);
        // INVISIBLE rather than GONE keeps the hidden image's space, so the header does not reflow
        // when the flag changes.
        if (data.getBookmarkFlag()) {
            favoriteOnButton.setVisibility(VISIBLE);
            favoriteOffButton.setVisibility(INVISIBLE);
        } else {
            favoriteOnButton.setVisibility(INVISIBLE);
            favoriteOffButton.setVisibility(VISIBLE);
        }

        imageView.setShopIdForDebug(HomeCardIdKt.toCardId(data));
        imageView.setFrameAndBackgroundColor(frameColor, backgroundColor);

        // The large image is started (or taken from the cache) before the thumbnail is looked at,
        // so setBitmapIfNotLoadedYet below only fills in the thumbnail when the large image has
        // not arrived yet.
        imageView.setImageUrl(data.getVisualContentsUrl());

        // A cached thumbnail is shown at once and also serves as the large image's placeholder;
        // otherwise it loads asynchronously and is offered as the placeholder only on RESULT_OK.
        Bitmap thumbBitmap = ImageLoader2.getInstance(getContext()).getCachedBitmap(data.getThumbnailUrl());
        if (thumbBitmap != null) {
            thumbnail.setImageBitmap(thumbBitmap);
            imageView.setBitmapIfNotLoadedYet(thumbBitmap);
        } else {
            ImageLoader2.getInstance(getContext()).load(thumbnail, null, data.getThumbnailUrl(), ImageLoader2.ImageType.TYPE_CARD_THUMB, false, new ImageLoader2.LoadCallback() {
                @Override
                public void onResult(ImageLoader2.ResultCode result, ImageLoader2.LoadingDrawable drawable) {
                    if (result == ImageLoader2.ResultCode.RESULT_OK) {
                        imageView.setBitmapIfNotLoadedYet(drawable.getBitmap());
                    }
                }
            });
        }

        // Every status view is reset because the view may be reused for another card; without
        // this, a previous card's counts or notice would stay visible.
        messageIcon.setVisibility(GONE);
        messageText.setVisibility(GONE);
        couponIcon.setVisibility(GONE);
        couponText.setVisibility(GONE);
        serviceFinText.setVisibility(GONE);
        serviceFinIcon.setVisibility(GONE);

        // Status and counts are shown only for card type 0; other types keep every status view
        // hidden, and the name keeps whatever max-lines value was last set.
        if (data.getCardType() == 0) {
            switch (data.getServiceStatus()) {
                case "CLOSE":
                    // CLOSE and the two TERMINATE statuses replace the counts with a notice. For
                    // example, SHOP_TERMINATE sets the service-end text, tints it in the frame
                    // colour and cuts the name to one line.
                    serviceFinText.setText("閉店");
                    showServiceFinStatus(frameColor);
                    break;
                case "GROUP_TERMINATE":
                case "SHOP_TERMINATE":
                    serviceFinText.setText("サービス終了");
                    showServiceFinStatus(frameColor);
                    break;
                default:
                    // Any other status allows a two-line name and shows each count only when it is
                    // above zero.
                    nameText.setMaxLines(2);

                    if (data.getNumMessage() > 0) {
                        messageIcon.setVisibility(VISIBLE);
                        messageText.setVisibility(VISIBLE);
                        messageIcon.getDrawable().setColorFilter(frameColor, PorterDuff.Mode.SRC_ATOP);
                        messageText.setTextColor(frameColor);
                        messageText.setText(String.valueOf(data.getNumMessage()));
                    }

                    if (data.getNumCoupon() > 0) {
                        couponIcon.setVisibility(VISIBLE);
                        couponText.setVisibility(VISIBLE);
                        couponIcon.getDrawable().setColorFilter(frameColor, PorterDuff.Mode.SRC_ATOP);
                        couponText.setTextColor(frameColor);
                        couponText.setText(String.valueOf(data.getNumCoupon()));
                    }
                    break;
            }
        }
    }

    /**
     * The listener is always stored, even when both kinds of click are disabled. Disabling also
     * calls setClickable(false), because setOnClickListener(null) does not clear the clickable
     * state.
     */
    public void setListener(CardClickListener listener, boolean enableClick, boolean enableBookmark) {
        this.listener = new WeakReference(listener);

        if (enableClick) {
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
            setClickable(false);
        }

        if (enableBookmark) {
            favoriteOnButton.setOnClickListener(this);
            favoriteOffButton.setOnClickListener(this);
        } else {
            favoriteOnButton.setOnClickListener(null);
            favoriteOffButton.setOnClickListener(null);
            favoriteOnButton.setClickable(false);
            favoriteOffButton.setClickable(false);
        }
    }

    public void setMatchParentMode() {
        imageView.setMatchParentMode();
    }

    /**
     * -1 means no limit and is passed through. Otherwise the header height is taken off, and a
     * result below zero also becomes -1. With a 48px header, 300 gives 252 for the image, while 30
     * gives -1, so the image falls back to its aspect-ratio height.
     */
    public void setVisibleHeight(int visibleHeight) {
        if (visibleHeight == -1) {
            imageView.setVisibleHeight(-1);
        } else {
            imageView.setVisibleHeight(visibleHeight - headerHeight >= 0 ? visibleHeight - headerHeight : -1);
        }
    }
}
