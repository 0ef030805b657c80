/*
 * Typed binding for the grid_coupon_cell layout: six view references and one Coupon variable.
 * Instances come from inflate or bind, which ask the runtime to build the concrete subclass for
 * this layout id. That subclass passes the found views to the constructor here and implements
 * setCoupon. getCoupon then reads back the field that setCoupon writes.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Coupon;

/**
 * Binding for the grid_coupon_cell layout.
 */
public abstract class GridCouponCellBinding extends ViewDataBinding {
    /**
     * dashedLine is kept as a plain View, so only View methods apply to it.
     */
    @NonNull
    public final View dashedLine;

    /**
     * View fields are final and are filled once by the constructor from the subclass's mapped
     * views.
     */
    @NonNull
    public final ImageButton favButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button multipleUseButton;

    @NonNull
    public final ImageView ribbonDone;

    @NonNull
    public final TextView title;

    /**
     * The Bindable mark yields BR.coupon, the id the subclass passes to notifyPropertyChanged.
     */
    @Bindable
    protected Coupon mCoupon;

    /**
     * Views are stored in parameter order, which the subclass must match when casting its slots.
     */
    protected GridCouponCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View dashedLine,
        ImageButton favButton,
        ImageView imageView,
        Button multipleUseButton,
        ImageView ribbonDone,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dashedLine = dashedLine;
        this.favButton = favButton;
        this.imageView = imageView;
        this.multipleUseButton = multipleUseButton;
        this.ribbonDone = ribbonDone;
        this.title = title;
    }

    /**
     * The subclass stores the coupon, sets its dirty bit and requests a rebind, which later writes
     * the title and image.
     */
    public abstract void setCoupon(@Nullable Coupon coupon);

    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    @NonNull
    public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast matches because the layout id selects this binding's generated subclass.
        return (GridCouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.grid_coupon_cell, root, attachToRoot, component);
    }

    @NonNull
    public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridCouponCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the new root is unattached.
        return (GridCouponCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.grid_coupon_cell, null, false, component);
    }

    public static GridCouponCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridCouponCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view already inflated from grid_coupon_cell.
        return (GridCouponCellBinding)bind(component, view, R.layout.grid_coupon_cell);
    }
}
