/*
 * Exposes the name and address TextViews of the store_search_cell layout and holds two bindable
 * values: a StoreSearchSectionHeader and a StoreLocationWithoutDistance. Each value is written
 * only through its abstract setter, which the concrete subclass implements to record the change
 * and schedule a rebind. The getters return the last value set, or null. Instances come from the
 * inflate overloads or from bind, each passing the store_search_cell id to the data binding
 * runtime.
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
import jp.tallevel.datamodel.StoreLocationWithoutDistance;
import jp.tallevel.store.domain.model.StoreSearchSectionHeader;

/**
 * Binding for the store_search_cell layout.
 */
public abstract class StoreSearchCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView name;

    /**
     * Null until setSectionHeader is called; marked bindable so property-change listeners can
     * observe it.
     */
    @Bindable
    protected StoreSearchSectionHeader mSectionHeader;

    /**
     * This is a location without distance, unlike the StoreLocation type used by the map info
     * window binding.
     */
    @Bindable
    protected StoreLocationWithoutDistance mStoreLocation;

    /**
     * Only the views are taken here; both bindable values start as null and are filled later
     * through the setters.
     */
    protected StoreSearchCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.name = name;
    }

    public abstract void setSectionHeader(@Nullable StoreSearchSectionHeader sectionHeader);

    @Nullable
    public StoreSearchSectionHeader getSectionHeader() {
        return mSectionHeader;
    }

    public abstract void setStoreLocation(@Nullable StoreLocationWithoutDistance storeLocation);

    @Nullable
    public StoreLocationWithoutDistance getStoreLocation() {
        return mStoreLocation;
    }

    @NonNull
    public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (StoreSearchCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StoreSearchCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_cell, null, false, component);
    }

    public static StoreSearchCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreSearchCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the runtime build the concrete binding that matches
        // store_search_cell.
        return (StoreSearchCellBinding)bind(component, view, R.layout.store_search_cell);
    }
}
