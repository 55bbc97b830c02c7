/*
 * Checks the server for a newer app version and, when one is reported, asks the user whether to
 * download it. checkUpdate requests the check URL, parses the reply and passes a usable result to
 * showUpdateDialog. That method may first wipe local data in the background, then starts
 * DownloadService if the user accepts.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.UpdateBean;
import com.fendenix.advert.main.UpdateParser;
import com.fendenix.advert.update.DownloadService;

import org.json.JSONObject;

public class UpdateHelper {
	public static void checkUpdate(final Context context) {
		RequestManager.getInstance(context).getJson(ApiUrls.CHECK_UPDATE, 
				new ApiCallback<JSONObject>(context) {
			@Override
			public void onError(int errorCode, String message) {
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(message));
			}
			
			@Override
			public void onSuccess(JSONObject data) {
				UpdateBean bean = UpdateParser.parseUpdateBean(data.toString());
				// A parsed bean with any Status other than 1 opens the dialog; a failed parse or
				// Status 1 shows the reply's message as a toast instead.
				if (bean != null && bean.Status != 1) {
					showUpdateDialog(context, bean);
				} else {
					ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(data.toString()));
				}
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private static void clearCache(final Context context) {
		// Runs off the main thread and clears database tables, the app root folder, the cache
		// directory and app data, in that order; nothing observes the result.
		new AsyncTask<Context, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Context... params) {
				AppDatabaseHelper.clearAllTables(params[0]);
				AppStorage.deleteFiles(AppStorage.getRootPath());
				AppStorage.deleteFiles(context.getCacheDir().getAbsolutePath());
				AppStorage.clearAppData(params[0]);
				return true;
			}
		}.execute(context);
	}
	
	static void showUpdateDialog(final Context context, final UpdateBean bean) {
		// The wipe starts before the dialog appears, whichever button is pressed afterwards.
		if (bean.clearCache) {
			clearCache(context);
		}
		final OptionDialog dialog = new OptionDialog(context, bean.Content, R.string.ak);
		// Touches outside the dialog do not dismiss it.
		dialog.setCancelOnOutsideTouch(false);
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.setFirstButton(R.string.al, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				//启动服务
				Intent intent = new Intent(context, DownloadService.class);				
				intent.putExtra("downloadUrl", bean.Downurl);
				context.startService(intent);
			}
		});
		
		dialog.setSecondButton(R.string.am, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
