/*
 * Shows a pull-to-refresh list of red packets loaded through BlessRedPacketReceiveAdapter, under a
 * header whose button leads to the send flow. The send flow opens SendBlessRedPacketActivity only
 * for verified users; everyone else is steered to NameAuthActivity through a dialog.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.NameAuthActivity;

/**
 * 领祝福红包
 * 
 */
public class ReciverRedPacketActivity extends BaseActivity {
	//外界悬浮窗进入发祝福红包
	private boolean blessRedPacketFrom = false;

	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	private BlessRedPacketReceiveAdapter mListAdapter;

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.b4t);
		addView(R.layout.ct);
		initReceiveList();
	}

	/**
	 * The adapter loads from RECEIVE_RED_PACKET_LIST with empty request params. The header is
	 * added before setAdapter attaches the adapter to the list.
	 */
	private void initReceiveList() {
		RequestParams params = new RequestParams();
		mListAdapter = new BlessRedPacketReceiveAdapter(this,
				mListView, ApiUrls.RECEIVE_RED_PACKET_LIST, params);
		View header = LayoutInflater.from(this).inflate(
				R.layout.ad, null);
		header.findViewById(R.id.hp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSendPage();
			}
		});
 		mListAdapter.addHeader(header);
		mListView.setAdapter(mListAdapter);
	}

	/**
	 * apf closes this screen.
	 */
	@OnClick({ R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
		}
	}

	final void openSendPage() {
		// A null login and an IdentityStatus other than 1 both take the dialog branch.
		if (AppConfig.currentLogin == null
				|| AppConfig.currentLogin.IdentityStatus != 1) {
			final OptionDialog dialog = new OptionDialog(this,
					R.string.b4f, R.string.q);
			dialog.setSecondButton(R.string.am, new ButtonListener() {
				@Override
				public void onAction() {
					// 取消 , dismiss
					dialog.dismiss();
				}
			});

			dialog.setFirstButton(R.string.qe, new ButtonListener() {
				@Override
				public void onAction() {
					// 去认证 , dismiss
					dialog.dismiss();
					startActivity(new Intent(ReciverRedPacketActivity.this,
							NameAuthActivity.class));// 认证界面
				}
			});
			dialog.show();
		} else {
			Intent intent = new Intent(this,
					SendBlessRedPacketActivity.class);
            // blessRedPacketFrom is always false here and is passed explicitly, because
            // SendBlessRedPacketActivity treats a missing extra as true.
            intent.putExtra("bless_red_packet_from",blessRedPacketFrom);
			startActivity(intent);
		}
	}
}
