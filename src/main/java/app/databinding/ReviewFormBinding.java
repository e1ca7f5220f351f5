/*
 * Base binding for a review form that exposes its views as final fields: an included header
 * binding, a rating bar, a comment EditText with counter, error and hint texts, a name label, and
 * the scroll view and container around them. It declares no data variable.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReviewFormBinding extends ViewDataBinding {

    public final CardDetailBinding2 headerInclude;

    public final EditText commentInput;

    public final TextView counterView;

    public final TextView errorView;

    public final TextView hintView;

    public final RatingBar ratingBar;

    public final TextView nameLabel;

    public final ScrollView scrollView;

    public final LinearLayout container;

    /**
     * Parameters come in a different order from the fields, with commentInput first; subclasses
     * must follow this order, as most neighbouring parameters share the TextView type and a swap
     * would still compile.
     */
    protected ReviewFormBinding(Object bindingComponent, View root, int localFieldCount
            , EditText commentInput, CardDetailBinding2 headerInclude, TextView nameLabel
            , TextView hintView, RatingBar ratingBar, ScrollView scrollView, LinearLayout container
            , TextView errorView, TextView counterView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commentInput = commentInput;
        this.headerInclude = headerInclude;
        this.nameLabel = nameLabel;
        this.hintView = hintView;
        this.ratingBar = ratingBar;
        this.scrollView = scrollView;
        this.container = container;
        this.errorView = errorView;
        this.counterView = counterView;
    }
}
