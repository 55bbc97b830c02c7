/*
 * Adapter for a two-column grid of red packet templates: getView shows each template's picture and
 * type name and sets top and bottom margins so that the first and last rows get extra spacing.
 * Tapping a picture records it as selected. If the template has sub-types, the tap starts
 * BlessRedPacketSettingActivity for result with those sub-types, the type name and the from flag;
 * otherwise a toast is shown.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 红包模板 适配器
 *
 */
public class RedPacketTemplateAdapter extends BaseAdapter implements View.OnClickListener {
	private List<RedPacketTemplateBean> templates;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	private boolean from; //是否是从我发的红包 进来的
	/**
	 * -1 means nothing is selected until a picture is tapped.
	 */
	private int selectedIndex = -1;
	
	public RedPacketTemplateAdapter(List<RedPacketTemplateBean> templates,boolean from, Context context) {
		this.templates = templates;
		this.context = context;
		this.from = from;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		imageOptions = BitmapUtils.createOptionsForType(3040);
	}
	
	/**
	 * Counts rows as pairs. With 5 templates there are 3 rows; position 4 gives (4+1)/2 = 2, plus
	 * 1 for the odd remainder, so it is in row 3, the last row. Position 3 gives 4/2 = 2 with no
	 * remainder, so it is not last.
	 */
	private boolean isLastRow(int position) {
		int count = getCount();
		int mod = count % 2;
		int number = count / 2;
		if(mod > 0) {
			number++;
		}
		int currentRow = (position + 1) / 2;
		if((position + 1) % 2 > 0) {
			currentRow++;
		}
		
		return currentRow == number;
	}
	
	/**
	 * Positions 0 and 1 fill the first row of two columns.
	 */
	private boolean isFirstRow(int position) {
		return position == 0 || position == 1;
	}	
	
	@Override
	public int getCount() {
	
		return templates.size();
	}

	@Override
	public Object getItem(int position) {
		
		return templates.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {

		TemplateHolder holder;
		if(view == null) {
			holder = new TemplateHolder(this);
			view = inflater.inflate(R.layout.mo, null);
			
			holder.imageView = (ImageView) view.findViewById(R.id.be6);
			holder.nameText = (TextView) view.findViewById(R.id.be7);
			holder.container = (LinearLayout) view.findViewById(R.id.be5);
			
			view.setTag(holder);
			holder.imageView.setOnClickListener(this);
		} else {
			holder = (TemplateHolder) view.getTag();
		}
		
		holder.imageView.setTag(position);
		holder.nameText.setTag(position);
		
		imageLoader.displayImage(templates.get(position).PictureUrl, holder.imageView, imageOptions);
		holder.nameText.setText(templates.get(position).TypeName);
		
		holder.imageView.setSelected(selectedIndex == position);
		// The container's parameters are cast to LinearLayout.LayoutParams, so the item layout
		// must keep that container inside a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		
		// 显示 红包模版之间的间距
		if(isLastRow(position)) {
			params.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
		} else {
			// Both margins are set on every bind because the view may be recycled from another
			// row.
			params.bottomMargin = 0;
		}
		
		if(isFirstRow(position)) {
			params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
		} else {
			params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.c);
		}
		
		holder.container.setLayoutParams(params);
		
		return view;
	}

	
	@Override
	public void onClick(View v) {
		
		selectedIndex = (Integer) v.getTag();
		if(templates.get(selectedIndex).TpList != null && templates.get(selectedIndex).TpList.size() != 0) {
			// Request code 1103 tags the reply for the host activity, which must be a BaseActivity
			// for the cast to succeed; the sub-type list travels as a Serializable extra.
			Intent intent = new Intent(context, BlessRedPacketSettingActivity.class);
			intent.putExtra("bless_red_packet_model",(Serializable)templates.get(selectedIndex).TpList);
			intent.putExtra("bless_red_packet_type_name",templates.get(selectedIndex).TypeName);
			intent.putExtra("bless_red_packet_from",from);
			((BaseActivity)context).startActivityForResult(intent, 1103);
		}else {
			ToastUtil.showStringResource(context, R.string.ae);
		}
		
	}
}
