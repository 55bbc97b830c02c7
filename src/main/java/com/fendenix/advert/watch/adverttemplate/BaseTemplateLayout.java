package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 广告模板模块的基础布局：子类在initView中用inflateContent填充内容，
 * 内容为空时用showLoading在内容上显示模块名称作为占位。
 */
public abstract class BaseTemplateLayout extends FrameLayout {

	protected Context context;
	protected View contentView;
	// 无内容时的占位文字
	private TextView placeholderView;

	public BaseTemplateLayout(Context context) {
		super(context);
		this.context = context;

		placeholderView = new TextView(context);
		placeholderView.setGravity(Gravity.CENTER);
		placeholderView.setTextColor(ResourceUtil.getColor(R.color.x));
		placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
		placeholderView.setVisibility(View.GONE);
		addView(placeholderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		initView();
	}

	/**
	 * Runs from the constructor, before the subclass's own field initializers.
	 */
	public abstract void initView();

	/**
	 * The content sits under the placeholder, which stays on top.
	 */
	protected void inflateContent(int layoutId) {
		contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
		addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 显示或隐藏占位文字
	 * 
	 * @param text
	 *            占位文字
	 * @param show
	 *            true表示没有内容，显示占位
	 */
	public void showLoading(String text, boolean show) {
		placeholderView.setText(text);
		placeholderView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
