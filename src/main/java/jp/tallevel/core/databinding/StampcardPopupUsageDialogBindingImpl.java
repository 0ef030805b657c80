/*
 * Drives the usage dialog's text view from two variables through a three-bit dirty mask: 0x1 for
 * usage, 0x2 for listener, and 0x4 for a full refresh. Each setter stores its value, raises its
 * bit under the object lock, notifies property callbacks and requests a rebind. executeBindings
 * copies and clears the mask, then calls setupDescription once or twice depending on which bits
 * were set. setVariable maps generic BR ids onto the two typed setters.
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

public class StampcardPopupUsageDialogBindingImpl extends StampcardPopupUsageDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the two id-bearing views take slots 1 and 2.
        sViewsWithIds.put(R.id.usageText, 1);
        sViewsWithIds.put(R.id.closeBtn, 2);
    }

    public StampcardPopupUsageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus usageText and closeBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StampcardPopupUsageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in parameter order: closeBtn from slot 2, then usageText from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, matched by both masks in executeBindings, so the first
            // pass sets the text view.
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
        if (BR.usage == variableId) {
            // A non-String value makes the cast throw ClassCastException. Null is accepted.
            setUsage((String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
        }
        else {
            // Ids other than usage and listener leave the state unchanged and return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUsage(@Nullable String usage) {
        this.mUsage = usage;
        synchronized(this) {
            // ORing in the bit keeps any other change that is still waiting for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.usage);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x2 selects the listener block of executeBindings.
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
        // Taking and clearing the mask under the lock keeps changes made during the pass for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the usage bit 0x1 plus the full-refresh bit 0x4. For example, after setUsage
        // alone the mask is 0x1, so only this block runs.
        if ((dirtyFlags & 0x5L) != 0) {
            String usage = mUsage;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.usageText, usage, mListener, null);
        }
        // 0x6 is the listener bit 0x2 plus 0x4. On a full refresh (mask 0x4) both blocks run and
        // setupDescription is called twice with the same arguments.
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.usageText, mUsage, listener, null);
        }
    }

    /**
     * The constructor's invalidateAll call replaces this all-ones start with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
