/*
 * Base type for the dedicated_membership_card_ean13 layout. It exposes the barcode image, close
 * button, container, id text and background view, plus one bindable Account.MembersCard. The
 * subclass's setMembersCard stores the card and schedules a rebind that writes the member code
 * into idValue, and getMembersCard returns the stored card. The static inflate and bind methods
 * create or attach instances of this layout through ViewDataBinding.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Binding for the dedicated_membership_card_ean13 layout.
 */
public abstract class DedicatedMembershipCardEan13Binding extends ViewDataBinding {
    /**
     * The binding pass never writes to this image.
     */
    @NonNull
    public final ImageView barcodeImage;

    /**
     * Only exposed here; the binding attaches no click handling to it.
     */
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout container;

    /**
     * The only view the binding pass writes; it receives the member code.
     */
    @NonNull
    public final TextView idValue;

    @NonNull
    public final View viewBackground;

    /**
     * Change it through setMembersCard; a direct assignment marks nothing dirty, so idValue would
     * not refresh.
     */
    @Bindable
    protected Account.MembersCard mMembersCard;

    protected DedicatedMembershipCardEan13Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView barcodeImage,
        ImageButton closeButton,
        LinearLayout container,
        TextView idValue,
        View viewBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.closeButton = closeButton;
        this.container = container;
        this.idValue = idValue;
        this.viewBackground = viewBackground;
    }

    /**
     * Implementations must mark the card dirty and request a rebind so that idValue refreshes.
     */
    public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

    @Nullable
    public Account.MembersCard getMembersCard() {
        return mMembersCard;
    }

    @NonNull
    public static DedicatedMembershipCardEan13Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The default component comes from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DedicatedMembershipCardEan13Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with this layout id.
        return (DedicatedMembershipCardEan13Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dedicated_membership_card_ean13, root, attachToRoot, component);
    }

    @NonNull
    public static DedicatedMembershipCardEan13Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DedicatedMembershipCardEan13Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached, with no parent.
        return (DedicatedMembershipCardEan13Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dedicated_membership_card_ean13, null, false, component);
    }

    public static DedicatedMembershipCardEan13Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DedicatedMembershipCardEan13Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout for the cast to hold.
        return (DedicatedMembershipCardEan13Binding)bind(component, view, R.layout.dedicated_membership_card_ean13);
    }
}
