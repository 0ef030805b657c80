/*
 * Declares the binding for the stampcard_popup_get_coupon_dialog layout. It holds four views as
 * final fields plus two bindable variables, a StampCardPopup and a RegexLinkTextListener, which
 * together drive the title and message text. The setters are abstract so the concrete class can
 * mark its own dirty bits and schedule a rebind; the getters here just return the protected
 * fields. Static inflate and bind overloads create or attach the binding, and the short forms use
 * the default DataBindingComponent.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.stampcard.StampCardPopup;

/**
 * Binding for the stampcard_popup_get_coupon_dialog layout.
 */
public abstract class StampcardPopupGetCouponDialogBinding extends ViewDataBinding {
    /**
     * The four view fields are final, assigned once from the subclass's mapped slots.
     */
    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final Button detailBtn;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * The concrete executeBindings reads this to fill the title and message. When it is null, null
     * is passed for both texts.
     */
    @Bindable
    protected StampCardPopup mPopup;

    /**
     * Passed with the popup description to ContentBindingAdapter.setupDescription for the message
     * view.
     */
    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    /**
     * Views arrive in the alphabetical order of the field names, and the subclass maps each one
     * from its slot.
     */
    protected StampcardPopupGetCouponDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button cancelBtn,
        Button detailBtn,
        TextView message,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.detailBtn = detailBtn;
        this.message = message;
        this.title = title;
    }

    /**
     * Implementations must flag the change and request a rebind. Assigning mPopup directly skips
     * both and leaves the views showing old text.
     */
    public abstract void setPopup(@Nullable StampCardPopup popup);

    /**
     * Returns the last value given to setPopup, or null before any call.
     */
    @Nullable
    public StampCardPopup getPopup() {
        return mPopup;
    }

    /**
     * Same contract as setPopup, for the listener variable.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or only takes its
        // layout parameters.
        return (StampcardPopupGetCouponDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_get_coupon_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupGetCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view stays detached.
        return (StampcardPopupGetCouponDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_get_coupon_dialog, null, false, component);
    }

    public static StampcardPopupGetCouponDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StampcardPopupGetCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by this layout id, so view must come from
        // stampcard_popup_get_coupon_dialog for the cast to hold.
        return (StampcardPopupGetCouponDialogBinding)bind(component, view, R.layout.stampcard_popup_get_coupon_dialog);
    }
}
