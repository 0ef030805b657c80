/*
 * Renders an Account's point data into the membership_point views. setAccount and setVariable
 * store the account and set dirty bit 0x1, and invalidateAll sets bit 0x2; both paths request a
 * rebind. executeBindings takes and clears the flags under the instance lock. If either bit was
 * set, it walks from account to point to balance with a null check at each step. Each optional
 * view is shown only when its value is non-null, so a null account collapses them all to GONE.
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

public class MembershipPointBindingImpl extends MembershipPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indexes must match the casts in the private constructor. For example, slot 6 is
        // passed as expirationMessage and slot 7 as extraMessage, in the order the superclass
        // constructor expects rather than the order listed here.
        sViewsWithIds.put(R.id.pointHistory, 1);
        sViewsWithIds.put(R.id.pointNumber, 2);
        sViewsWithIds.put(R.id.pointUnit, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.nextRankMessage, 5);
        sViewsWithIds.put(R.id.expirationMessage, 6);
        sViewsWithIds.put(R.id.extraMessage, 7);
    }

    public MembershipPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MembershipPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending account bit is replaced. The mask in
            // executeBindings treats both bits alike, so the pass still runs.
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
        // Only the account id is recognised; any other id returns false and the value is ignored.
        // A non-Account value under this id throws ClassCastException.
        if (BR.account == variableId) {
            setAccount((jp.tallevel.datamodel.Account) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(@Nullable jp.tallevel.datamodel.Account account) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // value.
        this.mAccount = account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that the account changed before the view refresh is
        // scheduled.
        notifyPropertyChanged(BR.account);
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
            // Copying and then zeroing under the lock means a setAccount that arrives during the
            // view updates sets a fresh bit and schedules another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both the account bit and the invalidate bit, and no other bits are used,
        // so every pass with pending work enters here.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a point that has a balance but null next-rank, expiration and extra
            // messages shows pointNumber and pointUnit, sets the unit text and hides the three
            // message views. If its gauge is also null, progress is hidden too.
            jp.tallevel.datamodel.Account.Point point = mAccount != null ? mAccount.getPoint() : null;
            jp.tallevel.datamodel.Account.Point.Balance balance = point != null ? point.getBalance() : null;
            String nextRankMessage = point != null ? point.getNextRankMessage() : null;
            String expirationMessage = point != null ? point.getExpirationMessage() : null;
            String extraMessage = point != null ? point.getExtraMessage() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointUnit, balance != null ? balance.getUnit() : null);
            this.pointNumber.setVisibility(balance != null ? android.view.View.VISIBLE : android.view.View.GONE);
            this.pointUnit.setVisibility(balance != null ? android.view.View.VISIBLE : android.view.View.GONE);
            this.progress.setVisibility(point != null && point.getGauge() != null ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextRankMessage, nextRankMessage);
            this.nextRankMessage.setVisibility(nextRankMessage != null ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationMessage, expirationMessage);
            this.expirationMessage.setVisibility(expirationMessage != null ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraMessage, extraMessage);
            this.extraMessage.setVisibility(extraMessage != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
