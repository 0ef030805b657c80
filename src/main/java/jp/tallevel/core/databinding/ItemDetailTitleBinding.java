/*
 * Entry points for the item_detail_title layout. The inflate overloads create the view tree and
 * its binding, and the bind overloads wrap a view that already exists. The layout exposes no views
 * or variables, so callers reach its contents only through the root view.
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
 * Binding for the item_detail_title layout.
 */
public abstract class ItemDetailTitleBinding extends ViewDataBinding {
    /**
     * Zero local fields, so nothing is observed.
     */
    protected ItemDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast depends on item_detail_title mapping to this binding type.
        return (ItemDetailTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so container layout parameters are not applied until the caller
        // attaches the root.
        return (ItemDetailTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_detail_title, null, false, component);
    }

    public static ItemDetailTitleBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDetailTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from item_detail_title.
        return (ItemDetailTitleBinding)bind(component, view, R.layout.item_detail_title);
    }
}
