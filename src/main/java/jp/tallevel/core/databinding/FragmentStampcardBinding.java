/*
 * Gives typed access to the fragment_stampcard layout: a stamp canvas with a background image, a
 * card-number and expiration area, a QR scan button, a recycler view, an empty-state block with
 * heading and message, and a progress frame. It also carries one layout variable, a StampCard.
 * Callers supply it through setStampcard, and the concrete subclass applies it on a later rebind
 * pass, while getStampcard returns whatever was last set. Instances come from an inflate overload
 * or from bind on an already inflated view tree.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.stampcard.StampCard;

/**
 * Binding for the fragment_stampcard layout.
 */
public abstract class FragmentStampcardBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardNumber;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emptyHeading;

    /**
     * Holds the empty-state heading and message, so the whole block can be shown or hidden
     * together.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final TextView expirationDateMessage;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * A frame around the loading indicator, so it can cover content as one unit.
     */
    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final Button qrScanButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView stampcardBackground;

    /**
     * The frame the stamps are drawn into, stacked over stampcardBackground.
     */
    @NonNull
    public final FrameLayout stampcardCanvas;

    /**
     * Groups the card number and expiration message.
     */
    @NonNull
    public final LinearLayout stampcardInfoArea;

    /**
     * Holds the value last passed to setStampcard, which is read during rebinding; null is
     * accepted.
     */
    @Bindable
    protected StampCard mStampcard;

    /**
     * Every view is resolved by the subclass before this runs and is stored exactly once;
     * _localFieldCount goes to the base class for its table of observed fields.
     */
    protected FragmentStampcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cardNumber,
        LinearLayout container,
        TextView emptyHeading,
        LinearLayout emptyLayout,
        TextView emptyMessage,
        TextView expirationDateMessage,
        NestedScrollView nestedScrollView,
        FrameLayout progressLayout,
        Button qrScanButton,
        RecyclerView recyclerView,
        ImageView stampcardBackground,
        FrameLayout stampcardCanvas,
        LinearLayout stampcardInfoArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardNumber = cardNumber;
        this.container = container;
        this.emptyHeading = emptyHeading;
        this.emptyLayout = emptyLayout;
        this.emptyMessage = emptyMessage;
        this.expirationDateMessage = expirationDateMessage;
        this.nestedScrollView = nestedScrollView;
        this.progressLayout = progressLayout;
        this.qrScanButton = qrScanButton;
        this.recyclerView = recyclerView;
        this.stampcardBackground = stampcardBackground;
        this.stampcardCanvas = stampcardCanvas;
        this.stampcardInfoArea = stampcardInfoArea;
    }

    /**
     * The concrete implementation decides how the value reaches the views; the change is applied
     * on a rebind pass, not necessarily during this call.
     */
    public abstract void setStampcard(@Nullable StampCard stampcard);

    @Nullable
    public StampCard getStampcard() {
        return mStampcard;
    }

    @NonNull
    public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for
        // R.layout.fragment_stampcard.
        return (FragmentStampcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stampcard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters come only once the root is added to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStampcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the result stays detached until the caller adds it.
        return (FragmentStampcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stampcard, null, false, component);
    }

    public static FragmentStampcardBinding bind(@NonNull View view) {
        // Expects a view tree inflated from fragment_stampcard, since the lookup is keyed on that
        // layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStampcardBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind, which looks up the binding for R.layout.fragment_stampcard
        // and casts it to this type.
        return (FragmentStampcardBinding)bind(component, view, R.layout.fragment_stampcard);
    }
}
