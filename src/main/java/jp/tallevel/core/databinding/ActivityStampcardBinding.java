/*
 * Exposes the stamp card screen's content and progress frames, its how-to-use text and its toolbar
 * as final fields, and offers static factories that inflate or bind the activity_stampcard layout.
 * The short overloads fetch the default component from DataBindingUtil and delegate to the
 * deprecated overloads. Those pass the layout id to ViewDataBinding.inflateInternal or bind and
 * cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_stampcard layout.
 */
public abstract class ActivityStampcardBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final TextView howToUse;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Receives views that a subclass has already located; _localFieldCount tells the parent how
     * many observable fields to track.
     */
    protected ActivityStampcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout content,
        TextView howToUse,
        FrameLayout progressLayout,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.howToUse = howToUse;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityStampcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_stampcard, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is left detached, and the
        // caller must add it to a view hierarchy.
        return (ActivityStampcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_stampcard, null, false, component);
    }

    public static ActivityStampcardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStampcardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_stampcard; a binding of any other
        // type fails this cast.
        return (ActivityStampcardBinding)bind(component, view, R.layout.activity_stampcard);
    }
}
