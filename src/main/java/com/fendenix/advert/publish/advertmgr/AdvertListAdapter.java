/*
 * Backs a pull-to-refresh list of adverts: the base class loads pages from the given url and
 * params, and addPageFromJson turns each response into CommonAdvertBean rows through
 * AdvertRequests.parseAdvertList. For each row, createViewHolder caches the views and
 * bindViewHolder hands them to bindItem. bindItem fills in the texts and, based on the listType
 * fixed at construction, chooses which buttons show and what their listeners do. Clicks either
 * open a confirm dialog that sends a delete request, or start the preview or edit screen for a
 * result. The context must therefore be an AdvertListActivity, and also a BaseActivity for the
 * progress calls.
 */
package com.fendenix.advert.publish.advertmgr;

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

import java.util.List;

import org.json.JSONObject;

public class AdvertListAdapter extends PullToRefreshListAdapter {

	/**
	 * Built once in the constructor and reused for every row's picture.
	 */
	private DisplayOptions displayOptions;
	private ImageLoader imageLoader;

	/**
	 * Set once by the constructor. Only 1, 3 and 4 have branches in bindItem and the listeners;
	 * any other value leaves the buttons as inflated or recycled, and all clicks do nothing.
	 */
	int listType;

	public AdvertListAdapter(Context context,
			PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(context, listView, url, params);
		this.listView = listView;
		displayOptions = BitmapUtils.createOptionsForType(3006);
		imageLoader = ImageLoader.getInstance(context);
		this.listType = type;
	}

	@Override
	protected View createItemView(int position) {
		// Inflated with no parent, so each call gives a fresh, detached row view.
		return LayoutInflater.from(context).inflate(R.layout.gp, null);
	}

	/**
	 * Looks up every child once. If the layout lacks one of these ids, that field stays null and
	 * bindItem fails with a NullPointerException when it touches it.
	 */
	protected AdvertItemHolder createHolder(View v) {
		AdvertItemHolder holder = new AdvertItemHolder(this);

		holder.userLayout = (LinearLayout) v.findViewById(R.id.apx);
		holder.pictureView = (RoundedImageView) v.findViewById(R.id.apy);
		holder.pictureIcon = (ImageView) v.findViewById(R.id.apz);
		holder.nameView = (TextView) v.findViewById(R.id.aq0);
		holder.statusView = (TextView) v.findViewById(R.id.aq1);
		holder.throwTimeView = (TextView) v.findViewById(R.id.aq2);
		holder.throwTimeLabelView = (TextView) v.findViewById(R.id.aq4);
		holder.advertTimeView = (TextView) v.findViewById(R.id.aq5);
		holder.timeLayout = (LinearLayout) v.findViewById(R.id.aq3);
		holder.buttonLayout = (LinearLayout) v.findViewById(R.id.aqa);
		holder.countView = (TextView) v.findViewById(R.id.aqc);
		holder.countLabelView = (TextView) v.findViewById(R.id.aqb);
		holder.deleteButton = (Button) v.findViewById(R.id.aqd);
		holder.actionButton = (Button) v.findViewById(R.id.aqe);
		holder.editButton = (Button) v.findViewById(R.id.aqf);
		holder.playingView = (TextView) v.findViewById(R.id.aq9);

		return holder;
	}

	/**
	 * Rows are recycled, so each listType branch sets the visibility of the delete, action and
	 * edit buttons it uses, instead of relying on their previous state.
	 */
	protected void bindItem(final AdvertItemHolder holder,
			final CommonAdvertBean bean, final int position) {
		imageLoader.displayImage(bean.PictureUrl, holder.pictureView,
				displayOptions);

		// TextUtils.isEmpty also covers null, so a missing name clears text left over from a
		// recycled row.
		if (TextUtils.isEmpty(bean.AdvertName)) {
			holder.nameView.setText("");
		} else {
			holder.nameView.setText(bean.AdvertName);
		}

		switch (listType) {
		case 1:
			holder.statusView.setText(ResourceUtil
					.getString(R.string.b5l));
			// A missing ThrowTime shows a fixed placeholder string instead of being reformatted.
			if (TextUtils.isEmpty(bean.ThrowTime)) {
				holder.throwTimeView.setText(ResourceUtil
						.getString(R.string.b6n));
			} else {
				// reformatDate yields the "yyyy-MM-dd HH:mm:ss" form, and formatDateText then
				// swaps its dashes for slashes.
				holder.throwTimeView.setText(formatDateText(DateUtil
						.reformatDate(bean.ThrowTime, "yyyy-MM-dd HH:mm:ss")));
			}
			holder.throwTimeLabelView.setText(ResourceUtil
					.getString(R.string.b5m));
			// AdvertTime is not checked first. An empty result becomes null in formatDateText, and
			// a TextView shows null as empty text.
			holder.advertTimeView.setText(formatDateText(DateUtil.reformatDate(
					bean.AdvertTime, "yyyy-MM-dd HH:mm:ss")));
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.pictureIcon.setVisibility(View.GONE);

			holder.editButton.setText(ResourceUtil
					.getString(R.string.b5k));
			// A playing advert hides the delete button and never gets a delete listener. A
			// non-playing one shows the button and binds the listener below.
			if (bean.IsPlay == true) {
				holder.playingView.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
				holder.actionButton
						.setText(ResourceUtil
								.getString(R.string.ar1));

				holder.actionButton.setVisibility(View.VISIBLE);
				holder.editButton.setVisibility(View.VISIBLE);
			} else {
				holder.playingView.setVisibility(View.GONE);
				holder.deleteButton
						.setText(ResourceUtil
								.getString(R.string.aiu));

				holder.actionButton
						.setText(ResourceUtil
								.getString(R.string.ar1));
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.editButton.setVisibility(View.VISIBLE);

				bindDeleteListener(holder, bean, position);
			}
			bindActionListener(holder, bean, position);
			bindEditListener(holder, bean, position);
			break;

		// Here the throw-time view shows AdvertTime, and the separate time layout is hidden.
		case 3:
			holder.statusView.setText(ResourceUtil.getString(R.string.b3s));

			holder.throwTimeView.setText(formatDateText(DateUtil.reformatDate(
					bean.AdvertTime, "yyyy-MM-dd HH:mm:ss")));
			holder.timeLayout.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.actionButton.setText(ResourceUtil
					.getString(R.string.ar1));

			holder.editButton.setText(ResourceUtil
					.getString(R.string.b5k));

			holder.actionButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.VISIBLE);

			bindActionListener(holder, bean, position);
			bindEditListener(holder, bean, position);

			break;

		// In this type the action button carries the text that type 1 uses for delete, and
		// bindActionListener makes it open the delete confirm dialog. The edit button also gets
		// its own text.
		case 4:
			holder.statusView.setText(ResourceUtil.getString(R.string.b3s));

			holder.throwTimeView.setText(formatDateText(DateUtil.reformatDate(
					bean.AdvertTime, "yyyy-MM-dd HH:mm:ss")));
			holder.timeLayout.setVisibility(View.GONE);

			holder.actionButton
					.setText(ResourceUtil.getString(R.string.aiu));
			holder.editButton
					.setText(ResourceUtil.getString(R.string.aiw));

			holder.deleteButton.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.VISIBLE);

			bindActionListener(holder, bean, position);
			bindEditListener(holder, bean, position);
			break;

		default:
			break;
		}

		// Bound for every type, but its listener acts only for types 1 and 3.
		bindPreviewListener(holder, bean, position);
	}

	/**
	 * The casts rely on the holder coming from createViewHolder and on the entities being the
	 * CommonAdvertBean lists added in addPageFromJson.
	 */
	@Override
	protected void bindViewHolder(Object holder, Object entity, int position) {
		bindItem((AdvertItemHolder) holder, (CommonAdvertBean) entity,
				position);
	}

	@Override
	protected void addPageFromJson(String response) {
		// parseAdvertList returns null for empty or unparsable input, so that case reaches addPage
		// with null, just as the catch below does.
		try {
			List<CommonAdvertBean> list = AdvertRequests.parseAdvertList(response);
			addPage(list);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure still hands the base class a page result, namely null, so loading can
			// finish.
			addPage((List<CommonAdvertBean>) null);
		}
	}

	@Override
	protected Object createViewHolder(View v) {
		return createHolder(v);
	}

	// Shows dates with slashes instead of dashes; empty input gives null.
	private String formatDateText(String text) {
		if (!TextUtils.isEmpty(text)) {
			if (text.contains("-")) {
				text = text.replaceAll("-", "/");
			}
		} else {
			text = null;
		}

		return text;
	}

	/**
	 * The request is sent first because the progress dialog is keyed to the returned request id.
	 * On success, dismissItem removes the row at the position captured when the row was bound. On
	 * error, the progress closes and the server message is shown as a toast.
	 */
	private void deleteAdvert(final CommonAdvertBean bean, final int position) {
		String requestId = AdvertRequests.requestAdvert(context,
				bean.AdvertCode, new ApiCallback<JSONObject>(this) {

					@Override
					public void onSuccess(JSONObject content) {
						((BaseActivity) context).closeProgress();
						dismissItem(position);
					}

					@Override
					public void onError(int code, String msg) {
						((BaseActivity) context).closeProgress();
						ToastUtil.showText(context,
								BaseApiHelper.parseErrorMessage(msg));
					}
				});
		((BaseActivity) context).showProgress(requestId, true);
	}

	/**
	 * The second button only closes the dialog. The first one starts the delete request, then
	 * closes the dialog.
	 */
	private void showDeleteConfirmDialog(final CommonAdvertBean bean,
			final int position) {
		final OptionDialog dialog = new OptionDialog(context,
				R.string.a33,
				R.string.a32);
		dialog.setSecondButton(R.string.ah, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setFirstButton(R.string.o, new ButtonListener() {

			@Override
			public void onAction() {
				deleteAdvert(bean, position);
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * The listener acts only when listType is 1, which is the only branch in bindItem that binds
	 * it.
	 */
	public void bindDeleteListener(final AdvertItemHolder holder,
			final CommonAdvertBean bean, final int position) {
		holder.deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (listType) {
				case 1:
					showDeleteConfirmDialog(bean, position);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * All three codes go along to the preview screen. ThrowType picks both the look_type extra and
	 * the request code: ThrowType 1 and 2 share look_type 16 but use different request codes. Any
	 * other ThrowType starts nothing, and a context that is not an AdvertListActivity throws
	 * ClassCastException.
	 */
	public void openPreview(CommonAdvertBean bean) {
		Intent intent = new Intent(context, AdvertPreviewDetailActivity.class);
		intent.putExtra("throw_code", bean.ThrowCode);
		intent.putExtra("advert_code", bean.AdvertCode);
		intent.putExtra("version_id", bean.VersionId);
		switch (bean.ThrowType) {
		case 0:
			intent.putExtra("look_type", 17);
			((AdvertListActivity) context).startActivityForResult(intent,
					1004);
			break;

		case 100:
			intent.putExtra("look_type", 15);
			((AdvertListActivity) context).startActivityForResult(intent,
					1002);
			break;

		case 1:
			intent.putExtra("look_type", 16);
			((AdvertListActivity) context).startActivityForResult(intent,
					1003);
			break;

		case 2:
			intent.putExtra("look_type", 16);
			((AdvertListActivity) context).startActivityForResult(intent,
					1005);
			break;

		default:
			break;
		}
	}

	/**
	 * Types 1 and 3 open the preview, type 4 asks to delete, and other types ignore the click.
	 */
	public void bindActionListener(final AdvertItemHolder holder,
			final CommonAdvertBean bean, final int position) {
		holder.actionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (listType) {
				case 1:
					openPreview(bean);
					break;

				case 3:
					openPreview(bean);
					break;

				case 4:
					showDeleteConfirmDialog(bean, position);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Every type launches AdvertAddActivity with request code 1001. Only add_type varies (2, 3 or
	 * 4 for listType 1, 3 or 4), and other types send no add_type at all.
	 */
	public void bindEditListener(final AdvertItemHolder holder,
			final CommonAdvertBean bean, final int position) {
		holder.editButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AdvertAddActivity.class);
				intent.putExtra("advert_code", bean.AdvertCode);
				intent.putExtra("throw_code", bean.ThrowCode);
				intent.putExtra("version_id", bean.VersionId);
				intent.putExtra("throw_type", bean.ThrowType);
				switch (listType) {
				case 1:
					intent.putExtra("add_type", 2);
					break;

				case 3:
					intent.putExtra("add_type", 3);
					break;

				case 4:
					intent.putExtra("add_type", 4);
					break;

				default:
					break;
				}
				((AdvertListActivity) context).startActivityForResult(intent,
						1001);
			}
		});
	}

	/**
	 * Tapping the row's user area opens the same preview as the action button, but only for types
	 * 1 and 3.
	 */
	private void bindPreviewListener(final AdvertItemHolder holder,
			final CommonAdvertBean bean, final int index) {
		holder.userLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (listType) {
				case 1:
				case 3:
					openPreview(bean);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Defers to the base class unchanged.
	 */
	@Override
	protected boolean shouldHandleClick(int position) {
		return super.shouldHandleClick(position);
	}
}
