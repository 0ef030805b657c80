/*
 * Binding type for the store_area_list_header layout, exposing neither named views nor variables,
 * only the root view. Every inflate overload resolves through ViewDataBinding.inflateInternal with
 * R.layout.store_area_list_header, and bind wraps an already-inflated view of it. When no
 * component is given, DataBindingUtil.getDefaultComponent() is used.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the store_area_list_header layout.
 */
public abstract class StoreAreaListHeaderBinding extends ViewDataBinding {
    /**
     * The concrete subclass passes 0 for _localFieldCount, because nothing in the layout is
     * observed.
     */
    protected StoreAreaListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the root to the parent; false only borrows the parent's layout
        // parameters.
        return (StoreAreaListHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_area_list_header, root, attachToRoot, component);
    }

    @NonNull
    public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreAreaListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false gives a detached root, so the caller must add it to a parent
        // itself.
        return (StoreAreaListHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_area_list_header, null, false, component);
    }

    public static StoreAreaListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreAreaListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.store_area_list_header.
        return (StoreAreaListHeaderBinding)bind(component, view, R.layout.store_area_list_header);
    }
}
