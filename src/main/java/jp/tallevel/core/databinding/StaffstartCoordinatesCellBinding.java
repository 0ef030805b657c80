/*
 * Declares the view handles and the bindable Coordinates variable for a cell layout that shows a
 * main image, a staff image and background, a favourite area with its count, and a rank. A
 * concrete subclass receives the views through the protected constructor and implements
 * setCoordinates, which is expected to write mCoordinates so that getCoordinates can return it.
 * The static inflate overloads build a new view hierarchy from staffstart_coordinates_cell and
 * return its binding. The bind overloads attach a binding to a view already inflated from that
 * layout, and the forms without a component fall back to the default component.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Coordinates;

/**
 * Binding for the staffstart_coordinates_cell layout.
 */
public abstract class StaffstartCoordinatesCellBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView favCount;

    @NonNull
    public final LinearLayout favLayout;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final TextView rank;

    @NonNull
    public final LinearLayout staffBackground;

    @NonNull
    public final ImageView staffImage;

    /**
     * Written by the subclass's setCoordinates and returned by getCoordinates. It is null until a
     * value is set.
     */
    @Bindable
    protected Coordinates mCoordinates;

    /**
     * _localFieldCount goes to the base class unchanged. Each view argument is stored as given in
     * the matching public final field.
     */
    protected StaffstartCoordinatesCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout content,
        TextView favCount,
        LinearLayout favLayout,
        ImageView mainImage,
        TextView rank,
        LinearLayout staffBackground,
        ImageView staffImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.favCount = favCount;
        this.favLayout = favLayout;
        this.mainImage = mainImage;
        this.rank = rank;
        this.staffBackground = staffBackground;
        this.staffImage = staffImage;
    }

    /**
     * Implementations store the value and schedule a rebind; null is accepted.
     */
    public abstract void setCoordinates(@Nullable Coordinates coordinates);

    @Nullable
    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    @NonNull
    public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the base binding type, so the result is cast to this layout's
        // class. With attachToRoot true the new hierarchy is added to root; otherwise root only
        // supplies layout parameters.
        return (StaffstartCoordinatesCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_coordinates_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartCoordinatesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (StaffstartCoordinatesCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_coordinates_cell, null, false, component);
    }

    public static StaffstartCoordinatesCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartCoordinatesCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from staffstart_coordinates_cell. The layout id tells the binding
        // lookup which binding class to build for it.
        return (StaffstartCoordinatesCellBinding)bind(component, view, R.layout.staffstart_coordinates_cell);
    }
}
