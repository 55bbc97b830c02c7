package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.StatusIconUtils;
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
	private Drawable defaultLogo;
	private CharSequence emptyLabelHint;
	/** Blur of a cover made from the avatar photo, so the avatar stands out in front of it. */
	private static final int COVER_BLUR = 10;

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
		content.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelsView = new TextView(context);
		labelsView.setPadding(dp(8), dp(4), dp(8), dp(4));
		content.addView(labelsView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
		if (text.length() == 0 && emptyLabelHint != null)
			text.append(emptyLabelHint);
		else if (text.length() == 0 && editable)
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

	/**
	 * Name followed by small icons (licences, badges) at the text's height.
	 */
	public void setName(String name, List<Drawable> icons) {
		SpannableStringBuilder text = new SpannableStringBuilder(name == null ? "" : name);
		int size = (int) nameView.getTextSize();
		if (icons != null)
			for (Drawable icon : icons)
				if (icon != null) {
					icon.setBounds(0, 0, size, size);
					text.append(' ');
					text.append('\uFFFC');
					text.setSpan(new ImageSpan(icon), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
		nameView.setText(text);
	}

	/**
	 * @param type 1 for light text on a dark cover, otherwise dark text (as setName's style)
	 */
	public void setDisplayType(int type) {
		nameView.setTextColor(type == 1 ? Color.WHITE : Color.DKGRAY);
		labelsView.setTextColor(nameView.getCurrentTextColor());
	}

	/**
	 * @param style 2 draws a rounded frame in the text colour round the labels, otherwise plain
	 */
	public void setLabelStyle(int style) {
		if (style == 2) {
			GradientDrawable frame = new GradientDrawable();
			frame.setCornerRadius(dp(12));
			frame.setStroke(dp(1), nameView.getCurrentTextColor());
			labelsView.setBackgroundDrawable(frame);
		} else {
			labelsView.setBackgroundDrawable(null);
		}
	}

	/**
	 * Text shown in place of the labels while there are none; takes effect on the next setLabels.
	 */
	public void setEmptyLabelHint(int textRes) {
		emptyLabelHint = getResources().getText(textRes);
	}

	public void setHeaderBackground(Drawable drawable) {
		coverView.setImageDrawable(drawable);
	}

	/**
	 * Shows the photo, blurred, as the cover.
	 */
	public void setCoverImage(String url) {
		bindPhotoUrl(COVER_BLUR, url);
	}

	/**
	 * Logo shown while no logo url is bound.
	 */
	public void setDefaultLogo(Drawable logo) {
		defaultLogo = logo;
		if (avatarView.getDrawable() == null)
			avatarView.setImageDrawable(logo);
	}

	/**
	 * Loads the logo into the avatar; with no url the default logo shows.
	 */
	public void setLogoUrl(String url) {
		avatarView.setImageDrawable(defaultLogo);
		if (!TextUtils.isEmpty(url))
			ImageLoader.getInstance(getContext()).displayImage(url, avatarView);
	}

	/**
	 * Logo with its corners rounded by the radius in pixels (0 keeps them square).
	 */
	public void setLogo(final int cornerRadius, String url) {
		avatarView.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
			}
		});
		avatarView.setClipToOutline(cornerRadius > 0);
		setLogoUrl(url);
	}

	/**
	 * Merchant VIP badge at the logo's corner; levels without a badge hide it.
	 */
	public void setVipLevel(int level) {
		StatusIconUtils.setLevelIcon(level, vipView);
	}

	public void setActionIcon(int drawableRes) {
		actionView.setImageResource(drawableRes);
	}

	/**
	 * What the action button does, said for accessibility (the button shows an icon).
	 */
	public void setActionText(int textRes) {
		actionView.setContentDescription(getResources().getText(textRes));
	}

	public void setActionVisible(boolean visible) {
		actionView.setVisibility(visible ? View.VISIBLE : View.GONE);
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
