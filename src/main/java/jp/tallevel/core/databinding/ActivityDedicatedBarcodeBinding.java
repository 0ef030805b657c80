/*
 * Gives typed access to the single content frame of the activity_dedicated_barcode layout. Callers
 * get an instance by inflating that layout or by binding a view already inflated from it. Each
 * overload ends in a ViewDataBinding call carrying R.layout.activity_dedicated_barcode, and the
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). A subclass finds
 * the frame and passes it to the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_dedicated_barcode layout.
 */
public abstract class ActivityDedicatedBarcodeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;

    /**
     * content is final and set only here, so the subclass must supply it during construction.
     */
    protected ActivityDedicatedBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * With attachToRoot false, root only shapes the layout parameters and the returned root view
     * is left for the caller to add.
     */
    @NonNull
    public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityDedicatedBarcodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_dedicated_barcode, root, attachToRoot, component);
    }

    /**
     * Equivalent to the overload below called with a null parent and no attachment.
     */
    @NonNull
    public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDedicatedBarcodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_dedicated_barcode, null, false, component);
    }

    /**
     * The view must come from activity_dedicated_barcode, because the layout ID passed below
     * decides which binding is created.
     */
    public static ActivityDedicatedBarcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDedicatedBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDedicatedBarcodeBinding)bind(component, view, R.layout.activity_dedicated_barcode);
    }
}
