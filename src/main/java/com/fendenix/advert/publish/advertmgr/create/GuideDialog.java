/*
 * Shows a full-screen GuideMaskView at most once per showKey and logged-in user. The mask is built
 * in the constructor from the target views' current screen positions. show() reads a boolean
 * preference under the combined key, sets it, then shows the dialog. Tapping the mask or outside
 * it dismisses the dialog.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mz.platform.util.Preferences;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

public class GuideDialog extends Dialog {

	private Context context;
	private View[] views;
	private int[] imageIds;
	private String showKey;
	private GuideMaskView maskView;

	public GuideDialog(Context context,View[] views,int[] imageIds,String showKey){
		super(context, R.style.a7);
		this.context = context;
		this.views=views;
		this.imageIds=imageIds;
		// Appending the current user name makes the shown flag per account, so a guide seen by one
		// user still appears for another.
		this.showKey = showKey + AppConfig.currentLogin.UserName;
		maskView = new GuideMaskView(this.context, this.views,this.imageIds);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(maskView);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// A full-size window with zero decor padding puts the screen-sized mask bitmap at the
		// window's top-left corner.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		maskView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				dismiss(); 
			} 
		});
	}

	@Override
	public void show() {
		Preferences preferences = Preferences.getInstance(context);
		boolean showed = preferences.getBoolean(showKey, false);
		if(!showed){
			// The flag is written before super.show(), so a second call on this same instance also
			// does nothing.
			preferences.putBoolean(showKey, true);
			super.show();
		}
	}
}
