/*
 * Concrete binding for activity_custom_develop. The constructor collects the layout's views into a
 * 25-slot array in one traversal, passes them to the superclass fields, tags the root, and then
 * marks itself dirty. No variables or observable fields are handled, so the binding state is a
 * single flag: it is set by invalidateAll, reported by hasPendingBindings, and cleared by
 * executeBindings. invalidateAll must run after the fields are assigned because it schedules a
 * rebind pass on this object.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class ActivityCustomDevelopBindingImpl extends ActivityCustomDevelopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns each view id a slot from 1 to 24. Slot 0 is the root DrawerLayout, which gives
        // the 25 slots passed to mapBindings below.
        sViewsWithIds.put(R.id.coordinator_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.message1, 5);
        sViewsWithIds.put(R.id.message2, 6);
        sViewsWithIds.put(R.id.message3, 7);
        sViewsWithIds.put(R.id.message4, 8);
        sViewsWithIds.put(R.id.message5, 9);
        sViewsWithIds.put(R.id.message_item_view_type, 10);
        sViewsWithIds.put(R.id.item_view_type, 11);
        sViewsWithIds.put(R.id.message6, 12);
        sViewsWithIds.put(R.id.authentication_type, 13);
        sViewsWithIds.put(R.id.message7, 14);
        sViewsWithIds.put(R.id.account_status_type, 15);
        sViewsWithIds.put(R.id.message8, 16);
        sViewsWithIds.put(R.id.message_webview_setting, 17);
        sViewsWithIds.put(R.id.message_webview_useragent, 18);
        sViewsWithIds.put(R.id.webview_test, 19);
        sViewsWithIds.put(R.id.message_notification, 20);
        sViewsWithIds.put(R.id.registration_id, 21);
        sViewsWithIds.put(R.id.brand_setting_switch, 22);
        sViewsWithIds.put(R.id.app_gen_barcode, 23);
        sViewsWithIds.put(R.id.cassette_layout_map, 24);
    }
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout rootLayout;

    public ActivityCustomDevelopBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // mapBindings walks root once and fills the array by the ids above; with sIncludes null,
        // no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCustomDevelopBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, accountStatusType is first
        // but reads bindings[15], because R.id.account_status_type maps to 15. A view whose type
        // differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Spinner) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[19]
            );
        // The root is a DrawerLayout held in slot 0, separate from the CoordinatorLayout in slot 1
        // that the superclass exposes.
        this.rootLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on root so it can be found
        // from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag set to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The lock orders this write against the clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // The request is made outside the lock, once the flag is already visible.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is scheduled but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variableId is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, and with a local field count of 0 no field is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag to 0, which is the whole rebind; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
