package com.fendenix.advert.watch.postboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.postboard.details.AttractBusinessDetailActivity;
import com.fendenix.advert.watch.postboard.details.DiscountDetailActivity;
import com.fendenix.advert.watch.postboard.details.RecruitmentDetailActivity;

/**
 * One row of the post board lists (R.layout.post_board_list_item) and the detail screen it opens.
 */
class PostBoardRow {
	ImageView logo;
	TextView title, enterprise, info, time;

	PostBoardRow(View row) {
		logo = (ImageView) row.findViewById(R.id.post_board_item_logo);
		title = (TextView) row.findViewById(R.id.post_board_item_title);
		enterprise = (TextView) row.findViewById(R.id.post_board_item_enterprise);
		info = (TextView) row.findViewById(R.id.post_board_item_info);
		time = (TextView) row.findViewById(R.id.post_board_item_time);
	}

	void bind(Context context, String logoUrl, String titleText, String enterpriseText, String infoText, String timeText) {
		ImageLoader.getInstance(context).displayImage(logoUrl, logo, BitmapUtils.createOptionsForType(3005));
		title.setText(titleText);
		enterprise.setText(enterpriseText);
		info.setText(infoText);
		info.setVisibility(TextUtils.isEmpty(infoText) ? View.GONE : View.VISIBLE);
		time.setText(TextUtils.isEmpty(timeText) ? "" : DateUtil.reformatDate(timeText, "yyyy-MM-dd"));
	}

	void bind(Context context, PostBoardItemBean bean) {
		String info = bean.Industry == null ? "" : bean.Industry;
		if (!TextUtils.isEmpty(bean.Region)) {
			info = TextUtils.isEmpty(info) ? bean.Region : info + "  " + bean.Region;
		}
		// A refreshed item shows its refresh time, otherwise its publish time.
		bind(context, bean.LogoUrl, bean.Title, bean.EnterpriseName, info,
				TextUtils.isEmpty(bean.RefreshTime) ? bean.PublishTime : bean.RefreshTime);
	}

	/**
	 * Opens the detail screen of a board item. List types are 1 recruitment, 2 attract business and
	 * 3 discount; favourites use the board types 4, 5 and 6 of the same screens.
	 */
	static void openDetail(Context context, String id, int type) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = null;
		if (type == PostBoardMainActivity.RECRUITEMNT_TYPE || type == 4) {
			intent = new Intent(context, RecruitmentDetailActivity.class);
			intent.putExtra(RecruitmentDetailActivity.RECRUITMENT_ID, id);
		} else if (type == PostBoardMainActivity.INVESTMENT_TYPE || type == 5) {
			intent = new Intent(context, AttractBusinessDetailActivity.class);
			intent.putExtra(AttractBusinessDetailActivity.ATTRACT_BUSINESS_ID, id);
		} else if (type == PostBoardMainActivity.PRIVILEGE_TYPE || type == 6) {
			intent = new Intent(context, DiscountDetailActivity.class);
			intent.putExtra(DiscountDetailActivity.DISCOUNT_ID, id);
		}
		if (intent != null) {
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
