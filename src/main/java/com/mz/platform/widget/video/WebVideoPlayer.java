/*
 * Wraps a WebVideoView with a cover image, a loading animation and an error view, and acts as the
 * web view's page listener. setSource stores the activity and URL. A click on the cover then calls
 * a play method, which hides the cover and has the web view load either a video with a request
 * code or a video page. Page start shows the loading animation, page finish hides loading and
 * error, and an error before the finish shows the error view. The remaining methods forward pause,
 * resume, release and stop to the web view.
 */
package com.mz.platform.widget.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendenix.advert.R;

/**
 * 包装了webVideoView的View
 */
public class WebVideoPlayer extends FrameLayout implements View.OnClickListener, WebPageListener {

    private View rootView;
    private String videoUrl;
    /**
     * -1 makes a click use loadVideoPage; any value above -1 makes it use loadVideo with that
     * code.
     */
    private int requestCode = -1;
    private WebVideoView webVideoView;
    private ImageView coverImage;
    private View loadingView;
    private View errorView;
    private Activity activity;
    /**
     * Set by onPageFinished and cleared by onPageStarted; an error that arrives after a finish
     * leaves the error view hidden.
     */
    private boolean pageFinished = false;
    private AnimationDrawable loadingAnimation;


    public WebVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public WebVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.pl, this);

        webVideoView = (WebVideoView) rootView.findViewById(R.id.bpw);
        coverImage = (ImageView) rootView.findViewById(R.id.bpx);
        loadingView = rootView.findViewById(R.id.bpy);
        ImageView loadingImage = (ImageView) rootView.findViewById(R.id.bpz);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        errorView = rootView.findViewById(R.id.bq0);

        coverImage.setVisibility(VISIBLE);
        // Clicking the cover starts playback with the source given to setSource.
        coverImage.setOnClickListener(this);
        webVideoView.setListener(this);
    }

    public void pause() {
        webVideoView.onPause();
    }

    public void play(Activity activity, int requestCode, String url) {
        coverImage.setVisibility(GONE);
        webVideoView.loadVideo(activity, requestCode, url);
    }

    public void play(Activity activity, String url) {
        coverImage.setVisibility(GONE);
        webVideoView.loadVideoPage(activity, url);
    }

    @Override
    public synchronized void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            loadingAnimation.stop();
        }
        if (errorView != null) {
            if (!pageFinished) {
                errorView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public synchronized void onPageFinished(WebView view, String url) {
        pageFinished = true;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            loadingAnimation.stop();
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageFinished = false;
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            loadingAnimation.start();
        }
    }

    public void resume() {
        webVideoView.onResume();
    }

    public void setSource(Activity activity, String url) {
        this.activity = activity;
        videoUrl = url;
    }

    public void release() {
        webVideoView.hideCustomView();
        webVideoView.cancelTimeout();
    }

    public void stop() {
        webVideoView.releaseResources();
    }

    public boolean isPlaying() {
        return webVideoView.handleBackPress();
    }


    @Override
    public void onClick(View view) {
        // Does nothing until setSource has supplied an activity and a non-empty URL.
        if (activity != null && !TextUtils.isEmpty(videoUrl)) {
            if (requestCode > -1) {
                play(activity, requestCode, videoUrl);
            } else {
                play(activity, videoUrl);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the frame is then forced to 16:9 of the available
        // width, e.g. 1080 gives 607.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, (int) (width / 16f * 9));
    }

}
