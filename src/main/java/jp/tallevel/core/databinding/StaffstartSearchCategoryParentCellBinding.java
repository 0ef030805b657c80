/*
 * Abstract binding for the search category parent cell: it keeps a border View and a title
 * TextView and holds a CategoryViewModel as its bindable item. Static factories inflate
 * R.layout.staffstart_search_category_parent_cell or bind an existing view of that layout.
 * Overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated overloads that take one, which call ViewDataBinding's inflateInternal or bind and
 * cast the result. The concrete subclass decides, through setItem, how a new item reaches the
 * views.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.staffstart.domain.model.CategoryViewModel;

/**
 * Binding for the staffstart_search_category_parent_cell layout.
 */
public abstract class StaffstartSearchCategoryParentCellBinding extends ViewDataBinding {
    @NonNull
    public final View border;

    @NonNull
    public final TextView title;

    @Bindable
    protected CategoryViewModel mItem;

    protected StaffstartSearchCategoryParentCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View border,
        TextView title) {
        // The local field count tells ViewDataBinding how many observable fields the subclass
        // listens to; the subclass for this layout passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.border = border;
        this.title = title;
    }

    /**
     * An implementation is expected to keep the value in mItem so that getItem returns it.
     */
    public abstract void setItem(@Nullable CategoryViewModel item);

    @Nullable
    public CategoryViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, so this is the overload callers normally use.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only to size the new view, and the caller must
        // add it to a parent itself.
        return (StaffstartSearchCategoryParentCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_category_parent_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchCategoryParentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent at all, so the view has no layout parameters from a parent.
        return (StaffstartSearchCategoryParentCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_category_parent_cell, null, false, component);
    }

    public static StaffstartSearchCategoryParentCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartSearchCategoryParentCellBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from this layout; the cast fails if the view's binding is of
        // another type.
        return (StaffstartSearchCategoryParentCellBinding)bind(component, view, R.layout.staffstart_search_category_parent_cell);
    }
}
