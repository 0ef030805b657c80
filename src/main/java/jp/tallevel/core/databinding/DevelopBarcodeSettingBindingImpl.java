/*
 * Concrete binding for the barcode settings layout. One mapBindings pass fills a 21-slot array,
 * and its entries are cast and handed to the parent constructor in that constructor's field order.
 * After that the root scroll view is tagged and a rebind is scheduled. The MembersCard variable
 * can arrive through setVariable or its direct setter, and in either case it is only stored;
 * executeBindings clears the dirty word without touching any view.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class DevelopBarcodeSettingBindingImpl extends DevelopBarcodeSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 20 are assigned per id here, and slot 0 is kept for the root scroll view.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch, 2);
        sViewsWithIds.put(R.id.setting_layout, 3);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch_trim, 4);
        sViewsWithIds.put(R.id.app_barcode_generation_setting_switch_cache, 5);
        sViewsWithIds.put(R.id.outlined_exposed_dropdown_container, 6);
        sViewsWithIds.put(R.id.outlined_exposed_dropdown, 7);
        sViewsWithIds.put(R.id.barcode_margin_top, 8);
        sViewsWithIds.put(R.id.barcode_margin_right, 9);
        sViewsWithIds.put(R.id.barcode_margin_bottom, 10);
        sViewsWithIds.put(R.id.barcode_margin_left, 11);
        sViewsWithIds.put(R.id.qr_margin, 12);
        sViewsWithIds.put(R.id.coupon_barcode_margin_top, 13);
        sViewsWithIds.put(R.id.coupon_barcode_margin_right, 14);
        sViewsWithIds.put(R.id.coupon_barcode_margin_bottom, 15);
        sViewsWithIds.put(R.id.coupon_barcode_margin_left, 16);
        sViewsWithIds.put(R.id.coupon_qr_margin, 17);
        sViewsWithIds.put(R.id.qr_error_collection_level_dropdown_container, 18);
        sViewsWithIds.put(R.id.qr_error_collection_level_dropdown, 19);
        sViewsWithIds.put(R.id.save, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public DevelopBarcodeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at index 0 plus the 20 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DevelopBarcodeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices are out of order because the parent takes views alphabetically. For example,
        // bindings[2] (the main switch) comes first, then bindings[5] (cache), then bindings[4]
        // (trim).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[16]
            , (android.widget.AutoCompleteTextView) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[17]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's own tag before setRootTag records this binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set here; any nonzero value makes hasPendingBindings return true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.membersCard is the only id accepted. Any other id returns false, and a non-null value
        // of another type makes the cast throw ClassCastException.
        if (BR.membersCard == variableId) {
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard MembersCard) {
        // Only stores the card. No dirty bit is set and no rebind is requested, so the views do
        // not change from this call.
        this.mMembersCard = MembersCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the dirty word is the whole of the work, because no view expression reads
            // mMembersCard.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
