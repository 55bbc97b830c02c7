/*
 * Runs one HTTP request on an AsyncTask worker thread and reports what happens to an
 * AsyncHttpResponseHandler. doInBackground sends a start message, then makeRequestWithRetries
 * calls makeRequest in a loop and asks the client's retry handler whether to try again after each
 * exception that escapes it. onPostExecute then sends a finish or failure message on the UI
 * thread. makeRequest saves any Token response header into SystemBase.token and shared
 * preferences, forwards 200 responses, and turns other statuses and the transport exceptions it
 * catches into a locally built JSON failure body through sendLocalError and getLocalError. Cookies
 * captured after a handled response are put back on the client before the next attempt.
 */
package com.fendenix.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.fendenix.advert.R;
import com.fendenix.base.BaseView;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Boolean parameter is the isAsync flag and the IOException result is the failure handed to
 * onPostExecute; no progress values are published.
 */
class AsyncHttpRequest extends AsyncTask<Boolean, Long, IOException> {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final AsyncHttpResponseHandler responseHandler;
    private Context mContext;
    private CookieStore cookies;
    /**
     * Counts failures that were put to the retry handler. It starts at 0, which is why an
     * UnknownHostException on the first attempt never retries.
     */
    private int executionCount;
    /**
     * Local error codes 1001 to 1008 go into the failure JSON as StatusCode and OperationState,
     * and are passed as the status to sendFailureMessage when there is no response.
     */
    private final int CONNECT_ERROR = 1001;
    private final int CONNECT_TIMEOUT = 1002;
    private final int READ_TIMEOUT = 1003;
    private final int CODE_ERROR = 1004;
    private final int READ_ERROR = 1005;
    private final int CLIENT_PORT_ERROR = 1006;
    private final int CONNECT_TO_SERVER_ERROR = 1007;
    private final int UNAUTHORIZED_ERROR = 1008;
    /**
     * Comes from the task's first parameter. When it is false, a response is handled only if
     * BaseView.adjustCurrentActivity(mContext) returns true; otherwise the response is drained and
     * dropped.
     */
    private boolean isAsync = false;

    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
                            AsyncHttpResponseHandler responseHandler, Context ctx) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
        this.mContext = ctx;
    }

    @Override
    protected IOException doInBackground(Boolean... params) {
        // Callers must pass at least one Boolean to execute, or this index fails.
        isAsync = params[0];
        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }

        // An IOException here means retries have ended. It is returned so onPostExecute can report
        // it; with no handler it is dropped and null is returned, which counts as success.
        try {
            makeRequestWithRetries();
        } catch (IOException ioe) {
            if (responseHandler != null) {
                return ioe;
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(IOException e) {
        // A null result means makeRequestWithRetries returned normally. That includes the cases
        // where makeRequest already sent a local failure message, so a finish message follows
        // those as well.
        if (responseHandler != null) {
            if (e == null)
                responseHandler.sendFinishMessage();
            else {
                // Status 0 with null headers and body marks a failure that never produced a
                // handled response.
                responseHandler.sendFailureMessage(0, null, null, e);
            }
        }
    }

    private void makeRequest() throws IOException {
        boolean needResponse = false;
        // An interrupted thread skips the request, and makeRequest returns normally.
        if (!Thread.currentThread().isInterrupted()) {
            // A URI without a scheme throws before execution. This MalformedURLException is not
            // caught below, so it escapes to the retry loop.
            if (request.getURI().getScheme() == null) {
                throw new MalformedURLException("No valid URI scheme was provided");
            }
            // Reuses the cookie store saved from this task's previous handled response, so a retry
            // sends the same cookies.
            if (cookies != null)
                client.setCookieStore(cookies);
            HttpResponse response = null;
            try {
                response = client.execute(request, context);
                // The condition reduces to isAsync || adjustCurrentActivity(mContext):
                // asynchronous requests are always handled, and others only when that check
                // passes.
                if ((!isAsync && BaseView.adjustCurrentActivity(mContext)) || isAsync) {
                    needResponse = true;
                }

                // Cookies and the token are saved, and the response is dispatched, only when the
                // thread was not interrupted during execute and the response is wanted.
                if (!Thread.currentThread().isInterrupted() && needResponse) {
                    cookies = client.getCookieStore();
                    // Only the first Token header is kept. It is written to the shared
                    // SystemBase.token and to the preference httpToken, which HttpUtil reads back
                    // when the in-memory token is empty.
                    if (response.getHeaders("Token") != null &&
                            response.getHeaders("Token").length > 0) {

                        //把token保存下来
                        SystemBase.token = response.getHeaders("Token")[0].getValue();
                        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(mContext);
                        spUtil.putString("httpToken", SystemBase.token);
                    }

                    // A 200 with a handler reaches sendResponseMessage. A 401 maps to
                    // UNAUTHORIZED_ERROR and any other code, such as 500, maps to
                    // CONNECT_TO_SERVER_ERROR, each after the body has been drained.
                    int code = response.getStatusLine().getStatusCode();
                    if (responseHandler != null && code == HttpStatus.SC_OK) {
                        responseHandler.sendResponseMessage(response);
                    } else if (code == HttpStatus.SC_UNAUTHORIZED) {
                        consumeEntity(response);
                        sendLocalError(response, UNAUTHORIZED_ERROR);
                    } else {
                        consumeEntity(response);
                        sendLocalError(response, CONNECT_TO_SERVER_ERROR);
                    }
                } else {
                    // Unwanted responses are still drained before they are dropped.
                    consumeEntity(response);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                sendLocalError(response, CONNECT_ERROR);
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                sendLocalError(response, CONNECT_TIMEOUT);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                sendLocalError(response, READ_TIMEOUT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                sendLocalError(response, CODE_ERROR);
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
                sendLocalError(response, CONNECT_ERROR);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                sendLocalError(response, CLIENT_PORT_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                sendLocalError(response, READ_ERROR);
            }
        }
    }

    /**
     * Releases the body's content stream; an IOException while doing so is only printed.
     */
    private void consumeEntity(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a response, its real status code and headers are forwarded. Without one, the local code
     * is passed as the status: a SocketTimeoutException gives status 1003. The body is always
     * getLocalError's JSON, and the Throwable is a new empty one.
     */
    private void sendLocalError(HttpResponse response, int error) {
        if (response != null)
            responseHandler.sendFailureMessage(response.getStatusLine().getStatusCode(),
                    response.getAllHeaders(),
                    getLocalError(error), new Throwable());
        else {
            responseHandler.sendFailureMessage(error, null,
                    getLocalError(error), new Throwable());
        }
    }

    /**
     * Builds a failure body shaped like a server reply: Success false, StatusCode and
     * OperationState set to the code, empty Value and Result, and one localized resource string in
     * both OperationDescription and Message. An unknown code leaves those two keys out. The bytes
     * use the platform default charset.
     */
    private byte[] getLocalError(int error) {
        JSONObject result = new JSONObject();
        try {
            result.put("Success", false);
            result.put("StatusCode", error);
            result.put("Value", "");

            result.put("OperationState", error);
            result.put("Result", "");
            switch (error) {
                case CONNECT_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_connect_error));
                    result.put("Message", mContext.getString(R.string.http_local_connect_error));
                    break;

                case CONNECT_TIMEOUT:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_connect_timeout));
                    result.put("Message", mContext.getString(R.string.http_local_connect_timeout));
                    break;

                case READ_TIMEOUT:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_read_timeout));
                    result.put("Message", mContext.getString(R.string.http_local_read_timeout));
                    break;

                case READ_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_read_error));
                    result.put("Message", mContext.getString(R.string.http_local_read_error));
                    break;

                case CODE_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_code_error));
                    result.put("Message", mContext.getString(R.string.http_local_code_error));
                    break;

                case CLIENT_PORT_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_client_port_errpr));
                    result.put("Message", mContext.getString(R.string.http_local_client_port_errpr));
                    break;

                case CONNECT_TO_SERVER_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_connect_server_error));
                    result.put("Message", mContext.getString(R.string.http_local_connect_server_error));
                    break;

                case UNAUTHORIZED_ERROR:
                    result.put("OperationDescription", mContext.getString(R.string.http_local_auth_failed));
                    result.put("Message", mContext.getString(R.string.http_local_auth_failed));
                    break;

                default:
                    break;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return result.toString().getBytes();
    }

    private void makeRequestWithRetries() throws IOException {
        boolean retry = true;
        IOException cause = null;
        // The client's retry handler makes each decision. executionCount is pre-incremented, so
        // the first decision sees 1.
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
        // The loop ends by return on success, by break, or when the handler declines. The last
        // cause is then thrown to doInBackground.
        while (retry) {
            try {
                try {
                    makeRequest();
                    return;
                } catch (UnknownHostException e) {
                    cause = new IOException("UnknownHostException exception: " + e.getMessage());
                    if (executionCount > 0 && retryHandler.retryRequest(cause, ++executionCount, context)) {
                        retry = true;
                    } else {
                        break;
                    }
                } catch (NullPointerException e) {
                    cause = new IOException("NPE in HttpClient: " + e.getMessage());
                    retry = retryHandler.retryRequest(cause, ++executionCount, context);
                } catch (IOException e) {
                    cause = e;
                    retry = retryHandler.retryRequest(cause, ++executionCount, context);
                }
                // The handler hears about the retry before the next pass starts the new attempt.
                if (retry && (responseHandler != null)) {
                    responseHandler.sendRetryMessage();
                }
            } catch (Exception e) {
                cause = new IOException("Unhandled exception: " + e.getMessage());
                break;
            }
        }
        throw cause;
    }
}
