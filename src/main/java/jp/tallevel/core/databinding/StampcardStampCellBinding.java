/*
 * Declares the binding for the stampcard_stamp_cell layout. It exposes four views as final fields
 * and one bindable Stamp variable. The concrete subclass finds the views and passes them up
 * through the protected constructor, and it implements setStamp to flag the change and request a
 * rebind. Static inflate and bind overloads create or attach the binding, and the overloads
 * without a component use the default DataBindingComponent.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.stampcard.Stamp;

/**
 * Binding for the stampcard_stamp_cell layout.
 */
public abstract class StampcardStampCellBinding extends ViewDataBinding {
    /**
     * Like the other view fields, this is final and set once in the constructor from the
     * subclass's mapped slots.
     */
    @NonNull
    public final ImageView goalImage;

    @NonNull
    public final ImageView stampArea;

    @NonNull
    public final ImageView stampImage;

    @NonNull
    public final TextView stampedDate;

    /**
     * Holds the last value given to setStamp. Only the subclass assigns it.
     */
    @Bindable
    protected Stamp mStamp;

    /**
     * Views arrive in the alphabetical order of the field names: goalImage, stampArea, stampImage,
     * stampedDate.
     */
    protected StampcardStampCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView goalImage,
        ImageView stampArea,
        ImageView stampImage,
        TextView stampedDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goalImage = goalImage;
        this.stampArea = stampArea;
        this.stampImage = stampImage;
        this.stampedDate = stampedDate;
    }

    /**
     * Implementations are expected to raise their dirty bit and request a rebind after storing the
     * value.
     */
    public abstract void setStamp(@Nullable Stamp stamp);

    /**
     * Returns null until setStamp has been called.
     */
    @Nullable
    public Stamp getStamp() {
        return mStamp;
    }

    @NonNull
    public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated cell to root. Otherwise root only lends layout
        // parameters.
        return (StampcardStampCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_stamp_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardStampCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the cell's view is returned detached.
        return (StampcardStampCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_stamp_cell, null, false, component);
    }

    public static StampcardStampCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StampcardStampCellBinding bind(@NonNull View view, @Nullable Object component) {
        // view must have been inflated from stampcard_stamp_cell, because the binding is looked up
        // by that layout id and cast to this type.
        return (StampcardStampCellBinding)bind(component, view, R.layout.stampcard_stamp_cell);
    }
}
