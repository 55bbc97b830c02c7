/*
 * Wraps an AsyncHttpRequest so callers can cancel it or ask about its state. A null request counts
 * as finished and not cancelled, and cancelling it returns false.
 */
package com.fendenix.utils.http;

import android.os.AsyncTask;

public class RequestHandle {
    private final AsyncHttpRequest request;

    public RequestHandle(AsyncHttpRequest request) {
        this.request = request;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return request == null ? false : request.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return request == null || request.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isCancelled() {
        return request == null ? false : request.isCancelled();
    }
}
