/*
 * Exposes the views of the activity_base_web layout as typed final fields, set once by the
 * protected constructor. The static methods create the binding either by inflating a new tree or
 * by binding an existing one. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent() and chain to the forms that take one, which use
 * R.layout.activity_base_web and cast the result.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import jp.tallevel.core.R;

/**
 * Binding for the activity_base_web layout.
 */
public abstract class ActivityBaseWebBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Callers must pass the five views in this parameter order; the constructor stores them
     * without checking for null.
     */
    protected ActivityBaseWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout,
        FrameLayout container,
        ImageView iconImage,
        ProgressBar progressIndicator,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.iconImage = iconImage;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, so inflate(inflater, parent, true) also adds the
        // new tree to parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityBaseWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_base_web, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the chained call passes null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityBaseWebBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_base_web, null, false, component);
    }

    /**
     * Use this on a view already inflated from activity_base_web; the layout id tells the library
     * which binding to create.
     */
    public static ActivityBaseWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBaseWebBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBaseWebBinding)bind(component, view, R.layout.activity_base_web);
    }
}
