/*
 * Binds a Coupon into the barcode dialog: both barcode views are sized from the coupon's barcode
 * data, then their images are loaded. setCoupon or setVariable raises bit 0x1 in mDirtyFlags,
 * invalidateAll raises bit 0x2, and executeBindings consumes either bit. The four tagged views
 * fill slots 1 to 4 of the bindings array, and the root fills slot 0.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class BarcodeCouponDialogBindingImpl extends BarcodeCouponDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's slot number is its index in the bindings array the constructor reads.
        sViewsWithIds.put(R.id.dialogLayout, 1);
        sViewsWithIds.put(R.id.closeBtn, 2);
        sViewsWithIds.put(R.id.barcodeImage, 3);
        sViewsWithIds.put(R.id.memberBarcodeImage, 4);
    }

    public BarcodeCouponDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 holds the root plus the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BarcodeCouponDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the base constructor's argument order: barcodeImage is slot 3,
        // closeBtn slot 2, dialogLayout slot 1, memberBarcodeImage slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Ensures the first pass runs the coupon branch, sizing both barcode views even when no
        // coupon is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1, which is harmless because the 0x3 mask treats
            // both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the coupon id is handled; other ids return false with nothing changed.
        if (BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon) {
        this.mCoupon = coupon;
        synchronized(this) {
            // ORed under the lock so it merges with a pending invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a coupon set during the pass triggers another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for a new coupon (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Coupon coupon = mCoupon;
            // A null coupon yields null for both barcodes, and that null is still passed to the
            // sizing adapter below.
            jp.tallevel.datamodel.CouponContent.Barcode couponBarcode = coupon != null ? coupon.getBarcode() : null;
            jp.tallevel.datamodel.CouponContent.Barcode couponMemberBarcode = coupon != null ? coupon.getMemberBarcode() : null;
            // Sizing runs for each view before any image load, and it runs even when the barcode
            // is null.
            jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.barcodeImageFitLayout(this.barcodeImage, couponBarcode);
            jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.barcodeImageFitLayout(this.memberBarcodeImage, couponMemberBarcode);
            // Each image loads only when its barcode exists; otherwise the view keeps its earlier
            // image.
            if (couponBarcode != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.barcodeImage.getContext(), couponBarcode.getImage()).into(this.barcodeImage);
            if (couponMemberBarcode != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.memberBarcodeImage.getContext(), couponMemberBarcode.getImage()).into(this.memberBarcodeImage);
        }
    }

    /**
     * All bits start set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
