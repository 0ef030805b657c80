/*
 * Declares the public face of the profile binding: nine views for gender, birth date, address, the
 * register and cancel buttons and a progress bar, plus a nullable ProfileViewModel variable whose
 * setter a subclass supplies. Instances come from inflate, which builds the profile layout, or
 * from bind, which wraps a view already built from it. The overloads without a component forward
 * DataBindingUtil's default.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.membership.domain.model.ProfileViewModel;

/**
 * Binding for the profile layout.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView birthDate;

    /**
     * Only handed out; no binding expression here writes to it.
     */
    @NonNull
    public final ImageButton birthDateClearButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RadioButton female;

    /**
     * The radio group holding male and female; its checked button follows the profile's gender.
     */
    @NonNull
    public final RadioGroup gender;

    @NonNull
    public final RadioButton male;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button registerButton;

    /**
     * Holds the last value given to setProfile, and is null until then; the gender, birth date and
     * address text are taken from it.
     */
    @Bindable
    protected ProfileViewModel mProfile;

    /**
     * Parameters run in alphabetical order of the view names, and each is stored in the field of
     * the same name.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView birthDate,
        ImageButton birthDateClearButton,
        Button cancelButton,
        RadioButton female,
        RadioGroup gender,
        RadioButton male,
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
        this.progress = progress;
        this.registerButton = registerButton;
    }

    /**
     * Implementations must store the model and schedule a rebind for the views to follow it.
     */
    public abstract void setProfile(@Nullable ProfileViewModel profile);

    @Nullable
    public ProfileViewModel getProfile() {
        return mProfile;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Builds the view without a parent and returns it unattached.
        return (ProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile, null, false, component);
    }

    public static ProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException when the view already carries a binding of another type.
        return (ProfileBinding)bind(component, view, R.layout.profile);
    }
}
