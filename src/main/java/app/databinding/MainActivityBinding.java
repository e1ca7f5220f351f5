/*
 * Holds typed references to the main screen's bottom navigation bar, floating action button,
 * header image and coordinator layout, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainActivityBinding extends ViewDataBinding {

    // views
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton floatingButton;
    public final ImageView headerImage;
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Each argument is stored in its same-named public final field after ViewDataBinding has been
     * set up with the root and localFieldCount.
     */
    protected MainActivityBinding(Object bindingComponent, View root, int localFieldCount
        , BottomNavigationView bottomNavigation
        , FloatingActionButton floatingButton
        , ImageView headerImage
        , CoordinatorLayout coordinatorLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.floatingButton = floatingButton;
        this.headerImage = headerImage;
        this.coordinatorLayout = coordinatorLayout;
    }
}
