/*
 * Gives typed access to the title and message labels of the favorite_stores_empty layout. The
 * layout declares no variables, so there is no setter or getter, and nothing in the binding writes
 * to either label. The static inflate and bind methods differ only in whether a view is created,
 * whether it is attached, and which component is used. Each goes through ViewDataBinding, which
 * returns the concrete subclass.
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
 * Binding for the favorite_stores_empty layout.
 */
public abstract class FavoriteStoresEmptyBinding extends ViewDataBinding {
    /**
     * Both labels are TextViews, so the constructor tells them apart only by argument position:
     * message first, then title.
     */
    @NonNull
    public final TextView textviewMessage;

    @NonNull
    public final TextView textviewTitle;

    protected FavoriteStoresEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textviewMessage,
        TextView textviewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textviewMessage = textviewMessage;
        this.textviewTitle = textviewTitle;
    }

    @NonNull
    public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because this layout id belongs to this binding.
        return (FavoriteStoresEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_stores_empty, root, attachToRoot, component);
    }

    @NonNull
    public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoresEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is returned unattached, and the caller adds getRoot() to a parent.
        return (FavoriteStoresEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_stores_empty, null, false, component);
    }

    public static FavoriteStoresEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteStoresEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one.
        return (FavoriteStoresEmptyBinding)bind(component, view, R.layout.favorite_stores_empty);
    }
}
