/*
 * Shows an ImageItem as a badge. The item's colour tints the image, the badge icon, the points
 * text and the points frame background. The badge text gets a formatted points string in the
 * item's point text colour. The points frame is visible only when the points are above zero.
 * setItem and invalidateAll raise bits 1 and 2 of mDirtyFlags, and executeBindings clears them
 * under a lock, then applies all values in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ColorUtils;
import app.coupon3.BindingAdapters;
import app.portal.ImageItem;
import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class PointBadgeBinding extends SingleImageBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    /**
     * Null because all six views carry binding tags, in slots 0 to 5, matching the size of 6
     * below.
     */
    private static final SparseIntArray sViewIdMap = null;
    
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout containerLayout;
    /**
     * pointsText only receives the item's colour; its text is not set by this class.
     */
    private final TextView pointsText;
    private final FrameLayout pointsFrame;
    private final TextView badgeText;
    private final ImageView badgeIcon;

    public PointBadgeBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sBindingComponent, sViewIdMap));
    }

    private PointBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1] //imageView
            );
        this.containerLayout = (LinearLayout) bindings[0]; //containerLayout
        this.containerLayout.setTag(null);
        this.pointsText = (TextView) bindings[2]; //pointsText
        this.pointsText.setTag(null);
        this.pointsFrame = (FrameLayout) bindings[3]; //pointsFrame
        this.pointsFrame.setTag(null);
        this.badgeText = (TextView) bindings[4]; //badgeText
        this.badgeText.setTag(null);
        this.badgeIcon = (ImageView) bindings[5]; //badgeIcon
        this.badgeIcon.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is invalidate-all; setItem uses bit 1.
                mDirtyFlags = 2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem( ImageItem item) {
        this.item = item;
        synchronized(this) {
            // OR-ed in so an outstanding invalidate-all bit is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so an item set during the pass triggers a fresh
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageItem item = this.item;
        boolean itemHasPoints = false;
        int itemPoints = 0;
        java.lang.String badgeTextPropertyPoint = null;
        int badgePointsVisibleInteger = 0;
        int itemColor = 0;
        int itemPointTextColor = 0;

        if ((dirtyFlags & 3) != 0) {



                // With a null item, the points, colour and point text colour all stay 0.
                if (item != null) {
                    // read item.points
                    itemPoints = item.getPoints();
                    // read item.pointTextColor
                    itemPointTextColor = item.getPointTextColor();
                    // read item.color
                    itemColor = item.getColor();
                }


                // read item.points > 0
                itemHasPoints = itemPoints > 0;

                // Formatted on every pass, including 0 points from a null item, with the points as
                // the string resource's argument. The text is set even when the frame is hidden.
                badgeTextPropertyPoint = badgeText.getResources().getString(R.string.gettable_rakuten_point, Integer.valueOf(itemPoints));
            if ((dirtyFlags & 3) != 0) {
                if(itemHasPoints) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }

                // read item.points > 0 ? View.VISIBLE : View.GONE
                badgePointsVisibleInteger = itemHasPoints ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: 5 points gives VISIBLE and the resource text formatted with 5. Points of 0 or
        // -3 give GONE, since only values above zero show the frame.
        if ((dirtyFlags & 3) != 0) {

            this.pointsText.setTextColor(itemColor);
            this.pointsFrame.setVisibility(badgePointsVisibleInteger);
            BindingAdapters.setLabelText(this.badgeText, badgeTextPropertyPoint);
            this.badgeText.setTextColor(itemPointTextColor);
            BindingAdapters.setTint(this.badgeIcon, itemColor);
            BindingAdapters.setTint(this.imageView, itemColor);
            // View.setBackgroundTintList exists only from API 21, so older devices keep the
            // frame's own background tint.
            if (getBuildSdkInt() >= 21) {
                this.pointsFrame.setBackgroundTintList(ColorUtils.toColorStateList(itemColor));
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is handled; any other id returns false.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((ImageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
