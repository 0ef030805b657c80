/*
 * Holds direct references to the seventeen identified views of the account_connection layout, plus
 * static factories that either inflate that layout or wrap a view tree already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.account_connection,
 * and both bind overloads end in ViewDataBinding's bind with the same id. In both cases the data
 * binding library creates the concrete instance and the result is cast to this type. The fields
 * are final and assigned once in the constructor, so callers read views from them instead of
 * searching the tree.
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

public abstract class AccountConnectionBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView guestStart;

    @NonNull
    public final EditText idEditText;

    @NonNull
    public final TextView idLabel;

    @NonNull
    public final TextView loginHelpButton;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView messageHint;

    @NonNull
    public final Button newAccount;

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
     * Receives views the subclass has already looked up and passes _localFieldCount to
     * ViewDataBinding, which uses it as the number of observable fields to track. Parameters are
     * positional and many share a type (eleven are TextView or EditText), so two swapped arguments
     * still compile but wire the wrong view to a field.
     */
    protected AccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, TextView guestStart, EditText idEditText, TextView idLabel,
        TextView loginHelpButton, ConstraintLayout mainLayout, TextView message,
        TextView messageHint, Button newAccount, TextView password, EditText passwordEditText,
        TextInputLayout passwordInputArea, TextView passwordRemainder, MGReProgressBar progress,
        LinearLayout progressBase, Button registerButton, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.guestStart = guestStart;
        this.idEditText = idEditText;
        this.idLabel = idLabel;
        this.loginHelpButton = loginHelpButton;
        this.mainLayout = mainLayout;
        this.message = message;
        this.messageHint = messageHint;
        this.newAccount = newAccount;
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
     * Uses DataBindingUtil's default component. With attachToRoot true the inflated view is added
     * to root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The library returns the binding it built for account_connection, and the cast narrows that
     * to this type; component is passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_connection, root, attachToRoot, component);
    }

    /**
     * Uses the default component and delegates to the two-argument form below.
     */
    @NonNull
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and without attaching, so the caller must add the returned root
     * view to a container itself.
     */
    @NonNull
    @Deprecated
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (AccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_connection, null, false, component);
    }

    /**
     * Wraps a view tree that was inflated from account_connection without this class, using the
     * default component.
     */
    public static AccountConnectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id so the library builds the binding that matches account_connection for
     * this view.
     */
    @Deprecated
    public static AccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (AccountConnectionBinding)bind(component, view, R.layout.account_connection);
    }
}
