/*
 * Abstract binding type for the staffstart_staff_cell layout. It exposes the cell's container, two
 * TextViews and an ImageView, and holds one bindable variable: a Staff. Subclasses implement
 * setStaff to store the value and schedule a rebind, and getStaff reads back the stored field. The
 * static inflate overloads route through ViewDataBinding.inflateInternal with this layout id,
 * using DataBindingUtil's default component when none is given. bind wraps a view already inflated
 * from that layout.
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
import jp.tallevel.datamodel.staffstart.Staff;

/**
 * Binding for the staffstart_staff_cell layout.
 */
public abstract class StaffstartStaffCellBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView labelName;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView staffImage;

    /**
     * Written only by the subclass's setStaff. It may be null, and the subclass then clears the
     * bound texts.
     */
    @Bindable
    protected Staff mStaff;

    protected StaffstartStaffCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout content,
        TextView labelName,
        TextView name,
        ImageView staffImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.labelName = labelName;
        this.name = name;
        this.staffImage = staffImage;
    }

    /**
     * Implementations must store the value in mStaff and request a rebind so the views pick it up.
     */
    public abstract void setStaff(@Nullable Staff staff);

    @Nullable
    public Staff getStaff() {
        // Returns whatever setStaff last stored, or null before any call.
        return mStaff;
    }

    @NonNull
    public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component so the deprecated overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the returned root
        // stays detached.
        return (StaffstartStaffCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_staff_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartStaffCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the cell's root gets no parent layout parameters until it is added
        // somewhere.
        return (StaffstartStaffCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_staff_cell, null, false, component);
    }

    public static StaffstartStaffCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartStaffCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from staffstart_staff_cell.
        return (StaffstartStaffCellBinding)bind(component, view, R.layout.staffstart_staff_cell);
    }
}
