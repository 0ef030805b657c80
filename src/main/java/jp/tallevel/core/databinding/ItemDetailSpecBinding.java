/*
 * Entry points for the item_detail_spec layout. The inflate overloads build the tree together with
 * its binding, and the bind overloads attach a binding to a view inflated earlier. No child views
 * or variables are exposed, so the binding gives access only to the root.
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
 * Binding for the item_detail_spec layout.
 */
public abstract class ItemDetailSpecBinding extends ViewDataBinding {
    /**
     * Zero local fields, so no observables are tracked.
     */
    protected ItemDetailSpecBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on item_detail_spec mapping to this binding type.
        return (ItemDetailSpecBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_spec, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving placement to the caller.
        return (ItemDetailSpecBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_spec, null, false, component);
    }

    public static ItemDetailSpecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDetailSpecBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from item_detail_spec.
        return (ItemDetailSpecBinding)bind(component, view, R.layout.item_detail_spec);
    }
}
