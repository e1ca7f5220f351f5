/*
 * Base binding for a drawer screen that holds three views as final fields: the DrawerLayout, its
 * NavigationView and a content view. It declares no data variable, and DrawerBinding fills the
 * fields from its mapped view array in the constructor's order: drawer, navigation, then content.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class AbstractDrawerBinding extends ViewDataBinding {
    public final NavigationView navigationView;

    public final View contentView;


    public final DrawerLayout drawerLayout;

    protected AbstractDrawerBinding(Object bindingComponent, View root, int localFieldCount
            , DrawerLayout drawerLayout, NavigationView navigationView, View contentView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.contentView = contentView;
    }
}
