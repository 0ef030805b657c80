/*
 * Carries the description and point text views and the bindable PointHistory entry for the
 * point_history_cell layout. The entry is assigned through the abstract setHistory so the subclass
 * can mark it dirty and schedule a refresh. The inflate overloads pass R.layout.point_history_cell
 * to ViewDataBinding.inflateInternal, and the bind overloads go through ViewDataBinding.bind. Both
 * use the default component when none is given.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.PointHistory;

/**
 * Binding for the point_history_cell layout.
 */
public abstract class PointHistoryCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;

    @NonNull
    public final TextView point;

    /**
     * Read by executeBindings; a direct assignment skips the dirty flag, so go through setHistory.
     */
    @Bindable
    protected PointHistory mHistory;

    protected PointHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        TextView point) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.point = point;
    }

    /**
     * In the implementation, a null history clears both texts.
     */
    public abstract void setHistory(@Nullable PointHistory history);

    @Nullable
    public PointHistory getHistory() {
        return mHistory;
    }

    @NonNull
    public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root is used only for
        // layout parameters.
        return (PointHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_cell, root, attachToRoot, component);
    }

    @NonNull
    public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent.
        return (PointHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_cell, null, false, component);
    }

    public static PointHistoryCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PointHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from point_history_cell.
        return (PointHistoryCellBinding)bind(component, view, R.layout.point_history_cell);
    }
}
