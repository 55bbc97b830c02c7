/*
 * Builds, in code, a clickable row for one product in an order. A fixed-size square image sits on
 * the left. The middle block holds a name with an optional spec line below it. A right-aligned
 * column holds two message lines and a quantity. setTwoLinesDisplay and setThreeLinesDisplay
 * switch between putting the quantity, greyed, on the second message line and giving it its own
 * line. The other setters each write a single view.
 */
package com.fendenix.advert.mine.order.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class ProductInOrderView extends RelativeLayout {
	
	private ImageView image;
	
	private TextView nameText;
	
	private TextView lable1;
	
	private TextView lable2;

	private TextView number;
	
	private TextView descLable;
	
	private TextView descContent;
	
	/**
	 * These colours are kept as fields so the two display-mode methods can restyle lable2 each
	 * time they switch; initView loads the same resources again as locals.
	 */
	ColorStateList blackDeep = ResourceUtil.getColorStateList(R.color.u);
	ColorStateList greyLight = ResourceUtil.getColorStateList(R.color.x);
	
	public ProductInOrderView(Context context) {
		super(context);
		initView(context, null);
	}
	
	public ProductInOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public ProductInOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle );
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Makes the whole row respond to taps, such as a detail listener an adapter sets on it.
		this.setClickable(true);
		ColorStateList darkColor = this.getResources().getColorStateList(R.color.u);
		ColorStateList lightColor = this.getResources().getColorStateList(R.color.x);
		float labelSize = this.getResources().getDimension(R.dimen.ni);
		int labelMarginTop = (int) this.getResources().getDimension(R.dimen.j);
		int imageSize = (int) this.getResources().getDimension(R.dimen.c1);
		
		image = new ImageView(context);
		LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		imageParams.rightMargin = (int) this.getResources().getDimension(R.dimen.c);
		image.setId(0x1113);
		image.setLayoutParams(imageParams);
		// FIT_XY stretches any picture to the square imageSize, ignoring its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Placeholder drawable shown until a real picture is set.
		this.setImage(this.getResources().getDrawable(R.drawable.pu));
		
		lable1 = new TextView(context);
		LinearLayout.LayoutParams lable1Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lable1.setLayoutParams(lable1Params);
		lable1.setId(0x1111);
		// The margin goes on the params object already attached to lable1, so it still takes
		// effect at the next layout pass.
		lable1Params.topMargin = (int) this.getResources().getDimension(R.dimen.r);
		lable1.setIncludeFontPadding(false);
		lable1.setSingleLine();
		lable1.setTextColor(darkColor);
		lable1.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		lable2 = new TextView(context);
		LinearLayout.LayoutParams lable2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lable2Params.topMargin = labelMarginTop;
		lable2.setLayoutParams(lable2Params);
		lable2.setId(0x1115);
		lable2.setIncludeFontPadding(false);
		lable2.setSingleLine();
		lable2.setTextColor(darkColor);
		lable2.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		number = new TextView(context);
		LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberParams.topMargin = labelMarginTop;
		number.setLayoutParams(numberParams);
		number.setIncludeFontPadding(false);
		number.setSingleLine(true);
		number.setTextColor(lightColor);
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		LinearLayout infoLayout = new LinearLayout(context);
		LayoutParams infoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		infoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		infoLayout.setLayoutParams(infoLayoutParams);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		// Right gravity aligns the three lines of different widths along their right edges.
		infoLayout.setGravity(Gravity.RIGHT);
		// The image and infoLayout need ids because nameLayout's RIGHT_OF and LEFT_OF rules refer
		// to them.
		infoLayout.setId(0x10101);
		
		nameText = new TextView(context);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		nameText.setLayoutParams(nameParams);
		nameText.setId(0x1112);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		nameText.setIncludeFontPadding(false);
		// The name wraps to at most two lines and ends with an ellipsis beyond that.
		nameText.setMaxLines(2);
		nameText.setTextColor(darkColor);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		descLable = new TextView(context);
		LayoutParams descLableParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descLableParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		descLableParams.addRule(RelativeLayout.BELOW, nameText.getId());
		descLableParams.topMargin = (int) this.getResources().getDimension(R.dimen.b);
		descLable.setLayoutParams(descLableParams);
		descLable.setId(0x1114);
		descLable.setIncludeFontPadding(false);
		descLable.setSingleLine();
		descLable.setTextColor(lightColor);
		descLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		descContent = new TextView(context);
		LayoutParams descContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descContentParams.addRule(RelativeLayout.BELOW, nameText.getId());
		// The spec content follows its label on the same line, just below the name.
		descContentParams.addRule(RelativeLayout.RIGHT_OF, descLable.getId());
		descContentParams.topMargin = (int) this.getResources().getDimension(R.dimen.b);
		descContent.setLayoutParams(descContentParams);
		descContent.setIncludeFontPadding(false);
		descContent.setSingleLine();
		descContent.setTextColor(lightColor);
		descContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		
		RelativeLayout nameLayout = new RelativeLayout(context);
		LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
		// Bounded on both sides, the middle block gets whatever width is left between the image
		// and the right column.
		nameLayoutParams.addRule(RelativeLayout.LEFT_OF, infoLayout.getId());
		nameLayoutParams.rightMargin = (int) this.getResources().getDimension(R.dimen.c);
		nameLayout.setLayoutParams(nameLayoutParams);
		
		nameLayout.addView(nameText);
		nameLayout.addView(descLable);
		nameLayout.addView(descContent);
		
		infoLayout.addView(lable1);
		infoLayout.addView(lable2);
		infoLayout.addView(number);
		
		this.addView(image);
		
		this.addView(nameLayout);
		this.addView(infoLayout);
	}

	public TextView getDescContentView() {
		return descContent;
	}

	public TextView getDescLableView() {
		return descLable;
	}

	public ImageView getImage() {
		return image;
	}

	/**
	 * Message1 is the second line (lable2); getMessageView returns the first line (lable1).
	 */
	public TextView getMessage1View() {
		return lable2;
	}

	public TextView getMessageView() {
		return lable1;
	}

	public TextView getNumberView() {
		return number;
	}

	public TextView getTitleView() {
		return nameText;
	}
	
	/**
	 * 两行显示：隐藏数量行，数量以灰色显示在第二行
	 */
	public void setTwoLinesDisplay(String labelOne,int count){
		// For example, count 3 puts "x3" in grey on the second line, and the separate number line
		// takes no space.
		number.setVisibility(View.GONE);
		lable2.setTextColor(greyLight);
		lable1.setText(labelOne);
		lable2.setText("x"+count);
	}
	
	/**
	 * 三行显示：两行信息加单独的数量行
	 */
	public void setThreeLinesDisplay(String labelOne,String labelTwo,int count){
		// Restores the number line and the dark second-line colour, undoing setTwoLinesDisplay on
		// a reused view; count 3 shows "x3" on its own line.
		number.setVisibility(View.VISIBLE);
		lable2.setTextColor(blackDeep);
		lable1.setText(labelOne);
		lable2.setText(labelTwo);
		number.setText("x"+count);
	}

	public void setDescContent(CharSequence descContent) {
		// Null or empty hides only the label, as INVISIBLE, which keeps its space so the content's
		// RIGHT_OF position does not shift; the content view's visibility is left as it is.
		if(descContent == null || "".equals(descContent)){
			descLable.setVisibility(View.INVISIBLE);
			this.descContent.setText("");
		}else{
			descLable.setVisibility(View.VISIBLE);
			this.descContent.setText(descContent);
		}
	}

	public void setDescLable(CharSequence descLable) {
		this.descLable.setText(descLable);
	}

	public void setImage(Bitmap image) {
		this.image.setImageBitmap(image);
	}
	
	public void setImage(Drawable image) {
		this.image.setImageDrawable(image);
	}

	public void setMessage(CharSequence message) {
		this.lable1.setText(message);
	}

	/**
	 * 仅在第二行可见时设置其文字
	 */
	public void setMessage1(CharSequence message1) {
		// While lable2 is not visible the text is dropped rather than stored; no method of this
		// class hides lable2 itself.
		if(lable2.getVisibility() == View.VISIBLE){
			this.lable2.setText(message1);
		}
	}

	public void setNumberInfo(CharSequence number) {
		this.number.setText(number);
	}

	public void setTitle(CharSequence title) {
		this.nameText.setText(title);
	}

	/**
	 * 规格型号的显示
	 */
	public void showSpec(String specInfo) {
		// Unlike setDescContent, an empty spec hides both views with GONE so they take no space.
		// The label text itself is not set here.
		if(specInfo == null || "".equals(specInfo)){
			descLable.setVisibility(View.GONE);
			descContent.setVisibility(View.GONE);
		}else{
			descLable.setVisibility(View.VISIBLE);
			descContent.setVisibility(View.VISIBLE);
			descContent.setText(specInfo);
		}
		
	}
	
}
