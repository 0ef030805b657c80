/*
 * Exposes the single message text view of the point_history_empty layout without a bindable
 * variable, so callers write its text directly. The inflate overloads pass
 * R.layout.point_history_empty to ViewDataBinding.inflateInternal, and the bind overloads go
 * through ViewDataBinding.bind. The versions without a component substitute
 * DataBindingUtil.getDefaultComponent(), and every result is cast to this type.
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
 * Binding for the point_history_empty layout.
 */
public abstract class PointHistoryEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    /**
     * Receives the message view already resolved from the layout by the caller; there is no
     * variable to initialise.
     */
    protected PointHistoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    @NonNull
    public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root is used only for
        // layout parameters.
        return (PointHistoryEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_empty, root, attachToRoot, component);
    }

    @NonNull
    public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent, so the view starts detached and has no layout parameters
        // from a parent.
        return (PointHistoryEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_empty, null, false, component);
    }

    public static PointHistoryEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PointHistoryEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from point_history_empty.
        return (PointHistoryEmptyBinding)bind(component, view, R.layout.point_history_empty);
    }
}
