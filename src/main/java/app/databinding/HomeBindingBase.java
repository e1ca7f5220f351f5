/*
 * Holds thirteen view references of a home screen layout for a subclass to supply: header and
 * footer rows, a logo, title and subtitle texts, a content constraint layout with left and right
 * panels, a list, a fragment container and three further texts. It adds no binding logic. The
 * protected constructor stores each view it is given and forwards the component, root and
 * observable field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerRow;
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * Subclasses pass views in exactly this parameter order. The fields are final, so they point
     * at the same views for the binding's whole life, and the annotations require each one to be
     * non-null.
     */
    protected HomeBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout headerRow, LinearLayout footerRow, ImageView logoImage,
            TextView titleText, ConstraintLayout contentLayout, LinearLayout leftPanel,
            LinearLayout rightPanel, TextView subtitleText, RecyclerView listView,
            FrameLayout fragmentContainer, TextView firstText, TextView secondText,
            TextView thirdText) {
        super(bindingComponent, root, localFieldCount);
        this.headerRow = headerRow;
        this.footerRow = footerRow;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.fragmentContainer = fragmentContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
