/*
 * Declares the public face of the point_history_header binding: three view fields and a nullable
 * Point variable whose setter a subclass supplies. Callers get an instance from an inflate
 * overload, which inflates the layout, or from bind, which wraps a view already inflated from it.
 * The overloads without a component pass the default component along.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Point;

/**
 * Binding for the point_history_header layout.
 */
public abstract class PointHistoryHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView expiry;

    @NonNull
    public final LinearLayout expiryContainer;

    @NonNull
    public final TextView pointNumber;

    /**
     * Holds the last Point passed to setPoint, and is null until one is set; the subclass reads it
     * when it writes the texts.
     */
    @Bindable
    protected Point mPoint;

    protected PointHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView expiry,
        LinearLayout expiryContainer,
        TextView pointNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expiry = expiry;
        this.expiryContainer = expiryContainer;
        this.pointNumber = pointNumber;
    }

    /**
     * Subclasses must store the value and schedule a rebind so the views pick it up.
     */
    public abstract void setPoint(@Nullable Point point);

    @Nullable
    public Point getPoint() {
        return mPoint;
    }

    @NonNull
    public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (PointHistoryHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_header, root, attachToRoot, component);
    }

    @NonNull
    public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned unattached.
        return (PointHistoryHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_header, null, false, component);
    }

    public static PointHistoryHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PointHistoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding made for this view is not of this
        // type.
        return (PointHistoryHeaderBinding)bind(component, view, R.layout.point_history_header);
    }
}
