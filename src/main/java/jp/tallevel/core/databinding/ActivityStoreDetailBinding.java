/*
 * Holds the store detail screen's store detail frame and toolbar as final fields, set once in the
 * constructor. Static inflate and bind methods create the binding for activity_store_detail or
 * attach it to an existing view. Every path ends in ViewDataBinding.inflateInternal or the
 * inherited bind with that layout id, using DataBindingUtil's default component unless one is
 * given.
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
 * Binding for the activity_store_detail layout.
 */
public abstract class ActivityStoreDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout storeDetailContainer;

    @NonNull
    public final Toolbar toolbar;

    protected ActivityStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout storeDetailContainer,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storeDetailContainer = storeDetailContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false, a given parent is used only for layout parameters; with true,
        // the inflated root is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityStoreDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStoreDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_detail, null, false, component);
    }

    public static ActivityStoreDetailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_store_detail rather than inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStoreDetailBinding)bind(component, view, R.layout.activity_store_detail);
    }
}
