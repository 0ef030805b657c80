/*
 * Defines the typed binding for the fragment_update_model layout: seven view references and one
 * MembersCard variable. Callers get an instance through inflate or bind, and the data binding
 * runtime creates the concrete subclass for the layout id. The subclass constructor passes the
 * views in. The subclass also implements setMembersCard, and the getter here reads the same field
 * back. The overloads that take no component fill in DataBindingUtil's default component and
 * forward to the deprecated overloads.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Account;

/**
 * Binding for the fragment_update_model layout.
 */
public abstract class FragmentUpdateModelBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once by the constructor from the views the subclass found, and
     * never changes after that.
     */
    @NonNull
    public final LinearLayout barcodeArea;

    @NonNull
    public final ImageView barcodeImage;

    /**
     * barcodeMargin and qrMargin are typed only as View, so only base View methods are available
     * on them.
     */
    @NonNull
    public final View barcodeMargin;

    @NonNull
    public final Button closeBtn;

    @NonNull
    public final TextView message;

    @NonNull
    public final ImageView qrBarcodeImage;

    @NonNull
    public final View qrMargin;

    /**
     * Written only by the subclass setter; the Bindable mark gives it a BR.membersCard id for
     * notifyPropertyChanged.
     */
    @Bindable
    protected Account.MembersCard mMembersCard;

    /**
     * _localFieldCount goes to the base class; the view arguments are stored in parameter order.
     */
    protected FragmentUpdateModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout barcodeArea,
        ImageView barcodeImage,
        View barcodeMargin,
        Button closeBtn,
        TextView message,
        ImageView qrBarcodeImage,
        View qrMargin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeArea = barcodeArea;
        this.barcodeImage = barcodeImage;
        this.barcodeMargin = barcodeMargin;
        this.closeBtn = closeBtn;
        this.message = message;
        this.qrBarcodeImage = qrBarcodeImage;
        this.qrMargin = qrMargin;
    }

    /**
     * Implementations store the card, mark it dirty and request a rebind.
     */
    public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

    @Nullable
    public Account.MembersCard getMembersCard() {
        return mMembersCard;
    }

    @NonNull
    public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding the runtime builds, so the cast matches the class
        // generated for this layout.
        return (FragmentUpdateModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_model, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUpdateModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the root is inflated unattached, and no parent layout params are applied
        // to it.
        return (FragmentUpdateModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_model, null, false, component);
    }

    public static FragmentUpdateModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUpdateModelBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_update_model instead of inflating a new one.
        return (FragmentUpdateModelBinding)bind(component, view, R.layout.fragment_update_model);
    }
}
