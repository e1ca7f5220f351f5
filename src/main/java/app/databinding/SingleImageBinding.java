/*
 * Holds one ImageView and an ImageItem variable; a subclass stores the view through the
 * constructor and implements setItem to take the item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.portal.ImageItem;

public abstract class SingleImageBinding extends ViewDataBinding {
  // Views
  public final ImageView imageView;

  // Bindables
  protected ImageItem item;

  protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setItem(ImageItem item);

}
