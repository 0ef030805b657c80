/*
 * Holds final references to the thirteen identified views of the fragment_relogin layout: toolbar
 * and app bar, an id field and a password field with their labels, a password input wrapper, a
 * message, the register button, and a progress view with its container. The inflate and bind
 * factories pass R.layout.fragment_relogin to ViewDataBinding, which creates the concrete binding;
 * the result is cast to this type. The fields carry the same names and types as their counterparts
 * in AccountConnectionBinding, so code that reads only those shared views works the same way
 * against either binding.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import jp.tallevel.app.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

public abstract class FragmentReloginBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final EditText idEditText;

    @NonNull
    public final TextView idLabel;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView password;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final TextInputLayout passwordInputArea;

    @NonNull
    public final TextView passwordRemainder;

    @NonNull
    public final MGReProgressBar progress;

    @NonNull
    public final LinearLayout progressBase;

    @NonNull
    public final Button registerButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Receives views found by the concrete binding and forwards _localFieldCount to
     * ViewDataBinding. Parameters are positional, and several share TextView or EditText types, so
     * misordered arguments compile but assign the wrong view.
     */
    protected FragmentReloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, EditText idEditText, TextView idLabel,
        ConstraintLayout mainLayout, TextView message, TextView password,
        EditText passwordEditText, TextInputLayout passwordInputArea, TextView passwordRemainder,
        MGReProgressBar progress, LinearLayout progressBase, Button registerButton,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.idEditText = idEditText;
        this.idLabel = idLabel;
        this.mainLayout = mainLayout;
        this.message = message;
        this.password = password;
        this.passwordEditText = passwordEditText;
        this.passwordInputArea = passwordInputArea;
        this.passwordRemainder = passwordRemainder;
        this.progress = progress;
        this.progressBase = progressBase;
        this.registerButton = registerButton;
        this.toolbar = toolbar;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
     * parameters and the tree is not added to it.
     */
    @NonNull
    public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to inflateInternal for R.layout.fragment_relogin and narrows the result to this
     * type; component is passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentReloginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relogin, root, attachToRoot, component);
    }

    /**
     * Uses the default component and delegates to the two-argument form below.
     */
    @NonNull
    public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and does not attach, so the fragment or caller must add the
     * returned root view itself.
     */
    @NonNull
    @Deprecated
    public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentReloginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_relogin, null, false, component);
    }

    /**
     * Builds the binding for a view tree already inflated from fragment_relogin, using the default
     * component.
     */
    public static FragmentReloginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id so the library creates the binding that matches fragment_relogin before
     * the cast.
     */
    @Deprecated
    public static FragmentReloginBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentReloginBinding)bind(component, view, R.layout.fragment_relogin);
    }
}
