/*
 * Exposes the button, heading and message views of an empty-state message cell layout, with no
 * bindable variables. The protected constructor stores the views that a concrete subclass picks
 * from the layout. The static inflate overloads create a fresh hierarchy from
 * staffstart_empty_message_cell. The bind overloads wrap a view that already exists, and the forms
 * without a component use the default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the staffstart_empty_message_cell layout.
 */
public abstract class StaffstartEmptyMessageCellBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TextView message;

    /**
     * _localFieldCount is passed to the base class unchanged. The three views become the public
     * final fields and are not checked for null here.
     */
    protected StaffstartEmptyMessageCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        TextView heading,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.heading = heading;
        this.message = message;
    }

    @NonNull
    public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout parameters for the inflated root
        // view but is not given the view.
        return (StaffstartEmptyMessageCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_empty_message_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartEmptyMessageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Nothing is attached; the caller adds the returned root view wherever it is needed.
        return (StaffstartEmptyMessageCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_empty_message_cell, null, false, component);
    }

    public static StaffstartEmptyMessageCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartEmptyMessageCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the binding lookup choose this layout's binding class for view.
        return (StaffstartEmptyMessageCellBinding)bind(component, view, R.layout.staffstart_empty_message_cell);
    }
}
