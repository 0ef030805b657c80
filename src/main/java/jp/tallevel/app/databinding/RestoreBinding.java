/*
 * Exposes the views of the restore layout, along with the RestoreViewModel bound to them: two edit
 * texts, a progress bar with its container, and a button. The view fields are fixed in the
 * constructor. mRestore is set through the abstract setRestore, which a subclass implements so
 * that it also schedules a rebind. The static inflate and bind overloads all resolve to
 * R.layout.restore and use DataBindingUtil's default component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.app.ui.membership.restore.RestoreViewModel;

/**
 * Binding for the restore layout.
 */
public abstract class RestoreBinding extends ViewDataBinding {
    @NonNull
    public final EditText idEdit;

    @NonNull
    public final EditText pinEdit;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressBase;

    @NonNull
    public final Button recoverbtn;

    @Bindable
    protected RestoreViewModel mRestore;

    protected RestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText idEdit,
        EditText pinEdit,
        ProgressBar progress,
        LinearLayout progressBase,
        Button recoverbtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idEdit = idEdit;
        this.pinEdit = pinEdit;
        this.progress = progress;
        this.progressBase = progressBase;
        this.recoverbtn = recoverbtn;
    }

    /**
     * Callers set the model through this rather than the field, since the implementation also
     * flags the views for an update.
     */
    public abstract void setRestore(@Nullable RestoreViewModel restore);

    @Nullable
    public RestoreViewModel getRestore() {
        // Returns whatever was last passed to setRestore, null included; it does not build a
        // model.
        return mRestore;
    }

    @NonNull
    public static RestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (RestoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.restore, root, attachToRoot, component);
    }

    @NonNull
    public static RestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and leaves the root unattached.
        return (RestoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.restore, null, false, component);
    }

    public static RestoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RestoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (RestoreBinding)bind(component, view, R.layout.restore);
    }
}
