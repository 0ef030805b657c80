/*
 * Abstract binding for the search history cell: one TextView, title, and a bindable
 * StaffStartCoordinatesQueryParam named param. Static factories inflate
 * R.layout.staffstart_search_history_cell or bind an existing view of it. The overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding's inflateInternal or bind and cast the result to this type. A subclass
 * implements setParam so that a new query parameter leads to the title being refreshed.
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
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam;

/**
 * Binding for the staffstart_search_history_cell layout.
 */
public abstract class StaffstartSearchHistoryCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @Bindable
    protected StaffStartCoordinatesQueryParam mParam;

    protected StaffstartSearchHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title) {
        // The subclass for this layout passes 0 here, because it watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * Implementations store the value in mParam and schedule a rebind, so the title follows the
     * latest parameter.
     */
    public abstract void setParam(@Nullable StaffStartCoordinatesQueryParam param);

    @Nullable
    public StaffStartCoordinatesQueryParam getParam() {
        return mParam;
    }

    @NonNull
    public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component, sparing callers from supplying one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters and the view is returned
        // unattached, which suits list cells.
        return (StaffstartSearchHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_history_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the returned view is detached and has no parent layout
        // parameters.
        return (StaffstartSearchHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_search_history_cell, null, false, component);
    }

    public static StaffstartSearchHistoryCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartSearchHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this history cell layout and casts the result to this
        // type.
        return (StaffstartSearchHistoryCellBinding)bind(component, view, R.layout.staffstart_search_history_cell);
    }
}
