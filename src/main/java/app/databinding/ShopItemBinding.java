/*
 * Binds a member card row to a member card view model, filling texts, colors, icon, badge image
 * and visibilities, and wiring three click targets. executeBindings copies and clears the dirty
 * bits, reads every view model property once and derives visibilities from null, length and
 * expanded checks. Click listeners are attached only on a full rebind. They call back into
 * onItemClicked with a source id, which reads the current view model at click time. A later
 * setViewModel therefore changes what the clicks do without attaching new listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.MemberCardViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

public class ShopItemBinding extends MemberCardBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These three views are located by id but never bound; slots 1 to 11 are tagged in the layout
     * and written in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageLayout, 12);
        sViewsWithIds.put(R.id.linearLayout4, 13);
        sViewsWithIds.put(R.id.view2, 14);
    }
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; the higher bits ORed in
     * executeBindings exist only in its local copy, where they gate the length checks.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The view in slot 11 is not passed to the parent, so it is held here to receive the title
     * color and footer tint.
     */
    private final android.widget.TextView titleView;
    private final android.view.View.OnClickListener rootClickListener;
    private final android.view.View.OnClickListener previousClickListener;
    private final android.view.View.OnClickListener nextClickListener;

    public ShopItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShopItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.leftFrame.setTag(null);
        this.badgeImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[11];
        this.titleView.setTag(null);
        this.captionText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Each ClickListener carries a source id that onItemClicked switches on: 1 for the root, 2
        // for the right icon and 3 for the left frame.
        rootClickListener = new ClickListener(this, 1);
        previousClickListener = new ClickListener(this, 2);
        nextClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MemberCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that field 2 changed before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Each case reads this.viewModel at click time and checks both it and its callback for null,
     * so a click before any view model is set does nothing.
     */
    @Override
    public final void onItemClicked(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                app.coupon3.MemberCardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // viewModel.onClick
                    Function0<Unit> viewModelOnClick = viewModel.getOnClick();
                    if (viewModelOnClick != null) {
                        viewModelOnClick.invoke();
                    }
                }
                break;
            }
            // The right icon (id 2) runs the same onClick callback as the root, not a separate
            // one.
            case 2: {
                app.coupon3.MemberCardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // viewModel.onClick
                    Function0<Unit> viewModelOnClick = viewModel.getOnClick();
                    if (viewModelOnClick != null) {
                        viewModelOnClick.invoke();
                    }
                }
                break;
            }
            // The left frame (id 3) is the only target that runs onDetailClick.
            case 3: {
                app.coupon3.MemberCardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // viewModel.onDetailClick
                    Function0<Unit> viewModelOnDetailClick = viewModel.getOnDetailClick();
                    if (viewModelOnDetailClick != null) {
                        viewModelOnDetailClick.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        int viewModelFooterColor = 0;
        java.lang.String viewModelCaption = null;
        boolean viewModelExpanded = false;
        android.graphics.drawable.Drawable viewModelIcon = null;
        int viewModelSubtitleColor = 0;
        java.lang.String viewModelValue = null;
        java.lang.String viewModelBadgeUrl = null;
        int viewModelTitleColor = 0;
        app.coupon3.MemberCardViewModel viewModel = this.viewModel;
        int viewModelIconViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUnit = null;
        int viewModelExpandedViewGONEViewVISIBLE = 0;
        int viewModelExpandedViewVISIBLEViewGONE = 0;
        boolean viewModelIconJavaLangObjectNull = false;
        boolean viewModelUnitJavaLangObjectNull = false;
        boolean viewModelTitleJavaLangObjectNull = false;
        boolean viewModelUnitLengthGt0 = false;
        boolean viewModelTitleLengthGt0 = false;
        int viewModelUnitLengthGt0ViewVISIBLEViewGONE = 0;
        int viewModelTitleLengthGt0ViewVISIBLEViewGONE = 0;

        // Mask 0x3 runs the read-and-derive block for either a new view model or a full rebind;
        // when the view model is null every string stays null, every color 0 and expanded false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.unit
                    viewModelUnit = viewModel.getUnit();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.titleColor
                    viewModelTitleColor = viewModel.getTitleColor();
                    // read viewModel.footerColor
                    viewModelFooterColor = viewModel.getFooterColor();
                    // read viewModel.badgeUrl
                    viewModelBadgeUrl = viewModel.getBadgeUrl();
                    // read viewModel.value
                    viewModelValue = viewModel.getValue();
                    // read viewModel.caption
                    viewModelCaption = viewModel.getCaption();
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.isExpanded();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.subtitleColor
                    viewModelSubtitleColor = viewModel.getSubtitleColor();
                }
            // The expanded branch is taken on every pass through this block, so it sets one of
            // each pair of bits; none of these four bits is read later in the method.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelExpanded) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.unit != null
                viewModelUnitJavaLangObjectNull = (viewModelUnit) != (null);
                // read viewModel.icon != null
                viewModelIconJavaLangObjectNull = (viewModelIcon) != (null);
            // read viewModel.expanded ? View.GONE : View.VISIBLE
            viewModelExpandedViewGONEViewVISIBLE = ((viewModelExpanded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.expanded ? View.VISIBLE : View.GONE
            viewModelExpandedViewVISIBLEViewGONE = ((viewModelExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.title != null
                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUnitJavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIconJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Bit 0x80 records that the title is non-null, and the length check below runs only
            // when it is set, so length() is never called on null.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read viewModel.icon != null ? View.VISIBLE : View.GONE
            viewModelIconViewVISIBLEViewGONE = ((viewModelIconJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The inline null check repeats the guard above, so this line is safe on its own too.
        if ((dirtyFlags & 0x80L) != 0) {
            // read viewModel.title.length() > 0
            viewModelTitleLengthGt0 = (((viewModelTitle) != null) ? (viewModelTitle.length()) : (0)) > 0;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // read viewModel.unit.length() > 0
            viewModelUnitLengthGt0 = (((viewModelUnit) != null) ? (viewModelUnit.length()) : (0)) > 0;
        }

        // A null title or unit forces false here whatever the length step left behind. Example:
        // title null gives false and GONE, title "" gives length 0, false and GONE, and title "A"
        // gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.title != null ? viewModel.title.length() > 0 : false
                viewModelTitleLengthGt0 = ((viewModelTitleJavaLangObjectNull) ? (viewModelTitleLengthGt0) : (false));
                // read viewModel.unit != null ? viewModel.unit.length() > 0 : false
                viewModelUnitLengthGt0 = ((viewModelUnitJavaLangObjectNull) ? (viewModelUnitLengthGt0) : (false));

            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTitleLengthGt0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUnitLengthGt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.title.length() > 0 ? View.VISIBLE : View.GONE
                viewModelTitleLengthGt0ViewVISIBLEViewGONE = ((viewModelTitleLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.unit.length() > 0 ? View.VISIBLE : View.GONE
                viewModelUnitLengthGt0ViewVISIBLEViewGONE = ((viewModelUnitLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Expanded shows the left frame and hides the footer, and collapsed does the reverse, so
        // exactly one of the two is visible.
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextAdapters.setText(this.titleText, viewModelTitle);
            this.titleText.setVisibility(viewModelTitleLengthGt0ViewVISIBLEViewGONE);
            adapters.TextAdapters.setText(this.subtitleText, viewModelSubtitle);
            // Colors are applied as raw ints, so with a null view model the subtitle, title view
            // and footer all get color 0.
            this.subtitleText.setTextColor(viewModelSubtitleColor);
            adapters.ImageAdapters.setIcon(this.leftIcon, viewModelIcon);
            this.leftIcon.setVisibility(viewModelIconViewVISIBLEViewGONE);
            adapters.TextAdapters.setText(this.valueText, viewModelValue);
            adapters.TextAdapters.setText(this.unitText, viewModelUnit);
            this.unitText.setVisibility(viewModelUnitLengthGt0ViewVISIBLEViewGONE);
            this.leftFrame.setVisibility(viewModelExpandedViewVISIBLEViewGONE);
            app.coupon3.BindingAdapters.setImageUrl(this.badgeImage, viewModelBadgeUrl);
            this.titleView.setTextColor(viewModelTitleColor);
            adapters.TextAdapters.setText(this.captionText, viewModelCaption);
            this.footerText.setTextColor(viewModelFooterColor);
            this.footerText.setVisibility(viewModelExpandedViewGONEViewVISIBLE);
            // The footer color is applied twice, once as a text color and again through the
            // setFooterColor adapter, which runs second.
            app.coupon3.BindingAdapters.setFooterColor(this.footerText, viewModelFooterColor);

            // setImageTintList and setBackgroundTintList exist on ImageView and View only from API
            // level 21, so older devices keep the tints from the layout.
            if (getBuildSdkInt() >= 21) {
                this.rightIcon.setImageTintList(adapters.ColorUtils.getColorStateList(viewModelFooterColor));
                this.titleView.setBackgroundTintList(adapters.ColorUtils.getColorStateList(viewModelFooterColor));
            }

        }
        // Bit 0x2 is set only by invalidateAll, which the constructor calls, so the listeners are
        // attached on the first pass and again only after a later full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rightIcon.setOnClickListener(this.previousClickListener);
            this.leftFrame.setOnClickListener(this.nextClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the view model id is rejected with false and nothing is stored.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((MemberCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
