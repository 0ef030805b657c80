/*
 * Exposes the button and recycler view of the category selector layout as typed, non-null fields.
 * It also offers static ways to obtain a binding, either by inflating the layout or by attaching
 * to a view that is already inflated. The short overloads pass DataBindingUtil's default component
 * to their deprecated counterparts. Those counterparts call ViewDataBinding with this layout's
 * resource ID and cast the result to this type.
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
 * Binding for the fragment_staffstart_category_selector layout.
 */
public abstract class FragmentStaffstartCategorySelectorBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only stores the views that a subclass has already looked up; _localFieldCount is passed
     * through to ViewDataBinding unchanged.
     */
    protected FragmentStaffstartCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root. root may be null only when
     * attachToRoot is false.
     */
    @NonNull
    public static FragmentStaffstartCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the two-argument form below, so the layout resource
        // ID appears only in these calls and in bind.
        return (FragmentStaffstartCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_category_selector, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view is not attached and has no parent to resolve its
     * layout parameters against.
     */
    @NonNull
    public static FragmentStaffstartCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartCategorySelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_category_selector, null, false, component);
    }

    /**
     * Builds a binding for a view that was inflated from this layout by other means, using the
     * default component.
     */
    public static FragmentStaffstartCategorySelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartCategorySelectorBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartCategorySelectorBinding)bind(component, view, R.layout.fragment_staffstart_category_selector);
    }
}
