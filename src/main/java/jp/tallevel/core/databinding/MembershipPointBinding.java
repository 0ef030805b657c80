/*
 * Declares the typed view handles and the bindable Account for the membership_point layout, and
 * leaves setAccount to a subclass that marks the binding dirty. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.membership_point, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Each result is cast to this type, so the layout must map
 * to a subclass of it.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Account;

/**
 * Binding for the membership_point layout.
 */
public abstract class MembershipPointBinding extends ViewDataBinding {
    @NonNull
    public final TextView expirationMessage;

    @NonNull
    public final TextView extraMessage;

    @NonNull
    public final TextView nextRankMessage;

    @NonNull
    public final LinearLayout pointHistory;

    @NonNull
    public final TextView pointNumber;

    @NonNull
    public final TextView pointUnit;

    @NonNull
    public final ProgressBar progress;

    /**
     * Read by executeBindings in the implementation. Assign it only through setAccount so the
     * dirty bit and the rebind request follow; a direct write is not shown until something else
     * triggers a rebind.
     */
    @Bindable
    protected Account mAccount;

    /**
     * The views arrive already resolved from the layout, picked out of the mapped array by index,
     * so this argument order must stay in step with the caller's casts.
     */
    protected MembershipPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView expirationMessage,
        TextView extraMessage,
        TextView nextRankMessage,
        LinearLayout pointHistory,
        TextView pointNumber,
        TextView pointUnit,
        ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expirationMessage = expirationMessage;
        this.extraMessage = extraMessage;
        this.nextRankMessage = nextRankMessage;
        this.pointHistory = pointHistory;
        this.pointNumber = pointNumber;
        this.pointUnit = pointUnit;
        this.progress = progress;
    }

    /**
     * The implementation stores the account, marks it dirty and requests a rebind. Null is allowed
     * and collapses every optional view to GONE.
     */
    public abstract void setAccount(@Nullable Account account);

    @Nullable
    public Account getAccount() {
        return mAccount;
    }

    @NonNull
    public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (MembershipPointBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_point, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the view gets no layout parameters
        // from a container until it is added to one.
        return (MembershipPointBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_point, null, false, component);
    }

    public static MembershipPointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipPointBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from membership_point.
        return (MembershipPointBinding)bind(component, view, R.layout.membership_point);
    }
}
