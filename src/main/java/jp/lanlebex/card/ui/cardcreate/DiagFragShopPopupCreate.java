/*
 * A dialog fragment that builds a new card from a photo, the current location and its resolved
 * address, and the user's name text, then saves it through another activity. Tapping the card
 * opens a chooser. The camera path goes through a permission request, capture (3000) and crop
 * (3002), and the gallery path goes through a pick (3001) and the same crop. A finished crop sets
 * imageUri, derives the card colors and redraws. Location is requested from onResume or the
 * address button, and LocationHelper reports back through onLocAddrResolutionFinished. Saving
 * (3003) or the detail screen (3004) posts to saveResult, whose observer slides the dialog away
 * and finishes the host activity.
 */
package jp.lanlebex.card.ui.cardcreate;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.android.sst.gallery3d.filtershow.crop.CropActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.dorsario.exchange.provider.FileProviderUtil;
import jp.lanlebex.card.location.AddressResolver;
import jp.lanlebex.card.location.LocationHelper;
import jp.lanlebex.card.sdk.data.Card;
import jp.lanlebex.card.sdk.data.CardData;
import jp.lanlebex.card.sdk.data.PhotoEntry;
import jp.lanlebex.card.ui.ActivityComm;
import jp.lanlebex.card.ui.FileUtil;
import jp.lanlebex.card.ui.FragChooserDialog;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon;
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCardCreate;
import jp.lanlebex.jiriri.AppUtil;
import jp.lanlebex.jiriri.R;
import jp.lanlebex.jiriri.ZErr;

/**
 * Acts as its own listener for three sources: the dialog buttons, the location and address lookup,
 * and taps on the floating card view.
 */
public class DiagFragShopPopupCreate extends DialogFragment implements View.OnClickListener, LocationHelper.LocationListener, ViewFloatingCardCreate.CardCreateListener {

    private FrameLayout dialog;
    private View background;
    /**
     * Set once the system-window insets have been added to the paddings, so that a later inset
     * dispatch does not add them a second time.
     */
    private boolean insetsApplied = false;

    private ViewFloatingCardCreate card;
    private View tapMe;
    private TextView addressText;
    private View progressBar;
    private View clearAddress;

    private LocationHelper locationHelper;
    /**
     * True while a location request is in flight; it blocks a second request and makes the address
     * row show the in-progress state.
     */
    private boolean locating;
    private LatLng location;
    private String address;
    /**
     * Records that the last lookup failed, so the row shows the failure text and onResume does not
     * retry automatically on every resume.
     */
    private boolean locationFailed = false;

    /**
     * Target file for the camera app's output, created just before the capture intent is sent and
     * read back when result 3000 arrives.
     */
    private File capturedFile;
    /**
     * Output file for the crop screen; its length is checked when result 3002 returns with no data
     * URI.
     */
    private File croppedFile;

    private Uri imageUri;
    /**
     * Colors are ARGB values held in the low 32 bits of a long, so 0xFF000000 is opaque black. The
     * defaults are a white background, black primary, and zero for secondary and detail.
     */
    private long backgroundColor = 0xFFFFFFFFL;
    private long primaryColor = 0xFF000000L;
    private long secondaryColor = 0x00000000;
    private long detailColor = 0x00000000;

    private String name;
    private String phone;
    private String memo;
    /**
     * Extra photos edited on the detail screen; this may be null and is turned into PhotoEntry
     * items on save.
     */
    private ArrayList<CardCreateItem> photos;

    /**
     * Set to true by the save and detail results. The observer registered in onActivityCreated
     * reacts to any posted value by running the closing animation.
     */
    private MutableLiveData<Boolean> saveResult = new MutableLiveData<>();


    /**
     * Only ANIM_CARD_SLIDEIN_FROM_BOTTOM has a branch in onCreateView and onResume; the other
     * values leave the views unanimated.
     */
    enum AnimType {
        ANIM_NONE,
        ANIM_CARD_POPUP,
        ANIM_CARD_SLIDEIN_FROM_TOP,
        ANIM_CARD_SLIDEIN_FROM_BOTTOM
    }
    /**
     * Not written to the saved state, so a recreated fragment starts at ANIM_NONE and skips the
     * entry animation.
     */
    private AnimType animType = AnimType.ANIM_NONE;


    /**
     * The only factory shown; it marks the instance to slide in from the bottom on its first
     * resume.
     */
    static DiagFragShopPopupCreate newInstance() {
        DiagFragShopPopupCreate fragment = new DiagFragShopPopupCreate();
        fragment.animType = AnimType.ANIM_CARD_SLIDEIN_FROM_BOTTOM;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One helper per fragment instance reports to this fragment and is released in onDestroy,
        // on clear, and when detail data is applied.
        locationHelper = new LocationHelper(getActivity(), this);

        // Restores the fields under the same keys that onSaveInstanceState writes; a missing key
        // leaves the field null or zero.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("capturedFile");
            if (path != null) {
                capturedFile = new File(path);
            }
            path = savedInstanceState.getString("croppedFile");
            if (path != null) {
                croppedFile = new File(path);
            }
            imageUri = savedInstanceState.getParcelable("uri");
            primaryColor = savedInstanceState.getLong("primary");
            backgroundColor = savedInstanceState.getLong("background");
            secondaryColor = savedInstanceState.getLong("secondary");
            detailColor = savedInstanceState.getLong("detailColor");
            name = savedInstanceState.getString("name");
            phone = savedInstanceState.getString("phone");
            address = savedInstanceState.getString("address");
            memo = savedInstanceState.getString("memo");
            // A LatLng cannot be stored directly as a nullable pair of doubles, so the hasLatLng
            // flag decides whether a location existed at all.
            if (savedInstanceState.getBoolean("hasLatLng", false)) {
                location = new LatLng(savedInstanceState.getDouble("lat", 0), savedInstanceState.getDouble("lon", 0));
            }
            // Cleared so that a recreated fragment can retry the lookup in onResume after an
            // earlier failure.
            locationFailed = false;
            // Unchecked cast of the serialized list; photos is null when nothing was saved.
            photos = (ArrayList<CardCreateItem>) savedInstanceState.getSerializable("uriList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters do not come from the
        // container.
        View v = inflater.inflate(R.layout.diagfrag_shop_popup_create, null);
        background = v.findViewById(R.id.background);
        dialog = (FrameLayout) v.findViewById(R.id.dialog);
        card = (ViewFloatingCardCreate) v.findViewById(R.id.card);
        tapMe = v.findViewById(R.id.tapme);
        View infoPanel = v.findViewById(R.id.infoPanel);
        View buttonCancel = v.findViewById(R.id.buttonCancel);
        View buttonCreate = v.findViewById(R.id.buttonCreate);
        View buttonDetail = v.findViewById(R.id.buttonDetail);
        View helpButton = v.findViewById(R.id.helpButton);
        View addressResolutionButton = v.findViewById(R.id.addressResolutionButton);
        addressText = (TextView) v.findViewById(R.id.address);
        progressBar = v.findViewById(R.id.progressBar);
        clearAddress = v.findViewById(R.id.clearAddress);

        card.setMatchParentMode();
        card.setListener(this);

        buttonCancel.setOnClickListener(this);
        buttonCreate.setOnClickListener(this);
        buttonDetail.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        addressResolutionButton.setOnClickListener(this);
        clearAddress.setOnClickListener(this);

        // For the slide-in, the background is made transparent at once and the dialog is pushed
        // down by the full screen height, off screen. onResume then animates it back to zero.
        switch (animType) {
            case ANIM_CARD_SLIDEIN_FROM_BOTTOM:
                int screenHeight = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                background.animate().setDuration(0).alpha(0f).start();
                dialog.setTranslationY(screenHeight);
                infoPanel.setVisibility(View.VISIBLE);
                break;
        }


        // On API 20 and above the layout extends under the status and navigation bars, and the
        // listener below pads the content by their sizes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Without the flag, each dispatch would add to the current padding again; a
                    // 24px status bar inset would become 48px after a second pass.
                    if (!insetsApplied) {
                        dialog.setPadding(dialog.getPaddingLeft(), dialog.getPaddingTop() + insets.getSystemWindowInsetTop(),
                                dialog.getPaddingRight(), dialog.getPaddingBottom() + insets.getSystemWindowInsetBottom());
                        background.setPadding(background.getPaddingLeft(), background.getPaddingTop(),
                                background.getPaddingRight(), background.getPaddingBottom() + insets.getSystemWindowInsetBottom());
                        insetsApplied = true;
                    }
                    // Consuming the insets keeps child views from applying them again.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capturedFile != null) {
            outState.putString("capturedFile", capturedFile.getAbsolutePath());
        }
        if (croppedFile != null) {
            outState.putString("croppedFile", croppedFile.getAbsolutePath());
        }
        if (card != null) {
            // The name lives only in the card view's text, so it is read back before saving;
            // otherwise the last typed text would be lost.
            name = card.getText();
        }
        outState.putParcelable("uri", imageUri);
        outState.putLong("primary", primaryColor);
        outState.putLong("background", backgroundColor);
        outState.putLong("secondary", secondaryColor);
        outState.putLong("detailColor", detailColor);
        outState.putString("name", name);
        outState.putString("phone", phone);
        outState.putString("address", address);
        outState.putString("memo", memo);
        outState.putBoolean("hasLatLng", location != null);
        if (location != null) {
            outState.putDouble("lat", location.latitude);
            outState.putDouble("lon", location.longitude);
        }
        // Null is stored as is when there are no photos; onCreate reads it back as null.
        outState.putSerializable("uriList", photos);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        switch (animType) {
            case ANIM_CARD_SLIDEIN_FROM_BOTTOM:
                // The dialog slides up over 500 ms, and the background fade starts at 700 ms,
                // after the slide has finished.
                dialog.animate().setDuration(500).setInterpolator(new DecelerateInterpolator()).translationY(0).start();
                new Handler().postDelayed(()->fadeInBackground(), 700);
                break;
        }
        // Reset so later resumes, for example returning from the crop or detail screen, do not
        // replay the slide-in.
        animType = AnimType.ANIM_NONE;


        // Both fine and coarse permission must be granted. An automatic lookup starts only when
        // none is running, no address is known and the previous attempt did not fail.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!locating && TextUtils.isEmpty(address) && !locationFailed) {
                locating = true;
                locationHelper.requestLocation();
            }
        }
        // Redraws the image, name and colors as well as the address row, so state changed by
        // activity results reaches the views here.
        refreshAddress();

        // The flag is written before posting, so a second resume within the delay does not queue
        // the help screen again. The runnable skips it if the fragment is no longer resumed, and
        // launch errors are swallowed.
        if (shouldShowHelp()) {
            markHelpShown();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isResumed()) return;
                    DiagFragUserCardHelp fragment = DiagFragUserCardHelp.newInstance();
                    try {
                        Intent intent = ActivityDialogCommon.createIntent(getActivity(), fragment);
                        ClickDebounce.startActivity(getActivity(), intent);
                    } catch (Exception e) {}
                }
            }, 1000);
        }
    }

    private void fadeInBackground() {
        background.animate().setDuration(300).alpha(1f).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the typed name in the field while the view may be torn down, so refreshAddress can
        // put it back later.
        name = card.getText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the card view a null image together with the saved name and colors as the view
        // goes away.
        card.setData(null, name, primaryColor, backgroundColor);
    }

    /**
     * Reads the cardCreateHelpShown flag from the "PREF" preferences; with no host activity it
     * answers false, so no help is scheduled.
     */
    private boolean shouldShowHelp() {
        if (getActivity() == null) return false;
        return !getActivity().getSharedPreferences("PREF", 0).getBoolean("cardCreateHelpShown", false);
    }

    private void markHelpShown() {
        if (getActivity() == null) return;
        getActivity().getSharedPreferences("PREF", 0).edit().putBoolean("cardCreateHelpShown", true).apply();
    }

    /**
     * Despite its name, this redraws the whole panel: the card data, the tap hint shown only when
     * there is no image, and the address row. The row has four states: no permission, locating,
     * empty address (failed or prompt), and a resolved address.
     */
    private void refreshAddress() {
        // Returns early before onCreateView has created the card, so it can be called from any
        // callback.
        if (card == null) return;
        card.setData(imageUri, name, primaryColor, backgroundColor);
        if (imageUri == null) {
            tapMe.setVisibility(View.VISIBLE);
        } else {
            tapMe.setVisibility(View.GONE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locating) {
                addressText.setText("位置情報を取得中");
                // The clear button stays visible while locating, so the user can cancel the
                // running request.
                clearAddress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(address)) {
                clearAddress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (locationFailed) {
                    addressText.setText("位置情報の取得に失敗しました");
                } else {
                    addressText.setText("位置情報を取得する");
                }
            } else {
                addressText.setText(address);
                clearAddress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            clearAddress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            addressText.setText("位置情報へのアクセスを許可する");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.release();
        locating = false;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment has detached are ignored.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        int id = v.getId();
        if (id == R.id.buttonCancel) {
            dismiss();
            // Cancel closes both this dialog and its host activity.
            activity.finish();
        } else if (id == R.id.buttonCreate) {
            saveCard();
        } else if (id == R.id.buttonDetail) {
            // The current text is read first so the detail screen receives what is typed; its
            // reply comes back as request 3004.
            name = card.getText();
            Intent intent = ActivityCardCreateDetail.createIntent(getActivity(), imageUri, name, phone, address, memo, location, photos, backgroundColor, primaryColor, secondaryColor, detailColor);
            ClickDebounce.startActivityForResult(this, intent, 3004);
        } else if (id == R.id.helpButton) {
            DiagFragUserCardHelp fragment = DiagFragUserCardHelp.newInstance();
            Intent intent = ActivityDialogCommon.createIntent(getActivity(), fragment);
            ClickDebounce.startActivity(getActivity(), intent);
        } else if (id == R.id.addressResolutionButton) {
            name = card.getText();
            // With both permissions granted and no request running, this starts a lookup and shows
            // the in-progress state at once.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (!locating) {
                    locating = true;
                    locationHelper.requestLocation();
                    refreshAddress();
                }
            } else {
                // When neither permission shows a rationale, this opens the app's system settings
                // page with a hint toast. Otherwise it asks for both permissions with code 0. Code
                // 0 has no branch in onRequestPermissionsResult, so a grant takes effect through
                // the permission check in the next onResume.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    ClickDebounce.startActivity(this, intent2);
                    Toast.makeText(getActivity(), "設定で位置情報へのアクセスを許可してください", Toast.LENGTH_LONG).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
            }
        } else if (id == R.id.clearAddress) {
            name = card.getText();
            // Clearing drops the location, the address and the failure mark, so the row returns to
            // its prompt text.
            location = null;
            address = null;
            locationFailed = false;
            // Releasing the helper stops a lookup in flight, whose result would otherwise refill
            // the address just cleared.
            if (locating) {
                locating = false;
                locationHelper.release();
            }
            refreshAddress();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the view lifecycle, so posted values reach onSaveResult only while the view
        // exists and is started.
        saveResult.observe(getViewLifecycleOwner(), this::onSaveResult);
    }

    private void onSaveResult(Boolean done) {
        // The posted Boolean is not inspected; every shown post is true and leads to dismissal.
        dismissWithAnimation();
    }

    private void dismissWithAnimation() {
        // Skips the animation when the views were never created.
        if (background == null || dialog == null) return;
        int screenHeight = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        background.animate().setDuration(300).alpha(0f).start();
        // The background fades and the dialog slides down by the screen height in 300 ms; the host
        // activity finishes only when the slide ends.
        dialog.animate().translationYBy(screenHeight).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void saveCard() {
        // A null photo list gives an empty array. Each photo keeps its list index as its order
        // value, so the first photo gets 0.
        int size = photos != null ? photos.size() : 0;
        PhotoEntry[] images = new PhotoEntry[size];
        for (int i = 0; i < size; i++) {
            images[i] = new PhotoEntry(photos.get(i).imageUrl, photos.get(i).memo, i);
        }
        // The card id is 0. Longitude is passed before latitude, and both are null when no
        // location is set; the image is passed as its URI string or null. The outcome returns as
        // request 3003.
        CardData cardData = new CardData(0, this.card.getText(), address, location != null ? location.longitude : null, location != null ? location.latitude : null, phone, memo, imageUri != null ? imageUri.toString() : null, images);
        Intent intent = ActivityComm.createIntent(getActivity(), cardData, backgroundColor, primaryColor, secondaryColor, detailColor);
        ClickDebounce.startActivityForResult(this, intent, 3003);
    }

    @Override
    public void onCardTapped(ViewFloatingCardCreate view) {
        // Drops taps that ClickDebounce treats as repeats, so only one chooser opens.
        if (ClickDebounce.isDebounced(this)) {
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        items.add("カメラで撮影");
        items.add("ギャラリーから選ぶ");
        // The clear option is added only when an image exists, so chooser index 2 always means
        // clear.
        if (imageUri != null) {
            items.add("写真をクリア");
        }
        ClickDebounce.showDialog(this, FragChooserDialog.newInstance(items, imageSourceListener));
    }

    private final FragChooserDialog.ChooserListener imageSourceListener = new FragChooserDialog.ChooserListener() {
        @Override
        public void onSelected(int index) {
            if (ClickDebounce.isDebounced(DiagFragShopPopupCreate.this)) {
                return;
            }
            // The indexes follow the order of the items built in onCardTapped.
            switch (index) {
                case 0:
                    // The camera is not launched here; it starts from onRequestPermissionsResult
                    // once code 1 is granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Any image content can be picked; the result returns as 3001 and goes on to
                    // the crop screen.
                    ClickDebounce.startActivityForResult(DiagFragShopPopupCreate.this, intent, 3001);
                    break;
                case 2:
                    // The image is removed and the colors are recomputed for the empty image, then
                    // the card and tap hint are redrawn.
                    imageUri = null;
                    extractColors(imageUri);
                    refreshAddress();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 3000 camera capture, 3001 gallery pick, 3002 crop, 3003 save, 3004 detail
        // screen. The first four return early unless the result is OK and the fragment is
        // attached.
        switch (requestCode) {
            case 3000:
                if (resultCode != Activity.RESULT_OK || getActivity() == null) {
                    return;
                }
                // The image URI is derived from the returned data and the file prepared before the
                // capture intent was sent.
                Uri captureUri = FileUtil.getCapturedImageUri(data, capturedFile);
                cropImage(captureUri);
                break;
            case 3001:
                if (resultCode != Activity.RESULT_OK || getActivity() == null) {
                    return;
                }
                Uri pickedUri = data.getData();
                cropImage(pickedUri);
                break;
            case 3002:
                if (resultCode != Activity.RESULT_OK || getActivity() == null) {
                    return;
                }
                // A URI returned by the crop screen takes priority. Otherwise the output file is
                // used, and an empty file means nothing was written, so a toast is shown and the
                // previous image stays.
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                } else {
                    if (croppedFile.length() <= 0) {
                        Toast.makeText(getActivity(), "ファイルの読み込みに失敗しました", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageUri = Uri.fromFile(croppedFile);
                }
                extractColors(imageUri);
                refreshAddress();
                break;
            case 3003:
                if (resultCode != Activity.RESULT_OK || getActivity() == null) {
                    return;
                }
                // Success means the result carries no "err" extra. Success shows a saved toast,
                // plus a second toast when some photos were removed, and then dismisses the
                // dialog.
                ZErr error = data.getParcelableExtra("err");
                boolean imageRemoved = data.getBooleanExtra("isSomeImageRemoved", false);
                Card card = (Card) data.getSerializableExtra("card");
                if (error == null) {
                    // 保存完了
                    Toast.makeText(getActivity(), "保存しました", Toast.LENGTH_LONG).show();
                    if (imageRemoved) {
                        Toast.makeText(getActivity(), "一部の写真は削除済みです", Toast.LENGTH_LONG).show();
                    }
                    saveResult.setValue(true);
                } else {
                    Toast.makeText(getActivity(), error.getMessage(getActivity()), Toast.LENGTH_LONG).show();
                    // Server errors with codes from 5000 up to 5999 also close the dialog, so 5123
                    // dismisses it. Code 4999, code 6000 and every other error leave it open for
                    // another try.
                    if (error.getType() == ZErr.ErrorType.ERR_SERVER_ERROR &&
                            error.getErrorCode() >= 5000 &&
                            error.getErrorCode() < 6000) {
                        saveResult.setValue(true);
                    }
                }
                break;
            case 3004:
                // A cancel result from the detail screen closes this dialog too. Returned data
                // replaces all local card state, stops any lookup and redraws.
                CreateResult result = (CreateResult) data.getSerializableExtra("result");
                if (result instanceof CreateCancelResult) {
                    saveResult.setValue(true);
                } else if (result instanceof CreateResultData) {
                    CreateResultData resultData = (CreateResultData) result;
                    name = resultData.getName();
                    // The location comes back as a string and is parsed by LatLngFormatter into
                    // the LatLng used for saving.
                    location = LatLngFormatter.parse(resultData.getLocation());
                    address = resultData.getAddress();
                    locationFailed = false;
                    phone = resultData.getPhone();
                    memo = resultData.getMemo();
                    imageUri = resultData.getImageUri() != null ? Uri.parse(resultData.getImageUri()) : null;
                    backgroundColor = resultData.getBackgroundColor();
                    primaryColor = resultData.getPrimaryColor();
                    secondaryColor = resultData.getSecondaryColor();
                    detailColor = resultData.getDetailColor();
                    photos = resultData.getPhotos();
                    locationHelper.release();
                    locating = false;
                    refreshAddress();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1, the camera request, is handled. PermissionsResult is passed to AppUtil
        // before the grant is checked.
        if (requestCode == 1) {
            AppUtil.onPermissionsResult(getActivity());
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // If the capture file cannot be created, a toast is shown and the camera is
                    // not opened.
                    capturedFile = FileUtil.createCaptureFile(getActivity());
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(getActivity(), capturedFile));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
                }
                ClickDebounce.startActivityForResult(this, intent, 3000);
            } else {
                Toast.makeText(getActivity(), "カメラの権限がありません", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each crop writes to a newly created file. If creating that file fails, a toast is shown and
     * no crop is started.
     */
    private void cropImage(Uri uri) {
        try {
            croppedFile = FileUtil.createImageFile(getActivity());
        } catch (IOException e) {
            Toast.makeText(getActivity(), "ファイルの作成に失敗しました", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.setDataAndType(uri, "image/*");
        // Asks CropActivity for a 600 by 960 output written to the cropped file; the result
        // returns as 3002.
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 960);
        intent.putExtra("output", Uri.fromFile(croppedFile));
        ClickDebounce.startActivityForResult(this, intent, 3002);
    }

    /**
     * Decodes the whole image and lets ColorArt pick four colors from it. Any failure while
     * opening or decoding falls back to black on white.
     */
    private void extractColors(Uri uri) {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            org.michaelevans.colorart.library.ColorArt palette = new org.michaelevans.colorart.library.ColorArt(bmp);
            // The int color is masked to its unsigned value, so opaque black, -16777216 as an int,
            // is stored as 4278190080 and not as a negative long.
            primaryColor = ((long) palette.getPrimaryColor()) & 0xFFFFFFFFL;
            backgroundColor = ((long) palette.getBackgroundColor()) & 0xFFFFFFFFL;
            secondaryColor = ((long) palette.getSecondaryColor()) & 0xFFFFFFFFL;
            detailColor = ((long) palette.getDetailColor()) & 0xFFFFFFFFL;
        } catch (Exception e) {
            primaryColor = 0xFF000000L;
            backgroundColor = 0xFFFFFFFFL;
            secondaryColor = 0xFF000000L;
            detailColor = 0xFF000000L;
        }
    }

    @Override
    public void onLocAddrResolutionFinished(Location location, List<Address> addresses, Exception e) {
        locating = false;
        if (e != null || location == null || addresses == null) {
            this.location = null;
            address = null;
            locationFailed = true;
        } else {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
            address = AddressResolver.formatAddress(location, addresses);
            locationFailed = false;
        }
        // The views are redrawn only while resumed; otherwise onResume's refreshAddress shows the
        // new state later.
        if (isResumed()) {
            refreshAddress();
        }
    }

}
