/*
 * Declares the binding for the fragment_startup_select layout. It holds two buttons and two text
 * views as final fields, plus a StartupSelectView model whose strings a subclass writes into those
 * views. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id. The
 * bind overloads wrap a view already inflated from the layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView;

/**
 * Binding for the fragment_startup_select layout.
 */
public abstract class FragmentStartupSelectBinding extends ViewDataBinding {
    @NonNull
    public final Button restoreButton;

    @NonNull
    public final Button startUsingButton;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    /**
     * Holds the last model given to setModel. The subclass reads it when it rebinds, and getModel
     * returns it; it may be null before any model is set.
     */
    @Bindable
    protected StartupSelectView mModel;

    protected FragmentStartupSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button restoreButton,
        Button startUsingButton,
        TextView text1,
        TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.restoreButton = restoreButton;
        this.startUsingButton = startUsingButton;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * The implementation stores the model, flags it dirty and schedules a rebind. A null model
     * clears all four texts on the next pass.
     */
    public abstract void setModel(@Nullable StartupSelectView model);

    @Nullable
    public StartupSelectView getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, and a null root supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStartupSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_select, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root view has no container layout
        // parameters until it is added somewhere.
        return (FragmentStartupSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_startup_select, null, false, component);
    }

    public static FragmentStartupSelectBinding bind(@NonNull View view) {
        // Delegates to the component overload, so every bind path ends in the same call with this
        // layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStartupSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The three-argument call resolves to ViewDataBinding's static bind rather than this
        // class's two-argument overload, so the method does not call itself.
        return (FragmentStartupSelectBinding)bind(component, view, R.layout.fragment_startup_select);
    }
}
