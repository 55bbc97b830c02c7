/*
 * Static helpers for the circle feature: they read mobile numbers from the SIM and phone contacts,
 * decode server replies, highlight text and build network requests. Both contact readers clean
 * each number with removeSpaces and then normalizePhone, keep only numbers that match an 11-digit
 * mobile pattern, and wrap each one in a CircleContactFollowBean. Each parse method decodes a
 * BaseResponseBean wrapper with Gson and returns only its Data, or null when decoding fails. The
 * request methods fill RequestParams and pass them, with an ApiUrls endpoint and the caller's
 * ApiCallback, to the shared RequestManager instance, returning whatever its getJson or postJson
 * returns.
 */
package com.fendenix.advert.watch.circle;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.CollectionUtils;
import com.mz.platform.widget.IconTextView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.mine.CircleContactFollowBean;
import com.fendenix.advert.watch.circle.mine.CircleFollowStatusBean;
import com.fendenix.advert.watch.circle.mine.ProfilePageBean;
import com.fendenix.advert.watch.circle.trends.CreatingMsgConfigBean;
import com.fendenix.advert.watch.circle.trends.PersonTrendsBean;
import com.fendenix.advert.watch.circle.trends.TrendsDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CircleApi {

	private static final Object lock = new Object();

	/**
	 * Splits on single spaces, trims each piece and joins the non-empty ones, so "138 0013  8000"
	 * becomes "13800138000". Other separators such as hyphens stay in the result. Null or empty
	 * input is returned unchanged.
	 */
	private static String removeSpaces(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			String[] phones = phoneNumber.split(" ");
			if (phones != null && phones.length != 0) {
				phoneNumber = "";
				for (int i = 0; i < phones.length; i++) {
					String item = phones[i].trim();
					if (item.length() > 0) {
						phoneNumber += item;
					}
				}
			}
		}
		return phoneNumber;
	}

	// 去掉国家码 +86 或 17951 拨号前缀
	private static String normalizePhone(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.substring(3);
			} else if (phoneNumber.startsWith("17951")) {
				phoneNumber = phoneNumber.substring(5);
			}
		}
		return phoneNumber;
	}

	/**
	 * Returns null when the query gives no cursor or no rows; otherwise it returns a list, which
	 * can be empty if no row holds a matching mobile number.
	 */
	public static List<CircleContactFollowBean> readSimContacts(Context ctx) {
		List<CircleContactFollowBean> itemsFromUri = null;
		ContentResolver resolver = ctx.getContentResolver();
		Uri uri = Uri.parse("content://icc/adn");
		Cursor cursor = resolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			itemsFromUri = new ArrayList<CircleContactFollowBean>();
			CircleContactFollowBean temp = null;
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumber = removeSpaces(phoneNumber);
				// Normalizing must come after removeSpaces, because a prefix such as "+86 138..."
				// only starts the string once the spaces are gone.
				phoneNumber = normalizePhone(phoneNumber);
				if (!TextUtils.isEmpty(phoneNumber)) {
					// matches() tests the whole string, so only 11 digits starting with 1 and then
					// 3, 4, 5, 7 or 8 pass. "13800138000" is kept, while "16600138000" and a
					// number still carrying "-" are skipped.
					if (phoneNumber.matches("(?<!\\d)1[34578]\\d{9}(?!\\d)")) {// 判断是否为手机号
						Long contactid = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						// PhotoUri holds the contact's own Contacts URI built from its id, not an
						// image URI; callers resolve the photo from it.
						Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
						temp = new CircleContactFollowBean();
						temp.DisplayName = name;
						temp.PhoneNumber = phoneNumber;
						temp.PhotoUri = contactUri != null ? contactUri.toString() : "";
						temp.ContactId = contactid;
						itemsFromUri.add(temp);
					}
				}
			}
			cursor.close();
		}
		return itemsFromUri;
	}

	/**
	 * Has three outcomes that callers must handle: an Exception when the provider returns no
	 * cursor, null when the phonebook has no rows, and otherwise a list that may be empty if no
	 * number passes the mobile pattern.
	 */
	public static List<CircleContactFollowBean> readPhoneContacts(Context ctx) throws Exception {
		// 得到ContentResolver对象
		ContentResolver cr = ctx.getContentResolver();
		// 取得电话本中开始一项的光标
		String[] KPHONES_PROJECTION = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
		Cursor cursor = cr.query(Phone.CONTENT_URI, KPHONES_PROJECTION, null, null, null);
		if (cursor == null) {
			throw new Exception();

		}
		if (cursor.getCount() > 0) {
			List<CircleContactFollowBean> items = new ArrayList<CircleContactFollowBean>();
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
				phoneNumber = removeSpaces(phoneNumber);
				phoneNumber = normalizePhone(phoneNumber);
				if (!TextUtils.isEmpty(phoneNumber)) {
					if (phoneNumber.matches("(?<!\\d)1[34578]\\d{9}(?!\\d)")) {// 判断是否为手机号
						Long contactid = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID));
						String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
						Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
						CircleContactFollowBean temp = new CircleContactFollowBean();
						temp.DisplayName = name;
						temp.PhoneNumber = phoneNumber;
						temp.PhotoUri = contactUri != null ? contactUri.toString() : "";
						temp.ContactId = contactid;
						items.add(temp);
					}
				}
			}
			cursor.close();
			return items;
		}
		return null;
	}

	/**
	 * Chooses the leading icon from the type pair. With parentType 1, secType 1 gives qb, secType
	 * 2 gives ps, and any other secType leaves -1, which clears the icon. Any other parentType
	 * always gets vz.
	 */
	public static void bindIconText(IconTextView view, String text, int parentType, int secType) {
		int iconRes = -1;
		if (parentType == 1) {
			if (secType == 1) {
				iconRes = R.drawable.qb;
			} else if (secType == 2) {
				iconRes = R.drawable.ps;
			}
		} else {
			iconRes = R.drawable.vz;
		}

		view.setText(text);
		// Resource ids are positive, so the -1 default means no icon and setIcon(null) removes any
		// icon left over from earlier use of a recycled view.
		if (iconRes > 0) {
			view.setIconRes(iconRes);
		} else {
			view.setIcon(null);
		}

	}

	/**
	 * The anonymous TypeToken subclass keeps the generic type that erasure would otherwise lose.
	 * Malformed JSON makes Gson throw; the exception is printed and the method returns null, the
	 * same result as a reply without Data.
	 */
	public static TrendsDetailBean parseTrendsDetail(String json) {
		BaseResponseBean<TrendsDetailBean> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<TrendsDetailBean>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null && resp.Data != null) {
			return resp.Data;
		}

		return null;
	}

	public static PersonTrendsBean parsePersonTrends(String json) {
		BaseResponseBean<PersonTrendsBean> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<PersonTrendsBean>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null && resp.Data != null) {
			return resp.Data;
		}

		return null;
	}

	/**
	 * Returns resp.Data directly, so a reply whose Data is missing also yields null, just as a
	 * decoding failure does.
	 */
	public static ProfilePageBean parseProfilePage(String json) {
		BaseResponseBean<ProfilePageBean> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<ProfilePageBean>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null) {
			return resp.Data;
		}

		return null;
	}

	public static CircleFollowStatusBean parseCircleStatus(String json) {
		BaseResponseBean<CircleFollowStatusBean> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<CircleFollowStatusBean>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null && resp.Data != null) {
			return resp.Data;
		}

		return null;
	}

	/**
	 * The result is the server's list as Gson builds it; null means either a decoding failure or a
	 * missing Data field.
	 */
	public static List<CreatingMsgConfigBean> parseCreatingMsgConfigs(String json) {
		BaseResponseBean<List<CreatingMsgConfigBean>> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<List<CreatingMsgConfigBean>>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null) {
			return resp.Data;
		}

		return null;
	}

	/**
	 * Returns the Data field as a plain string, or null when decoding fails or Data is absent.
	 */
	public static String parseStringResult(String json) {
		BaseResponseBean<String> resp = null;
		try {
			resp = new Gson().fromJson(json, new TypeToken<BaseResponseBean<String>>() {

			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resp != null) {
			return resp.Data;
		}

		return null;
	}

	/**
	 * Returns context unchanged when either string is empty. Otherwise it colours the first match
	 * and, with autoFormatting set, every later non-overlapping match. For highText "ab" in
	 * "abxab", spans cover 0–2 and 3–5. When nothing matches, the SpannableString comes back
	 * without any span.
	 */
	public static CharSequence highlightText(String highText, String context, boolean autoFormatting) {
		int index;

		if (!TextUtils.isEmpty(highText) && !TextUtils.isEmpty(context)) {
			index = context.indexOf(highText);
		} else {
			return context;
		}

		SpannableString span = new SpannableString(context);
		int highColor = ResourceUtil.getColor(R.color.c_);
		int nextIndex = index;
		while (nextIndex > -1) {
			int formatIndex = index + highText.length();
			span.setSpan(new ForegroundColorSpan(highColor), index, formatIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Each search runs on the text after the current match, so index adds formatIndex back
			// to turn the tail offset into a position in context. When formatIndex equals the
			// length, substring gives "" and the search ends.
			String contextTemp = formatIndex > context.length() ? "" : context.substring(formatIndex);
			nextIndex = autoFormatting ? contextTemp.indexOf(highText) : -1;
			index = nextIndex + formatIndex;
		}

		return span;
	}

	public static String searchByKeyword(Context ctx, String keyword, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("KeyWord", keyword);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.SEARCH_BY_KEYWORD, params, callback);
	}

	public static String searchByUserName(Context ctx, String keyword, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("UserName", keyword);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.SEARCH_BY_USER_NAME, params, callback);
	}

	/**
	 * Passing -1 as userCode means no code. In that case the account is sent if it is non-empty;
	 * when both are absent, the request goes out with no parameters.
	 */
	public static String requestUserByCodeOrAccount(Context ctx, long userCode, String account,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		if (userCode != -1) {
			params.put("UserCode", userCode);
		} else if (!TextUtils.isEmpty(account)) {
			params.put("UserAccount", account);
		}

		return RequestManager.getInstance(ctx).getJson(ApiUrls.USER_BY_CODE_OR_ACCOUNT, params, callback);
	}

	public static String cancelFollow(Context ctx, long userCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("UserCode", userCode);
		return RequestManager.getInstance(ctx).postJson(ApiUrls.CANCEL_FOLLOW, params, callback);
	}

	public static String postStatus(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).postJson(ApiUrls.POST_STATUS, params, callback);
	}

	public static String postRecord(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).postJson(ApiUrls.POST_RECORD, params, callback);
	}

	/**
	 * Goes through getJson rather than postJson, despite the method name; postRequest below does
	 * the same.
	 */
	public static String postPayload(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.PAYLOAD, params, callback);
	}

	public static String postRequest(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.QUERY_WITH_PARAMS, params, callback);
	}

	/**
	 * Whether the user follows userCode; the reply's Data is the sign that a follow request of
	 * that user then sends as its code.
	 */
	public static String queryIfFollowed(Context ctx, long userCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("UserCode", userCode);
		return RequestManager.getInstance(ctx).getJson(ApiUrls.FOLLOW_STATE, params, callback);
	}

	/**
	 * Wraps the single item in a one-element list so it takes the same permission check and
	 * request path as a batch follow.
	 */
	public static String followSingleContact(Context ctx, SecFollowItemBean item, String captchaCode,
			ApiCallback<JSONObject> callback) {
		List<SecFollowItemBean> items = new ArrayList<SecFollowItemBean>();
		items.add(item);
		return followContacts(ctx, items, captchaCode, callback);
	}

	/**
	 * When PermissionManager.checkAndPrompt(ctx, 1) returns true, no request is made and null is
	 * returned, so callers must allow for a null result. The items are sent as one JSON array
	 * under FollowItems.
	 */
	public static String followContacts(Context ctx, List<SecFollowItemBean> items, String captchaCode,
			ApiCallback<JSONObject> callback) {
		if (PermissionManager.checkAndPrompt(ctx, 1))
			return null;

		RequestParams params = new RequestParams();
		params.put("FollowItems", CollectionUtils.toJsonArray(items));
		// CaptchaCode is only added when it is non-empty, so a follow made without a code sends
		// FollowItems alone.
		if (!TextUtils.isEmpty(captchaCode))
			params.put("CaptchaCode", captchaCode);

		return RequestManager.getInstance(ctx).postJson(ApiUrls.FOLLOW, params, callback);
	}

	public static String submitData(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).postJson(ApiUrls.SUBMIT_DATA, params, callback);
	}

	public static String requestConfig(Context ctx, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.CONFIG, null, callback);
	}

	public static String requestSettings(Context ctx, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.SETTINGS, null, callback);
	}

    public static String requestListing(Context ctx, ApiCallback<JSONObject> callback) {
        return RequestManager.getInstance(ctx).getJson(ApiUrls.LISTING, null, callback);
    }

	public static String requestRecord(Context ctx, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.RECORD, null, callback);
	}

	public static String requestSecondary(Context ctx, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.SECONDARY, null, callback);
	}

	public static String requestStatusList(Context ctx, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(ctx).getJson(ApiUrls.STATUS_LIST, null, callback);
	}

	/**
	 * Both endpoints receive the same MsgCode parameter; queryReply only decides whether the reply
	 * endpoint or the message endpoint is posted to.
	 */
	public static String requestMessage(Context ctx, long msgCode, ApiCallback<JSONObject> callback, boolean queryReply) {
		RequestParams params = new RequestParams();
		params.put("MsgCode", msgCode);
		String url = (queryReply ? ApiUrls.MESSAGE_REPLY : ApiUrls.MESSAGE);
		return RequestManager.getInstance(ctx).postJson(url, params, callback);
	}

	/**
	 * Posts the reply code under the ReplyId key to the REPLY endpoint.
	 */
	public static String requestReply(Context ctx, String replyCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("ReplyId", replyCode);
		String url = ApiUrls.REPLY;
		return RequestManager.getInstance(ctx).postJson(url, params, callback);
	}

}
