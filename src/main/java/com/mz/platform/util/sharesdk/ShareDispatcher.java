/*
 * Shows a share panel or shares straight to one platform, turning a PropertyBean into a
 * OneKeyShare setup. share passes all seven known platform ids to shareToPlatforms.
 * shareToPlatforms copies each non-null bean field into a OneKeyShare, then works out which of the
 * seven platform names were not requested. When exactly one name was matched, it fills share
 * params by hand and calls that platform directly. Otherwise it excludes the unrequested names
 * from the panel and shows it.
 */
package com.mz.platform.util.sharesdk;

import share.onekey.core.OneKeyShare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShareDispatcher {
	private static final String sinaWeiboName = SinaWeibo.NAME;
	private static final String qqName = QQ.NAME;
	private static final String emailName = Email.NAME;
	private static final String shortMessageName = ShortMessage.NAME;
	private static final String qZoneName = QZone.NAME;
	private static final String wechatName = Wechat.NAME;
	private static final String wechatMomentsName = WechatMoments.NAME;

	/**
	 * Maps caller-facing platform ids to ShareSDK platform names. An id missing here maps to null
	 * and matches no name, so it neither shows a platform nor counts as the single target.
	 */
	private static final HashMap<Integer, String> platformNamesById = new HashMap<Integer, String>();
	static {
		platformNamesById.put(1, sinaWeiboName);
		platformNamesById.put(24, qqName);
		platformNamesById.put(18, emailName);
		platformNamesById.put(19, shortMessageName);
		platformNamesById.put(6, qZoneName);
		platformNamesById.put(22, wechatName);
		platformNamesById.put(23, wechatMomentsName);
	}
	
	/**
	 * 显示包含全部平台的分享面板
	 */
	public static void share(final Context context, PropertyBean bean) {
		// Lists every id in the table, so every name is removed below, nothing is excluded and the
		// full panel is shown.
		ArrayList<Integer> platformIds = new ArrayList<Integer>();
		platformIds.add(1);
		platformIds.add(24);
		platformIds.add(18);
		platformIds.add(19);
		platformIds.add(6);
		platformIds.add(22);
		platformIds.add(23);
		shareToPlatforms(context, bean, platformIds);
	}
	

	/**
	 * @param platformIds 要显示的平台编号；只有一个平台时直接分享到该平台
	 */
	public static void shareToPlatforms(final Context context, PropertyBean bean, List<Integer> platformIds) {
		// Each bean field is copied only when non-null, leaving OneKeyShare's own value otherwise.
		// silent is always copied because it is a primitive.
		OneKeyShare oks = new OneKeyShare();
		if (bean.address != null) {
			oks.setAddress(bean.address);
		}
		if (bean.Title != null) {
			oks.setTitle(bean.Title);
		}
		if (bean.titleUrl != null) {
			oks.setTitleUrl(bean.titleUrl);
		}
		if (bean.Content != null) {
			oks.setText(bean.Content);
		}
		if (bean.imagePath != null) {
			oks.setImagePath(bean.imagePath);
		}
		if (bean.PictureUrl != null) {
			oks.setImageUrl(bean.PictureUrl);
		}
		if (bean.ClickUrl != null) {
			oks.setUrl(bean.ClickUrl);
		}
		if (bean.filePath != null) {
			oks.setFilePath(bean.filePath);
		}
		if (bean.comment != null) {
			oks.setComment(bean.comment);
		}
		if (bean.site != null) {
			oks.setSite(bean.site);
		}
		if (bean.siteUrl != null) {
			oks.setSiteUrl(bean.siteUrl);
		}
		if (bean.venueName != null) {
			oks.setVenueName(bean.venueName);
		}
		if (bean.venueDescription != null) {
			oks.setVenueDescription(bean.venueDescription);
		}
		oks.setSilent(bean.slient);
		if (bean.platform != null) {
			oks.setPlatform(bean.platform);
		}
		if (bean.callbackResult != null) {
			oks.setCallback(bean.callbackResult);
		}
		if (bean.callback != null) {
			oks.setCustomizer(bean.callback);
		}
		// A tap on the panel's custom item goes on to the item's own action.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				bean.customItem.listener.onClick(v);
			}
		};
		// The custom item is added only when present. The listener above is built either way, but
		// it reaches the bean's item only when that item's button is tapped.
		if (bean.customItem != null) {
			oks.addCustomItem(bean.customItem.text, bean.customItem.iconResId,
					bean.customItem.iconPath, listener);
		}

		// Starts from all seven names and removes each one whose id was requested, so what is left
		// are the platforms to hide. For ids [22, 23] five names remain, and Wechat and
		// WechatMoments stay visible in the panel.
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(
				sinaWeiboName, qqName, emailName, shortMessageName, qZoneName,
				wechatName, wechatMomentsName));
		if (platformIds != null) {
			for (int id : platformIds) {
				for (String name : names) {
					if (name.equals(platformNamesById.get(id))) {
						names.remove(name);
						break;
					}
				}
			}
		}

		// Six left means exactly one of the seven names was requested, since each name is removed
		// at most once; repeated or unknown ids do not change that count. The loop keeps the first
		// id that has a name, so [99, 1] gives SinaWeibo.
		if (names.size() == 6) {
			String platformName = null;
			for (int id : platformIds) {
				if (platformName == null) {
					platformName = platformNamesById.get(id);
				}
			}
			// The WechatMoments params class is filled for whichever platform was picked, with
			// only the fields that branch sets. QZone takes its title link and site link both from
			// ClickUrl.
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			if (platformName.equals(sinaWeiboName)) {
				sp.text = bean.Content;
				sp.imageUrl = bean.PictureUrl;
			} else if (platformName.equals(qZoneName)) {
				sp.title = bean.Title;
				sp.setTitleUrl(bean.ClickUrl);
				sp.setSite(bean.site);
				sp.setSiteUrl(bean.ClickUrl);
				sp.text = bean.Content;
				sp.imageUrl = bean.PictureUrl;
			} else if (platformName.equals(qqName)) {
				sp.title = bean.Title;
				sp.text = bean.Content;
				sp.setTitleUrl(bean.ClickUrl);
				sp.imageUrl = bean.PictureUrl;
			} else if (platformName.equals(shortMessageName)) {
				sp.title = bean.Title;
				sp.text = bean.Content;
			} else if (platformName.equals(emailName)) {
				sp.title = bean.Title;
				sp.text = bean.Content;
				sp.imageUrl = bean.PictureUrl;
			} else if (platformName.equals(wechatName)) {
				sp.title = bean.Title;
				sp.text = bean.Content;
				sp.url = bean.ClickUrl;
				sp.imageUrl = bean.PictureUrl;
				sp.shareType = 4;
			} else if (platformName.equals(wechatMomentsName)) {
				sp.title = bean.Title;
				sp.text = bean.Content;
				sp.url = bean.ClickUrl;
				sp.imageUrl = bean.PictureUrl;
				sp.shareType = 4;
			}

			// This path never calls oks.show, so the settings copied into oks above go unused here
			// and only bean.callbackResult is attached to the platform.
			Platform platform = ShareSDK.getPlatform(platformName);
			platform.setPlatformActionListener(bean.callbackResult);
			platform.share(sp);
		} else {
			// Every unrequested name is excluded, so the panel lists just the requested platforms.
			// With a null or empty id list nothing was removed above, so all seven names are
			// excluded.
			for(String name: names){
				oks.excludePlatform(name);
			}
			oks.show(context);
		}
	}

}
