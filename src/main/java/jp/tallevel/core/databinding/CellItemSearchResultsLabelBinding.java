/*
 * Typed handle for the cell_item_search_results_label layout, holding a single name TextView and
 * one bindable Item.Label. Callers inflate or bind through the static methods and pass a label to
 * setLabel. The subclass copies the label's name into the TextView on the next rebind. getLabel
 * returns only what setLabel last stored, and it is null before the first call.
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
import jp.tallevel.datamodel.Item;

/**
 * Binding for the cell_item_search_results_label layout.
 */
public abstract class CellItemSearchResultsLabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;

    @Bindable
    protected Item.Label mLabel;

    /**
     * The name view arrives already located, taken from the subclass's mapped array.
     */
    protected CellItemSearchResultsLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
    }

    /**
     * Null is allowed and clears the name text.
     */
    public abstract void setLabel(@Nullable Item.Label label);

    @Nullable
    public Item.Label getLabel() {
        return mLabel;
    }

    @NonNull
    public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id and casts the result to this type.
        return (CellItemSearchResultsLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_search_results_label, root, attachToRoot, component);
    }

    @NonNull
    public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemSearchResultsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false leave the root detached and its XML layout params
        // unused.
        return (CellItemSearchResultsLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_search_results_label, null, false, component);
    }

    public static CellItemSearchResultsLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellItemSearchResultsLabelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout.
        return (CellItemSearchResultsLabelBinding)bind(component, view, R.layout.cell_item_search_results_label);
    }
}
