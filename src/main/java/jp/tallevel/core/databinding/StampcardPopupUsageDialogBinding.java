/*
 * Declares the binding for the stampcard_popup_usage_dialog layout. It holds a close button and a
 * text view, plus two bindable variables: a usage string and a RegexLinkTextListener. The concrete
 * subclass combines both variables into the text view's content. Setters are abstract so the
 * subclass can record which variable changed and schedule a rebind; getters return the stored
 * fields. The inflate and bind overloads create or attach the binding, and the short forms use the
 * default DataBindingComponent.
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

/**
 * Binding for the stampcard_popup_usage_dialog layout.
 */
public abstract class StampcardPopupUsageDialogBinding extends ViewDataBinding {
    /**
     * Both view fields are final, set once from the subclass's mapped slots.
     */
    @NonNull
    public final Button closeBtn;

    @NonNull
    public final TextView usageText;

    /**
     * The usage text is passed as-is to ContentBindingAdapter.setupDescription, and null is passed
     * along unchanged.
     */
    @Bindable
    protected String mUsage;

    /**
     * Used together with mUsage whenever the usage text view is rebound.
     */
    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    /**
     * closeBtn comes before usageText because parameters follow the alphabetical order of the
     * field names.
     */
    protected StampcardPopupUsageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button closeBtn,
        TextView usageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.usageText = usageText;
    }

    /**
     * Implementations must flag the change and request a rebind. Setting mUsage directly leaves
     * the text view out of date.
     */
    public abstract void setUsage(@Nullable String usage);

    /**
     * Returns the last value set, or null before any call.
     */
    @Nullable
    public String getUsage() {
        return mUsage;
    }

    /**
     * Same contract as setUsage, applied to the listener.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters.
        return (StampcardPopupUsageDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_usage_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StampcardPopupUsageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is returned detached.
        return (StampcardPopupUsageDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stampcard_popup_usage_dialog, null, false, component);
    }

    public static StampcardPopupUsageDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StampcardPopupUsageDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup uses this layout id, so view must come from stampcard_popup_usage_dialog for
        // the cast to succeed.
        return (StampcardPopupUsageDialogBinding)bind(component, view, R.layout.stampcard_popup_usage_dialog);
    }
}
