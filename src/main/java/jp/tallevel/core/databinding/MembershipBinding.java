/*
 * Exposes the membership layout's SwipeRefreshLayout and a LinearLayout container as final fields,
 * and offers static inflate and bind entry points for R.layout.membership. Each entry point goes
 * through ViewDataBinding and casts the result to this type. The layout must therefore map to a
 * subclass, which supplies both views through the protected constructor. No variables are
 * declared.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the membership layout.
 */
public abstract class MembershipBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout membershipContainer;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The views are stored as given. MembershipBindingImpl passes the container from slot 2 and
     * the refresh layout from slot 1.
     */
    protected MembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout membershipContainer,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.membershipContainer = membershipContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Uses the default component. The parent gives layout parameters, and attachToRoot decides
     * whether the root is added to it.
     */
    @NonNull
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component straight to inflateInternal instead of the default one.
     */
    @NonNull
    @Deprecated
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the root view.
     */
    @NonNull
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MembershipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership, null, false, component);
    }

    /**
     * Wraps a view already inflated from the membership layout.
     */
    public static MembershipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding resolved for this layout id is a MembershipBinding.
        return (MembershipBinding)bind(component, view, R.layout.membership);
    }
}
