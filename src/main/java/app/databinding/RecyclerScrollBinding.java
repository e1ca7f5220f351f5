/*
 * Declares the abstract data binding shape for a layout with an image, a title, a RecyclerView and
 * a ScrollView, plus an AnnounceViewModel variable. Subclasses pass the views up and implement
 * setListModel. getListModel returns whatever is stored in listModel, which is null until a
 * subclass sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import model.AnnounceViewModel;

public abstract class RecyclerScrollBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Protected so a subclass's setListModel can store the value that getListModel reads back.
     */
    @Nullable
    protected AnnounceViewModel listModel;

    protected RecyclerScrollBinding(Object bindingComponent, View root, int localFieldCount, @Nullable ImageView imageView
            , @Nullable TextView titleText, @Nullable RecyclerView recyclerView, @Nullable ScrollView scrollView) {
        // The views are stored after the base constructor, so they are not yet assigned while that
        // constructor runs.
        super(bindingComponent, root, localFieldCount);

        this.imageView = imageView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setListModel(@Nullable AnnounceViewModel listModel);

    @Nullable
    public AnnounceViewModel getListModel() {
        return listModel;
    }
}
