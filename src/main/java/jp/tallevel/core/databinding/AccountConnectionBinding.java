/*
 * Exposes the views of the account_connection layout as final typed fields, and offers two ways to
 * create the binding: inflate a new view tree or bind to one already inflated. The variants
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the variants that
 * take one. Those call into ViewDataBinding with R.layout.account_connection and cast the result.
 * AccountConnectionBindingImpl finds each view and passes it to the protected constructor, so the
 * fields are set once and never change.
 */
package jp.tallevel.core.databinding;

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
import jp.tallevel.core.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

/**
 * Binding for the account_connection layout.
 */
public abstract class AccountConnectionBinding extends ViewDataBinding {
    /**
     * The constructor stores whatever it is given without checks, so NonNull here rests on the
     * caller passing every view.
     */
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
     * Parameters follow the alphabetical order of the fields, not the order of the views in the
     * layout, so callers must pass them in exactly this order.
     */
    protected AccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout,
        TextView guestStart,
        EditText idEditText,
        TextView idLabel,
        TextView loginHelpButton,
        ConstraintLayout mainLayout,
        TextView message,
        TextView messageHint,
        Button newAccount,
        TextView password,
        EditText passwordEditText,
        TextInputLayout passwordInputArea,
        TextView passwordRemainder,
        MGReProgressBar progress,
        LinearLayout progressBase,
        Button registerButton,
        Toolbar toolbar) {
        // The parent records the binding component and the root view; _localFieldCount is the
        // number of observed fields, which AccountConnectionBindingImpl passes as 0.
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

    @NonNull
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component. For example, inflate(inflater, parent, false)
        // builds the tree with the parent's layout params but leaves it detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (AccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_connection, root, attachToRoot, component);
    }

    @NonNull
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the four-argument form with a null parent and attachToRoot false, so the
        // result has no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_connection, null, false, component);
    }

    /**
     * For a view tree that is already inflated; the layout id selects which binding the library
     * creates for the view.
     */
    public static AccountConnectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (AccountConnectionBinding)bind(component, view, R.layout.account_connection);
    }
}
