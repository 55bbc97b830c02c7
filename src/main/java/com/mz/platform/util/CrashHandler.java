/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes a
 * report to the crash directory, tries to upload every report file found there, and then kills the
 * process. init must run first, because it stores the context and the Preferences that
 * collectDeviceInfo and saveCrashReport read. The report text builds up in the shared crashLog
 * buffer, device info first and then the stack traces, and the whole buffer is written to a new
 * file.
 */
package com.mz.platform.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.AdvertApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * A lazily created singleton: getInstance makes it on the first call and returns the same
     * object after that.
     */
    private static CrashHandler instance;

    private Context context;
    private Preferences prefs;

    private UncaughtExceptionHandler defaultHandler;
    /**
     * This buffer is only appended to and never reset, so each report written in this process
     * holds all text appended since the instance was made.
     */
    private StringBuffer crashLog = new StringBuffer();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 上传文件到服务器
     *
     * @param phone
     * @param file
     */
    private void uploadFile(String phone, final File file) {
        // Only existing regular files are sent; anything else in the crash directory is skipped.
        if (!file.exists()) {
            return;
        }
        if (!file.isFile()) {
            return;
        }
        try {
            RequestParams params = new RequestParams();
            params.putFile("", file);
            // The file name and phone are URL-encoded into the query string, so characters such as
            // spaces or '&' don't break the parameters.
            String url = ApiUrls.CRASH_LOG_UPLOAD + "?platform=1&fileName=" + Uri.encode(file.getName())
                    + "&phone=" + Uri.encode(phone);
            RequestManager.getInstance(context).postJson(url,
                    params, new ApiCallback<JSONObject>(context) {

                        @Override
                        public void onError(int status, String msg) {
                            LogUtils.log("CrashHandler", msg);
                        }

                        @Override
                        public void onSuccess(JSONObject d) {
                            LogUtils.log("CrashHandler", d.toString());
                            // A report is deleted only after a successful upload. Failed reports
                            // stay on disk, and since uploadCrashReports sends every file in the
                            // directory, they are sent again on the next crash.
                            file.delete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device info is appended before saveCrashReport so that it heads the file. The upload runs
     * after the save, so the report just written is among the files sent.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }
        collectDeviceInfo(context);
        saveCrashReport(ex);
        uploadCrashReports();
        return true;

    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 文件路径，保存失败时返回 null
     */
    private String saveCrashReport(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        ex.printStackTrace(printWriter);
        // Walks the cause chain down to the root, appending the trace of each cause after the
        // top-level trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        crashLog.append("\n" + result);
        String fileName = "";
        try {
            long timestamp = System.currentTimeMillis();
            // When no crash directory is known yet, the application's getSdcardpath() is called
            // before the path is read again.
            if (TextUtils.isEmpty(AppStorage.getCrashDir())) {
                ((AdvertApplication) context.getApplicationContext()).getSdcardpath();
            }
            // Example: userName "u1" at time 1000 gives <crashDir>/u1-1000.cr. The millisecond
            // timestamp keeps separate crashes in separate files.
            fileName = AppStorage.getCrashDir() + File.separator
                    + prefs.getString("userName", "") + "-" + timestamp
                    + ".cr";
            AppStorage.writeToFile(crashLog.toString(), fileName);
        } catch (Exception e) {
            LogUtils.log("CrashHandler",
                    "an error occured while writing report file..." + fileName, e);
            // Null marks a failed save. handleException does not check this value, so the upload
            // still runs on whatever files exist.
            fileName = null;
        }
        return fileName;
    }

    /**
     * 上传全部错误日志文件到服务器
     */
    private void uploadCrashReports() {
        if (TextUtils.isEmpty(AppStorage.getCrashDir())) {
            ((AdvertApplication) context.getApplicationContext()).getSdcardpath();
        }
        File dir = new File(AppStorage.getCrashDir());
        // listFiles returns null when the directory is missing or is not a directory, and then
        // nothing is uploaded.
        File[] files = dir.listFiles();
        if (null != files && files.length > 0) {
            String userName = prefs.getString("userName", "");
            for (File file : files) {
                uploadFile(userName, file);
            }
        }
    }

    /**
     * Keeps the previous default handler before replacing it, then loads Preferences. Call this
     * before any crash can reach uncaughtException.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        prefs = Preferences.getInstance(this.context);
    }

    /**
     * Appends one KEY:value line per item. The first line has no leading newline, so it starts the
     * report.
     */
    public void collectDeviceInfo(Context ctx) {
        String userName = prefs.getString("userName", "");
        crashLog.append("PHONE_NUM:" + userName);
        String availMemory = DeviceUtils.getAvailableMemory(context);
        crashLog.append("\nAVAIL_MEMORY:" + availMemory);
        crashLog.append("\nPHONE_NAME:" + DeviceUtils.getBrand());
        crashLog.append("\nPHONE_TYPE:" + DeviceUtils.getModel());
        crashLog.append("\nPHONE_SYSTEM:" + DeviceUtils.getOsVersion());
        crashLog.append("\nVERSION_NAME:" + AppInfoUtil.getVersionName(context));
        crashLog.append("\nVERSION_CODE:" + AppInfoUtil.getVersionCode(context));

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // 退出
            try {
                // The 5-second wait gives the asynchronous uploads time to run before the process
                // ends. Each report file is removed only after its upload succeeds.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the wait, open activities are cleared through BaseActivity.clearExit and the
            // process is killed. System.exit follows as a second way out.
            BaseActivity.clearExit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }
}
