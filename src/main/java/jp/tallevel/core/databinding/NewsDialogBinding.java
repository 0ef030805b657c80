/*
 * Gives typed access to the news_dialog layout, which binds no views by id and no variables, so
 * the class holds only construction and lookup. The inflate overloads inflate R.layout.news_dialog
 * through ViewDataBinding.inflateInternal. The bind overloads resolve an existing view through
 * ViewDataBinding.bind. When no component is passed, both use
 * DataBindingUtil.getDefaultComponent().
 */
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
 * Binding for the news_dialog layout.
 */
public abstract class NewsDialogBinding extends ViewDataBinding {
    /**
     * Only forwards to the superclass, since there are no view fields to assign.
     */
    protected NewsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root is used only for
        // layout parameters.
        return (NewsDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (NewsDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_dialog, null, false, component);
    }

    public static NewsDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from news_dialog.
        return (NewsDialogBinding)bind(component, view, R.layout.news_dialog);
    }
}
