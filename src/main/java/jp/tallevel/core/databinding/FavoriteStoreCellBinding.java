/*
 * Gives typed access to the check box and name label of the favorite_store_cell layout, and holds
 * the FavoriteStoreViewModel shown in it. The static inflate and bind calls pass the layout id to
 * ViewDataBinding, which returns the concrete subclass. That subclass supplies the two views to
 * the constructor. It also implements setStore, which stores the model and schedules a rebind that
 * writes the store name.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.store.domain.model.FavoriteStoreViewModel;

/**
 * Binding for the favorite_store_cell layout.
 */
public abstract class FavoriteStoreCellBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox check;

    @NonNull
    public final TextView name;

    @Bindable
    protected FavoriteStoreViewModel mStore;

    protected FavoriteStoreCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox check,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.name = name;
    }

    /**
     * Set the model through this method rather than the field; the implementation marks the dirty
     * bit and requests the rebind.
     */
    public abstract void setStore(@Nullable FavoriteStoreViewModel store);

    @Nullable
    public FavoriteStoreViewModel getStore() {
        return mStore;
    }

    @NonNull
    public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding type.
        return (FavoriteStoreCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_store_cell, root, attachToRoot, component);
    }

    @NonNull
    public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteStoreCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached view, and the caller adds getRoot() to its parent.
        return (FavoriteStoreCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_store_cell, null, false, component);
    }

    public static FavoriteStoreCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteStoreCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view instead of inflating a new one.
        return (FavoriteStoreCellBinding)bind(component, view, R.layout.favorite_store_cell);
    }
}
