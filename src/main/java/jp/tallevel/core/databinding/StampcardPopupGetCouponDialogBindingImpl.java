/*
 * Keeps the get-coupon dialog's title and message in step with its popup and listener variables
 * using a three-bit dirty mask: 0x1 for popup, 0x2 for listener, and 0x4 for a full refresh. Each
 * setter stores its value, raises its bit under the object lock and requests a rebind.
 * executeBindings later copies and clears the mask, then reruns only the view updates whose bits
 * were raised. setVariable routes generic BR ids to the typed setters.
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

public class StampcardPopupGetCouponDialogBindingImpl extends StampcardPopupGetCouponDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.detailBtn, 3);
        sViewsWithIds.put(R.id.cancelBtn, 4);
    }

    public StampcardPopupGetCouponDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StampcardPopupGetCouponDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order: cancelBtn from 4,
        // detailBtn from 3, message from 2, title from 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 stands for everything. Both masks in executeBindings include it, so every view
            // update reruns.
            mDirtyFlags = 0x4L;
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
        // A value that is not a StampCardPopup makes the cast throw ClassCastException. Null
        // passes through.
        if (BR.popup == variableId) {
            setPopup((jp.tallevel.datamodel.stampcard.StampCardPopup) variable);
        }
        else if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else {
            // Unknown ids leave all state untouched and make the method return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPopup(@Nullable jp.tallevel.datamodel.stampcard.StampCardPopup popup) {
        this.mPopup = popup;
        synchronized(this) {
            // OR keeps bits that are already pending, so an unapplied listener change is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that popup changed.
        notifyPropertyChanged(BR.popup);
        // Rebinds are batched, so several setter calls before the next frame lead to one
        // executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x2 selects the listener block in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during the pass sets bits for
        // the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the popup bit 0x1 plus the full-refresh bit 0x4. For example, after setPopup
        // alone the mask is 0x1, and 0x1 & 0x5 is 1, so this block runs and the 0x6 block does
        // not.
        if ((dirtyFlags & 0x5L) != 0) {
            jp.tallevel.datamodel.stampcard.StampCardPopup popup = mPopup;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, popup != null ? popup.getTitle() : null);
            // The message depends on both variables, so it is redrawn here with the current
            // listener.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.message, popup != null ? popup.getDescription() : null, mListener, null);
        }
        // 0x6 is the listener bit 0x2 plus the full-refresh bit 0x4. With a mask of 0x4, both
        // blocks run and setupDescription is called twice for the message.
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            // Reads mPopup directly because the popup-only local from the block above is out of
            // scope here.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.message, mPopup != null ? mPopup.getDescription() : null, listener, null);
        }
    }

    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
