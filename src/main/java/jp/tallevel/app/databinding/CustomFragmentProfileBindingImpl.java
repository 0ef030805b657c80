/*
 * Maps the twelve form views of custom_fragment_profile into a thirteen-slot array and pushes the
 * profile model's values into them. setProfile, or setVariable with BR.profile, stores the model
 * and sets dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings runs after
 * requestRebind: it snapshots and clears the bits, then refreshes every bound view if either bit
 * was set. No observable fields are watched, so changes inside the model reach the views only
 * through another setProfile or invalidateAll.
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

public class CustomFragmentProfileBindingImpl extends CustomFragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nicknameArea, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.nicknameClearButton, 3);
        sViewsWithIds.put(R.id.gender, 4);
        sViewsWithIds.put(R.id.male, 5);
        sViewsWithIds.put(R.id.female, 6);
        sViewsWithIds.put(R.id.birthDate, 7);
        sViewsWithIds.put(R.id.birthDateClearButton, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.registerButton, 10);
        sViewsWithIds.put(R.id.cancelButton, 11);
        // Slots run from 1 to 12 with slot 0 for the root, which is why mapBindings receives 13.
        sViewsWithIds.put(R.id.progress, 12);
    }

    public CustomFragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CustomFragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: address from slot 9 comes first and
        // registerButton from slot 10 comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Button) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 from setProfile is dropped; 0x2 alone
            // still triggers the full refresh.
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
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.profile == variableId) {
            setProfile((jp.tallevel.membership.domain.model.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfile(@Nullable jp.tallevel.membership.domain.model.ProfileViewModel profile) {
        this.mProfile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that its profile property changed; this is
        // separate from the view refresh that requestRebind schedules.
        notifyPropertyChanged(BR.profile);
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
            // Reading and zeroing under the lock means a setProfile that arrives while the views
            // are being updated sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.membership.domain.model.ProfileViewModel profile = mProfile;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, profile != null ? profile.getNickname() : null);
            jp.tallevel.datamodel.Gender gender = profile != null ? profile.getGender() : null;
            jp.tallevel.datamodel.Prefecture prefecture = profile != null ? profile.getAddress().getPrefecture() : null;
            // Example: Gender.FEMALE selects R.id.female, while a null profile or any other gender
            // gives -1, which leaves no button checked.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.gender, gender == jp.tallevel.datamodel.Gender.MALE ? R.id.male : gender == jp.tallevel.datamodel.Gender.FEMALE ? R.id.female : -1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, jp.tallevel.datamodel.extensions.DateKt.getDateStr(profile != null ? profile.getBirthDate() : null));
            // With a null profile the prefecture is also null, so the address text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, prefecture != null ? prefecture.getLabel() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
