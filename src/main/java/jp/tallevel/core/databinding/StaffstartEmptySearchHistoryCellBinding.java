/*
 * Declares the message view and a bindable StaffStartCoordinatesQueryParam variable for an empty
 * search history cell. A concrete subclass is built with the message view and implements setParam,
 * which is expected to store into mParam so that getParam can read it back. The static inflate
 * overloads build a new hierarchy from staffstart_empty_search_history_cell. The bind overloads
 * attach to an existing one, and the forms without a component use the default component.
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
 * Binding for the staffstart_empty_search_history_cell layout.
 */
public abstract class StaffstartEmptySearchHistoryCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    /**
     * Holds the last value given to setParam; null until then.
     */
    @Bindable
    protected StaffStartCoordinatesQueryParam mParam;

    /**
     * _localFieldCount goes to the base class unchanged, and message is stored as given.
     */
    protected StaffstartEmptySearchHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    /**
     * Implementations store param and schedule a rebind; a null param is allowed.
     */
    public abstract void setParam(@Nullable StaffStartCoordinatesQueryParam param);

    @Nullable
    public StaffStartCoordinatesQueryParam getParam() {
        return mParam;
    }

    @NonNull
    public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the base binding type, so the result is cast to this layout's
        // class. attachToRoot decides whether root receives the new view.
        return (StaffstartEmptySearchHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_empty_search_history_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartEmptySearchHistoryCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and returned unattached.
        return (StaffstartEmptySearchHistoryCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_empty_search_history_cell, null, false, component);
    }

    public static StaffstartEmptySearchHistoryCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartEmptySearchHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from staffstart_empty_search_history_cell, whose layout id selects
        // this binding class.
        return (StaffstartEmptySearchHistoryCellBinding)bind(component, view, R.layout.staffstart_empty_search_history_cell);
    }
}
