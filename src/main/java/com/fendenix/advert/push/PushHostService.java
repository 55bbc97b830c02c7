package com.fendenix.advert.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mz.platform.util.Preferences;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Started when the main screen goes away: registers the bound push channel (the ids
 * PushMessageReceiver stored on bind) with the server, so pushes keep arriving in the background.
 */
public class PushHostService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		Preferences prefs = Preferences.getInstance(this);
		String appId = prefs.getString("baidu_push_appid", "");
		String userId = prefs.getString("baidu_push_userId", "");
		String channelId = prefs.getString("baidu_push_channelId", "");
		if (PushUtils.isBindFlagSet(this) && !TextUtils.isEmpty(channelId))
		{
			PushHandler.registerPush(this, appId, userId, channelId, new ApiCallback<JSONObject>(this)
			{
				@Override
				public void onSuccess(JSONObject result)
				{
					stopSelf(startId);
				}

				@Override
				public void onError(int errorCode, String msg)
				{
					stopSelf(startId);
				}
			});
		}
		else
		{
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}
}
