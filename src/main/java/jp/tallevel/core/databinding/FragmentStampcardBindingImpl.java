/*
 * Binds the stamp card screen layout to its generated views and holds one StampCard variable. The
 * public constructor asks mapBindings to find the tagged views in the inflated tree, and the
 * private constructor hands them to the base class, which keeps them as fields. Setting the
 * variable or calling invalidateAll sets a bit in mDirtyFlags and requests a rebind. The later
 * executeBindings pass clears those bits without writing to any view.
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

public class FragmentStampcardBindingImpl extends FragmentStampcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at 1
     * and the highest is 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.stampcardInfoArea, 3);
        sViewsWithIds.put(R.id.cardNumber, 4);
        sViewsWithIds.put(R.id.expirationDateMessage, 5);
        sViewsWithIds.put(R.id.stampcardBackground, 6);
        sViewsWithIds.put(R.id.stampcardCanvas, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.qrScanButton, 9);
        sViewsWithIds.put(R.id.emptyLayout, 10);
        sViewsWithIds.put(R.id.emptyHeading, 11);
        sViewsWithIds.put(R.id.emptyMessage, 12);
        sViewsWithIds.put(R.id.progressLayout, 13);
    }

    public FragmentStampcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The view tree is scanned into 14 slots (root plus 13 ids) before the private constructor
        // runs, so every cast there reads an already filled slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentStampcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the base constructor in the order of its parameters, not slot order; for
        // example cardNumber comes first but sits in slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // The binding is tagged on the root only after the views are taken, and invalidateAll then
        // queues the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and is kept apart from 0x1, the stampcard bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any dirty bit is still set; executeBindings clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the stampcard id is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.stampcard == variableId) {
            setStampcard((jp.tallevel.datamodel.stampcard.StampCard) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStampcard(@Nullable jp.tallevel.datamodel.stampcard.StampCard stampcard) {
        this.mStampcard = stampcard;
        synchronized(this) {
            // The bit is set under the lock, but the field is written before it, outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stampcard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit ends the pending state; no view is updated from mStampcard here.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set so the binding reads as pending until the constructor narrows it
     * to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
