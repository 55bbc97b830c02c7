/*
 * Downloads a file named by the "downloadUrl" extra through the system DownloadManager. When the
 * most recent download it enqueued completes successfully, it opens the saved file with the APK
 * install MIME type. onCreate gets the manager and registers a completion receiver, which
 * onDestroy unregisters. onStartCommand hands each non-empty URL to startDownload, which stores
 * the enqueued id in downloadId. On a completion broadcast the receiver calls
 * installDownloadedApk, which looks up that id and passes its local URI to openApkFile. If no
 * request can be built from the URL, a web page is opened instead.
 */
package com.fendenix.advert.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

public class DownloadService extends Service {

	private DownloadManager downloadManager;
	/**
	 * Id of the last enqueued request. Each new start overwrites it, so a completion broadcast
	 * only ever checks that download.
	 */
	private long downloadId;
	private boolean isMallDownload;
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			installDownloadedApk();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String downloadUrl = intent.getStringExtra("downloadUrl");
			isMallDownload = intent.getBooleanExtra("download_mall", false);
			// A missing or empty URL stops the service. A null intent, as on a system restart,
			// does nothing here.
			if (TextUtils.isEmpty(downloadUrl)) {
				this.stopSelf();
			} else {
				startDownload(downloadUrl);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, intentFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}

	private void startDownload(String downloadUrl) {
		DownloadManager.Request request = null;
		// Parsing the URL or building the request can throw for a malformed URL. The exception is
		// printed and request stays null, so the fallback below runs.
		try {
			request = new DownloadManager.Request(Uri.parse(downloadUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (request == null) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), WebViewActivity.class);
			// NEW_TASK is required because the activity is started from a Service context rather
			// than an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			intent.putExtra(WebViewActivity.URL_KEY, "http://www.appsite.example/");
			startActivity(intent);
		} else {
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type is looked up from the URL's file extension, and an extension the map
			// does not know yields null.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));

			request.setMimeType(mimeString);
			// Show notification
			request.setShowRunningNotification(true);
			// The file goes under the public Downloads folder as zdit/download plus the URL's last
			// path segment, leading slash included. For example, a URL ending in /app.apk is
			// stored as zdit/download/app.apk.
			request.setVisibleInDownloadsUi(true);
			// save directory
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					"zdit/download" + downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length()));
			if (isMallDownload) {
				request.setTitle(getString(R.string.n));
			} else {
				request.setTitle(getString(R.string.m));
			}
			// The returned id is kept so installDownloadedApk can find this download when it
			// completes.
			downloadId = downloadManager.enqueue(request);
			ToastUtil.showStringResource(this, R.string.hl);
		}
	}

	private void openApkFile(String fileDir) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri downloadFileUri = Uri.parse(fileDir);
		String intentType = "application/vnd.android.package-archive";
		intent.setDataAndType(downloadFileUri, intentType);
		startActivity(intent);
	}

	public void installDownloadedApk() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		// An unknown id gives an empty cursor and nothing happens. Only STATUS_SUCCESSFUL opens
		// the file; failed, paused or pending states are ignored.
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				String fileDir = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				openApkFile(fileDir);
				break;
			default:
				break;
			}
		}
	} 

}
