/*
 * Holds typed references for a summary row layout: four labels, an icon, three row layouts and
 * four Space spacers. It has no variables; the constructor stores each view in a final field so
 * callers can fill or show it directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SummaryRowBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final android.widget.Space firstSpacer;
    @NonNull
    public final android.widget.Space secondSpacer;
    @NonNull
    public final android.widget.Space thirdSpacer;
    @NonNull
    public final android.widget.Space fourthSpacer;

    /**
     * The twelve views follow _root and _localFieldCount in field order; the base class receives
     * only the first three arguments.
     */
    protected SummaryRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView fourthLabel
        , ImageView icon
        , LinearLayout firstRow
        , LinearLayout secondRow
        , LinearLayout thirdRow
        , android.widget.Space firstSpacer
        , android.widget.Space secondSpacer
        , android.widget.Space thirdSpacer
        , android.widget.Space fourthSpacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.icon = icon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstSpacer = firstSpacer;
        this.secondSpacer = secondSpacer;
        this.thirdSpacer = thirdSpacer;
        this.fourthSpacer = fourthSpacer;
    }
}
