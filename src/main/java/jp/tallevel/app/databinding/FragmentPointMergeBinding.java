/*
 * Declares the views of the fragment_point_merge layout: an ID field, a PIN field, a register
 * button, and a progress bar inside its own base layout, all within a main layout. The layout has
 * no data variables, so the binding only gives typed access to these views. The static inflate
 * overloads create the tree and its binding. The bind overloads wrap a view that was already
 * inflated. The concrete subclass finds the views and passes them to the constructor.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the fragment_point_merge layout.
 */
public abstract class FragmentPointMergeBinding extends ViewDataBinding {
    @NonNull
    public final EditText idEditText;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final EditText pinEditText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressBase;

    @NonNull
    public final Button registerButton;

    /**
     * Parameters are in alphabetical order, not in layout order. The subclass must cast each slot
     * of its bindings array to the matching parameter.
     */
    protected FragmentPointMergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText idEditText,
        LinearLayout mainLayout,
        EditText pinEditText,
        ProgressBar progress,
        LinearLayout progressBase,
        Button registerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idEditText = idEditText;
        this.mainLayout = mainLayout;
        this.pinEditText = pinEditText;
        this.progress = progress;
        this.progressBase = progressBase;
        this.registerButton = registerButton;
    }

    @NonNull
    public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default DataBindingComponent and honours the caller's root and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentPointMergeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_point_merge, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPointMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: the view is not added to any parent and has no parent to resolve
        // layout parameters against.
        return (FragmentPointMergeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_point_merge, null, false, component);
    }

    public static FragmentPointMergeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPointMergeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells the library which binding class to create for the existing view.
        return (FragmentPointMergeBinding)bind(component, view, R.layout.fragment_point_merge);
    }
}
