// Stand-in for GSYVideoPlayer's player view: it plays nothing, and shows the cover and the video's URL.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

public class GSYVideoControlView extends FrameLayout {

    private final FrameLayout thumbImageViewLayout;
    private final TextView urlView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private String url;
    private String playTag = "";
    private int playPosition = -1;
    private boolean releaseWhenLossAudio = true;
    private boolean showFullAnimation = true;
    private boolean thumbPlay;

    public GSYVideoControlView(Context context) {
        this(context, null);
    }

    /**
     * Builds in code a cover layer, a URL caption, a title and two image buttons with no icons,
     * unlike GSYVideoPlayer, which inflates a layout with a video surface and control icons.
     */
    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        urlView = new TextView(context);
        urlView.setTextColor(Color.WHITE);
        urlView.setBackgroundColor(0x80000000);
        addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Keeps the source; the stand-in shows its URL instead of playing it. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // Ignores cacheWithPlay, cachePath and mapHeadData and prepares nothing, unlike
        // GSYVideoPlayer, which uses them to set up playback with caching and request headers.
        this.url = url;
        urlView.setText(url);
        titleTextView.setText(title);
        return true;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    /** Shows the given view as the cover. */
    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageView = view;
        if (view != null) {
            thumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public FrameLayout getThumbImageViewLayout() {
        return thumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Returns void, whereas in GSYVideoPlayer this method returns the full-screen player it
     * creates.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // No video plays, so there is nothing to move into a full-screen window.
    }
}
