/*
 * Shows a paged list of thrown adverts whose row content and click targets depend on mode, which
 * is fixed at construction. Modes 1 and 3 show throw and open counts with an open rate, mode 2
 * shows the throw count and a time, and mode 4 shows a time in the count slot with only the third
 * button wired. createItemView, createViewHolder and bindViewHolder build a row, collect its views
 * into a ThrowListItemHolder and pass it to bindItem. Clicks lead to AdvertAddActivity with
 * different add_type values or to AdvertOpenDetailActivity, and pages arrive as JSON parsed by
 * AdvertRequests.parseAdvertList.
 */
package com.fendenix.advert.publish.advertmgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

import java.util.List;

public class ThrowListAdapter extends PullToRefreshListAdapter {

	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3006);
	private ImageLoader imageLoader;
	/**
	 * Selects the row variant in bindItem and the target of every click listener. Only values 1 to
	 * 4 have behavior; for any other value the variable parts of the row are left unchanged and
	 * button taps do nothing.
	 */
	int mode;

	public ThrowListAdapter(Context context,
			PullToRefreshSwipeListView parent, String requestUrl,
			RequestParams params, int mode) {
		super(context, parent, requestUrl, params);
		this.imageLoader = ImageLoader.getInstance(context);
		this.mode = mode;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int type) {
		return LayoutInflater.from(context).inflate(R.layout.gp, null);
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return createHolder(convertView);
	}

	/**
	 * Looks up every row view by id once, so bindItem can reach them directly.
	 */
	protected ThrowListItemHolder createHolder(View convertView) {
		ThrowListItemHolder holder = new ThrowListItemHolder(this);
		holder.container = (LinearLayout) convertView
				.findViewById(R.id.apx);
		holder.pictureView = (RoundedImageView) convertView
				.findViewById(R.id.apy);
		holder.stateIcon = (ImageView) convertView
				.findViewById(R.id.apz);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.aq0);
		holder.throwLabel = (TextView) convertView
				.findViewById(R.id.aq1);
		holder.throwCountText = (TextView) convertView
				.findViewById(R.id.aq2);
		holder.openLabel = (TextView) convertView
				.findViewById(R.id.aq4);
		holder.openCountText = (TextView) convertView
				.findViewById(R.id.aq5);
		holder.openContainer = (LinearLayout) convertView
				.findViewById(R.id.aq3);
		holder.timeLabel = (TextView) convertView
				.findViewById(R.id.aq7);
		holder.timeText = (TextView) convertView
				.findViewById(R.id.aq8);
		holder.timeContainer = (LinearLayout) convertView
				.findViewById(R.id.aq6);
		holder.actionsContainer = (LinearLayout) convertView
				.findViewById(R.id.aqa);
		holder.hintLabel = (TextView) convertView
				.findViewById(R.id.aqc);
		holder.hintText = (TextView) convertView
				.findViewById(R.id.aqb);
		holder.firstButton = (Button) convertView
				.findViewById(R.id.aqd);
		holder.secondButton = (Button) convertView
				.findViewById(R.id.aqe);
		holder.thirdButton = (Button) convertView
				.findViewById(R.id.aqf);
		holder.rateText = (TextView) convertView
				.findViewById(R.id.aq_);
		return holder;
	}

	/**
	 * Opens AdvertAddActivity with add_type 6 through plain startActivity, so no result comes back
	 * here. It is used by the row body in modes 2 and 4, by the second button in modes 1 to 3, and
	 * by the third button in mode 4.
	 */
	public void openEditor(final CommonAdvertBean data) {
		Intent i = new Intent(context,
				AdvertAddActivity.class);
		i.putExtra("add_type", 6);
		i.putExtra("throw_type", data.ThrowType);
		i.putExtra("advert_code", data.AdvertCode);
		i.putExtra("throw_code", data.ThrowCode);
		i.putExtra("version_id", data.VersionId);
		context.startActivity(i);
	}

	protected void bindItem(ThrowListItemHolder holder,
			final CommonAdvertBean item, final int position) {
		imageLoader.displayImage(item.PictureUrl, holder.pictureView,
				imageOptions);
		holder.titleText.setMaxLines(1);
		if (TextUtils.isEmpty(item.AdvertName)) {
			holder.titleText.setText("");
		} else {
			holder.titleText.setText(item.AdvertName);
		}
		// Visibility is set in both branches, so the icon does not depend on the view's earlier
		// state.
		if (item.ThrowType == 2) {
			holder.stateIcon.setImageResource(R.drawable.pa);
			holder.stateIcon.setVisibility(View.VISIBLE);
		} else {
			holder.stateIcon.setVisibility(View.GONE);
		}
		switch (mode) {
		case 1:
			holder.throwLabel.setText(ResourceUtil.getString(R.string.a8h));
			// Concatenation builds text from the count; a bare int would instead select the
			// setText overload that takes a resource id.
			holder.throwCountText.setText("" + item.ThrowCount);
			holder.openLabel.setText(ResourceUtil.getString(R.string.a8i));
			holder.openCountText.setText("" + item.OpenCount);
			holder.openContainer.setVisibility(View.VISIBLE);
			holder.timeLabel.setText(ResourceUtil.getString(R.string.a93));
			// An empty or null RemainTime shows an empty string.
			if (TextUtils.isEmpty(item.RemainTime)) {
				holder.timeText.setText("");
			} else {
				holder.timeText.setText(item.RemainTime);
			}
			holder.timeContainer.setVisibility(View.VISIBLE);
			// Mode 1 is the only mode that hides the actions container.
			holder.actionsContainer.setVisibility(View.GONE);
			// An empty OpenRate shows the label followed by 0%; otherwise the rate is appended as
			// given.
			if (TextUtils.isEmpty(item.OpenRate)) {
				holder.rateText.setText(ResourceUtil.getString(R.string.aig) + "0%");
			} else {
				holder.rateText.setText(ResourceUtil.getString(R.string.aig) + item.OpenRate);
			}
			holder.rateText.setVisibility(View.VISIBLE);
			showActionButtons(holder, item, position);
			break;
		// Mode 2 hides the open counts and shows ShowTime, formatted with slashes.
		case 2:
			holder.throwLabel.setText(ResourceUtil.getString(R.string.a8h));
			holder.throwCountText.setText("" + item.ThrowCount);
			holder.openContainer.setVisibility(View.GONE);
			holder.timeLabel.setText(ResourceUtil
					.getString(R.string.b5p));
			holder.timeText
					.setText(formatDate(DateUtil.reformatDate(
							item.ShowTime, "yyyy-MM-dd HH:mm:ss")));
			holder.timeContainer.setVisibility(View.VISIBLE);
			showActionButtons(holder, item, position);
			break;
		// Mode 3 matches mode 1 except that it shows ShowTime instead of RemainTime and leaves the
		// actions container untouched.
		case 3:
			holder.throwLabel.setText(ResourceUtil.getString(R.string.a8h));
			holder.throwCountText.setText("" + item.ThrowCount);
			holder.openLabel.setText(ResourceUtil.getString(R.string.a8i));
			holder.openCountText.setText("" + item.OpenCount);
			holder.openContainer.setVisibility(View.VISIBLE);
			holder.timeLabel.setText(ResourceUtil.getString(R.string.b5t));
			holder.timeText
					.setText(formatDate(DateUtil.reformatDate(
							item.ShowTime, "yyyy-MM-dd HH:mm:ss")));
			holder.timeContainer.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(item.OpenRate)) {
				holder.rateText.setText(ResourceUtil.getString(R.string.aig) + "0%");
			} else {
				holder.rateText.setText(ResourceUtil.getString(R.string.aig) + item.OpenRate);
			}
			holder.rateText.setVisibility(View.VISIBLE);
			showActionButtons(holder, item, position);
			break;
		// Mode 4 puts the formatted ShowTime in the count slot, with empty text for an empty
		// ShowTime, hides both containers and wires only the third button to the editor.
		case 4:
			holder.throwLabel
					.setText(ResourceUtil.getString(R.string.b5u));
			if (TextUtils.isEmpty(item.ShowTime)) {
				holder.throwCountText.setText("");
			} else {
				holder.throwCountText
						.setText(formatDate(DateUtil.reformatDate(
								item.ShowTime, "yyyy-MM-dd HH:mm:ss")));
			}
			holder.openContainer.setVisibility(View.GONE);
			holder.timeContainer.setVisibility(View.GONE);
			holder.thirdButton.setText(ResourceUtil.getString(R.string.ar1));
			holder.thirdButton.setVisibility(View.VISIBLE);
			bindSecondButton(holder, item, position);
			break;
		default:
			break;
		}
		// Runs for every mode, including values with no case.
		bindDetailClick(holder, item ,position);
	}
	
	/**
	 * In modes 1 and 3 the row body opens AdvertOpenDetailActivity with the throw code, in modes 2
	 * and 4 it opens the editor, and in any other mode a tap does nothing.
	 */
	private void bindDetailClick(ThrowListItemHolder holder,
			final CommonAdvertBean item, final int position) {
		holder.container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (mode) {
				case 1:
				case 3:
					context.startActivity(new Intent(context, AdvertOpenDetailActivity.class)
						.putExtra("throw_code", item.ThrowCode));
					break;
				case 2:
				case 4:
					openEditor(item);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Sets the texts and shows the second and third buttons. bindFirstButton then attaches to
	 * secondButton and bindSecondButton to thirdButton; firstButton is not set here.
	 */
	private void showActionButtons(ThrowListItemHolder holder,
			final CommonAdvertBean item, final int position) {
		holder.secondButton
				.setText(ResourceUtil.getString(R.string.ar1));
		holder.thirdButton
				.setText(ResourceUtil.getString(R.string.b5k));
		holder.secondButton.setVisibility(View.VISIBLE);
		holder.thirdButton.setVisibility(View.VISIBLE);
		bindFirstButton(holder, item, position);
		bindSecondButton(holder, item, position);
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		// The holder must come from createViewHolder and the item must be a CommonAdvertBean, or
		// the casts throw ClassCastException.
		bindItem((ThrowListItemHolder) holder, (CommonAdvertBean) item,
				position);
	}

	@Override
	protected void addPageFromJson(String data) {
		try {
			List<CommonAdvertBean> items = AdvertRequests
					.parseAdvertList(data);
			addPage(items);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	/**
	 * Returns null for a null or empty value; otherwise dashes become slashes, as in yyyy-MM-dd to
	 * yyyy/MM/dd.
	 */
	private String formatDate(String value) {
		String date = null;
		if (!TextUtils.isEmpty(value)) {
			if (value.contains("-")) {
				value = value.replaceAll("-", "/");
			}
			date = value;
		}
		return date;
	}

	/**
	 * The listener is attached to secondButton. In modes 1 to 3 it opens the editor; in any other
	 * mode a tap does nothing.
	 */
	public void bindFirstButton(ThrowListItemHolder holder,
			final CommonAdvertBean item, final int position) {
		holder.secondButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mode) {
				case 1:
				case 2:
				case 3:
					openEditor(item);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * The listener is attached to thirdButton. Modes 1 to 3 call openRedpacketEdit, mode 4 opens
	 * the editor, and other modes do nothing.
	 */
	public void bindSecondButton(ThrowListItemHolder holder,
			final CommonAdvertBean item, final int position) {
		holder.thirdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mode) {
				case 1:
				case 2:
				case 3:
					openRedpacketEdit(item);
					break;
				case 4:
					openEditor(item);
					break;
				default:
					break;
				}
			}

		});
	}

	/**
	 * Opens AdvertAddActivity with add_type 5 and the advert's keys. The context must be a
	 * RedpacketThrowListActivity or the cast throws, and request code 1001 returns the result to
	 * that activity.
	 */
	private void openRedpacketEdit(final CommonAdvertBean item) {
		Intent i = new Intent(context, AdvertAddActivity.class);
		i.putExtra("add_type", 5);
		i.putExtra("throw_type", item.ThrowType);
		i.putExtra("advert_code", item.AdvertCode);
		i.putExtra("throw_code", item.ThrowCode);
		i.putExtra("version_id", item.VersionId);
		((RedpacketThrowListActivity) context).startActivityForResult(i,
				1001);
	}

}
