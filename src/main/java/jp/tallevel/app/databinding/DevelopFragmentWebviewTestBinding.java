/*
 * Typed binding for the develop_fragment_webview_test layout. It keeps final references to a
 * Button, three RadioButtons, a RadioGroup and a TextInputLayout, all set once by the constructor
 * from a concrete subclass. The static inflate overloads create the views and binding from
 * R.layout.develop_fragment_webview_test, optionally adding them to a parent. The bind overloads
 * wrap a view tree already inflated from that layout. Overloads without a component use
 * DataBindingUtil's default.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import jp.tallevel.app.R;

/**
 * Binding for the develop_fragment_webview_test layout.
 */
public abstract class DevelopFragmentWebviewTestBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final RadioButton radioButtonChromeCustomTabs;

    @NonNull
    public final RadioButton radioButtonSystemBrowser;

    @NonNull
    public final RadioButton radioButtonWebview;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * urlLayout is the TextInputLayout container; its inner input is reached through getEditText.
     */
    @NonNull
    public final TextInputLayout urlLayout;

    /**
     * Each parameter is stored unchanged in the field of the same name, while the superclass keeps
     * the component, the root and the local field count.
     */
    protected DevelopFragmentWebviewTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        RadioButton radioButtonChromeCustomTabs,
        RadioButton radioButtonSystemBrowser,
        RadioButton radioButtonWebview,
        RadioGroup radioGroup,
        TextInputLayout urlLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.radioButtonChromeCustomTabs = radioButtonChromeCustomTabs;
        this.radioButtonSystemBrowser = radioButtonSystemBrowser;
        this.radioButtonWebview = radioButtonWebview;
        this.radioGroup = radioGroup;
        this.urlLayout = urlLayout;
    }

    @NonNull
    public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies DataBindingUtil's default component; root gives layout parameters and receives
        // the view only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (DevelopFragmentWebviewTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.develop_fragment_webview_test, root, attachToRoot, component);
    }

    @NonNull
    public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached view tree, since there is no parent and attachToRoot is false.
        return (DevelopFragmentWebviewTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.develop_fragment_webview_test, null, false, component);
    }

    public static DevelopFragmentWebviewTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DevelopFragmentWebviewTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from develop_fragment_webview_test.
        return (DevelopFragmentWebviewTestBinding)bind(component, view, R.layout.develop_fragment_webview_test);
    }
}
