/*
 * Gives typed access to the check box and name label of the favorite_brand_cell layout, and holds
 * the FavoriteBrandViewModel shown in it. The static inflate and bind calls pass the layout id to
 * ViewDataBinding, which returns the concrete subclass. That subclass supplies the two views to
 * the constructor. It also implements setBrand, which stores the model and schedules a rebind that
 * writes the brand name.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel;
import jp.tallevel.core.R;

/**
 * Binding for the favorite_brand_cell layout.
 */
public abstract class FavoriteBrandCellBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox check;

    @NonNull
    public final TextView name;

    @Bindable
    protected FavoriteBrandViewModel mBrand;

    protected FavoriteBrandCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox check,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.name = name;
    }

    /**
     * Set the model through this method rather than the field; the implementation marks the dirty
     * bit and requests the rebind.
     */
    public abstract void setBrand(@Nullable FavoriteBrandViewModel brand);

    @Nullable
    public FavoriteBrandViewModel getBrand() {
        return mBrand;
    }

    @NonNull
    public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding type.
        return (FavoriteBrandCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_brand_cell, root, attachToRoot, component);
    }

    @NonNull
    public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteBrandCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached view, and the caller adds getRoot() to its parent.
        return (FavoriteBrandCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.favorite_brand_cell, null, false, component);
    }

    public static FavoriteBrandCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteBrandCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view instead of inflating a new one.
        return (FavoriteBrandCellBinding)bind(component, view, R.layout.favorite_brand_cell);
    }
}
