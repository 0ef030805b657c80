/*
 * Exposes the title and selectedList text views of a parent category cell layout, with no bindable
 * variables. A concrete subclass passes the two views found in the layout to the protected
 * constructor, which stores them in public final fields. The inflate overloads create a new
 * hierarchy from staffstart_parent_category_cell, and the bind overloads attach to a view already
 * inflated from it; the forms without a component use the default one.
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
 * Binding for the staffstart_parent_category_cell layout.
 */
public abstract class StaffstartParentCategoryCellBinding extends ViewDataBinding {
    /**
     * Only exposed here; nothing in this class sets its text, so callers fill it themselves.
     */
    @NonNull
    public final TextView selectedList;

    @NonNull
    public final TextView title;

    protected StaffstartParentCategoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView selectedList,
        TextView title) {
        // _localFieldCount goes to the base class unchanged, and the views are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedList = selectedList;
        this.title = title;
    }

    @NonNull
    public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The result is cast because inflateInternal returns the base binding type. attachToRoot
        // decides whether root receives the view.
        return (StaffstartParentCategoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_parent_category_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartParentCategoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and returned unattached; the caller adds it to a container.
        return (StaffstartParentCategoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_parent_category_cell, null, false, component);
    }

    public static StaffstartParentCategoryCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartParentCategoryCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects this binding class for a view inflated from
        // staffstart_parent_category_cell.
        return (StaffstartParentCategoryCellBinding)bind(component, view, R.layout.staffstart_parent_category_cell);
    }
}
