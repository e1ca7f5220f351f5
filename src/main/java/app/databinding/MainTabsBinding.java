package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The subclass passes views in this parameter order; a swap breaks the field types.
     */
    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , ViewPager viewPager
        , TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
