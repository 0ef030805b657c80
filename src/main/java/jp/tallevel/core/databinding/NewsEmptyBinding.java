/*
 * Exposes the heading and message text views of the news_empty layout without any bindable
 * variable, so callers set their content directly. The inflate overloads pass R.layout.news_empty
 * to ViewDataBinding.inflateInternal, and the bind overloads go through ViewDataBinding.bind.
 * DataBindingUtil.getDefaultComponent() fills in a missing component, and each result is cast to
 * this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the news_empty layout.
 */
public abstract class NewsEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyHeading;

    @NonNull
    public final TextView emptyMessage;

    /**
     * The two text views arrive already resolved from the layout; callers must pass them in
     * heading-then-message order.
     */
    protected NewsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyHeading,
        TextView emptyMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyHeading = emptyHeading;
        this.emptyMessage = emptyMessage;
    }

    @NonNull
    public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root is used only for
        // layout parameters.
        return (NewsEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_empty, root, attachToRoot, component);
    }

    @NonNull
    public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent, so the view starts detached.
        return (NewsEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_empty, null, false, component);
    }

    public static NewsEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from news_empty.
        return (NewsEmptyBinding)bind(component, view, R.layout.news_empty);
    }
}
