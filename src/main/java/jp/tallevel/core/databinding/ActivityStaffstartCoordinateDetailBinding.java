/*
 * Gives typed access to the toolbar and content frame of the activity_staffstart_coordinate_detail
 * layout, and builds or wraps that layout's view tree. The inflate overloads go through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that is already inflated. Both
 * return the concrete subclass that the data binding library pairs with this layout id, cast to
 * this type. The constructor only stores the views the subclass found by id, so the fields are
 * fixed for the life of the binding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_staffstart_coordinate_detail layout.
 */
public abstract class ActivityStaffstartCoordinateDetailBinding extends ViewDataBinding {
    /**
     * Marked non-null because the subclass fills it from the view with id container in this
     * layout.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the subclass
     * passes 0 because this layout observes nothing.
     */
    protected ActivityStaffstartCoordinateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Uses the library's default binding component. With attachToRoot false, root only supplies
     * layout parameters, and the caller must add the returned root view itself.
     */
    @NonNull
    public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because this layout id always maps to this binding type.
        return (ActivityStaffstartCoordinateDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_coordinate_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view comes back detached and without parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStaffstartCoordinateDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_coordinate_detail, null, false, component);
    }

    /**
     * The view must be the root of an activity_staffstart_coordinate_detail tree, or no binding of
     * this type can be matched to it.
     */
    public static ActivityStaffstartCoordinateDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStaffstartCoordinateDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStaffstartCoordinateDetailBinding)bind(component, view, R.layout.activity_staffstart_coordinate_detail);
    }
}
