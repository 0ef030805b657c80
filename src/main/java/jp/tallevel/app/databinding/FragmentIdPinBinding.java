/*
 * Declares the views of the fragment_id_pin layout (a description text, a send button and a
 * toolbar) along with the CodePinViewModel shown in them. Inflating or binding through the static
 * methods yields an instance. Setting codePin afterwards makes the concrete subclass refresh the
 * bound text. The view references are fixed at construction, while the model can change any number
 * of times.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.membership.domain.model.CodePinViewModel;

/**
 * Binding for the fragment_id_pin layout.
 */
public abstract class FragmentIdPinBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;

    @NonNull
    public final Button sendbtn;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The bound model. It may be null, and getCodePin returns it unchanged.
     */
    @Bindable
    protected CodePinViewModel mCodePin;

    /**
     * The subclass passes the views in this parameter order (description, send button, toolbar),
     * which is not the order of their slots in the bindings array.
     */
    protected FragmentIdPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        Button sendbtn,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.sendbtn = sendbtn;
        this.toolbar = toolbar;
    }

    public abstract void setCodePin(@Nullable CodePinViewModel codePin);

    @Nullable
    public CodePinViewModel getCodePin() {
        return mCodePin;
    }

    @NonNull
    public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and keeps the caller's root and attach
        // choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentIdPinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_id_pin, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used and the view is not attached, so the caller adds the returned root
        // itself.
        return (FragmentIdPinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_id_pin, null, false, component);
    }

    public static FragmentIdPinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIdPinBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view inflated from R.layout.fragment_id_pin elsewhere.
        return (FragmentIdPinBinding)bind(component, view, R.layout.fragment_id_pin);
    }
}
