/*
 * Abstract base for the cell_coupon_active_empty_message layout, exposing a heading and a message
 * TextView with no bindable data. Every inflate and bind overload resolves through ViewDataBinding
 * with this layout's id, and the overloads without a component pass DataBindingUtil's default
 * component. The text comes from the layout itself or from callers writing to the two views.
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
 * Binding for the cell_coupon_active_empty_message layout.
 */
public abstract class CellCouponActiveEmptyMessageBinding extends ViewDataBinding {
    /**
     * Top text of the empty-state cell; nothing here writes to it.
     */
    @NonNull
    public final TextView heading;

    /**
     * Body text under the heading; callers may set it directly.
     */
    @NonNull
    public final TextView message;

    /**
     * Both views are final and come from the concrete binding's view lookup.
     */
    protected CellCouponActiveEmptyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView heading,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heading = heading;
        this.message = message;
    }

    @NonNull
    public static CellCouponActiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, attaching to root only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellCouponActiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id resolving to this binding class.
        return (CellCouponActiveEmptyMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_coupon_active_empty_message, root, attachToRoot, component);
    }

    @NonNull
    public static CellCouponActiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellCouponActiveEmptyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent, as a list cell usually is before an adapter
        // attaches it.
        return (CellCouponActiveEmptyMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_coupon_active_empty_message, null, false, component);
    }

    public static CellCouponActiveEmptyMessageBinding bind(@NonNull View view) {
        // view must be the root of a cell_coupon_active_empty_message inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellCouponActiveEmptyMessageBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellCouponActiveEmptyMessageBinding)bind(component, view, R.layout.cell_coupon_active_empty_message);
    }
}
