/*
 * Base activity that switches a text input between the soft keyboard and an emotion panel. Bounds
 * changes of the wrapper view become messages for the handler, which sets the visibility of the
 * panel and the input bar from the showType and hideType that the click and touch listeners
 * recorded before the keyboard moved. The first measured keyboard height is saved in preferences
 * and later used to size the panel and to decide whether a touch dismisses input. Subclasses
 * supply the edit text and the input mode, and can override the hook methods.
 */
package com.mz.platform.base;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.emotion.EmotionBoundsListener;
import com.mz.platform.widget.emotion.EmotionRelativeLayout;
import com.mz.platform.widget.emotion.EmotionView;
import com.fendenix.advert.R;

public abstract class BaseEmotionActivity extends BaseActivity {
	public static final String KEY_INPUT_METHOD_HEIGHT = "key_input_method_height";

	@ViewInject(R.id.gr)
	protected EmotionView mEmotionView;
	@ViewInject(R.id.gq)
	private EmotionRelativeLayout mEmotionWrapper;
	@ViewInject(R.id.gu)
	private ImageView mClick;
	@ViewInject(R.id.gt)
	LinearLayout mInputTop;
	@ViewInject(R.id.gs)
	private FrameLayout mEmotionBaseContent;
	/**
	 * Set to true only in the keyboard-shown branch when shouldKeepEmotionOpen holds; no code here
	 * sets it back to false.
	 */
	boolean emotionShown;
	protected final int emotionShowType = 1;
	protected final int keyboardShowType = 2;
	/**
	 * Pending reason for the next keyboard show or hide; -1 means none, and the handler resets
	 * each one to -1 after acting on it.
	 */
	int showType = -1;
	int hideType = -1;
	/**
	 * Snapshot of showType and hideType taken when a bounds change is posted, so the handler acts
	 * on the values from that moment even if the fields change later.
	 */
	class ShowBean {
		public int showType;
		/*
-1为默认, 正整形为 emotionHideType,keyboardHideType
 */
		public int hideType;

	}

	private final int emotionShowFlag = 1;
	private final int keyboardShowFlag = 2;
	/**
	 * Used both as the message what and as arg1 for a keyboard-hidden event.
	 */
	private final int emotionHideFlag = 1;
	protected final int emotionHideType = 1;
	protected final int keyboardHideType = 2;

	Preferences prefs2 = Preferences.getInstance(this);

	private void registerKeyboardListener(final KeyboardListener listener) {
		final View decorView = getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.bottom - r.top;
				// Keyboard height is what the decor view loses below the visible frame: a decor of
				// 1920 with frame top 72 and bottom 1000 gives 1920 - 928 - 72 = 920, reported as
				// shown; a bottom of 1920 gives 0, reported as hidden.
				int height = decorView.getHeight() - visibleHeight - r.top;
				listener.onKeyboardChanged(height, height > 0);
			}
		});
	}

	private void setInputTopVisibility(int visibility) {
		if (shouldHideInputTop()) {
			mInputTop.setVisibility(View.GONE);
		} else {
			mInputTop.setVisibility(visibility);
		}
	}

	/**
	 * Grows the panel to the stored keyboard height plus the input bar height, so it covers the
	 * keyboard's area; it never shrinks the panel and does nothing while no height is stored (0).
	 */
	void adjustEmotionHeight() {
		int emotionHeight = mEmotionView.getHeight();
		int keyboardHeight = prefs2.getInt(KEY_INPUT_METHOD_HEIGHT, 0);

		if (keyboardHeight > emotionHeight) {
			ViewGroup.LayoutParams layoutParams = mEmotionView.getLayoutParams();
			layoutParams.height = keyboardHeight + mInputTop.getHeight();
			mEmotionView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.a5);

		mEmotionWrapper.setOnBoundsChangedListener(new EmotionBoundsListener() {
			@Override
			public void onBoundsChanged(int left, int top, int right, int bottom) {
				int what;
				// top < bottom is taken as the keyboard opening; its height is saved only the
				// first time, while the stored value is still 0 or less.
				if (top < bottom) {
					what = keyboardShowFlag;
					int keyboardHeight = prefs2.getInt(KEY_INPUT_METHOD_HEIGHT, 0);
					if (keyboardHeight <= 0) {
						int difference = Math.abs(top - bottom);
						prefs2.commitInt(KEY_INPUT_METHOD_HEIGHT, difference);
					}
				} else {
					what = emotionHideFlag;
				}
				// what is always emotionHideFlag; arg1 carries whether the keyboard was shown or
				// hidden.
				Message message = Message.obtain();
				message.what = emotionHideFlag;
				message.arg1 = what;
				ShowBean showBean = new ShowBean();
				showBean.showType = showType;
				showBean.hideType = hideType;
				message.obj = showBean;
				handler.sendMessage(message);
			}
		});

		mClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the input bar up, hide the keyboard and show the panel after 500 ms;
				// hideType tells the handler to show the panel when the hide event arrives.
				if (mInputTop.getVisibility() == View.VISIBLE) {
					hideType = emotionHideType;
					mEmotionView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mEmotionView.setVisibility(View.VISIBLE);
						}
					}, 500);
					// 有软键盘时 ，点击按钮时切换mEmotionView
					hideSoftKeyboard();
				}
			}
		});
		mEmotionView.setOnEmotionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 1 swaps the panel out for the keyboard; mode 2 keeps the panel visible and
				// only opens the keyboard.
				if (getEmotionInputMode() == 1) {
					showType = keyboardShowType;
					mEmotionView.setVisibility(View.GONE);
					showSoftKeyboard();
				} else if (getEmotionInputMode() == 2) {
					showSoftKeyboard();
				}
			}
		});
		mEmotionView.setOnEmotionTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch still reaches the panel; it only records that the
				// next keyboard show came from the panel.
				showType = emotionShowType;
				return false;
			}
		});
		// In mode 2 the panel stays visible, its keyboard switch is hidden, and keyboard changes
		// are also tracked through the decor layout listener.
		if (getEmotionInputMode() == 2) {
			registerKeyboardListener(new EmotionKeyboardListener(BaseEmotionActivity.this));
			mEmotionView.setVisibility(View.VISIBLE);
			mEmotionView.setKeyboardSwitchVisible(false);
		}
	}

	/**
	 * Replaces the container's children with the given layout and reruns view injection so that
	 * annotated fields bind to the new views; an ID of 0 or less only prints a stack trace and
	 * returns null.
	 */
	protected View inflateLayout(int layoutId) {
		View view = null;
		if (layoutId > 0) {
			// 清除之前的view
			mEmotionBaseContent.removeAllViews();
			view = getLayoutInflater().inflate(layoutId, mEmotionBaseContent);
			ViewUtils.injectChildAndSelf(this);
		} else {
			try {
				throw new Exception("layout ID can not be 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return view;
	}

	/**
	 * @return 输入模式
	 */
	protected abstract int getEmotionInputMode();

	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden after super.finish using the edit text's window token, so
		// getEmotionEditText must not return null here.
		hideSoftKeyboard();
	}

	protected void showSoftKeyboard() {
		// 显示输入法
		DeviceUtils.showSoftInput(BaseEmotionActivity.this, getEmotionEditText());
	}

	protected abstract EditText getEmotionEditText();

	protected void hideSoftKeyboard() {
		DeviceUtils.hideSoftInput(BaseEmotionActivity.this, getEmotionEditText().getWindowToken());
	}

	/**
	 * Listener接收处理消息
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == emotionHideFlag is handled; arg1 selects the hidden or the shown
			// branch.
			switch (msg.what) {
				case emotionHideFlag:
					ShowBean showBean = (ShowBean) msg.obj;
					switch (msg.arg1) {
						case emotionHideFlag:
							// 软键盘收起
							onBeforeHide();
							// If the panel is kept open and the keyboard has been shown before,
							// the panel reappears on hide; otherwise hideType decides, and only
							// emotionHideType shows it.
							if (shouldKeepEmotionOpen() && emotionShown) {
								mEmotionView.setVisibility(View.VISIBLE);
								setInputTopVisibility(View.GONE);
							} else {
								switch (showBean.hideType) {
									case emotionHideType:
										mEmotionView.setVisibility(View.VISIBLE);
										setInputTopVisibility(View.GONE);
										break;
									case keyboardHideType:
									default:
										setInputTopVisibility(View.GONE);
										break;
								}
							}
							hideType = -1;
							break;
						case keyboardShowFlag:
							// 软键盘弹出
							if (shouldKeepEmotionOpen() && !emotionShown) {
								emotionShown = true;
							}
							onBeforeShow();

							//显示编辑框并将表情面板隐藏
							switch (showBean.showType) {
								// A show that came from the panel, by touch or by click, hides the
								// panel; with no recorded type only the input bar is shown.
								case keyboardShowType:
								case emotionShowType:
									mEmotionView.setVisibility(View.GONE);
									setInputTopVisibility(View.VISIBLE);
									break;
								default:
									setInputTopVisibility(View.VISIBLE);
									break;
							}
							showType = -1;
							break;
					}
					break;
			}

		}
	};

	protected void handleInputTap() {
		// A tap above the input closes the panel if it is open, and otherwise hides the keyboard.
		if (mEmotionView.getVisibility() == View.VISIBLE) {
			mEmotionView.setVisibility(View.GONE);
		} else {
			hideSoftKeyboard();
		}
	}

	/**
	 * 软键盘收起后是否保持表情面板显示
	 */
	protected boolean shouldKeepEmotionOpen() {
		return false;
	}

	protected void onBeforeShow() {
		// 空方法，什么也不做， 子类继承
	}

	protected void onBeforeHide() {
		// 空方法，什么也不做， 子类继承
	}

	protected boolean shouldHideInputTop() {
		return false; // 默认不隐藏mInputTop
	}

	protected boolean isTouchDismissEnabled() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		// Acts only on ACTION_DOWN taps that nothing else consumed: with a stored height of 800, a
		// tap at y=300 calls handleInputTap and one at y=900 does not; with no stored height
		// nothing happens.
		if (isTouchDismissEnabled() && !result) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float y = event.getY();
				int height = prefs2.getInt(KEY_INPUT_METHOD_HEIGHT, 0);
				if (height > 0 && y < height) {
					handleInputTap();
				}
			}
		}
/*
当前界面被输入法覆盖， 点击输入法的上方就会隐藏输入法
 */
		return result;
	}
}
