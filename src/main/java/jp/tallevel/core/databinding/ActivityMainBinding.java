/*
 * Holds typed references to the views of the activity_main layout, and offers static factories
 * that either inflate that layout or wrap a view that already holds it. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_main, and the result is cast to this type. The overloads without a component
 * argument only add DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The
 * constructor is protected, so a subclass must pass in every view already resolved, and the public
 * fields are then fixed for the life of the binding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import jp.tallevel.app.sidemenu.ui.SideMenuNavigationView;
import jp.tallevel.core.R;

/**
 * Binding for the activity_main layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * App bar that contains the toolbar. Like every view field here, it is final, is set only by
     * the constructor, and is marked never null.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Typed as SideMenuNavigationView, so callers can reach its own methods without a cast. Its
     * list content sits in the separate sideMenuList field.
     */
    @NonNull
    public final SideMenuNavigationView sideMenu;

    @NonNull
    public final RecyclerView sideMenuList;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Views arrive in the same order as the fields. _localFieldCount tells the base class how many
     * observed fields the subclass tracks, and the subclass in this package passes 0.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout,
        BottomNavigationView bottomNavigation,
        FrameLayout content,
        CoordinatorLayout coordinatorLayout,
        DrawerLayout drawerLayout,
        SideMenuNavigationView sideMenu,
        RecyclerView sideMenuList,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bottomNavigation = bottomNavigation;
        this.content = content;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.sideMenu = sideMenu;
        this.sideMenuList = sideMenuList;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, LayoutInflater adds the new
     * hierarchy to root. When it is false, root only supplies layout parameters and the caller
     * adds the returned root view itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so LayoutInflater drops the layout parameters of the XML root, and
     * the returned view is not attached anywhere.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_main. The base-class result for that
     * layout id is cast to ActivityMainBinding.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
