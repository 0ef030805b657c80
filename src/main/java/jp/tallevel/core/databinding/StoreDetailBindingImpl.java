/*
 * Concrete binding for store_detail: it finds all seventeen views by id when built, then copies
 * Store fields into them whenever a rebind runs. Three dirty bits hold the state: 0x1 after
 * setStore, 0x2 after setListener, and 0x4 for a full invalidation. setVariable sends BR ids to
 * the two setters, each setter ORs in its bit and requests a rebind, and executeBindings takes and
 * clears the bits under the lock, then runs only the blocks those bits select.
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

public class StoreDetailBindingImpl extends StoreDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 17 and the root takes slot 0, hence the size 18 passed to
        // mapBindings; the constructor casts each slot back to that id's view type.
        sViewsWithIds.put(R.id.srollView, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.tutorialPagerIndicator, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.labelLayout, 5);
        sViewsWithIds.put(R.id.address, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.shopMapButton, 8);
        sViewsWithIds.put(R.id.shopPhoneButton, 9);
        sViewsWithIds.put(R.id.favoriteButton, 10);
        sViewsWithIds.put(R.id.webUrl, 11);
        sViewsWithIds.put(R.id.newsList, 12);
        sViewsWithIds.put(R.id.storeStaffRecyclerView, 13);
        sViewsWithIds.put(R.id.staffReadMoreLabel, 14);
        sViewsWithIds.put(R.id.storeStaffCoordinateRecyclerView, 15);
        sViewsWithIds.put(R.id.staffCoordinateReadMoreLabel, 16);
        sViewsWithIds.put(R.id.progressLayout, 17);
    }

    public StoreDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private StoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so slot 6 (address) comes first and slot 1
        // (srollView) comes tenth; a change to an index above needs the matching cast here changed
        // too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        // The line above clears the tag mapBindings used to find the root; setRootTag then
        // attaches this binding to the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit; both masks in executeBindings include it, so an
            // invalidation refreshes every bound view.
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
        // Ids other than store and listener return false, so callers can tell that nothing was
        // set.
        if (BR.store == variableId) {
            setStore((jp.tallevel.datamodel.Store) variable);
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
    public void setStore(@Nullable jp.tallevel.datamodel.Store store) {
        this.mStore = store;
        synchronized(this) {
            // The OR runs under the lock that executeBindings uses to read and clear the flags, so
            // a pending listener bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.store are told before the rebind is scheduled.
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x2 lets a new listener refresh only the description, not the other texts.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and then cleared, so a setter called during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // 0x5 means the store or a full rebind. After setStore alone the flags are 0x1, so this
        // block runs and the 0x6 block does not.
        if ((dirtyFlags & 0x5L) != 0) {
            jp.tallevel.datamodel.Store store = mStore;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, store != null ? store.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, store != null ? store.getAddress() : null);
            jp.tallevel.datamodel.Store.FavoriteButton storeFavoriteButton = store != null ? store.getFavoriteButton() : null;
            // Button text follows getFavorited(): true gives the unfavorite label, false the
            // favorite label, and a null store or null FavoriteButton gives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteButton, storeFavoriteButton != null ? (store.getFavorited() ? storeFavoriteButton.getUnfavoriteLabel() : storeFavoriteButton.getFavoriteLabel()) : null);
            jp.tallevel.datamodel.Store.Link storeLink = store != null ? store.getLink() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webUrl, storeLink != null ? storeLink.getLabel() : null);
            // GONE rather than INVISIBLE, so a store without a link leaves no empty gap.
            this.webUrl.setVisibility(storeLink != null ? android.view.View.VISIBLE : android.view.View.GONE);
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, store != null ? store.getDescription() : null, mListener, null);
        }
        // 0x6 means the listener or a full rebind. After setListener alone (0x2) only this call
        // runs, reusing the current store's description; after invalidateAll (0x4) both blocks
        // run, so setupDescription is called twice.
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, mStore != null ? mStore.getDescription() : null, listener, null);
        }
    }

    /**
     * All ones at creation; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
