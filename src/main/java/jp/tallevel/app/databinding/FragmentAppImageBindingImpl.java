/*
 * Implements the fragment_app_image binding. It looks up the image view and two text views once,
 * then copies the current PageImageItem's image resource, title and subtitle into them. setPage,
 * or setVariable with BR.page, stores the item, sets a dirty bit and requests a rebind. The
 * library later calls executeBindings, which takes and clears the bits under a lock and then
 * updates the views outside the lock. The lock guards only mDirtyFlags.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.BR;
import jp.tallevel.app.R;

public class FragmentAppImageBindingImpl extends FragmentAppImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    public FragmentAppImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the root plus the three IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAppImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh and 0x1 a page change. Both fall inside the 0x3 mask that
            // executeBindings tests.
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
        // Only BR.page is accepted and any other ID returns false. An object of the wrong type for
        // page fails at the cast.
        if (BR.page == variableId) {
            setPage((jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem page) {
        this.mPage = page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that page changed before the views are refreshed.
        notifyPropertyChanged(BR.page);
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a setPage that arrives during the
            // update sets a fresh bit and causes another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem page = mPage;
            // With a null page the image keeps its last picture, but the two texts below are set
            // to null and cleared. For example, after setPage(null) the flags are 0x1, and 0x1 &
            // 0x3 is nonzero, so the title and subtitle empty while the image stays.
            if (page != null) this.imageView.setImageResource(page.getImage());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, page != null ? page.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, page != null ? page.getSubtitle() : null);
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
