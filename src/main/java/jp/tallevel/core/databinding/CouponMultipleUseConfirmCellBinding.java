/*
 * Typed entry points for the coupon_multiple_use_confirm_cell layout. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and bind attaches to a view that is
 * already inflated; each casts the result to this type. The class declares no view fields or
 * variables, so subclasses only pass the root and the local field count up to ViewDataBinding.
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
 * Binding for the coupon_multiple_use_confirm_cell layout.
 */
public abstract class CouponMultipleUseConfirmCellBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed local fields the subclass tracks; the
     * implementation passes 0.
     */
    protected CouponMultipleUseConfirmCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CouponMultipleUseConfirmCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseConfirmCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return (CouponMultipleUseConfirmCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_confirm_cell, root, attachToRoot, component);
    }

    @NonNull
    public static CouponMultipleUseConfirmCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseConfirmCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached and without parent layout
        // parameters.
        return (CouponMultipleUseConfirmCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_confirm_cell, null, false, component);
    }

    public static CouponMultipleUseConfirmCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CouponMultipleUseConfirmCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout for the cast to succeed.
        return (CouponMultipleUseConfirmCellBinding)bind(component, view, R.layout.coupon_multiple_use_confirm_cell);
    }
}
