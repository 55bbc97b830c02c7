/*
 * Static helpers for the advert creation screens. The request methods fill RequestParams and pass
 * them to the shared RequestManager. They return whatever its getJson returns, and the JSON reply
 * arrives through the ApiCallback. The parse methods use Gson and this package's TypeToken
 * subclasses to turn reply text into the Data of a BaseResponseBean. Any parse error is printed
 * and swallowed, so the caller gets null. The to* methods reshape parsed beans: dictionary entries
 * become minute or time ranges, and a ThrowBean becomes an AdvertModuleDetailBean, with gaps
 * filled from AppConfig.currentLogin.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;
import com.fendenix.advert.publish.advertmgr.ProductConfigBean;
import com.fendenix.advert.publish.advertmgr.SnapBean;
import com.fendenix.advert.publish.advertmgr.ThrowBean;
import com.fendenix.advert.publish.advertmgr.ThrowResponseBean;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleBean.ModulePicture;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleDetailBean;
import com.fendenix.advert.watch.adverttemplate.OrgInfoBean;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;
import com.fendenix.advert.watch.adverttemplate.ProductInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertCreateHelper {

	public static String requestThrowList(Context mActivity, int throwType, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Type", throwType);
		return RequestManager.getInstance(mActivity).getJson(ApiUrls.THROW_LIST, params, callback);
	}
	
	public static String requestKeywordSearch(Context mActivity, int throwType, String keyword, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Type", throwType);
		// Always asks for the first page of 20 results, so this call never fetches matches past
		// the twentieth.
		params.put("PageIndex", 1);
		params.put("PageSize", 20);
		params.put("KeyWord", keyword);
		return RequestManager.getInstance(mActivity).getJson(ApiUrls.THROW_KEYWORD_SEARCH, params, callback);
	}
	
	/**
	 * 获取投放数据，根据不同的投放类型，获取的接口不一样，但意义一样
	 */
	public static String requestThrowDetail(Context mActivity, long adCode, long cellCode, long versionId, int throwType, ApiCallback<JSONObject> callback) {
		// uri stays null for any throwType other than 0, 1, 2 or 100, and is handed to getJson as
		// it is.
		String uri = null;
		//根据不同的投放类型调用不同的接口
		switch (throwType) {
		// Type 0 uses the forward endpoint, 1 and 2 share the normal one, and 100 uses the quality
		// one. All of them get the same three parameters.
		case 0:
			uri = ApiUrls.FORWARD_THROW_DETAIL;
			break;
		case 1:
		case 2:
			uri = ApiUrls.NORMAL_THROW_DETAIL;
			break;
		case 100:
			uri = ApiUrls.QUALITY_THROW_DETAIL;
			break;
		default:
			break;
		}
		RequestParams params = new RequestParams();
		params.put("AdvertCode", adCode);
		params.put("ThrowCode", cellCode);
		params.put("VersionId", versionId);
		return RequestManager.getInstance(mActivity).getJson(uri, params, callback);
	}
	
	public static SnapBean parseSnap(String jsonText) {
		BaseResponseBean<SnapBean> response = null;
		// A Gson failure is printed and leaves response null, so the method returns null. A reply
		// without Data also yields null.
		try {
			response = new Gson().fromJson(jsonText, new SnapResponseType().getType());
		}catch(Exception e) {
			e.printStackTrace();
		}
		return response != null ? response.Data : null;
	}
	
	/**
	 * Returns null for a null throwBean. ModuleList is assigned by reference, so the picture
	 * reordering below also changes the lists inside throwBean.
	 */
	public static AdvertModuleDetailBean toModuleDetail(ThrowBean throwBean) {
		AdvertModuleDetailBean mdBean = null;
		if(throwBean != null) {
			mdBean = new AdvertModuleDetailBean();
			mdBean.ThrowCode = throwBean.ThrowCode;
			mdBean.AdvertCode = throwBean.AdvertCode;
			mdBean.ThrowType = throwBean.ThrowType;
			mdBean.AdvertName = throwBean.AdvertName;
			mdBean.CoverPictureUrl = throwBean.CoverPictureUrl;
			mdBean.ModuleList = throwBean.ModuleList;
			if(mdBean.ModuleList != null && !mdBean.ModuleList.isEmpty()) {
				for(int i = 0; i < mdBean.ModuleList.size(); i ++) {
					AdvertModuleBean module = mdBean.ModuleList.get(i);
					// Only the first module of type 1 is handled. The break after the picture loop
					// ends the module scan even when that module has no pictures.
					if(module != null && module.ModuleType == 1) {
						ArrayList<ModulePicture> pictures = module.PictureList;
						if(pictures != null && !pictures.isEmpty()) { //1:图片模版
							
							for(int j = 0; j < pictures.size(); j ++) {
								ModulePicture mp = pictures.get(j);
								// Moves the first picture whose URL equals the cover to the front,
								// e.g. [A, B, C] with cover C becomes [C, A, B]. With no match the
								// order is unchanged.
								if(mp != null && TextUtils.equals(mp.PictureUrl, mdBean.CoverPictureUrl)) {
									pictures.remove(j); //将封面图片移动到第一个位置
									pictures.add(0, mp);
									break;
								}
							}
						}
						break;
					}
				}
			}
			mdBean.OrgInfo = throwBean.OrgInfo;
			// A throw without organisation data gets one built from the logged-in user's
			// enterprise fields. With no login, OrgInfo stays null.
			if(mdBean.OrgInfo == null && AppConfig.currentLogin != null) {
				OrgInfoBean orgInfo = new OrgInfoBean();
				orgInfo.OrgCode = AppConfig.currentLogin.EnterpriseId;
				orgInfo.OrgName = AppConfig.currentLogin.EnterpriseName;
				orgInfo.OrgLogo = AppConfig.currentLogin.EnterpriseLogoUrl;
				orgInfo.OrgLevel = AppConfig.currentLogin.OrgVipLevel;
				orgInfo.Tel = AppConfig.currentLogin.UserName;
				orgInfo.IsCb = AppConfig.currentLogin.IsCb;
				mdBean.OrgInfo = orgInfo;
			}
			// Types other than 1, 2 and 100 skip this and fall through to throwBean.ProductInfo.
			switch (mdBean.ThrowType) { //根据ThrowType值获取不同的Product
			case 1: //普通投放
				if(throwBean.NormalThrowInfo != null) {
					mdBean.ProductInfo = toProductInfo(throwBean.NormalThrowInfo.ProductList);
				}
				break;
			case 2: //直接投放
				if(throwBean.DirectThrowInfo != null) {
					mdBean.ProductInfo = toProductInfo(throwBean.DirectThrowInfo.ProductList);
				}
				break;
			case 100:
				if(throwBean.ThrowInfo != null) {
					mdBean.ProductInfo = toProductInfo(throwBean.ThrowInfo.ProductList);
				}
				break;
			default:
				break;
			}
			// Also catches a missing or empty product list in the type-specific info, because
			// toProductInfo returns null for those.
			if(mdBean.ProductInfo == null) {
				mdBean.ProductInfo = throwBean.ProductInfo;
			}
		}
			return mdBean;
	}

	/**
	 * Returns null for a null or empty list. Otherwise ShowCount is the list size, e.g. three
	 * products give ShowCount 3, and the same list object is stored.
	 */
	private static ProductInfoBean toProductInfo(ArrayList<PrdouctListBean> products) {
		ProductInfoBean pf = null;
		if(products != null && !products.isEmpty()) {
			pf = new ProductInfoBean();
			pf.ShowCount = products.size();
			pf.ProductList = products;
		}
		return pf;
	}
	
	public static String requestTemplateDetail(Context mActivity, long code, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("TpCode", code);
		return RequestManager.getInstance(mActivity).getJson(ApiUrls.TEMPLATE_DETAIL, params, callback);
	}
	
	public static String requestSettings(Context mActivity, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(mActivity).getJson(ApiUrls.THROW_SETTINGS, callback);
	}

	/**
	 * 将字典数据转换为分钟范围
	 */
	public static List<MinuteRangeBean> toMinuteRanges(List<DictionaryBean> ranges) {
		// Returns null, not an empty list, when ranges is null, empty or holds only null entries.
		// Value must be an integer string, e.g. "30" gives Minute 30; otherwise Integer.parseInt
		// throws, and nothing here catches it.
		List<MinuteRangeBean> list = null;
		if(ranges != null && !ranges.isEmpty()) {
			for(int i = 0; i < ranges.size(); i ++) {
				DictionaryBean db = ranges.get(i);
				if(db != null) {
					MinuteRangeBean mrb = new MinuteRangeBean();
					mrb.MinuteRanage = db.ItemCode;
					mrb.MinuteDesc = db.Text;
					mrb.Minute = Integer.parseInt(db.Value);
					if(list == null) {
						list = new ArrayList<MinuteRangeBean>();
					}
					list.add(mrb);
				}
			}
		}
		return list;
	}
	
	public static ThrowResponseBean parseThrowResponse(String jsonText) {
		BaseResponseBean<ThrowResponseBean> response = null;
		try {
			response = new Gson().fromJson(jsonText, new ThrowResponseType().getType());
		}catch(Exception e) {
			e.printStackTrace();
		}
		return response != null ? response.Data : null;
	}

	public static List<TimeRangeBean> toTimeRanges(List<DictionaryBean> ranges) {
		List<TimeRangeBean> timeRnages = null;
		if(ranges != null && !ranges.isEmpty()) {
			for(int i = 0; i < ranges.size(); i ++) {
				DictionaryBean db = ranges.get(i);
				// Each Value holds its own JSON object for one TimeRangeBean. Entries that are
				// empty or fail to parse are skipped without stopping the loop.
				if(db != null && !TextUtils.isEmpty(db.Value)) {
					try {
						TimeRangeBean trb = new Gson().fromJson(db.Value, new TimeRangeType().getType());
						if(trb != null) {
							if(timeRnages == null) {
								timeRnages = new ArrayList<TimeRangeBean>();
							}
							timeRnages.add(trb);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return timeRnages;
	}

	public static ThrowBean parseThrow(String jsonText) {
		BaseResponseBean<ThrowBean> response = null;
		try {
			response = new Gson().fromJson(jsonText, new ThrowBeanType().getType());
		}catch(Exception e) {
			e.printStackTrace();
		}
		return response != null ? response.Data : null;
	}

	public static List<AdvertModuleBean> parseModuleList(String jsonText) {
		BaseResponseBean<List<AdvertModuleBean>> response = null;
		// Empty or null text returns null without calling Gson, unlike parseSnap,
		// parseThrowResponse and parseThrow.
		if(!TextUtils.isEmpty(jsonText)) {
			try {
				response = new Gson().fromJson(jsonText, new AdvertModuleListType().getType());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return response != null ? response.Data : null;
	}

	public static List<LabelInfoBean> parseLabelList(String jsonText) {
		BaseResponseBean<List<LabelInfoBean>> response = null;
		if(!TextUtils.isEmpty(jsonText)) {
			try {
				response = new Gson().fromJson(jsonText, new LabelInfoListType().getType());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return response != null ? response.Data : null;
	}

	public static ProductConfigBean parseProductConfig(String jsonText) {
		BaseResponseBean<ProductConfigBean> response = null;
		if(!TextUtils.isEmpty(jsonText)) {
			try {
				response = new Gson().fromJson(jsonText, new ProductConfigType().getType());
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return response != null ? response.Data : null;
	}
}
