/*
 * Connects the views of the scan fragment's layout to the fields of FragmentScanBinding and tracks
 * whether a rebind is pending, though the layout binds no data variables. The public constructor
 * has mapBindings walk the inflated tree into an eight-slot array, with sViewsWithIds deciding
 * which slot each view with an ID lands in. The private constructor then hands those slots to the
 * superclass as typed views. invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear mDirtyFlags.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class FragmentScanBindingImpl extends FragmentScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is kept for the root, and
        // the highest slot is 7, which is why the constructor asks for an array of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.cameraSourcePreview, 2);
        sViewsWithIds.put(R.id.viewFinder, 3);
        sViewsWithIds.put(R.id.topViewFinder, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.bottomAnchor, 6);
        sViewsWithIds.put(R.id.shutter, 7);
    }

    public FragmentScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from the slot order, so each cast must pair the
        // right slot with its parameter; for example, slot 6 goes first as the bottom anchor view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (jp.tallevel.core.toolkit.scan.CameraSourcePreview) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.view.View) bindings[4]
            , (jp.tallevel.core.toolkit.view.CameraScanViewFinder) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass; executeBindings then only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound in this layout, so a pass only resets the dirty flags to zero.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
