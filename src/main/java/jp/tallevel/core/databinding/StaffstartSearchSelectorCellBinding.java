/*
 * Abstract binding for the search selector cell: it keeps a border View, a check ImageView and a
 * title TextView, and holds a SelectorViewModelInterface as its bindable item. Static factories
 * inflate R.layout.staffstart_search_selector_cell or bind an existing view of it. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated overloads,
 * which call ViewDataBinding's inflateInternal or bind and cast. A subclass implements setItem so
 * that a new item refreshes the cell.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface;

/**
 * Binding for the staffstart_search_selector_cell layout.
 */
public abstract class StaffstartSearchSelectorCellBinding extends ViewDataBinding {
    @NonNull
    public final View border;

    @NonNull
    public final ImageView check;

    @NonNull
    public final TextView title;

    @Bindable
    protected SelectorViewModelInterface mItem;

    protected StaffstartSearchSelectorCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View border,
        ImageView check,
        TextView title) {
        // The subclass for this layout passes 0, since it observes no fields for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.border = border;
        this.check = check;
        this.title = title;
    }

    /**
     * Implementations keep the value in mItem and request a rebind so the title follows the item.
     */
    public abstract void setItem(@Nullable SelectorViewModelInterface item);

    @Nullable
    public SelectorViewModelInterface getItem() {
        return mItem;
    }

    @NonNull
    public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot false leaves the view unattached with root used only for layout parameters;
        // true adds it to root at once.
        return (StaffstartSearchSelectorCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_selector_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the view comes back detached and without parent layout
        // parameters.
        return (StaffstartSearchSelectorCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_selector_cell, null, false, component);
    }

    public static StaffstartSearchSelectorCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartSearchSelectorCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this selector layout; the cast requires that view's
        // binding to be of this type.
        return (StaffstartSearchSelectorCellBinding)bind(component, view, R.layout.staffstart_search_selector_cell);
    }
}
