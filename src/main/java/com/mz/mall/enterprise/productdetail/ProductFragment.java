/*
 * Shows and drives the product part of a product detail page. getContainerView inflates the layout
 * and binds the annotated views. setData then fills in the name, price range, exchange flags, sold
 * count, collect state and merchant badges from a ProductDetailBean, and resets the selection
 * state. Clicks routed through onClick open the spec sheet, the after-sale sheet, the merchant
 * store, the consultation screen or the exchange-point dialog, or send a share or collect request.
 * The selection fields (specName, unitPrice, selectedNum, stock, exchangeWay) are read by
 * refreshSpecInfo and refreshSelectedInfo, and the listener objects built in showSpecPopup are
 * handed this fragment so they can reach the same fields.
 */
package com.mz.mall.enterprise.productdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.mall.enterprise.business.MallConsulationActivity;
import com.mz.mall.mine.exchangeorder.ExchangeAddressDialog;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.BannerAdapter;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.common.MallConstants;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.common.consts.ExchangeWayConsts;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.webview.WebViewController;
import com.mz.platform.dialog.MarginDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页中的商品部分
 */
@SuppressLint("ResourceAsColor")
public class ProductFragment extends BaseFragment{
	
	/** 商品名称*/
	@ViewInject(R.id.proudct_name)
	private TextView mNanme;
	/** 商品价格*/
	@ViewInject(R.id.product_price)
	private TextView mPrice;
	/** 邮寄赠送标志*/
	@ViewInject(R.id.product_mail_change)
	private ImageView mMailChange;
	/** 现场赠送标志*/
	@ViewInject(R.id.product_scene_change)
	private ImageView mSceneChange;
	/** 已经被抢购个数*/
	@ViewInject(R.id.product_has_bean_sold)
	private TextView mSold;
	/** 超级兑换*/
	@ViewInject(R.id.product_featured_sold)
	private TextView mFeature;
	/** 没有选择规格显示项*/
	@ViewInject(R.id.product_not_select)
	private RelativeLayout mNotSelect;
	/** 选择了规格显示项*/
	@ViewInject(R.id.product_has_selected)
	private RelativeLayout mHasSelect;
	/** 已选择项目*/
	@ViewInject(R.id.product_select)
	private TextView mSelectName;
	/** 已选择规格总价*/
	@ViewInject(R.id.product_total_price)
	private TextView mTotalPrice;
	/** 已选择数量*/
	@ViewInject(R.id.product_num)
	private TextView mProductSelectNum;
	/** 选择兑换方式图*/
	@ViewInject(R.id.product_select_exchange_ways)
	private ImageView mSelectWays;
	/** 商家logo*/
	@ViewInject(R.id.product_merchant_logo)
	private RoundedImageView mLogo;
	/** 商家名称*/
	@ViewInject(R.id.product_merchant_name)
	private TextView mLogoName;
	/** 商家vip logo*/
	@ViewInject(R.id.product_merchant_vip)
	private ImageView mVip;
	/** 商家银卡 logo*/
	@ViewInject(R.id.product_merchant_batter)
	private ImageView mYin;
	/** 认证标志*/
	@ViewInject(R.id.product_merchant_tittle)
	private ImageView mLogoTittle;
	/** 商品banner*/
	@ViewInject(R.id.product_banner)
	ScrollerViewPager msScrollerViewPager;
	/** banner小圆点容器视图*/
	@ViewInject(R.id.view_point_layout)
	private LinearLayout mViewPointLayout;
	/** banner小圆点*/
	@ViewInject(R.id.product_banner_point)
	private PointIndicateView mPointIndicateView;
	/** 收藏按钮*/
	@ViewInject(R.id.collect_btn)
	private Button mCollectBtn;
	/** 商品详情bean*/
	ProductDetailBean productDetail;
	
	/** 当前选择的规格名称*/
	String specName;
	/** 当前选择的规格单价*/
	double unitPrice;
	/** 当前选择数量*/
	int selectedNum;
	/** 库存总量*/
	private int totalStock;
	/** 当前规格库存*/
	int stock;
	/** 兑换方式*/
	int exchangeWay = -1;
	/** 收藏标志*/
	boolean isCollected;
	/** 价格区间*/
	private String priceRange;
	/** 商品编码*/
	private long productCode;
	/** 容器视图*/
	private View containerView;
	
	/** 规格弹出窗口的--价格*/
	private TextView specPriceView;
	/** 规格弹出的库存*/
	private TextView specStockView;
	/** 规格弹出的名称*/
	private TextView specNameView;
	
	/**
	 * 按错误码显示提示框，其余错误以toast显示
	 * @param errorCode
	 * @param strMsg
	 */
	final void showAlert(int errorCode, String strMsg){
		
		// Error codes 2021, 2022 and 2023 each get a two-button dialog with the server message.
		// The positive button only dismisses it, and the negative button hands this fragment and
		// the dialog to QuantityTipListener. Any other code falls through to a toast.
		switch(errorCode){
		
		case 2021://超出该商品限购数
			OptionDialog messageBox1 = new OptionDialog(mActivity, strMsg, R.string.tip);
			messageBox1.setPositiveButton(R.string.ok, new DismissButtonListener(messageBox1));
			messageBox1.setNegativeButton(R.string.watchadvertdetailactivity_tip8, new QuantityTipListener(this, messageBox1));
			messageBox1.show();
		      
			break;
		case 2022://您的购买数量，已事件该商品可购最大量
			OptionDialog messageBox2 = new OptionDialog(mActivity, strMsg, R.string.tip);
			messageBox2.setPositiveButton(R.string.ok, new DismissButtonListener(messageBox2));
			messageBox2.setNegativeButton(R.string.watchadvertdetailactivity_tip9, new QuantityTipListener(this, messageBox2));
			messageBox2.show();
		      
			break;
			
		case 2023://您的购买数量，需大于该商品可购最少量
			OptionDialog messageBox3 = new OptionDialog(mActivity, strMsg, R.string.tip);
			messageBox3.setPositiveButton(R.string.ok, new DismissButtonListener(messageBox3));
			messageBox3.setNegativeButton(R.string.watchadvertdetailactivity_tip10, new QuantityTipListener(this, messageBox3));
			messageBox3.show();
		      
			break;
		default:
			// The toast text is the raw message passed through BaseApiHelper.parseErrorMessage,
			// not the message itself.
			ToastUtil.show(mActivity, BaseApiHelper.parseErrorMessage(strMsg));
			break;
		}
		
		
	}
	

	/**
	 * 显示banner轮播图
	 * @param pBean
	 */
	private void showBanner(ProductDetailBean pBean) {
		// With no bean or no pictures the method returns before touching the pager, so whatever
		// adapter it already had stays in place.
		if (pBean==null||pBean.Pictures==null||pBean.Pictures.size()<=0) {
			return;
		}
		// Each picture becomes a BannerBean that carries only its image URL, kept in the same
		// order as Pictures.
		List<BannerBean> list = new ArrayList<BannerBean>();
		for (int i = 0; i < pBean.Pictures.size(); i++) {
			BannerBean b = new BannerBean();
			b.Image = pBean.Pictures.get(i).PicUrl;
			list.add(b);
		}
		BannerAdapter adapter = new BannerAdapter(mActivity, list, 3011);
		msScrollerViewPager.setAdapter(adapter);
		// The indicator is given the same count as the adapter's list, so the dots match the pages
		// one for one.
		mPointIndicateView.setup(msScrollerViewPager, list.size(),
				0, true, new BannerClickListener(this));
		// Auto-play starts only after both the adapter and the indicator are set up.
		msScrollerViewPager.startAutoPlay();

	}
	
	/**
	 * 显示规格弹出窗
	 * @param isBuy 是否立即购买true--是/false--否
	 */
	void showSpecPopup(boolean isBuy){
		// Without product data there is nothing to pick from, so no sheet is built.
		if (productDetail==null) {
			return;
		}
		
		// The sheet height is two thirds of the screen in integer math. For example, 1920 * 2 / 3
		// = 1280 pixels.
		int height = ResourceUtil.getScreenHeight() * 2 / 3;
		View vwProductColorSpe = LayoutInflater.from(mActivity).inflate(R.layout.product_spec_popowindow, null);
		MarginDialog spePopupWindow = new MarginDialog(vwProductColorSpe, 0,height);
		specPriceView = (TextView) vwProductColorSpe.findViewById(R.id.spec_price);
		Button specCloseBn = (Button) vwProductColorSpe.findViewById(R.id.spec_close);
		specStockView = (TextView) vwProductColorSpe.findViewById(R.id.spec_stock);
		specNameView = (TextView) vwProductColorSpe.findViewById(R.id.spec_name);
		final ImageView minus = (ImageView) vwProductColorSpe.findViewById(R.id.spec_minus_btn);
		final ImageView plus = (ImageView) vwProductColorSpe.findViewById(R.id.spec_plus_btn);
		final TextView numVal = (TextView) vwProductColorSpe.findViewById(R.id.spec_num);
		AdapterListView lstOptiones = (AdapterListView) vwProductColorSpe.findViewById(R.id.color_spec_list);
		final CheckBox mailCheckBox = (CheckBox) vwProductColorSpe.findViewById(R.id.mail_exchange_img);
		final CheckBox sceneCheckBox = (CheckBox) vwProductColorSpe.findViewById(R.id.scene_exchange_img);
		
		// stock is 0 right after setData, so on a first open both quantity buttons start disabled.
		if (stock<1) {
			plus.setEnabled(false);
			minus.setEnabled(false);
		}
		
		// The preselected way comes from the flags. If PostFlag > 0, delivery is checked, and both
		// boxes stay switchable only when LocaleFlag > 0 too. Otherwise both are locked and the
		// scene box is greyed. If PostFlag is 0 or less, the mail box is greyed and unchecked,
		// LocaleFlag > 0 preselects point exchange, and both boxes are locked.
		if (productDetail.PostFlag>0) {
			mailCheckBox.setChecked(true);
			sceneCheckBox.setChecked(false);
			exchangeWay = ExchangeWayConsts.DELIVERY;
			if (productDetail.LocaleFlag>0) {
				mailCheckBox.setClickable(true);
				sceneCheckBox.setClickable(true);
			}else {
				mailCheckBox.setClickable(false);
				sceneCheckBox.setClickable(false);
				sceneCheckBox.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
			}
		}else {
			mailCheckBox.setTextColor(ResourceUtil.getColor(R.color.layout_grey3));
			mailCheckBox.setChecked(false);
			if (productDetail.LocaleFlag>0) {
				// Each open overwrites exchangeWay here or in the delivery branch. When neither
				// flag is set, it keeps whatever value it already had.
				exchangeWay = ExchangeWayConsts.POINT;
				sceneCheckBox.setChecked(true);
			}else {
				sceneCheckBox.setChecked(false);
			}
			mailCheckBox.setClickable(false);
			sceneCheckBox.setClickable(false);
		}
		// setData leaves selectedNum at 1, so a fresh sheet shows 1.
		numVal.setText(""+selectedNum);
		
		Button exchangeBtn = (Button) vwProductColorSpe.findViewById(R.id.buy_right_now);
		// isBuy changes only the button text. Both cases use the same SpecConfirmClickListener.
		if (isBuy) {
			exchangeBtn.setText(R.string.sure);
		}else {
			exchangeBtn.setText(R.string.MerchantVipMainActivity_tip5);
		}
		
		// The close button reuses SoldCloseClickListener, the same listener type the after-sale
		// sheet uses to close itself.
		specCloseBn.setOnClickListener(new SoldCloseClickListener(this, spePopupWindow));
		exchangeBtn.setOnClickListener(new SpecConfirmClickListener(this, spePopupWindow));

		// The minus and plus listeners get the two buttons in opposite order, each with its own
		// button first, plus the count view.
		minus.setOnClickListener(new SpecMinusClickListener(this,minus, plus, numVal));

		plus.setOnClickListener(new SpecPlusClickListener(this, plus,minus, numVal));
		
		// Each checkbox listener is given the other checkbox along with this fragment.
		mailCheckBox.setOnCheckedChangeListener(new MailExchangeCheckedListener(this, sceneCheckBox));
		sceneCheckBox.setOnCheckedChangeListener(new SceneExchangeCheckedListener(this, mailCheckBox));
		
		// With no specs, the quantity buttons are disabled and refreshSpecInfo is not called, so
		// the price, name and stock views keep their layout text.
		if (productDetail==null||productDetail.Specs==null||productDetail.Specs.size()<=0) {
			minus.setEnabled(false);
			plus.setEnabled(false);
		}else {
			// This must follow the findViewById calls above, because refreshSpecInfo writes to the
			// specPriceView, specNameView and specStockView fields assigned there.
			refreshSpecInfo();
			SpecAdapter colorOptionsAdapter = new SpecAdapter(mActivity, productDetail.Specs);
			lstOptiones.setAdapter(colorOptionsAdapter);
		    colorOptionsAdapter.setOnSpecSelectListener(new SpecSelectListener(this, plus, numVal, minus));
		}
	    spePopupWindow.setOnDismissListener(new SpecPopupDismissListener(this));
	    spePopupWindow.show();
		
	}
	
	/**
	 * 显示商家售后
	 */
	private void showSoldPopup(){
		
		// This sheet uses the same two-thirds screen height as the spec sheet.
		int height = ResourceUtil.getScreenHeight() * 2 / 3;
		View vwProductColorSpe = LayoutInflater.from(mActivity).inflate(R.layout.product_sold_popowindow, null);
		// the sheet is the height asked of MarginDialog (which wraps its content), so its page gets the room
		vwProductColorSpe.setMinimumHeight(height);
		MarginDialog soldPopupWindow = new MarginDialog(vwProductColorSpe, 0,height);
		Button soldCloseBn = (Button) vwProductColorSpe.findViewById(R.id.sold_close);
		TextView content = (TextView) vwProductColorSpe.findViewById(R.id.businessman_after_sales_service_conten);
		ProgressBar progressBar = (ProgressBar) vwProductColorSpe.findViewById(R.id.web_progress);
		WebView webView = (WebView) vwProductColorSpe.findViewById(R.id.bater_mall_intro_web);
		TextView tittle = (TextView) vwProductColorSpe.findViewById(R.id.web_tittle);
		
		// The cast requires the host activity to be ProductDetailActivity, or it throws
		// ClassCastException.
		ProductDetailActivity activity = (ProductDetailActivity) mActivity;
		WebViewController contro = new WebViewController(activity, webView, tittle, progressBar);
		soldCloseBn.setOnClickListener(new SoldCloseClickListener(this, soldPopupWindow));
		// An empty Protocol clears the text. With no product data, the view keeps its layout text.
		if (productDetail!=null) {
			if (TextUtils.isEmpty(productDetail.Protocol)) {
				content.setText("");
			}else {
				content.setText(productDetail.Protocol);
			}
		}
		// The web page loads the fixed after-sale address whatever the product is.
		contro.loadUrl(WebKeys.AFTER_SALE_SERVICE);
	    soldPopupWindow.show();
		
	}
	
	/**
	 * 规格弹出窗刷新
	 */
	final void refreshSpecInfo(){
		
		// This needs the sheet views set by showSpecPopup. With no spec chosen, it shows the price
		// range, a choose prompt and the total stock, and it resets selectedNum to 1.
		if (TextUtils.isEmpty(specName)) {
			specPriceView.setText(priceRange);
			specNameView.setText(getResources().getString(R.string.product_detail_choose_spec));
			specStockView.setText(Html.fromHtml(getString(R.string.spec_stock_num, totalStock)));
			selectedNum = 1;
		}else {
			// The price is unit price times quantity, formatted to 2 places. For example, 12.5 × 3
			// = 37.5.
			specPriceView.setText(NumberUtil.format(unitPrice*selectedNum, 2));
			// The spec name gets a suffix for delivery or point exchange, and no suffix for any
			// other exchangeWay value.
			if (exchangeWay==ExchangeWayConsts.DELIVERY) {
				specNameView.setText(specName+getResources().getString(R.string.mail_exchange));
			}else if(exchangeWay==ExchangeWayConsts.POINT) {
				specNameView.setText(specName+getResources().getString(R.string.scene_exchange));
			}else {
				specNameView.setText(specName);
			}
			// The shown stock is what would be left after this selection. For example, stock 10
			// with 3 selected shows 7.
			specStockView.setText(Html.fromHtml(getString(R.string.spec_stock_num, stock-selectedNum)));
		}
		
	}
	
	/**
	 * 商品详情页刷新已选规格信息
	 */
	final void refreshSelectedInfo(){
		
		// An empty specName shows the not-selected row. Otherwise the selected row shows the name,
		// the total price, the quantity and an exchange-way badge.
		if (TextUtils.isEmpty(specName)) {
			mHasSelect.setVisibility(View.GONE);
			mNotSelect.setVisibility(View.VISIBLE);
		}else {
			mHasSelect.setVisibility(View.VISIBLE);
			mNotSelect.setVisibility(View.GONE);
			mSelectName.setText(specName);
			// The total uses the same unit price times quantity as the spec sheet, so the two
			// views agree.
			mTotalPrice.setText(NumberUtil.format(unitPrice*selectedNum, 2));
			mProductSelectNum.setText(Html.fromHtml(getString(R.string.selected_num,selectedNum)));
			if (exchangeWay==ExchangeWayConsts.DELIVERY) {
				mSelectWays.setVisibility(View.VISIBLE);
				mSelectWays.setImageDrawable(getResources().getDrawable(R.drawable.post_exchange_flag));
			}else if(exchangeWay==ExchangeWayConsts.POINT) {
				mSelectWays.setVisibility(View.VISIBLE);
				mSelectWays.setImageDrawable(getResources().getDrawable(R.drawable.site_exchange_flag));
			}else {
				// With no exchange way chosen (-1 or any unknown value), the badge is hidden.
				mSelectWays.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 刷新收藏按钮
	 */
	final void refreshCollectButton(){
		
		// Only the top compound drawable changes. It shows the filled icon when collected and the
		// outline icon when not.
		if(isCollected){
		      Drawable defaultDrawable = mActivity.getResources().getDrawable(
		          R.drawable.product_collect_icon);
		      mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(null, defaultDrawable, null, null);
		}else{
		      Drawable defaultDrawable = mActivity.getResources().getDrawable(
		          R.drawable.product_not_collect_icon);
		      mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(null, defaultDrawable, null, null);
		    }
		
	}
	
	/**
	 * 发送收藏请求
	 */
	private void requestCollect(){
		
		 // The request sends !isCollected as the wanted new state. isCollected itself is not
		 // changed here, so the page only updates through the response handler.
		 addRequestCode(ItemQueryApi.queryItem(mActivity, productCode,
			     8, null, !isCollected, new CollectResponseHandler(this, this)));
		
	}
	

	@Override
	public View getContainerView() {
		containerView = LayoutInflater.from(mActivity).inflate(R.layout.activity_product, null);
		ViewUtils.inject(this, containerView);
		return containerView;
	}

	/**
	 * Nothing is loaded here. The content arrives later through setData.
	 */
	@Override
	public void initData() {
		// no implement
	}


	@OnClick({R.id.product_has_selected, R.id.product_not_select, R.id.product_has_sold, R.id.exchange_btn,
		R.id.collect_btn, R.id.product_user_consult, R.id.consult_btn, R.id.product_merchant_store, R.id.store_btn,
		R.id.view_exchange_point_info, R.id.product_share})
	public void onClick(View v){
		
		// The switch only records what to do. An intent is started at the end only if the store
		// case or the consult block built one.
		Intent intent = null;
		/** 咨询类型*/
		int consultType = -1;
		boolean isFromStore = false;
		
		switch (v.getId()) {
		
		case R.id.product_has_selected://重复选择规格
		case R.id.product_not_select://选择规格
			showSpecPopup(false);
			break;
			
		case R.id.product_has_sold://售后弹出
			showSoldPopup();
			break;
			
		case R.id.exchange_btn://立即兑换
			showSpecPopup(true);
			break;
			
		case R.id.collect_btn://收藏
			requestCollect();
			break;
			
		case R.id.product_user_consult://用户咨询
			consultType = MallConstants.CONSULT_USER;
			break;
			
		case R.id.consult_btn://商品咨询
			consultType = MallConstants.CONSULT_PRODUCT;
			break;
			
		case R.id.product_merchant_store://去商家店铺
		case R.id.store_btn:
			// Without merchant data, the store buttons do nothing.
			if (productDetail==null||productDetail.Org==null) {
				break;
			}
			intent = new Intent(mActivity, BusinessDetailActivity.class);
			intent.putExtra("enterprise_id", productDetail.Org.OrgCode);
			intent.putExtra("comefrom", 4);
			// isFromStore stays true only for the store buttons, whose case leaves consultType at
			// -1.
			isFromStore = true;
			break;
			
		case R.id.view_exchange_point_info://现场兑换点信息
			new ExchangeAddressDialog(mActivity,(ArrayList) productDetail.ExchAddrs).show();
			break;
			
		case R.id.product_share:
			if (productDetail!=null) {
				ShareRequestParamsBean shareInfo = new ShareRequestParamsBean();
				shareInfo.product_id = productDetail.ProductCode;
				BaseApiHelper.submitShareRequest(mActivity,BaseApiHelper.SHARE_TYPE, 1002, shareInfo);
			}
			break;
			
			default:
				break;
		}
		
		// This block runs only after a consult button set consultType to a value above zero, and
		// only when merchant data exists.
		if (consultType>0&&productDetail!=null&&productDetail.Org!=null) {
			
			if (!isFromStore) {
				intent = new Intent(mActivity, MallConsulationActivity.class);
			}
			
			intent.putExtra("consult_type",consultType);//咨询类型
			intent.putExtra("org_code_name",productDetail.Org.OrgName);//组织名称
			intent.putExtra("official_number",productDetail.Org.OrgTel);//官方电话
			
			// A user consult sends the merchant's OrgCode under org_product_code, and a product
			// consult sends the product's ProductCode under the same key.
			if (consultType==MallConstants.CONSULT_USER||isFromStore) {
				intent.putExtra("org_product_code",productDetail.Org.OrgCode);
			}else if (consultType==MallConstants.CONSULT_PRODUCT) {
				intent.putExtra("org_product_code",productDetail.ProductCode);
			}
			
		}
		
		if (intent!=null) {
			startActivity(intent);
		}
		
	}

	/** 初始化数据 */
	public void setData(ProductDetailBean pBean){
		// A null bean, or a call before getContainerView has built the views, is ignored.
		if (pBean==null||containerView==null) {
			return;
		}
		// The selection state is reset so that a new product starts with no spec, no exchange way
		// and no price range.
		specName = "";
		unitPrice = 0;
	    selectedNum = 0;
	    totalStock = 0;
		stock = 0;
		exchangeWay = -1;
		priceRange = "";
		
		productDetail = pBean;
		
		showBanner(pBean);
		
		// specName was just cleared, so this shows the not-selected row.
		refreshSelectedInfo();
		
		if (!TextUtils.isEmpty(pBean.ProductName)) {
			mNanme.setText(pBean.ProductName);
		}
		
		// Different min and max prices give two formatted values joined by "~". Equal prices give
		// just one.
		if (pBean.MinPrice != pBean.MaxPrice) {
			priceRange = NumberUtil.format(pBean.MinPrice, 2) + "~" + NumberUtil.format(pBean.MaxPrice, 2);
		} else {
			priceRange = "" + NumberUtil.format(pBean.MaxPrice, 2);
		}
		mPrice.setText(priceRange);
		// This check requires LocaleFlag to equal 1 exactly, unlike the > 0 checks in the spec
		// sheet.
		if (pBean.LocaleFlag == 1) {
			mSceneChange.setVisibility(View.VISIBLE);
			mViewPointLayout.setVisibility(View.VISIBLE);
		}else {
			mSceneChange.setVisibility(View.GONE);
			mViewPointLayout.setVisibility(View.GONE);
		}
		
		// After this step, the exchange-point row stays visible only when LocaleFlag is 1 and at
		// least one exchange address exists.
		if (this.productDetail.ExchAddrs!=null&&this.productDetail.ExchAddrs.size()>=1) {
			mSceneChange.setVisibility(View.VISIBLE);
		} else {
			mViewPointLayout.setVisibility(View.GONE);
		}
		
		if (pBean.PostFlag == 1) {
			mMailChange.setVisibility(View.VISIBLE);
		}else {
			mMailChange.setVisibility(View.GONE);
		}
		
		//规格选择模块
		int soldOutNum = 0;
		// totalStock is the sum of OnhandQty over all specs, and the sold count is the sum of
		// TransQty. For example, specs with stock 4 and 6 give 10. Every IsChecked flag is cleared
		// so that no spec starts selected.
		if (pBean.Specs!=null&&pBean.Specs.size()>0) {
			selectedNum = 1;
			for (int i = 0; i < pBean.Specs.size(); i++) {
				totalStock = totalStock + pBean.Specs.get(i).OnhandQty;
				pBean.Specs.get(i).IsChecked = false;
				soldOutNum = soldOutNum + pBean.Specs.get(i).TransQty;
			}
		} else {
			selectedNum = 1;
		}
		
		// With no specs, the sold count shows 0.
		mSold.setText(Html.fromHtml(getString(R.string.sold_out,soldOutNum)));
		
		
		
		
		if (!TextUtils.isEmpty(pBean.Feature)) {
			mFeature.setText(pBean.Feature);
		}
		
		// The collect state comes from the bean, and the button icon is redrawn to match it at
		// once.
		isCollected = pBean.IsCollect;
		refreshCollectButton();
		
		// requestCollect uses productCode, so it must be set before the collect button is used.
		productCode = pBean.ProductCode;
		
		//商家信息模块
		if (this.productDetail.Org!=null) {
			ImageLoader.getInstance(mActivity).displayImage(
					this.productDetail.Org.Logo,
					mLogo,
					BitmapUtils.createOptionsForType(3008));
			if (!TextUtils.isEmpty(this.productDetail.Org.OrgName)) {
				mLogoName.setText(this.productDetail.Org.OrgName);
			}
			// The VIP and silver icons are only set when the flag is true. Nothing here clears
			// them when the flag is false.
			if (this.productDetail.Org.IsVip) {//vip标记
				mVip.setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.watch_vip_h));
			}
			if (this.productDetail.Org.IsSilver) {//银卡标记
				mYin.setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.watch_yin_h));
			}
			// An OrgTitle other than 1, 2 or 3 leaves the title icon unchanged.
			if (this.productDetail.Org.OrgTitle == 3) {//标题，1、盟主 2、董事 3、vip
				mLogoTittle.setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.mall_vip));
			} else if (this.productDetail.Org.OrgTitle == 2) {
				mLogoTittle
						.setImageDrawable(ResourceUtil
								.getDrawable(R.drawable.mall_director));
			} else if (this.productDetail.Org.OrgTitle == 1) {
				mLogoTittle.setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.mall_leader));
			}
		}
		
		
		
	}

}
