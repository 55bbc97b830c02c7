/*
 * Shows an introductory HTML page from the content service, with a control that opens the first
 * step of the enterprise editor. addViewIntoContent inflates the layout, and initIntroPage then
 * sets up the WebView and its thin progress bar before requesting content for a fixed key. On
 * success, a content type of 3 with non-empty text is rendered as HTML. On failure, a retry view
 * runs the request again. The Back key and one click target step back through WebView history
 * before finishing, and finish clears the window's views before the activity closes.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.mz.platform.common.WebTypeBean;

import org.json.JSONObject;

public class CreateEnterpriseActivity extends BaseActivity {
  @ViewInject(R.id.tl)
  WebView mWeb;
  /**
   * Created in initWebView and updated from the WebChromeClient; null until initWebView has run.
   */
  ProgressBar progressBar;

  @Override
  public void addViewIntoContent() {
    addView(R.layout.c3);
    initIntroPage();
  }

  /**
   * Order matters: initWebView sets up mWeb and creates progressBar before
   * requestIntroContent requests the content that is loaded into that WebView.
   */
  private void initIntroPage() {
    setTitle(R.string.b_);
    initWebView();
    requestIntroContent();
  }

  final void requestIntroContent() {
    // Both callbacks call closeProgress first, so the progress shown here closes whatever the
    // outcome.
    showProgress(BaseApiHelper.getContentDetail(this, WebKeys.checksumKey32, new ApiCallback<JSONObject>(this) {
      @Override
      public void onError(int errorCode, String errorMessage) {
        closeProgress();
        showFailedView(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Retrying calls this same method, so each retry shows progress again and sends a
            // fresh request.
            requestIntroContent();
          }
        });
      }

      @Override
      public void onSuccess(JSONObject response) {
        closeProgress();
        try {
          // Gson or parsing exceptions are caught below and only printed, which leaves the WebView
          // empty.
          BaseResponseBean<WebTypeBean> bean = new Gson().fromJson(response.toString(), new TypeToken<BaseResponseBean<WebTypeBean>>() {
          }.getType());
          if(bean != null && bean.Data != null){
            // Any other ContentType, or empty ContentText, leaves the page blank and shows no
            // error view.
            if (bean.Data.ContentType == 3 && !TextUtils.isEmpty(bean.Data.ContentText)) {
              // With a null base URL and null history URL, the markup is loaded directly as a
              // UTF-8 text/html page.
              mWeb.loadDataWithBaseURL(null, bean.Data.ContentText, "text/html", "UTF-8", null);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }), false);
  }

  private void initWebView() {
    WebSettings webSettings = mWeb.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);

    progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    // Spans the WebView's width and is 3 pixels high; it is added as a child of the WebView, so it
    // is drawn inside it.
    progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
    progressBar.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.ey));
    // Starts at 100 until the first onProgressChanged report sets the real value.
    progressBar.setProgress(100);
    mWeb.addView(progressBar);

    mWeb.setWebChromeClient(new WebChromeClient(){
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // Hidden once progress reaches 100; any lower value, such as 42, makes it visible again,
        // so it reappears for each new load.
        if (newProgress > 99) {
          progressBar.setVisibility(View.GONE);
        } else{
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Returns true only when the WebView had history and stepped back; false means finish() was
   * called. On the first page, for example, canGoBack is false, so the activity closes.
   */
  private boolean goBackOrFinish() {
    boolean canGoBack = false;
    if(mWeb.canGoBack()){
      mWeb.goBack();
      canGoBack = true;
    }else{
      finish();
    }
    return canGoBack;
  }

  @Override
  public void finish() {
    ((ViewGroup)getWindow().getDecorView()).removeAllViews();
    super.finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy; the WebView is hidden and then destroyed to release its
    // resources.
    mWeb.setVisibility(View.GONE);
    mWeb.destroy();
  }

  /**
   * tm opens step one of the enterprise editor, apf finishes at once, and aov steps back through
   * page history or finishes.
   */
  @OnClick({R.id.aov, R.id.apf, R.id.tm})
  private void onClick(View view){
    switch (view.getId()){
      case R.id.tm:
        startActivity(new Intent(this, EditEnterpriseStepOneActivity.class));
        break;
      case R.id.apf:
        finish();
        break;
      case R.id.aov:
        goBackOrFinish();
        break;
    }
  }

  /**
   * Only the Back key goes through goBackOrFinish. It is consumed when history was stepped
   * back; otherwise the default handling runs, after finish() in the case of Back.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean canGoBack = keyCode == KeyEvent.KEYCODE_BACK && goBackOrFinish();
    if(canGoBack){
      return true;
    }else{
      return super.onKeyDown(keyCode, event);
    }
  }
}
