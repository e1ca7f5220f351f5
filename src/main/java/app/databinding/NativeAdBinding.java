/*
 * Binds a native ad layout whose card, slot 1, includes a placeholder layout bound as slot 2. The
 * binding has no variables or expressions of its own. Its invalidateAll, hasPendingBindings and
 * executeBindings each also act on the included placeholder binding, bannerInclude, so the
 * placeholder is refreshed together with the outer layout. The included binding is observed as
 * local field 0, and a change it reports with field id 0 sets bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.lanlebex.card.ui.ads.customview.LayoutLotteriesAdMediaWrapper;
import jp.lanlebex.jiriri.R;

public class NativeAdBinding extends NativeAdBinding2
 {
    // Includes
private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    static {

        // Slot 1 holds one include, the view_floating_ad_card_placeholder layout, and that
        // layout's binding goes to slot 2 of the 15-slot array.
        INCLUDES.setIncludes( 1,new String[]{"view_floating_ad_card_placeholder"},new int[]{2},
                new int[]{ R.layout.view_floating_ad_card_placeholder});

    } // Views
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
static {
        // Slots 3 to 14 are views found by id, passed to the base constructor together with slots
        // 1 and 2. Slot 0 is the root FrameLayout.
        VIEWS_WITH_IDS.put(R.id.adNative, 3);
        VIEWS_WITH_IDS.put(R.id.header, 4);
        VIEWS_WITH_IDS.put(R.id.icon, 5);
        VIEWS_WITH_IDS.put(R.id.adTitle, 6);
        VIEWS_WITH_IDS.put(R.id.advertiser, 7);
        VIEWS_WITH_IDS.put(R.id.mediaWrapper, 8);
        VIEWS_WITH_IDS.put(R.id.mediaView, 9);
        VIEWS_WITH_IDS.put(R.id.headline, 10);
        VIEWS_WITH_IDS.put(R.id.body, 11);
        VIEWS_WITH_IDS.put(R.id.footer, 12);
        VIEWS_WITH_IDS.put(R.id.callToAction, 13);
        VIEWS_WITH_IDS.put(R.id.price, 14);

    }
    private final FrameLayout containerLayout;
// fields
    private long dirtyFlags = -1;


    private NativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, namely the included placeholder binding
        // that onFieldChange handles.
        super(bindingComponent, root, 1, (NativeAdView) bindings[3],(TextView) bindings[6],(TextView) bindings[7],(TextView) bindings[11],(Button) bindings[13],(CardView) bindings[1],(LinearLayout) bindings[12],(LinearLayout) bindings[4],(TextView) bindings[10],(ImageView) bindings[5],(MediaView) bindings[9],(LayoutLotteriesAdMediaWrapper) bindings[8],(AdPlaceholderBinding) bindings[2],(TextView) bindings[14]
        );cardContainer.setTag(null);
        this.containerLayout = ((FrameLayout) bindings[0]);
        this.containerLayout.setTag(null);



        // Registers bannerInclude as a binding contained in this one, before the first
        // invalidation.
        setContainedBinding(bannerInclude);

        setRootTag(root);
            invalidateAll();
        }
        public NativeAdBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
        }

        @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full refresh here also rebinds the placeholder.
        bannerInclude.invalidateAll();
    requestRebind();
}

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has bits set or if the include still has bindings to
            // apply.
            if (dirtyFlags != 0) {
                return true;
            }
        }if (bannerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


        @Override
        protected void executeBindings() {
            synchronized(this) {
                // There are no expressions to apply, so the flags are simply cleared before the
                // include's bindings run.
                this.dirtyFlags = 0;
            }
        executeBindingsOn(bannerInclude);

}

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is bannerInclude. No other ids are observed, and they return false.
        switch (localFieldId) {
            case 0 :
                return onAdPlaceholderChanged((AdPlaceholderBinding) variable, fieldId);
        }
        return false;
    }


    private boolean onAdPlaceholderChanged(AdPlaceholderBinding AdPlaceholderBinding, int fieldId) {
        switch (fieldId) {
        // Only field id 0 marks this binding dirty and returns true; other ids leave the flags
        // alone.
        case 0: {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
