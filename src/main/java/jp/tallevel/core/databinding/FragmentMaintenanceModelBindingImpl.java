/*
 * Concrete binding for fragment_maintenance_model that keeps three variables in step with the
 * message view. Setters, whether called directly or through setVariable by BR ID, store the value,
 * OR one bit into mDirtyFlags under the object's lock, notify property listeners and request a
 * rebind. executeBindings then takes and clears the flags under the lock. It calls
 * ContentBindingAdapter.setupDescription for the message view when the text bit, the listener bit
 * or the full-refresh bit is set.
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

public class FragmentMaintenanceModelBindingImpl extends FragmentMaintenanceModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.barcodeArea, 2);
        sViewsWithIds.put(R.id.barcodeImage, 3);
        sViewsWithIds.put(R.id.qrBarcodeImage, 4);
    }

    public FragmentMaintenanceModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMaintenanceModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit; the variables use 0x1 (membersCard), 0x2 (messageValue)
            // and 0x4 (listener).
            mDirtyFlags = 0x8L;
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
        // Any ID other than the three known BR IDs returns false; a value of the wrong type for a
        // known ID fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.membersCard == variableId) {
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else if (BR.messageValue == variableId) {
            setMessageValue((String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard) {
        // The field is written before the lock is taken, so a rebind that sees this bit also sees
        // the new value.
        this.mMembersCard = membersCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.membersCard);
        super.requestRebind();
    }

    @Override
    public void setMessageValue(@Nullable String messageValue) {
        this.mMessageValue = messageValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.messageValue);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa is messageValue (0x2) or full refresh (0x8), and 0xc is listener (0x4) or full
        // refresh. Setting only messageValue gives 0x2, which runs only the first call, and
        // setting only listener gives 0x4, which runs only the second. After invalidateAll, 0x8
        // matches both masks, so setupDescription runs twice with the same arguments. membersCard
        // alone (0x1) matches neither mask.
        if ((dirtyFlags & 0xaL) != 0) {
            String messageValue = mMessageValue;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.message, messageValue, mListener, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.message, mMessageValue, listener, null);
        }
    }

    /**
     * Replaced by 0x8 during construction, because the field initializer runs before the
     * constructor body calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
