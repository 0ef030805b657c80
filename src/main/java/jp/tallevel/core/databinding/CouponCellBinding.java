/*
 * Abstract binding for the coupon_cell layout, which holds one title TextView and the Coupon last
 * set on it. Static inflate overloads build the view from the layout and bind wraps a view already
 * inflated from it; the forms without a component forward DataBindingUtil's default component to
 * the @Deprecated forms, which cast the result to this type, and setCoupon is left to a subclass.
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
import jp.tallevel.datamodel.Coupon;

/**
 * Binding for the coupon_cell layout.
 */
public abstract class CouponCellBinding extends ViewDataBinding {
    /**
     * Final and non-null, assigned once in the constructor.
     */
    @NonNull
    public final TextView title;

    /**
     * Coupon last given to setCoupon; null until set, and returned by getCoupon.
     */
    @Bindable
    protected Coupon mCoupon;

    protected CouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * A subclass decides how the Coupon reaches the title view.
     */
    public abstract void setCoupon(@Nullable Coupon coupon);

    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    @NonNull
    public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is fixed to coupon_cell.
        return (CouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_cell, root, attachToRoot, component);
    }

    @NonNull
    public static CouponCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller adds the root view itself.
        return (CouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_cell, null, false, component);
    }

    public static CouponCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CouponCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from coupon_cell, otherwise the cast fails.
        return (CouponCellBinding)bind(component, view, R.layout.coupon_cell);
    }
}
