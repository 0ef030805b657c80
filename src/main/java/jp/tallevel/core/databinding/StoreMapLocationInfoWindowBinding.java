/*
 * Gives typed access to the name and address TextViews of the store_map_location_info_window
 * layout and holds the StoreLocation shown in them. The value is written only through the abstract
 * setStoreLocation, which the concrete subclass implements to record the change and schedule a
 * rebind. getStoreLocation returns whatever was last set. Instances come from the inflate
 * overloads or from bind, all of which hand the layout id to the data binding runtime.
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
import jp.tallevel.datamodel.StoreLocation;

/**
 * Binding for the store_map_location_info_window layout.
 */
public abstract class StoreMapLocationInfoWindowBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView name;

    /**
     * Marked bindable so property-change listeners can observe it; it may be null and is null
     * before any set.
     */
    @Bindable
    protected StoreLocation mStoreLocation;

    protected StoreMapLocationInfoWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.name = name;
    }

    /**
     * Implementations must update mStoreLocation and trigger a rebind; assigning the field
     * directly changes no text on screen.
     */
    public abstract void setStoreLocation(@Nullable StoreLocation storeLocation);

    @Nullable
    public StoreLocation getStoreLocation() {
        return mStoreLocation;
    }

    @NonNull
    public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Casts the runtime result to this type; the layout id decides which concrete binding is
        // built.
        return (StoreMapLocationInfoWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_map_location_info_window, root, attachToRoot, component);
    }

    @NonNull
    public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreMapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StoreMapLocationInfoWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_map_location_info_window, null, false, component);
    }

    public static StoreMapLocationInfoWindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreMapLocationInfoWindowBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoreMapLocationInfoWindowBinding)bind(component, view, R.layout.store_map_location_info_window);
    }
}
