/*
 * Holds typed references to the button, footer text and RecyclerView of the membership_information
 * layout. It offers static inflate and bind entry points that reach
 * ViewDataBinding.inflateInternal or bind with this layout's id and cast the result. The overloads
 * without a component supply DataBindingUtil's default component and delegate. No variables are
 * declared here, so callers set the list adapter, footer text and click handling on the fields
 * themselves.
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
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the membership_information layout.
 */
public abstract class MembershipInformationBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView informationFooter;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The views must be passed in this order to match the fields; _localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    protected MembershipInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        TextView informationFooter,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.informationFooter = informationFooter;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater: the inflated root is added to root only when true.
        return (MembershipInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_information, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add getRoot() to a container.
        return (MembershipInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_information, null, false, component);
    }

    public static MembershipInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipInformationBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from membership_information, cast to this type.
        return (MembershipInformationBinding)bind(component, view, R.layout.membership_information);
    }
}
