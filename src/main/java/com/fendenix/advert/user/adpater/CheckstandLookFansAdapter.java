/*
 * Shows a paged list of fans, each row with an avatar, name, company, phone, counts of verified
 * and unverified fans, and a verification label. JSON replies reach onSuccess, which parses a
 * PagesBean with Gson and appends its Value list. Rows are built by createItem and initHolder and
 * filled in setViewContent. Tapping a row does nothing.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.FansBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

import java.lang.reflect.Type;

public class CheckstandLookFansAdapter extends AbsBaseAdapter<FansBean, CheckstandLookFansAdapter.Holder> {

	private Context mContext;
	public CheckstandLookFansAdapter(Context context,
			PullToRefreshListView listView, String serviceApiUrl,
			RequestParams param) {
		super(context, listView, serviceApiUrl, param);
		// The plain context is used for inflation and resources, and it is cast to BaseActivity
		// when showing an error, so it has to be one.
		mContext=context;
	}

	@Override
	protected void onDataItemClick(View view, int position) {
	}
	

	@Override
	protected void setViewContent(Holder holder, FansBean bean, int position) {
		// The avatar is loaded at 80 by 80, with image_circle_user_default passed as the last
		// argument.
		BitmapUtil.getInstance().download(bean.PictureUrl, holder.img, 80, 80,R.drawable.image_circle_user_default);
		holder.name.setText(bean.Name);
		// Each line is a resource-string label followed by the raw value, so a null CompanyName or
		// PhoneNumber appears as the text "null".
		holder.company.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_company_title)
						+ bean.CompanyName);
		holder.phone.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_phone_title)
						+ bean.PhoneNumber);
		holder.hasAuthen.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_authen_has_title)
						+ bean.VerifiedFans);
		holder.noAuthen.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_authen_no_title)+bean.UnverifiedFans);
		// IsVerified picks which of the two label strings goes into the isAuthen view.
		if (bean.IsVerified) {
			holder.isAuthen.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_authen_title));
		}else{
			holder.isAuthen.setText(mContext.getResources().getString(R.string.checkstandlookfansactivity_authened_title));
		}
	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.checkstand_lookfans_adapter_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder=new Holder();
		holder.img=(CircleImage) view.findViewById(R.id.img_mark_using_adress_cili);
		holder.name=(TextView) view.findViewById(R.id.fans_name_tv);
		holder.company=(TextView) view.findViewById(R.id.fans_company_tv);
		holder.phone=(TextView) view.findViewById(R.id.fans_phone_tv);
		holder.hasAuthen=(TextView) view.findViewById(R.id.authen_has_num_tv);
		holder.noAuthen=(TextView) view.findViewById(R.id.authen_no_num_tv);
		holder.isAuthen=(TextView) view.findViewById(R.id.authen_type_tv);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		try{
			Gson gson=new Gson();
			// TypeToken keeps the generic PagesBean<FansBean> type for Gson.
			Type type = new TypeToken<PagesBean<FansBean>>(){}.getType();
			PagesBean<FansBean> resultBean=gson.fromJson(json, type);
			// Rows are read from Value, not PagedList. A reply with no Value appends nothing and
			// passes true. Otherwise the flag is true when PageIndex is TotalPages - 1, for
			// example PageIndex 4 of 5 pages.
			if(resultBean != null && resultBean.Value!=null){
				addListData(resultBean.Value, (resultBean.TotalPages-1) == resultBean.PageIndex);
			}else{
				addListData(null, true);
			}
		}catch(Exception e){
			// Any parsing exception is logged, a retry message is shown through the host
			// BaseActivity, and addListData is called with no rows and true.
			LogUtils.e("CheckstandLookFansAdapter", "data error from server,Gson cannot analysis them："+e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null, true);
		}
	}

	class Holder{
		CircleImage img;
		TextView name;
		TextView company;
		TextView phone;
		TextView hasAuthen;
		TextView noAuthen;
		TextView isAuthen;
	}
	
}
