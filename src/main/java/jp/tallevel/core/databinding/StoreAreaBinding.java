/*
 * Gives typed access to the store_area layout and its one RecyclerView, either by inflating the
 * layout or by wrapping a view that already holds it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.store_area, and bind ends in the inherited bind
 * for the same layout id, so the casts hold only while that id belongs to this class. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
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
import jp.tallevel.core.R;

/**
 * Binding for the store_area layout.
 */
public abstract class StoreAreaBinding extends ViewDataBinding {
    /**
     * Never null after construction; the concrete subclass passes in the view it found under
     * R.id.recyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    protected StoreAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters, and the returned
        // binding's root stays detached.
        return (StoreAreaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_area, root, attachToRoot, component);
    }

    @NonNull
    public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as passing a null parent and false, so the root comes back detached and without
        // parent layout parameters.
        return (StoreAreaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_area, null, false, component);
    }

    public static StoreAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreAreaBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoreAreaBinding)bind(component, view, R.layout.store_area);
    }
}
