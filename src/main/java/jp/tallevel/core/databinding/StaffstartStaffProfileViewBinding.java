/*
 * Abstract binding type for the staffstart_staff_profile_view layout. It exposes six id'd views
 * (follower count, store-info area, social list, follow button, profile image and a
 * ConstraintLayout Group) and one bindable StaffFull variable. A subclass's setStaff stores the
 * variable in mStaff and schedules a rebind, and getStaff returns it. Static inflate overloads
 * without a component pass DataBindingUtil's default one to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with this layout id. bind wraps an already inflated view.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.StaffFull;

/**
 * Binding for the staffstart_staff_profile_view layout.
 */
public abstract class StaffstartStaffProfileViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView followerNumber;

    @NonNull
    public final LinearLayout showStaffStoreInfoArea;

    @NonNull
    public final RecyclerView snsRecyclerView;

    @NonNull
    public final Button staffFollowButton;

    @NonNull
    public final ImageView staffProfileImage;

    /**
     * A ConstraintLayout Group, which applies visibility changes to all the views it references.
     */
    @NonNull
    public final Group staffProfileLayout;

    /**
     * The current profile. It may be null, in which case the subclass blanks the name, profile and
     * button texts.
     */
    @Bindable
    protected StaffFull mStaff;

    protected StaffstartStaffProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView followerNumber,
        LinearLayout showStaffStoreInfoArea,
        RecyclerView snsRecyclerView,
        Button staffFollowButton,
        ImageView staffProfileImage,
        Group staffProfileLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followerNumber = followerNumber;
        this.showStaffStoreInfoArea = showStaffStoreInfoArea;
        this.snsRecyclerView = snsRecyclerView;
        this.staffFollowButton = staffFollowButton;
        this.staffProfileImage = staffProfileImage;
        this.staffProfileLayout = staffProfileLayout;
    }

    /**
     * Implementations must assign mStaff before requesting the rebind, because executeBindings
     * reads the field.
     */
    public abstract void setStaff(@Nullable StaffFull staff);

    @Nullable
    public StaffFull getStaff() {
        // Returns the last value stored by setStaff, or null before any call.
        return mStaff;
    }

    @NonNull
    public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type because inflateInternal returns a plain ViewDataBinding.
        return (StaffstartStaffProfileViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_staff_profile_view, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartStaffProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root itself.
        return (StaffstartStaffProfileViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_staff_profile_view, null, false, component);
    }

    public static StaffstartStaffProfileViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartStaffProfileViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a view whose tree was inflated from staffstart_staff_profile_view.
        return (StaffstartStaffProfileViewBinding)bind(component, view, R.layout.staffstart_staff_profile_view);
    }
}
