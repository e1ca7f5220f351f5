/*
 * Binds a CouponDetailData to a detail panel of texts, an icon, a remote image and a container.
 * Setting the detail raises dirty bit 1 and invalidateAll raises bit 2; either one schedules
 * executeBindings, which reads every detail property once, derives visibilities and writes all the
 * views, while bit 2 alone also attaches the three click listeners and the serialNo tint. Taps
 * arrive through ClickListener as onItemClicked with a source id and run the matching lambda of
 * the current detail.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.CouponDetailData;
import app.databinding.adapters.ImageBindingAdapters;
import app.databinding.adapters.TextBindingAdapter;
import listeners.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import jp.lanlebex.jiriri.R;

public class DetailPanelBinding extends CouponDetailBinding3
        implements ClickListener.ClickCallback {
    /**
     * This layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views are matched by id rather than by binding tag; each number is the view's
        // slot in the array mapBindings returns.
        sViewsWithIds.put(R.id.imageLayout, 11);
        sViewsWithIds.put(R.id.linearLayout4, 12);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to bit 2.
     */
    private long dirtyFlags = -1L;

    public DetailPanelBinding(DataBindingComponent component, View root) {
        // Thirteen slots: the root at 0, the tagged views at 1 to 10 and the two id-matched views
        // at 11 and 12.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }


    private DetailPanelBinding(DataBindingComponent component, View root, Object[] list) {
        super(component, root, 0, (TextView) list[5], (TextView) list[7], (ImageView) list[6],
                (ImageView) list[2], (TextView) list[8], (TextView) list[4], (FrameLayout) list[10],
                (ImageView) list[1], (FrameLayout) list[11], (LinearLayout) list[12], (TextView) list[3]
                , (TextView) list[9]);
        // These views were found through their binding tags; the tags are cleared once the
        // references are held.
        this.subTitle.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.coupon.setTag(null);
        this.price.setTag(null);
        this.remark.setTag(null);
        this.imageContainer.setTag(null);
        this.imageOverlay.setTag(null);
        this.rootLayout = (ConstraintLayout) list[0];
        this.rootLayout.setTag(null);
        this.date.setTag(null);
        this.serialNo.setTag(null);
        setRootTag(root);

        // Each id given to ClickListener comes back as onClick's sourceId. Changing one here
        // without changing the switch sends the tap to the wrong action.
        firstClickListener = new ClickListener(this, 2);
        secondClickListener = new ClickListener(this, 3);
        thirdClickListener = new ClickListener(this, 1);

        // Sets bit 2 so the first pass binds the current detail and installs the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Nothing observable is tracked here (local field count 0), so no field change ever marks
        // the binding dirty.
        return false;
    }

    @Override
    public void setDetail(CouponDetailData detail) {
        this.mDetail = detail;
        synchronized (this) {
            // Bit 1 means the detail changed; setting it under the lock keeps it from racing the
            // read-and-clear in executeBindings.
            dirtyFlags = dirtyFlags | 1L;
        }

        // Notifies listeners with property id 2, then requestRebind schedules executeBindings
        // instead of binding at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // Ids 1 (root) and 2 (second icon) run the item action, id 3 the container action.
    @Override
    public final void onItemClicked(int sourceId, View view) {
        Function0<Unit> action;
        // mDetail is read at tap time, so the lambdas of whichever detail is current are run; a
        // null detail or a null lambda makes the tap do nothing.
        switch (sourceId) {
            case 1: {
                CouponDetailData detail = this.mDetail;
                if (detail != null) {
                    action = detail.getOnItemClick();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
            case 2: {
                CouponDetailData detail = this.mDetail;
                if (detail != null) {
                    action = detail.getOnItemClick();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
            case 3: {
                CouponDetailData detail = this.mDetail;
                if (detail != null) {
                    action = detail.getOnContainerClick();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    protected void executeBindings() {
        long updatedFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setDetail arriving during
            // binding leaves bit 1 set for the next pass.
            updatedFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        CouponDetailData detail = this.mDetail;
        String title = null;
        String subtitle = null;
        int subtitleColor = 0;
        Drawable icon = null;
        String firstLabel = null;
        String secondLabel = null;
        String thirdIconUrl = null;
        String amount = null;
        boolean hasTitle = false;
        boolean hasSecondLabel = false;
        int iconVisibility = 0;
        int firstContainerVisibility = 0;
        int noteVisibility = 0;

        // Bits 1 or 2: every detail property is read; with a null detail all stay null, false or
        // 0, so the texts are given null and the icon, title and second label end up hidden.
        if ((updatedFlags & 3L) != 0) {
            boolean containerShown = false;
            if (detail != null) {
                secondLabel = detail.getSecondText();
                icon = detail.getIcon();
                thirdIconUrl = detail.getThirdIconUrl();
                subtitle = detail.getSubtitle();
                firstLabel = detail.getFirstText();
                amount = detail.getAmount();
                containerShown = detail.isContainerShown();
                title = detail.getTitle();
                subtitleColor = detail.getSubtitleColor();
            }
            if ((updatedFlags & 3L) != 0) {
                // The extra bits ORed into the local copy here and below only record which branch
                // was taken; none of them touches bits 1 or 2, and of them only 0x80 and 0x8000
                // are tested later.
                updatedFlags |= containerShown ? 2080L : 1040L;
            }

            hasSecondLabel = secondLabel != null;
            boolean hasIcon = icon != null;
            // Visibility values are View constants, 0 for VISIBLE and 8 for GONE. The container
            // and the serialNo note exclude each other: containerShown true shows the container
            // and hides the note, false does the reverse.
            noteVisibility = containerShown ? 8 : 0;
            firstContainerVisibility = containerShown ? 0 : 8;
            hasTitle = title != null;

            if ((updatedFlags & 3L) != 0) {
                if (hasSecondLabel) {
                    updatedFlags |= 0x8000L;
                } else {
                    updatedFlags |= 0x4000L;
                }
            }
            if ((updatedFlags & 3L) != 0) {
                updatedFlags |= hasIcon ? 8L : 4L;
            }
            if ((updatedFlags & 3L) != 0) {
                if (hasTitle) {
                    updatedFlags |= 0x80L;
                } else {
                    updatedFlags |= 0x40L;
                }
            }
            iconVisibility = hasIcon ? 0 : 8;
        }

        // A title is shown only when non-null and non-empty: title "" sets 0x80 but has length 0,
        // giving false, and a null title never sets 0x80, so both end up GONE; the second label
        // follows the same rule through 0x8000.
        boolean titleNotEmpty = (0x80L & updatedFlags) != 0 && (title != null ? title.length() : 0) > 0;
        boolean secondLabelNotEmpty = (updatedFlags & 0x8000L) != 0 && (secondLabel != null ? secondLabel.length() : 0) > 0;
        int titleVisibility;
        int secondLabelVisibility;
        if ((updatedFlags & 3L) != 0) {
            if (!hasTitle) {
                titleNotEmpty = false;
            }
            if (!hasSecondLabel) {
                secondLabelNotEmpty = false;
            }
            if ((updatedFlags & 3L) != 0) {
                updatedFlags |= titleNotEmpty ? 8192L : 4096L;
            }
            if ((updatedFlags & 3L) != 0) {
                updatedFlags |= secondLabelNotEmpty ? 512L : 256L;
            }
            titleVisibility = titleNotEmpty ? 0 : 8;
            secondLabelVisibility = secondLabelNotEmpty ? 0 : 8;
        } else {
            // Reached only when neither bit 1 nor bit 2 is set, and then the view updates below
            // are skipped, so these zeros are not applied.
            titleVisibility = 0;
            secondLabelVisibility = 0;
        }

        if ((3L & updatedFlags) != 0) {
            // The detail's title goes into the subTitle view and its subtitle into the title view,
            // which also takes subtitleColor.
            TextBindingAdapter.setText(this.subTitle, title);
            this.subTitle.setVisibility(titleVisibility);
            TextBindingAdapter.setText(this.title, subtitle);
            this.title.setTextColor(subtitleColor);
            ImageBindingAdapters.setImageDrawable(this.image, icon);
            this.image.setVisibility(iconVisibility);
            TextBindingAdapter.setText(this.price, firstLabel);
            TextBindingAdapter.setText(this.remark, secondLabel);
            this.remark.setVisibility(secondLabelVisibility);
            this.imageContainer.setVisibility(firstContainerVisibility);
            BindingAdapters.setImageUrl(this.imageOverlay, thirdIconUrl);
            TextBindingAdapter.setText(this.date, amount);
            this.serialNo.setVisibility(noteVisibility);
        }
        // Bit 2 comes from invalidateAll(): listeners and the fixed colour are applied then.
        if ((updatedFlags & 2L) != 0) {
            this.coupon.setOnClickListener(firstClickListener);
            this.imageContainer.setOnClickListener(secondClickListener);
            this.rootLayout.setOnClickListener(thirdClickListener);
            TextView view = this.serialNo;
            BindingAdapters.setTintColor(view, ViewDataBinding.getColorFromResource(view, R.color.z_zeetle_pink));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.detail is accepted; any other id returns false, and a value that is not a
        // CouponDetailData fails the cast.
        if (jp.lanlebex.jiriri.BR.detail == variableId) {
            setDetail((CouponDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
