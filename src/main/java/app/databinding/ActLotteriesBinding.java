/*
 * Holds typed references to the views of the act_lotteries layout and inflates that layout through
 * the data binding library. The abstract class fixes the set of fields. inflate returns an
 * instance built by inflateInternal from the inflated view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.lanlebex.card.ui.lottery.ViewLotteriesPageControl;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public abstract class ActLotteriesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lotteriesContainer;

  @NonNull
  public final ViewLotteriesPageControl pageControl;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwipeCloseFrameLayout swipeCloseLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the views. The base constructor takes the binding component, the root view and the
   * count of observed local fields.
   */
  protected ActLotteriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lotteriesContainer, ViewLotteriesPageControl pageControl, ViewPager2 pager,
      TextView titleText, SwipeCloseFrameLayout swipeCloseLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lotteriesContainer = lotteriesContainer;
    this.pageControl = pageControl;
    this.pager = pager;
    this.titleText = titleText;
    this.swipeCloseLayout = swipeCloseLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActLotteriesBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached and the
   * caller must add it to the screen.
   */
  @NonNull
  public static ActLotteriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.act_lotteries, null, false, component);
  }
}
