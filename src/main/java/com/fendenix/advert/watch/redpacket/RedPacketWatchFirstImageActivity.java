/*
 * Full-screen pager over a red packet's images, with a button that opens the packet's detail page.
 * The image paths, start position and home bean all come from the launching intent; with no paths
 * the pager is never set up and a cancelable message is shown instead. Both detail pages are
 * started with request code 103, and any returned result closes this screen, passing RESULT_OK
 * back only on success.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.advert.widget.ScaleViewPager;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 红包看图大图展示
 */
public class RedPacketWatchFirstImageActivity extends BaseActivity {
	public static final String IMAGE_PATH_KEY = "imagePathKey";
	public static final String IMAGE_POSITION_KEY = "imagePositionKey";
	public static final String RED_PACKET_BEAN_KEY = "red_packet_bean_key";
	private RedPacketHomeBean homeBean;
	private List<String> imagePaths;

	@OnClick(R.id.zn)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zn:
			openRedPacketDetail();
			break;
		}
	}

	/**
	 * ThrowType 4 opens the blessing detail keyed by throw and advert codes; any other type opens
	 * the advert detail with come_from 1, look_type 21 and red packet status 1.
	 */
	final void openRedPacketDetail() {
		// throw type 4 is a blessing red packet
		if (homeBean.ThrowType == 4) {
			Intent intent = new Intent(RedPacketWatchFirstImageActivity.this, BlessRedPacketDetailActivity.class);
			intent.putExtra("tag_throw_code", homeBean.RedbagThrowCode);
			intent.putExtra("red_packet_id", homeBean.AdvertCode);
			intent.putExtra("tag_come_from", 1);
			startActivityForResult(intent, 103);
		} else {
			Intent intent = new Intent(RedPacketWatchFirstImageActivity.this, RedPacketAdvertDetailActivity.class);
			intent.putExtra("red_packet_detail_id", homeBean.RedbagDetailId);
			intent.putExtra("throw_code", homeBean.RedbagThrowCode);
			intent.putExtra("advert_code", homeBean.AdvertCode);
			intent.putExtra("come_from", 1);
			intent.putExtra("look_type", 21);
			intent.putExtra("red_packet_status", 1);
			startActivityForResult(intent, 103);
		}
	}

	private void initImagePager() {
		PointIndicateView pointIndicateView = (PointIndicateView) findViewById(R.id.zp);
		ScaleViewPager mScaleViewPager = (ScaleViewPager) findViewById(R.id.zo);
		Intent intent = getIntent();
		if (intent != null) {
			// The home bean is read before the empty-paths check, so it is set even when no pager
			// is shown.
			homeBean = (RedPacketHomeBean) intent.getSerializableExtra(RED_PACKET_BEAN_KEY);
			imagePaths = intent.getStringArrayListExtra(IMAGE_PATH_KEY);
			int position = intent.getIntExtra(IMAGE_POSITION_KEY, 0);
			if (imagePaths == null || imagePaths.size() == 0) {
				showCancelableMsg(getString(R.string.e9), R.string.ac);
				return;
			}
			mScaleViewPager.setAdapter(new RedPacketImagePagerAdapter(this, this, imagePaths));
			// The indicator gets the same count as the adapter and the start position from the
			// intent, 0 when absent.
			pointIndicateView.setup(mScaleViewPager, imagePaths.size(), position, true, null);
		} else {
			showCancelableMsg(getString(R.string.e9), R.string.ac);
			return;
		}
	}

	/**
	 * 实现抽象方法，在此方法实现Activity的主要业务逻辑
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.cs);
		setHeadVisible(false);
		initImagePager();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 103 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
