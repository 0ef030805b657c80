/*
 * Typed handle for the cell_item_detail_spec layout, holding two TextViews and one bindable
 * ItemDetail.Spec.SpecItem variable. Callers inflate or bind through the static methods, then pass
 * a SpecItem to setSpec. The subclass implements setSpec and turns the stored item into the two
 * texts on the next rebind. getSpec only returns the field, so it reflects the last value given to
 * setSpec, and it is null before the first call.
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
import jp.tallevel.datamodel.ItemDetail;

/**
 * Binding for the cell_item_detail_spec layout.
 */
public abstract class CellItemDetailSpecBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    @Bindable
    protected ItemDetail.Spec.SpecItem mSpec;

    /**
     * title and value arrive in the order in which the subclass casts array slots 1 and 2.
     */
    protected CellItemDetailSpecBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title,
        TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.value = value;
    }

    /**
     * Null is accepted and leads to null text on both views.
     */
    public abstract void setSpec(@Nullable ItemDetail.Spec.SpecItem spec);

    @Nullable
    public ItemDetail.Spec.SpecItem getSpec() {
        return mSpec;
    }

    @NonNull
    public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id and casts the resulting binding to this type.
        return (CellItemDetailSpecBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_detail_spec, root, attachToRoot, component);
    }

    @NonNull
    public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemDetailSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the caller must add the root view to a container
        // itself.
        return (CellItemDetailSpecBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_detail_spec, null, false, component);
    }

    public static CellItemDetailSpecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellItemDetailSpecBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout rather than creating a new one.
        return (CellItemDetailSpecBinding)bind(component, view, R.layout.cell_item_detail_spec);
    }
}
