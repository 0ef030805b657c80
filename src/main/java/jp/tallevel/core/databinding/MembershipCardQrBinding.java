/*
 * Holds typed references to the six views of the membership_card_qr layout and the MembersCard
 * shown in them. It also offers static inflate and bind entry points that end in
 * ViewDataBinding.inflateInternal or bind with this layout's id. Overloads without a component
 * fill in DataBindingUtil's default component and delegate. The card lives in mMembersCard, set by
 * the subclass's setMembersCard and returned by getMembersCard.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Account;

/**
 * Binding for the membership_card_qr layout.
 */
public abstract class MembershipCardQrBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final AppCompatTextView idLabel;

    @NonNull
    public final AppCompatTextView idValue;

    @NonNull
    public final AppCompatTextView nameLabel;

    @NonNull
    public final AppCompatTextView nameValue;

    /**
     * Written only by the subclass setter, before it requests a rebind; null until a card is set,
     * and null is accepted.
     */
    @Bindable
    protected Account.MembersCard mMembersCard;

    /**
     * Views must arrive in this parameter order to land in the matching fields; _localFieldCount
     * is handed to ViewDataBinding unchanged.
     */
    protected MembershipCardQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView barcodeImage,
        ImageView cardImage,
        AppCompatTextView idLabel,
        AppCompatTextView idValue,
        AppCompatTextView nameLabel,
        AppCompatTextView nameValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeImage = barcodeImage;
        this.cardImage = cardImage;
        this.idLabel = idLabel;
        this.idValue = idValue;
        this.nameLabel = nameLabel;
        this.nameValue = nameValue;
    }

    /**
     * The implementation stores the card and schedules a rebind, so the views update later, when
     * pending bindings run.
     */
    public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

    @Nullable
    public Account.MembersCard getMembersCard() {
        return mMembersCard;
    }

    @NonNull
    public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts inflateInternal's result for membership_card_qr; attachToRoot adds the inflated root
     * to root only when true.
     */
    @NonNull
    @Deprecated
    public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipCardQrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_qr, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container.
     */
    @NonNull
    @Deprecated
    public static MembershipCardQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MembershipCardQrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_qr, null, false, component);
    }

    public static MembershipCardQrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view already inflated from membership_card_qr, cast to this type.
     */
    @Deprecated
    public static MembershipCardQrBinding bind(@NonNull View view, @Nullable Object component) {
        return (MembershipCardQrBinding)bind(component, view, R.layout.membership_card_qr);
    }
}
