/*
 * Concrete binding for membership_card_ean13 that finds the layout's views, keeps three text views
 * in step with the MembersCard, and tracks pending work in one dirty-flag word. Bit 0x1 means the
 * card changed and bit 0x2 means everything was invalidated. setMembersCard and invalidateAll
 * raise bits and request a rebind; executeBindings later takes and clears the bits under the same
 * lock, then writes the texts. Construction ends in invalidateAll, so the first pass always runs
 * even if no card is ever set.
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

public class MembershipCardEan13BindingImpl extends MembershipCardEan13Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so
        // the six views take slots 1 to 6 and the array needs 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardImage, 1);
        sViewsWithIds.put(R.id.nameLabel, 2);
        sViewsWithIds.put(R.id.nameValue, 3);
        sViewsWithIds.put(R.id.idLabel, 4);
        sViewsWithIds.put(R.id.idValue, 5);
        sViewsWithIds.put(R.id.barcodeImage, 6);
    }

    public MembershipCardEan13BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MembershipCardEan13BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: barcodeImage is slot 6
        // and cardImage slot 1, as in the table above. Changing one side without the other would
        // cast or assign the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view after the root's tag is cleared, so a later bind
        // on the same root finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, leaving 0x2 so that the 0x3 mask in executeBindings
            // still sees work to do.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is shared with setters and executeBindings, so it is read only under the
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.membersCard == variableId) {
            // An object of another type under this id fails the cast with ClassCastException; any
            // other id returns false so the caller knows this layout lacks it.
            setMembersCard((jp.tallevel.datamodel.Account.MembersCard) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMembersCard(@Nullable jp.tallevel.datamodel.Account.MembersCard membersCard) {
        // The field is written before the bit is raised, so the rebind reads the new card.
        this.mMembersCard = membersCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.membersCard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // causes a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs after this point
            // raises its bit again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for either bit. For example, construction followed by setMembersCard(card) leaves
        // 0x2 | 0x1 = 0x3. A null card or null member gives null text instead of a
        // NullPointerException, and idLabel still shows getIdLabel when only the member is null.
        // nameLabel and both images are never written here.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Account.MembersCard membersCard = mMembersCard;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idLabel, membersCard != null ? membersCard.getIdLabel() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idValue, membersCard != null && membersCard.getMember() != null ? membersCard.getMember().getCode() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameValue, membersCard != null && membersCard.getMember() != null ? membersCard.getMember().getName() : null);
        }
    }

    /**
     * Starts with every bit set so work is pending from the start; the constructor then replaces
     * it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
