/*
 * Builds the screen that creates a new shop card or edits an existing one, chosen by whether the
 * "shopId" argument holds a CardId. Edit mode loads the record and its sub-images from the content
 * provider in onCreate, while newInstanceWithDetails prefills the fields of a new card directly.
 * The main image goes camera or gallery, then CropActivity, then colour extraction; sub-images are
 * scaled and written to a local JPEG on a background task, one row per image in imageList. While
 * the view exists, those rows' tags are the sub-image list, and collectSubImages reads them back
 * for saving, state saving and the draft result set in onPause. Saving hands a CardData to
 * ActivityComm with request code 3 and reacts to its result.
 */
package jp.lanlebex.card.ui.cardcreate;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.sst.gallery3d.filtershow.crop.CropActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.dorsario.exchange.provider.FileProviderUtil;
import app.logging.Logger;
import jp.lanlebex.card.bitmap.BitmapLoader;
import jp.lanlebex.card.db.CardTable;
import jp.lanlebex.card.db.DbQueryBuilder;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.Card;
import jp.lanlebex.card.sdk.data.CardData;
import jp.lanlebex.card.sdk.data.PhotoEntry;
import jp.lanlebex.card.ui.ActivityComm;
import jp.lanlebex.card.ui.FileUtil;
import jp.lanlebex.card.ui.FragChooserDialog;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.input.TextInputFilter;
import jp.lanlebex.card.ui.navigation.NavigationHelper;
import jp.lanlebex.card.ui.widgets.HorizontalDraggableLinearLayout;
import jp.lanlebex.card.util.BitmapConverter;
import jp.lanlebex.jiriri.AppUtil;
import jp.lanlebex.jiriri.R;
import jp.lanlebex.jiriri.ZErr;
import org.michaelevans.colorart.library.ColorArt;

/**
 * お店が登録済みの場合 shopId がセットされる
 */
public class FragShopCreate extends Fragment implements View.OnClickListener, FragMapLocator.LocationPicker {

    /**
     * Kept from onCreateView so that rows can be inflated later by addPendingImageView and
     * addSubImageView; both need a view to have been created first.
     */
    LayoutInflater inflater;

    private ImageView thumbImage;
    private View thumbEmptyView;
    private EditText nameEdit;
    private View mapButton;
    private TextView addressText;
    private View clearAddressButton;
    private EditText phoneEdit;
    private EditText memoEdit;
    private FrameLayout memoContainer;
    private LinearLayout itemsContainer;
    private LinearLayout contentsContainer;
    private HorizontalScrollView imageListScroll;
    private HorizontalDraggableLinearLayout imageList;
    private View addImageButton;
    private View saveButton;
    private TextView saveText;
    private ScrollView contentsScroll;

    /**
     * Output file handed to the camera app; kept across recreation as an absolute path so the
     * capture result can still find it.
     */
    private File capturedFile;
    /**
     * Output file handed to CropActivity; the REQ_CROP branch reads it when the crop result
     * carries no data Uri.
     */
    private File croppedFile;

    /**
     * Null in create mode, because newInstanceWithDetails stores a null CardId; both factories set
     * the arguments Bundle, so getArguments() is not null here.
     */
    private CardId getShopId() {
        return getArguments().getParcelable("shopId");
    }

    private String shopName;
    private String tel;
    private String address;
    private String freeSpace;
    private Uri cardImageUri;
    private LatLng location;
    /**
     * Colours are kept as longs holding an unsigned 32-bit ARGB value, as produced by the mask in
     * extractColorsFromImage.
     */
    private long backgroundColor;
    private long secondaryColor;
    private long primaryColor;
    private long detailColor;

    boolean resumed = false;

    /**
     * Factory for edit mode; onCreate sees the non-null CardId and loads the stored record.
     */
    static FragShopCreate newInstance(CardId shopId) {
        FragShopCreate f = new FragShopCreate();
        Bundle args = new Bundle();
        args.putParcelable("shopId", shopId);
        f.setArguments(args);
        return f;
    }

    /**
     * Factory for create mode with prefilled values; they are set on the instance rather than in
     * the arguments, so only the values that onSaveInstanceState writes, or that the EditTexts
     * keep in their own view state, come back after recreation.
     */
    static FragShopCreate newInstanceWithDetails(Uri cardImageUri, String shopName, String tel, String address, String freeSpace, LatLng location, ArrayList<CardCreateItem> subImageList, long backgroundColor, long primaryColor, long secondaryColor, long detailColor) {
        FragShopCreate f = new FragShopCreate();
        Bundle args = new Bundle();
        args.putParcelable("shopId", null); // CardId は null
        f.setArguments(args);

        f.cardImageUri = cardImageUri;
        f.shopName = shopName;
        f.tel = tel;
        f.address = address;
        f.freeSpace = freeSpace;
        f.location = location;
        // A null list keeps the initial empty ArrayList, so subImages stays non-null.
        if (subImageList != null) {
            f.subImages = subImageList;
        }
        f.backgroundColor = backgroundColor;
        f.primaryColor = primaryColor;
        f.secondaryColor = secondaryColor;
        f.detailColor = detailColor;

        return f;
    }

    /**
     * Holds the sub-images only while no view exists: before the first view is built and between
     * onDestroyView and the next onViewStateRestored. While the view is shown, the row tags in
     * imageList are the real list.
     */
    private ArrayList<CardCreateItem> subImages = new ArrayList<>();
    /**
     * Source Uri of the sub-image currently being scaled; stored in the Bundle so the scaling can
     * be restarted after recreation, and cleared in onPostExecute.
     */
    private Uri subImageInProgress = null;
    /**
     * True from the start of addSubImageFromUri until its onPostExecute, so onViewStateRestored
     * does not start a second task for the same image.
     */
    private boolean subImageScaling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // On recreation the fields come from the Bundle and the database is not queried again;
        // name, phone and memo are not in the Bundle and come back through the EditTexts' own view
        // state.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("capturedFile") != null) {
                capturedFile = new File(savedInstanceState.getString("capturedFile"));
            }

            if (savedInstanceState.getString("croppedFile") != null) {
                croppedFile = new File(savedInstanceState.getString("croppedFile"));
            }

            this.cardImageUri = savedInstanceState.getParcelable("cardImageUri");

            // The flag separates "no location" from a real (0,0) point, since getDouble would
            // return 0.0 for a missing key either way.
            if (savedInstanceState.getBoolean("hasLatLng", false)) {
                location = new LatLng(savedInstanceState.getDouble("lat", 0.0), savedInstanceState.getDouble("lon", 0.0));
            }

            address = savedInstanceState.getString("address");
            primaryColor = savedInstanceState.getLong("primary");
            backgroundColor = savedInstanceState.getLong("background");
            secondaryColor = savedInstanceState.getLong("secondary");
            detailColor = savedInstanceState.getLong("detailColor");
            // This list was written by collectSubImages in onSaveInstanceState, so it already
            // carries the memos typed into each row.
            subImages = (ArrayList<CardCreateItem>) savedInstanceState.getSerializable("subImageList");

            subImageInProgress = savedInstanceState.getParcelable("subImageInProgress");

        } else {
            // A fresh create-mode fragment keeps whatever newInstanceWithDetails set; only edit
            // mode reads the database.
            CardId shopId = getShopId();
            if (shopId != null) {
                loadShopFromDb(shopId);
            }
        }
    }

    /**
     * Runs two synchronous queries on the calling thread: the card row, then its sub-images. An
     * exception in either block skips the rest of that block and keeps whatever fields were
     * already assigned.
     */
    private void loadShopFromDb(CardId shopId) {
        {
            final String[] proj = {
                    "name",
                    "visualContentsUrl",
                    "address",
                    "lat",
                    "lon",
                    "tel",
                    "freeSpace",
                    "backgroundColor",
                    "primaryColor",
                    "secondaryColor",
                    "detailColor",
                    "cardId",
                    "shopCardSerialId",
                    "cardType",
                    "ownerType",
            };

            Cursor c = null;
            try {
                // Locale.US keeps the digits ASCII in the selection; with cardId 12 and serial 3
                // it reads "cardId=12 AND shopCardSerialId=3 AND cardType=1 AND ownerType=0".
                c = getActivity().getContentResolver().query(CardTable.CONTENT_URI, proj,
                        String.format(Locale.US, "%s=%d AND %s=%d AND %s=%d AND %s=%d",
                                "cardId",
                                shopId.getCardId(),
                                "shopCardSerialId",
                                shopId.getShopCardSerialId(),
                                "cardType",
                                1,
                                "ownerType",
                                0
                        ), null, null);

                // Only the first matching row is read.
                c.moveToFirst();
                shopName = c.getString(c.getColumnIndexOrThrow("name"));
                double lat = c.getDouble(c.getColumnIndexOrThrow("lat"));
                double lon = c.getDouble(c.getColumnIndexOrThrow("lon"));
                // A stored (0.0, 0.0) pair means no location; lat 35.0 with lon 0.0 still yields a
                // LatLng, because both must be zero.
                if (lat == 0.0 && lon == 0.0) {
                    location = null;
                } else {
                    location = new LatLng(lat, lon);
                }
                address = c.getString(c.getColumnIndexOrThrow("address"));
                // An empty address becomes null, so updateAddressView and the save path see a
                // single "no address" value.
                if (TextUtils.isEmpty(address)) {
                    address = null;
                }
                tel = c.getString(c.getColumnIndexOrThrow("tel"));
                freeSpace = c.getString(c.getColumnIndexOrThrow("freeSpace"));
                // A NULL column means no card image, which onCreateView shows as the empty
                // placeholder.
                cardImageUri = c.isNull(c.getColumnIndexOrThrow("visualContentsUrl")) ? null : Uri.parse(c.getString(c.getColumnIndexOrThrow("visualContentsUrl")));
                backgroundColor = c.getLong(c.getColumnIndexOrThrow("backgroundColor"));
                primaryColor = c.getLong(c.getColumnIndexOrThrow("primaryColor"));
                secondaryColor = c.getLong(c.getColumnIndexOrThrow("secondaryColor"));
                detailColor = c.getLong(c.getColumnIndexOrThrow("detailColor"));
            } catch (Exception ignore) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        {
            // Sub-images are appended to subImages in cursor order, and that order becomes the row
            // order in onViewStateRestored.
            DbQueryBuilder builder = DbQueryBuilder.Factory.forSubImages(shopId);
            builder.select(new String[] {
                    "imageUrl",
                    "thumbnailUrl",
                    "memo",
            });

            Cursor c = null;
            try {
                c = builder.query(getActivity());
                c.moveToFirst();
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // does not run.
                while (!c.isAfterLast()) {
                    subImages.add(new CardCreateItem(
                            c.getString(c.getColumnIndexOrThrow("imageUrl")),
                            c.getString(c.getColumnIndexOrThrow("thumbnailUrl")),
                            c.getString(c.getColumnIndexOrThrow("memo"))
                    ));
                    c.moveToNext();
                }
            } catch (Exception ignore) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Lets the insets listener add the system bar sizes to padding only once per view; reset in
     * onDestroyView because a new view starts with its layout padding.
     */
    private boolean insetsApplied = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.frag_shop_create, container, false);

        thumbImage = (ImageView) v.findViewById(R.id.imageThumb);
        thumbEmptyView = (View) v.findViewById(R.id.imageThumbEmpty);
        nameEdit = (EditText) v.findViewById(R.id.name);
        mapButton = v.findViewById(R.id.mapButton);
        addressText = (TextView) v.findViewById(R.id.address);
        clearAddressButton = v.findViewById(R.id.clearAddress);
        phoneEdit = (EditText) v.findViewById(R.id.phone);
        memoEdit = (EditText) v.findViewById(R.id.memo);
        memoContainer = (FrameLayout) v.findViewById(R.id.memo_container);
        itemsContainer = (LinearLayout) v.findViewById(R.id.items_container);
        contentsContainer = (LinearLayout) v.findViewById(R.id.contents_container);
        imageListScroll = (HorizontalScrollView) v.findViewById(R.id.shopImageListScroll);
        imageList = (HorizontalDraggableLinearLayout) v.findViewById(R.id.shopImageList);
        addImageButton = v.findViewById(R.id.addImage);
        saveButton = v.findViewById(R.id.save);
        saveText = (TextView) v.findViewById(R.id.saveText);
        contentsScroll = (ScrollView) v.findViewById(R.id.contents);

        // Gives the draggable row its enclosing HorizontalScrollView.
        imageList.setHorizontalScrollView(imageListScroll);

        thumbImage.setOnClickListener(this);
        thumbEmptyView.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        clearAddressButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Names are limited to 50 characters and memos to 1000, after TextInputFilter has run on
        // the input.
        nameEdit.setFilters(new InputFilter[] { new TextInputFilter(), new InputFilter.LengthFilter(50) });
        memoEdit.setFilters(new InputFilter[] { new TextInputFilter(), new InputFilter.LengthFilter(1000) });

        // Null fields give empty EditTexts; these values come from the database, the details
        // factory, or nothing.
        nameEdit.setText(shopName);
        phoneEdit.setText(tel);
        memoEdit.setText(freeSpace);

        if (cardImageUri == null) {
            thumbEmptyView.setVisibility(View.VISIBLE);
            thumbImage.setVisibility(View.INVISIBLE);

        } else if (cardImageUri.toString().startsWith("file://")) {
            thumbEmptyView.setVisibility(View.INVISIBLE);
            thumbImage.setVisibility(View.VISIBLE);
            thumbImage.setImageURI(cardImageUri);

        } else {
            thumbEmptyView.setVisibility(View.INVISIBLE);
            thumbImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(getActivity()).load(thumbImage, null, cardImageUri.toString(), ImageLoader.ImageType.TYPE_CARD_THUMB, false, null);
        }

        if (getShopId() == null) {
            saveText.setText("保存");
        } else {
            saveText.setText("保存");
        }

        v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                if (!insetsApplied) {
                    // ルートビューの下端とスクロールビューの上端のpaddingに、システムバーの高さを反映させる
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + windowInsets.getSystemWindowInsetBottom());
                    contentsScroll.setPadding(contentsScroll.getPaddingLeft(), contentsScroll.getPaddingTop() + windowInsets.getSystemWindowInsetTop(), contentsScroll.getPaddingRight(), contentsScroll.getPaddingBottom());

                } else {
                    // 2回目以降: 下端のインセットをスクロールビューのpaddingに反映
                    contentsScroll.setPadding(contentsScroll.getPaddingLeft(), contentsScroll.getPaddingTop(), contentsScroll.getPaddingRight(), windowInsets.getSystemWindowInsetBottom());

                    if (memoEdit.isFocused()) {
                        // Adding the tops of the nested containers turns the memo's bottom into a
                        // scroll-view offset: memo bottom 120, memoContainer top 400,
                        // itemsContainer top 50 and contentsContainer top 0 scroll to 570.
                        contentsScroll.scrollTo(0, memoEdit.getBottom() + memoContainer.getTop() + itemsContainer.getTop() + contentsContainer.getTop());
                    }
                }
                insetsApplied = true;
                // Consuming the insets stops them being applied again by child views.
                return windowInsets.consumeSystemWindowInsets();
            }
        });

        memoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the memo scrolls to the same offset the insets listener uses,
                // keeping the field in reach while typing.
                contentsScroll.scrollTo(0, memoEdit.getBottom() + memoContainer.getTop() + itemsContainer.getTop() + contentsContainer.getTop());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        return v;
    }

    /**
     * Rows are rebuilt here rather than in onCreateView; this callback runs after each
     * onCreateView, including the first one with a null Bundle, so subImages is turned into rows
     * every time a view is created.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // ViewState は onCreateView の後に復元される

        for (int i = 0; i < subImages.size(); i++) {
            addSubImageView(subImages.get(i));
        }

        // The limit of 6 matches the point where the add button is hidden. A task still running is
        // left alone, and the restarted task adds its own placeholder row.
        if (subImageInProgress != null && subImages.size() < 6 && !subImageScaling) {
            // 処理途中だった追加画像の縮小をやり直す
            Logger.debug("restore view. startScalingSubImage");
            addSubImageFromUri(subImageInProgress);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // File paths are stored as strings and turned back into File objects in onCreate.
        if (capturedFile != null) {
            outState.putString("capturedFile", capturedFile.getAbsolutePath());
        }

        if (croppedFile != null) {
            outState.putString("croppedFile", croppedFile.getAbsolutePath());
        }

        outState.putParcelable("cardImageUri", cardImageUri);
        outState.putBoolean("hasLatLng", location != null);
        if (location != null) {
            outState.putDouble("lat", location.latitude);
            outState.putDouble("lon", location.longitude);

        }
        outState.putString("address", address);
        outState.putLong("primary", primaryColor);
        outState.putLong("background", backgroundColor);
        outState.putLong("secondary", secondaryColor);
        outState.putLong("detailColor", detailColor);
        // Taken from the current rows, so the order, the memos and any finished sub-images are
        // kept; rows still loading have no tag and are left out.
        outState.putSerializable("subImageList", collectSubImages());

        // A sub-image still being scaled is saved so onViewStateRestored can start it again.
        outState.putParcelable("subImageInProgress", subImageInProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title depends on the mode; the address row is refreshed here because
        // onLocationPicked only stores values, so the row catches up when this fragment returns to
        // the front.
        resumed = true;

        if (getShopId() == null) {
            NavigationHelper.setTitle(this, "マイカードの作成");
        } else {
            NavigationHelper.setTitle(this, "マイカードの編集");
        }

        updateAddressView();
    }

    /**
     * Shows a prompt and hides the clear button when there is no location. With a location it
     * shows the address, or a placeholder when the address is empty; an address without a location
     * still shows the prompt.
     */
    public void updateAddressView() {
        if (this.location == null) {
            clearAddressButton.setVisibility(View.GONE);
            addressText.setText("地図で場所を選ぶ");

        } else {
            clearAddressButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(address)) {
                addressText.setText("未設定");
            } else {
                addressText.setText(address);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within ClickDebounce's window are dropped before any dialog or screen
        // opens.
        if (ClickDebounce.isDebounced(this)) {
            return;
        }

        int id = view.getId();

        // The list positions must match cameraChooserListener: 0 camera, 1 gallery, and 2 clear,
        // which is offered only when an image is set.
        if (id == R.id.imageThumb || id == R.id.imageThumbEmpty) {
            ArrayList<String> list = new ArrayList<>();
            list.add("カメラで撮影"); // 0
            list.add("ギャラリーから選ぶ"); // 1
            if (cardImageUri != null) {
                list.add("写真をクリア"); // 2
            }
            ClickDebounce.showDialog(this, FragChooserDialog.newInstance(list, cameraChooserListener));
            return;
        }

        // Positions match galleryChooserListener: 0 camera, 1 gallery; sub-images have no clear
        // option because each row has its own delete button.
        if (id == R.id.addImage) {
            ArrayList<String> list = new ArrayList<>();
            list.add("カメラで撮影");
            list.add("ギャラリーから選ぶ");
            ClickDebounce.showDialog(this, FragChooserDialog.newInstance(list, galleryChooserListener));
            return;
        }

        if (id == R.id.mapButton) {
            // This fragment is passed as the LocationPicker, so the map screen reports back
            // through onLocationPicked.
            ClickDebounce.showFragment(this, FragMapLocator.newInstance(location, address, this));
            return;
        }

        if (id == R.id.clearAddress) {
            // Address and location are cleared together; updateAddressView then shows the prompt
            // and hides this button.
            address = null;
            location = null;
            updateAddressView();
            return;
        }

        if (id == R.id.save) {
            saveShop();
            return;
        }

    }

    /**
     * Builds a CardData from the form and starts ActivityComm with request code 3; the outcome
     * arrives in the REQ_SAVE branch of onActivityResult. A new card uses cardId 0.
     */
    private void saveShop() {
        // Taking the list from the rows keeps their current order, including rows rearranged by
        // dragging, and refreshes each item's memo first.
        ArrayList<CardCreateItem> subImages = collectSubImages();

        int size = subImages.size();
        PhotoEntry[] photoEntries = new PhotoEntry[size];
        for (int i = 0; i < size; i++) {
            String memo = ((EditText) imageList.getChildAt(i).findViewById(R.id.memo)).getText().toString();
            // The row index becomes the PhotoEntry order, so the first row gets 0; the memo comes
            // from the item that collectSubImages just updated.
            photoEntries[i] = new PhotoEntry(subImages.get(i).imageUrl, subImages.get(i).memo, i);
        }
        CardData card = new CardData(
                getShopId() != null ? getShopId().getCardId() : 0,
                nameEdit.getText().toString(),
                address,
                location != null ? Double.valueOf(location.longitude) : null,
                location != null ? Double.valueOf(location.latitude) : null,
                phoneEdit.getText().toString(),
                memoEdit.getText().toString(),
                cardImageUri != null ? cardImageUri.toString() : null,
                photoEntries
        );

        // The four colours travel with the card; they are the stored ones or those last extracted
        // from the cropped image.
        Intent intent = ActivityComm.createIntent(getActivity(), card, backgroundColor, primaryColor, secondaryColor, detailColor);
        ClickDebounce.startActivityForResult(this, intent, 3);
    }

    /**
     * Walks imageList and keeps only rows tagged with a CardCreateItem, which skips placeholders
     * still loading. Each returned item is the same object held in the tag, and its memo is
     * overwritten with the text of that row's EditText, so reading the list also updates the tags.
     */
    private ArrayList<CardCreateItem> collectSubImages() {
        ArrayList<CardCreateItem> list = new ArrayList<>();
        for (int i = 0; i < imageList.getChildCount(); i++) {
            View child = imageList.getChildAt(i);

            EditText memo = (EditText) child.findViewById(R.id.memo);

            if (child.getTag() instanceof CardCreateItem) {
                ((CardCreateItem) child.getTag()).memo = memo.getText().toString();
                list.add((CardCreateItem) child.getTag());
            }
        }

        return list;
    }

    /**
     * In create mode the activity's result is set to the current draft on every pause, so the form
     * values are in the result whenever the activity finishes without another setResult. Edit mode
     * sets nothing here.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (getShopId() == null) {
            Intent data = new Intent();

            CreateResultData result = new CreateResultData(
                    nameEdit.getText().toString(),
                    LatLngFormatter.format(location),
                    address,
                    phoneEdit.getText().toString(),
                    memoEdit.getText().toString(),
                    cardImageUri != null ? cardImageUri.toString() : null,
                    collectSubImages(),
                    backgroundColor,
                    primaryColor,
                    secondaryColor,
                    detailColor
            );

            data.putExtra("result", result);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any request are ignored, leaving the form as it was;
        // results that arrive after detaching are dropped as well.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {
            case 0: // REQ_CAPTURE
                // Camera and gallery both go through cropping; the capture Uri is taken from the
                // result intent or from capturedFile.
                startCrop(FileUtil.getCapturedImageUri(data, capturedFile));
                break;

            case 1: // REQ_PICK
                startCrop(data.getData());
                break;

            case 2: // REQ_CROP
                // CropActivity may return the result as a data Uri or write it into croppedFile. A
                // length of 0 means nothing was written, and File.length() also returns 0 for a
                // missing file.
                if (data != null && data.getData() != null) {
                    // crop の結果が data として返された場合
                    cardImageUri = data.getData();
                } else {
                    // crop の結果が croppedFile に書き込まれた場合
                    if (croppedFile.length() <= 0) {
                        Toast.makeText(getActivity(), "ファイルの読み込みに失敗しました", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cardImageUri = Uri.fromFile(croppedFile);
                }

                // Colours are recalculated from the new image before it is shown, and the old
                // bitmap is recycled only after setImageDrawable(null) detaches it inside
                // recycleImage.
                extractColorsFromImage(cardImageUri);

                recycleImage(thumbImage); // 前の画像を破棄する
                thumbEmptyView.setVisibility(View.INVISIBLE);
                thumbImage.setVisibility(View.VISIBLE);
                thumbImage.setImageURI(cardImageUri);
                break;

            case 3: // REQ_SAVE
                // A null err means success: the user is told, the result is replaced with a
                // CreateCancelResult and the activity finishes.
                ZErr err = data.getParcelableExtra("err");
                boolean someImageRemoved = data.getBooleanExtra("isSomeImageRemoved", false);

                Card card = (Card) data.getSerializableExtra("card");

                if (err == null) {
                    Toast.makeText(getActivity(), "保存しました", Toast.LENGTH_LONG).show();
                    if (someImageRemoved) {
                        Toast.makeText(getActivity(), "一部の写真は削除済みです", Toast.LENGTH_LONG).show();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("result", new CreateCancelResult());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                } else {
                    Toast.makeText(getActivity(), err.getMessage(getActivity()), Toast.LENGTH_LONG).show();

                    // 5000番台のサーバーエラーの場合は、キャンセルして閉じる
                    if (err.getType() == ZErr.ErrorType.ERR_SERVER_ERROR && err.getErrorCode() >= 5000 && err.getErrorCode() < 6000) {
                        Intent intent = new Intent();
                        intent.putExtra("result", new CreateCancelResult());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;

            case 10: // REQ_CAPTURE_SUB_IMAGE
                // The Uri is stored before scaling starts so a recreation during the task can
                // restart it from the Bundle.
                subImageInProgress = FileUtil.getCapturedImageUri(data, capturedFile);
                Logger.debug("onActivityResult. startScalingSubImage");
                addSubImageFromUri(subImageInProgress);
                break;

            case 11: // REQ_PICK_SUB_IMAGE
                subImageInProgress = data.getData();
                Logger.debug("onActivityResult. startScalingSubImage");
                addSubImageFromUri(subImageInProgress);
                break;
        }
    }

    /**
     * Handles the main-image chooser. Position 0 only asks for the camera permission, and the
     * capture itself starts in onRequestPermissionsResult under code 20; position 1 opens a picker
     * for any image type.
     */
    private final FragChooserDialog.ChooserListener cameraChooserListener = new FragChooserDialog.ChooserListener() {
        @Override
        public void onSelected(int which) {
            if (getActivity() == null) {
                return;
            }

            switch (which) {
                case 0:
                    requestPermissions(new String[] { Manifest.permission.CAMERA }, 20);
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    ClickDebounce.startActivityForResult(FragShopCreate.this, intent, 1); // REQ_PICK
                    break;

                case 2:
                    // カード画像をクリアする
                    if (cardImageUri != null) {
                        recycleImage(thumbImage);
                    }
                    cardImageUri = null;
                    extractColorsFromImage(cardImageUri);
                    thumbEmptyView.setVisibility(View.VISIBLE);
                    thumbImage.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Same flow for sub-images, but with permission code 21 and picker request 11, so the results
     * go to the sub-image branches instead of cropping.
     */
    private final FragChooserDialog.ChooserListener galleryChooserListener = new FragChooserDialog.ChooserListener() {
        @Override
        public void onSelected(int which) {
            if (getActivity() == null) {
                return;
            }

            switch (which) {
                case 0:
                    requestPermissions(new String[] { Manifest.permission.CAMERA }, 21);
                    break;

                case 1:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    ClickDebounce.startActivityForResult(FragShopCreate.this, intent, 11); // REQ_PICK_SUB_IMAGE
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AppUtil is notified for every permission result before the request code is checked.
        AppUtil.onPermissionsResult(getActivity());
        switch (requestCode) {
            case 20: // カード画像をカメラで撮影
                // An empty grantResults array, as when the permission request is interrupted, is
                // handled like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // Each capture gets a fresh file; if it cannot be created, the camera is
                        // not started.
                        capturedFile = FileUtil.createCaptureFile(getActivity());
                    } catch (IOException ex) {
                        Toast.makeText(getActivity(), "ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Android 7.0 以降は FileProvider の Uri を渡し、書き込み権限を付与する
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(getActivity(), capturedFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
                    }
                    // Request code 0 sends the photo into the crop flow; the sub-image branch
                    // below uses 10, which skips cropping.
                    ClickDebounce.startActivityForResult(FragShopCreate.this, intent, 0); // REQ_CAPTURE
                } else {
                    Toast.makeText(getActivity(), "カメラの権限がありません", Toast.LENGTH_LONG).show();
                }
                break;

            case 21: // 追加画像をカメラで撮影
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        capturedFile = FileUtil.createCaptureFile(getActivity());
                    } catch (IOException ex) {
                        Toast.makeText(getActivity(), "ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Android 7.0 以降は FileProvider の Uri を渡し、書き込み権限を付与する
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(getActivity(), capturedFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
                    }

                    ClickDebounce.startActivityForResult(FragShopCreate.this, intent, 10); // REQ_CAPTURE_SUB_IMAGE
                } else {
                    Toast.makeText(getActivity(), "カメラの権限がありません", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onLocationPicked(LatLng location, String address) {
        this.location = location;
        this.address = address;
    }

    /**
     * Adds a placeholder row at once on the main thread, then in the background loads the image,
     * writes it as a JPEG file and returns the bitmap. onPostExecute fills the row or removes it.
     * The placeholder counts toward the six-row limit as soon as it is added.
     */
    private void addSubImageFromUri(final Uri imageUri) {
        subImageScaling = true;

        new AsyncTask<Uri, Void, Bitmap>() {
            private Uri savedUri;
            private boolean loadFailed; // 画像のloadに失敗したか？（保存の失敗とは区別したい。理由：エラーメッセージを区別するため）
            private View placeholderView;

            @Override
            protected void onPreExecute() {
                placeholderView = addPendingImageView();
            }

            @Override
            protected Bitmap doInBackground(Uri... params) {
                Uri uri = params[0];
                if (uri == null) {
                    return null;
                }

                try {
                    // A null bitmap from the loader counts as a load failure, as opposed to a
                    // failure to write the file.
                    Bitmap bitmap = BitmapLoader.getInstance(getActivity()).load(uri, 800);
                    if (bitmap == null) {
                        loadFailed = true;
                        return null;
                    }

                    bitmap = BitmapConverter.flattenOnColor(bitmap, -1);

                    // 本体に保存しておく
                    File f = FileUtil.createImageFile(getActivity());
                    FileOutputStream out = new FileOutputStream(f);
                    boolean compressed;
                    // The stream is closed in finally, so it is released even if compress throws.
                    try {
                        compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    // A failed compress is reported with the file-creation message, since the
                    // image itself loaded.
                    if (!compressed) {
                        loadFailed = false;
                        return null;
                    }
                    savedUri = Uri.fromFile(f);

                    return bitmap;

                } catch (Throwable ignore) {
                }

                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Cleared before any early return, so a finished task never looks like it is still
                // in progress after recreation.
                subImageScaling = false;
                subImageInProgress = null;

                // When the fragment is detached the bitmap is recycled because no view will show
                // it.
                if (getActivity() == null) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }

                // A placeholder with no parent was deleted by the user while loading, so the
                // result is thrown away.
                if (placeholderView.getParent() == null) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }

                if (bitmap == null) {
                    if (loadFailed) {
                        Toast.makeText(getActivity(), "画像の読み込みに失敗しました", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "画像ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
                    }
                    imageList.removeView(placeholderView);
                    return;
                }

                // The local JPEG Uri serves as both the image and the thumbnail; the empty memo is
                // replaced from the row's EditText when collectSubImages runs.
                CardCreateItem sub = new CardCreateItem(savedUri.toString(), savedUri.toString(), "");
                // Tagging the row is what makes collectSubImages include it.
                placeholderView.setTag(sub);

                placeholderView.findViewById(R.id.progress).setVisibility(View.GONE);

                ImageView imageView = (ImageView) placeholderView.findViewById(R.id.image);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        }.execute(imageUri);
    }

    /**
     * Inflates a row with a spinner, a hidden image and no tag, so it is invisible to
     * collectSubImages until the task tags it. The add button is hidden at six rows, and focus
     * moves to the new memo.
     */
    private View addPendingImageView() {
        View child = inflater.inflate(R.layout.list_shopimage_create, imageList, false);

        EditText memo = (EditText) child.findViewById(R.id.memo);
        memo.setText("");

        ImageView imageView = (ImageView) child.findViewById(R.id.image);
        imageView.setVisibility(View.INVISIBLE);

        child.findViewById(R.id.progress).setVisibility(View.VISIBLE);

        bindDeleteButton(child);

        imageList.addView(child);

        if (imageList.getChildCount() >= 6) {
            addImageButton.setVisibility(View.GONE);
        }

        memo.requestFocus();

        return child;
    }

    /**
     * Builds a finished row for an existing item: its thumbnail is loaded through ImageLoader and
     * the tag is set before the row is added, so it is included in saves at once.
     */
    private void addSubImageView(final CardCreateItem item) {
        final View child = inflater.inflate(R.layout.list_shopimage_create, imageList, false);

        EditText memo = (EditText) child.findViewById(R.id.memo);
        memo.setText(item.memo);

        ImageView imageView = (ImageView) child.findViewById(R.id.image);

        child.findViewById(R.id.progress).setVisibility(View.GONE);

        ImageLoader.getInstance(getActivity()).load(imageView, null, item.thumbnailUrl, ImageLoader.ImageType.TYPE_CARD_THUMB, false, null);

        bindDeleteButton(child);

        child.setTag(item);

        imageList.addView(child);

        // At six rows the add button is hidden; a delete shows it again.
        if (imageList.getChildCount() >= 6) {
            addImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the row out over 300 ms, then removes it, recycles its bitmap and shows the add
     * button, since the count is now below six. Once removed, the row no longer appears in
     * collectSubImages.
     */
    private void bindDeleteButton(final View child) {
        child.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child.animate()
                        .alpha(0.0f)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                imageList.removeView(child);

                                ImageView imageView = (ImageView) child.findViewById(R.id.image);
                                recycleImage(imageView);

                                addImageButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
            }
        });
    }

    /**
     * Detaches the drawable before recycling, so the ImageView never draws a recycled bitmap;
     * drawables that are not BitmapDrawable are only detached.
     */
    private void recycleImage(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        iv.setImageDrawable(null);

        if (drawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b != null) {
                b.recycle();
            }
        }
    }

    /**
     * Creates a new output file for each crop and asks CropActivity for a 600 by 960 result
     * written to that file; the result returns with request code 2. If the file cannot be created,
     * cropping is abandoned with a toast.
     */
    private void startCrop(Uri contents) {
        try {
            croppedFile = FileUtil.createImageFile(getActivity());
        } catch (IOException ex) {
            Toast.makeText(getActivity(), "ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.setDataAndType(contents, "image/*");
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 960);
        intent.putExtra("output", Uri.fromFile(croppedFile));
        ClickDebounce.startActivityForResult(FragShopCreate.this, intent, 2); // REQ_CROP
    }

    /**
     * Decodes the whole image, takes four colours from ColorArt and stores each as an unsigned
     * 32-bit value: an int of -16777216 masked with 0xffffffffL becomes 4278190080, which is
     * 0xff000000L.
     */
    private void extractColorsFromImage(Uri imageUri) {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            ColorArt palette = new ColorArt(bitmap);
            primaryColor = palette.getPrimaryColor() & 0xffffffffL;
            backgroundColor = palette.getBackgroundColor() & 0xffffffffL;
            secondaryColor = palette.getSecondaryColor() & 0xffffffffL;
            detailColor = palette.getDetailColor() & 0xffffffffL;
        } catch (Exception ignore) {
            // どれもデフォルトカラーにする
            primaryColor = 0xff000000L;
            backgroundColor = 0xffffffffL;
            secondaryColor = 0xff000000L;
            detailColor = 0xff000000L;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The next view gets fresh padding, so the first insets dispatch must add the bar sizes
        // again.
        insetsApplied = false;

        if (cardImageUri != null) {
            recycleImage(thumbImage);
        }

        // The rows are saved into subImages before their bitmaps are recycled, so
        // onViewStateRestored can rebuild them, memos included, for the next view.
        subImages = collectSubImages();
        for (int i = 0; i < imageList.getChildCount(); i++) {
            View child = imageList.getChildAt(i);
            ImageView imageView = (ImageView) child.findViewById(R.id.image);
            recycleImage(imageView);
        }
    }
}
