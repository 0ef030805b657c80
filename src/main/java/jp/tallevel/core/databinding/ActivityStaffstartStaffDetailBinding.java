/*
 * Gives typed access to the toolbar and content frame of the activity_staffstart_staff_detail
 * layout, with no button. The inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps an existing one. Each returns the concrete
 * subclass linked to this layout id, cast to this type. The constructor only records the two views
 * the subclass located by id.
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
 * Binding for the activity_staffstart_staff_detail layout.
 */
public abstract class ActivityStaffstartStaffDetailBinding extends ViewDataBinding {
    /**
     * Marked non-null because it comes from the view with id container.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass passes 0 for _localFieldCount, since this layout observes no fields.
     */
    protected ActivityStaffstartStaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Uses the default binding component. If attachToRoot is false, root supplies only layout
     * parameters.
     */
    @NonNull
    public static ActivityStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout id resolves to this binding type.
        return (ActivityStaffstartStaffDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_staff_detail, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the returned root is detached and has no parent layout parameters.
     */
    @NonNull
    public static ActivityStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStaffstartStaffDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_staff_detail, null, false, component);
    }

    /**
     * The view must be the root inflated from activity_staffstart_staff_detail for the found
     * binding to match this type.
     */
    public static ActivityStaffstartStaffDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStaffstartStaffDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStaffstartStaffDetailBinding)bind(component, view, R.layout.activity_staffstart_staff_detail);
    }
}
