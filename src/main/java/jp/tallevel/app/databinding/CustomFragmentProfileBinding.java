/*
 * Typed binding for the custom_fragment_profile form, holding final references to its input views,
 * action buttons and progress indicator, plus the bindable profile model. A subclass fills the
 * view references once from its binding array. It also implements setProfile, which stores the
 * model and schedules a rebind that copies the model's values into the views. getProfile returns
 * whatever was last stored, or null before any call. The inflate overloads build the view tree
 * together with the binding, and the bind overloads wrap a tree inflated earlier.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.membership.domain.model.ProfileViewModel;

/**
 * Binding for the custom_fragment_profile layout.
 */
public abstract class CustomFragmentProfileBinding extends ViewDataBinding {
    /**
     * Every view field is final and set only by the constructor, so a binding keeps the same views
     * for its whole lifetime.
     */
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView birthDate;

    @NonNull
    public final ImageButton birthDateClearButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RadioButton female;

    /**
     * gender is the RadioGroup that holds the checked state; the subclass checks it by passing the
     * id of male or female.
     */
    @NonNull
    public final RadioGroup gender;

    @NonNull
    public final RadioButton male;

    @NonNull
    public final EditText nickname;

    @NonNull
    public final LinearLayout nicknameArea;

    @NonNull
    public final ImageButton nicknameClearButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button registerButton;

    /**
     * Written by the subclass's setProfile, which also marks the binding dirty. Assigning it
     * directly skips that step, so the views would not refresh.
     */
    @Bindable
    protected ProfileViewModel mProfile;

    protected CustomFragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView birthDate,
        ImageButton birthDateClearButton,
        Button cancelButton,
        RadioButton female,
        RadioGroup gender,
        RadioButton male,
        EditText nickname,
        LinearLayout nicknameArea,
        ImageButton nicknameClearButton,
        ProgressBar progress,
        Button registerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.birthDate = birthDate;
        this.birthDateClearButton = birthDateClearButton;
        this.cancelButton = cancelButton;
        this.female = female;
        this.gender = gender;
        this.male = male;
        this.nickname = nickname;
        this.nicknameArea = nicknameArea;
        this.nicknameClearButton = nicknameClearButton;
        this.progress = progress;
        this.registerButton = registerButton;
    }

    /**
     * Implementations must store the model where getProfile reads it and request a rebind so the
     * form shows it. null is accepted.
     */
    public abstract void setProfile(@Nullable ProfileViewModel profile);

    @Nullable
    public ProfileViewModel getProfile() {
        return mProfile;
    }

    @NonNull
    public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses DataBindingUtil's default component; root gives layout parameters, and attachToRoot
        // decides whether the view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CustomFragmentProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.custom_fragment_profile, root, attachToRoot, component);
    }

    @NonNull
    public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached tree, because the parent is null and attachToRoot is false.
        return (CustomFragmentProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.custom_fragment_profile, null, false, component);
    }

    public static CustomFragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomFragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from R.layout.custom_fragment_profile.
        return (CustomFragmentProfileBinding)bind(component, view, R.layout.custom_fragment_profile);
    }
}
