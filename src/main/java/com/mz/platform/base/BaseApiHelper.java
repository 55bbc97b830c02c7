/*
 * Static helpers that the app's screens call to reach the server and a few device features. Most
 * request methods pack their arguments into RequestParams and pass them, with a URL from ApiUrls,
 * to the RequestManager singleton, returning the request key it gives back. The share flow runs
 * through submitShareRequest or loadByKeyAndIds: they fetch share content and show a progress
 * dialog keyed by that request key. A nested callback then closes the dialog, parses the reply
 * into a PropertyBean and passes it to ShareDispatcher. startLocation runs a one-shot location
 * lookup whose listener saves the result, calls uploadRegion and posts a message to the caller's
 * Handler.
 */
package com.mz.platform.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.common.activity.ContentActivity;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.banner.CommonBannerParams;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ResultCallback;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.sharesdk.ShareHelper;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.mz.platform.widget.emotion.EmotionHelper;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.home.ContentItemBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import share.onekey.core.CustomItem;

/**
 * app访问网络接口 Base Api 接口调用参考防范
 * 
 */
public class BaseApiHelper
{

    /**
     * Starts a download of the file named by fileKey. The File is delivered to callback, and the
     * returned string is the request key from RequestManager.
     */
    public static String downloadFile(Context context, String fileKey, ResultCallback<File> callback)
    {
    	return RequestManager.getInstance(context).downloadFile(ApiUrls.DOWNLOAD_FILE, fileKey, true, callback);
    }
    
    /**
     * Queries content details for one ContentCode. The JSON reply goes to callback, and the
     * returned request key is the same kind of key that submitTypedRequest uses for its progress
     * dialog.
     */
    public static String getContentDetail(Context context, String contentCode, ApiCallback<JSONObject> callback)
    {
    	RequestParams params = new RequestParams();
    	params.put("ContentCode", contentCode);
    	
    	return RequestManager.getInstance(context).getJson(ApiUrls.CONTENT_DETAIL, params, callback);
    }
    
    /**
     * Convenience overload that passes sendModel 0, so the SendModel parameter is left out of the
     * request.
     */
    public static String sendSmsCaptcha(Context context, String phone, String captchaCode, int type, int smsType, ApiCallback<JSONObject> callback)
    {
    	return sendSmsCaptcha(context, phone, captchaCode, type, smsType, 0, callback);
    }
    
    public static String sendSmsCaptcha(Context context, String phone, String captchaCode, int type, int smsType, int sendModel, ApiCallback<JSONObject> callback)
    {
    	RequestParams params = new RequestParams();
    	
    	// A null or empty phone is left out rather than sent as a blank Phone value.
    	if(!TextUtils.isEmpty(phone)){
			params.put("Phone", phone);
		}

    	params.put("Type", type);
    	params.put("CaptchaCode", captchaCode);
    	params.put("SmsType", smsType);
    	
    	// Only positive values are sent; 0, the value the shorter overload uses, and negative
    	// values omit SendModel.
    	if(sendModel > 0){
    		params.put("SendModel", sendModel);
    	}
    	return RequestManager.getInstance(context).getJson(ApiUrls.SEND_SMS_CAPTCHA, params, callback);
    }
    
    /**
     * Falls back to the string resource when the input is empty, cannot be parsed, or has no
     * usable message. The server's Desc wins only when Code is above zero and Desc is non-empty.
     * Example: Code 3 with Desc "Bad phone" yields "Bad phone", while Code 0 with Desc "OK" keeps
     * the resource text.
     */
    public static String parseErrorMessage(String strJson)
    {
    	String errMessage = ResourceUtil.getString(R.string.ab);
        if (!TextUtils.isEmpty(strJson))
        {
            try
            {
                // The anonymous TypeToken keeps the generic BaseResponseBean<Object> type, so Gson
                // can read Code and Desc without knowing the shape of Data.
                Type type = new TypeToken<BaseResponseBean<Object>>(){}.getType(); 
        		BaseResponseBean<?> baseApiBean = new Gson().fromJson(strJson.toString(), type); 

                String message = baseApiBean.Desc;
                int code = baseApiBean.Code;
                
                if (!TextUtils.isEmpty(message) && code > 0)
                {
                    errMessage = message;
                }
            }
            catch (Exception e)
            {
                // Any exception here, including one raised when Gson returns no bean, leaves
                // errMessage at the resource default.
                e.printStackTrace();
            }

        }

        return errMessage;
    }
    
    /**
     * objResult must be non-null. It is turned back into a string so the string overload's rules
     * apply.
     */
    public static String parseErrorMessage(JSONObject objResult)
    {
        return parseErrorMessage(objResult.toString());
    }
    
    /**
     * Returns -1 when the input is null, empty or not valid JSON, and -100 when the JSON parses
     * but has no integer Code. Example: {"Code":5} gives 5, {} gives -100, and abc gives -1.
     */
    public static int parseErrorCode(String strJson)
    {
        int code = -1;
        if (!TextUtils.isEmpty(strJson))
        {
            try
            {
                JSONObject objResult = new JSONObject(strJson);
                code = objResult.optInt("Code", -100);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        return code;
    }
    
    /**
     * objResult must be non-null. It goes through toString so the string overload's -1 and -100
     * rules apply.
     */
    public static int parseErrorCode(JSONObject objResult)
    {
        return parseErrorCode(objResult.toString());
    }
    
    /**
     * Opens CropImageMainActivity, and the result comes back to activity.onActivityResult under
     * requestCode. The extra names differ from the parameter names: isSquare is sent as donotCrop,
     * isCircle as need_look and isVertical as need_delete. Any change on either side must keep
     * this mapping.
     */
    public static void startCropImage(Activity activity, int requestCode, boolean isCircle, boolean isVertical, boolean isSquare, int width, int height){
    	Intent intent = new Intent();
		intent.setClass(activity, CropImageMainActivity.class);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		intent.putExtra("donotCrop", isSquare);
		intent.putExtra("need_look", isCircle);
		intent.putExtra("need_delete", isVertical);
		activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Opens ContentActivity for text entry, and the result comes back under requestCode. The
     * extras map as follows: size goes to content_num, limitSize to content_limit_num, hilighter
     * to content_save, error to content_limit_tip and contentText to content_input.
     */
    public static void startContentActivity(Activity activity,
			String title, String description, String hint, String error,
			int size, int limitSize, boolean hilighter, String contentText, int requestCode) {
		Intent intent = new Intent(activity, ContentActivity.class)
				.putExtra("content_title", title)
				.putExtra("content_description", description)
				.putExtra("content_num", size)
				.putExtra("content_limit_num", limitSize)
				.putExtra("content_save", hilighter)
				.putExtra("content_hint", hint)
				.putExtra("content_limit_tip", error)
				.putExtra("content_input", contentText);
		activity.startActivityForResult(intent, requestCode);
	}
    
    /**
     * Queries one category by CategoryCode and returns the request key.
     */
    public static String fetchCategory(Context context, String categoryCode, ApiCallback<JSONObject> callback)
    {
    	RequestParams params = new RequestParams();
    	params.put("CategoryCode", categoryCode);
    	return RequestManager.getInstance(context).getJson(ApiUrls.CATEGORY_DETAIL, params, callback);
    }
    
    /**
     * Banner of a page: url names the page's banner request.
     */
    public static String requestBanner(Context context, String url, ApiCallback<JSONObject> callback)
    {
    	// Sends no parameters, so anything the server needs must already be part of url.
    	return RequestManager.getInstance(context).getJson(url, callback);
    }
    
    /**
     * Set only by the five-argument submitShareRequest and read by ShareRequestCallback when a
     * share reply arrives. Nothing shown clears it, so later requests through the four-argument
     * overload still hand the last stored callback to ShareHelper.
     */
    static ShareCallback shareCallback = null;

    /** 分享内容的key，通过SHARE_CONTENT接口获取分享信息 */
    public static final String KEY_DEFAULT = "key_default";
    public static final String KEY_LOTTERY = "key_lottery";
    public static final String KEY_ORDER_TYPE_2 = "key_order_type_2";
    public static final String KEY_ORDER_TYPE_3 = "key_order_type_3";
    public static final String KEY_ORDER_TYPE_5 = "key_order_type_5";
    public static final String KEY_ORDER_TYPE_7 = "key_order_type_7";
    public static final String KEY_ORDER_TYPE_8 = "key_order_type_8";
    public static final String KEY_ORDER_TYPE_15 = "key_order_type_15";
    public static final String KEY_ORDER_TYPE_31 = "key_order_type_31";
    public static final String KEY_ORDER_TYPE_32 = "key_order_type_32";
    public static final String SHARE_TYPE = "share_type";
    public static final String SHARE_TYPE_USER_TRENDS = "share_type_user_trends";
    public static final String SHARE_TYPE_MERCHANT_TRENDS = "share_type_merchant_trends";
    public static final String PAGE_SUBORDINATES = "page_subordinates";
    public static final String PAGE_PURCHASE = "page_purchase";
    public static final String PAGE_BLESS_RED_PACKET = "page_bless_red_packet";
    public static final String CONSUMER_BANK = "consumer_bank";
    public static final String TYPE_INVESTMENT = "type_investment";
    public static final String TYPE_PRIVILEGE = "type_privilege";
    public static final String TYPE_POSTBOARD = "type_postboard";
    public static final String SHARE_URL_POST_BOARD = "share_url_post_board";
    public static final String SHARE_URL_ATTRACT_BUSINESS = "share_url_attract_business";
    public static final String SHARE_URL_DISCOUNT = "share_url_discount";
    public static final String advertShareType = "advert_share_type";
    public static final String vipShareType = "vip_share_type";
    public static final String commonHallShareType = "common_hall_share_type";
    public static final String biddingShareType = "bidding_share_type";
    public static final String benefitShareType = "benefit_share_type";
    public static final String silverProductShare = "silver_product_share";
    public static final String tradingProductShare = "trading_product_share";
    public static String emptyText = "";

    /** Key shared without a share-count record (see ShareRequestCallback) */
    static String defaultKey = KEY_DEFAULT;
  
    /**
     * 启动定位，结果通过handler返回
     * @param context
     * @param handler
     */
    public static void startLocation(Context context, Handler handler){

    	// A new client is created for each call. The listener receives it so that it can stop the
    	// client after one usable result.
    	LocationClient client = new LocationClient(context);
    	
    	LocationClientOption option = new LocationClientOption();
		// Battery-saving mode is used with address lookup turned on, because the listener reads
		// the province, city, district and address strings from the result.
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
    	client.registerLocationListener(new LocationResultListener(context, handler, client));
    	client.start();
    }

    /**
     * 微信分享朋友圈
     * 
     * @param context
     * @param propertyBean
     * @param platformActionListener
     */
    public static void shareToWechatMoments(Context context, PropertyBean propertyBean, PlatformActionListener platformActionListener)
    {
        // A context that is not an Activity is ignored silently, and no share happens.
        if (context instanceof Activity)
        {
            Platform.ShareParams shareParams = new WechatMoments.ShareParams();
            shareParams.title = propertyBean.Title;//分享的标题 
			shareParams.text = propertyBean.Content;//分享的内容描述
			shareParams.url = propertyBean.ClickUrl;//分享的点击回调url
			shareParams.imageUrl = propertyBean.PictureUrl;//分享的封面图url
			shareParams.shareType = 4; // 分享网页
            // The listener is attached before share, so the platform's completion, error and
            // cancel events reach the caller.
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(platformActionListener);
            platform.share(shareParams);
        }
    }

    /**
     * 分享--通过key请求接口
     * 
     * @param context
     * @param key
     */
    public static void loadByKey(Context context, String key)
    {
        // Only Activity contexts go on, because the callee later casts the context to
        // BaseActivity. Null ids and a null customItem make ShareByKeyCallback use
        // ShareDispatcher.share rather than shareToPlatforms.
        if (context instanceof Activity)
        {
        	loadByKeyAndIds(context, key, null, null);
        }
    }

    /**
     * Builds the SHARE_CONTENT request for one share key and requestId, shows a progress dialog
     * tied to the request key, and leaves the rest to ShareRequestCallback. context must be a
     * BaseActivity. shareParams must be non-null, because postboard_id is read for every
     * requestId.
     */
    public static void submitTypedRequest(final Context context, final String key, int requestId, final ShareRequestParamsBean shareParams){
    	RequestParams params = new RequestParams(); 
    	params.put("key", key);
        // requestId selects which ShareRequestParamsBean fields are sent, and an unlisted id sends
        // only key, plus postboard_id below. Example: 1006 sends product_id under the name
        // postboard_code, and 1012 or 1013 send advert_code.
        switch (requestId)
        {
            case 1001:
            case 1003:
                params.put("product_id", shareParams.product_id);
                params.put("advert_id", shareParams.advert_id);
                break;
            case 1002:
                params.put("product_id", shareParams.product_id);
                break;
            case 1004:
                params.put("product_id", shareParams.product_id);
                break;
            case 1005:
                params.put("advert_id", shareParams.advert_id);
                break;
            case 1006:
                params.put("postboard_code", shareParams.product_id);
                break;
            case 1007:
                params.put("product_id", shareParams.product_id);
                params.put("advert_id", shareParams.advert_id);
                break;
            case 1008:
                params.put("bidding_id", shareParams.bidding_id);
                break;
            case 1009:
                params.put("lottery_code", shareParams.lottery_code);
                params.put("ticket_code", shareParams.ticket_code);
                break;
            case 1010:
                params.put("msg_code", shareParams.msg_code);
                break;
            case 1011:
                params.put("org_code", shareParams.org_code);
                break;
            case 1012:
            case 1013:
            	 params.put("advert_code", shareParams.advert_code);
                break;
            default:
            	break;
        }
	    // postboard_id is added for any requestId whenever it is non-empty.
	    if(!TextUtils.isEmpty(shareParams.postboard_id)){
	    	params.put("postboard_id", shareParams.postboard_id);
	    }
	    // The context serves both as the request tag and as the context for the callback, which
	    // closes the dialog opened on the next line.
	    String requestKey = RequestManager.getInstance(context).getJson(ApiUrls.SHARE_CONTENT, params, new ShareRequestCallback(context, context, key, shareParams));
	    ((BaseActivity)context).showProgressDialog(requestKey, true);
    }
    
    /***
     * 分享统计
     * @param context
     */
    public static synchronized void submitShareRequest(final Context context, final String key, final int requestId, final ShareRequestParamsBean shareParams)
    {
        // A context that is not an Activity is dropped silently. Both overloads are synchronized
        // on the class, so their setup does not interleave with another submitShareRequest call.
        if (context instanceof Activity)
        {
        	submitTypedRequest(context, key, requestId, shareParams);
        }
    }
    
    /***
     * 分享统计
     * @param context
     */
    public static synchronized void submitShareRequest(final Context context, final String key, final int requestId, final ShareRequestParamsBean shareParams, ShareCallback shareCallback)
    {
        // shareCallback is replaced before the request goes out, and ShareRequestCallback reads it
        // only when the reply arrives. A second call made before then therefore also supplies the
        // callback used for the first reply.
        if (context instanceof Activity)
        {
        	BaseApiHelper.shareCallback = shareCallback;
        	submitTypedRequest(context, key, requestId, shareParams);
        }
    }
    
    /***
     * checking the content input
     * @param content
     */
    public static boolean isMobileNumber(String content) {

    	// Matches exactly 11 digits that start with 1, over the whole string because matches() is
    	// used. Example: 10000000000 passes, while 20000000000 and the ten-digit 1000000000 fail.
    	// content must be non-null.
    	String regEx = "1\\d{10}";
    	Pattern p = Pattern.compile(regEx);
    	Matcher m = p.matcher(content);
    	return m.matches();
    }

    /***
     * checking content length is 7, 8, 10, 11 or 12
     * @param content
     */
    public static boolean isPhoneNumberLength(String content) {

    	// Counts characters, not digits, so any string of 7, 8, 10, 11 or 12 characters passes and
    	// one of 9 fails. content must be non-null.
    	int length = content.length();
    	
    	return length == 7 || length == 8 || length == 10 || length == 11 || length == 12;
    }
    
    /**
     * Checks length only, so any 11-character string returns true, whether or not it is digits.
     */
    public static boolean isElevenDigits(String content) {

    	int length = content.length();
    	
    	return length == 11;
    }
    
    /***
     * checking content format
     * @param content
     */
    public static boolean isEmail(String content) {

    	String regEx = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
    	Pattern p = Pattern.compile(regEx);
    	Matcher m = p.matcher(content);
    	return m.matches();
    }

    /***
     * checking content format
     * @param content
     */
    public static boolean isQQNumber(String content) {

    	// Accepts five to eleven digits with no leading zero: 10000 passes, while 01234 and 1234
    	// fail.
    	String regEx = "[1-9]\\d{4,10}";
    	Pattern p = Pattern.compile(regEx);
    	Matcher m = p.matcher(content);
    	return m.matches();
    }
    
    /**
     * Reads string as a decimal long and returns its lowercase hex form. It returns an empty
     * string when the input is null, not a number, or out of long range. Example: 255 gives ff,
     * and -1 gives the 64-bit two's-complement form ffffffffffffffff.
     */
    public static String toHexString(String string){
    	String str = "";
    	try{
    		str = Long.toHexString(Long.valueOf(string));
    	}catch (NumberFormatException e) {
    		e.printStackTrace();
		}
    	return str;
    	
    }
    
    /***
     * parse property bean
     * @param result
     */
    public static PropertyBean parsePropertyBean(String result){
    	
		// The bean is built in advance so that a Gson exception still leaves a bean to read Data
		// from. The result is the Data of whichever bean remains.
		BaseResponseBean<PropertyBean> baseResponseBean = new BaseResponseBean<PropertyBean>();
        try {
        	Gson gson = new Gson();
        	Type type = new TypeToken<BaseResponseBean<PropertyBean>>(){}.getType();
        	baseResponseBean = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return baseResponseBean.Data;
    }
    
    
    /**
     * Unlike the other parsers, this one returns null when parsing throws, and the exception is
     * discarded without a log.
     */
    public static BaseResponseBean<Object> parseResponse(String result){
    	BaseResponseBean<Object> baseResponseBean = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<Object>>(){}.getType();
			baseResponseBean = gson.fromJson(result, type);
		} catch (Exception e) {
		}
    	return baseResponseBean;
    }
    
    /**
     * 设置话题、用户文本
     */
    public static void setEmotionText(CharSequence text, Context context,
			TextView textView) {
		// When parseEmotions gives an empty result, the original text is set unchanged and without
		// spans.
		SpannableString spannable = EmotionHelper.parseEmotions(text, context);
		if (!TextUtils.isEmpty(spannable)) {
			textView.setText(spannable, TextView.BufferType.SPANNABLE);
		} else {
			textView.setText(text);
		}
    }
    
    /**
     * 通过key加载数据，仅供分享使用
     * @param context
     * @param key
     * @param ids
     */
    public static void loadByKeyAndIds(final Context context, final String key, final ArrayList<Integer> ids) {
    	// Only Activity contexts go on; the four-argument overload below has no such check and
    	// casts straight to BaseActivity.
    	if (context instanceof Activity) {
    		loadByKeyAndIds(context, key, ids, null);
    	}
    }
    
    /**
	 * 通过key，获取分享信息，仅供分享使用
	 * @param context
	 * @param key
	 * @param ids
	 * @param customItem
	 */
    public static void loadByKeyAndIds(final Context context, final String key, final ArrayList<Integer> ids, final CustomItem customItem) {
        // Sends only the key to SHARE_CONTENT. ids and customItem travel inside ShareByKeyCallback
        // and shape the share once the reply arrives. context must be a BaseActivity, for the
        // progress dialog that the callback closes.
        RequestParams params = new RequestParams();
        params.put("key", key);

        String requestKey = RequestManager.getInstance(context).getJson(ApiUrls.SHARE_CONTENT, params, new ShareByKeyCallback(context, context, key, customItem, ids));
        
        ((BaseActivity)context).showProgressDialog(requestKey, true);
    }
    
    public static void uploadRegion(final Context context, String province, String city, String area){
    	// The request is skipped only when all three values are empty; otherwise every field is
    	// sent, empty ones included.
    	if(!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(area)){
    		RequestParams params = new RequestParams(); 
    		params.put("Province", province);
    		params.put("City", city);
    		params.put("District", area);
    		params.put("need_cache_key", true);
    		// The callback takes the context as its tag. On success it stores the returned area
    		// code in RequestManager.localeCode.
    		RequestManager.getInstance(context).getJson(ApiUrls.UPLOAD_REGION, params, new UploadRegionCallback(context));
    	}
    }
    
    public static String emptyText1 = "";
    public static String emptyText2 = "";
    public static String emptyText3 = "";
    public static String emptyText4 = "";
    public static String emptyText5 = "";
    public static String emptyText6 = "";
    public static String emptyText7 = "";
    public static String emptyText8 = "";
    public static String emptyText9 = "";
    public static String emptyText10 = "";
    public static String emptyText11 = "";
    public static String emptyText12 = "";
    public static String emptyText13 = "";
    public static String emptyText14 = "";
    public static String emptyText15 = "";
    public static String emptyText16 = "";
    public static String emptyText17 = "";
    public static String emptyText18 = "";
    public static String emptyText19 = "";
    public static String emptyText20 = "";
    public static String emptyText21 = "";
    public static String emptyText22 = "";
    public static String emptyText23 = "";
    public static String emptyText24 = "";
    public static String emptyText25 = "";
    public static String emptyText26 = "";
    public static String emptyText27 = "";
    public static String emptyText28 = "";
    public static String emptyText29 = "";
    public static String emptyText30 = "";
    public static String emptyText31 = "";
    public static String emptyText32 = "";
    
    
    /**
     * Returns the Data list from the response envelope, or the Data of the pre-built bean when
     * Gson throws.
     */
    public static List<CommonBannerBean> parseBannerList(String result){
    	BaseResponseBean<List<CommonBannerBean>> baseResponseBean = new BaseResponseBean<List<CommonBannerBean>>();
    	try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<List<CommonBannerBean>>>() {}.getType();
			baseResponseBean = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return baseResponseBean.Data;
    }
    
    /**
     * Reads the whole JSON as CommonBannerParams rather than from inside a BaseResponseBean
     * envelope. When parsing throws, the default-constructed params are returned.
     */
    public static CommonBannerParams parseBannerParams(String result){
    	CommonBannerParams bannerParams = new CommonBannerParams();
    	try {
			Gson gson = new Gson();
			Type type = new TypeToken<CommonBannerParams>() {}.getType();
			bannerParams = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return bannerParams;
    }
    
    /**
     * Same pattern as parseBannerList, with ContentItemBean elements.
     */
    public static List<ContentItemBean> parseContentItems(String result){
    	BaseResponseBean<List<ContentItemBean>> baseResponseBean = new BaseResponseBean<List<ContentItemBean>>();
    	try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<List<ContentItemBean>>>() {}.getType();
			baseResponseBean = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return baseResponseBean.Data;
    }

    /**
     * Subclass so Gson can read the generic BaseResponseBean<Object> type at runtime.
     */
    private static final class ObjectResponseToken extends TypeToken<BaseResponseBean<Object>> {
    }

    private static final class BannerParamsToken extends TypeToken<CommonBannerParams> {
    }

    private static final class ContentItemsResponseToken extends TypeToken<BaseResponseBean<List<ContentItemBean>>> {
    }

    /**
     * Handles the SHARE_CONTENT reply from submitTypedRequest. It closes the progress dialog, then
     * either shows the parsed error text or builds the share and hands it to ShareDispatcher.
     */
    private static final class ShareRequestCallback extends ApiCallback<JSONObject> {
		final Context context;
		final String key;
		final ShareRequestParamsBean shareParams;

		ShareRequestCallback(Object requestTag, Context context, String key, ShareRequestParamsBean shareParams) {
			super(requestTag);
			this.context = context;
			this.key = key;
			this.shareParams = shareParams;
		}

		@Override
		public void onError(int errorCode, String errorResponse) {
			((BaseActivity) this.context).closeProgressDialog();
			// errorResponse goes through parseErrorMessage, so a missing or unusable body shows
			// the default resource text.
			ToastUtil.showText(this.context, BaseApiHelper.parseErrorMessage(errorResponse));
		}

		@Override
		public void onSuccess(JSONObject response) {
			((BaseActivity) this.context).closeProgressDialog();
			PropertyBean propertyBean = BaseApiHelper.parsePropertyBean(response.toString());
			// A reply without parsable data ends here with no share and no message, and the dialog
			// is already closed at this point.
			if (propertyBean == null)
				return;
			propertyBean.siteUrl = propertyBean.ClickUrl;
			propertyBean.titleUrl = propertyBean.ClickUrl;
			propertyBean.PictureUrl = propertyBean.PictureUrl;
			propertyBean.site = this.context.getString(R.string.m);
			// ShareDataBean carries the key and the reply's Ref fields and ShareId to
			// ShareResultListener and, for keys other than the default, to ShareHelper.
			ShareDataBean shareDataBean = new ShareDataBean();
			shareDataBean.Key = this.key;
			shareDataBean.RefCode = propertyBean.RefCode;
			shareDataBean.RefType = propertyBean.RefType;
			shareDataBean.RefId = propertyBean.RefId;
			shareDataBean.RefName = propertyBean.RefName;
			shareDataBean.ShareId = propertyBean.ShareId;
			propertyBean.callbackResult = new ShareResultListener(this.context, shareDataBean, true);
			// customItem comes from the ShareRequestParamsBean given to submitTypedRequest.
			propertyBean.customItem = this.shareParams.customItem;
			// When key is the defaultKey string, no ShareHelper is attached. Otherwise ShareHelper
			// gets the static shareCallback, which may be null.
			if (this.key != BaseApiHelper.defaultKey)
				propertyBean.callback = new ShareHelper(this.context, shareDataBean, BaseApiHelper.shareCallback);
			ShareDispatcher.share(this.context, propertyBean);
		}
    }

    /**
     * Handles the reply for loadByKeyAndIds with the same steps as ShareRequestCallback. The
     * differences are that ShareHelper gets no ShareCallback and the ids list chooses how the
     * share is dispatched.
     */
    private static final class ShareByKeyCallback extends ApiCallback<JSONObject> {
		final Context context;
		final String key;
		final CustomItem customItem;
		final ArrayList shareList;

		ShareByKeyCallback(Object requestTag, Context context, String key, CustomItem customItem, ArrayList shareList) {
			super(requestTag);
			this.context = context;
			this.key = key;
			this.customItem = customItem;
			this.shareList = shareList;
		}

		@Override
		public void onError(int errorCode, String errorResponse) {
			((BaseActivity) this.context).closeProgressDialog();
			ToastUtil.showText(this.context, BaseApiHelper.parseErrorMessage(errorResponse));
		}

		@Override
		public void onSuccess(JSONObject response) {
			((BaseActivity) this.context).closeProgressDialog();
			PropertyBean propertyBean = BaseApiHelper.parsePropertyBean(response.toString());
			if (propertyBean == null)
				return;
			propertyBean.siteUrl = propertyBean.ClickUrl;
			propertyBean.titleUrl = propertyBean.ClickUrl;
			propertyBean.PictureUrl = propertyBean.PictureUrl;
			propertyBean.site = this.context.getString(R.string.m);
			ShareDataBean shareDataBean = new ShareDataBean();
			shareDataBean.Key = this.key;
			shareDataBean.RefCode = propertyBean.RefCode;
			shareDataBean.RefType = propertyBean.RefType;
			shareDataBean.RefId = propertyBean.RefId;
			shareDataBean.RefName = propertyBean.RefName;
			shareDataBean.ShareId = propertyBean.ShareId;
			propertyBean.callbackResult = new ShareResultListener(this.context, shareDataBean, true);
			propertyBean.customItem = this.customItem;
			if (this.key != BaseApiHelper.defaultKey)
				propertyBean.callback = new ShareHelper(this.context, shareDataBean);
			// A null or empty list shares through ShareDispatcher.share, and a non-empty list is
			// passed to shareToPlatforms.
			if ((this.shareList == null) || (this.shareList.size() == 0))
				ShareDispatcher.share(this.context, propertyBean);
			else
				ShareDispatcher.shareToPlatforms(this.context, propertyBean, this.shareList);
		}
    }

    private static final class PropertyResponseToken extends TypeToken<BaseResponseBean<PropertyBean>> {
    }

    private static final class UntypedResponseToken extends TypeToken<BaseResponseBean<Object>> {
    }

    /**
     * Receives location results for the client made by startLocation. It acts on the first result
     * in which both coordinates are non-zero.
     */
    private static final class LocationResultListener implements BDLocationListener {
      final Context context;
      final Handler handler;
      final LocationClient client;

      LocationResultListener(Context context, Handler handler, LocationClient client) {
        this.context = context;
        this.handler = handler;
        this.client = client;
      }

      @Override
      public void onReceiveLocation(BDLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // No fix yet: ask the client for another location
        if ((latitude == 0.0D) || (longitude == 0.0D)) {
          this.client.requestLocation();
          return;
        }
        // The coordinates are kept in the AppConfig static fields.
        AppConfig.latitude = latitude;
        AppConfig.longitude = longitude;
        Preferences preferences = Preferences.getInstance(this.context);
        String city = location.getCity();
        String province = location.getProvince();
        String district = location.getDistrict();
        String address = location.getAddrStr();
        // Only non-empty values are saved, so a value saved earlier survives a result that lacks
        // that field.
        if (!TextUtils.isEmpty(province))
          preferences.commitString("province", province);
        if (!TextUtils.isEmpty(city))
          preferences.commitString("city", city);
        if (!TextUtils.isEmpty(district))
          preferences.commitString("district", district);
        if (!TextUtils.isEmpty(address))
          preferences.commitString("address", address);
        // The region is sent even when some parts are empty, because uploadRegion skips only when
        // all three are empty.
        BaseApiHelper.uploadRegion(this.context, province, city, district);
        LogUtils.d("location result",
            location.getLatitude() + "----" + location.getLongitude() + "--" + location.getAddrStr()
            + "---" + location.getLocType());
        // The message carries what 10909 and the address string, which may be null or empty.
        // Passing a null handler skips the message.
        if (this.handler != null) {
          Message message = this.handler.obtainMessage();
          message.what = 10909;
          message.obj = address;
          this.handler.sendMessage(message);
        }
        // Unregistering and stopping after one usable result make startLocation a single lookup,
        // and the client is not used again.
        this.client.unRegisterLocationListener(this);
        this.client.stop();
      }
    }

    /**
     * Ignores errors. On success it reads an AreaCodeBean from Data and stores its Code, as a
     * string, in RequestManager.localeCode. A parse failure or missing Data leaves localeCode
     * unchanged.
     */
    private static final class UploadRegionCallback extends ApiCallback<JSONObject> {
      UploadRegionCallback(Object requestTag) {
        super(requestTag);
      }

      @Override
      public void onError(int errorCode, String errorResponse) {
      }

      @Override
      public void onSuccess(JSONObject response) {
        BaseResponseBean responseBean = null;
        try {
          responseBean = new Gson().fromJson(response.toString(), new AreaCodeResponseToken(this).getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
        if ((responseBean != null) && (responseBean.Data != null))
          RequestManager.localeCode = String.valueOf(((AreaCodeBean) responseBean.Data).Code);
      }

      /**
       * A TypeToken subclass that carries the BaseResponseBean<AreaCodeBean> type for Gson.
       */
      private static final class AreaCodeResponseToken extends TypeToken<BaseResponseBean<AreaCodeBean>> {
        final UploadRegionCallback callback;

        AreaCodeResponseToken(UploadRegionCallback callback) {
          super();
          this.callback = callback;
        }
      }
    }

    private static final class BannerListResponseToken extends TypeToken<BaseResponseBean<List<CommonBannerBean>>> {
    }
}
