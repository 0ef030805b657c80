/*
 * Base type for the coupon_multiple_use_coupon_cell layout. It exposes the barcode image, cancel
 * button, first dotted line and title views as final fields, plus two bindable values: a Coupon
 * and a cancel-enabled flag. Subclasses supply the setters that record changes and schedule a
 * rebind, while the getters here only return the stored values. The static inflate and bind
 * methods create or attach a binding for that layout, and all of them end in
 * ViewDataBinding.inflateInternal or bind with the layout id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Coupon;

/**
 * Binding for the coupon_multiple_use_coupon_cell layout.
 */
public abstract class CouponMultipleUseCouponCellBinding extends ViewDataBinding {
    /**
     * View fields are final and set once in the constructor, so they stay valid for the binding's
     * lifetime.
     */
    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final View firstDottedLine;

    @NonNull
    public final TextView title;

    /**
     * Assigning this field directly marks nothing dirty and the title would not refresh, so change
     * it through setCoupon.
     */
    @Bindable
    protected Coupon mCoupon;

    /**
     * Defaults to false until set; the implementation shows false as a cancel button removed from
     * layout.
     */
    @Bindable
    protected boolean mIsCancelEnabled;

    protected CouponMultipleUseCouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView barcodeImage,
        Button cancelButton,
        View firstDottedLine,
        TextView title) {
        // Views arrive in the order of the parameters here, so the subclass must pass them in that
        // order, not in slot order.
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.cancelButton = cancelButton;
        this.firstDottedLine = firstDottedLine;
        this.title = title;
    }

    /**
     * Implementations must set a dirty bit and request a rebind, or the title will not refresh.
     */
    public abstract void setCoupon(@Nullable Coupon coupon);

    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    /**
     * Implementations must set their own dirty bit so that only the cancel button's visibility is
     * recomputed.
     */
    public abstract void setIsCancelEnabled(boolean isCancelEnabled);

    public boolean getIsCancelEnabled() {
        return mIsCancelEnabled;
    }

    @NonNull
    public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with this layout id. The deprecated component argument lets
        // a caller override the default component.
        return (CouponMultipleUseCouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_coupon_cell, root, attachToRoot, component);
    }

    @NonNull
    public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so no container layout parameters are applied.
        return (CouponMultipleUseCouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_coupon_cell, null, false, component);
    }

    public static CouponMultipleUseCouponCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CouponMultipleUseCouponCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (CouponMultipleUseCouponCellBinding)bind(component, view, R.layout.coupon_multiple_use_coupon_cell);
    }
}
