/*
 * Binds a Coupon to the views of the detail screen. mapBindings fills a 13-slot array from the id
 * table, and the private constructor hands those views to the parent. setCoupon and invalidateAll
 * set bits in mDirtyFlags and schedule a rebind. executeBindings later takes and clears the flags
 * under the instance lock, then copies the coupon's text getters into seven TextViews and loads
 * its image. Bit 0x1 marks a coupon change and bit 0x2 a full invalidation; either one causes the
 * same full refresh.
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

public class FragmentCouponDetailBindingImpl extends FragmentCouponDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twelve ids map to slots 1 through 12. Slot 0 is the root, which is why the array size
        // passed to mapBindings is 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.usableStatus, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.usageRule, 5);
        sViewsWithIds.put(R.id.availableStores, 6);
        sViewsWithIds.put(R.id.notes, 7);
        sViewsWithIds.put(R.id.couponCode, 8);
        sViewsWithIds.put(R.id.copyButton, 9);
        sViewsWithIds.put(R.id.favButton, 10);
        sViewsWithIds.put(R.id.multipleUseButton, 11);
        sViewsWithIds.put(R.id.useButton, 12);
    }

    public FragmentCouponDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to the parent's parameter order: for example availableStores is
        // slot 6 and copyButton slot 9. A wrong index between two views of the same type would
        // bind the wrong view with no error.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings refreshes every view even before a coupon is
        // set. With mCoupon still null, that pass sets the texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending 0x1 bit is dropped. The refresh still
            // happens, because 0x2 alone passes the 0x3 test in executeBindings.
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
        // Accepts only BR.coupon and returns false for any other id, so generic callers can tell
        // the variable is not part of this layout. A value that is not a Coupon fails the cast.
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
        // The field is written outside the lock; only the flag update is synchronized.
        // executeBindings reads mCoupon again after it has taken the flags.
        this.mCoupon = coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for BR.coupon, then schedules the rebind.
        // Several calls before the next pass only OR the same bit, so they lead to one refresh
        // with the latest coupon.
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
            // Copying the flags and clearing them under the lock means a setCoupon that arrives
            // while the views update sets a fresh bit and causes another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setCoupon the flags are 0x1, and 0x1 & 0x3 is nonzero, so every view
        // refreshes. Flags of 0 skip the whole block.
        if ((dirtyFlags & 0x3L) != 0) {
            // Read once into a local, so every view below shows the same coupon even if the field
            // is replaced meanwhile.
            jp.tallevel.datamodel.Coupon coupon = mCoupon;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, coupon != null ? coupon.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, coupon != null ? coupon.getDescription() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usableStatus, coupon != null ? coupon.getUsableStatusText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usageRule, coupon != null ? coupon.getUsageRuleText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableStores, coupon != null ? coupon.getAvailableStoresText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notes, coupon != null ? coupon.getNotes() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponCode, coupon != null ? coupon.getCouponCode() : null);
            // The image is loaded only for a non-null coupon, using the image view's own context.
            // Setting null therefore clears the texts but leaves the ImageView showing whatever it
            // last showed.
            if (coupon != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.image.getContext(), coupon.getImage()).into(this.image);
        }
    }

    /**
     * Every bit is set at first. The constructor's invalidateAll replaces this with 0x2 before any
     * binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
