/*
 * Finds the seventeen views of account_connection by id, stores them in the base binding, and
 * tracks pending binding work with a dirty flag. The layout binds no variables, so setVariable
 * rejects every id and executeBindings only clears the flag.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class AccountConnectionBindingImpl extends AccountConnectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root; for
        // example, R.id.toolbar lands in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.message_hint, 5);
        sViewsWithIds.put(R.id.login_help_button, 6);
        sViewsWithIds.put(R.id.idLabel, 7);
        sViewsWithIds.put(R.id.idEditText, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.passwordInputArea, 10);
        sViewsWithIds.put(R.id.passwordEditText, 11);
        sViewsWithIds.put(R.id.registerButton, 12);
        sViewsWithIds.put(R.id.passwordRemainder, 13);
        sViewsWithIds.put(R.id.newAccount, 14);
        sViewsWithIds.put(R.id.guestStart, 15);
        sViewsWithIds.put(R.id.progress_base, 16);
        sViewsWithIds.put(R.id.progress, 17);
    }

    public AccountConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the seventeen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private AccountConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent constructor's parameter order, which differs from slot
        // order; for example, guestStart is second here but comes from slot 15.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (jp.tallevel.core.ui.progress.MGReProgressBar) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root so a later bind on the same view can find this binding, then schedules the
        // first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A nonzero value marks a rebind as pending until executeBindings clears it.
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
        // This layout has no variables, so every id, such as BR.item, is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding reads as pending from construction; the
     * constructor body then narrows it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
