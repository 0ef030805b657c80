/*
 * Abstract binding for the sort display cell, exposing a single TextView, labelSort, and holding
 * no bindable variable. Static factories inflate R.layout.staffstart_sort_display_cell or bind an
 * existing view of it. Overloads without a component pass DataBindingUtil's default component on
 * to the deprecated overloads, which call ViewDataBinding's inflateInternal or bind and cast the
 * result to this type. With no variable declared, callers set the label text directly through
 * labelSort.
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
 * Binding for the staffstart_sort_display_cell layout.
 */
public abstract class StaffstartSortDisplayCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelSort;

    protected StaffstartSortDisplayCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelSort) {
        // The local field count tells ViewDataBinding how many observable fields a subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelSort = labelSort;
    }

    @NonNull
    public static StaffstartSortDisplayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSortDisplayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new view to root at once; false only borrows root's layout
        // parameters and leaves attaching to the caller.
        return (StaffstartSortDisplayCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_sort_display_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartSortDisplayCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSortDisplayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned detached without parent layout parameters.
        return (StaffstartSortDisplayCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_sort_display_cell, null, false, component);
    }

    public static StaffstartSortDisplayCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartSortDisplayCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from the sort display layout; the cast requires its
        // binding to be of this type.
        return (StaffstartSortDisplayCellBinding)bind(component, view, R.layout.staffstart_sort_display_cell);
    }
}
