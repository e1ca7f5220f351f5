/*
 * Holds references to the views of a content row layout and to an included
 * PermissionLayoutBinding. The views are a root ConstraintLayout, an icon, title, subtitle and
 * caption texts, left, thumbnail and arrow images, and a LinearLayout container. It declares no
 * binding logic of its own; a subclass passes its mapped views up through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final TextView captionText;
    public final ImageView arrowIcon;
    public final ImageView leftIcon;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView thumbnailImage;
    public final ImageView iconImage;

    public final PermissionLayoutBinding innerBinding;

    /**
     * Each argument is stored one to one in its public final field. Since the fields are final,
     * this is the only place they are set, so a subclass must supply every view here.
     */
    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView iconImage, TextView titleText, LinearLayout contentLayout, ImageView leftIcon, TextView subtitleText, TextView captionText, ImageView thumbnailImage, ImageView arrowIcon, PermissionLayoutBinding innerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.thumbnailImage = thumbnailImage;
        this.arrowIcon = arrowIcon;
        this.innerBinding = innerBinding;
    }

}
