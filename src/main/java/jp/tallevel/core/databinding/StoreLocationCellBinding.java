/*
 * Binding type for store_location_cell: a name TextView and an address TextView, both filled from
 * one bindable StoreLocationWithDistance. setStoreLocation is abstract, and the subclass
 * implements it by marking the value dirty and scheduling a rebind; getStoreLocation returns the
 * last value given, or null if none was given. All inflate and bind overloads resolve
 * R.layout.store_location_cell, falling back to DataBindingUtil.getDefaultComponent() when no
 * component is passed.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.StoreLocationWithDistance;

/**
 * Binding for the store_location_cell layout.
 */
public abstract class StoreLocationCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView name;

    /**
     * Read by the subclass's executeBindings; a null value clears both texts.
     */
    @Bindable
    protected StoreLocationWithDistance mStoreLocation;

    /**
     * address comes before name in alphabetical order, which is the reverse of their mapBindings
     * slots in the subclass, so the subclass must pass slot 2 first.
     */
    protected StoreLocationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.name = name;
    }

    /**
     * Implementations must request a rebind; assigning mStoreLocation directly leaves the views
     * stale until something else rebinds.
     */
    public abstract void setStoreLocation(@Nullable StoreLocationWithDistance storeLocation);

    @Nullable
    public StoreLocationWithDistance getStoreLocation() {
        return mStoreLocation;
    }

    @NonNull
    public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the root to the parent; false only borrows the parent's layout
        // parameters.
        return (StoreLocationCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_location_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreLocationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached root, which suits row views that a list adds
        // itself.
        return (StoreLocationCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_location_cell, null, false, component);
    }

    public static StoreLocationCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreLocationCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.store_location_cell.
        return (StoreLocationCellBinding)bind(component, view, R.layout.store_location_cell);
    }
}
