/*
 * Binds the views of a collapsing-toolbar layout: an app bar, a collapsing toolbar, background and
 * icon images, an overlay view, a recycler view and a toolbar inside a coordinator layout. A
 * subclass passes each view to the constructor, which keeps it in a final field so callers reach
 * views without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
  // Views
  public final AppBarLayout appBar;

  public final ImageView backgroundImage;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView iconImage;

  public final View overlayView;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * The arguments come in a different order from the field declarations, and each one is stored by
   * name, so a subclass must pass its views in this parameter order.
   */
  protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView backgroundImage,
      ImageView iconImage, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout,
      View overlayView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.iconImage = iconImage;
    this.overlayView = overlayView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

}
