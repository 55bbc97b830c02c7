/*
 * Runs one HTTP request from doInBackground and delivers its outcome to a ResultCallback as coded
 * progress messages. runTask reads the request and optional file options from its parameters.
 * executeRequest adds a Range header when resuming and returns a cached text body when one exists;
 * otherwise it sends the request. handleResponse turns the reply into an ApiResponse, writing the
 * body to a file or reading it as text, and follows redirects by calling executeRequest again.
 * onProgressUpdate maps the codes to callback methods and to the state field. cancel sets that
 * state first, which makes onProgress return false and stops file writing.
 */
package com.mz.platform.util.async;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mz.platform.util.async.http.HttpConnection;
import com.mz.platform.util.async.http.HttpRequest;
import com.mz.platform.util.async.http.HttpResponse;
import com.mz.platform.util.async.http.ResponseBody;

import java.io.File;

/**
 * @Description: 下载任务
 */
public class DownloadTask<T> extends BackgroundTask implements ProgressListener {

    private ResultCallback<T> callback;
    private HttpConnection connection;
    /**
     * Uptime in milliseconds of the last progress message sent. onProgress uses it to throttle
     * updates to the callback's interval.
     */
    private long lastProgressTime;
    /**
     * Changed by onProgressUpdate and cancel. Once it is CANCELLED, runTask, onProgress and
     * onProgressUpdate stop delivering anything.
     */
    private TaskState state;
    private String filePath;
    /**
     * resumable is true when a file target was given. resuming asks to append to that file, and
     * handleResponse clears it when the server shows no range support.
     */
    private boolean resumable;
    private boolean resuming;
    private boolean useCache;
    private String sourceName;
    /**
     * Stays true until the first 2xx body arrives. onProgressUpdate reads it when it delivers a
     * message, not when the message was posted, and passes it to callback.onProgress.
     */
    private boolean firstRequest;
    /**
     * Taken from the request in runTask. It is used both to read and to write cached text bodies.
     */
    private String cacheKey;
    private boolean cacheEnabled;
    /**
     * The entry in RequestManager.requestMap that is cancelled and removed once a final result is
     * delivered.
     */
    private String key;

    private HttpRequest request;
    private String url;
    public DownloadTask(HttpConnection connection, String sourceName, ResultCallback<T> callback, String key, boolean cacheEnabled) {
        firstRequest = true;
        this.state = TaskState.WAITING;
        this.filePath = null;
        this.resumable = false;
        this.resuming = false;
        this.useCache = false;
        this.connection = connection;
        this.callback = callback;
        this.sourceName = sourceName;
        this.key = key;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * A 2xx response goes to the file when resumable is set, otherwise it is read as text and
     * cached when caching is allowed for this url. On 301/302 the request is sent again to
     * Location and its result is returned here. Other statuses publish a failure with the body text, or
     * the reason phrase when the body is empty.
     */
    private ApiResponse<T> handleResponse(HttpResponse response) throws Exception {
        ApiResponse<T> apiResponse = null;
        try {
           // Rethrown from here; runTask catches it and posts it as a failure with code -1000.
           if (response == null) {
                throw new Exception("response is null");
            }
            if (!isCancelled()) {
                int statusCode = response.getStatusCode();
                ResponseBody body = response.getBody();
                Object result = null;
                String error = null;
                // Any status below 300 counts as success, including 1xx. With no body the result
                // stays null but success is still reported.
                if (statusCode < 300) {
                    if (body != null) {
                        firstRequest = false;
                        if (resumable) {
                            // Appending continues only if the server confirms byte ranges.
                            // Otherwise the writer truncates the file, so a full body is not added
                            // after the old bytes.
                            resuming = resuming && supportsRange(response);
                            if (useCache) {
                            }
                            // No name is passed, so the file stays at filePath. This task is the
                            // progress listener and can stop the copy.
                            result = new StreamToFileWriter().writeToFile(body, this, filePath, resuming, null);
                        } else {
                            result = new TextResponseReader().readText(body, this, sourceName);
                            // Only text bodies are cached, and only when both this task's flag and
                            // the per-url flag are on.
                            if (cacheEnabled && RequestManager.sharedHelper.isEnabled(url)) {
                                    RequestManager.sharedHelper.put(cacheKey, (String) result);
                            }

                        }
                    }
                    apiResponse = new ApiResponse<T>(response, result, true);
                } else if (statusCode == 301 || statusCode == 302) {
                    String location = response.getHeader("Location");
                    if (location != null) {
                        request.setUrl(location);
                        // A redirect without a Location header leaves apiResponse null, so runTask
                        // publishes nothing for it.
                        apiResponse = executeRequest(request);
                    }
                } else {
                    // For example, a 404 with an empty body reports its reason phrase, and code 3
                    // carries the integer status.
                    error = new TextResponseReader().readText(body, this, sourceName);
                    if (TextUtils.isEmpty(error)) {
                        error = response.getReasonPhrase();
                    }
                    // apiResponse stays null on this path, so runTask does not also publish a
                    // success.
                    publishProgress(3, statusCode, error);
                }
            }
            return apiResponse;
        } catch (Throwable t) {
            throw t;
        }
    }

    private ApiResponse<T> executeRequest(HttpRequest request) throws Exception {
        ApiResponse<T> response = null;
        // 断点续传：从本地已有长度处继续下载
        if (resuming && resumable) {
            File file = new File(filePath);
            long downloaded;
            // For example, a 1000-byte partial file gives the header RANGE: bytes=1000-. A missing
            // or empty file sends no header, and the download starts at zero.
            if (file.isFile() && file.exists()) {
                downloaded = file.length();
            } else {
                downloaded = 0;
            }
            if (downloaded > 0) {
                request.addHeader("RANGE", "bytes=" + downloaded + "-");
            }
        }
        try {
            url = request.getUrl();
            // A non-empty cached string skips the network entirely. The returned ApiResponse then
            // has no HttpResponse behind it.
            if (cacheEnabled && RequestManager.sharedHelper.isEnabled(url)) {
                String ret = RequestManager.sharedHelper.get(cacheKey);
                if (!TextUtils.isEmpty(ret)) {
                    return new ApiResponse<>(null, ret, true);
                }
            }

            if (!isCancelled()) {
                response = handleResponse(connection.execute(request));
            }
        } catch (Throwable t) {
            // Any Throwable, errors included, is wrapped in an Exception so that the catch in
            // runTask receives it.
            Exception ex = new Exception(t);
            ex.printStackTrace();
            throw ex;
        }
        return response;
    }

    /**
     * A present Accept-Ranges header decides alone and must equal bytes exactly. Otherwise a
     * Content-Range starting with bytes is accepted, and having neither header means no support.
     */
    private boolean supportsRange(HttpResponse response) {
        if (response != null) {
            String acceptRanges = response.getHeader("Accept-Ranges");
            if (acceptRanges != null) {
                return "bytes".equals(acceptRanges);
            } else {
                String contentRange = response.getHeader("Content-Range");
                if (contentRange != null) {
                    return contentRange.startsWith("bytes");
                }
            }
        }
        return false;
    }

    /**
     * params[0] is the HttpRequest. Indexes 1 to 3 (file path, resume flag, cache flag) are read
     * only when more than three values are given.
     */
    protected Void runTask(Object... params) {
        if (state != TaskState.CANCELLED && params != null && params.length != 0) {
            if (params.length > 3) {
                // String.valueOf turns a null into the text null, so resumable is true whenever
                // this branch runs.
                filePath = String.valueOf(params[1]);
                resumable = filePath != null;
                resuming = (Boolean) params[2];
                useCache = (Boolean) params[3];
            }
            try {
                if (state != TaskState.CANCELLED) {
                    request = (HttpRequest)params[0];
                    cacheKey = request.getCacheKey();
                    if (callback != null) {
                        callback.setCacheKey(cacheKey);
                    }
                    // Start is posted before the timer is set, so the first throttled progress
                    // waits a full interval.
                    publishProgress(1);
                    lastProgressTime = SystemClock.uptimeMillis();
                    ApiResponse<T> response = executeRequest(request);
                    // A null result (cancelled, redirect without Location, or an error status
                    // already posted) publishes nothing more.
                    if (response != null) {
                        publishProgress(4, response);
                    }
                }
            } catch (Exception e) {
                // Posts the exception itself, which onProgressUpdate reports with code -1000.
                publishProgress(3, e, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void cancel() {
        // Setting the state first makes onProgress return false, so the writer loop stops at its
        // next chunk.
        state = TaskState.CANCELLED;

        if (connection != null) {
            try {
                connection.abort();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // The inherited cancel(true) is called only when the task is not already marked cancelled.
        if (!isCancelled()) {
            try {
                cancel(true);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onCancel();
        }

        // Cleared afterwards, so a second call to cancel skips abort.
        connection = null;
    }

    @Override
    public boolean onProgress(long total, long downloaded, boolean force) {
        // Forced updates pass straight through; others are sent only after getProgressInterval ms.
        // For example, with 500 ms and a last post at 1000, a chunk at 1300 is dropped, while one
        // at 1520 is sent and resets the clock to 1520.
        if (callback != null && state != TaskState.CANCELLED) {
            if (force) {
                publishProgress(2, total, downloaded);
            } else {
                long now = SystemClock.uptimeMillis();
                long elapsed = now - lastProgressTime;
                long minInterval = callback.getProgressInterval();
                if (elapsed >= minInterval) {
                    lastProgressTime = now;
                    publishProgress(2, total, downloaded);
                }
            }
        }
        boolean ret = true;
        // The writer reads this as continue or stop; false ends the copy early.
        if (state == TaskState.CANCELLED) {
            ret = false;
        }
        return ret;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (state != TaskState.CANCELLED && values != null && values.length != 0 &&
                callback != null) {
            // 1 开始，2 进度，3 失败，4 成功
            switch ((Integer) values[0]) {
                case 1:
                    state = TaskState.STARTED;
                    callback.onStart();
                    break;

                case 2:
                    if (values.length == 3) {
                        state = TaskState.LOADING;
                        // The boxed longs are parsed back through their string form.
                        long total = Long.valueOf(String.valueOf(values[1]));
                        long downloaded = Long.valueOf(String.valueOf(values[2]));
                        callback.onProgress(total, downloaded, firstRequest);
                    }
                    break;

                case 3:
                    if (values.length == 3) {
                        state = TaskState.FAILURE;
                        // The failure payload comes in three shapes. The Exception shape maps to
                        // -1000 and takes its own message, ignoring values[2].
                        if (values[1] instanceof ApiResponse) {
                            callback.onFailure(((ApiResponse) values[1]).code, (String) values[2]);
                        } else if (values[1] instanceof Integer) {
                            callback.onFailure(Integer.parseInt(values[1].toString()), (String) values[2]);
                        } else if(values[1] instanceof Exception){
                            callback.onFailure(-1000,((Exception)values[1]).getMessage());
                        }
                        // The entry for this key is cancelled and removed after a failure, just as
                        // after a success below.
                        if (RequestManager.requestMap.get(key) != null){
                            RequestManager.requestMap.get(key).cancel();
                            RequestManager.requestMap.remove(key);
                        }
                    }
                    break;

                case 4:
                    if (values.length == 2) {
                        state = TaskState.SUCCESS;
                        callback.onSuccess((ApiResponse) values[1]);
                        if (RequestManager.requestMap.get(key) != null){
                            RequestManager.requestMap.get(key).cancel();
                            RequestManager.requestMap.remove(key);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // runTask always returns null, so this result carries nothing.
        return runTask(params);
    }

}
