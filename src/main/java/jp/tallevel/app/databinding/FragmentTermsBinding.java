/*
 * Declares the binding for fragment_terms. It exposes a LinearLayout errorLayout, a WebView named
 * main and a toolbar as final fields set once by the constructor. The layout has no variables. The
 * inflate overloads create it through ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads wrap an already inflated view. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the fragment_terms layout.
 */
public abstract class FragmentTermsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final WebView main;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameters come in alphabetical order (errorLayout, main, toolbar). The subclass
     * supplies the matching slots and 0 for _localFieldCount.
     */
    protected FragmentTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout errorLayout,
        WebView main,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.main = main;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root. False takes only layout parameters
        // from root, and a null root gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentTermsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_terms, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached.
        return (FragmentTermsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_terms, null, false, component);
    }

    public static FragmentTermsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTermsBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to ViewDataBinding's static three-argument bind with this layout id, not to the
        // overload above.
        return (FragmentTermsBinding)bind(component, view, R.layout.fragment_terms);
    }
}
