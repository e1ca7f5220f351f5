/*
 * Holds the RecyclerView and swipe-close container of the view_rank_up_and_coupon_detail layout,
 * and inflates that layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public abstract class ViewRankUpAndCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeCloseFrameLayout swipeCloseLayout;

  /**
   * Only stores the two views. The base constructor takes the component, the root view and the
   * observed field count.
   */
  protected ViewRankUpAndCouponDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SwipeCloseFrameLayout swipeCloseLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeCloseLayout = swipeCloseLayout;
  }

  @NonNull
  public static ViewRankUpAndCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * With attachToRoot true, the view is added to root during inflation. With false, root only
   * supplies layout params and the caller must add the view.
   */
  @NonNull
  public static ViewRankUpAndCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_rank_up_and_coupon_detail, root, attachToRoot, component);
  }
}
