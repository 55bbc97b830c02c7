/*
 * Fills a horizontal scroll view's content row with one tab per IdTextBean and keeps one tab
 * selected. The selected tab is scrolled toward the screen centre, shown red at a larger size and
 * underlined, while the rest get the default colour and size. The constructor builds the tabs and
 * selects tab 0 on the first pre-draw. A tap on a tab's text reports its position to the listener
 * and then selects that tab. setCurrentPosition reads measured widths and left edges, so the row
 * must already be laid out.
 */
package com.fendenix.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.IdTextBean;
import com.fendenix.utils.ScreenUtil;

import java.util.List;

public class TabViewManager {
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 滑动View
	 */
	private HorizontalScrollView mManagerView;
	/**
	 * 滑动内容的容器View
	 */
	private LinearLayout mLayouContent;
	/**
	 * 待处理的文字信息
	 */
	private List<IdTextBean> beans;
	/**
	 * 屏幕宽
	 */
	private int mScreenWidth;
	/**
	 * 文字颜色
	 */
	private int mTxtColor;
	/**
	 * 文字大小
	 */
	private float mTxtSize;

	/**
	 * 事件监听
	 */
	private onTabChangeListener mListener;

	/**
	 * 设置tab监听
	 * 
	 * @param l
	 */
	public void setTabListener(onTabChangeListener l) {
		mListener = l;
	}

	/***
	 * 滚动条配置
	 * 
	 * @param ctx
	 * @param arrayWords
	 * @param srcollView
	 */
	public TabViewManager(Context ctx, List<IdTextBean> arrayWords, HorizontalScrollView srcollView) {
		mContext = ctx;
		beans = arrayWords;
		mManagerView = srcollView;
		/** 初始化 **/
		init();
	}

	/***
	 * 初始化
	 */
	private void init() {
		// Nothing is built when the scroll view is null or the list is null or empty. The content
		// row is looked up by id inside the given scroll view.
		if (mManagerView != null && beans != null && beans.size() > 0) {
			mScreenWidth = ScreenUtil.getScreenWidth(mContext);
			mTxtColor = mContext.getResources().getColor(R.color.common_black_word);
			mTxtSize = mContext.getResources().getDimension(R.dimen.normal_text_size);
			mLayouContent = (LinearLayout) mManagerView.findViewById(R.id.scroll_content);
			/** 创建view **/
			createView();
			/** 初始选择选第1个 **/
			mLayouContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// The listener is removed first so the selection runs only once; returning
					// false cancels the current draw pass.
					mLayouContent.getViewTreeObserver().removeOnPreDrawListener(this);
					setCurrentPosition(0);
					return false;
				}
			});
		}
	}

	/*** 设置当前选中的 position **/
	public void setCurrentPosition(int position) {
		int count = mLayouContent.getChildCount();
		int currentWid = 0;
		// 设置滑动的进度
		for (int i = 0; i < count; i++) {
			View v = mLayouContent.getChildAt(i);
			int wid = v.getMeasuredWidth();
			int locx = v.getLeft();
			// The offset that puts the tab's centre at the screen's centre. For example, left 900
			// and width 200 on a 1080-pixel screen give 100 + 900 - 540 = 460.
			int lock = wid / 2 + locx - mScreenWidth / 2;
			mManagerView.smoothScrollTo(lock, 0);
			// 设置当前选中的文字的滑动条的长度
			if (position == i) {
				// The underline is 6dp narrower than the tab.
				currentWid = wid - ScreenUtil.dip2px(mContext, 6);
				break;
			}
		}

		// 更新滑动时文字的变化
		for (int i = 0; i < count; i++) {
			View v = mLayouContent.getChildAt(i);
			TextView txt = (TextView) v.findViewById(R.id.tab_item_text);
			ImageView img = (ImageView) v.findViewById(R.id.tab_item_line);
			if (position == i) { // 当前选中的就是变大文字，并且其余的不可见
				txt.setTextColor(0xffff0000);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.title_and_button_size));
				LinearLayout.LayoutParams timgParams = new LinearLayout.LayoutParams(currentWid, ScreenUtil.dip2px(mContext, 3));
				// 1 is Gravity.CENTER_HORIZONTAL, so the underline is centred under the text.
				timgParams.gravity = 1;
				img.setLayoutParams(timgParams);
				img.setVisibility(View.VISIBLE);
			} else {
				txt.setTextColor(mTxtColor);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTxtSize);
				img.setVisibility(View.INVISIBLE);
			}
		}
	}

	/***
	 * 创建TextView
	 */
	private void createView() {
		mLayouContent.removeAllViews();
		for (int i = 0; i < beans.size(); i++) {
			mLayouContent.addView(createTextView(i, beans.get(i).Text));
		}
	}

	/***
	 * 创建单个tab的View
	 * 
	 * @param position
	 * @param txt
	 * @return
	 */
	private View createTextView(int position, String txt) {
		View view = View.inflate(mContext, R.layout.layout_tab_item, null);
		TextView textView = (TextView) view.findViewById(R.id.tab_item_text);
		textView.setText(txt);
		textView.setTextColor(mTxtColor);
		// Only the first tab starts at the larger size, to match the tab-0 selection made on the
		// first pre-draw.
		if (position == 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.title_and_button_size));
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTxtSize);
		}
		// Only taps on the text view are handled, because the item's root view gets no listener.
		textView.setOnClickListener(new ViewClickListener(position));
		return view;

	}

	private class ViewClickListener implements View.OnClickListener {
		private int mPosition;

		public ViewClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// The listener receives the position before the tabs are restyled and scrolled.
			if (mListener != null) {
				mListener.onClick(mPosition);
			}
			setCurrentPosition(mPosition);
		}

	}

	public interface onTabChangeListener {
		void onClick(int position);
	}

}
