/*
 * Typed binding for the information_detail layout: four view references plus two variables, an
 * Information and a RegexLinkTextListener. inflate and bind ask the runtime for the concrete
 * subclass matching this layout id. That subclass passes its views to the constructor and
 * implements both setters. The getters return the fields those setters write.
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
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.Information;

/**
 * Binding for the information_detail layout.
 */
public abstract class InformationDetailBinding extends ViewDataBinding {
    /**
     * Views are final and filled once by the constructor.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final Button detailBtn;

    /**
     * imageView is an AspectRatioImageView rather than a plain ImageView, so its own methods are
     * reachable through this field.
     */
    @NonNull
    public final AspectRatioImageView imageView;

    @NonNull
    public final TextView title;

    /**
     * Bindable, so it has its own BR id for change notification.
     */
    @Bindable
    protected Information mInformation;

    /**
     * A second Bindable variable that the subclass sets on its own, separate from the information.
     */
    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    /**
     * The four views are stored in parameter order, which the subclass's casts must follow.
     */
    protected InformationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        Button detailBtn,
        AspectRatioImageView imageView,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.detailBtn = detailBtn;
        this.imageView = imageView;
        this.title = title;
    }

    /**
     * The subclass implements storing the value and scheduling a rebind.
     */
    public abstract void setInformation(@Nullable Information information);

    @Nullable
    public Information getInformation() {
        return mInformation;
    }

    /**
     * Set separately from setInformation; the getter below returns whatever was last stored.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the generated subclass, matching the cast.
        return (InformationDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_detail, root, attachToRoot, component);
    }

    @NonNull
    public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent; the root is not attached.
        return (InformationDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_detail, null, false, component);
    }

    public static InformationDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InformationDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from information_detail.
        return (InformationDetailBinding)bind(component, view, R.layout.information_detail);
    }
}
