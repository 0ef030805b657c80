/*
 * Fills a coordinates cell from a Coordinates object: the rank number becomes the rank text, and
 * the object's image is loaded into mainImage. The constructor maps the cell's views by id into an
 * array, hands them to the base class and requests a first rebind. setCoordinates and setVariable
 * store the object and set dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits under the lock and redraws both views if either bit is set.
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

public class StaffstartCoordinatesCellBindingImpl extends StaffstartCoordinatesCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is the root, which is why
        // mapBindings is sized 7 and the root LinearLayout is passed on as content.
        sViewsWithIds.put(R.id.mainImage, 1);
        sViewsWithIds.put(R.id.staffBackground, 2);
        sViewsWithIds.put(R.id.staffImage, 3);
        sViewsWithIds.put(R.id.favLayout, 4);
        sViewsWithIds.put(R.id.favCount, 5);
        sViewsWithIds.put(R.id.rank, 6);
    }

    public StaffstartCoordinatesCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * The base constructor takes the views in field order (content, favCount, favLayout,
     * mainImage, rank, staffBackground, staffImage), which is slots 0, 5, 4, 1, 6, 2, 3.
     */
    private StaffstartCoordinatesCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer and is set to 0x2 here, so the first
        // pass always fills rank and mainImage.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.coordinates is accepted; the cast fails if the value is not a Coordinates or
        // null.
        if (BR.coordinates == variableId) {
            setCoordinates((jp.tallevel.datamodel.staffstart.Coordinates) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoordinates(@Nullable jp.tallevel.datamodel.staffstart.Coordinates coordinates) {
        this.mCoordinates = coordinates;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying BR.coordinates lets observers of this binding see the change, and
        // requestRebind schedules executeBindings instead of running it at once.
        notifyPropertyChanged(BR.coordinates);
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
            mDirtyFlags = 0;
        }
        // Either bit in 0x3 triggers the update. For example, invalidateAll gives 0x2 & 0x3 = 2,
        // which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.Coordinates coordinates = mCoordinates;
            // A null Coordinates or a null rank both give null, and null is passed on as is
            // instead of being turned into the text "null" by String.valueOf. A rank of 3 becomes
            // "3".
            Integer rankNumber = coordinates != null ? coordinates.getRankNumber() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, rankNumber != null ? String.valueOf(rankNumber) : null);
            // No image request is made for a null Coordinates, so mainImage keeps whatever it
            // showed before. The value of getImage is passed to the loader unchanged.
            if (coordinates != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.mainImage.getContext(), coordinates.getImage()).into(this.mainImage);
        }
    }

    /**
     * Bit 0x1 marks a new Coordinates value and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
