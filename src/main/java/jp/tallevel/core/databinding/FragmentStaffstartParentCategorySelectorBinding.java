/*
 * Abstract binding for the fragment_staffstart_parent_category_selector layout, whose only
 * referenced view is a RecyclerView. Static inflate and bind factories return this type. Each
 * overload without a component supplies DataBindingUtil.getDefaultComponent() and defers to the
 * deprecated overload, which calls into ViewDataBinding with this layout's resource and casts the
 * returned binding.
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
 * Binding for the fragment_staffstart_parent_category_selector layout.
 */
public abstract class FragmentStaffstartParentCategorySelectorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The RecyclerView is stored once here; the concrete subclass passes it from slot 1 of its
     * bindings array.
     */
    protected FragmentStaffstartParentCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the new layout is
        // added to root or only uses root's layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStaffstartParentCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_parent_category_selector, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartParentCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the returned root is detached and must be added to a
        // parent by the caller.
        return (FragmentStaffstartParentCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_parent_category_selector, null, false, component);
    }

    public static FragmentStaffstartParentCategorySelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartParentCategorySelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // bind is given this layout's resource id, so view must be the root of an inflated
        // instance of this layout for the cast to hold.
        return (FragmentStaffstartParentCategorySelectorBinding)bind(component, view, R.layout.fragment_staffstart_parent_category_selector);
    }
}
