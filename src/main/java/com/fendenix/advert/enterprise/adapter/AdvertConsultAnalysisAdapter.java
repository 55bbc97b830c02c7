/*
 * Shows a paged list of consultation messages. Each row shows the sender, their email and the
 * message text. The sender line is built from coloured spans: the name in black, and the phone in
 * blue inside black parentheses when a phone exists. Tapping a row opens
 * AdvertConsultAnalysisDetailActivity for a result, passing the item's Id as "infoId". Pages come
 * from AdvertConsultBusiness parsing in onSuccess and are appended through the base adapter.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertConsultAnalysisDetailActivity;
import com.fendenix.advert.enterprise.bean.AdvertConsultBean;
import com.fendenix.advert.enterprise.business.AdvertConsultBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class AdvertConsultAnalysisAdapter extends AbsBaseAdapter<AdvertConsultBean, AdvertConsultAnalysisAdapter.Holder> {

	public AdvertConsultAnalysisAdapter(Context context, PullToRefreshListView pullToRefreshListView,
			String url, RequestParams params) {
		super(context, pullToRefreshListView, url, params);
		// Assigns the inflater field inherited from the base adapter, which createItem uses.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent intent = new Intent(mContext, AdvertConsultAnalysisDetailActivity.class);
		// The item is read from the base adapter's mBeanList at the tapped position.
		intent.putExtra("infoId", mBeanList.get(position).Id);
		((Activity)mContext).startActivityForResult(intent, 24);
	}

	@Override
	protected void setViewContent(Holder holder, AdvertConsultBean bean, int position) {
		// The text is cleared first because the line is assembled with append, and a recycled row
		// would otherwise keep its previous text.
		holder.txtName.setText("");
		SpannableString nickName = null;
		SpannableString phone = null;
		SpannableString right = null;
		// With no phone, only the name is shown and the closing part is an empty string, so no
		// parentheses appear.
		if(TextUtils.isEmpty(bean.Phone)){
			nickName = new SpannableString(bean.TrueName);
			nickName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_black_word)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			right = new SpannableString("");
		}else{
			// For a name A and a phone 123, the pieces are "A(", "123" and ")", which are appended
			// to show A(123) with the digits in blue.
			nickName = new SpannableString(bean.TrueName+"(");
			nickName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_black_word)), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			phone = new SpannableString(bean.Phone);
			phone.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_blue_word)), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			right = new SpannableString(")");
		}
		// Spanning the whole length works in both branches; for the empty string, the range is 0
		// to 0.
		right.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_black_word)), 0, right.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.txtName.append(nickName);
		// phone stays null in the no-phone branch, and TextUtils.isEmpty treats null as empty, so
		// that append is skipped.
		if(!TextUtils.isEmpty(phone))
			holder.txtName.append(phone);
		holder.txtName.append(right);
		holder.txtEmail.setText(bean.Email);
		holder.txtConsult.setText(bean.Message);

	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_advert_consult_analysis_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.txtName = (TextView) view.findViewById(R.id.txtTitle_consult);
		holder.txtEmail = (TextView) view.findViewById(R.id.txtEmail_consult);
		holder.txtConsult = (TextView) view.findViewById(R.id.txtConsult_consult);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<AdvertConsultBean> pages = AdvertConsultBusiness.parseScreenAdvertAnalysisList(json);
		// A null parse result adds nothing to the list.
		if(pages != null){
			addListData(pages.PagedList, pages.PageIndex == pages.TotalPages - 1);
		}

	}
	class Holder{
		TextView txtName;
		TextView txtEmail;
		TextView txtConsult;
	}

}
