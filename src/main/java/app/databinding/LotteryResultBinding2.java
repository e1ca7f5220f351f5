/*
 * Binds the lottery result layout: it maps 22 view slots, passes twenty of them to
 * LotteryResultBindingBase and keeps the root and one inner layout for itself. Two included
 * layouts, an ad block at slot 3 and a second layout at slot 4, are registered as contained
 * bindings and handled as local fields 0 and 1. dirtyFlags holds one bit for each of those fields
 * and 0x4 for a full invalidation. hasPendingBindings, invalidateAll and executeBindings each
 * cover this binding first and then the two included ones in that order. The class declares no
 * variable setter, so no view values are set here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import jp.lanlebex.card.ui.lottery.SafeAreaLayout;
import jp.lanlebex.jiriri.R;

public class LotteryResultBinding2 extends LotteryResultBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sparseIdViews;

    @NonNull
    private final LinearLayout resultContents;
    @NonNull
    private final SafeAreaLayout safeAreaLayout;

    private long dirtyFlags = -1;

    static {
        // Size 22 matches the slot count passed to mapBindings; each include names its parent
        // slot, the included layout and the slot that receives its binding.
        includedBindings = new ViewDataBinding.IncludedLayouts(22);
        // The included layout inside slot 1 gets its binding in slot 3.
        includedBindings.setIncludes(1,
            new String[] {"colored_native_ad"},
            new int[] {3},
            new int[] {R.layout.colored_native_ad});
        // The included layout inside slot 2 gets its binding in slot 4.
        includedBindings.setIncludes(2,
            new String[] {"view_rakuten_lottery_result"},
            new int[] {4},
            new int[] {R.layout.view_rakuten_lottery_result});
        // Slots 5 to 21 are found by view id; slots 0 to 2 carry binding tags in the layout.
        sparseIdViews = new SparseIntArray();
        sparseIdViews.put(R.id.lotteryBg, 5);
        sparseIdViews.put(R.id.rewardAdLoadingContents, 6);
        sparseIdViews.put(R.id.closeButton, 7);
        sparseIdViews.put(R.id.adLoadingProgress, 8);
        sparseIdViews.put(R.id.animationView, 9);
        sparseIdViews.put(R.id.lotteryResultContents, 10);
        sparseIdViews.put(R.id.atariContentAndAdLayout, 11);
        sparseIdViews.put(R.id.couponRecyclerView, 12);
        sparseIdViews.put(R.id.native_ad_container, 13);
        sparseIdViews.put(R.id.native_ad_head_text, 14);
        sparseIdViews.put(R.id.atariButtonLayout, 15);
        sparseIdViews.put(R.id.shareButton, 16);
        sparseIdViews.put(R.id.atariButton, 17);
        sparseIdViews.put(R.id.hazureButtonLayout, 18);
        sparseIdViews.put(R.id.hazureText, 19);
        sparseIdViews.put(R.id.hazureButton, 20);
        sparseIdViews.put(R.id.fragment_container, 21);
    }

    public LotteryResultBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, includedBindings, sparseIdViews));
    }
    private LotteryResultBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observed local fields, one for each included binding. Arguments
        // follow the base constructor's order, not slot order; for example, slot 17 becomes
        // atariButton and slot 20 becomes hazureButton. Swapping two arguments of the same type
        // would therefore swap views without a compile error.
        super(bindingComponent, view, 2
            , (CircularProgressIndicator) bindings[8]
            , (LottieAnimationView) bindings[9]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[15]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[12]
            , (FragmentContainerView) bindings[21]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[19]
            , (View) bindings[5]
            , (LinearLayout) bindings[10]
            , (NativeAdBinding5) bindings[3]
            , (ScrollView) bindings[13]
            , (TextView) bindings[14]
            , (RakutenAdBannerBinding) bindings[4]
            , (ScrollView) bindings[2]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[16]
            );
        // The root and slot 1 are kept here because no base field takes them; their binding tags
        // are cleared like the other tagged views.
        this.safeAreaLayout = (SafeAreaLayout) bindings[0];
        this.safeAreaLayout.setTag(null);
        this.resultContents = (LinearLayout) bindings[1];
        this.resultContents.setTag(null);
        // Both included bindings are made contained, so their rebinds go through this binding,
        // whose executeBindings runs them.
        setContainedBinding(nativeAdBinding);
        setContainedBinding(rakutenResultBinding);
        // resultScroll is slot 2, the parent of the second include, so it also carries a binding
        // tag that is cleared here.
        this.resultScroll.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, then each included binding; the first one with pending
            // work ends the check.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (nativeAdBinding.hasPendingBindings()) {
            return true;
        }
        if (rakutenResultBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the bit above the two field bits 0x1 and 0x2, so a full invalidation is never
            // mistaken for a single field change.
            dirtyFlags = 4;
        }
        // Both included bindings are invalidated too, so the next pass rebinds all three.
        nativeAdBinding.invalidateAll();
        rakutenResultBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        // Local field 0 is the ad binding from slot 3 and field 1 the binding from slot 4,
        // matching bits 0x1 and 0x2 below.
        switch (localFieldId) {
            case 0 :
                return onChangeNativeAdModel((NativeAdBinding5) object, branchId);
            case 1 :
                return onChangeRakutenModel((RakutenAdBannerBinding) object, branchId);
        }
        return false;
    }
    private boolean onChangeNativeAdModel(NativeAdBinding5 NativeAdModel, int fieldId) {
        // Only a whole-object change (field id 0) marks the flag; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRakutenModel(RakutenAdBannerBinding RakutenModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared without being read, because no view of this binding depends on them;
        // the included bindings are run below regardless.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The ad binding always runs before the second included binding.
        ViewDataBinding.executeBindingsOn(nativeAdBinding);
        ViewDataBinding.executeBindingsOn(rakutenResultBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
