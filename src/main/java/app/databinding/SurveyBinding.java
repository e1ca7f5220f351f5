/*
 * Binds a survey item onto an expandable layout: the item's label goes to a subtitle text, and its
 * open state shows the container and hides the detail layout, or the reverse. A click on the
 * container calls the item's survey-button callback through one shared ClickListener. mDirtyFlags
 * holds bit 1 for a new item from setItemViewModel and bit 2 for a full refresh. executeBindings
 * copies and clears the bits, attaches the listener on a full refresh, and applies the text and
 * visibility when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import listeners.ClickListener;
import app.coupon3.SurveyItem;

public class SurveyBinding extends ItemInfoBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The button text is found by id at slot 4 and takes no expressions; slots 0 to 3 come
        // from binding markers and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.surveyButtonText, 4);
    }

    @NonNull
    private final LinearLayout surveyLayout;
    /**
     * One listener is created in the constructor and shared by every bind; it forwards container
     * clicks to onItemClicked with source id 1.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public SurveyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private SurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.surveyLayout = (LinearLayout) bindings[0];
        this.surveyLayout.setTag(null);
        this.containerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.detailLayout.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll schedules the first pass, which attaches it to the
        // container.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit, the only one that also attaches the click listener again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setItemViewModel(@Nullable SurveyItem surveyItem) {
        // Accepts null; the next pass then shows a null subtitle, hides the container and shows
        // the detail layout.
        this.mItemViewModel = surveyItem;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int sourceId, View callbackArg) {
            // The item is read at click time, so the callback belongs to whichever item is bound
            // when the user taps.
            SurveyItem surveyItem = this.mItemViewModel;
            // itemViewModel != null
            boolean osItemViewModelJavaLangObjectNull = false;
            // itemViewModel.onSurveyButtonClicked
            kotlin.jvm.functions.Function0<kotlin.Unit> itemViewModelOnSurveyButtonClicked = null;
            // itemViewModel.onSurveyButtonClicked != null
            boolean androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNullInternalInvoke = false;
            // itemViewModel.onSurveyButtonClicked != null
            boolean androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNull = false;



            // A null item or a null callback makes the click do nothing.
            osItemViewModelJavaLangObjectNull = (surveyItem) != (null);
            if (osItemViewModelJavaLangObjectNull) {


                itemViewModelOnSurveyButtonClicked = surveyItem.getSurveyButtonClickListener();

                    androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNullInternalInvoke = (itemViewModelOnSurveyButtonClicked) != (null);
                androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNull = androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNullInternalInvoke;
            }



            if (androidOsBindersItemViewModelOnSurveyButtonClickedJavaLangObjectNull) {




                    itemViewModelOnSurveyButtonClicked.invoke();
            }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SurveyItem surveyItem = this.mItemViewModel;
        int androidOsBindersItemViewModelOpenViewGONEViewVISIBLE = 0;
        boolean androidOsBindersItemViewModelOpen = false;
        int androidOsBindersItemViewModelOpenViewVISIBLEViewGONE = 0;
        String subtitleTextString = null;

        // Mask 3 covers both the new-item bit and the full-refresh bit.
        if ((dirtyFlags & 3) != 0) {



                    // With a null item the label stays null and open stays false.
                    if (surveyItem != null) {
                        // read itemViewModel.label
                        subtitleTextString = surveyItem.getLabel();
                        // read itemViewModel.open
                        androidOsBindersItemViewModelOpen = surveyItem.isOpen();
                    }


            if ((dirtyFlags & 3) != 0) {
                if (androidOsBindersItemViewModelOpen) {
                        dirtyFlags |= 40;
                }
                else {
                        dirtyFlags |= 20;
                }
            }


                    // read itemViewModel.open ? View.GONE : View.VISIBLE
                    androidOsBindersItemViewModelOpenViewGONEViewVISIBLE = androidOsBindersItemViewModelOpen ? View.GONE : View.VISIBLE;


                    // read itemViewModel.open ? View.VISIBLE : View.GONE
                    androidOsBindersItemViewModelOpenViewVISIBLEViewGONE = androidOsBindersItemViewModelOpen ? View.VISIBLE : View.GONE;
        }

        // Only a full refresh attaches the listener, because it does not depend on the item.
        if ((dirtyFlags & 2) != 0) {

            this.containerLayout.setOnClickListener(this.clickListener);
        }
        // Worked case: open true gives a VISIBLE container and a GONE detail layout; open false
        // gives the opposite, so exactly one of the two shows.
        if ((dirtyFlags & 3) != 0) {

            this.containerLayout.setVisibility(androidOsBindersItemViewModelOpenViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleTextString);
            this.detailLayout.setVisibility(androidOsBindersItemViewModelOpenViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this binding has no such variable.
        if (jp.lanlebex.jiriri.BR.itemViewModel == variableId) {
            setItemViewModel((SurveyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
