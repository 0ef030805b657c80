/*
 * Abstract binding type for the staffstart_tag_cell layout. It holds that layout's single
 * TextView, and it declares no bindable variable. Static inflate overloads without a component
 * forward to deprecated ones using DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal with this layout id. bind wraps a view already inflated from the
 * layout. A subclass passes the TextView through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the staffstart_tag_cell layout.
 */
public abstract class StaffstartTagCellBinding extends ViewDataBinding {
    /**
     * Final and set once, so this reference stays valid for the binding's lifetime. Callers set
     * its text themselves, since no variable feeds it.
     */
    @NonNull
    public final TextView name;

    protected StaffstartTagCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned after the super call so the base binding exists before the field is set.
        this.name = name;
    }

    @NonNull
    public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root, and root must then be
        // non-null.
        return (StaffstartTagCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, leaving attachment to the caller.
        return (StaffstartTagCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_cell, null, false, component);
    }

    public static StaffstartTagCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartTagCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having come from staffstart_tag_cell.
        return (StaffstartTagCellBinding)bind(component, view, R.layout.staffstart_tag_cell);
    }
}
