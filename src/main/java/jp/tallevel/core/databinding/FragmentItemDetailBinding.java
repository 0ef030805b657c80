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
 * Binding for the fragment_item_detail layout.
 */
public abstract class FragmentItemDetailBinding extends ViewDataBinding {
    protected FragmentItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentItemDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentItemDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_detail, null, false, component);
    }

    public static FragmentItemDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentItemDetailBinding)bind(component, view, R.layout.fragment_item_detail);
    }
}
