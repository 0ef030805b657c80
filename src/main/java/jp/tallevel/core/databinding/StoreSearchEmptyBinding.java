/*
 * Declares the view holder for the store_search_empty layout, which exposes its message TextView,
 * along with the static entry points that create it. Each inflate overload without a component
 * passes DataBindingUtil's default component to the matching deprecated overload. That overload
 * inflates R.layout.store_search_empty through inflateInternal. bind wraps a view that was already
 * inflated from that layout.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the store_search_empty layout.
 */
public abstract class StoreSearchEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    protected StoreSearchEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    @NonNull
    public static StoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return (StoreSearchEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_empty, root, attachToRoot, component);
    }

    @NonNull
    public static StoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StoreSearchEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_empty, null, false, component);
    }

    /**
     * Use this for a view inflated elsewhere; the cast assumes the view came from
     * store_search_empty.
     */
    public static StoreSearchEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreSearchEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoreSearchEmptyBinding)bind(component, view, R.layout.store_search_empty);
    }
}
