/*
 * Binds an Information object and a link-text listener onto a layout with an image, a title, a
 * description and a button. The setters store a variable, set its dirty bit and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the affected
 * values into the views. Bit 0x1 marks the information, 0x2 the listener and 0x4 a full refresh
 * from invalidateAll.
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

public class InformationDetailBindingImpl extends InformationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the four
        // tagged views take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.detailBtn, 4);
    }

    public InformationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InformationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: 3 description, 4
        // button, 1 image, 2 title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root so lookups by view find it; invalidateAll then queues a
        // first pass that fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags with the full-refresh bit, which both masks in
            // executeBindings match.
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
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout; a value of the wrong type fails the cast.
        if (BR.information == variableId) {
            setInformation((jp.tallevel.datamodel.Information) variable);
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
    public void setInformation(@Nullable jp.tallevel.datamodel.Information information) {
        this.mInformation = information;
        synchronized(this) {
            // Setters only mark and schedule, so setting both variables before the next pass
            // leaves flags 0x3 and costs one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.information);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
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
        synchronized(this) {
            // Snapshot and clear share one lock, so a setter running meanwhile lands either in
            // this pass or in the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x5 matches a new information or a full refresh; a null information clears the
        // title, button text and description.
        if ((dirtyFlags & 0x5L) != 0) {
            jp.tallevel.datamodel.Information information = mInformation;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, information != null ? information.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, information != null ? information.getLinkLabel() : null);
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, information != null ? information.getDescription() : null, mListener, null);
        }
        // Mask 0x6 matches a new listener or a full refresh; with flags 0x4 both blocks run and
        // the description is applied twice.
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, mInformation != null ? mInformation.getDescription() : null, listener, null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
