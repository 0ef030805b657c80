/*
 * Implements the coupon barcode binding: it finds the layout's views, tracks which inputs changed
 * in a bit mask, and on each rebind copies coupon and label data into texts, visibilities and
 * barcode adapters. Each setter records its input, sets a dirty bit under the object lock and
 * requests a rebind. executeBindings later takes and clears the mask and updates only the views
 * tied to the changed bits. Bit 0x1 marks the coupon, 0x2 the button label and 0x4 a full refresh,
 * so mask 0x5 gates the coupon-driven views and 0x6 gates the two button labels.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentBarcodeQrCouponBindingImpl extends FragmentBarcodeQrCouponBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 to 17 hold views that have ids but no bound expressions; slots 0 to 10 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.note_text_view, 12);
        sViewsWithIds.put(R.id.count_down_textview, 13);
        sViewsWithIds.put(R.id.barcode_image, 14);
        sViewsWithIds.put(R.id.member_barcode_image, 15);
        sViewsWithIds.put(R.id.button_container_cancelable, 16);
        sViewsWithIds.put(R.id.cancel_button, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    public FragmentBarcodeQrCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an 18-slot array, indexes 0 to 17,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBarcodeQrCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (jp.tallevel.core.toolkit.view.HorizontalDottedProgressIndicatorView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            );
        // Each bound view's tag is cleared once the view has been taken from the bindings array.
        this.barcodeText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.memberBarcodeText.setTag(null);
        this.timeLimitLayout.setTag(null);
        this.twoRowsIndicator.setTag(null);
        this.useButton.setTag(null);
        this.useButtonCancelable.setTag(null);
        // setRootTag records this binding on the root view so a later bind on the same view can
        // find it; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already passes both the 0x5 and 0x6 checks in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true between a setter call and the next executeBindings, because that method
            // zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else if (BR.button_label == variableId) {
            setButtonLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoupon(@Nullable jp.tallevel.datamodel.Coupon Coupon) {
        // The field is written before the dirty bit is set, so a binding pass that sees bit 0x1
        // reads this coupon.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }
    @Override
    public void setButtonLabel(@Nullable String ButtonLabel) {
        // Same pattern as setCoupon but with bit 0x2, which only the button text block in
        // executeBindings reacts to.
        this.mButtonLabel = ButtonLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.button_label);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is watched
        // and there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a setter called during this pass sets a
        // fresh bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.Coupon coupon = mCoupon;
        java.lang.String buttonLabel = mButtonLabel;

        jp.tallevel.datamodel.BarcodeData couponMemberBarcodeData = null;
        jp.tallevel.datamodel.CouponContent.TimeLimit couponTimeLimit = null;
        jp.tallevel.datamodel.BarcodeData couponBarcodeData = null;
        java.lang.CharSequence couponMemberCodeWithTitle = null;
        java.lang.CharSequence couponCouponBarcodeCodeWithTitle = null;
        jp.tallevel.membership.domain.model.BarcodeType couponMemberBarcodeDataType = null;
        jp.tallevel.membership.domain.model.BarcodeType couponBarcodeDataType = null;
        java.lang.String couponTimeLimitText = null;
        boolean couponMemberBarcodeDataNonNull = false;
        boolean couponTimeLimitNonNull = false;
        boolean couponTimeLimitNull = false;
        int virtualCardVisibility = 0;
        int timeLimitLayoutVisibility = 0;
        int twoRowsIndicatorVisibility = 0;

        // Coupon-derived values are computed only when the coupon changed or a full refresh is
        // due; otherwise the locals keep their defaults and the apply block below is skipped too.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null coupon leaves all three parts null, which later hides the virtual card
                // views and timeLimitLayout and shows twoRowsIndicator.
                if (coupon != null) {
                    // read coupon.memberBarcodeData
                    couponMemberBarcodeData = coupon.getMemberBarcodeData();
                    // read coupon.timeLimit
                    couponTimeLimit = coupon.getTimeLimit();
                    // read coupon.barcodeData
                    couponBarcodeData = coupon.getBarcodeData();
                }


                // read CouponExt.getMemberCodeWithTitle(coupon)
                couponMemberCodeWithTitle = jp.tallevel.datamodel.extensions.CouponExtKt.getMemberCodeWithTitle(coupon);
                // read CouponExt.getCouponBarcodeCodeWithTitle(coupon)
                couponCouponBarcodeCodeWithTitle = jp.tallevel.datamodel.extensions.CouponExtKt.getCouponBarcodeCodeWithTitle(coupon);


                if (couponMemberBarcodeData != null) {
                    // read coupon.memberBarcodeData.type
                    couponMemberBarcodeDataType = couponMemberBarcodeData.getType();
                }


                // read coupon.memberBarcodeData != null
                couponMemberBarcodeDataNonNull = (couponMemberBarcodeData) != (null);
                // read coupon.timeLimit != null
                couponTimeLimitNonNull = (couponTimeLimit) != (null);
                // read coupon.timeLimit == null
                couponTimeLimitNull = (couponTimeLimit) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(couponMemberBarcodeDataNonNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponTimeLimitNonNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponTimeLimitNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // Without a time limit this text stays null, and mboundView3 is then given null text.
            if(couponTimeLimit != null) {
                // read coupon.timeLimit.text
                couponTimeLimitText = couponTimeLimit.getText();
            }
            if(couponBarcodeData != null) {
                // read coupon.barcodeData.type
                couponBarcodeDataType = couponBarcodeData.getType();
            }


                // read coupon.memberBarcodeData != null ? View.VISIBLE : View.GONE
                virtualCardVisibility = ((couponMemberBarcodeDataNonNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read coupon.timeLimit != null ? View.VISIBLE : View.GONE
                timeLimitLayoutVisibility = ((couponTimeLimitNonNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read coupon.timeLimit == null ? View.VISIBLE : View.GONE
                twoRowsIndicatorVisibility = ((couponTimeLimitNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a coupon with member barcode data but no time limit gives mboundView6 and
        // mboundView7 VISIBLE, timeLimitLayout GONE and twoRowsIndicator VISIBLE; those last two
        // are always opposite, since one tests timeLimit != null and the other timeLimit == null.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeText, couponCouponBarcodeCodeWithTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponTimeLimitText);
            // The coupon barcode type goes to this adapter for mboundView4, and the member barcode
            // type goes to the same adapter for mboundView7 below; either type may be null.
            jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.couponDetailBarcodeMarginFitLayout(this.mboundView4, couponBarcodeDataType);
            // mboundView6 and mboundView7 share one visibility, shown only when the coupon has
            // member barcode data.
            this.mboundView6.setVisibility(virtualCardVisibility);
            this.mboundView7.setVisibility(virtualCardVisibility);
            jp.tallevel.coupon.kotlin.ui.detail.barcodecoupon.BarcodeCouponViewBindingAdapter.couponDetailBarcodeMarginFitLayout(this.mboundView7, couponMemberBarcodeDataType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberBarcodeText, couponMemberCodeWithTitle);
            this.timeLimitLayout.setVisibility(timeLimitLayoutVisibility);
            this.twoRowsIndicator.setVisibility(twoRowsIndicatorVisibility);
        }
        // Example: after only setButtonLabel the mask is 0x2, so 0x2 & 0x5 is 0 and the coupon
        // block above is skipped, while 0x2 & 0x6 is nonzero and this block applies the label.
        if ((dirtyFlags & 0x6L) != 0) {

            // Both the plain and the cancelable use buttons show the same label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButton, buttonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButtonCancelable, buttonLabel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
