/*
 * Abstract binding type for the staffstart_tag_selector_empty_message_cell layout. It has no view
 * fields and no variables, so it only offers the ways to obtain a binding. The inflate overloads
 * without a component forward to the deprecated overloads, passing DataBindingUtil's default
 * component. Those call ViewDataBinding.inflateInternal with this layout id. bind wraps a view
 * already inflated from the layout. The binding's root view is the only handle a caller receives.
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
 * Binding for the staffstart_tag_selector_empty_message_cell layout.
 */
public abstract class StaffstartTagSelectorEmptyMessageCellBinding extends ViewDataBinding {
    /**
     * Takes only the base arguments, because the layout exposes no views to the binding.
     */
    protected StaffstartTagSelectorEmptyMessageCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StaffstartTagSelectorEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagSelectorEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; otherwise root, if given, only
        // supplies layout parameters.
        return (StaffstartTagSelectorEmptyMessageCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_selector_empty_message_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartTagSelectorEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagSelectorEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the caller must add the returned root to a parent.
        return (StaffstartTagSelectorEmptyMessageCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_selector_empty_message_cell, null, false, component);
    }

    public static StaffstartTagSelectorEmptyMessageCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartTagSelectorEmptyMessageCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from
        // staffstart_tag_selector_empty_message_cell.
        return (StaffstartTagSelectorEmptyMessageCellBinding)bind(component, view, R.layout.staffstart_tag_selector_empty_message_cell);
    }
}
