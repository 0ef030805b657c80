/*
 * Abstract base for the barcode_coupon_dialog layout. It holds the dialog container, a close
 * button, and two barcode images, one for the coupon and one for the member, along with the
 * current Coupon. Subclasses turn the coupon set through setCoupon into barcode images. The static
 * inflate and bind overloads all reach ViewDataBinding with the barcode_coupon_dialog id, and
 * those without a component use DataBindingUtil's default one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Coupon;

/**
 * Binding for the barcode_coupon_dialog layout.
 */
public abstract class BarcodeCouponDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final LinearLayout dialogLayout;

    @NonNull
    public final ImageView memberBarcodeImage;

    /**
     * Written only through setCoupon; null means no coupon and leaves both barcodes empty.
     */
    @Bindable
    protected Coupon mCoupon;

    /**
     * The argument order follows the field names alphabetically, not the order of the views in the
     * layout.
     */
    protected BarcodeCouponDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView barcodeImage,
        ImageButton closeBtn,
        LinearLayout dialogLayout,
        ImageView memberBarcodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.closeBtn = closeBtn;
        this.dialogLayout = dialogLayout;
        this.memberBarcodeImage = memberBarcodeImage;
    }

    /**
     * Implementations store the coupon and schedule a rebind; the images change on the next
     * binding pass.
     */
    public abstract void setCoupon(@Nullable Coupon coupon);

    @Nullable
    public Coupon getCoupon() {
        // Returns the coupon as last set, which may be null.
        return mCoupon;
    }

    @NonNull
    public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Fills in the default component and keeps the caller's attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because barcode_coupon_dialog resolves to this binding type.
        return (BarcodeCouponDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.barcode_coupon_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BarcodeCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the dialog view is detached, as a dialog's content view usually is.
        return (BarcodeCouponDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.barcode_coupon_dialog, null, false, component);
    }

    public static BarcodeCouponDialogBinding bind(@NonNull View view) {
        // Expects the root of an existing barcode_coupon_dialog inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BarcodeCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (BarcodeCouponDialogBinding)bind(component, view, R.layout.barcode_coupon_dialog);
    }
}
