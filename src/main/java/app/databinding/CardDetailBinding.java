/*
 * Binds one CardItem2 view model to a card-detail layout: it sets texts, text colour, images and
 * visibilities, routes eleven click targets back to callbacks on the view model, and drives six
 * included sub-image bindings plus an optional stub binding. Setters and change callbacks only set
 * bits in mDirtyFlags and request a rebind. The data-binding runtime later calls executeBindings,
 * which reads those bits and touches only the views they cover. Each click goes through a
 * ClickListener carrying an id into onItemClicked. That method reads the current view model at the
 * time of the click, so listeners are attached once and never rebound.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.flexbox.FlexboxLayout;

import jp.lanlebex.card.ui.carddetail.ViewCardDetail;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

import adapters.ImageBindingAdapters;
import adapters.TextBindingAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listeners.ClickListener;
import model.BindingAdapters;
import app.coupon3.CardItem2;

/**
 * Implementing ClickListener.ClickCallback lets each ClickListener created in the constructor call
 * back into onItemClicked with its own id, so one method handles every click in the layout.
 */
public class CardDetailBinding extends SwipeSummaryCardBinding implements ClickListener.ClickCallback {

	/**
	 * The 61 slots here must match the count passed to mapBindings; every index used against the
	 * bindings array, up to 60, falls inside that range.
	 */
	private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(61);
	/**
	 * Maps layout view ids to binding slots 55 to 60 so mapBindings can place views that are found
	 * by id rather than by a binding tag; the private constructor reads them back at those same
	 * indices.
	 */
	private static final SparseIntArray viewIds;

	static {
		// the six sub-image rows are included into the layout at index 15
		includes.setIncludes(15, new String[] {"view_subimage_list_item", "view_subimage_list_item", "view_subimage_list_item",
				"view_subimage_list_item", "view_subimage_list_item", "view_subimage_list_item"},
				new int[] {49, 50, 51, 52, 53, 54},
				new int[] {R.layout.view_subimage_list_item, R.layout.view_subimage_list_item,
				R.layout.view_subimage_list_item, R.layout.view_subimage_list_item, R.layout.view_subimage_list_item,
				R.layout.view_subimage_list_item});
		// Each entry pairs an R.id with a slot; changing a slot here without changing the matching
		// cast in the private constructor would hand super the wrong view or a null.
		viewIds = new SparseIntArray();
		viewIds.put(R.id.swipeCloseLayout, 55);
		viewIds.put(R.id.card, 56);
		viewIds.put(R.id.imageFrame, 57);
		viewIds.put(R.id.barrier, 58);
		viewIds.put(R.id.couponStub, 59);
		viewIds.put(R.id.space, 60);
	}

	/**
	 * mapBindings walks the view tree under root once and returns an array of 61 entries indexed
	 * by slot, including the six included sub-image bindings; the private constructor only casts
	 * entries out of it.
	 */
	public CardDetailBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 61, includes, viewIds));
	}
	/**
	 * The 6 passed to super is the number of local observable fields, which matches the six cases
	 * 0 to 5 in onFieldChange; the remaining arguments are views and included bindings cast from
	 * their slots in the order the superclass constructor expects.
	 */
	private CardDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 6
			, (Barrier) bindings[58]
			, (CardView) bindings[56]
			, (TextView) bindings[5]
			, (ImageView) bindings[4]
			, new ViewStubProxy((ViewStub) bindings[59])
			, (TextView) bindings[47]
			, (TextView) bindings[16]
			, (TextView) bindings[3]
			, (ImageView) bindings[1]
			, (FrameLayout) bindings[57]
			, (TextView) bindings[2]
			, (View) bindings[60]
			, (ImageFrameBindingBase) bindings[49]
			, (ImageFrameBindingBase) bindings[50]
			, (ImageFrameBindingBase) bindings[51]
			, (ImageFrameBindingBase) bindings[52]
			, (ImageFrameBindingBase) bindings[53]
			, (ImageFrameBindingBase) bindings[54]
			, (LinearLayout) bindings[15]
			, (SwipeCloseFrameLayout) bindings[55]
			);
		// Clearing each view's tag after mapBindings has found it frees the tag for other use; the
		// same is done for every bound view below.
		this.titleText.setTag(null);
		this.thumbImage.setTag(null);
		// Registering this binding with the stub proxy means that once the stub inflates, its
		// binding exists and can be reached through getBinding, which executeBindings checks
		// before running it.
		this.infoStub.setContainingBinding(this);
		this.subtitleText.setTag(null);
		this.priceText.setTag(null);
		this.pointText.setTag(null);
		this.stampImage.setTag(null);
		// The root view is kept only to clear its tag; no value from the view model is bound to
		// it.
		this.mboundView0 = (ViewCardDetail) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView10 = (Button) bindings[10];
		this.mboundView10.setTag(null);
		this.mboundView11 = (Button) bindings[11];
		this.mboundView11.setTag(null);
		this.mboundView12 = (Button) bindings[12];
		this.mboundView12.setTag(null);
		this.mboundView13 = (Button) bindings[13];
		this.mboundView13.setTag(null);
		this.mboundView14 = (Button) bindings[14];
		this.mboundView14.setTag(null);
		this.mboundView17 = (View) bindings[17];
		this.mboundView17.setTag(null);
		this.mboundView18 = (LinearLayout) bindings[18];
		this.mboundView18.setTag(null);
		this.mboundView19 = (ImageView) bindings[19];
		this.mboundView19.setTag(null);
		this.mboundView20 = (TextView) bindings[20];
		this.mboundView20.setTag(null);
		this.mboundView21 = (ImageView) bindings[21];
		this.mboundView21.setTag(null);
		this.mboundView22 = (View) bindings[22];
		this.mboundView22.setTag(null);
		this.mboundView23 = (LinearLayout) bindings[23];
		this.mboundView23.setTag(null);
		this.mboundView24 = (ImageView) bindings[24];
		this.mboundView24.setTag(null);
		this.mboundView25 = (TextView) bindings[25];
		this.mboundView25.setTag(null);
		this.mboundView26 = (ImageView) bindings[26];
		this.mboundView26.setTag(null);
		this.mboundView27 = (View) bindings[27];
		this.mboundView27.setTag(null);
		this.mboundView28 = (LinearLayout) bindings[28];
		this.mboundView28.setTag(null);
		this.mboundView29 = (ImageView) bindings[29];
		this.mboundView29.setTag(null);
		this.mboundView30 = (TextView) bindings[30];
		this.mboundView30.setTag(null);
		this.mboundView31 = (View) bindings[31];
		this.mboundView31.setTag(null);
		this.mboundView32 = (LinearLayout) bindings[32];
		this.mboundView32.setTag(null);
		this.mboundView33 = (ImageView) bindings[33];
		this.mboundView33.setTag(null);
		this.mboundView34 = (TextView) bindings[34];
		this.mboundView34.setTag(null);
		this.mboundView35 = (View) bindings[35];
		this.mboundView35.setTag(null);
		this.mboundView36 = (LinearLayout) bindings[36];
		this.mboundView36.setTag(null);
		this.mboundView37 = (ImageView) bindings[37];
		this.mboundView37.setTag(null);
		this.mboundView38 = (TextView) bindings[38];
		this.mboundView38.setTag(null);
		this.mboundView39 = (View) bindings[39];
		this.mboundView39.setTag(null);
		this.mboundView40 = (LinearLayout) bindings[40];
		this.mboundView40.setTag(null);
		this.mboundView41 = (ImageView) bindings[41];
		this.mboundView41.setTag(null);
		this.mboundView42 = (TextView) bindings[42];
		this.mboundView42.setTag(null);
		this.mboundView43 = (ImageView) bindings[43];
		this.mboundView43.setTag(null);
		this.mboundView44 = (View) bindings[44];
		this.mboundView44.setTag(null);
		this.mboundView45 = (TextView) bindings[45];
		this.mboundView45.setTag(null);
		this.mboundView46 = (LinearLayout) bindings[46];
		this.mboundView46.setTag(null);
		this.mboundView48 = (Button) bindings[48];
		this.mboundView48.setTag(null);
		this.mboundView6 = (TextView) bindings[6];
		this.mboundView6.setTag(null);
		this.mboundView7 = (Button) bindings[7];
		this.mboundView7.setTag(null);
		this.mboundView8 = (Button) bindings[8];
		this.mboundView8.setTag(null);
		this.mboundView9 = (FlexboxLayout) bindings[9];
		this.mboundView9.setTag(null);
		this.stampCountText.setTag(null);
		// Each included sub-image binding is made a child of this one, which ties them to the
		// hasPendingBindings and executeBindingsOn calls below.
		setContainedBinding(this.stampFrame1);
		setContainedBinding(this.stampFrame2);
		setContainedBinding(this.stampFrame3);
		setContainedBinding(this.stampFrame4);
		setContainedBinding(this.stampFrame5);
		setContainedBinding(this.stampFrame6);
		this.buttonLayout.setTag(null);
		// Storing this binding on the root view lets the root be mapped back to its binding later.
		setRootTag(root);
		// listeners
		mCallback3 = new ClickListener(this, 3);
		// Each id here picks one case in onItemClicked. Ids 1 to 11 are each used once, so reusing
		// an id would send two views to the same callback.
		mCallback1 = new ClickListener(this, 1);
		mCallback5 = new ClickListener(this, 5);
		mCallback4 = new ClickListener(this, 4);
		mCallback10 = new ClickListener(this, 10);
		mCallback11 = new ClickListener(this, 11);
		mCallback8 = new ClickListener(this, 8);
		mCallback9 = new ClickListener(this, 9);
		mCallback6 = new ClickListener(this, 6);
		mCallback2 = new ClickListener(this, 2);
		mCallback7 = new ClickListener(this, 7);
		// Runs last, after every field and listener exists, so the first pass can use all of them;
		// it replaces the all-ones initial value of mDirtyFlags with 0x80.
		invalidateAll();
	}

	/**
	 * Marks everything for rebinding: 0x80 falls inside the 0xc0 mask that executeBindings tests,
	 * so one invalidation rereads the whole view model and also attaches listeners and tints.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns rather than ORs, dropping bits 0 to 6; nothing is lost because 0x80
				// alone reruns the whole view-model section, and the included bindings are
				// invalidated on their own just below.
				mDirtyFlags = 0x80L;
		}
		// Each included binding gets its own full invalidation, because the executeBindingsOn
		// calls at the end of executeBindings only act on bindings that have pending work.
		stampFrame1.invalidateAll();
		stampFrame2.invalidateAll();
		stampFrame3.invalidateAll();
		stampFrame4.invalidateAll();
		stampFrame5.invalidateAll();
		stampFrame6.invalidateAll();
		// Schedules a pass rather than running one, so several invalidations before the next frame
		// cost a single executeBindings.
		requestRebind();
	}

	/**
	 * True if this binding's own flags or any included binding's state still need a pass; checks
	 * stop at the first one found.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// The flag read is locked because setters and change callbacks write mDirtyFlags under
			// the same lock.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Included bindings keep their own dirty state, so a parent with zero flags can still
		// report pending work through a child.
		if (stampFrame1.hasPendingBindings()) {
			return true;
		}
		if (stampFrame2.hasPendingBindings()) {
			return true;
		}
		if (stampFrame3.hasPendingBindings()) {
			return true;
		}
		if (stampFrame4.hasPendingBindings()) {
			return true;
		}
		if (stampFrame5.hasPendingBindings()) {
			return true;
		}
		if (stampFrame6.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Routes a change from local field 0 to 5 to the handler that sets the matching bit 0x1 to
	 * 0x20; any other id returns false and requests no rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeFlag0((ImageFrameBindingBase) object, fieldId);
			case 1 :
				return onChangeFlag1((ImageFrameBindingBase) object, fieldId);
			case 2 :
				return onChangeFlag2((ImageFrameBindingBase) object, fieldId);
			case 3 :
				return onChangeFlag3((ImageFrameBindingBase) object, fieldId);
			case 4 :
				return onChangeFlag4((ImageFrameBindingBase) object, fieldId);
			case 5 :
				return onChangeFlag5((ImageFrameBindingBase) object, fieldId);
		}
		return false;
	}
	/**
	 * Only fieldId 0 sets bit 0x1 and returns true; any other fieldId returns false. The same
	 * pattern repeats for flags 1 to 5 with bits 0x2 to 0x20. These bits fall outside the 0xc0
	 * mask, so they never reread the view model.
	 */
	private boolean onChangeFlag0(ImageFrameBindingBase controllerFlag0, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFlag1(ImageFrameBindingBase controllerFlag1, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFlag2(ImageFrameBindingBase controllerFlag2, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFlag3(ImageFrameBindingBase controllerFlag3, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFlag4(ImageFrameBindingBase controllerFlag4, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFlag5(ImageFrameBindingBase controllerFlag5, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setItem(CardItem2 ViewModel) {
		// The field is written outside the lock and only the flag update is synchronized.
		// executeBindings reads mCardItem once into a local, so one pass never mixes two view
		// models.
		this.mCardItem = ViewModel;
		// The lock covers only the bit update; if setItem is called twice before a pass, the bit
		// is already set and the second view model simply replaces the first in the field.
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		// Observers of this binding as an observable object are told the bound item changed.
		notifyPropertyChanged(2);
		// Defers the actual view updates to executeBindings.
		super.requestRebind();
	}

	/**
	 * One binding pass. It snapshots and clears the flags, rereads the view model when bit 0x40 or
	 * 0x80 is set, applies values to views, attaches listeners only on 0x80, then runs the
	 * included and stub bindings.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Clearing under the lock means a change that arrives mid-pass sets fresh bits and
		// triggers another pass instead of being wiped by this one.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		CardItem2 viewModel = mCardItem;
		// Keeps only bits 6 and 7. For example, flags 0x44 (new item plus a change in the third
		// sub-image) give 0x40, which is non-zero, so the item is reread. Flags 0x4 alone give 0,
		// so only the included bindings run.
		long viewModelDirtyFlags = dirtyFlags & 0xc0L;
		Drawable viewModelCategoryIcon = null;
		String viewModelCategoryName = null;
		String viewModelBadgeText;
		String viewModelAddress;
		String viewModelOpeningHours;
		String viewModelTagsText;
		int viewModelCategoryColor;
		String viewModelRemarks;
		String viewModelSubtitle;
		String viewModelSecondaryText;
		String viewModelReservationInfo;
		String viewModelPriceInfo;
		String viewModelPhone;
		String viewModelImageUrl;
		String viewModelQuinaryText;
		String viewModelTertiaryText;
		String viewModelPrimaryText;
		String viewModelQuaternaryText;
		int mapIconVisibility;
		int secondaryLinkVisibility;
		int labelVisibility;
		int tagsVisibility;
		int primaryLinkVisibility;
		int openCardVisibility;
		int remarksIconVisibility;
		int phoneIconVisibility;
		int categoryIconVisibility;
		int primaryTextVisibility;
		int secondaryTextVisibility;
		int tertiaryTextVisibility;
		int quaternaryTextVisibility;
		int quinaryTextVisibility;
		int subtitleVisibility;
		int accessVisibility;
		int addressVisibility;
		int phoneVisibility;
		int reservationVisibility;
		int priceVisibility;
		int openingHoursVisibility;
		int remarksVisibility;
		int footerVisibility;

		// Inside this block the mask is already known to be non-zero, so every value used by the
		// view-update block below is computed here.
		if (viewModelDirtyFlags != 0) {
			boolean viewModelIsSecondaryLinkVisible;
			boolean viewModelIsLabelVisible;
			boolean viewModelIsTagsVisible;
			boolean viewModelIsFooterVisible;
			boolean viewModelIsPrimaryLinkVisible;
			boolean viewModelIsOpenCardVisible;
			String viewModelAccessInfo;
			Function0<Unit> viewModelOnQuinaryLink;
			Function0<Unit> viewModelOnPhoneClicked;
			Function0<Unit> viewModelOnMapClicked;
			// A null view model leaves every string null, every boolean false and the colour 0.
			// Every view driven by this pass is then hidden or emptied, which is what the very
			// first pass shows before setItem is called.
			if (viewModel != null) {
				viewModelCategoryIcon = viewModel.getIcon();
				viewModelIsSecondaryLinkVisible = viewModel.getHasCardButton();
				viewModelTertiaryText = viewModel.getTertiaryText();
				viewModelBadgeText = viewModel.getBadgeText();
				viewModelIsLabelVisible = viewModel.isHighlighted();
				viewModelIsTagsVisible = viewModel.isSelectable();
				viewModelPrimaryText = viewModel.getPrimaryText();
				viewModelOpeningHours = viewModel.getOpeningHours();
				viewModelIsFooterVisible = viewModel.getEnabled();
				viewModelCategoryName = viewModel.getCategoryName();
				viewModelTagsText = viewModel.getNote();
				viewModelCategoryColor = viewModel.getCategoryColor();
				viewModelRemarks = viewModel.getRemarks();
				viewModelSubtitle = viewModel.getSubtitle();
				viewModelIsPrimaryLinkVisible = viewModel.getHasAnyText();
				viewModelSecondaryText = viewModel.getSecondaryText();
				viewModelReservationInfo = viewModel.getReservationInfo();
				viewModelAccessInfo = viewModel.getAccessInfo();
				viewModelIsOpenCardVisible = viewModel.isOpenable();
				viewModelOnQuinaryLink = viewModel.getOnQuinaryLink();
				viewModelPriceInfo = viewModel.getPriceInfo();
				viewModelPhone = viewModel.getPhone();
				viewModelOnPhoneClicked = viewModel.getOnPhoneClicked();
				viewModelOnMapClicked = viewModel.getOnMapClicked();
				viewModelImageUrl = viewModel.getImageUrl();
				viewModelQuaternaryText = viewModel.getQuaternaryText();
				viewModelQuinaryText = viewModel.getQuinaryText();
				viewModelAddress = viewModel.getAddress();
			} else {
				// The else branch assigns every local so that each is definitely assigned before
				// use, as Java requires.
				viewModelAddress = null;
				viewModelTertiaryText = null;
				viewModelBadgeText = null;
				viewModelPrimaryText = null;
				viewModelOpeningHours = null;
				viewModelCategoryName = null;
				viewModelTagsText = null;
				viewModelRemarks = null;
				viewModelSubtitle = null;
				viewModelSecondaryText = null;
				viewModelReservationInfo = null;
				viewModelAccessInfo = null;
				viewModelOnQuinaryLink = null;
				viewModelPriceInfo = null;
				viewModelPhone = null;
				viewModelOnPhoneClicked = null;
				viewModelOnMapClicked = null;
				viewModelImageUrl = null;
				viewModelQuaternaryText = null;
				viewModelQuinaryText = null;
				viewModelIsSecondaryLinkVisible = false;
				viewModelIsLabelVisible = false;
				viewModelIsTagsVisible = false;
				viewModelIsFooterVisible = false;
				viewModelCategoryColor = 0;
				viewModelIsPrimaryLinkVisible = false;
				viewModelIsOpenCardVisible = false;
			}
			// the bits above 0x80 only record which branch each value took
			if (viewModelDirtyFlags != 0) {
				dirtyFlags |= viewModelIsSecondaryLinkVisible ? 0x80000000000L : 0x40000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= viewModelIsLabelVisible ? 0x800L : 0x400L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= viewModelIsTagsVisible ? 0x800000000L : 0x400000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= viewModelIsFooterVisible ? 0x2000000000L : 0x1000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= viewModelIsPrimaryLinkVisible ? 0x200L : 0x100L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= viewModelIsOpenCardVisible ? 0x2000000000000L : 0x1000000000000L;
			}
			// Visibilities come from two kinds of rule: a boolean or a non-null action maps true
			// to VISIBLE, while a text maps null or "" to GONE. For example, phone "abc" gives
			// VISIBLE and phone "" gives GONE.
			boolean hasCategoryIcon = viewModelCategoryIcon != null;
			secondaryLinkVisibility = viewModelIsSecondaryLinkVisible ? View.VISIBLE : View.GONE;
			boolean tertiaryTextEmpty = TextUtils.isEmpty(viewModelTertiaryText);
			labelVisibility = viewModelIsLabelVisible ? View.VISIBLE : View.GONE;
			tagsVisibility = viewModelIsTagsVisible ? View.VISIBLE : View.GONE;
			boolean primaryTextEmpty = TextUtils.isEmpty(viewModelPrimaryText);
			boolean openingHoursEmpty = TextUtils.isEmpty(viewModelOpeningHours);
			footerVisibility = viewModelIsFooterVisible ? View.VISIBLE : View.GONE;
			boolean remarksEmpty = TextUtils.isEmpty(viewModelRemarks);
			boolean subtitleEmpty = TextUtils.isEmpty(viewModelSubtitle);
			primaryLinkVisibility = viewModelIsPrimaryLinkVisible ? View.VISIBLE : View.GONE;
			boolean secondaryTextEmpty = TextUtils.isEmpty(viewModelSecondaryText);
			boolean reservationInfoEmpty = TextUtils.isEmpty(viewModelReservationInfo);
			boolean accessInfoEmpty = TextUtils.isEmpty(viewModelAccessInfo);
			openCardVisibility = viewModelIsOpenCardVisible ? View.VISIBLE : View.GONE;
			// The quinary-link action being non-null, not any text, decides remarksIconVisibility
			// for the icon in the remarks row.
			boolean hasQuinaryLink = viewModelOnQuinaryLink != null;
			boolean priceInfoEmpty = TextUtils.isEmpty(viewModelPriceInfo);
			boolean phoneEmpty = TextUtils.isEmpty(viewModelPhone);
			boolean hasPhoneAction = viewModelOnPhoneClicked != null;
			boolean hasMapAction = viewModelOnMapClicked != null;
			boolean quaternaryTextEmpty = TextUtils.isEmpty(viewModelQuaternaryText);
			boolean quinaryTextEmpty = TextUtils.isEmpty(viewModelQuinaryText);
			boolean addressEmpty = TextUtils.isEmpty(viewModelAddress);
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= hasCategoryIcon ? 0x20000000L : 0x10000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= tertiaryTextEmpty ? 0x8000000000L : 0x4000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= primaryTextEmpty ? 0x20000L : 0x10000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= openingHoursEmpty ? 0x2000L : 0x1000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= remarksEmpty ? 0x8000000L : 0x4000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= subtitleEmpty ? 0x80000000L : 0x40000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= secondaryTextEmpty ? 0x200000000L : 0x100000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= reservationInfoEmpty ? 0x20000000000000L : 0x10000000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= accessInfoEmpty ? 0x200000000000L : 0x100000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= hasQuinaryLink ? 0x2000000L : 0x1000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= priceInfoEmpty ? 0x20000000000L : 0x10000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= phoneEmpty ? 0x200000L : 0x100000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= hasPhoneAction ? 0x8000L : 0x4000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= hasMapAction ? 0x800000000000L : 0x400000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= quaternaryTextEmpty ? 0x800000L : 0x400000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= quinaryTextEmpty ? 0x8000000000000L : 0x4000000000000L;
			}
			if ((dirtyFlags & 0xc0L) != 0) {
				dirtyFlags |= addressEmpty ? 0x80000L : 0x40000L;
			}
			// Icon visibility depends only on whether getIcon returned a drawable, so a non-null
			// but empty drawable still shows.
			categoryIconVisibility = hasCategoryIcon ? View.VISIBLE : View.GONE;
			tertiaryTextVisibility = tertiaryTextEmpty ? View.GONE : View.VISIBLE;
			primaryTextVisibility = primaryTextEmpty ? View.GONE : View.VISIBLE;
			openingHoursVisibility = openingHoursEmpty ? View.GONE : View.VISIBLE;
			remarksVisibility = remarksEmpty ? View.GONE : View.VISIBLE;
			subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
			secondaryTextVisibility = secondaryTextEmpty ? View.GONE : View.VISIBLE;
			reservationVisibility = reservationInfoEmpty ? View.GONE : View.VISIBLE;
			accessVisibility = accessInfoEmpty ? View.GONE : View.VISIBLE;
			// Taken from hasQuinaryLink, so the remarks row's icon appears only when a quinary
			// action exists, even if remarks text is present.
			remarksIconVisibility = hasQuinaryLink ? View.VISIBLE : View.GONE;
			priceVisibility = priceInfoEmpty ? View.GONE : View.VISIBLE;
			phoneVisibility = phoneEmpty ? View.GONE : View.VISIBLE;
			phoneIconVisibility = hasPhoneAction ? View.VISIBLE : View.GONE;
			quaternaryTextVisibility = quaternaryTextEmpty ? View.GONE : View.VISIBLE;
			quinaryTextVisibility = quinaryTextEmpty ? View.GONE : View.VISIBLE;
			mapIconVisibility = hasMapAction ? View.VISIBLE : View.GONE;
			addressVisibility = addressEmpty ? View.GONE : View.VISIBLE;
		} else {
			// Placeholder values for definite assignment only: the update block below tests the
			// same 0xc0 mask, so none of these zeros (0 is View.VISIBLE) ever reaches a view.
			viewModelCategoryIcon = null;
			viewModelSubtitle = null;
			viewModelBadgeText = null;
			viewModelQuaternaryText = null;
			viewModelTertiaryText = null;
			viewModelSecondaryText = null;
			viewModelPrimaryText = null;
			viewModelQuinaryText = null;
			viewModelAddress = null;
			viewModelPhone = null;
			viewModelReservationInfo = null;
			viewModelPriceInfo = null;
			viewModelOpeningHours = null;
			viewModelRemarks = null;
			viewModelTagsText = null;
			subtitleVisibility = 0;
			accessVisibility = 0;
			categoryIconVisibility = 0;
			viewModelCategoryColor = 0;
			primaryTextVisibility = 0;
			secondaryTextVisibility = 0;
			tertiaryTextVisibility = 0;
			quaternaryTextVisibility = 0;
			quinaryTextVisibility = 0;
			addressVisibility = 0;
			mapIconVisibility = 0;
			phoneVisibility = 0;
			phoneIconVisibility = 0;
			reservationVisibility = 0;
			priceVisibility = 0;
			openingHoursVisibility = 0;
			remarksVisibility = 0;
			remarksIconVisibility = 0;
			footerVisibility = 0;
			openCardVisibility = 0;
			labelVisibility = 0;
			primaryLinkVisibility = 0;
			secondaryLinkVisibility = 0;
			tagsVisibility = 0;
			viewModelImageUrl = null;
		}

		// Views are written only when bit 6 or 7 is set; a pass caused only by sub-image changes
		// leaves every view here as it was.
		if ((dirtyFlags & 0xc0L) != 0) {
			TextBindingAdapter.setText(this.titleText, viewModelCategoryName);
			// With a null view model the colour is 0, which as an ARGB int is fully transparent
			// text, not black.
			this.titleText.setTextColor(viewModelCategoryColor);
			ImageBindingAdapters.setImageDrawable(this.thumbImage, viewModelCategoryIcon);
			// The thumbnail's drawable and its visibility come from the same getIcon result, so
			// the image is hidden exactly when it has no drawable.
			this.thumbImage.setVisibility(categoryIconVisibility);
			TextBindingAdapter.setText(this.subtitleText, viewModelBadgeText);
			// priceText carries no text from this binding; only its visibility is set, from
			// whether the access info is non-empty.
			this.priceText.setVisibility(accessVisibility);
			TextBindingAdapter.setText(this.pointText, viewModelSubtitle);
			this.pointText.setVisibility(subtitleVisibility);
			// The stamp image loads from the view model's image URL through the shared adapter; a
			// null URL is passed through as is.
			BindingAdapters.setImageUrl(this.stampImage, viewModelImageUrl);
			TextBindingAdapter.setText(this.mboundView10, viewModelPrimaryText);
			this.mboundView10.setVisibility(primaryTextVisibility);
			TextBindingAdapter.setText(this.mboundView11, viewModelSecondaryText);
			this.mboundView11.setVisibility(secondaryTextVisibility);
			TextBindingAdapter.setText(this.mboundView12, viewModelTertiaryText);
			this.mboundView12.setVisibility(tertiaryTextVisibility);
			TextBindingAdapter.setText(this.mboundView13, viewModelQuaternaryText);
			this.mboundView13.setVisibility(quaternaryTextVisibility);
			TextBindingAdapter.setText(this.mboundView14, viewModelQuinaryText);
			this.mboundView14.setVisibility(quinaryTextVisibility);
			// Each info row below pairs a divider view and a row layout that share one visibility,
			// so hiding the text also hides the divider and the row, not just the label.
			this.mboundView17.setVisibility(addressVisibility);
			this.mboundView18.setVisibility(addressVisibility);
			TextBindingAdapter.setText(this.mboundView20, viewModelAddress);
			// The map icon inside the address row follows whether a map action exists,
			// independently of the address row's own visibility.
			this.mboundView21.setVisibility(mapIconVisibility);
			this.mboundView22.setVisibility(phoneVisibility);
			this.mboundView23.setVisibility(phoneVisibility);
			TextBindingAdapter.setText(this.mboundView25, viewModelPhone);
			// Same split for the phone row: the row follows the phone text, and its icon follows
			// the phone action.
			this.mboundView26.setVisibility(phoneIconVisibility);
			this.mboundView27.setVisibility(reservationVisibility);
			this.mboundView28.setVisibility(reservationVisibility);
			TextBindingAdapter.setText(this.mboundView30, viewModelReservationInfo);
			this.mboundView31.setVisibility(priceVisibility);
			this.mboundView32.setVisibility(priceVisibility);
			TextBindingAdapter.setText(this.mboundView34, viewModelPriceInfo);
			this.mboundView35.setVisibility(openingHoursVisibility);
			this.mboundView36.setVisibility(openingHoursVisibility);
			TextBindingAdapter.setText(this.mboundView38, viewModelOpeningHours);
			this.mboundView39.setVisibility(remarksVisibility);
			this.mboundView40.setVisibility(remarksVisibility);
			TextBindingAdapter.setText(this.mboundView42, viewModelRemarks);
			this.mboundView43.setVisibility(remarksIconVisibility);
			// Both footer views follow isEnabled; the open-card layout follows isOpenable.
			this.mboundView44.setVisibility(footerVisibility);
			this.mboundView45.setVisibility(footerVisibility);
			this.mboundView46.setVisibility(openCardVisibility);
			this.mboundView6.setVisibility(labelVisibility);
			this.mboundView7.setVisibility(primaryLinkVisibility);
			this.mboundView8.setVisibility(secondaryLinkVisibility);
			this.mboundView9.setVisibility(tagsVisibility);
			// stampCountText shows the view model's note text, with no visibility rule of its own.
			TextBindingAdapter.setText(this.stampCountText, viewModelTagsText);
		}
		// Listeners and tints depend on nothing in the view model, so they are attached only on a
		// full invalidation. Each listener reads mCardItem when clicked, so a new view model
		// needs no rebinding here.
		if ((dirtyFlags & 0x80L) != 0) {
			// Click wiring by id: the five text buttons 10 to 14 use ids 3 to 7, the address,
			// phone and remarks rows use ids 8, 9 and 10, button 48 uses 11, and buttons 7 and 8
			// use ids 1 and 2.
			this.mboundView10.setOnClickListener(mCallback3);
			this.mboundView11.setOnClickListener(mCallback4);
			this.mboundView12.setOnClickListener(mCallback5);
			this.mboundView13.setOnClickListener(mCallback6);
			this.mboundView14.setOnClickListener(mCallback7);
			this.mboundView18.setOnClickListener(mCallback8);
			ImageView view_mboundView19 = this.mboundView19;
			// Each row icon is tinted once from the text_secondary colour resource, resolved
			// through the view's own context, so theme changes need a new full invalidation to
			// reapply.
			BindingAdapters.setImageTint(view_mboundView19, ViewDataBinding.getColorFromResource(view_mboundView19, R.color.text_secondary));
			this.mboundView23.setOnClickListener(mCallback9);
			ImageView view_mboundView24 = this.mboundView24;
			BindingAdapters.setImageTint(view_mboundView24, ViewDataBinding.getColorFromResource(view_mboundView24, R.color.text_secondary));
			ImageView view_mboundView29 = this.mboundView29;
			BindingAdapters.setImageTint(view_mboundView29, ViewDataBinding.getColorFromResource(view_mboundView29, R.color.text_secondary));
			ImageView view_mboundView33 = this.mboundView33;
			BindingAdapters.setImageTint(view_mboundView33, ViewDataBinding.getColorFromResource(view_mboundView33, R.color.text_secondary));
			ImageView view_mboundView37 = this.mboundView37;
			BindingAdapters.setImageTint(view_mboundView37, ViewDataBinding.getColorFromResource(view_mboundView37, R.color.text_secondary));
			this.mboundView40.setOnClickListener(mCallback10);
			ImageView view_mboundView41 = this.mboundView41;
			BindingAdapters.setImageTint(view_mboundView41, ViewDataBinding.getColorFromResource(view_mboundView41, R.color.text_secondary));
			this.mboundView48.setOnClickListener(mCallback11);
			TextView view_mboundView6 = this.mboundView6;
			// The label text's tint uses a different colour resource from the icons and is also
			// set only on full invalidation.
			BindingAdapters.setTextTint(view_mboundView6, ViewDataBinding.getColorFromResource(view_mboundView6, R.color.z_zeetle_pink));
			this.mboundView7.setOnClickListener(mCallback1);
			this.mboundView8.setOnClickListener(mCallback2);
		}

		// Runs each included sub-image binding's pending work in the same pass, after this
		// binding's own views, so child views update in the same frame.
		ViewDataBinding.executeBindingsOn(this.stampFrame1);
		ViewDataBinding.executeBindingsOn(this.stampFrame2);
		ViewDataBinding.executeBindingsOn(this.stampFrame3);
		ViewDataBinding.executeBindingsOn(this.stampFrame4);
		ViewDataBinding.executeBindingsOn(this.stampFrame5);
		ViewDataBinding.executeBindingsOn(this.stampFrame6);
		// The stub has a binding only after it has been inflated; before that there is nothing to
		// execute, and the stub is skipped.
		if (this.infoStub.getBinding() != null) {
			ViewDataBinding.executeBindingsOn(this.infoStub.getBinding());
		}
	}
	// Listener Stub Implementations

	@Override
	public final void onItemClicked(int sourceId , View callbackArg_0) {
		// Every case reads mCardItem at the moment of the click. A null view model or a null
		// callback makes the click a no-op, and nothing is thrown.
		switch(sourceId) {
		// Clicks on the primary-text button reach here; this case invokes the same get-card action
		// as case 2.
		case 3: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnGetCard() != null
			boolean viewModelOnGetCardJavaLangObjectNull = false;
			// viewModel.getOnGetCard()
			Function0<Unit> viewModelOnGetCard = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnGetCard = viewModel.getOnGetCard();

				viewModelOnGetCardJavaLangObjectNull = (viewModelOnGetCard) != (null);
				if (viewModelOnGetCardJavaLangObjectNull) {


					viewModelOnGetCard.invoke();
				}
			}
			break;
		}
		// Clicks on button 7, which is shown while getHasAnyText is true, invoke the primary-link
		// action.
		case 1: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnPrimaryLink() != null
			boolean viewModelOnPrimaryLinkJavaLangObjectNull = false;
			// viewModel.getOnPrimaryLink()
			Function0<Unit> viewModelOnPrimaryLink = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnPrimaryLink = viewModel.getOnPrimaryLink();

				viewModelOnPrimaryLinkJavaLangObjectNull = (viewModelOnPrimaryLink) != (null);
				if (viewModelOnPrimaryLinkJavaLangObjectNull) {


					viewModelOnPrimaryLink.invoke();
				}
			}
			break;
		}
		// Clicks on the quaternary-text button invoke the quaternary-link action.
		case 5: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnQuaternaryLink() != null
			boolean viewModelOnQuaternaryLinkJavaLangObjectNull = false;
			// viewModel.getOnQuaternaryLink()
			Function0<Unit> viewModelOnQuaternaryLink = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnQuaternaryLink = viewModel.getOnQuaternaryLink();

				viewModelOnQuaternaryLinkJavaLangObjectNull = (viewModelOnQuaternaryLink) != (null);
				if (viewModelOnQuaternaryLinkJavaLangObjectNull) {


					viewModelOnQuaternaryLink.invoke();
				}
			}
			break;
		}
		// Clicks on the tertiary-text button invoke the tertiary-link action.
		case 4: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnTertiaryLink() != null
			boolean viewModelOnTertiaryLinkJavaLangObjectNull = false;
			// viewModel.getOnTertiaryLink()
			Function0<Unit> viewModelOnTertiaryLink = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnTertiaryLink = viewModel.getOnTertiaryLink();

				viewModelOnTertiaryLinkJavaLangObjectNull = (viewModelOnTertiaryLink) != (null);
				if (viewModelOnTertiaryLinkJavaLangObjectNull) {


					viewModelOnTertiaryLink.invoke();
				}
			}
			break;
		}
		// Clicks on the remarks row invoke the quinary-link action, the same action whose presence
		// shows the row's icon.
		case 10: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnQuinaryLink() != null
			boolean viewModelOnQuinaryLinkJavaLangObjectNull = false;
			// viewModel.getOnQuinaryLink()
			Function0<Unit> viewModelOnQuinaryLink = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnQuinaryLink = viewModel.getOnQuinaryLink();

				viewModelOnQuinaryLinkJavaLangObjectNull = (viewModelOnQuinaryLink) != (null);
				if (viewModelOnQuinaryLinkJavaLangObjectNull) {


					viewModelOnQuinaryLink.invoke();
				}
			}
			break;
		}
		// Clicks on button 48 invoke the open-card action.
		case 11: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnOpenCard() != null
			boolean viewModelOnOpenCardJavaLangObjectNull = false;
			// viewModel.getOnOpenCard()
			Function0<Unit> viewModelOnOpenCard = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnOpenCard = viewModel.getOnOpenCard();

				viewModelOnOpenCardJavaLangObjectNull = (viewModelOnOpenCard) != (null);
				if (viewModelOnOpenCardJavaLangObjectNull) {


					viewModelOnOpenCard.invoke();
				}
			}
			break;
		}
		// Clicks on the address row invoke the map action; the row can be clickable even while its
		// map icon is hidden.
		case 8: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnMapClicked() != null
			boolean viewModelOnMapClickedJavaLangObjectNull = false;
			// viewModel.getOnMapClicked()
			Function0<Unit> viewModelOnMapClicked = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnMapClicked = viewModel.getOnMapClicked();

				viewModelOnMapClickedJavaLangObjectNull = (viewModelOnMapClicked) != (null);
				if (viewModelOnMapClickedJavaLangObjectNull) {


					viewModelOnMapClicked.invoke();
				}
			}
			break;
		}
		// Clicks on the phone row invoke the phone action.
		case 9: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnPhoneClicked() != null
			boolean viewModelOnPhoneClickedJavaLangObjectNull = false;
			// viewModel.getOnPhoneClicked()
			Function0<Unit> viewModelOnPhoneClicked = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnPhoneClicked = viewModel.getOnPhoneClicked();

				viewModelOnPhoneClickedJavaLangObjectNull = (viewModelOnPhoneClicked) != (null);
				if (viewModelOnPhoneClickedJavaLangObjectNull) {


					viewModelOnPhoneClicked.invoke();
				}
			}
			break;
		}
		// Clicks on the quaternary... rather the fourth text button, at slot 13, invoke the URL
		// action.
		case 6: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnUrlClicked() != null
			boolean viewModelOnFourthButtonClickedJavaLangObjectNull = false;
			// viewModel.getOnUrlClicked()
			Function0<Unit> viewModelOnFourthButtonClicked = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnFourthButtonClicked = viewModel.getOnUrlClicked();

				viewModelOnFourthButtonClickedJavaLangObjectNull = (viewModelOnFourthButtonClicked) != (null);
				if (viewModelOnFourthButtonClickedJavaLangObjectNull) {


					viewModelOnFourthButtonClicked.invoke();
				}
			}
			break;
		}
		case 2: {
			// mboundView8 shows while the item has a get-card button (hasCardButton), so its click gets the card.
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnGetCard() != null
			boolean viewModelOnGetCardJavaLangObjectNull = false;
			// viewModel.getOnGetCard()
			Function0<Unit> viewModelOnGetCard = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnGetCard = viewModel.getOnGetCard();

				viewModelOnGetCardJavaLangObjectNull = (viewModelOnGetCard) != (null);
				if (viewModelOnGetCardJavaLangObjectNull) {


					viewModelOnGetCard.invoke();
				}
			}
			break;
		}
		// Clicks on the quinary-text button, at slot 14, invoke the badge action.
		case 7: {
			CardItem2 viewModel = mCardItem;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.getOnBadgeClicked() != null
			boolean viewModelOnFifthButtonClickedJavaLangObjectNull = false;
			// viewModel.getOnBadgeClicked()
			Function0<Unit> viewModelOnFifthButtonClicked = null;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {




				viewModelOnFifthButtonClicked = viewModel.getOnBadgeClicked();

				viewModelOnFifthButtonClickedJavaLangObjectNull = (viewModelOnFifthButtonClicked) != (null);
				if (viewModelOnFifthButtonClickedJavaLangObjectNull) {


					viewModelOnFifthButtonClicked.invoke();
				}
			}
			break;
		}
		}
	}
	// views
	private final ViewCardDetail mboundView0;
	/**
	 * Each mboundViewN holds slot N of the array built by mapBindings, as the constructor assigns
	 * them, so the number in a name is its slot index.
	 */
	private final Button mboundView10;
	private final Button mboundView11;
	private final Button mboundView12;
	private final Button mboundView13;
	private final Button mboundView14;
	private final View mboundView17;
	private final LinearLayout mboundView18;
	private final ImageView mboundView19;
	private final TextView mboundView20;
	private final ImageView mboundView21;
	private final View mboundView22;
	private final LinearLayout mboundView23;
	private final ImageView mboundView24;
	private final TextView mboundView25;
	private final ImageView mboundView26;
	private final View mboundView27;
	private final LinearLayout mboundView28;
	private final ImageView mboundView29;
	private final TextView mboundView30;
	private final View mboundView31;
	private final LinearLayout mboundView32;
	private final ImageView mboundView33;
	private final TextView mboundView34;
	private final View mboundView35;
	private final LinearLayout mboundView36;
	private final ImageView mboundView37;
	private final TextView mboundView38;
	private final View mboundView39;
	private final LinearLayout mboundView40;
	private final ImageView mboundView41;
	private final TextView mboundView42;
	private final ImageView mboundView43;
	private final View mboundView44;
	private final TextView mboundView45;
	private final LinearLayout mboundView46;
	private final Button mboundView48;
	private final TextView mboundView6;
	private final Button mboundView7;
	private final Button mboundView8;
	private final FlexboxLayout mboundView9;
	// listeners
	private final View.OnClickListener mCallback3;
	/**
	 * Each field holds one ClickListener whose id selects a case in onItemClicked; the listeners
	 * are created once per binding and reused across view models.
	 */
	private final View.OnClickListener mCallback1;
	private final View.OnClickListener mCallback5;
	private final View.OnClickListener mCallback4;
	private final View.OnClickListener mCallback10;
	private final View.OnClickListener mCallback11;
	private final View.OnClickListener mCallback8;
	private final View.OnClickListener mCallback9;
	private final View.OnClickListener mCallback6;
	private final View.OnClickListener mCallback2;
	private final View.OnClickListener mCallback7;
	// Dirty flags
	private long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flags 0-5 (0x1L-0x20L): included sub-image bindings
		flag 6 (0x40L): viewModel
		flag 7 (0x80L): one-time setup of click listeners and tints
	*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Handles the one variable this layout declares; the result tells the caller whether the
        // id was recognised.
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            // The cast fails with ClassCastException if the value is not a CardItem2; a null
            // passes the cast and leaves the views emptied on the next pass.
            setItem((CardItem2) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set, with no change to flags or
            // views.
            variableSet = false;
        }
            return variableSet;
    }
}
