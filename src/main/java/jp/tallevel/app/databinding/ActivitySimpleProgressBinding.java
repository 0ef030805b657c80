/*
 * Binding for the activity_simple_progress layout, exposing its one identified view, a
 * ProgressBar, as the final field progress. The inflate and bind factories all pass
 * R.layout.activity_simple_progress to ViewDataBinding. The library builds the matching binding,
 * and the result is cast to this type.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public abstract class ActivitySimpleProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    /**
     * Stores the ProgressBar found by the subclass; _localFieldCount goes to ViewDataBinding as
     * the number of observable fields.
     */
    protected ActivitySimpleProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
    }

    /**
     * Uses the default component. attachToRoot decides whether the tree is added to root or root
     * only supplies layout parameters.
     */
    @NonNull
    public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySimpleProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_simple_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment, so the caller places the returned root view itself.
     */
    @NonNull
    @Deprecated
    public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivitySimpleProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_simple_progress, null, false, component);
    }

    public static ActivitySimpleProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds the binding for a view tree already inflated from activity_simple_progress.
     */
    @Deprecated
    public static ActivitySimpleProgressBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySimpleProgressBinding)bind(component, view, R.layout.activity_simple_progress);
    }
}
