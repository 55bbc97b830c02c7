/*
 * Builds, in code, a horizontal two-column summary row for an order. The left column stacks a time
 * line over a person line. The right column holds a total line plus either a fee line or a postage
 * note. Each display method picks one of three right-hand layouts by toggling amountLine2 and
 * postageMarker, sets the total text, then calls setLeft so the left column is hidden when it has
 * nothing to show. Callers may also reach each text view through getters and plain setters.
 */
package com.fendenix.advert.mine.order.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class FeeInOrderView extends LinearLayout {
	
	/**
	 * Kept as a field so setLeft can hide or show the whole left column later.
	 */
	private RelativeLayout left;
	
	private TextView time;
	
	private TextView person;
	
	private LinearLayout amountLine1;
	
	private LinearLayout amountLine2;
	
	private TextView totalLable;
	
	private TextView totalContent;
	
	private TextView feeLable;
	
	private TextView feeContent;
	
	private TextView postageMarker;
	
	/**
	 * Next id handed to a child view. It is an instance field, so every FeeInOrderView starts from
	 * the same value. The ids let RelativeLayout rules such as BELOW refer to a sibling.
	 */
	private int index = 0x11111;
	
	public FeeInOrderView(Context context) {
		super(context);
		initView(context, null);
	}
	
	public FeeInOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public FeeInOrderView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		ColorStateList lightGreyColor = this.getResources().getColorStateList(R.color.x);
		ColorStateList darkColor = this.getResources().getColorStateList(R.color.u);
		float timeTextSize = this.getResources().getDimension(R.dimen.d);
		float messageTextSize = this.getResources().getDimension(R.dimen.a1);
		float titleTextSize = this.getResources().getDimension(R.dimen.e);
		
		left = new RelativeLayout(context);
		// Width 0 with weight 1 on both columns splits the row into equal halves before the inner
		// margins are applied.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1);
		leftParams.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.r);
		left.setLayoutParams(leftParams);
		left.setId(index++);
		
		RelativeLayout right = new RelativeLayout(context);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1);
		rightParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.r);
		right.setLayoutParams(rightParams);
		right.setId(index++);
		
		RelativeLayout infoLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		infoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		infoLayoutParams.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.r);
		infoLayout.setLayoutParams(infoLayoutParams);
		infoLayout.setId(index++);
		
		time = new TextView(context);
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		time.setLayoutParams(timeParams);
		time.setIncludeFontPadding(false);
		time.setMaxLines(2);
		time.setId(index++);
		time.setTextColor(lightGreyColor);
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
		
		person = new TextView(context);
		RelativeLayout.LayoutParams personParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		personParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// The time view gets its id before this rule is built, which is what lets person be placed
		// below it.
		personParams.addRule(RelativeLayout.BELOW, time.getId());
		personParams.topMargin = (int) this.getResources().getDimension(R.dimen.n);
		person.setLayoutParams(personParams);
		person.setIncludeFontPadding(false);
		person.setSingleLine();
		person.setId(index++);
		person.setTextColor(lightGreyColor);
		person.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
		
		RelativeLayout amountLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams amountLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		amountLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		amountLayoutParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.r);
		amountLayout.setLayoutParams(amountLayoutParams);
		
		amountLine1 = new LinearLayout(context);
		RelativeLayout.LayoutParams amountLine1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountLine1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		amountLine1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		amountLine1.setLayoutParams(amountLine1Params);
		amountLine1.setOrientation(LinearLayout.HORIZONTAL);
		amountLine1.setId(index++);
		
		totalContent = new TextView(context);
		LinearLayout.LayoutParams totalContentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		totalContentParams.bottomMargin = 0;
		totalContent.setLayoutParams(totalContentParams);
		totalContent.setIncludeFontPadding(false);
		totalContent.setMaxLines(2);
		// The total and fee text views use fixed ids rather than index; no layout rule here refers
		// to them.
		totalContent.setId(0x1114);
		totalContent.setTextColor(darkColor);
		totalContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		
		totalLable = new TextView(context);
		LinearLayout.LayoutParams totalLableParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		totalContentParams.bottomMargin = 0;
		totalLable.setLayoutParams(totalLableParams);
		totalLable.setIncludeFontPadding(false);
		totalLable.setSingleLine();
		totalLable.setId(0x1112);
		totalLable.setTextColor(lightGreyColor);
		totalLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		amountLine2 = new LinearLayout(context);
		RelativeLayout.LayoutParams amountLine2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountLine2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// amountLine2 and postageMarker both sit directly below amountLine1 in the same spot; the
		// display methods keep only one of them visible at a time.
		amountLine2Params.addRule(RelativeLayout.BELOW, amountLine1.getId());
		amountLine2.setLayoutParams(amountLine2Params);
		amountLine2.setOrientation(LinearLayout.HORIZONTAL);
		amountLine2.setId(index++);
		
		feeContent = new TextView(context);
		LinearLayout.LayoutParams feeContentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		feeContentParams.bottomMargin = 0;
		feeContent.setLayoutParams(feeContentParams);
		feeContent.setIncludeFontPadding(false);
		feeContent.setSingleLine();
		feeContent.setId(0x1115);
		feeContent.setTextColor(darkColor);
		feeContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		
		feeLable = new TextView(context);
		LinearLayout.LayoutParams feeLableParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		feeLableParams.bottomMargin = 0;
		feeLable.setLayoutParams(feeLableParams);
		feeLable.setIncludeFontPadding(false);
		feeLable.setSingleLine();
		feeLable.setId(0x1113);
		feeLable.setTextColor(lightGreyColor);
		feeLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		postageMarker = new TextView(context);
		RelativeLayout.LayoutParams postageMarkerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		postageMarkerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		postageMarkerParams.addRule(RelativeLayout.BELOW, amountLine1.getId());
		postageMarker.setLayoutParams(postageMarkerParams);
		postageMarker.setSingleLine(true);
		postageMarker.setTextColor(lightGreyColor);
		postageMarker.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		// The postage note stays hidden until displayContainPostFee shows it.
		postageMarker.setVisibility(View.GONE);
		
		// Both labels start with the same total text; displayPostFee and displaySummary later
		// overwrite the fee label.
		totalLable.setText("合计:");
		feeLable.setText("合计:");
		
		infoLayout.addView(time);
		infoLayout.addView(person);
		
		// Each label is added before its amount, so in the horizontal line the label reads to the
		// left of the value.
		amountLine1.addView(totalLable);
		amountLine1.addView(totalContent);
		amountLayout.addView(amountLine1);
		
		amountLine2.addView(feeLable);
		amountLine2.addView(feeContent);
		amountLayout.addView(amountLine2);
		amountLayout.addView(postageMarker);
		
		
		left.addView(infoLayout);
		right.addView(amountLayout);
		
		this.addView(left);
		this.addView(right);
	}
	/**
	 *  收货人名称和时间是否显示
	 */
	private void setLeft(){
		if(left != null){
			// The && binds tighter than the ||, so left shows when time is visible and has text,
			// or when person is not GONE. For example, empty time with a VISIBLE person still
			// shows left even if the person text is empty. Only a hidden or empty time together
			// with a GONE person hides the column.
			if(time.getVisibility() != View.GONE && !TextUtils.isEmpty(time.getText())||person.getVisibility() != View.GONE){
				left.setVisibility(View.VISIBLE);
			}else{
				left.setVisibility(View.GONE);
			}
		} 
	}
	
	/**
	 * Shows the total with a postage note in place of the fee line. The shipping amount is
	 * formatted to two decimals and put into the string resource akk. The result is parsed as
	 * HTML, so the resource may carry markup.
	 */
	public void displayContainPostFee(String totloStr,double shipping){
		amountLine2.setVisibility(View.GONE);
		postageMarker.setVisibility(View.VISIBLE);
		totalContent.setText(totloStr);
		Spanned text = Html.fromHtml(ResourceUtil.getFormattedString(R.string.akk, MoneyUtils.formatMoney(shipping, 2, false)));
		postageMarker.setText(text);
		setLeft();
	} 
	
	/**
	 * Shows the total and a freight line. When packType is 2 the fee text comes from the string
	 * resource an0 and postFee is ignored; any other value shows postFee as given.
	 */
	public void displayPostFee(String totloStr,String postFee,int packType){
		amountLine2.setVisibility(View.VISIBLE);
		postageMarker.setVisibility(View.GONE);
		totalContent.setText(totloStr);
		feeLable.setText("运费:");
		if(packType == 2){
			feeContent.setText(R.string.an0);
		}else{
			feeContent.setText(postFee);
		}
		setLeft();
	}
	
	/**
	 * Shows the total and a second line whose label is cleared, so feeStr stands alone under the
	 * total.
	 */
	public void displaySummary(String feeStr,String totloStr){
		amountLine2.setVisibility(View.VISIBLE);
		postageMarker.setVisibility(View.GONE);
		totalContent.setText(totloStr);
		feeLable.setText("");
		feeContent.setText(feeStr);
		setLeft();
	}

	/**
	 * The getters hand out internal views so callers can restyle or hide them. A visibility change
	 * made that way is not reflected in the left column until a display method runs setLeft.
	 */
	public LinearLayout getAmountLine1() {
		return amountLine1;
	}

	public LinearLayout getAmountLine2() {
		return amountLine2;
	}

	public TextView getFeeContentView() {
		return feeContent;
	}

	public TextView getFeeLableView() {
		return feeLable;
	}

	public TextView getPersonView() {
		return person;
	}

	public TextView getTimeView() {
		return time;
	}

	public TextView getTotalContentView() {
		return totalContent;
	}

	public TextView getTotalLableView() {
		return totalLable;
	}
	
	/**
	 * Clears texts only. The visibility of amountLine2, postageMarker and the left column stays as
	 * the last display call left it, and setLeft is not run.
	 */
	public void reset() {
		totalLable.setText("");
		totalContent.setText("");
		feeLable.setText("");
		feeContent.setText("");
		time.setText("");
		person.setText("");
	}

	/**
	 * The plain setters write one view's text and, unlike the display methods, do not re-evaluate
	 * the left column.
	 */
	public void setFeeContent(CharSequence feeContent) {
		this.feeContent.setText(feeContent);
	}

	public void setFeeLable(CharSequence feeLable) {
		this.feeLable.setText(feeLable);
	}

	public void setPerson(CharSequence person) {
		this.person.setText(person);
	}
	
	public void setTime(CharSequence time) {
		this.time.setText(time);
	}

	public void setTotalContent(CharSequence totalContent) {
		this.totalContent.setText(totalContent);
	}

	public void setTotalLable(CharSequence totalLable) {
		this.totalLable.setText(totalLable);
	}
	
	
	
}
