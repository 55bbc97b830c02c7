/*
 * Shows a merchant detail screen. It reads an enterprise id and a type from the launching intent,
 * binds the header views, and requests the enterprise detail from the server. When the response
 * arrives, it fills the header and the contact block, then adds up to two lists: adverts and
 * direct-buy products. The views must be bound before the request starts, because setData writes
 * into the view fields that findview assigns. Each list shows at most three rows through the inner
 * adapter, and a "view all" row opens another screen when more items exist.
 */
package com.fendenix.advert.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.adpater.AdvertDirectAdapter;
import com.fendenix.advert.user.bean.EnterpriseDetailAdvertBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.EnterpriseBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.EnterpriseBusiness;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.CircleImage;

import java.util.List;

import org.json.JSONObject;

/**
 * 企业等商户详情页面(直购商品页面)
 */
public class EnterpriseDirectDetailActivity extends BaseActivity implements View.OnClickListener,AdvertDirectAdapter.onEmptyDataListener {
	
	
	/** 商户ID*/
	public static final String ENTERPRISE_ID = "enterpriseId";
	/** intent key*/
	public static final String ENTERPRISE_ADVERT_ID = "enterpriseAdvertId";
	/**
	 * Assigned once in findview and written only by setData after the server response.
	 */
	private TextView mTvEnterpriseName,mTvPhone,mTvAddress,mTvTotalExchanges,mTVContent;
	private CircleImage mIvEnterpriseLogo;
	private ImageView mIvIsVip;
	private LinearLayout mLlContractWay;
	
	/**
	 * Only mType gets the -1 initializer; mEnterpriseId and mAdvertId start at 0, and -1 in mType
	 * means no "type" extra was supplied.
	 */
	private int mEnterpriseId,mAdvertId,mType = -1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_enterprise_detail);
		Intent intent = getIntent();
		if(intent != null)
		{
			// Falls back to 0 when the launching intent carries no enterprise id, and that 0 is
			// then sent to the server as is.
			mEnterpriseId =intent.getIntExtra(ENTERPRISE_ID, 0);
			mType = intent.getIntExtra("type", -1);
			
		}
		// findview must run first so the view fields are non-null when the network callback calls
		// setData.
		findview();
		initData();
	}

	
	private void findview()
	{
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_opt).setOnClickListener(this);
		((TextView)findViewById(R.id.title_opt)).setText(R.string.consultation);
		((TextView)findViewById(R.id.title)).setText(R.string.enterprise_detail);
		// The consult button is made visible for every type except 2, including the missing case
		// (-1); for type 2 its visibility is left as the layout declares it.
		if(mType != -1)
		{
			if(mType != 2)
			{
				findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
			}
		}else
			findViewById(R.id.title_opt).setVisibility(View.VISIBLE);

		mTvEnterpriseName = (TextView) findViewById(R.id.enterprise_name);
		mIvEnterpriseLogo = (CircleImage) findViewById(R.id.enterprise_logo);
		mIvIsVip = (ImageView) findViewById(R.id.enterprise_img_isVIP);
		mTvTotalExchanges = (TextView) findViewById(R.id.enterprise_exchange_num);
		mTVContent = (TextView) findViewById(R.id.enterprise_detail_content);
		mLlContractWay = (LinearLayout) findViewById(R.id.enterprise_contract_layout);
		mTvPhone = (TextView) findViewById(R.id.enterprise_contract_phone);
		mTvAddress = (TextView) findViewById(R.id.enterprise_contract_address);


	}
	
	/**
	 * Builds one section per non-empty list: i == 0 is adverts and i == 1 is direct-buy products,
	 * appended in that order to the main layout. Each call appends new sections, so calling it
	 * twice would duplicate them.
	 */
	private void addListView(final EnterpriseBean bean)
	{
		LinearLayout homeLayout = (LinearLayout) findViewById(R.id.enterprise_main_layout);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < 2; i++)
		{
			// An empty or null list is skipped entirely, so no title or empty list is added for
			// it.
			if(i == 0 && (bean.Adverts == null || bean.Adverts.size() == 0)){	//广告为NULL
				continue;
			}else if(i == 1 && (bean.DirectBuyProducts == null || bean.DirectBuyProducts.size() == 0)){	//直购为null
				continue;
			}
			View layout = inflater.inflate(R.layout.enterprise_detail_item, null);
			ListView list = (ListView) layout.findViewById(R.id.enterprise_detail_item_list);



			if(i == 0)	//广告直购(0为广告)
			{
				((TextView)layout.findViewById(R.id.enterprise_detail_item_title)).setText(this.getString(R.string.playing_ad));
				ListAdapter<EnterpriseDetailAdvertBean> adapter = new ListAdapter<EnterpriseDetailAdvertBean>(this,bean.Adverts);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent it = new Intent(EnterpriseDirectDetailActivity.this, AdvertUserPushDetailActivity.class);
						// The clicked position indexes the bean list directly, which works because
						// the adapter shows the first three items in list order.
						it.putExtra("AdvertId", bean.Adverts.get(position).Id);
						it.putExtra("type",3);
						startActivity(it);
					}
				});
				TextView txView = (TextView)layout.findViewById(R.id.enterprise_detail_item_more);
				//超过三个才显示查看全部
				if(bean.Adverts.size() <= 3)
				{
					// With three or fewer items every entry already fits under the adapter's
					// three-row cap, so the "view all" row is hidden; for example, 4 adverts show
					// 3 rows plus the link.
					layout.findViewById(R.id.enterprise_detail_item_more_layout).setVisibility(View.GONE);
				}else {
					txView.setText(this.getString(R.string.enterprise_view_all_adverts));
					layout.findViewById(R.id.enterprise_detail_item_more_layout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(EnterpriseDirectDetailActivity.this, EnterpriseDetailViewMoreActivity.class);
							// activityType 101 selects the advert listing, and the direct-goods
							// section below uses 100 for the same screen.
							it.putExtra("activityType", 101);
							it.putExtra("type", 3);
							it.putExtra("enterprise_id",mEnterpriseId);
							startActivity(it);
						}
					});
				}


			}else	//1、直接购买数据
			{
				((TextView)layout.findViewById(R.id.enterprise_detail_item_title)).setText(this.getString(R.string.direction_shopping_products));
				ListAdapter<DirectGoodsBean> adapter = new ListAdapter<DirectGoodsBean>(this,bean.DirectBuyProducts);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent it = new Intent(EnterpriseDirectDetailActivity.this, DirectBuyDetailActivity.class);
						it.putExtra("buyProductId", bean.DirectBuyProducts.get(position).Id);
						it.putExtra("type", 3);
						startActivity(it);
					}
				});
				TextView txView = (TextView)layout.findViewById(R.id.enterprise_detail_item_more);
				//超过三个才显示查看全部
				if(bean.DirectBuyProducts.size() <= 3)
				{
					layout.findViewById(R.id.enterprise_detail_item_more_layout).setVisibility(View.GONE);
				}else {
					txView.setText(this.getString(R.string.enterprise_view_all_direct_goods));
					layout.findViewById(R.id.enterprise_detail_item_more_layout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(EnterpriseDirectDetailActivity.this, EnterpriseDetailViewMoreActivity.class);
							// Same "view all" target as the advert section, but with activityType
							// 100 for direct-buy products.
							it.putExtra("activityType", 100);
							it.putExtra("type", 3);
							it.putExtra("enterprise_id",mEnterpriseId);
							startActivity(it);
						}
					});
				}
			}

			// Sections are inflated without a parent and attached here, so each one sits below the
			// header views already in the layout.
			homeLayout.addView(layout);
		}


	}
	
	/**
	 * Shows a progress dialog that both callbacks close, so the dialog is dismissed whether the
	 * request succeeds or fails.
	 */
	private void initData()
	{
		BaseView.showProgressDialog(this, "");
		EnterpriseBusiness.getDirectEnterprise(this, mEnterpriseId,new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject data)
			{
				BaseView.CloseProgressDialog();
				// The parser may yield null, and setData ignores null, which leaves the screen
				// with its layout defaults and no lists.
				EnterpriseBean bean = EnterpriseBusiness.parseEnterpriseDetailBean(data.toString());
				setData(bean);
			}

			@Override
			public void onFailure(String msg, Throwable e)
			{
				BaseView.CloseProgressDialog();
				// The failure text is turned into a user message by BaseBusiness and shown in a
				// cancelable dialog; no data is bound in this case.
				EnterpriseDirectDetailActivity.this.showCancelableMsg(
						BaseBusiness.getResponseMsg(EnterpriseDirectDetailActivity.this, msg),
						R.string.error_tip_title);
			}
		});


	}
	
	/**
	 * Fills the logo, name, VIP badge, exchange count, description and contact info, then builds
	 * the lists last.
	 */
	public void setData(EnterpriseBean bean)
	{
		if(bean != null)
		{
			BitmapUtil.getInstance().download(bean.PictureUrl, mIvEnterpriseLogo,false);
			mTvEnterpriseName.setText(bean.Name);
			if(bean.IsVip)
			{
				mIvIsVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.enterprise_is_vip));
			}else {
				mIvIsVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.enterprise_not_vip));
			}
			// The count is converted to text and styled over its full length in red at 1.3 times
			// the size, followed by a newline and the grey tips line. Because it uses append, the
			// text is added after whatever the layout already holds.
			SpannableString totalSpan = new SpannableString(new StringBuilder().append(bean.TotalExchanges).toString());
			totalSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), 0, 
					totalSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 
					totalSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTotalExchanges.append(totalSpan);
			mTvTotalExchanges.append("\n");
			SpannableString tipsSpan = new SpannableString(getString(R.string.enterprise_total_exchanges_tips));
			tipsSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_grey_word)), 0, 
					tipsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTotalExchanges.append(tipsSpan);
			mTVContent.setText(bean.Description);
			// The contact block is hidden only when all five of Address, Province, City, District
			// and Tel are empty. Inside the block, the address line depends on Address and the
			// phone row depends on Phone.
			if(TextUtils.isEmpty(bean.Address) && TextUtils.isEmpty(bean.Province) && TextUtils.isEmpty(bean.City) && TextUtils.isEmpty(bean.District) && TextUtils.isEmpty(bean.Tel))
			{
				mLlContractWay.setVisibility(View.GONE);
			}
			else {
				if(!TextUtils.isEmpty(bean.Address))
				{
					// The address is prefixed with the localized contact-address label before
					// display.
					mTvAddress.setText(new StringBuilder().append(getString(R.string.advert_contract_address)).append(bean.Address).toString());
					mTvAddress.setVisibility(View.VISIBLE);
				}
				if(!TextUtils.isEmpty(bean.Phone))
				{
					mTvPhone.setText(bean.Phone);
					// The phone row container is revealed separately from the phone text view it
					// contains.
					findViewById(R.id.advert_contract_info).setVisibility(View.VISIBLE);
				}
				mLlContractWay.setVisibility(View.VISIBLE);
			}
			addListView(bean);
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.title_back:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.title_opt:
				// Builds a source label from two string resources, which the consult screen
				// receives under the "sourecKey" extra.
				String source = new StringBuffer().append(getString(R.string.source_coming)).append(getString(R.string.enterprise_detail)).toString();
				intent.setClass(this,AdvertConsultAvtivity.class);
				// Sends the advert id together with the enterprise id; mAdvertId keeps its initial
				// value in this class.
				intent.putExtra(ENTERPRISE_ADVERT_ID,mAdvertId);
				intent.putExtra(ENTERPRISE_ID,mEnterpriseId);
				intent.putExtra("sourecKey",source);
				startActivity(intent);
				break;
		}

	}

	@Override
	public void onEmpty() {

	}

	/**
	 * One adapter serves both advert and product lists: getView picks the row binding by checking
	 * each element's runtime type.
	 */
	private class ListAdapter<T> extends BaseAdapter{
		private Context mContext;
		private List<T> mBean;

		public ListAdapter(Context context,List<T> bean)
		{
			mContext = context;
			mBean = bean;
		}

		/**
		 * These fields hold only the bean bound by the latest getView call and are overwritten on
		 * each row.
		 */
		private EnterpriseDetailAdvertBean advertBean;
		private DirectGoodsBean goodsBean;

		@Override
		public int getCount() {

			// Caps the rows at three: a list of 5 yields 3 and a list of 2 yields 2. addListView
			// passes only non-empty lists.
			return mBean.size() < 4 ? mBean.size() : 3;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean, so the click listeners read the bean
			// lists themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and convertView is not reused.
			View view = inflater.inflate(R.layout.enterprise_detail_goods_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.enterprise_detail_goods_item_img);

			// Advert rows get an 80x100 dp image and a slogan line, while product rows get an
			// 80x80 dp image and a price line.
			if(mBean.get(position) instanceof EnterpriseDetailAdvertBean)
			{
				advertBean = (EnterpriseDetailAdvertBean) mBean.get(position);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.width =  ScreenUtil.dip2px(mContext, 80);
				layoutParams.height = ScreenUtil.dip2px(mContext, 100);
				imageView.setLayoutParams(layoutParams);
				BitmapUtil.getInstance().download(advertBean.PictureUrl,imageView, 80,100,true);

				TextView textView = (TextView) view.findViewById(R.id.enterprise_detail_goods_item_name);
				textView.setText(advertBean.Name);
				TextView textViewSlogen = (TextView) view.findViewById(R.id.enterprise_detail_goods_item_content);
				textViewSlogen.setText(advertBean.Slogen);
			}else
			{
				goodsBean = (DirectGoodsBean) mBean.get(position);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.width =  ScreenUtil.dip2px(mContext, 80);
				layoutParams.height = ScreenUtil.dip2px(mContext, 80);
				imageView.setLayoutParams(layoutParams);
				BitmapUtil.getInstance().download(goodsBean.PictureUrl,imageView, 80,80,false);
				TextView textView = (TextView) view.findViewById(R.id.enterprise_detail_goods_item_name);
				textView.setText(goodsBean.Name);
				// The price is formatted into a string resource; characters 0 to 3 are colored
				// black and the rest red, so the formatted text must be at least four characters
				// long.
				SpannableString slogenPrice = new SpannableString(mContext.getString(R.string.enterprise_view_direct_goods_price_item, goodsBean.UnitPrice));
				slogenPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black_word)), 0,
						4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				slogenPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), 4,
						slogenPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView textViewSlogen = (TextView) view.findViewById(R.id.enterprise_detail_goods_item_content);
				textViewSlogen.setText(slogenPrice);
			}
			return view;
		}
	}
}
