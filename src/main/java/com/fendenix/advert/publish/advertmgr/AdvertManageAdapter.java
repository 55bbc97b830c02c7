/*
 * Shows a paged list of adverts in a pull-to-refresh swipe list, one row per CommonAdvertBean
 * parsed from each JSON page by AdvertRequests.parseAdvertList. The overridden hooks
 * createItemView, createViewHolder and bindViewHolder build a row, collect its views into an
 * AdvertItemHolder2 and hand them to bindItem. In each row, the first button asks for confirmation
 * and then deletes the advert on the server, the second button and the row body open a preview,
 * and the third button opens the editor for a result. A successful delete removes the row through
 * dismissItem.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;
import com.fendenix.advert.watch.adverttemplate.AdvertPreviewDetailActivity;

import org.json.JSONObject;

import java.util.List;

public class AdvertManageAdapter extends PullToRefreshListAdapter {

	/**
	 * Built once per adapter and passed to every displayImage call in bindItem.
	 */
	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3006);
	private ImageLoader imageLoader;

	public AdvertManageAdapter(Context context,
			PullToRefreshSwipeListView parent, String requestUrl,
			RequestParams params) {
		super(context, parent, requestUrl, params);
		// Loader taken from the context; bindItem uses it for each row's picture.
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	protected View createItemView(int type) {
		return LayoutInflater.from(context).inflate(R.layout.gp, null);
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return createHolder(convertView);
	}

	/**
	 * Looks up the row's views by id once, so bindItem can set them without searching the view
	 * tree again.
	 */
	protected AdvertItemHolder2 createHolder(View convertView) {
		AdvertItemHolder2 holder = new AdvertItemHolder2(this);
		holder.pictureView = (RoundedImageView) convertView
				.findViewById(R.id.apy);
		holder.detailLayout = (LinearLayout) convertView
				.findViewById(R.id.apx);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.aq0);
		holder.dateLabel = (TextView) convertView
				.findViewById(R.id.aq1);
		holder.timeText = (TextView) convertView
				.findViewById(R.id.aq2);
		holder.extraLayout = (LinearLayout) convertView
				.findViewById(R.id.aq3);
		holder.firstButton = (Button) convertView
				.findViewById(R.id.aqd);
		holder.secondButton = (Button) convertView
				.findViewById(R.id.aqe);
		holder.thirdButton = (Button) convertView
				.findViewById(R.id.aqf);
		return holder;
	}

	/**
	 * Passes the advert's throw code, advert code and version id, plus a look type that
	 * getLookType derives from ThrowType.
	 */
	public void openPreview(final CommonAdvertBean data) {
		Intent i = new Intent(context, AdvertPreviewDetailActivity.class);
		i.putExtra("throw_code", data.ThrowCode);
		i.putExtra("advert_code", data.AdvertCode);
		i.putExtra("version_id", data.VersionId);
		i.putExtra("look_type", getLookType(data));
		context.startActivity(i);

	}

	/**
	 * Sets the name, date label and time on each bind, hides the extra layout and forces the first
	 * two buttons visible; the third button's visibility is left as the layout has it.
	 */
	protected void bindItem(AdvertItemHolder2 holder,
			final CommonAdvertBean item, final int position) {
		imageLoader.displayImage(item.PictureUrl, holder.pictureView,
				imageOptions);
		// An empty or null name shows an empty string instead of keeping earlier text.
		if (TextUtils.isEmpty(item.AdvertName)) {
			holder.nameText.setText("");
		} else {
			holder.nameText.setText(item.AdvertName);
		}
		holder.dateLabel.setText(ResourceUtil.getString(R.string.a94));
		// The reformatted value goes through formatDate, so a dashed value of the form yyyy-MM-dd
		// HH:mm:ss shows as yyyy/MM/dd HH:mm:ss.
		holder.timeText.setText(formatDate(DateUtil.reformatDate(
						item.AdvertTime, "yyyy-MM-dd HH:mm:ss")));
		holder.extraLayout.setVisibility(View.GONE);
		holder.secondButton.setVisibility(View.VISIBLE);
		holder.firstButton.setVisibility(View.VISIBLE);
		holder.firstButton.setText(ResourceUtil.getString(R.string.aiu));
		holder.secondButton.setText(ResourceUtil.getString(R.string.aiv));
		holder.thirdButton.setText(ResourceUtil.getString(R.string.aiw));
		bindFirstButton(holder, item, position);
		bindSecondButton(holder, item, position);
		bindThirdButton(holder, item, position);
		bindClickListener(holder, position, item);
	}

	/**
	 * Tapping the detail area opens the same preview as the second button; position is not used.
	 */
	private void bindClickListener(AdvertItemHolder2 holder, int position,
			final CommonAdvertBean item) {
		holder.detailLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openPreview(item);
			}
		});
	}
	
	/**
	 * Maps ThrowType to the look_type extra: 0 gives 12, 1 or 2 give 11, and any other value keeps
	 * the default 10. For example, ThrowType 2 falls through to the case 1 branch and yields 11.
	 */
	private int getLookType(CommonAdvertBean data) {
		int lookType = 10;
		switch (data.ThrowType) {
		case 0:
			lookType = 12;
			break;
		case 1:
		case 2: 
			lookType = 11;
			break;
		default:
			break;
		}
		return lookType;
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		// The holder must be the AdvertItemHolder2 from createViewHolder and the item a
		// CommonAdvertBean, or the casts throw ClassCastException.
		bindItem((AdvertItemHolder2) holder, (CommonAdvertBean) item,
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
	 * Returns null for a null or empty value; otherwise every dash becomes a slash, so yyyy-MM-dd
	 * becomes yyyy/MM/dd. A null result shows as empty text.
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
	 * The item and position are captured so that the dialog acts on this row.
	 */
	public void bindFirstButton(AdvertItemHolder2 holder,
			final CommonAdvertBean item, final int position) {
		holder.firstButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog(item, position);
			}
		});
	}

	public void bindSecondButton(AdvertItemHolder2 holder,
			final CommonAdvertBean item, final int position) {
		holder.secondButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 预览
				openPreview(item);
			}
		});
	}

	/**
	 * The editor opens with add_type 1 and the advert's keys. The context must be a
	 * DraftBoxActivity or the cast throws; request code 1001 routes the result to that activity.
	 */
	public void bindThirdButton(AdvertItemHolder2 holder,
			final CommonAdvertBean item, final int position) {
		holder.thirdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,
						AdvertAddActivity.class);
				i.putExtra("add_type", 1);
				i.putExtra("throw_type", item.ThrowType);
				i.putExtra("advert_code", item.AdvertCode);
				i.putExtra("throw_code", item.ThrowCode);
				i.putExtra("version_id", item.VersionId);
				((DraftBoxActivity) context).startActivityForResult(i, 1001);
			}
		});
	}

	/**
	 * The first button deletes and then closes the dialog, and the second only closes it. The item
	 * may be null; deleteAdvert then reads the advert at position.
	 */
	private void showConfirmDialog(final CommonAdvertBean item,
			final int position) {
		final OptionDialog dialog = new OptionDialog(context,
				R.string.a33, R.string.a32);

		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setFirstButton(R.string.o, new ButtonListener() {
			@Override
			public void onAction() {
				deleteAdvert(item, position);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	@Override
	protected boolean shouldHandleClick(int position) {
		// Passes no item, so a confirmed delete uses the advert at position; the method returns
		// false in every case.
		showConfirmDialog(null, position);
		return false;
	}

	/**
	 * Uses the given item's AdvertCode, or the code of getItem(position) when the item is null.
	 * The request starts first, and the progress is then shown under the returned request id. Both
	 * callbacks close the progress: an error shows the parsed message, and success removes the row
	 * at position.
	 */
	private void deleteAdvert(final CommonAdvertBean item, final int position) {
		CommonAdvertBean model = (CommonAdvertBean) getItem(position);
		String requestId = AdvertRequests.requestAdvert(
				context,
				item != null ? item.AdvertCode : model.AdvertCode,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int code, String error) {
						((BaseActivity) context).closeProgress();
						ToastUtil.showText(context,
								BaseApiHelper.parseErrorMessage(error));
					}

					@Override
					public void onSuccess(JSONObject data) {
						((BaseActivity) context).closeProgress();
						dismissItem(position);
					}
				});
		((BaseActivity) context).showProgress(requestId, true);
	}

}
