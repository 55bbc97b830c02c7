/*
 * Turns raw API responses into callbacks for a screen or fragment. The constructor builds a
 * ResultCallback, exposed by getListener, whose handleResponse sends each response down one of two
 * paths. When shouldHandleDirectly returns false, the body's own Code is checked: 100 reaches
 * onSuccess, 401 closes the host's progress views and tries a silent re-login, and -10 shows a
 * dialog that can start a download. When it returns true, HTTP 200 alone decides success. The
 * constructor's context decides what UI work is possible: a BaseActivity or BaseFragment gets
 * progress closing and dialogs, and anything else falls back to onError. A static dialogShowing
 * flag shared by every instance stops a second login or error dialog from opening while one is
 * shown.
 */
package com.mz.platform.util.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.NetworkUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.session.SessionManager;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.update.DownloadService;

import org.json.JSONObject;

public abstract class ApiCallback<T> {
	/**
	 * Codes compared against the parsed body's Code field, not the HTTP status. Both are
	 * compile-time constants, which is what lets them serve as switch case labels.
	 */
	private final int successCode = 100;
	private final int errorCode = -10;
	/**
	 * Static, so it is shared by all callbacks. It is set when a login or error dialog opens and
	 * cleared by that dialog's cancel or dismiss listener.
	 */
	static boolean dialogShowing = false;
	Object context = null;
	/**
	 * Points back at this instance. The inner anonymous callbacks reach the outer object's
	 * overridable methods through it, as ApiCallback.this.handler.
	 */
	ApiCallback<T> handler = this;

	// 处理回调
	private final void handleResponse(ApiResponse<T> response) {
		// Any exception, including a String body that is not valid JSON, lands in the catch below
		// and is reported through onError with the response's HTTP code.
		try {
			if (response != null) {
				// A body of any type other than JSONObject or String matches neither branch, so no
				// callback runs for it.
				if (response.data instanceof JSONObject) {
					BaseResponseBean beanBase = BaseApiHelper
							.parseResponse(String.valueOf(response.data));
					if (beanBase != null) {
						switch (beanBase.Code) {
						case successCode:
							// success
							handler.onSuccess((JSONObject) response.data);
							break;

						case 401:
							// un_auth
							if (this.context instanceof BaseActivity) {
								((BaseActivity) this.context).closeProgress();
								((BaseActivity) this.context).closeProgressDialog();
								// onUnauthorized runs after the host's progress views are closed
								// and before the re-login attempt, so overrides see the 401 first.
								handler.onUnauthorized();
								showLoginDialog((BaseActivity) this.context);
							} else if (this.context instanceof BaseFragment) {
								((BaseFragment) this.context).closeProgress();
								((BaseFragment) this.context).closeProgressDialog();
								handler.onUnauthorized();
								showLoginDialog(((BaseFragment) this.context).getActivity());
							} else {
								// Reached when the context is not a screen. loginWithPassword
								// passes the outer callback as context, so a 401 on that login
								// request lands here.
								handler.onError(response.code,
										response.data.toString());
							}
							break;

						case errorCode:
							if (this.context instanceof BaseActivity) {
								((BaseActivity) this.context).closeProgress();
								((BaseActivity) this.context).closeProgressDialog();
								// Desc becomes the dialog text, and Data's string form is the URL
								// that the dialog's first button hands to DownloadService.
								showErrorDialog((BaseActivity) this.context,
										beanBase.Desc, beanBase.Data.toString());
							} else if (this.context instanceof BaseFragment) {
								((BaseFragment) this.context).closeProgress();
								((BaseFragment) this.context).closeProgressDialog();
								showErrorDialog(
										((BaseFragment) this.context)
												.getActivity(), beanBase.Desc,
										beanBase.Data.toString());
							} else {
								onError(response.code, response.data.toString());
							}
							break;

						default:
							// others
							onError(response.code, response.data.toString());
							break;
						}

					} else {
						onError(response.code, response.data.toString());
					}
				} else if (response.data instanceof String) {
					// Parsed up front so that malformed text throws before the bean is used.
					// onSuccess then receives this object rather than a fresh parse.
					JSONObject jsonObject = new JSONObject(
							(String) response.data);
					BaseResponseBean beanBase = BaseApiHelper
							.parseResponse(String.valueOf(response.data));
					if (beanBase != null) {
						switch (beanBase.Code) {
						case successCode:
							// success
							handler.onSuccess(jsonObject);
							break;

						case 401:
							// un_auth
							if (this.context instanceof BaseActivity) {
								((BaseActivity) this.context).closeProgress();
								((BaseActivity) this.context).closeProgressDialog();
								handler.onUnauthorized();
								showLoginDialog((BaseActivity) this.context);
							} else if (this.context instanceof BaseFragment) {
								((BaseFragment) this.context).closeProgress();
								((BaseFragment) this.context).closeProgressDialog();
								handler.onUnauthorized();
								showLoginDialog(((BaseFragment) this.context).getActivity());
							} else {
								handler.onError(response.code,
										response.data.toString());
							}
							break;

						case errorCode:
							if (this.context instanceof BaseActivity) {
								((BaseActivity) this.context).closeProgress();
								((BaseActivity) this.context).closeProgressDialog();
								showErrorDialog((BaseActivity) this.context,
										beanBase.Desc, beanBase.Data.toString());
							} else if (this.context instanceof BaseFragment) {
								((BaseFragment) this.context).closeProgress();
								((BaseFragment) this.context).closeProgressDialog();
								showErrorDialog(
										((BaseFragment) this.context)
												.getActivity(), beanBase.Desc,
										beanBase.Data.toString());
							} else {
								onError(response.code, response.data.toString());
							}
							break;

						default:
							// others
							onError(response.code, response.data.toString());
							break;
						}
					} else {
						onError(response.code, response.data.toString());
					}
				}
			} else {
				// -1000 is the code reported for a null response, with empty data.
				onError(-1000, "");
			}
		} catch (Exception e) {
			if (response != null) {
				// The code passed on is ApiResponse.code, copied from the HttpResponse, not the
				// Code field inside the body.
				onError(response.code, response.data.toString());
			} else {
				onError(-1000, "");
			}
			return;
		}
	}

	final void handleResponseDirect(ApiResponse<T> response) {
		try {
			if (response != null) {
				// In the direct path only HTTP 200 counts as success. The body text is re-parsed
				// into a JSONObject, and a parse failure goes to the catch, then to onError.
				if (response.code == 200) {
					onSuccess(new JSONObject(response.data.toString()));
				} else {
					onError(response.code, response.data.toString());
				}
			} else {
				onError(-1000, "");
			}
		} catch (Exception e) {
			if (response != null) {
				onError(response.code, response.data.toString());
			} else {
				onError(-1000, "");
			}
			return;
		}
	}

	/**
	 * errorCode is usually the HTTP status carried by the response, or -1000 when the response is
	 * null. data is the raw body text, or "" in that null case.
	 */
	public abstract void onError(int errorCode, String data);

	/**
	 * 用于显示下载进度
	 */
	public void onProgress(long bytesRead, long contentLength, boolean done) {

	}

	/**
	 * 访问登陆接口
	 */
	public void loginWithAuthCode(final Activity activity, String authCode) {
		// 开始登陆
		LoginHelper.loginByCode(activity, authCode, 1,
				new ApiCallback<JSONObject>(activity) {
					@Override
					public void onError(int errorCode, String data) {
						// A failed silent login falls back to the interactive login screen.
						ToastUtil.showStringResource(activity, R.string.cr);
						Intent intent = new Intent(activity,RegistLoginEntryActivity.class);
						activity.startActivity(intent);
					}

					@Override
					public void onSuccess(JSONObject result) {
						// The raw login JSON is stored under "login" before getCachedLogin is
						// called. AppConfig.currentLogin is read only after that call.
						Preferences.getInstance(activity).commitString("login",result.toString());
						LoginHelper.getCachedLogin(activity);

						if (!TextUtils.isEmpty(AppConfig.currentLogin.QQ)) {
							StatUtils.reportQq(activity,AppConfig.currentLogin.QQ);
						}
						activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
						// onStart on the outer callback signals that the silent re-login finished.
						ApiCallback.this.handler.onStart();
					}
				});
	}

	/**
	 * The inner callback gets this outer callback as its context. That is neither a BaseActivity
	 * nor a BaseFragment, so a 401 or -10 reply to the login itself reaches the inner onError as a
	 * toast rather than opening another dialog.
	 */
	public void loginWithPassword(final Activity activity, final String userName, final String userPwd) {
		// 开始登陆
		LoginHelper.loginByPassword(activity, userName, userPwd,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String data) {
						ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
					}

					@Override
					public void onSuccess(JSONObject result) {
						Preferences pre = Preferences.getInstance(activity);
						// Credentials are saved so that showLoginDialog can retry with them on the
						// next 401.
						pre.commitString("userName",userName);
						pre.commitString("userPwd",userPwd);
						pre.commitString("login", result.toString());

						LoginHelper.getCachedLogin(activity);

						// 统计的时候，如果有QQ的话就使用QQ统计
						if (!TextUtils.isEmpty(AppConfig.currentLogin.QQ)) {
							StatUtils.reportQq(activity,AppConfig.currentLogin.QQ);
						}
						activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
						ApiCallback.this.handler.onStart();
					}
				});
	}

	private void showLoginDialog(Activity activity) {
		// The session is cleared before any early return, so it is gone even when no dialog or
		// retry follows.
		SessionManager.getInstance().clear();
		final Activity context = activity;
		// A null or finishing activity cannot host a dialog. If another dialog is already open,
		// nothing more is done.
		if (context == null || context.isFinishing() || dialogShowing) {
			return;
		}

		// 尝试获取用户名密码（或者authCode），再次尝试登陆，如果登陆成功则不显示Dialog
		Preferences pre = Preferences.getInstance(context);
		String userName = pre.getString("userName", "");
		String userPwd = pre.getString("userPwd", "");
		String authCode = pre.getString("auth_code", "");

		// Silent re-login needs a network. With locationEnabled set, the auth code path always
		// returns without a dialog. For example, if an auth code is stored it logs in, and if none
		// is stored it opens the login screen. When the flag is off and the username or password
		// is missing, or when offline, control falls through to the dialog.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if  (AppConfig.locationEnabled) {
				if (!TextUtils.isEmpty(authCode)) {
					// 登陆
					ToastUtil.showStringResource(context, R.string.k);
					loginWithAuthCode(context, authCode);
					return;
				} else {
					ToastUtil.showStringResource(context, R.string.cr);
					// 跳转到登陆界面
					Intent intent = new Intent(context, RegistLoginEntryActivity.class);
					context.startActivity(intent);
					return;
				}
			} else {
				if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
					ToastUtil.showStringResource(context, R.string.k);
					// 登陆
					loginWithPassword(context, userName, userPwd);
					return;
				}
			}
		}

		// The flag is set before the dialog shows. Both the cancel and the dismiss listeners clear
		// it, so closing the dialog either way lets the next one open.
		dialogShowing = true;
		final OptionDialog dialog = new OptionDialog(context, R.string.g, R.string.j);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dialogShowing = false;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				dialogShowing = false;

			}
		});
		dialog.setSecondButton(R.string.i, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setFirstButton(R.string.h, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				// Only a BaseActivity host opens the login screen, with cookie_time_out set. For
				// any other activity the button just closes the dialog.
				if (context instanceof BaseActivity) {
					Intent intent = new Intent(context, RegistLoginEntryActivity.class);
					intent.putExtra("cookie_time_out", true);
					context.startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	public void showErrorDialog(Activity activity, String tipInfo, final String url) {
		final Activity activity2 = activity;
		// activity must be non-null, since isFinishing is called on it directly.
		if (activity.isFinishing() || dialogShowing) {
			return;
		}

		dialogShowing = true;

		final OptionDialog dialog = new OptionDialog(activity, tipInfo, R.string.aj);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dialogShowing = false;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				dialogShowing = false;

			}
		});
		dialog.setSecondButton(R.string.am, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setFirstButton(R.string.al, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				// The first button hands the url argument to DownloadService under downloadUrl.
				Intent intent = new Intent(activity2, DownloadService.class);
				intent.putExtra("downloadUrl", url);
				activity2.startService(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Called on the original callback after a silent re-login succeeds. The default does nothing.
	 */
	public void onStart() {
	}

	public abstract void onSuccess(JSONObject TMemberLogIn);

	/**
	 * Only handleResponse's 401 branches call this. The listener's HTTP-level 401 path does not.
	 */
	public void onUnauthorized() {
		// 登陆超时（服务器返回401）时调用

	}

	/**
	 * The object the request layer is meant to receive. Every one of its methods forwards to this
	 * instance.
	 */
	public ResultCallback<T> getListener() {
		return listener;
	}

	/**
	 * 接口获取到的返回结果
	 */
	private ResultCallback<T> listener;

	public ApiCallback(Object context) {
		this.context = context;
		listener = new ResultCallback<T>() {

			@Override
			public void onError(int statusCode, String message) {
				// An HTTP 401 is handled like a body Code of 401, except that onHideProgress is
				// called instead of onUnauthorized.
				if (401 == statusCode) {
					if (ApiCallback.this.context instanceof BaseActivity) {
						((BaseActivity) ApiCallback.this.context).closeProgress();
						((BaseActivity) ApiCallback.this.context).closeProgressDialog();
						handler.onHideProgress();
						showLoginDialog((BaseActivity) ApiCallback.this.context);
					} else if (ApiCallback.this.context instanceof BaseFragment) {
						((BaseFragment) ApiCallback.this.context).closeProgress();
						((BaseFragment) ApiCallback.this.context).closeProgressDialog();
						handler.onHideProgress();
						showLoginDialog(((BaseFragment) ApiCallback.this.context).getActivity());
					} else {
						handler.onError(statusCode, message);
					}
				} else {
					handler.onError(statusCode, message);
				}
			}

			@Override
			public void onProgress(long bytesRead, long contentLength,
					boolean done) {
				handler.onProgress(bytesRead, contentLength, done);
			}

			@Override
			public void handleResponse(ApiResponse response) {
				// Chooses between the Code-checking path and the plain HTTP 200 path on each
				// response. The choice is made per call, so an override of shouldHandleDirectly
				// may vary.
				if (!ApiCallback.this.shouldHandleDirectly())
					ApiCallback.this.handleResponse(response);
				else
					ApiCallback.this.handleResponseDirect(response);
			}

			@Override
			public void onShowProgress() {
				handler.onShowProgress();
			}

			@Override
			public void onHideProgress() {
				handler.onHideProgress();
			}
		};
	}

	/**
	 * 显示进度对话框
	 */
	public void onShowProgress() {

	}

	/**
	 * 关闭进度对话框
	 */
	public void onHideProgress() {

	}

	/**
	 * 如果为true，直接处理返回，否则，进行errorcode的判断
	 */
	public boolean shouldHandleDirectly() {
		// Override to return true to skip the Code switch and the login and error dialogs, going
		// to handleResponseDirect instead.
		return false;
	}
}
