/*
 * Shows an editable preview card for creating a user card: a name field filtered by
 * NameInputFilter and capped at 50 characters, a large image and a thumbnail. setData fills in the
 * name and either loads the picked image URI or falls back to a bundled placeholder bitmap. Taps
 * on the image go to a weakly held CardCreateListener set through setListener, and getText reads
 * back the typed name.
 */
package jp.lanlebex.card.ui.floatingcard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.view.NameInputFilter;

import imageloader.ImageLoader2;

import java.lang.ref.WeakReference;

import jp.lanlebex.jiriri.R;

public class ViewFloatingCardCreate extends FrameLayout implements View.OnClickListener {
    ViewFloatingCardImageView image;
    ImageView thumbnail;
    EditText nameEdit;

    /**
     * Weak reference to the CardCreateListener; it stays null until setListener runs, and taps are
     * ignored while it is null.
     */
    WeakReference listener;

    private Bitmap placeholderBitmap;

    public interface CardCreateListener {
        void onCardTapped(ViewFloatingCardCreate view);
    }

    public ViewFloatingCardCreate(Context context) {
        super(context);

        initViews();
    }

    public ViewFloatingCardCreate(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ViewFloatingCardCreate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_floating_card_create, this);

        if (isInEditMode()) return;

        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        image = (ViewFloatingCardImageView) findViewById(R.id.image);
        nameEdit = (EditText) findViewById(R.id.name);
        // The filters apply in array order: NameInputFilter first, then the 50-character cap.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new NameInputFilter();
        filters[1] = new InputFilter.LengthFilter(50);
        nameEdit.setFilters(filters);

        // The nonclickable view also gets this listener, but onClick only handles R.id.image, so
        // taps on that view are consumed with no effect.
        image.setOnClickListener(this);
        findViewById(R.id.nonclickable).setOnClickListener(this);

        // ForegroundColor (背景色に半透明の黒を重ねるだけ、のリソース)
        setForeground(getResources().getDrawable(R.drawable.clickable_darken_z));

        // Shadow
        setBackgroundResource(R.drawable.floatingcard_shadow);

        // Decoded once per view and reused whenever setData gets no image URI.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.usercard_placeholder1);
    }

    public String getText() {
        return nameEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image) {
            if (listener != null) {
                ((CardCreateListener) listener.get()).onCardTapped(this);
            }
        }
    }

    public void setData(Uri imageUri, String name, long frameColor, long backgroundColor) {
        nameEdit.setText(name);

        // With a URI, the thumbnail and the large image both load from the same string. Without
        // one, the thumbnail is hidden and the image is cleared first, because
        // setBitmapIfNotLoadedYet only acts when no bitmap is held.
        if (imageUri != null) {
            thumbnail.setVisibility(VISIBLE);
            ImageLoader2.getInstance(getContext()).load(thumbnail, null, imageUri.toString(), ImageLoader2.ImageType.TYPE_CARD_THUMB, false, null);
            image.setImageUrl(imageUri.toString());
        } else {
            thumbnail.setVisibility(GONE);
            image.clearBitmap();
            image.setBitmapIfNotLoadedYet(placeholderBitmap);
        }
        // The colours are applied on both branches, after the image source is chosen.
        image.setFrameAndBackgroundColor(frameColor, backgroundColor);
    }

    public void setListener(CardCreateListener listener) {
        this.listener = new WeakReference(listener);
    }

    public void setMatchParentMode() {
        image.setMatchParentMode();
    }
}
