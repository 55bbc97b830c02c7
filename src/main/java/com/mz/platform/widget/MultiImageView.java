/*
 * Lays out picture thumbnails in a grid of at most three rows and three columns, sized from each
 * picture's width and height, and opens the full-screen viewer at the tapped picture. Callers
 * normally go through setImages with a mode flag, or prepareImages, which overwrite each
 * PictureBean's Width and Height before setImages(List) adjusts the child views. A lone picture
 * outside single-image mode is scaled to fit maxImageSize; every other picture gets the default
 * size. Child views are reused across calls, their number grown or shrunk to match the new list.
 * Each child is positioned by calling layout on it directly.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片集
 * 可根据图片张数自动分配和缩放图片的位置和尺寸
 */
public class MultiImageView extends ViewGroup {

	/**
	 * 图片之间的间隔
	 */
	private int spacing = ResourceUtil.getDimensionPixelSize(R.dimen.r);

	/**
	 * 图片的最大尺寸
	 */
	private int maxImageSize = ResourceUtil.getDimensionPixelSize(R.dimen.km);

	/**
	 * 单张图的默认尺寸
	 */
	private int defaultImageSize = ResourceUtil.getDimensionPixelSize(R.dimen.e6);

	/**
	 * 要显示的图片列表
	 */
	private List<PictureBean> pictures;

	/**
	 * 行数
	 */
	private int rows;

	/**
	 * 列数
	 */
	private int columns;

	/**
	 * When true, a lone picture also gets the default square size instead of a size scaled from
	 * its own dimensions.
	 */
	private boolean singleImageMode;
	
	private PictureImageView createImageView(boolean singleImage) {
		PictureImageView imageView = new PictureImageView(getContext(), singleImage);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A light grey placeholder background; layoutImages later sets a colour resource in its
		// place.
		imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		return imageView;
	}

	private void openImageViewer(int position, List<String> imagePaths) {
		// Copied into an ArrayList because putStringArrayListExtra requires one.
		ArrayList<String> list = new ArrayList<String>();
		for (String imagePath : imagePaths) {
			list.add(imagePath);
		}
		Intent intent = new Intent(getContext(), ImageViewActivity.class);
		intent.putStringArrayListExtra("imagePathKey", list);
		intent.putExtra("imagePositionKey", position);

		getContext().startActivity(intent);
	}

	/**
	 * 通过图片下标获取图片行列对应的位置
	 */
	private int[] positionToRowColumn(int index){
		int[] position = new int[2];
		// Equivalent to row = index / columns and column = index % columns, e.g. 3 columns and
		// index 4 give {1, 1}; an index outside the grid returns {0, 0}.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if(columns*i + j == index){
					position[0] = i;
					position[1] = j;

					return position;
				}
			}
		}

		return position;
	}

	/**
	 * 设置行列数
	 * @param count 图片张数
	 */
	private void setLayoutForCount(int count) {
		// Example: 2 pictures give one row of 2, 5 give two rows of 3, and 8 give three rows of 3.
		if(count <= 3){
			rows = 1;
			columns = count;
		}else if(count <= 6){
			rows = 2;
			columns = 3;
		}else{
			rows = 3;
			columns = 3;
		}
	}

	private void layoutImages(List<PictureBean> pictures) {
		int i;//循环计数

		// This reads the field, which setImages sets to the same list just before calling.
		int pictureCount = MultiImageView.this.pictures.size();
		int imageItemWidth = defaultImageSize;//单张图尺寸
		int imageItemHeight = defaultImageSize;

		// Example with maxImageSize 300: 600x400 becomes 300x200, 200x800 becomes 75x300, and an
		// unknown 0x0 becomes the default size.
		if (pictures.size() == 1) {
			// 判断单张图的尺寸
			int w = pictures.get(0).Width;//图片真实宽度
			int h = pictures.get(0).Height;
			int roundWidth = maxImageSize;
			int roundHeight = maxImageSize;

			// 按最大尺寸等比缩放，尺寸未知时用默认尺寸
			if (w > h && w > roundWidth) {
				h = h * roundWidth / w;
				w = roundWidth;
			} else if (h >= w && h > roundHeight) {
				w = w * roundHeight / h;
				h = roundHeight;
			} else if (w == 0 || h == 0) {
				w = defaultImageSize;
				h = defaultImageSize;
			}

			imageItemWidth = w;
			imageItemHeight = h;
		}

		//重设View总尺寸
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Height is rows of item height plus spacing between rows, e.g. 2 rows of 100 with spacing
		// 10 gives 210; the width is left unchanged.
		layoutParams.height = rows * imageItemHeight + spacing * (rows-1);
		setLayoutParams(layoutParams);

		for (i = 0; i < pictureCount; i++) {
			PictureImageView currentImageView = (PictureImageView) getChildAt(i);
			currentImageView.loadPicture(pictures.get(i));
			//每张图的位置
			int[] position = positionToRowColumn(i);
			// Example: item 100, spacing 10, index 4 in three columns sits at row 1, column 1, so
			// it spans 110 to 210 on both axes.
			int left = (imageItemWidth + spacing) * position[1];
			int top = (imageItemHeight + spacing) * position[0];
			int right = left + imageItemWidth;
			int bottom = top + imageItemHeight;
			getChildAt(i).setBackgroundResource(R.color.ai);
			// Children are placed here because onLayout is empty.
			getChildAt(i).layout(left, top, right, bottom);
		}

		//监听图片点击事件
		final List<String> imagePaths = new ArrayList<String>();
		for (PictureBean picture : pictures) {
			imagePaths.add(picture.PictureUrl);
		}
		for (int j = 0; j < getChildCount(); j++) {
			final int k = j;
			// Each listener captures its own index k and the shared URL list, so a tap opens the
			// viewer at that picture.
			getChildAt(k).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openImageViewer(k, imagePaths);
				}
			});
		}

	}

	public void setImages(List<PictureBean> imagePaths) {
		if(imagePaths == null || imagePaths.isEmpty()) {
			return;
		}

		setLayoutForCount(imagePaths.size());

		// The first call creates one single-image view for one picture, or one view per picture;
		// later calls add or remove multi-image views until the child count equals the new list's
		// size.
		if (this.pictures == null) {
			if(imagePaths.size() == 1) {
				addView(createImageView(true), generateDefaultLayoutParams());
			} else {
				for (int i = 0; i < imagePaths.size(); i++) {
					addView(createImageView(false), generateDefaultLayoutParams());
				}
			}
		} else {
			int size1 = this.pictures.size();
			int size2 = imagePaths.size();
			if (size1 > size2) {
				removeViews(size2 - 1, size1 - size2);
			} else if (size1 < size2) {
				for (int i = 0; i < size2 - size1; i++) {
					addView(createImageView(false), generateDefaultLayoutParams());
				}
			}
		}

		this.pictures = imagePaths;

		// The first child is set round only when it is the only child.
		if (getChildCount() == 1) {
			((PictureImageView) getChildAt(0)).setRoundImage(true);
		} else if (getChildCount() > 1) {
			((PictureImageView) getChildAt(0)).setRoundImage(false);
		}

		layoutImages(imagePaths);
	}

	public void setImages(List<PictureBean> imagePaths, int maxImageSize, int defaultImageSize, boolean singleImageMode) {
		// The sizes stay in effect for later calls too.
		this.maxImageSize = maxImageSize;
		this.defaultImageSize = defaultImageSize;
		setImages(imagePaths, singleImageMode);
	}

	public void setImages(List<PictureBean> imagePaths, boolean singleImageMode) {
		this.singleImageMode = singleImageMode;

		prepareImages(imagePaths);
	}

	public void prepareImages(List<PictureBean> imagePaths) {
		if (imagePaths != null && imagePaths.size() > 0) {
			// The new list holds the same PictureBean objects, so the caller's beans have their
			// Width and Height overwritten.
			List<PictureBean> imagePathsReplace = new ArrayList<PictureBean>();
			//单张图手动设置显示比例
			if(!singleImageMode && imagePaths.size() == 1){
				PictureBean picture = imagePaths.get(0);
				int w = picture.Width;
				int h = picture.Height;
				int roundWidth = maxImageSize;
				int roundHeight = maxImageSize;

				// 按最大尺寸等比缩放，尺寸未知时用默认尺寸
				if (w > h && w > roundWidth) {
					h = h * roundWidth / w;
					w = roundWidth;
				} else if (h >= w && h > roundHeight) {
					w = w * roundHeight / h;
					h = roundHeight;
				} else if (w == 0 || h == 0) {
					w = defaultImageSize;
					h = defaultImageSize;
				}

				picture.Width = w;
				picture.Height = h;
				imagePathsReplace.add(picture);
			}else{
				for (PictureBean imagePath : imagePaths) {
					// Every other case gets the default square size.
					imagePath.Width = defaultImageSize;
					imagePath.Height = defaultImageSize;
					imagePathsReplace.add(imagePath);
				}
			}
			setImages(imagePathsReplace);
		}
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures only this view from the specs; children are not measured here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Intentionally empty: children are positioned by layoutImages.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

}
