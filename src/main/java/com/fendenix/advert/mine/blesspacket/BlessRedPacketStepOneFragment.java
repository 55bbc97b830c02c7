package com.fendenix.advert.mine.blesspacket;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.List;

/**
 * First step of the bless red packet setup: the template picture (one of the host's sub-types),
 * who sends it, who receives it, the wish words (prefilled from the template) and an optional
 * keyword. The host must be BlessRedPacketSettingActivity.
 */
public class BlessRedPacketStepOneFragment extends BaseFragment {

	@ViewInject(R.id.bless_step_one_picture)
	private ImageView mIvPicture;
	@ViewInject(R.id.bless_step_one_types)
	private AdapterGirdView mGvTypes;
	@ViewInject(R.id.bless_step_one_from)
	private EditText mEtFrom;
	@ViewInject(R.id.bless_step_one_to)
	private EditText mEtTo;
	@ViewInject(R.id.bless_step_one_wish)
	private EditText mEtWish;
	@ViewInject(R.id.bless_step_one_keyword)
	private EditText mEtKeyword;

	private BlessRedPacketTypeAdapter typeAdapter;
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;

	/** The chosen template */
	private long tpCode;
	private String pictureId;
	private String pictureUrl;

	private final ImageCheckedListener templateListener = new ImageCheckedListener() {
		@Override
		public void onImageChecked(String imgUrl, String imageid, String content, long code) {
			pictureUrl = imgUrl;
			pictureId = imageid;
			tpCode = code;
			imageLoader.displayImage(imgUrl, mIvPicture, imageOptions);
			// The template's own words replace the wish text; the user may still edit them.
			mEtWish.setText(content);
			typeAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public View getContainerView() {
		View rootView = View.inflate(getActivity(), R.layout.bless_red_packet_step_one, null);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initData() {
		imageLoader = ImageLoader.getInstance(activity);
		imageOptions = BitmapUtils.createOptionsForType(3040);
		List<SubTypeListBean> types = ((BlessRedPacketSettingActivity) activity).getSubTypeListBean();
		typeAdapter = new BlessRedPacketTypeAdapter(types, activity, mIvPicture, templateListener);
		mGvTypes.setAdapter(typeAdapter);
		// The adapter shows the first sub-type as selected, so it is the template until another is
		// tapped.
		if (types.size() > 0) {
			SubTypeListBean first = types.get(0);
			templateListener.onImageChecked(first.PictureUrl, first.PictureId, first.Content, first.TpCode);
		}
	}

	/**
	 * Copies step one's input into bean. isStepOneComplete stays false, with a toast naming the
	 * field, while the sender, the receiver or the wish words are empty.
	 */
	public BlessThrowBean CheckDataComplete(BlessThrowBean bean) {
		bean.isStepOneComplete = false;
		for (EditText required : new EditText[] { mEtFrom, mEtTo, mEtWish }) {
			if (TextUtils.isEmpty(required.getText().toString().trim())) {
				ToastUtil.showText(activity, required.getHint().toString());
				required.requestFocus();
				return bean;
			}
		}
		bean.FromName = mEtFrom.getText().toString().trim();
		bean.ToName = mEtTo.getText().toString().trim();
		bean.WishWords = mEtWish.getText().toString().trim();
		bean.KeyWord = mEtKeyword.getText().toString().trim();
		bean.TpCode = tpCode;
		bean.PictureId = pictureId;
		bean.PictrueUrl = pictureUrl;
		bean.isStepOneComplete = true;
		return bean;
	}
}
