/*
 * Declares the binding for fragment_startup_standard. It exposes login and start buttons, the
 * termText text view and a toolbar as final fields, each set once by the constructor. The layout
 * has no variables, so the class is a typed view holder. The inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated
 * from it. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the fragment_startup_standard layout.
 */
public abstract class FragmentStartupStandardBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button startButton;

    @NonNull
    public final TextView termText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields. The
     * subclass passes 0 because nothing here is observed.
     */
    protected FragmentStartupStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button loginButton,
        Button startButton,
        TextView termText,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.startButton = startButton;
        this.termText = termText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates to the component overload, so every inflate path ends in the single
        // inflateInternal call with this layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStartupStandardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_standard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment: the returned root gets no container layout parameters until
        // it is added to a view group.
        return (FragmentStartupStandardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_standard, null, false, component);
    }

    public static FragmentStartupStandardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStartupStandardBinding bind(@NonNull View view, @Nullable Object component) {
        // Three arguments select ViewDataBinding's static bind rather than the two-argument
        // overload above, so this does not recurse.
        return (FragmentStartupStandardBinding)bind(component, view, R.layout.fragment_startup_standard);
    }
}
