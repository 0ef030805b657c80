/*
 * Gives typed access to the store map screen's container frame and toolbar. Callers obtain an
 * instance through the static inflate or bind methods for activity_store_map. Each non-deprecated
 * method adds DataBindingUtil's default component and forwards to a deprecated sibling, which
 * makes the actual inflateInternal or bind call and casts the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_store_map layout.
 */
public abstract class ActivityStoreMapBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass passes the located views here; _bindingComponent and _localFieldCount go
     * straight to ViewDataBinding.
     */
    protected ActivityStoreMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and a root is given, the inflated tree is added to that root.
        return (ActivityStoreMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_map, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStoreMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_map, null, false, component);
    }

    public static ActivityStoreMapBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating one; the view must come from
        // activity_store_map for the cast to succeed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStoreMapBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStoreMapBinding)bind(component, view, R.layout.activity_store_map);
    }
}
