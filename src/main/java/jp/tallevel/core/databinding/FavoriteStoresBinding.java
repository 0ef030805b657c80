/*
 * Gives typed access to the RecyclerView and SwipeRefreshLayout of the favorite_stores layout. No
 * variables are declared, so the binding only finds the views; anything shown in them must be set
 * through these fields. The static inflate and bind methods choose between a new or existing view,
 * and an attached or detached one. All of them resolve through ViewDataBinding to the concrete
 * subclass.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the favorite_stores layout.
 */
public abstract class FavoriteStoresBinding extends ViewDataBinding {
    /**
     * Exposed so that an adapter and layout manager can be attached; this binding configures
     * neither.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Exposed for a refresh listener and the indicator state, and this binding sets neither.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected FavoriteStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because this layout id belongs to this binding.
        return (FavoriteStoresBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_stores, root, attachToRoot, component);
    }

    @NonNull
    public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is returned unattached, and the caller adds getRoot() to a parent.
        return (FavoriteStoresBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_stores, null, false, component);
    }

    public static FavoriteStoresBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteStoresBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one.
        return (FavoriteStoresBinding)bind(component, view, R.layout.favorite_stores);
    }
}
