/*
 * Binds a clickable portal card. The card's background color comes from the ImageItem model, the
 * same model is passed to an included single-image binding, and a click on the card runs the
 * model's click action. dirtyFlags uses 0x1 for a change on the included binding, 0x2 for a new
 * model and 0x4 for a full invalidation. executeBindings reads the color when the model or
 * invalidation bit is set and attaches the click listener only on full invalidation. It then runs
 * the included binding on every pass. Clicks read mPortalModel at the moment of the click, so they
 * follow the latest model without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.portal.ImageItem;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

public class PortalButtonBinding extends PortalButtonsBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sparseIdViews;

    @NonNull
    private final CardView portalCard;
    @Nullable
    private final View.OnClickListener portalClickListener;

    private long dirtyFlags = -1;

    static {
        // The root in slot 0 contains one include whose binding goes to slot 1; with sparseIdViews
        // null, no view is looked up by id.
        includedBindings = new ViewDataBinding.IncludedLayouts(2);
        includedBindings.setIncludes(0,
            new String[] {"view_rakuten_portal_button"},
            new int[] {1},
            new int[] {R.layout.view_rakuten_portal_button});
        sparseIdViews = null;
    }

    public PortalButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includedBindings, sparseIdViews));
    }
    private PortalButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed local field: the included binding from slot 1.
        super(bindingComponent, view, 1
            , (SingleImageBinding) bindings[1]
            );
        this.portalCard = (CardView) bindings[0];
        this.portalCard.setTag(null);
        // Contained, so the included binding rebinds through this one.
        setContainedBinding(portalButtonBinding);
        setRootTag(view);
        // The 1 is the source id that ClickListener hands back to onClick, which ignores it.
        this.portalClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (portalButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidation bit and the only bit that installs the click listener
            // in executeBindings.
            dirtyFlags = 4;
        }
        portalButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        switch (localFieldId) {
            case 0 :
                return onChangePortalModel((SingleImageBinding) object, branchId);
        }
        return false;
    }
    private boolean onChangePortalModel(SingleImageBinding PortalModel, int fieldId) {
        // Only whole-object changes (field id 0) set bit 0x1; that bit is outside the 0x6 mask, so
        // it updates no view of this binding.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPortalModel(@Nullable ImageItem portalModel) {
        // Stored before the flag is set, so the rebind that sees 0x2 reads this model.
        this.mPortalModel = portalModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int portalModelBackgroundColor = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageItem portalModel = mPortalModel;
        // Example: after setPortalModel the flags are 0x2, and 0x2 & 0x6 is nonzero, so the color
        // is read, while 0x2 & 0x4 is 0 and the listener is left as it is. A null model leaves the
        // color at 0.
        if ((dirtyFlags & 0x6L) != 0) {
            if (portalModel != null) {
                // read portalModel.backgroundColor
                portalModelBackgroundColor = portalModel.getBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener does not depend on the model, because onItemClicked reads the model
            // itself, so setting it on full invalidation is enough.
            this.portalCard.setOnClickListener(this.portalClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.portalCard.setCardBackgroundColor(portalModelBackgroundColor);
            // A null model still reaches this point, giving the card color 0, which is fully
            // transparent, and passing null to the included binding.
            this.portalButtonBinding.setItem(portalModel);
        }
        // Runs even when none of this binding's bits were set, so the included binding gets its
        // turn on every pass.
        ViewDataBinding.executeBindingsOn(portalButtonBinding);
    }

    @Override
    public final void onItemClicked(int sourceId,  View callbackArg_0) {
        // localize variables for thread safety
        // portalModel != null
        boolean portalModelJavaLangObjectNull = false;
        // portalModel.clickAction
        kotlin.jvm.functions.Function0<kotlin.Unit> portalModelClickAction = null;
        // portalModel
        ImageItem portalModel = mPortalModel;

        // The model is read once into a local, so a concurrent setPortalModel cannot change it
        // between the null check and the call.
        portalModelJavaLangObjectNull = (portalModel) != (null);
        if (portalModelJavaLangObjectNull) {
            portalModelClickAction = portalModel.getClickAction();

            // A model without a click action makes the click do nothing.
            if (portalModelClickAction != null) {
                portalModelClickAction.invoke();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.portalModel == variableId) {
            setPortalModel((ImageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
