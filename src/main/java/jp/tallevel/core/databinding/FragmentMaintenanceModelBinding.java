/*
 * Abstract binding for the fragment_maintenance_model layout. It exposes a barcode area, two
 * ImageViews and a message TextView, plus three bindable values: a members card, a message string
 * and a RegexLinkTextListener. Getters read the protected fields directly, while the abstract
 * setters are left to the concrete subclass. The subclass stores the value, marks it dirty and
 * schedules a rebind that pushes the message and listener into the message view. Instances come
 * from the inflate overloads or from bind on an existing view.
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
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.Account;

/**
 * Binding for the fragment_maintenance_model layout.
 */
public abstract class FragmentMaintenanceModelBinding extends ViewDataBinding {
    /**
     * View fields are final and set once in the constructor.
     */
    @NonNull
    public final LinearLayout barcodeArea;

    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final TextView message;

    @NonNull
    public final ImageView qrBarcodeImage;

    /**
     * Bindable values are written only by the subclass setters; a getter returns the last value
     * set, or null before any set.
     */
    @Bindable
    protected Account.MembersCard mMembersCard;

    @Bindable
    protected String mMessageValue;

    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    protected FragmentMaintenanceModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout barcodeArea,
        ImageView barcodeImage,
        TextView message,
        ImageView qrBarcodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeArea = barcodeArea;
        this.barcodeImage = barcodeImage;
        this.message = message;
        this.qrBarcodeImage = qrBarcodeImage;
    }

    /**
     * Implementations must store the value and request a rebind; writing the field alone would not
     * reach the views.
     */
    public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

    @Nullable
    public Account.MembersCard getMembersCard() {
        return mMembersCard;
    }

    public abstract void setMessageValue(@Nullable String messageValue);

    @Nullable
    public String getMessageValue() {
        return mMessageValue;
    }

    /**
     * The listener is passed along with the message text each time the message view is set up, so
     * changing it alone also refreshes that view.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; the cast assumes this layout yields a
        // subclass of this type.
        return (FragmentMaintenanceModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_maintenance_model, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMaintenanceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMaintenanceModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_maintenance_model, null, false, component);
    }

    public static FragmentMaintenanceModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMaintenanceModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_maintenance_model.
        return (FragmentMaintenanceModelBinding)bind(component, view, R.layout.fragment_maintenance_model);
    }
}
