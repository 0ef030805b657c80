/*
 * Exposes the media_viewer layout's views and its one bindable variable, a MediaVieweeModel. The
 * static inflate and bind overloads resolve R.layout.media_viewer through ViewDataBinding and cast
 * the result, so that layout must map to a subclass of this type. The subclass supplies the six
 * views through the protected constructor and implements setViewee. getViewee reads back the field
 * that setViewee writes.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import jp.tallevel.app.domain.model.MediaVieweeModel;
import jp.tallevel.core.R;

/**
 * Binding for the media_viewer layout.
 */
public abstract class MediaViewerBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final FrameLayout contentPhoto;

    @NonNull
    public final LinearLayout imageCount;

    @NonNull
    public final TextView imageCountText;

    @NonNull
    public final LinearLayout mediaInfo;

    @NonNull
    public final ViewPager playerView;

    @Bindable
    protected MediaVieweeModel mViewee;

    /**
     * Each view argument is stored as given in a final field, so the subclass must pass the views
     * in exactly this parameter order.
     */
    protected MediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton closeBtn,
        FrameLayout contentPhoto,
        LinearLayout imageCount,
        TextView imageCountText,
        LinearLayout mediaInfo,
        ViewPager playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.contentPhoto = contentPhoto;
        this.imageCount = imageCount;
        this.imageCountText = imageCountText;
        this.mediaInfo = mediaInfo;
        this.playerView = playerView;
    }

    /**
     * MediaViewerBindingImpl stores the value, sets its dirty bit, notifies listeners and requests
     * a rebind. A null value is accepted.
     */
    public abstract void setViewee(@Nullable MediaVieweeModel viewee);

    @Nullable
    public MediaVieweeModel getViewee() {
        return mViewee;
    }

    /**
     * Uses the default component. The parent gives layout parameters, and attachToRoot decides
     * whether the new tree is added to that parent.
     */
    @NonNull
    public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component straight to inflateInternal instead of the default one.
     */
    @NonNull
    @Deprecated
    public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MediaViewerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.media_viewer, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent, so the caller must place the root view.
     */
    @NonNull
    public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MediaViewerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.media_viewer, null, false, component);
    }

    /**
     * Binds a media_viewer tree that is already inflated, rather than inflating a new one, using
     * the default component.
     */
    public static MediaViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MediaViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding resolved for this layout id is a MediaViewerBinding.
        return (MediaViewerBinding)bind(component, view, R.layout.media_viewer);
    }
}
