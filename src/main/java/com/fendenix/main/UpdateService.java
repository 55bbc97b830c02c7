/*
 * Downloads an update APK in a started service and shows its progress in a custom ongoing
 * notification. onStartCommand reads the URL and force-update flag, then startDownload checks the
 * network and WIFI and may ask for confirmation in a system-alert dialog before downloadFile
 * begins. The HTTP handler writes mCurrentprogress; a Timer re-reads it every two seconds to
 * redraw the notification. At 100% the APK is handed to the package installer. Failures lead to a
 * retry dialog. The notification's cancel button sends a STOP_DOWNLOAD_FLAG broadcast to
 * cancelNotifacationReceiver, which stops the download and the service.
 */
package com.fendenix.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.fendenix.advert.R;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.base.BaseView;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.PhoneUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.AsyncHttpClient;
import com.fendenix.utils.http.FileAsyncHttpResponseHandler;
import com.fendenix.utils.http.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载文件和显示notifaction
 * 
 * 
 */
public class UpdateService extends Service
{
	private final String TAG = UpdateService.class.getSimpleName();
	
	private FileAsyncHttpResponseHandler fileResponseHandler;
	// 更新timer
	private Timer mTimer;
	
	private Context mContext;
	private NotificationManager notificationManger;
	private Notification notification;
	// 下载的本地地址
	private String mFileName = "/advert.apk";
	private String mDownloadUrl;
	// 下载的进度 0 ~100为下载中,100为 下载完成
	private int mCurrentprogress = 0;
	private AsyncHttpClient mClient;
	// 停止下载的广播action
	private final String STOP_DOWNLOAD_FLAG = "com.fendenix.stop.download";
	// 取消按钮的广播过滤器
	private IntentFilter mCancelNotifacationFilter;
	// 是否隐藏取消按钮
	private Boolean isHideButton = false;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		mContext = this;
		notificationManger = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		mCancelNotifacationFilter = new IntentFilter();
		mCancelNotifacationFilter.addAction(STOP_DOWNLOAD_FLAG);
		// Registered here and unregistered in onDestroy, so the notification's cancel broadcast is
		// only heard while the service is alive.
		registerReceiver(cancelNotifacationReceiver, mCancelNotifacationFilter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (null == intent)
		{
			LogUtils.e(TAG, "service intent is null");
			stopSelf();
		}
		else
		{
			mDownloadUrl = intent.getStringExtra("url");
			isHideButton = intent.getBooleanExtra("isForceUpdate", false);
			// 强制更新时不显示取消按钮；非强制更新时根据系统版本决定
			if (!isHideButton)
			{
				// 手机版本小于4.0隐藏notification的取消按钮 默认不隐藏按钮
				int phoneLeval = PhoneUtil.getSystemVersionLevel();
				if (phoneLeval <= 13)
				{
					isHideButton = true;
				}
				else
				{
					isHideButton = false;
				}
			}
			
			// 根据网址获取文件名
			if (!TextUtils.isEmpty(mDownloadUrl))
			{
				// Takes the last path segment. For example ".../files/app.apk" gives "/app.apk",
				// while a last segment without ".apk" keeps the current name.
				String[] tt = mDownloadUrl.split("/");
				int length = tt.length;
				if (length > 0 && tt[length - 1].contains(".apk"))
					mFileName = "/" + tt[length - 1];
			}
			displayNotificationMessage(0, isHideButton);
			startDownload();
			return super.onStartCommand(intent, flags, startId);
		}
		return startId;
	}
	
	/**
	 * 开始定时刷新下载进度的notification
	 */
	private void startTimer()
	{
		// startDownload and the non-WIFI dialog path call stopTimer first, which sets mTimer to
		// null, so a fresh Timer is created here.
		if (null == mTimer)
			mTimer = new Timer();
		else
			mTimer.cancel();
		// 任务
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run()
			{
				// Runs on the Timer thread. Progress from 0 to 99 and exactly 100 both redraw the
				// notification; any other value is only logged.
				if (mCurrentprogress < 100 && mCurrentprogress >= 0)
				{
					displayNotificationMessage(mCurrentprogress, isHideButton);
				}
				else if (mCurrentprogress == 100)
				{
					LogUtils.e(TAG, "download is sucess");
					displayNotificationMessage(100, isHideButton);
				}
				else
				{
					LogUtils.e(TAG, "download is failure");
				}
			}
		};
		// The first redraw comes after 1 second, then one every 2 seconds until stopTimer cancels
		// the timer.
		mTimer.schedule(timerTask, 1000, 2000);
	}
	
	/**
	 * 关闭定时器
	 */
	private void stopTimer()
	{
		// Resets progress and removes the notification. It uses R.drawable.ic_launcher as the id,
		// which is the same id passed to notify, so the two must match.
		mCurrentprogress = 0;
		if (null != mTimer)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if (null != notificationManger)
		{
			// 删除更新的Notification
			notificationManger.cancel(R.drawable.ic_launcher);
		}
	}
	
	/**
	 * 描述:显示下载进度的notification.
	 */
	private void displayNotificationMessage(int count, Boolean isHideButton)
	{
		PendingIntent pendingIntent;
		PendingIntent contentIntent;
		// The notification is built once and cached. The isHideButton value from that first call
		// decides the cancel button's visibility, and later calls only update the text and the
		// bar.
		if (null == notification)
		{
			// notification的点击事件
			Intent notificationIntent = new Intent(this, MainActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			// 提示消息
			notification = new Notification(R.drawable.ic_launcher, getString(R.string.download_notification_title), System.currentTimeMillis());
			notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
			// 取消下载
			Intent mRebackIntent = new Intent(STOP_DOWNLOAD_FLAG);
			// The cancel button broadcasts STOP_DOWNLOAD_FLAG, which is handled by
			// cancelNotifacationReceiver in this service.
			pendingIntent = PendingIntent.getBroadcast(this, 0, mRebackIntent, 0);
			// 自定义远程view
			RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.notification_progressbar);
			// 取消按钮和事件
			contentView.setOnClickPendingIntent(R.id.btnCancel_notification, pendingIntent);
			// 需要时隐藏取消按钮
			if (isHideButton)
			{
				contentView.setViewVisibility(R.id.btnCancel_notification, View.GONE);
			}
			notification.contentView = contentView;
			notification.contentIntent = contentIntent;
		}
		
		// With count 42 the label reads " 42%" and the bar is set to 42 of a maximum of 100.
		notification.contentView.setTextViewText(R.id.tvDownload_position, " " + count + "%");
		notification.contentView.setProgressBar(R.id.update_bar, 100, count, false);
		notificationManger.notify(R.drawable.ic_launcher, notification);
	}
	
	/**
	 * 更新提示：更新失败或者 用户不在WIFI状态下提示
	 */
	private void showUpdateDialog(final int tipString)
	{
		final ZditDialog mDialog = new ZditDialog(mContext, tipString, R.string.tip);
		// 更新
		mDialog.setPositiveButton(R.string.update, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String result, String password)
			{
				mDialog.dismiss();
				// The tip's resource id picks the action. After a failure, startDownload re-checks
				// the network and WIFI. After the non-WIFI warning, the user has accepted mobile
				// data, so the download starts directly with a fresh timer.
				if (tipString == R.string.failure_tip)// 更新失败提示
				{
					startDownload();
				}
				else
				// 非WIFI提示
				{
					if (mTimer != null)
					{
						stopTimer();
					}
					mCurrentprogress = 0;
					startTimer();
					downloadFile();
				}
			}
		});
		// 取消更新
		mDialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String result, String password)
			{
				// 点击取消后的效果
				mDialog.dismiss();
				// 删除已经下载文件
				if (null != mClient)
				{
					// Cancelling aborts any request, deletes the partial file, removes the
					// notification and stops the service.
					mClient.cancelRequests(mDownloadUrl, true);
				}
				File file = new File(SystemBase.DOWNLOAD_CACHE_PATH + mFileName);
				if (file.exists())
					file.delete();
				stopTimer();
				// 自动关闭服务
				stopSelf();
				
			}
		});
		// 设置dialog的类型
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// Posting show() to the main Looper keeps it on the UI thread whichever thread calls this
		// method.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				mDialog.show();
			}
		});
		
	}
	
	/**
	 * 开始下载 网络判断
	 */
	private void startDownload()
	{
		if (mTimer != null)
		{
			stopTimer();
		}
		mCurrentprogress = 0;
		startTimer();
		if (!TextUtils.isEmpty(mDownloadUrl))
		{
			// 检查网络
			if (!BaseView.isNetworkAvaliable(mContext))
			{
				stopTimer();
				ToastUtil.showToast(mContext, R.string.network_connection_error, 1);
			}
			else if (!PhoneUtil.isConnectWIFI(mContext))
			{
				showUpdateDialog(R.string.wifi_tip);
			}
			else
			{
				downloadFile();
			}
		}
		else
		{
			LogUtils.e(TAG, "download url is null ");
			ToastUtil.showToast(mContext, R.string.get_data_error, 1);
			stopTimer();
			stopSelf();
		}
		
	}
	
	/**
	 * 开始下载 下载文件
	 */
	private void downloadFile()
	{
		ToastUtil.showToast(this, R.string.updateing, 0);
		final File file = new File(SystemBase.DOWNLOAD_CACHE_PATH + mFileName);
		// An existing file is deleted and an empty one created, so every download starts from zero
		// bytes.
		if (file.exists())
			file.delete();
		try
		{
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		mClient = HttpUtil.getNewInstance(mContext);
		// 下载操作
		if (fileResponseHandler == null)
		{
			fileResponseHandler = new FileAsyncHttpResponseHandler(file) {
				@Override
				public void onProgress(int bytesWritten, int totalSize)
				{
					// The long multiply keeps large files from overflowing an int. For example,
					// 30,000,000 bytes × 100 exceeds the int limit, while 5,242,880 of 10,485,760
					// gives 50.
					if (totalSize > 0)
						mCurrentprogress = (int) (bytesWritten * 100L / totalSize);
				}
				
				@Override
				public void onFinish()
				{
					// Only a progress of exactly 100 counts as complete. Finishing at any lower
					// value is routed to onFailure.
					if (mCurrentprogress == 100)
					{
						installApk();
					}
					else
					{
						fileResponseHandler.onFailure(0, null, file);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Throwable e, File response)
				{
					// Cancels the request, resets progress and the notification, then offers a
					// retry dialog.
					mClient.cancelRequests(mDownloadUrl, true);
					mCurrentprogress = 0;
					stopTimer();
					showUpdateDialog(R.string.failure_tip);
				}
				
			};
		}
		mClient.get(mDownloadUrl, fileResponseHandler, "application/vnd.android.package-archive");
	}
	
	/**
	 * 安装下载的apk
	 */
	public void installApk()
	{
		stopTimer();
		File file = new File(SystemBase.DOWNLOAD_CACHE_PATH + mFileName);
		if (file.exists())
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from a Service
			// context. The service stops itself only when the file exists.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(SystemBase.DOWNLOAD_CACHE_PATH + mFileName)), "application/vnd.android.package-archive");
			startActivity(intent);
			// 自动关闭服务
			stopSelf();
		}
	}
	
	// 点击notification的取消按钮事件 取消下载
	BroadcastReceiver cancelNotifacationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Handles the cancel tapped in the notification. It stops the timer and notification,
			// aborts the request, shows a toast and ends the service.
			if (intent.getAction().equals(STOP_DOWNLOAD_FLAG))
			{
				stopTimer();
				// 停止下载
				if (null != mClient)
				{
					mClient.cancelRequests(mDownloadUrl, true);
				}
				ToastUtil.showToast(mContext, R.string.stop_download, 0);
				stopSelf();
			}
		}
	};
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(cancelNotifacationReceiver);
	}
}
