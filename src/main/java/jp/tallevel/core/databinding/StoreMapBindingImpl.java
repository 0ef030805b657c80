/*
 * Builds the store_map binding by resolving fourteen views by id into a slot array once and
 * handing them to the parent constructor. There are no expressions or variables, so the rebind
 * cycle only sets and clears a single dirty bit. invalidateAll sets the bit and schedules
 * executeBindings, which clears it, and hasPendingBindings reports whether the bit is still set.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class StoreMapBindingImpl extends StoreMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 1 to 14, and slot 0 is left for the root. The constructor
        // reads the views back by these same numbers.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.rootMapArea, 2);
        sViewsWithIds.put(R.id.map, 3);
        sViewsWithIds.put(R.id.mapMask, 4);
        sViewsWithIds.put(R.id.currentLocationButton, 5);
        sViewsWithIds.put(R.id.shopListLine, 6);
        sViewsWithIds.put(R.id.locationPermissionNotice, 7);
        sViewsWithIds.put(R.id.buttonLocationSetting, 8);
        sViewsWithIds.put(R.id.locationServiceUnavailableView, 9);
        sViewsWithIds.put(R.id.locationServiceUnavailableMessage, 10);
        sViewsWithIds.put(R.id.settingsBtn, 11);
        sViewsWithIds.put(R.id.storeRecyclerView, 12);
        sViewsWithIds.put(R.id.search_view, 13);
        sViewsWithIds.put(R.id.loading, 14);
    }

    public StoreMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 15 covers slot 0 plus the fourteen mapped ids. Adding a view needs both a new
        // slot here and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private StoreMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    /**
     * Set to all ones until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
