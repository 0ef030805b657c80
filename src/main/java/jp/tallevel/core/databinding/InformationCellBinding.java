/*
 * Typed binding for the information_cell layout, with an image view, a title view and one
 * Information variable. Callers get it from inflate or bind, which hand the layout id to the
 * runtime so it builds the concrete subclass. That subclass supplies the views to the constructor
 * and implements setInformation. getInformation returns the stored value.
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
import jp.tallevel.datamodel.Information;

/**
 * Binding for the information_cell layout.
 */
public abstract class InformationCellBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the subclass's mapped views and never reassigned.
     */
    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final TextView title;

    /**
     * The Bindable mark gives the BR.information id that the subclass notifies on.
     */
    @Bindable
    protected Information mInformation;

    /**
     * mainImage and title are stored in parameter order; the subclass must cast its slots to
     * match.
     */
    protected InformationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView mainImage,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = mainImage;
        this.title = title;
    }

    /**
     * Implementations store the value, set a dirty bit and request a rebind that writes the title.
     */
    public abstract void setInformation(@Nullable Information information);

    @Nullable
    public Information getInformation() {
        return mInformation;
    }

    @NonNull
    public static InformationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id determines the concrete binding, so the cast matches it.
        return (InformationCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_cell, root, attachToRoot, component);
    }

    @NonNull
    public static InformationCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates unattached, with no parent view.
        return (InformationCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_cell, null, false, component);
    }

    public static InformationCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InformationCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from information_cell.
        return (InformationCellBinding)bind(component, view, R.layout.information_cell);
    }
}
