/*
 * Exposes the button and recycler view of the child category selector layout as typed, non-null
 * fields, in the same shape as the parent category selector binding. Static inflate and bind
 * methods either inflate fragment_staffstart_child_category_selector or attach to an
 * already-inflated view. The short overloads fill in DataBindingUtil's default component and
 * delegate to deprecated overloads that take an explicit component. Those overloads call
 * ViewDataBinding and cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_child_category_selector layout.
 */
public abstract class FragmentStaffstartChildCategorySelectorBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Receives the two views already located by the subclass and only keeps references to them;
     * the local field count goes straight to ViewDataBinding.
     */
    protected FragmentStaffstartChildCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
    }

    /**
     * When attachToRoot is true, the inflated view is added to root. Passing a null root requires
     * attachToRoot to be false.
     */
    @NonNull
    public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path funnels into this call or the one in the parent-less overload, each
        // naming the child category selector layout explicitly.
        return (FragmentStaffstartChildCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_child_category_selector, root, attachToRoot, component);
    }

    /**
     * Produces a detached binding: there is no parent, so nothing is attached and no layout
     * parameters are resolved against a container.
     */
    @NonNull
    public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartChildCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartChildCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_child_category_selector, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static FragmentStaffstartChildCategorySelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartChildCategorySelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID passed here must be the one the view was inflated from for the result to
        // be this binding type.
        return (FragmentStaffstartChildCategorySelectorBinding)bind(component, view, R.layout.fragment_staffstart_child_category_selector);
    }
}
