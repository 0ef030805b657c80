/*
 * Declares the view holder for the video_player layout, whose only bound view is an ExoPlayer
 * StyledPlayerView. The layout has no variables, so the class exists for typed access to
 * playerView. The non-deprecated inflate and bind overloads add DataBindingUtil's default
 * component and delegate to the deprecated ones, which resolve R.layout.video_player.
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
import jp.tallevel.core.R;

/**
 * Binding for the video_player layout.
 */
public abstract class VideoPlayerBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor, so this binding always returns the same player view
     * instance.
     */
    @NonNull
    public final StyledPlayerView playerView;

    protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return (VideoPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_player, root, attachToRoot, component);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (VideoPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_player, null, false, component);
    }

    public static VideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        return (VideoPlayerBinding)bind(component, view, R.layout.video_player);
    }
}
