/*
 * Binds a StampCardItem to the stamp and point card layout: colours, tints, the button label,
 * whether the label, notice area and footer are visible, and whether the use-point button is
 * enabled. setModel stores the model and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * snapshots the bits and reads the model's colour, text and flag getters once. It turns the
 * strings and flags into View visibility values and writes them out. The click listener is
 * attached only on a full refresh, and then the bindings of any inflated view stubs are flushed. A
 * button click calls the model's use-point callback through onItemClicked.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.adapters.ColorUtils;
import app.adapters.TextBindings;
import app.adapters.ViewBindings;
import listeners.ClickListener;
import app.coupon3.BindingAdapters;
import app.coupon3.StampCardItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.lanlebex.jiriri.R;

/**
 * Binds a StampCardItem to the stamp/point card. It implements ClickListener.ClickCallback so the
 * button click comes back through onClick.
 */
public class StampCardBinding extends DetailScreenBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 10 to 18; slots 0 to 9 have no id entry here, and the 19 passed to
        // mapBindings covers slots 0 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.missionStub, 10);
        sViewsWithIds.put(R.id.rankStub, 11);
        sViewsWithIds.put(R.id.stampAndPointCard, 12);
        sViewsWithIds.put(R.id.stampStub, 13);
        sViewsWithIds.put(R.id.pointStub, 14);
        sViewsWithIds.put(R.id.memberNumberStub, 15);
        sViewsWithIds.put(R.id.cumulative, 16);
        sViewsWithIds.put(R.id.sum_total_title, 17);
        sViewsWithIds.put(R.id.sum_total, 18);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mMissionContainer;
    private final ImageView mStampIcon;
    private final LinearLayout mPointContainer;
    private final TextView mPointText;
    private final View.OnClickListener mClickListener;

    public StampCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private StampCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five ViewStubs are wrapped in ViewStubProxy so their layouts can be inflated later;
        // until then a proxy has no binding, which executeBindings checks.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (LinearLayout) bindings[16]
            , new ViewStubProxy((ViewStub) bindings[15])
            , new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[11])
            , (LinearLayout) bindings[1]
            , (CardView) bindings[12]
            , new ViewStubProxy((ViewStub) bindings[13])
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (CardView) bindings[5]
            , (ImageView) bindings[8]
            , (Button) bindings[4]
            , (LinearLayout) bindings[2]
        );
        this.label.setTag(null);
        this.mMissionContainer = (LinearLayout) bindings[0];
        this.mMissionContainer.setTag(null);
        this.mStampIcon = (ImageView) bindings[3];
        this.mStampIcon.setTag(null);
        this.mPointContainer = (LinearLayout) bindings[6];
        this.mPointContainer.setTag(null);
        this.mPointText = (TextView) bindings[7];
        this.mPointText.setTag(null);
        // Each stub proxy gets this binding as its container, so a binding created when a stub
        // inflates is linked to this one.
        this.stubOne.setContainingBinding(this);
        this.stubTwo.setContainingBinding(this);
        this.stubThree.setContainingBinding(this);
        this.stubFour.setContainingBinding(this);
        this.bottomBar.setTag(null);
        this.stubFive.setContainingBinding(this);
        this.cardBottom.setTag(null);
        this.image.setTag(null);
        this.button.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        // Created once, before invalidateAll schedules the first pass, so the listener exists when
        // executeBindings attaches it.
        this.mClickListener = new ClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh, which rebinds the model values and also attaches the
                // click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setModel(StampCardItem model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 is the property id sent to observers.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int index, View view) {
        final StampCardItem model = this.model;
        if (model != null) {
            final Function0<Unit> onUsePointClicked = model.getOnUsePointClicked();
            if (onUsePointClicked != null) {
                onUsePointClicked.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final StampCardItem model = this.model;
        // 0x3 means setModel or invalidateAll; either one recomputes every bound value from the
        // model.
        final long modelFlags = dirtyFlags & 0x3L;
        String buttonLabel = null;
        int textColor;
        int labelVisibility;
        int noticeVisibility;
        int footerVisibility;
        int buttonTextColor;
        int iconTint;
        int buttonTint;
        int backgroundColor;
        boolean pointUsable;
        if (modelFlags != 0) {
            boolean usable;
            String notice = null;
            // Without a model, colours, tints and flags become 0 or false, and notice and
            // buttonLabel stay null. The label, notice area and footer then become GONE, and the
            // button is disabled.
            if (model != null) {
                buttonTextColor = model.getButtonTextColor();
                textColor = model.getTextColor();
                notice = model.getNotice();
                iconTint = model.getIconTint();
                usable = model.getUsable();
                buttonLabel = model.getButtonLabel();
                pointUsable = model.getPointUsable();
                backgroundColor = model.getImageBackgroundColor();
                buttonTint = model.getButtonTint();
            } else {
                buttonTint = 0;
                buttonTextColor = 0;
                textColor = 0;
                iconTint = 0;
                usable = false;
                pointUsable = false;
                backgroundColor = 0;
            }
            if (modelFlags != 0) {
                if (usable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing notice or label hides its
            // view.
            boolean noticeEmpty = TextUtils.isEmpty(notice);
            // The footer depends only on usable, and the button's enabled state depends on
            // pointUsable; for example, usable true with pointUsable false shows the footer with a
            // disabled button.
            footerVisibility = usable ? View.VISIBLE : View.GONE;
            boolean buttonLabelEmpty = TextUtils.isEmpty(buttonLabel);
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticeEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (buttonLabelEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            noticeVisibility = noticeEmpty ? View.GONE : View.VISIBLE;
            labelVisibility = buttonLabelEmpty ? View.GONE : View.VISIBLE;
        } else {
            textColor = 0;
            labelVisibility = 0;
            noticeVisibility = 0;
            pointUsable = false;
            buttonTextColor = 0;
            iconTint = 0;
            buttonTint = 0;
            footerVisibility = 0;
            backgroundColor = 0;
        }
        // textColor is shared: the label text, the point text and the image tint all use it.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindings.setText(this.label, buttonLabel);
            this.label.setTextColor(textColor);
            this.label.setVisibility(labelVisibility);
            BindingAdapters.applyBackgroundTint(this.mStampIcon, iconTint);
            // The same background colour is turned into a drawable for both the point container
            // and the bottom bar.
            ViewBindings.setBackground(this.mPointContainer, ColorUtils.toDrawable(backgroundColor));
            this.mPointText.setTextColor(textColor);
            ViewBindings.setBackground(this.bottomBar, ColorUtils.toDrawable(backgroundColor));
            this.cardBottom.setVisibility(noticeVisibility);
            BindingAdapters.applyImageTint(this.image, textColor);
            this.button.setEnabled(pointUsable);
            this.button.setTextColor(buttonTextColor);
            BindingAdapters.applyBackgroundTint(this.button, buttonTint);
            this.footer.setVisibility(footerVisibility);
        }
        // The listener is set only in an invalidateAll pass (0x2), not after setModel alone. Once
        // attached it stays, and onItemClicked reads the current model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.mClickListener);
        }
        // Only stubs that are already inflated have a binding; their pending bindings run now, so
        // they update in the same pass as the card.
        if(this.stubOne.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubOne.getBinding());
        }
        if(this.stubTwo.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubTwo.getBinding());
        }
        if(this.stubThree.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubThree.getBinding());
        }
        if(this.stubFour.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubFour.getBinding());
        }
        if(this.stubFive.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubFive.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.model == variableId) {
            setModel((StampCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
