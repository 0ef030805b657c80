/*
 * Exposes the six views of the stampcard_popup_dialog layout as non-null final fields, so callers
 * can reach them without findViewById. It also supplies inflate and bind factories for that
 * layout. The concrete subclass locates the views and passes them up through the protected
 * constructor. The static factories delegate to the shared ViewDataBinding helpers, and the
 * shorter overloads fill in the default DataBindingComponent. No bindable variables are declared,
 * so the caller sets all content on these views directly.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the stampcard_popup_dialog layout.
 */
public abstract class StampcardPopupDialogBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a reference read from it
     * stays the same for the binding's lifetime.
     */
    @NonNull
    public final Button closeBtn;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button linkButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button storeFavoriteButton;

    @NonNull
    public final TextView title;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order. The
     * subclass must pass each view in the matching position.
     */
    protected StampcardPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button closeBtn,
        ImageView image,
        Button linkButton,
        TextView message,
        Button storeFavoriteButton,
        TextView title) {
        // The local field count comes from the subclass, which passes 0 because nothing observable
        // is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.image = image;
        this.linkButton = linkButton;
        this.message = message;
        this.storeFavoriteButton = storeFavoriteButton;
        this.title = title;
    }

    @NonNull
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Short form that supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root. Otherwise root only lends
        // layout parameters.
        return (StampcardPopupDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated view detached, for the caller
        // to place.
        return (StampcardPopupDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_dialog, null, false, component);
    }

    public static StampcardPopupDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StampcardPopupDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // view must have been inflated from stampcard_popup_dialog, because the lookup is keyed by
        // that layout id and the result is cast to this type.
        return (StampcardPopupDialogBinding)bind(component, view, R.layout.stampcard_popup_dialog);
    }
}
