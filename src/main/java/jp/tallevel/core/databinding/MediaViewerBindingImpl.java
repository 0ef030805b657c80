/*
 * Concrete binding for the media viewer. Six view ids map to array slots, and the collected views
 * go to MediaViewerBinding. The viewee variable arrives through setVariable or setViewee. Dirty
 * bits record what changed: 0x1 marks a viewee change and 0x2 a full invalidation. Each change
 * requests a rebind, and executeBindings clears all bits, which ends the pending state that
 * hasPendingBindings reports.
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

public class MediaViewerBindingImpl extends MediaViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 6 because slot 0 holds the root. The array size in the
        // constructor must stay one larger than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentPhoto, 1);
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.closeBtn, 3);
        sViewsWithIds.put(R.id.mediaInfo, 4);
        sViewsWithIds.put(R.id.imageCount, 5);
        sViewsWithIds.put(R.id.imageCountText, 6);
    }

    public MediaViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MediaViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters: closeBtn comes from slot 3 and
        // goes first, while playerView comes from slot 2 and goes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Links the root view to this binding so it can be found from the view; the plain tag was
        // cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags rather than ORing them, so any earlier 0x1 is dropped. The
            // value stays non-zero until executeBindings runs.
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
        // BR.viewee is the id of the only variable declared here. Any other id returns false, so
        // the caller knows the variable does not belong to this binding. A value that is not a
        // MediaVieweeModel fails the cast.
        if (BR.viewee == variableId) {
            setViewee((jp.tallevel.app.domain.model.MediaVieweeModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewee(@Nullable jp.tallevel.app.domain.model.MediaVieweeModel viewee) {
        // The model is stored before the dirty bit, the notification and the rebind request, so
        // anything triggered by those steps reads the new value.
        this.mViewee = viewee;
        synchronized(this) {
            // ORs in the viewee bit so that a pending 0x2 invalidation is kept. For example, 0x2
            // becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that the viewee changed.
        notifyPropertyChanged(BR.viewee);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears both bits at once, so hasPendingBindings stays false until the next setViewee
            // or invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set at first, so pending work is reported until the constructor's invalidateAll
     * narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
