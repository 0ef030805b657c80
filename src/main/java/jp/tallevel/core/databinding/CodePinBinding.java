/*
 * Binding base type for the code_pin layout, exposing a description TextView, a send Button and
 * one bindable CodePinViewModel variable. The subclass fills the view fields in the constructor
 * and implements setCodePin. setCodePin stores the value in mCodePin, where getCodePin reads it
 * back. Static inflate and bind overloads supply the default component when none is given and cast
 * the ViewDataBinding result to this type.
 */
package jp.tallevel.core.databinding;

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
import jp.tallevel.core.R;
import jp.tallevel.membership.domain.model.CodePinViewModel;

/**
 * Binding for the code_pin layout.
 */
public abstract class CodePinBinding extends ViewDataBinding {
    /**
     * Receives the view model's description text on each rebind, or null when no view model is
     * set.
     */
    @NonNull
    public final TextView description;

    /**
     * Nothing in this binding sets a click listener or text on this button, so callers wire it
     * themselves.
     */
    @NonNull
    public final Button sendbtn;

    /**
     * Holds the last value given to setCodePin and is null until then; getCodePin reads it without
     * locking.
     */
    @Bindable
    protected CodePinViewModel mCodePin;

    protected CodePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        Button sendbtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.sendbtn = sendbtn;
    }

    /**
     * The subclass stores the view model, marks it dirty and schedules a rebind. Null is accepted
     * and clears the description on the next bind.
     */
    public abstract void setCodePin(@Nullable CodePinViewModel codePin);

    @Nullable
    public CodePinViewModel getCodePin() {
        return mCodePin;
    }

    /**
     * Inflates under root with the default component; with attachToRoot false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CodePinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.code_pin, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller must add the root view itself.
     */
    @NonNull
    public static CodePinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CodePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CodePinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.code_pin, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from code_pin, using the default component.
     */
    public static CodePinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CodePinBinding bind(@NonNull View view, @Nullable Object component) {
        return (CodePinBinding)bind(component, view, R.layout.code_pin);
    }
}
