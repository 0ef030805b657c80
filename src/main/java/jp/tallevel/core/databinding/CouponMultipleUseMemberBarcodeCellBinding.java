/*
 * Base type for the coupon_multiple_use_member_barcode_cell layout. It holds the countdown text
 * view, the member barcode image and one bindable CouponMultipleConfirmation. The subclass
 * implements setConfirmation to record the value and schedule a rebind. getConfirmation returns
 * whatever was last stored, which is null before any set. The static inflate and bind methods
 * create or attach a binding for that layout through ViewDataBinding.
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
import jp.tallevel.datamodel.CouponMultipleConfirmation;

/**
 * Binding for the coupon_multiple_use_member_barcode_cell layout.
 */
public abstract class CouponMultipleUseMemberBarcodeCellBinding extends ViewDataBinding {
    /**
     * The implementation's binding pass writes nothing to this view or to the barcode image, so
     * any content must be set on the field directly.
     */
    @NonNull
    public final TextView countDownTextview;

    @NonNull
    public final ImageView memberBarcodeImage;

    /**
     * Change it through setConfirmation so the change is tracked; a direct assignment marks
     * nothing dirty.
     */
    @Bindable
    protected CouponMultipleConfirmation mConfirmation;

    protected CouponMultipleUseMemberBarcodeCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView countDownTextview,
        ImageView memberBarcodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownTextview = countDownTextview;
        this.memberBarcodeImage = memberBarcodeImage;
    }

    /**
     * Implementations must record the value and request a rebind.
     */
    public abstract void setConfirmation(@Nullable CouponMultipleConfirmation confirmation);

    @Nullable
    public CouponMultipleConfirmation getConfirmation() {
        return mConfirmation;
    }

    @NonNull
    public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root or only gets root's layout
        // parameters.
        return (CouponMultipleUseMemberBarcodeCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_member_barcode_cell, root, attachToRoot, component);
    }

    @NonNull
    public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CouponMultipleUseMemberBarcodeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached, with no parent.
        return (CouponMultipleUseMemberBarcodeCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.coupon_multiple_use_member_barcode_cell, null, false, component);
    }

    public static CouponMultipleUseMemberBarcodeCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CouponMultipleUseMemberBarcodeCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found or created for an existing view of this layout.
        return (CouponMultipleUseMemberBarcodeCellBinding)bind(component, view, R.layout.coupon_multiple_use_member_barcode_cell);
    }
}
