/*
 * Abstract binding base that holds a FrameLayout, an ImageView and a LayoutListGalleryImageView as
 * public final fields for subclasses to supply.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.dorsario.exchange.LayoutListGalleryImageView;

public abstract class GalleryItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LayoutListGalleryImageView galleryImage;

    /**
     * The superclass first receives the binding component, root and local field count, then each
     * view field is assigned exactly once.
     */
    protected GalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout
            , ImageView imageView
            , LayoutListGalleryImageView galleryImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.galleryImage = galleryImage;
    }
}
