/*
 * Embeds a video view with a play button, a buffering indicator, error text and a seek-bar control
 * panel, using an inline layout or, when a tag is set before initView, a full-screen layout.
 * startPlayback looks up a VideoPlayer2 in PlayerCache by mediaPlayerId and creates and caches one
 * if it is absent, so instances sharing an id can drive the same player. A single Handler runs a
 * one-second progress loop, delayed seeks and a ten-second buffering timeout, while
 * hideControlsTask toggles the controls three seconds after they are posted. Media listeners,
 * clicks and the seek bar all feed into startPlayback, stopPlayback and toggleControls, and the
 * screen-switch button hands the playback state to a ScreenChangeListener in a Bundle.
 */
package com.mz.platform.widget.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 视频播放控件
 */
public class VideoPlayer extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  /**
   * Message codes for the handler below: the progress loop, a delayed seek that carries its target
   * in arg1, and the buffering timeout.
   */
  private static final int MESSAGE_SHOW_PROGRESS = 1024;
  private static final int MESSAGE_SEEK_NEW_POSITION = 2048;
  private static final int MESSAGE_TIMEOUT = 0x1000;

  private Uri videoUri;

  /**
   * 用来跳转到不同状态的页面
   */
  private ScreenChangeListener screenChangeListener;

  private Context context;
  private View rootView;
  private GestureDetector gestureDetector;

  ResizeVideoView videoView;
  ResizeVideoController videoController;
  View bufferingView;
  View controlPanel;
  ImageView playButton;
  private ImageView pauseButton;

  private ImageView screenSwitchButton;
  private SeekBar seekBar;
  private TextView currentTimeText;
  TextView durationText;
  TextView errorText;
  private Bundle screenState;
  /**
   * Position in ms that onPrepared seeks to in full-screen mode; it is set by setSeekPosition or
   * performSeek.
   */
  int seekPosition;

  /**
   * Video size reported by onPrepared. It stays zero until then, which keeps this layout at 16:9.
   */
  int mediaWidth;
  int mediaHeight;
  /**
   * When true and the media size is known, onMeasure and onLayout fit to the video's ratio;
   * onPrepared also passes it to the view and the controller.
   */
  boolean keepAspectRatio = false;
  /**
   * is full screen
   */
  boolean isFullScreen = false;
  boolean playing = false;

  /**
   * True before the first start and after completion; it makes the screen-switch bundle report
   * position 0.
   */
  boolean completed = true; // if play completed
  /**
   * Key under which the shared VideoPlayer2 is cached; an inline instance generates a random one
   * if none was given.
   */
  private String mediaPlayerId = "";

  public VideoPlayer(Context context, String tag, String mediaPlayerId) {
    super(context);
    // setTag must run before initView, which treats a non-null tag as full-screen mode.
    setTag(tag);
    this.mediaPlayerId = mediaPlayerId;
    initView(context);
  }

  public VideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * Handled by MESSAGE_SEEK_NEW_POSITION: a positive arg1 seeks, while zero or a negative value
   * only starts playback.
   */
  private void sendSeekMessage(int seekTo, long delayMillis) {
    Message message = handler.obtainMessage();
    message.what = MESSAGE_SEEK_NEW_POSITION;
    message.arg1 = seekTo;
    handler.sendMessageDelayed(message, delayMillis);
  }

  private void setupVideoListeners(CustomVideoView view) {
    view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Preparation has finished, so the buffering timeout must not fire.
        handler.removeMessages(MESSAGE_TIMEOUT);
        // A full-screen instance resumes at the position handed over through setSeekPosition.
        if (isFullScreen) {
          videoView.seekTo(seekPosition);
        }
        playButton.setVisibility(VISIBLE);
        bufferingView.setVisibility(GONE);

        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000);

        // The size goes to both the video view and its controller so they measure to the same box
        // on relayout.
        mediaWidth = mp.getVideoWidth();
        mediaHeight = mp.getVideoHeight();

        videoView.setVideoWidth(mediaWidth);
        videoView.setVideoHeight(mediaHeight);
        videoView.release(keepAspectRatio);
        videoView.requestLayout();

        videoController.setAspectWidth(mediaWidth);
        videoController.setAspectHeight(mediaHeight);
        videoController.requestLayout();
        videoController.setKeepAspect(keepAspectRatio);
        durationText.setText(formatTime(mp.getDuration()));
        // Starts the progress loop, which reschedules itself while playing is true.
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
      }
    });
    view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        playing = false;
        completed = true;
        playButton.setImageResource(R.drawable.gg);
        handler.removeCallbacks(hideControlsTask);
        // With the hide task removed and playing false, showing the controls here schedules no
        // auto-hide.
        toggleControls();
      }
    });
    view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        handler.removeMessages(MESSAGE_TIMEOUT);
        bufferingView.setVisibility(GONE);
        stopPlayback();
        errorText.setVisibility(VISIBLE);
        showError(what, extra);
        handler.removeCallbacks(hideControlsTask);
        toggleControls();

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
      }
    });
  }

  /**
   * Returns false when the connectivity service or the active network is missing; otherwise
   * returns true if the network is connected or only available.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null) {
      return false;
    } else {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info == null) {
        return false;
      } else {
        return info.isConnected() || info.isAvailable();
      }
    }
  }

  /**
   * Starts or resumes playback, creating and caching the media player if needed.
   */
  final void startPlayback() {
    playing = true;
    completed = false;
    // An inline instance can make its own id, but a full-screen one must reuse the id it was
    // given, so it throws instead.
    if (TextUtils.isEmpty(mediaPlayerId)) {
      if (isFullScreen) {
        throw new IllegalStateException("media player id must be not null!");
      } else {
        mediaPlayerId = UUID.randomUUID().toString();
      }
    }

    // A cached player found here is reused without calling openVideo on it again.
    VideoPlayer2 mediaPlayer = PlayerCache.getInstance().getPlayer(mediaPlayerId);
    if (null == mediaPlayer) {
      mediaPlayer = new VideoPlayer2();
      mediaPlayer.openVideo(context, videoUri);
      PlayerCache.getInstance().putPlayer(mediaPlayerId, mediaPlayer);

      videoView.setMediaPlayer(mediaPlayer);
      videoView.openVideo();
      videoView.requestFocus();
    }

    // Attaches a cached player to a view that has none, e.g. a new instance reusing a player
    // cached under the same id.
    if (videoView.getMediaPlayer() == null) {
      videoView.setMediaPlayer(mediaPlayer);
      videoView.openVideo();
      videoView.requestFocus();
    }

    videoView.start();

    handler.removeCallbacks(hideControlsTask);

    // When the player is not prepared, buffering is shown and the ten-second timeout is armed;
    // onPrepared or onError cancels it. The hide task posted here finds the play button gone, so
    // while buffering is shown it does nothing.
    if (!mediaPlayer.isPrepared()) {
      bufferingView.setVisibility(VISIBLE);
      playButton.setVisibility(GONE);
      handler.postDelayed(hideControlsTask, 3000);

      handler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, 10000);
    }
    // For an already prepared player, the duration and the progress loop are started here
    // directly.
    if (mediaPlayer.isPrepared()) {
      durationText.setText(formatTime(mediaPlayer.getDuration()));
      handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }
    playButton.setImageResource(R.drawable.gf);
    if (pauseButton != null) {
      pauseButton.setImageResource(R.drawable.sj);
    }
    errorText.setVisibility(GONE);
  }

  final void showError(int what, int extra) {
    // Above JELLY_BEAN the extra code picks the message; on older versions it switches on what
    // instead. Both fall back to b68, and the -1004 and what==1 cases check connectivity, choosing
    // b66 when offline or b65 otherwise.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      switch (extra) {
        case -110:
          errorText.setText(R.string.b67);
          break;
        case -1010:
          errorText.setText(R.string.b68);
          break;
        case -1007:
          errorText.setText(R.string.b64);
          break;
        case -1004:
          if (!isNetworkAvailable(context)) {
            errorText.setText(R.string.b66);
          } else {
            errorText.setText(R.string.b65);
          }
          break;
        default:
          errorText.setText(R.string.b68);
      }
    } else {
      switch (what) {
        case 1:
          if (!isNetworkAvailable(context)) {
            errorText.setText(R.string.b66);
          } else {
            errorText.setText(R.string.b65);
          }
          break;
        case 100:
          errorText.setText(R.string.b67);
          break;
        case 200:
          errorText.setText(R.string.b64);
          break;
        default:
          errorText.setText(R.string.b68);
      }
    }

  }

  private void initView(Context context) {
    this.context = context;
    LayoutInflater inflater = LayoutInflater.from(context);
    // A tag set before this point, as the tag constructor does, selects the full-screen layout and
    // thumb.
    isFullScreen = getTag() != null;
    if (!isFullScreen && TextUtils.isEmpty(mediaPlayerId)) {
      mediaPlayerId = UUID.randomUUID().toString();
    }
    if (!isFullScreen) {
      rootView = inflater.inflate(R.layout.ns, this);
    } else {
      rootView = inflater.inflate(R.layout.kw, this);
    }
    // Both layouts must supply these views. Only the pause button may be missing, which is why it
    // is null-checked everywhere.
    videoView = (ResizeVideoView) rootView.findViewById(R.id.b89);
    videoController = (ResizeVideoController) rootView.findViewById(R.id.b8_);
    bufferingView = rootView.findViewById(R.id.b8a);
    controlPanel = rootView.findViewById(R.id.b8d);
    playButton = (ImageView) rootView.findViewById(R.id.b8c);
    playButton.setImageResource(R.drawable.gg);
    screenSwitchButton = (ImageView) rootView.findViewById(R.id.b8j);

    errorText = (TextView) rootView.findViewById(R.id.b8b);
    currentTimeText = (TextView) rootView.findViewById(R.id.b8g);
    seekBar = (SeekBar) rootView.findViewById(R.id.b8k);
    durationText = (TextView) rootView.findViewById(R.id.b8i);
    pauseButton = (ImageView) rootView.findViewById(R.id.b8f);

    // onTouchEvent feeds every touch to this detector.
    gestureDetector = new GestureDetector(context, new GestureListener(this));

    playButton.setOnClickListener(this);
    screenSwitchButton.setOnClickListener(this);
    if (pauseButton != null) {
      pauseButton.setOnClickListener(this);
    }
    seekBar.setOnSeekBarChangeListener(this);

    setupVideoListeners(videoView);

    Drawable normalDrawable = getResources().getDrawable(isFullScreen ? R.drawable.sg : R.drawable.sp);
    seekBar.setThumb(normalDrawable);
    seekBar.setThumbOffset(0);

    currentTimeText.setText(formatTime(0));
    durationText.setText(formatTime(0));

    setGravity(Gravity.CENTER);
    playing = false;
    // Reused for every screen switch; each put overwrites the earlier value under the same key.
    screenState = new Bundle();
  }

  final void stopPlayback() {
    playing = false;
    // Stops the progress loop; cancelling the hide task is left to the callers.
    handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    videoView.pause();
    playButton.setImageResource(R.drawable.gg);
    if (pauseButton != null) {
      pauseButton.setImageResource(R.drawable.sm);
    }
  }

  /**
   * Schedules a seek to the given time.
   */
  private void scheduleSeek(int time) {
    sendSeekMessage(time, 50);
  }

  /**
   * Hides the controls if the play button is visible, otherwise shows them unless buffering is
   * shown. Views become GONE only when the fade and slide animations end.
   */
  final void toggleControls() {
    if (playButton.getVisibility() == View.VISIBLE) {

      playButton.clearAnimation();
      AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
      fadeOut.setDuration(300);
      fadeOut.setAnimationListener(new SimpleAnimationListener(VideoPlayer.this) {
        @Override
        public void onAnimationEnd(Animation animation) {
          super.onAnimationEnd(animation);
          playButton.setVisibility(View.GONE);
        }
      });
      playButton.startAnimation(fadeOut);

      controlPanel.clearAnimation();
      Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.s);
      slideDown.setAnimationListener(new SimpleAnimationListener(VideoPlayer.this) {
        @Override
        public void onAnimationEnd(Animation animation) {
          super.onAnimationEnd(animation);
          controlPanel.setVisibility(View.GONE);
        }
      });
      controlPanel.startAnimation(slideDown);
    } else if (!bufferingView.isShown()) {
      playButton.setVisibility(VISIBLE);
      playButton.clearAnimation();
      AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
      fadeIn.setDuration(300);
      playButton.startAnimation(fadeIn);

      controlPanel.setVisibility(VISIBLE);
      controlPanel.clearAnimation();
      Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.r);
      controlPanel.startAnimation(slideUp);

      // Auto-hides after 3 s only while playing, so paused or finished playback keeps the controls
      // up.
      if (isPlaying()) {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000);
      }

    }
  }

  /**
   * Seeks to the given time and starts playback.
   */
  final void performSeek(int time) {
    this.seekPosition = time;
    // Seeks at once when the view allows it; seekPosition also keeps the target for onPrepared in
    // full-screen mode.
    if (videoView.canPauseVideo()) {
      videoView.seekTo(time);
    }
    startPlayback();
  }

  /**
   * Formats milliseconds as mm:ss, e.g. 75000 gives 01:15. Values of an hour or more show only the
   * part within the hour, so 3660000 gives 01:00.
   */
  final String formatTime(int time) {
    if (time == 0) {
      return "00:00";
    }
    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    // Format as a duration, independent of the device's time zone
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(time));
  }

  /**
   * Ignored until a URI is set. The seek runs 50 ms later on the handler, and a time of 0 only
   * starts playback.
   */
  public void seekTo(int time) {
    if (videoUri != null) {
      scheduleSeek(time);
    }
  }

  /**
   * Updates the control panel's current time, progress and buffered progress.
   *
   * @param time current playing time
   * @param duration total duration
   */
  public void updateProgress(int time, int duration) {
    // Until playback has moved, both the text and the bar stay at zero.
    if (videoView.getCurrentPosition() > 0) {
      currentTimeText.setText(formatTime(time));
      // Percent of the bar's 100 steps, e.g. 30000 of 120000 ms gives 25. duration must be
      // non-zero because it is the divisor.
      int progress = time * 100 / duration;
      seekBar.setProgress(progress);
      // Within the last 100 ms the display resets to zero, so a finished video shows the start.
      if (time > duration - 100) {
        currentTimeText.setText(formatTime(0));
        seekBar.setProgress(0);
      }
      seekBar.setSecondaryProgress(videoView.getBufferPercentage());
    } else {
      currentTimeText.setText(formatTime(0));
      seekBar.setProgress(0);
    }
  }

  public void setVideoUri(Uri uri) {
    videoUri = uri;
  }

  public void setScreenChangeListener(ScreenChangeListener screenChangeListener) {
    this.screenChangeListener = screenChangeListener;
  }

  public void setVideoPath(String path) {
    setVideoUri(Uri.parse(path));
  }

  /**
   * Created with the constructing thread's looper, so every message and hideControlsTask runs on
   * that thread.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MESSAGE_SHOW_PROGRESS:
          updateProgress(videoView.getCurrentPosition(), videoView.getDuration());
          if (playing) {
            // Reschedules every second only while playing; stopPlayback and detaching also remove
            // pending messages.
            handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
          }
          break;
        case MESSAGE_SEEK_NEW_POSITION:
          if (msg.arg1 > 0) {
            performSeek(msg.arg1);
          } else {
            startPlayback();
          }
          break;
        // Fires ten seconds after an unprepared start unless onPrepared or onError removed it
        // first.
        case MESSAGE_TIMEOUT:
          bufferingView.setVisibility(GONE);
          errorText.setVisibility(VISIBLE);
          errorText.setText(R.string.b68);
          stopPlayback();
          toggleControls();
          break;
      }
    }
  };
  /**
   * Callers post this 3000 ms ahead and remove it whenever the controls must stay as they are.
   */
  Runnable hideControlsTask = new Runnable() {
    @Override
    public void run() {
      toggleControls();
    }
  };

  public boolean isPlaying() {
    return playing;
  }

  public void setSeekPosition(int seekPosition) {
    this.seekPosition = seekPosition;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The play and pause buttons share one toggle.
      case R.id.b8c:
      case R.id.b8f:
        if (playing) {
          stopPlayback();
          handler.removeCallbacks(hideControlsTask);
        } else {
          startPlayback();
          handler.postDelayed(hideControlsTask, 3000);
        }
        break;
      case R.id.b8j:
        if (screenChangeListener != null) {
          // The bundle carries the position (0 once completed), duration, play state, screen mode
          // and URI; only an inline instance adds its player id.
          screenState.putInt("current_play_time", completed?0:videoView.getCurrentPosition());
          screenState.putInt("total_play_time", videoView.getDuration());
          screenState.putBoolean("is_playing", isPlaying());
          screenState.putBoolean("is_full_screen", isFullScreen);
          screenState.putString("video_uri", videoUri.toString());
          if (!isFullScreen) {
            screenState.putString("mediaplayer_id", mediaPlayerId);
          }

          screenChangeListener.onScreenChanged(screenState);
        }
        // Pauses this instance after handing off the state, whether or not a listener is set.
        stopPlayback();
        break;
      default:
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    int childCount = getChildCount();
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    // Applies the same fit as onMeasure, then places the video view and controller at the top-left
    // with the fitted size, overriding RelativeLayout's placement.
    if (mediaWidth > 0 && mediaHeight > 0 && keepAspectRatio) {
      if (mediaWidth * height > mediaHeight * width) {
        height = mediaHeight * width / mediaWidth;
      } else if (mediaWidth * height < mediaHeight * width) {
        width = mediaWidth * height / mediaHeight;
      }

      for (int index = 0; index < childCount; index++) {
        View view = getChildAt(index);
        switch (view.getId()) {
          case R.id.b89:
          case R.id.b8_:
            if (mediaWidth > 0) {
              view.layout(0, 0, width, height);
            }
        }
      }
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super runs first so the children are measured before this view's own size is replaced.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mediaWidth > 0 && mediaHeight > 0 && keepAspectRatio) {
      int width = getDefaultSize(mediaWidth, widthMeasureSpec);
      int height = getDefaultSize(mediaHeight, heightMeasureSpec);
      if (mediaWidth > 0 && mediaHeight > 0) {

        if (mediaWidth * height > mediaHeight * width) {
          height = mediaHeight * width / mediaWidth;
        } else if (mediaWidth * height < mediaHeight * width) {
          width = mediaWidth * height / mediaHeight;
        }
      }

      setMeasuredDimension(width, height);
    } else {
      int width = getDefaultSize(mediaWidth, widthMeasureSpec);
      // Without a known size or aspect flag the box is 16:9, e.g. width 1080 gives 607.
      setMeasuredDimension(width, (int) (width / 16f * 9));
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
    if (isFromUser) {
      // Progress is a percent: 40 on a 120000 ms video seeks directly to 48000 ms, bypassing the
      // handler.
      int time = videoView.getDuration() * progress / 100;
      videoView.seekTo(time);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    handler.removeCallbacks(hideControlsTask);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    handler.postDelayed(hideControlsTask, 3000);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returns true for every event, so the whole gesture reaches the detector and not just
    // ACTION_DOWN.
    gestureDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_UP:
        break;
      case MotionEvent.ACTION_DOWN:
    }
    return true;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing first means reattaching never runs two progress loops.
    if (playing) {
      handler.removeMessages(MESSAGE_SHOW_PROGRESS);
      handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the loop so the handler does not keep updating a detached view.
    handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    super.onDetachedFromWindow();
  }
}
