/*
 * Abstract base for the banner_video_layout layout. It exposes a StyledPlayerView and its
 * BannerContainer parent and carries no bindable variable. The static inflate and bind overloads
 * all reach ViewDataBinding with the banner_video_layout id, and those without a component use
 * DataBindingUtil's default one. The player is never configured here, so callers set up playback
 * themselves through bannerVideo.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.tallevel.app.ui.banner.BannerContainer;
import jp.tallevel.core.R;

/**
 * Binding for the banner_video_layout layout.
 */
public abstract class BannerVideoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final StyledPlayerView bannerVideo;

    @NonNull
    public final BannerContainer container;

    protected BannerVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledPlayerView bannerVideo,
        BannerContainer container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerVideo = bannerVideo;
        this.container = container;
    }

    @NonNull
    public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component; the layout is inflated into root, or only measured
        // against it when attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because this layout id resolves to this binding type.
        return (BannerVideoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_video_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the result is detached, and the caller must attach it.
        return (BannerVideoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_video_layout, null, false, component);
    }

    public static BannerVideoLayoutBinding bind(@NonNull View view) {
        // Expects the root view of an existing banner_video_layout inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BannerVideoLayoutBinding)bind(component, view, R.layout.banner_video_layout);
    }
}
