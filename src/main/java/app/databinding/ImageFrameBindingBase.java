/*
 * Declares the binding type for the view_subimage_list_item layout. It exposes the item's
 * ImageView, the FrameLayout around it and the root LinearLayout, all final and set by a subclass
 * constructor. The static inflate overloads build the layout, and the bind overloads wrap an
 * existing view from it. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.FrameLayout imageFrame;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Arguments are positional: the image, then the frame, then the root layout, matching the
   * assignments below.
   */
  protected ImageFrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView image
      , android.widget.FrameLayout imageFrame
      , android.widget.LinearLayout rootLayout
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.imageFrame = imageFrame;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ImageFrameBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageFrameBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a list parent as root and attachToRoot false, the item gets the parent's layout
    // parameters but is not added.
    return ViewDataBinding.<ImageFrameBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_subimage_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImageFrameBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageFrameBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so the item comes back detached and without layout parameters taken from
    // a parent.
    return ViewDataBinding.<ImageFrameBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_subimage_list_item, null, false, component);
  }

  public static ImageFrameBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageFrameBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from view_subimage_list_item, because bind
    // selects the binding class by that layout id.
    return (ImageFrameBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_subimage_list_item);
  }
}
