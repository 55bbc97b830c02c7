/*
 * Hosts an embedded web page that starts from either a URL or a content code fetched from the
 * server, and lets the page's script call back into the app. initWebContent reads the intent
 * extras: a URL waits for the first pre-draw pass so the view is measured, while a code is fetched
 * by loadWebTypeByCode and rendered by showContent according to its content type. Script calls
 * reach JSInterface.callClient, which turns most type numbers into Messages for the handler, so
 * that detail, share, purchase and close actions run on the main thread. contentHistory records
 * loaded content for goBack to replay. The file chooser pairs startFileChooser with
 * onActivityResult through filePathCallback and captureFilePath.
 */
package com.mz.platform.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.webview.WebProductBean;
import com.mz.platform.common.webview.WebTypeBean;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.sharesdk.ShareHelper;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base-activity screen whose content comes from addViewIntoContent; the base head is hidden and
 * this layout supplies its own title row, back and close buttons, and menu icon.
 */
public class WebViewActivity extends BaseActivity {
    private ImageView titleMenuImage;

    public WebViewActivity() {
        super();
    }
    
    /**
     * Intent extra keys read by initWebContent: title, initial URL, content code, download code
     * and the activity-list flag.
     */
    public static String TITLE_KEY = "titleKey";
    public static String URL_KEY = "urlKey";
    public static String WEB_TYPE_KEY = "webTypeKey";
    public static String DOWNLOAD_KEY = "download_key";
    public static String IS_ACTIVITIES = "isActivities";
    
    /**
     * Type numbers shared by the page's callClient call and the handler's msg.what, so the same
     * number picks the matching case on both sides; 9 and 11 are handled inside callClient and
     * have no handler case.
     */
    public static final int METHOD_TYPE_GOODS_DETAIL = 1;// 商品详情
	public static final int METHOD_TYPE_ENTERPRISE_DETAIL = 2;// 企业详情
	public static final int METHOD_TYPE_ADVERT_DETAIL = 3;// 广告详情
	public static final int METHOD_TYPE_SHARE_CUSTOM_DETAIL = 4;// 分享自定义对象
	public static final int METHOD_TYPE_SHARE_NORMAL_DETAIL = 5;// 分享通用方式
	public static final int METHOD_TYPE_BUY_CUSTOMER_VIP = 6;// 	购买用户Vip
	public static final int METHOD_TYPE_BUY_ENTERPRISE_VIP = 7;//	购买商家Vip
	public static final int METHOD_TYPE_BUY_GOLD = 8;//	购买金币
	public static final int METHOD_TYPE_ANOTHER_CONTENT = 9;//	加载另外一个类型的内容
	public static final int METHOD_TYPE_CLOSE_PAGE = 10;//	点击关闭按钮
	public static final int METHOD_TYPE_EXT_OPEN_ACTIVITY = 11;//	android扩展，js传过来的activity类型
	public static final int METHOD_TYPE_SHARE_COMMON_DETAIL = 12;//	分享自定义对象
	public static final int METHOD_TYPE_SHARE_BY_KEY = 13;//	按key分享通用方式
    
	/**
	 * sendProductMessage and showEnterprise use these as msg.what, so they must keep the values of
	 * METHOD_TYPE_GOODS_DETAIL and METHOD_TYPE_ENTERPRISE_DETAIL or the handler will pick another
	 * case.
	 */
	private final int goodsDetailType = 1;//商品详情
	
	private final int enterpriseDetailType = 2;//企业商家详情
	private final int advertDetailType = 3;//广告详情
	private final int shareCustomDetailType = 4;//js通用分享
	
	/**
	 * From URL_KEY; when set, the pre-draw listener loads it once and the refresh link reloads it.
	 */
	String initialUrl;
	/**
	 * Content code from WEB_TYPE_KEY, fetched only when no initial URL is given.
	 */
	private String webTypeValue;
	/**
	 * When set, HTML content (type 3) shows a link that fetches this code as new content.
	 */
	String downloadCode;
	@ViewInject(R.id.aow)
    ImageView mWebClose;
	@ViewInject(R.id.aoy)
	TextView mWebTitle;
	@ViewInject(R.id.ap1)
	ProgressBar mProgressBar;
	@ViewInject(R.id.ap2)
	WebView mWeb;
	@ViewInject(R.id.aou)
	private RelativeLayout mTitleContent;

	/**
	 * Pending upload callback from the page's file input; while non-null, openFileChooser ignores
	 * further requests, and onActivityResult delivers a value and clears it.
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * Camera output path: the cache directory plus the current time in milliseconds, set by
	 * startFileChooser and given a .jpg suffix for image capture; onActivityResult reads it when
	 * the camera returns no data.
	 */
	private String captureFilePath;
	/**
	 * Matches the chooser's result in onActivityResult.
	 */
	private final int fileChooserRequestCode = 502;
	/**
	 * Bundled error page, also the target buildUrlWithToken gives an empty URL.
	 */
	private String errorPageUrl = "file:///android_asset/error.html";
	
	/**
	 * True until the pre-draw listener has loaded initialUrl; loadInitialContent calls loadUrl
	 * itself only once this is false, so the first load waits for layout and later refreshes load
	 * at once.
	 */
	boolean firstLoad = true;
	
	/**
	 * Measured size of the web view, filled in on the first pre-draw pass before any URL load.
	 */
	int webWidth, webHeight;
	/**
	 * Inflates the page layout, hides the base head, wires the menu icon to the page's title-bar
	 * menu script, then sets up and starts loading the content.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.gb);
		setHeadVisible(false);
		rightView = findViewById(R.id.aoz);
		titleMenuImage = (ImageView)rightView.findViewById(R.id.ap0);
		titleMenuImage.setImageResource(R.drawable.e7);
		titleMenuImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTitleMenu();//titleMenu.show
			}
		});
		initWebContent();
	}

	/**
	 * contentHistory store all content has loaded
	 */
	List<WebTypeBean> contentHistory;
	/**
	 * Menu container whose visibility the page controls through JSInterface.showMenu.
	 */
	View rightView;

	/**
	 * Settings and the script bridge are installed before any load is requested, so the first page
	 * can already call back into the app.
	 */
	private void initWebContent() {
		contentHistory = new ArrayList<WebTypeBean>();
		configureWebSettings();
		addJsInterface();
		
		// Removes itself on its first call, so it runs once; by then the view has a measured size,
		// and the initial URL is loaded with token and cookies. Returning true lets that draw
		// proceed. It fires after this method returns, so initialUrl is already read below.
		mWeb.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				mWeb.getViewTreeObserver().removeOnPreDrawListener(this);
				webWidth = mWeb.getMeasuredWidth();
				webHeight = mWeb.getMeasuredHeight();
				if(!TextUtils.isEmpty(initialUrl) && firstLoad){
					loadUrlWithCookies(initialUrl);
					firstLoad = false;
				}
				return true;
			}
		});
		
		Intent intent = getIntent();
		if (intent != null) {
			// The activity-list variant recolours every layer with the same background and hides
			// the title row and progress bar.
			boolean isActivities = intent.getBooleanExtra(IS_ACTIVITIES, false);
			if(isActivities){
				//活动列表页面需要修改背景
				topBar.setBackgroundColor(ResourceUtil.getColor(R.color.bg));
				rootLayout.setBackgroundColor(ResourceUtil.getColor(R.color.bg));
				setContentBackground(ResourceUtil.getColor(R.color.bg));
				mWeb.setBackgroundColor(ResourceUtil.getColor(R.color.bg));
				findViewById(R.id.aot).setBackgroundColor(ResourceUtil.getColor(R.color.bg));
				mTitleContent.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
			}
			String title = intent.getStringExtra(TITLE_KEY);
			initialUrl = intent.getStringExtra(URL_KEY);
			webTypeValue = intent.getStringExtra(WEB_TYPE_KEY);
			downloadCode = intent.getStringExtra(DOWNLOAD_KEY);
			// A missing title leaves the field blank until onReceivedTitle supplies the page's own
			// title.
			mWebTitle.setText(TextUtils.isEmpty(title)? "" : title);

			//if load url or load type
			loadInitialContent(false);
		} else {
			// Without an intent there is neither URL nor code to show.
			showErrorPage();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread with no Looper argument, so it
	 * runs on the main looper. It carries out actions posted by script calls: msg.what picks the
	 * action, obj holds a share bean, share key or product bean, arg1 an id, and the data bundle a
	 * list of platform ids.
	 */
	Handler handler = new Handler() {
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		
    		switch (msg.what) {
    			case METHOD_TYPE_SHARE_CUSTOM_DETAIL:{//自定义分享页面
					// The PropertyBean is built by shareByAttr, callbacks included.
					if(msg.obj != null && msg.obj instanceof PropertyBean){
						PropertyBean propertyBean = (PropertyBean) msg.obj;
						ShareDispatcher.share(WebViewActivity.this, propertyBean);
					}

    			}break;
    		
    			case METHOD_TYPE_SHARE_COMMON_DETAIL:{//自定义按平台隐藏分享页面
					if(msg.obj != null && msg.obj instanceof PropertyBean){
						PropertyBean propertyBean = (PropertyBean) msg.obj;
						// The list is stored under "hiddenList" by shareForCommon; the two keys
						// must match.
						ArrayList<Integer> targets = msg.getData().getIntegerArrayList("hiddenList");
						ShareDispatcher.shareToPlatforms(WebViewActivity.this, propertyBean, targets);
					}

    			}break;
    		
    			case METHOD_TYPE_SHARE_BY_KEY:{//按key分享自定义页面
					if(msg.obj != null && msg.obj instanceof String){
						String key = (String) msg.obj;
						// The list is stored under "targets" by the two-argument shareByKey.
						ArrayList<Integer> targets = msg.getData().getIntegerArrayList("targets");
						BaseApiHelper.loadByKeyAndIds(WebViewActivity.this, key, targets);
					}

    			}break;
    		
    			case METHOD_TYPE_SHARE_NORMAL_DETAIL:{//通用分享页面
					if(msg.obj != null && msg.obj instanceof String){
						String key = (String) msg.obj;
						BaseApiHelper.loadByKey(WebViewActivity.this, key);
					}


    			}break;
    		
    			case METHOD_TYPE_BUY_GOLD:{//购买金币
    				startActivity(new Intent(WebViewActivity.this, OfficeBuyActivity.class));
    			}break;
    		
    			case METHOD_TYPE_BUY_CUSTOMER_VIP:{//购买用户Vip
    				startActivity(new Intent(WebViewActivity.this, UserVipActivity.class));
    			}break;
    		
    			case METHOD_TYPE_BUY_ENTERPRISE_VIP:{//购买商家Vip
    				startActivity(new Intent(WebViewActivity.this, MerchantVipMainActivity.class));
    			}break;
    		
    			// Only product types 0 and 3 open a screen, and silver_type_key is true only for
    			// type 0; for example type 3 with id 42 opens the detail with product_id_key 42
    			// and silver_type_key false, while any other type opens nothing.
    			case METHOD_TYPE_GOODS_DETAIL:{
    				
    				if(msg.obj != null){

    					WebProductBean webProductBean = (WebProductBean) msg.obj;

    					Intent intent = null;
                        switch (webProductBean.type) {
                            case 0:
                            case 3:
                                intent = new Intent(WebViewActivity.this, SilverProductDetailActivity.class);
                                    intent.putExtra("product_id_key", webProductBean.id);
                                    intent.putExtra("silver_type_key", webProductBean.type == 0);
                                break;
                        }

                        if (null != intent) {
                            startActivity(intent);
                        }
    				}
    			}break;
    		
    			case METHOD_TYPE_ENTERPRISE_DETAIL:{//企业详情
    				
    				// An id of 0, which optInt gives for a missing field, opens nothing.
    				if(msg.arg1 != 0){
						Intent intent = new Intent(WebViewActivity.this, BusinessDetailActivity.class);
						intent.putExtra("comefrom", 3);
    					intent.putExtra("enterprise_id", msg.arg1);
    					startActivity(intent);
    				}
    			}break;
    		
    			case METHOD_TYPE_ADVERT_DETAIL:{//广告详情
    				
    				// As with enterprises, advert code 0 opens nothing; the other extras are fixed
    				// values for this entry point.
    				if(msg.arg1 != 0){
    					Intent intentad = new Intent(WebViewActivity.this, WatchNormalAdvertDetailActivity.class);
						intentad.putExtra("throw_code", 0);
						intentad.putExtra("advert_code", msg.arg1);
						intentad.putExtra("come_from", 0);
						intentad.putExtra("look_type", 20);
						startActivity(intentad);
    				}
    			}break;
				
    			case METHOD_TYPE_CLOSE_PAGE:{//关闭当前WebView
    				finish();
    			}break;
				
			
    			default:
    				break;
    		}
    		
    	}
    }; 
    
    /**
     * Wraps the four values in a WebProductBean and posts it under goodsDetailType; the handler
     * picks the screen from its type and id.
     */
    final void sendProductMessage(int type, int id, int advertId, int readonly){
    	WebProductBean webProductBean = new WebProductBean();
    	webProductBean.type = type;
    	webProductBean.id = id;
    	webProductBean.advertId = advertId;
    	webProductBean.readonly = readonly;
    	
    	Message msg = Message.obtain();
		msg.what = goodsDetailType;
		msg.obj = webProductBean;
		handler.sendMessage(msg);
    }
    
	/**
	 * Meta tag inserted into server HTML; %1$s is replaced by the device token.
	 */
	private String tokenMetaFormat = "<meta name=\"token\" content=\"%1$s\"/>";
	/**
	 * Renders one history entry by ContentType: 1 loads ContentText as a URL, 3 renders it as
	 * HTML, 4 saves it through ImageSaver under the current title, 2 does nothing, and any other
	 * type or blank text shows the error page.
	 */
	private void showContent(WebTypeBean data) {
		if(TextUtils.isEmpty(data.ContentText.trim())){
			showErrorPage();
			return;
		}
		switch (data.ContentType) {
		case 1:
			loadUrlWithCookies(data.ContentText);
			break;
		case 2:

			break;
		case 3: 
			// The token tag goes just before the first </head>; for example "<html><head></head>"
			// has headEnd 12 and becomes "<html><head><meta name=\"token\"
			// content=\"T\"/></head>". Text without </head> is left as is. The result is written
			// back into the entry itself.
			int headEnd = data.ContentText.indexOf("</head>");
			if (headEnd >= 0) data.ContentText = 
				data.ContentText.substring(0, headEnd) 
				+ String.format(tokenMetaFormat,  AppConfig.deviceToken)
				+ data.ContentText.subSequence(headEnd
				, data.ContentText.length());
			mWeb.loadDataWithBaseURL("", data.ContentText, "text/html", "UTF-8", "");
			
			// The download link replaces whatever content is shown with the content fetched for
			// downloadCode, which also adds a history entry.
			if(!TextUtils.isEmpty(downloadCode)){
				TextView downText = (TextView) findViewById(R.id.aox);
				downText.setVisibility(View.VISIBLE);
				downText.setText(ResourceUtil.getString(R.string.hk));
				downText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadWebTypeByCode(downloadCode);
					}
				});
			}
			break;
		case 4:
			// Type 4 content is handed to ImageSaver rather than shown in the web view.
			ImageSaver.saveImage(this, data.ContentText, mWebTitle.getText().toString().trim());			
			break;
		default:
			showErrorPage();
			break;
		}
	}

	private String buildUrlWithToken(String url){
		String realUrl = "";
		
		if(TextUtils.isEmpty(url)){
			realUrl = errorPageUrl;
		}else{
			if (!url.startsWith(ApiUrls.BASE_URL)) {
				realUrl = url;// the device token goes only to the app's own server
			} else if (url.contains("?")) {
				realUrl = url + "&token=" + AppConfig.deviceToken;			
			} else {
				realUrl = url + "?token=" + AppConfig.deviceToken;						
			}
			
			if(!url.contains("http://") && !url.contains("https://")){
				realUrl = "http://" + realUrl;
			}
		}
		
		return realUrl;
	}
	
	/**
	 * Builds the final URL, turns on cookie acceptance and sets a token cookie only for the app's
	 * own server, then syncs the cookie store before loadUrl so the first request can carry the
	 * cookies.
	 */
	final void loadUrlWithCookies(String url){
		String realUrl = buildUrlWithToken(url);
				
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();//先获取一次默认的
        cookieManager.setAcceptCookie(true);//接受cookie
        if (realUrl.startsWith(ApiUrls.BASE_URL)) {
            cookieManager.setCookie(realUrl, "token=" + AppConfig.deviceToken);//设置cookies
        }
        cookieManager.setCookie(realUrl, webWidth + "");//设置cookies
        cookieManager.setCookie(realUrl, webHeight + "");//设置cookies
        CookieSyncManager.getInstance().sync();//立刻同步
        mWeb.loadUrl(realUrl);
	}
	
	final void openIntentUrl(String url){
		int codeStart = url.indexOf('#');
		if (codeStart != -1) {
			// 去掉 "intent://" 前缀，取到 '#' 之前的部分
			url = url.subSequence(9, codeStart) + "";
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the page's own Inkey.titleBarMenu.show function, so the page must define it.
	 */
	final void showTitleMenu(){
		if (mWeb != null) {
			mWeb.loadUrl("javascript:Inkey.titleBarMenu.show()");
		}
	}
	
	/**
	 * Acts only on request 502 while an upload is pending. A cancelled result passes null so the
	 * page's input is released. A result with data is a gallery pick; with no data the camera
	 * wrote to captureFilePath, which is used only if the file exists and is then broadcast to the
	 * media scanner. Every handled case clears the callback so the next chooser can open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == fileChooserRequestCode){
			if (filePathCallback == null) {
				return;
			}
			Uri result = null;
			if (resultCode != RESULT_OK) {
				result = null;
				filePathCallback.onReceiveValue(result);
			} else {
				boolean isGalleryResult = (intent != null && resultCode == RESULT_OK);
				if (isGalleryResult) {
					result = intent.getData();
				} else {
					// 由于拍照图片系统已经自动保存，需要向系统扫描刚拍的图片
					if (intent == null && resultCode == RESULT_OK) {
						File cameraFile = new File(captureFilePath);
						if (cameraFile.exists()) {
							result = Uri.fromFile(cameraFile);
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
							sendBroadcast(mediaScanIntent);
						}
					}
				}
				filePathCallback.onReceiveValue(result);
			}
			filePathCallback = null;
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Builds a system chooser over a GET_CONTENT picker, with camera apps offered as extra
	 * entries: image and video capture when no type is given, image capture for image/ types,
	 * video for video/ types, none for others. A null type is replaced so setType always gets a
	 * string.
	 */
	private Intent createFileChooserIntent(String acceptType) {
		List<Intent> cameraIntents = new ArrayList<Intent>();
		if (acceptType == null || acceptType.equals("")) {
			cameraIntents.addAll(createImageCaptureIntents("image/*"));
			cameraIntents.addAll(createVideoCaptureIntents("video/*"));
			acceptType = "";
		} else if (acceptType.startsWith("image/")) {
			cameraIntents.addAll(createImageCaptureIntents(acceptType));
		} else if (acceptType.startsWith("video/")) {
			cameraIntents.addAll(createVideoCaptureIntents(acceptType));
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType);
		Intent chooserIntent = Intent.createChooser(intent, "");		
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		return chooserIntent;
	}

	/**
	 * Makes one capture intent per installed camera activity, each pinned to its component and
	 * told to write to the shared capture path.
	 */
	private List<Intent> createImageCaptureIntents(String acceptType) {
		List<Intent> list = new ArrayList<Intent>();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> resolvers = getPackageManager().queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : resolvers) {
			String packageName = res.activityInfo.packageName;
			String className = res.activityInfo.name;
			Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(packageName, className));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(acceptType));
			list.add(intent);
		}

		return list;
	}

	/**
	 * Same as createImageCaptureIntents, for video capture apps.
	 */
	private List<Intent> createVideoCaptureIntents(String acceptType) {
		List<Intent> list = new ArrayList<Intent>();
		Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		List<ResolveInfo> resolvers = getPackageManager().queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : resolvers) {
			String packageName = res.activityInfo.packageName;
			String className = res.activityInfo.name;
			Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(packageName, className));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(acceptType));
			list.add(intent);
		}
		return list;
	}
	
	/**
	 * Creates the cache folder if needed and fixes the file name. Image types get ".jpg" appended
	 * once, because the endsWith check stops a second suffix when several camera apps are listed,
	 * so all of them write to one file such as <cache>/12345.jpg; video names are unchanged.
	 */
	private Uri createCaptureOutputUri(String acceptType) {
		File file = new File(captureFilePath).getParentFile();
		if (file != null && !file.exists()) {
			file.mkdirs();
		}
		// 设置默认文件名
		if (acceptType.startsWith("image/") && !captureFilePath.endsWith(".jpg")) {
			captureFilePath += ".jpg";
		} else if (acceptType.startsWith("video/")) {
			captureFilePath += "";
		}
		return Uri.fromFile(new File(captureFilePath));
	}

	/**
	 * The path must be set before the intents are built, because createCaptureOutputUri reads and
	 * extends it.
	 */
	final void startFileChooser(String acceptType) {
		captureFilePath = AppStorage.getCacheDirPath() + System.currentTimeMillis();
		Intent intent = createFileChooserIntent(acceptType);
		startActivityForResult(intent, fileChooserRequestCode);
	}
	
	/**
	 * Object handed to the web view by addJsInterface; the page calls its methods, and actions
	 * that open screens or share are posted to the handler.
	 */
	public class JSInterface{
        /**
         * Parses data as a JSON object, so empty data gives an empty object and every opt call
         * returns its default, then dispatches on type. Any exception, bad JSON included, is
         * caught and printed, and the page receives nothing back.
         */
        public void callClient(int type, String data){
        	JSONObject obj = new JSONObject();
        	
        	try {
				if (!TextUtils.isEmpty(data)) {
					obj = new JSONObject(data);
				}
				switch (type) {
				case METHOD_TYPE_ADVERT_DETAIL:{
					
					showAdvert(obj.optInt(""), obj.optInt("readonly"));
				}break;
				
				case METHOD_TYPE_SHARE_CUSTOM_DETAIL:{
					
					// The share record is built only when the payload has a key; otherwise
					// shareByAttr gets null and shares with the plain fields alone.
					ShareDataBean shareBean = null;
					if(!TextUtils.isEmpty(obj.optString("key"))){
						shareBean = new ShareDataBean();
						shareBean.Key = obj.optString("Key");
						shareBean.RefCode = obj.optLong("RefCode");
						shareBean.RefType = obj.optInt("RefType");
						shareBean.RefId = obj.optString("RefId");
						shareBean.RefName = obj.optString("RefName");
						shareBean.ShareId = obj.optString("ShareId");
						shareBean.RefUrl = obj.optString("RefUrl");
					}
					shareByAttr(obj.optString("title"), obj.optString("content"), obj.optString("pictureUrl")
							, obj.optString("clickUrl"), shareBean);
				}break;
				
				case METHOD_TYPE_SHARE_COMMON_DETAIL:{
					
					JSONArray targetArray = obj.optJSONArray("targets");
					ArrayList<Integer> targets = new ArrayList<Integer>();
					// "targets" is required here: without it targetArray is null, the loop throws,
					// and the catch below drops the whole call.
					for(int i = 0; i < targetArray.length(); i++){
						targets.add(targetArray.optInt(i));
					}
					
					ShareDataBean shareBean = null;
					if(!TextUtils.isEmpty(obj.optString("key"))){
						shareBean = new ShareDataBean();
						shareBean.Key = obj.optString("Key");
						shareBean.RefCode = obj.optLong("RefCode");
						shareBean.RefType = obj.optInt("RefType");
						shareBean.RefId = obj.optString("RefId");
						shareBean.RefName = obj.optString("RefName");
						shareBean.ShareId = obj.optString("ShareId");
						shareBean.RefUrl = obj.optString("RefUrl");
					}
					shareForCommon(obj.optString("title"), obj.optString("content"), obj.optString("pictureUrl")
							, obj.optString("clickUrl"), targets, shareBean);
				}break;
				
				case METHOD_TYPE_SHARE_BY_KEY:{
					
					JSONArray targetArray = obj.optJSONArray("targets");
					ArrayList<Integer> targets = new ArrayList<Integer>();
					for(int i = 0; i < targetArray.length(); i++){
						targets.add(targetArray.optInt(i));
					}
					shareByKey(obj.optString("key"), targets);
				}break;
				
				case METHOD_TYPE_SHARE_NORMAL_DETAIL:{
					shareByKey(obj.optString("key"));
				}break;
				
				case METHOD_TYPE_ENTERPRISE_DETAIL:{

					showEnterprise(obj.optInt(""), obj.optInt("readonly"));
				}break;
				
				case METHOD_TYPE_ANOTHER_CONTENT:{
					// Fetches the content for the code straight away; the fetch's own callback
					// renders it and adds it to the history.
					loadWebTypeByCode(obj.optString("code"));
				}break;
				
				case METHOD_TYPE_BUY_CUSTOMER_VIP:{
					// Purchase screens and closing take no data, so an empty message with the type
					// is enough.
					handler.sendEmptyMessage(METHOD_TYPE_BUY_CUSTOMER_VIP);
				}break;
				
				case METHOD_TYPE_BUY_ENTERPRISE_VIP:{
					handler.sendEmptyMessage(METHOD_TYPE_BUY_ENTERPRISE_VIP);
				}break;
				
				case METHOD_TYPE_BUY_GOLD:{
					handler.sendEmptyMessage(METHOD_TYPE_BUY_GOLD);
				}break;
				
				case METHOD_TYPE_CLOSE_PAGE:{
					handler.sendEmptyMessage(METHOD_TYPE_CLOSE_PAGE);
				}break;
				
				case METHOD_TYPE_EXT_OPEN_ACTIVITY:{
					// only a page of the app's own server (its content, or a URL on its host) opens the app's screens
					WebTypeBean shown = contentHistory.get(contentHistory.size() - 1);
					if (shown.ContentType == 3 || (shown.ContentType == 1 && shown.ContentText.startsWith(ApiUrls.BASE_URL))) {
						handleOpenActivity(WebViewActivity.this, obj);
					}
				}break;
				
				case METHOD_TYPE_GOODS_DETAIL:{

					sendProductMessage(obj.optInt("type"), obj.optInt(""), obj.optInt("advertId"), obj.optInt("readonly"));
				}break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        }
        
        /**
         * A positive value shows the menu; the change is posted to the main thread by
         * setRightViewVisible.
         */
        public void showMenu(int isShow){
        	setRightViewVisible(isShow > 0);
        }
        
        /**
         * Has effect only after the page has called setCustomBack.
         */
        public void showCloseBtn(int isShow){
        	if(customBack){
        		if(mWebClose != null){
        			mWebClose.setVisibility(isShow > 0 ? View.VISIBLE : View.GONE);
        			
        		}
        	}
        }
        
        /**
         * Lets the page read the app's package name and version.
         */
        public String getPkgName() {
            return AppInfoUtil.getPackageName(WebViewActivity.this);
        }
        
        public int getVersionCode() {
            return AppInfoUtil.getVersionCode(WebViewActivity.this);
        }
        
        public String getVersionName() {
            return AppInfoUtil.getVersionName(WebViewActivity.this);
        }
        
        /**
         * From now on both the back key and the back button call the page's history function
         * instead of native back; nothing in this class sets it back to false.
         */
        public void setCustomBack() {
        	WebViewActivity.this.customBack = true;
        }
        

    }
    
    /**
     * aov acts as back and goes through goBack; aow closes the screen outright.
     */
    @OnClick({R.id.aov, R.id.aow})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.aov:
				goBack();
				break;
			case R.id.aow:
				finish();
				break;

			default:
				break;
		}
	}
    
    /**
     * Starts the activity whose class name is in "path" and copies "params", an array of objects
     * whose keys become extras. Non-empty arrays go to handleArrayParamAdd, other non-null values
     * to handleSingleParamAdd, and empty arrays are skipped.
     * {"path":"a.b.C","params":[{"id":5},{"tags":["x","y"]}]} gives an int extra id=5 and a string
     * list tags. An unknown class, any other failure, or a null or empty object shows toast
     * R.string.bg.
     */
    public void handleOpenActivity(Context context, JSONObject obj){
		if(obj != null && obj.length() > 0){
			try {
				Class<?> toClass = Class.forName(obj.optString("path"));
				if(toClass != null){
					Intent toIntent = new Intent(context, toClass);
					JSONArray params = obj.optJSONArray("params");
					if(params != null){
						int length = params.length();
						for(int i = 0; i < length; i++){

							JSONObject obj1 = params.optJSONObject(i);
							Iterator<String> it = obj1.keys();
							while(it != null && it.hasNext()){
								String paramKey = it.next();
								Object jsonObj = obj1.opt(paramKey);
								if(jsonObj != null && jsonObj instanceof JSONArray){
									JSONArray array = (JSONArray) jsonObj;
									if(array.length() > 0){
										handleArrayParamAdd(toIntent, paramKey, array);
									}
								}else if(jsonObj != null){
									handleSingleParamAdd(toIntent, paramKey, jsonObj);
								}
							}

						}
					}
					
					context.startActivity(toIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showStringResource(context, R.string.bg);
			}
		}else{
			ToastUtil.showStringResource(context, R.string.bg);
		}
	}
    
    /**
     * The first element decides the element type, and every element is cast to it. A mixed array
     * throws ClassCastException, which the JSONException catches do not stop, so the caller's
     * catch shows the toast. An array whose first element is of any other type adds no extra.
     */
    public static void handleArrayParamAdd(Intent toIntent, String paramKey, JSONArray array){

		int length = array.length();
		if(length >= 1){
			Object obj = null;
			try {
				obj = array.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(obj instanceof String){
				ArrayList<String> values = new ArrayList<String>(array.length());
				for(int j = 0; j < length; j++){
					try {
						values.add((String) array.get(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putStringArrayListExtra(paramKey, values);
			}else if(obj instanceof Boolean){
				boolean[] values = new boolean[array.length()];
				for(int j = 0; j < length; j++){
					try {
						values[j] = (Boolean) array.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putExtra(paramKey, values);
			}else if(obj instanceof Integer){
				int[] values = new int[array.length()];
				for(int j = 0; j < length; j++){
					try {
						values[j] = (Integer) array.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putExtra(paramKey, values);
			}else if(obj instanceof Long){
				long[] values = new long[array.length()];
				for(int j = 0; j < length; j++){
					try {
						values[j] = (Long) array.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putExtra(paramKey, values);
			}else if(obj instanceof Float){
				float[] values = new float[array.length()];
				for(int j = 0; j < length; j++){
					try {
						values[j] = (Float) array.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putExtra(paramKey, values);
			}else if(obj instanceof Double){
				double[] values = new double[array.length()];
				for(int j = 0; j < length; j++){
					try {
						values[j] = (Double) array.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				toIntent.putExtra(paramKey, values);
			}
		}
	
    }
    
    /**
     * Adds one extra with the value's own type; JSON null, nested objects and other types add
     * nothing.
     */
    public static void handleSingleParamAdd(Intent toIntent, String paramKey, Object jsonObj){
    
		if(jsonObj instanceof Boolean){
			toIntent.putExtra(paramKey, (Boolean) jsonObj);
		}else if(jsonObj instanceof Integer){
			toIntent.putExtra(paramKey, (Integer) jsonObj);
		}else if(jsonObj instanceof String){
			toIntent.putExtra(paramKey, (String) jsonObj);
		}else if(jsonObj instanceof Long){
			toIntent.putExtra(paramKey, (Long) jsonObj);
		}else if(jsonObj instanceof Float){
			toIntent.putExtra(paramKey, (Float) jsonObj);
		}else if(jsonObj instanceof Double){
			toIntent.putExtra(paramKey, (Double) jsonObj);
		}
	
    }

	/**
	 * Uses the one URL as title, site and click link, takes the site name from a string resource,
	 * ties both share callbacks to shareBean (which may be null) and posts the bean to the
	 * handler.
	 */
	public void shareByAttr(String title, String content, String pictureUrl,String titleUrl, ShareDataBean shareBean){
		PropertyBean propertyBean = new PropertyBean();
		propertyBean.Content = content;
		propertyBean.titleUrl = titleUrl;
		propertyBean.Title = title;
		propertyBean.siteUrl = titleUrl;
		propertyBean.ClickUrl = titleUrl;
		propertyBean.site = getString(R.string.m);
		propertyBean.PictureUrl = pictureUrl;
		propertyBean.callback = new ShareHelper(this, shareBean);
		propertyBean.callbackResult = new ShareResultListener(this, shareBean, true);

		Message msg = Message.obtain();
		msg.what = METHOD_TYPE_SHARE_CUSTOM_DETAIL;
		msg.obj = propertyBean;
		handler.sendMessage(msg);
    }

	/**
	 * Posts the key alone; the handler asks BaseApiHelper to load the share data for it.
	 */
	public void shareByKey(String key){
    	
    	Message msg = Message.obtain();
		msg.what = METHOD_TYPE_SHARE_NORMAL_DETAIL;
		msg.obj = key;
		handler.sendMessage(msg);
    }
	
	/**
	 * The platform list goes in the bundle under "targets", the key the handler reads.
	 */
	public void shareByKey(String key, ArrayList<Integer> targets){
    	
    	Message msg = Message.obtain();
		msg.what = METHOD_TYPE_SHARE_BY_KEY;
		msg.obj = key;
		
		Bundle bundle = new Bundle();
		bundle.putIntegerArrayList("targets", targets);
		msg.setData(bundle);
    	
		handler.sendMessage(msg);
    }

    /**
     * Builds the same bean as shareByAttr, but posts it with the platform list under "hiddenList"
     * for ShareDispatcher.shareToPlatforms.
     */
    public void shareForCommon(String title, String content, String pictureUrl, String url, ArrayList<Integer> targets, ShareDataBean shareBean){
		PropertyBean propertyBean = new PropertyBean();
		propertyBean.Content = content;
		propertyBean.titleUrl = url;
		propertyBean.Title = title;
		propertyBean.siteUrl = url;
		propertyBean.ClickUrl = url;
		propertyBean.site = getString(R.string.m);
		propertyBean.PictureUrl = pictureUrl;
		
		propertyBean.callback = new ShareHelper(this, shareBean);
		propertyBean.callbackResult = new ShareResultListener(this, shareBean, true);

		Message msg = Message.obtain();
		msg.what = METHOD_TYPE_SHARE_COMMON_DETAIL;
		msg.obj = propertyBean;
		
    	Bundle bundle = new Bundle();
    	bundle.putIntegerArrayList("hiddenList", targets);
    	msg.setData(bundle);
    	
		handler.sendMessage(msg);
    }
    
    /**
     * Puts the code in arg1 and the read-only flag in arg2; a code of 0 opens nothing.
     */
    public void showAdvert(int advertCode, int isReadOnly) {
    	
		Message msg = Message.obtain();
		msg.what = METHOD_TYPE_ADVERT_DETAIL;
		msg.arg1 = advertCode;
		msg.arg2 = isReadOnly;
		handler.sendMessage(msg);
    }
    
    /**
     * Uses enterpriseDetailType, which equals METHOD_TYPE_ENTERPRISE_DETAIL, as msg.what.
     */
    public void showEnterprise(int enterpriseId, int isReadOnly) {
    	
		Message msg = Message.obtain();
		msg.what = enterpriseDetailType;
		msg.arg1 = enterpriseId;
		msg.arg2 = isReadOnly;
		handler.sendMessage(msg);
    }
    
	/**
	 * Exposes a JSInterface instance to the page's script so it can reach callClient and the other
	 * bridge methods.
	 */
	private void addJsInterface() {
		mWeb.addJavascriptInterface(new JSInterface(), "");
	}

	/**
	 * Shared fallback for missing intent data, empty or unknown content, failed fetches and load
	 * errors; the back list is cleared first.
	 */
	final void showErrorPage(){
		mWeb.clearView();
		mWeb.clearHistory();
		mWeb.loadUrl(errorPageUrl);
	}

	/**
	 * JavaScript is required by the bridge and by the javascript: calls in showTitleMenu and
	 * goBack; file access serves the bundled error page; DOM and database storage are kept in a
	 * private app folder.
	 */
	private void configureWebSettings() {
		WebSettings settings = mWeb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);// 支持缩放
		settings.setBuiltInZoomControls(true);// 启用内置缩放控件
		settings.setUseWideViewPort(true);// 支持viewport

		// 数据库存储
		settings.setDatabaseEnabled(true);
		String dbPath = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
		settings.setDatabasePath(dbPath);

		mWeb.setWebChromeClient(new WebChromeClient() {
			// 扩大数据库配额
			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long
					currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the size asked for, so an estimate of 5 MB gets a quota of 10 MB.
				quotaUpdater.updateQuota(estimatedSize * 2);// 估算大小的2倍
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// Asks the user each time a page requests location; the final false in invoke
				// means the answer is not remembered.
				new AlertDialog.Builder(WebViewActivity.this)
						.setMessage("Allow " + origin + " to access your location?")
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			/**
			 * 获取网页的进度，并在进度条显示
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible below 100 and hides once the page reports full progress.
				mProgressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);

				}

			}

			/**
			 * 获取到网页的标题，并在titlebar显示
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// An empty page title keeps the title passed in through the intent.
				if (!TextUtils.isEmpty(title)) {
					mWebTitle.setText(title);
				}
			}

			// 以下三个重载，供InputFile调用
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				openFileChooser(uploadFile, "");
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				// A request made while one is still pending is ignored.
				if (filePathCallback == null) {
					filePathCallback = uploadFile;
					startFileChooser(acceptType);
				}
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				// The capture hint is dropped; the chooser already offers camera apps based on
				// acceptType.
				openFileChooser(uploadFile, acceptType);
			}
		});

		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				showErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels any load that hits an SSL error instead of going on.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				super.shouldOverrideUrlLoading(view, url);
				if (url.startsWith("mailto:") || url.startsWith("") || url.startsWith("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				} else if (url.startsWith("intent:")) {
					openIntentUrl(url);
				} else if (url.endsWith(".apk")) {
					Intent i = new Intent("android.intent.action.VIEW");
					i.setData(Uri.parse(url));
					try {
						startActivity(i);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
					// Closes this screen after handing the .apk link to the system.
					finish();
				} else if(url.equals("http://refresh/")){
					// The refresh address reloads the initial content without adding a URL history
					// entry.
					loadInitialContent(true);
				}else {
					//记录浏览历史
					WebTypeBean webtb = new WebTypeBean();
					webtb.ContentType = 1;
					webtb.ContentText = url;
					contentHistory.add(webtb);
					view.loadUrl(url);
				}
				return true;
			}

		});

	}

	/** 网页是否接管返回操作
	 */
	boolean customBack = false;

	/**
	 * If the page has taken over back, its ikngHistory script runs. Otherwise, when the view can
	 * go back and the history holds two or more entries, the previous entry is shown again and the
	 * last removed: [URL A, code B] shows A and leaves [A]. With one entry the view's own history
	 * steps back, and with nothing to go back to the screen closes. Going back also shows the
	 * close button.
	 */
	private void goBack() {
		if (customBack && mWeb != null) {
			mWeb.loadUrl("javascript:window.ikngHistory()");
		} else {
			if (mWeb.canGoBack()) {
				mWebClose.setVisibility(View.VISIBLE);
				int count = contentHistory.size();
				if (count > 1) {
					WebTypeBean o = contentHistory.get(count - 2);
					showContent(o);
					contentHistory.remove(count - 1);
				} else {
					mWeb.goBack();
				}
			}else{
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it never closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void finish() {
		// Removes every view from the window, the web view included, before the normal finish.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// WebView.onPause and onResume exist from API level 11, hence the version check.
		if (AppConfig.sdkVersion > 10) {
			mWeb.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.sdkVersion > 10) {
			mWeb.onResume();
		}

	}

	/**
	 * Posts to the main thread, since it is called from the page's script.
	 */
	public void setRightViewVisible(final boolean isShow){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(rightView != null){
					rightView.setVisibility(isShow ? View.VISIBLE : View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is hidden and destroyed after the base teardown, then the history list is
		// emptied and dropped.
		mWeb.setVisibility(View.GONE);
		mWeb.destroy();

		contentHistory.clear();
		contentHistory = null;
	}

	/**
	 * Fetches content for a code while a progress view is shown. On success the response is parsed
	 * with Gson as BaseResponseBean<WebTypeBean>; its Data is added to the history and then
	 * rendered, and missing Data shows the error page. A parse exception is only logged. A request
	 * error closes the progress view and shows the error page.
	 */
	private void loadWebTypeByCode(String code){
		showProgress(BaseApiHelper.getContentDetail(this, code, new ApiCallback<JSONObject>(WebViewActivity.this) {
			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				try {
					BaseResponseBean<WebTypeBean> requestResult = new Gson().fromJson(result.toString(), new TypeToken<BaseResponseBean<WebTypeBean>>(){}.getType());
					if (requestResult != null && requestResult.Data != null) {
						contentHistory.add(requestResult.Data);
						showContent(requestResult.Data);	
					}else{
						showErrorPage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				showErrorPage();
			}
		}), false);
	}

	/**
	 * With a URL, the first call records it as the first history entry and leaves the load to the
	 * pre-draw listener while firstLoad is true; a refresh reloads it without a new entry. Without
	 * a URL the code is fetched, and a refresh fetches it again and adds another entry. With
	 * neither, the error page is shown.
	 */
	private void loadInitialContent(boolean isRefresh) {
		if(!TextUtils.isEmpty(initialUrl)){
			if(!isRefresh){
				WebTypeBean webTypeBean = new WebTypeBean();
				webTypeBean.ContentType = 1;
				webTypeBean.ContentText = initialUrl;
				contentHistory.add(webTypeBean);
			}
			if(!firstLoad){
				mWeb.loadUrl(initialUrl);
			}
		}else if(!TextUtils.isEmpty(webTypeValue)){
			loadWebTypeByCode(webTypeValue);
		}else{
			showErrorPage();
		}
	}
}
