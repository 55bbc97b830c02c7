package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

/**
 * Header of a person's page: cover picture, round avatar with a VIP badge, name with gender sign,
 * labels and an action button. A tap on the avatar calls the load-more listener, on the name the
 * close listener, on the labels the refresh listener and on the action button the confirm
 * listener.
 */
public class CustomerInfoView extends FrameLayout {

	private final ImageView coverView;
	private final ImageView avatarView;
	private final ImageView vipView;
	private final TextView nameView;
	private final TextView labelsView;
	private final ImageView actionView;
	private OnLoadMoreListener loadMoreListener;
	private OnCloseListener closeListener;
	private OnConfirmListener confirmListener;
	private OnRefreshListener refreshListener;

	public CustomerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int avatarSize = dp(72);
		coverView = new ImageView(context);
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout avatarFrame = new FrameLayout(context);
		avatarView = new ImageView(context);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarFrame.addView(avatarView, new FrameLayout.LayoutParams(avatarSize, avatarSize));
		vipView = new ImageView(context);
		vipView.setVisibility(View.GONE);
		avatarFrame.addView(vipView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.BOTTOM | Gravity.END));
		content.addView(avatarFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		nameView = new TextView(context);
		nameView.setPadding(0, dp(8), 0, dp(4));
		content.addView(nameView);
		labelsView = new TextView(context);
		labelsView.setPadding(dp(8), dp(4), dp(8), dp(4));
		content.addView(labelsView);
		addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		actionView = new ImageView(context);
		actionView.setImageResource(android.R.drawable.ic_menu_view);
		actionView.setPadding(dp(12), dp(12), dp(12), dp(12));
		addView(actionView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadMoreListener != null)
					loadMoreListener.onLoadMore();
			}
		});
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeListener != null)
					closeListener.onClose();
			}
		});
		labelsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshListener != null)
					refreshListener.onRefresh();
			}
		});
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null)
					confirmListener.onConfirm();
			}
		});
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setInfoHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = height;
			setLayoutParams(lp);
		} else {
			setMinimumHeight(height);
		}
	}

	public void setInfoBackgroundColor(int colorRes) {
		setBackgroundColor(getResources().getColor(colorRes));
	}

	/**
	 * Cover shown until a photo is bound.
	 */
	public void setInfoBackground(int drawableRes) {
		coverView.setImageResource(drawableRes);
	}

	/**
	 * @param style 1 for light text on a dark cover, otherwise dark text
	 * @param gender 1 male, 2 female, otherwise no sign
	 */
	public void setName(String name, int style, int gender) {
		String sign = gender == 1 ? " \u2642" : gender == 2 ? " \u2640" : "";
		nameView.setText((name == null ? "" : name) + sign);
		nameView.setTextColor(style == 1 ? Color.WHITE : Color.DKGRAY);
	}

	/**
	 * Label names in a row; with none, an editable header shows "+" to add some.
	 */
	public void setLabels(List<LabelInfoBean> labels, boolean editable) {
		StringBuilder text = new StringBuilder();
		if (labels != null)
			for (LabelInfoBean label : labels)
				if (label != null && !TextUtils.isEmpty(label.LabelName))
					text.append(text.length() > 0 ? "  " : "").append(label.LabelName);
		if (text.length() == 0 && editable)
			text.append('+');
		labelsView.setText(text);
		labelsView.setTextColor(nameView.getCurrentTextColor());
		labelsView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
		labelsView.setClickable(editable);
	}

	/**
	 * @param vipIconRes badge at the avatar's corner, 0 for none
	 * @param vipIconSize badge size in dp
	 */
	public void setAvatar(String url, int vipIconRes, int vipIconSize) {
		if (!TextUtils.isEmpty(url))
			ImageLoader.getInstance(getContext()).displayImage(url, avatarView);
		if (vipIconRes != 0) {
			vipView.setImageResource(vipIconRes);
			ViewGroup.LayoutParams lp = vipView.getLayoutParams();
			lp.width = lp.height = dp(vipIconSize);
			vipView.setLayoutParams(lp);
			vipView.setVisibility(View.VISIBLE);
		} else {
			vipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the photo as the cover, blurred by the given radius in pixels (0 keeps it sharp).
	 */
	public void bindPhotoUrl(final int blurRadius, String url) {
		if (TextUtils.isEmpty(url))
			return;
		ImageLoader.getInstance(getContext()).loadImage(url, new ImageLoadListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failure) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null)
					coverView.setImageBitmap(blur(loadedImage, blurRadius));
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	/**
	 * A cheap blur: shrinks the picture by the radius and lets the view scale it up again.
	 */
	private static Bitmap blur(Bitmap source, int radius) {
		if (radius <= 1)
			return source;
		int width = Math.max(1, source.getWidth() / radius);
		int height = Math.max(1, source.getHeight() / radius);
		return Bitmap.createScaledBitmap(source, width, height, true);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
}
