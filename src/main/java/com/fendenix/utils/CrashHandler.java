/*
 * Replaces the process-wide uncaught-exception handler. On a crash it shows a toast, writes device
 * details and stack traces to a .cr file in the crash cache folder and starts uploading every file
 * found there. After a pause it deletes that folder, closes all activities, starts the launch
 * activity again and kills the process. init must run first, with a context that is the
 * ZditApplication, because cache paths may be resolved through a cast to it.
 * sendPreviousReportsToServer uploads report files still left on disk.
 */
package com.fendenix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.ZditApplication;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler  {
	
	public static final String TAG = "CrashHandler";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static CrashHandler mHandler;
	private Context mContext;
	
	/**
	 * The handler that was installed before init, kept so that a crash could be passed on to it.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static final String CRASH_REPORTER_EXTENSION = ".cr";
	/**
	 * Only ever appended to, so one report file holds everything collected since this instance was
	 * created.
	 */
	private StringBuffer mCrashInfo = new StringBuffer();
	
	private CrashHandler() {};

	public static CrashHandler getInstance()
	{
		if(null == mHandler) {
			mHandler = new CrashHandler();
		}
		return mHandler;
	}

	public void init(Context ctx)
	{
		mContext = ctx;
		//获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// init should run once: a second call would store this instance as mDefaultHandler.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// handleException always returns true, so every crash takes the else branch.
		if(!handleException(ex) && mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
		else
		{
			try 
			{
				// The 3000 ms pause gives the toast thread and the asynchronous uploads time to
				// run before the crash folder is deleted and the process ends.
				Thread.sleep(3000);
				// 程序崩溃时,删除缓存文件夹
				File file = new File(SystemBase.CRASH_CACHE_PATH);
				FileUtil.deleteDirectory(file);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
			// 关闭所有打开的页面，直接退出
			BaseActivity.clearExit();

			// 通过重开主Activity 重新启动程序
			restartApplication();
			// killProcess ends the process, and System.exit follows as a second stop.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	
	private void restartApplication()
	{
		Intent intent = null;
		// 重开自用Activity
		intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	private boolean handleException(Throwable ex)
	{
		if(ex != null)
		{	
			// The toast is shown on a new thread that has its own Looper, and Looper.loop keeps
			// that thread serving the toast until the process is killed.
			new Thread()
	        {
	            @Override
				public void run() 
	            {
	                Looper.prepare();
	                ToastUtil.showToast(mContext, R.string.crash_tip, Toast.LENGTH_LONG);
	                Looper.loop();
	            }
			}.start();

			// Device info goes into the buffer before the stack trace, so the saved file starts
			// with it.
			collectCrashDeviceInfo(mContext);
			
			saveCrashInfoToFile(ex);
			
			sendCrashReportsToServer();
		}
		return true;
	}
	
	public void sendPreviousReportsToServer() 
	{
		sendCrashReportsToServer();
	}

	// 把已缓存起过的CR文件发送至服务端.
	private void sendCrashReportsToServer()
	{ 
		// An empty cache root leads to a call to getSdcardpath before CRASH_CACHE_PATH is read,
		// which needs mContext to be a ZditApplication or the cast throws.
		if(TextUtils.isEmpty(SystemBase.APP_CACHE_PATH))
		{
			// 缓存根目录
			((ZditApplication) mContext).getSdcardpath();
		}
		// 获取当前缓存处,已缓存的CR文件夹.
		File dir = new File(SystemBase.CRASH_CACHE_PATH);
		// listFiles returns null when the folder does not exist, and then nothing is sent.
		File[] crFiles = dir.listFiles();
		if (crFiles != null && crFiles.length > 0)
		{
			SharedPreferencesUtil spUtil = new SharedPreferencesUtil(mContext);
			String phone = spUtil.getString("userName", "");
			// Refreshes the shared SystemBase.token from preferences before any upload starts.
			SystemBase.token = spUtil.getString("httpToken", "");
			for (File fileName : crFiles)
				postReport(phone, fileName);
		}
	}
	
	// 发送CR文件至服务端
	private void postReport(String phone, File file) 
	{
		// 判断文件存在,且是有效文件
		if (!file.exists() || !file.isFile()) return;
		try 
		{
			RequestParams params = new RequestParams();
			// The file is sent under an empty parameter name; put can throw FileNotFoundException,
			// which is caught below.
			params.put("", file);
			String url = "http://crashreports.example/Services/CustomerService/V2/UploadFile?";
			// The file name and phone are URI-encoded so that spaces and reserved characters
			// survive in the query string.
			url += "platform=1&fileName=" + Uri.encode(file.getName()) + "&phone=" + Uri.encode(phone);
			// The upload is asynchronous and both callbacks only log, so a sent file stays on
			// disk.
			HttpUtil.getInstance(mContext).post(url, params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject result) {
					LogUtils.d(TAG, result.toString());
				}
				@Override
				public void onFailure(String result , Throwable error) {
					LogUtils.d(TAG, result);
				}
			});
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	// 把异常信息写入文件.
	private String saveCrashInfoToFile(Throwable ex)
	{
		String fileName = "";
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		// Prints each nested cause's trace in turn after the main trace.
		Throwable cause = ex.getCause();
		while (cause != null)
		{
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		printWriter.close();
		mCrashInfo.append("\n" + result);
		try 
		{
			long timestamp = System.currentTimeMillis();
			if (TextUtils.isEmpty(SystemBase.APP_CACHE_PATH))
			{
				((ZditApplication) mContext).getSdcardpath();
			}
			SharedPreferencesUtil spUtil = new SharedPreferencesUtil(mContext);
			// The name is the saved user name, a dash, the current milliseconds and ".cr"; for
			// example user "abc" at 123456 ms gives abc-123456.cr.
			fileName = SystemBase.CRASH_CACHE_PATH + File.separator +spUtil.getString("userName", "") +"-" + timestamp + CRASH_REPORTER_EXTENSION;
			FileUtil.cacheStringToFile(mCrashInfo.toString(),fileName);
		} 
		catch (Exception e)
		{
			LogUtils.log(TAG, "an error occured while writing report file..." + fileName, e);
			// On any write failure the method returns null instead of the path.
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Reads preferences and app info through mContext, not ctx, so init must already have run.
	 */
	public void collectCrashDeviceInfo(Context ctx)
	{	  
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(mContext);
		String num = spUtil.getString("userName", "");
		mCrashInfo.append("PHONE_NUM:" + num);
	    mCrashInfo.append("\nAVAIL_MEMORY:" + PhoneUtil.getAvailMemory(mContext));
		mCrashInfo.append("\nPHONE_NAME:" + PhoneUtil.getPhoneName());
		mCrashInfo.append("\nPHONE_TYPE:" + PhoneUtil.getPhoneType());
		mCrashInfo.append("\nPHONE_SYSTEM:" + PhoneUtil.getSystemVersion());
		mCrashInfo.append("\nVERSION_NAME:" + PhoneUtil.getAppVersionName(mContext));
		mCrashInfo.append("\nVERSION_CODE:" + PhoneUtil.getVersionCode(mContext));
	}

}
