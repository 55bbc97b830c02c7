package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 名称模块：广告名称最多显示两行，超出时显示展开箭头，点击展开/收起后回调OnFinishListener。
 */
public class AdvertNameView extends LinearLayout {

	private static final int COLLAPSED_LINES = 2;

	private TextView nameText;
	private ImageView moreView;
	private boolean expanded = false;
	private OnFinishListener callback;

	public AdvertNameView(Context context) {
		super(context);
		init(context);
	}

	public AdvertNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		int padding = ResourceUtil.getDimensionPixelSize(R.dimen.e);
		setPadding(padding, padding, padding, padding);

		nameText = new TextView(context);
		nameText.setTextColor(ResourceUtil.getColor(R.color.u));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nq));
		addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		moreView = new ImageView(context);
		moreView.setImageResource(android.R.drawable.arrow_down_float);
		moreView.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(moreView, params);

		OnClickListener toggle = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moreView.getVisibility() == View.VISIBLE) {
					setExpanded(!expanded);
					if (callback != null) {
						callback.onFinish();
					}
				}
			}
		};
		setOnClickListener(toggle);
	}

	/**
	 * Shows the whole name with no expand arrow.
	 */
	public void bindNameWithoutMore(String name) {
		moreView.setVisibility(View.GONE);
		nameText.setMaxLines(Integer.MAX_VALUE);
		nameText.setText(name);
	}

	/**
	 * Shows the name collapsed to two lines; the arrow appears once layout shows it is longer.
	 */
	public void setNameText(String name) {
		nameText.setText(name);
		setExpanded(false);
		nameText.post(new Runnable() {

			@Override
			public void run() {
				android.text.Layout layout = nameText.getLayout();
				boolean truncated = layout != null && layout.getLineCount() > 0
						&& layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
				moreView.setVisibility(truncated || expanded ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void setCallback(OnFinishListener callback) {
		this.callback = callback;
	}

	private void setExpanded(boolean expand) {
		expanded = expand;
		if (expand) {
			nameText.setMaxLines(Integer.MAX_VALUE);
			nameText.setEllipsize(null);
			moreView.setImageResource(android.R.drawable.arrow_up_float);
		} else {
			nameText.setMaxLines(COLLAPSED_LINES);
			nameText.setEllipsize(android.text.TextUtils.TruncateAt.END);
			moreView.setImageResource(android.R.drawable.arrow_down_float);
		}
	}
}
