package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the stampcard_popup_dialog layout.
 */
public abstract class StampcardPopupDialogBinding extends ViewDataBinding {
    protected StampcardPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (StampcardPopupDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StampcardPopupDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_dialog, null, false, component);
    }

    public static StampcardPopupDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StampcardPopupDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (StampcardPopupDialogBinding)bind(component, view, R.layout.stampcard_popup_dialog);
    }
}
