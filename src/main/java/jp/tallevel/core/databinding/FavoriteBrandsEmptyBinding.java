/*
 * Gives typed access to the single message label of the favorite_brands_empty layout. The layout
 * declares no variables, so there is no setter or getter. The static inflate and bind methods
 * differ only in whether a new view is made, whether it is attached, and which binding component
 * is used. Each returns the concrete subclass built by ViewDataBinding.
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
 * Binding for the favorite_brands_empty layout.
 */
public abstract class FavoriteBrandsEmptyBinding extends ViewDataBinding {
    /**
     * This is the only view reference held, and nothing in this binding sets its text.
     */
    @NonNull
    public final TextView message;

    protected FavoriteBrandsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    @NonNull
    public static FavoriteBrandsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteBrandsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because this layout id belongs to this binding.
        return (FavoriteBrandsEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_brands_empty, root, attachToRoot, component);
    }

    @NonNull
    public static FavoriteBrandsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteBrandsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is returned unattached, and the caller adds getRoot() to a parent.
        return (FavoriteBrandsEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_brands_empty, null, false, component);
    }

    public static FavoriteBrandsEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteBrandsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one.
        return (FavoriteBrandsEmptyBinding)bind(component, view, R.layout.favorite_brands_empty);
    }
}
