package com.fendenix.advert.watch.circle.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the phone book in MyCircleContactSearchActivity, grouped under their FirstChar letter
 * when shown in a sticky list. A contact with a follow status (0 to 3) shows that status; one the
 * server does not know (4) can be invited by text message and is then saved as invited (5).
 */
public class CircleContactAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private final Context context;
	private final ImageLoader imageLoader;
	private final DisplayOptions photoOptions = BitmapUtils.createOptionsForType(3008);
	private List<CircleContactFollowBean> contacts = new ArrayList<CircleContactFollowBean>();
	/** Text typed in the search box; its matches in name and number are coloured. */
	private String keyword;

	public CircleContactAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance(context);
	}

	/** The list is shown as given (not copied), so status updates on its beans show on redraw. */
	public void setContacts(List<CircleContactFollowBean> contacts) {
		this.contacts = contacts != null ? contacts : new ArrayList<CircleContactFollowBean>();
		notifyDataSetChanged();
	}

	public List<CircleContactFollowBean> getContacts() {
		return contacts;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String letterOf(CircleContactFollowBean bean) {
		return TextUtils.isEmpty(bean.FirstChar) ? "#" : bean.FirstChar;
	}

	@Override
	public long getHeaderId(int position) {
		return letterOf(contacts.get(position)).charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_contact_header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.circle_contact_letter)).setText(letterOf(contacts.get(position)));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_contact_item, parent, false);
		}
		final CircleContactFollowBean bean = contacts.get(position);
		ImageView photo = (ImageView) convertView.findViewById(R.id.circle_contact_photo);
		TextView name = (TextView) convertView.findViewById(R.id.circle_contact_name);
		TextView phone = (TextView) convertView.findViewById(R.id.circle_contact_phone);
		ImageView status = (ImageView) convertView.findViewById(R.id.circle_contact_status);
		TextView invite = (TextView) convertView.findViewById(R.id.circle_contact_invite);

		imageLoader.displayImage(bean.LogoUrl, photo, photoOptions);
		name.setText(CircleApi.highlightText(keyword, bean.DisplayName, true));
		phone.setText(CircleApi.highlightText(keyword, bean.PhoneNumber, true));

		// Same follow icons as the follow lists; any other status hides the icon.
		int statusRes = 0;
		switch (bean.Status) {
		case 0:
			statusRes = R.drawable.al;
			break;
		case 1:
			statusRes = R.drawable.y;
			break;
		case 2:
			statusRes = R.drawable.an;
			break;
		case 3:
			statusRes = R.drawable.af;
			break;
		default:
			break;
		}
		status.setVisibility(statusRes != 0 ? View.VISIBLE : View.GONE);
		if (statusRes != 0) {
			status.setImageResource(statusRes);
		}

		if (bean.Status == 4 || bean.Status == 5) {
			invite.setVisibility(View.VISIBLE);
			invite.setText(bean.Status == 4 ? R.string.circle_contact_invite : R.string.circle_contact_invited);
			invite.setEnabled(bean.Status == 4);
			invite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					invite(bean);
				}
			});
		} else {
			invite.setVisibility(View.GONE);
			invite.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Opens the text message app with the invitation for this number and keeps the contact as
	 * invited, so the row stays invited when the phone book is read again within 30 days.
	 */
	final void invite(CircleContactFollowBean bean) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.PhoneNumber));
		intent.putExtra("sms_body", context.getString(R.string.circle_contact_invite_sms));
		context.startActivity(intent);
		bean.Status = 5;
		CircleContactManager.getInstance().saveStatus(context, bean);
		notifyDataSetChanged();
	}
}
