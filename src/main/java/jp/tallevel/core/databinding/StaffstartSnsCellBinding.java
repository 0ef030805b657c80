/*
 * Abstract binding for the SNS cell, exposing only its icon ImageView and holding no bindable
 * variable. Static factories inflate R.layout.staffstart_sns_cell or bind an existing view of it.
 * The overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads, which call ViewDataBinding's inflateInternal or bind and cast the result
 * to this type. Because no variable is declared, callers fill the icon themselves through the
 * public field.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the staffstart_sns_cell layout.
 */
public abstract class StaffstartSnsCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    protected StaffstartSnsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon) {
        // The subclass for this layout passes 0, since it watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    @NonNull
    public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view later.
        return (StaffstartSnsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_sns_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartSnsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is detached and lacks parent layout parameters.
        return (StaffstartSnsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_sns_cell, null, false, component);
    }

    public static StaffstartSnsCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartSnsCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from the SNS cell layout and casts its binding to this
        // type.
        return (StaffstartSnsCellBinding)bind(component, view, R.layout.staffstart_sns_cell);
    }
}
