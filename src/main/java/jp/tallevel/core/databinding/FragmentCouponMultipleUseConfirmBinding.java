/*
 * References the cancel and use buttons, the progress bar and the list of the
 * fragment_coupon_multiple_use_confirm layout. Instances come only from the static inflate and
 * bind overloads, which pass this layout's id to ViewDataBinding and cast the result. The concrete
 * subclass resolves the four views once and passes them to the protected constructor, so each
 * field is fixed for the binding's lifetime. The class holds no data variables; callers act on the
 * views directly.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_coupon_multiple_use_confirm layout.
 */
public abstract class FragmentCouponMultipleUseConfirmBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button useButton;

    /**
     * The arguments follow field order, not the order of the views in the tree. The subclass maps
     * its slot numbers onto this order.
     */
    protected FragmentCouponMultipleUseConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button cancelButton,
        ProgressBar progress,
        RecyclerView recyclerView,
        Button useButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.useButton = useButton;
    }

    @NonNull
    public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), the same default the other
        // overloads use.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root decides layout parameters. Only attachToRoot decides whether the inflated view is
        // added to it.
        return (FragmentCouponMultipleUseConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_confirm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponMultipleUseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the returned root has no container and its
        // XML layout parameters are not resolved against one.
        return (FragmentCouponMultipleUseConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_confirm, null, false, component);
    }

    public static FragmentCouponMultipleUseConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponMultipleUseConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for a root view by this layout's id. Any other view is not expected
        // here.
        return (FragmentCouponMultipleUseConfirmBinding)bind(component, view, R.layout.fragment_coupon_multiple_use_confirm);
    }
}
