/*
 * Declares the views of the fragment_startup_entry layout: a start button, a terms text and a
 * toolbar. No data variables are declared, so the binding only offers typed view access. Static
 * inflate creates the views with a binding, and static bind attaches one to a view already
 * inflated. The concrete subclass does the lookup and passes the three views to the constructor.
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
 * Binding for the fragment_startup_entry layout.
 */
public abstract class FragmentStartupEntryBinding extends ViewDataBinding {
    @NonNull
    public final Button startUsingButton;

    @NonNull
    public final TextView termText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The three views are stored as final fields. The subclass must pass them in this parameter
     * order.
     */
    protected FragmentStartupEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button startUsingButton,
        TextView termText,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startUsingButton = startUsingButton;
        this.termText = termText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Takes DataBindingUtil's default component. attachToRoot decides whether the new view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStartupEntryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_entry, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, leaving placement to the caller.
        return (FragmentStartupEntryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_entry, null, false, component);
    }

    public static FragmentStartupEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStartupEntryBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view from R.layout.fragment_startup_entry using the given
        // component.
        return (FragmentStartupEntryBinding)bind(component, view, R.layout.fragment_startup_entry);
    }
}
