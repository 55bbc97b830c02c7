/*
 * Feeds a pull-to-refresh list with referral reward records fetched from the given URL and
 * parameters, and groups the rows under date headers. Each JSON page is parsed into
 * RewardRecordBean items and appended. On the first page, the total reward from the page's extra
 * data is also shown in the host's top bar, but only when the host is an
 * AccountCommonListActivity. Header ids and header texts both come from the same formatted date,
 * so records with matching dates get equal header ids. Item rows are bound through ItemHolder, and
 * tapping a row opens the detail screen with that record's id.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐奖励记录适配器
 */
public class RewardRecordAdapter extends PullToRefreshListAdapter {
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	
	public RewardRecordAdapter(Context context,PullToRefreshSwipeListView listView,
			String url, RequestParams params) {
		super(context, listView, url, params);

		imageLoader = ImageLoader.getInstance(this.context);
		// The display options are created once here and reused for every avatar load.
		imageOptions = BitmapUtils.createOptionsForType(3025);
	}

	/**
	 * In any host other than AccountCommonListActivity the total is dropped. Otherwise the amount
	 * is formatted to two decimals and placed into a string resource template before it is shown.
	 */
	private void showTotalReward(double totalReward){
		if(context instanceof AccountCommonListActivity){
			AccountCommonListActivity activity = (AccountCommonListActivity) context;
			String rewardPrice = MoneyUtils.formatMoney(totalReward, 2, false);
			rewardPrice = ResourceUtil.getFormattedString(R.string.et, rewardPrice);
			activity.setTopKeyValue(R.string.b84, rewardPrice);
		}
	}
	
	/**
	 * 格式化奖励日期(2016-01-01)，当天与前一天显示为“今天”“昨天”
	 * @param rewardDate 字符串格式： <code>yyyy-MM-dd'T'HH:mm:ss</code>
	 */
	private String formatRewardDate(String rewardDate){
	    
	    // Cuts the timestamp down to its date part so it can be compared as a plain string with
	    // today and yesterday, which are formatted the same way; for example "2016-01-01T09:30:00"
	    // becomes "2016-01-01".
	    rewardDate = DateUtil.convertDatePattern(rewardDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
	    
	    Date currentTime = new Date();
	    Calendar time = Calendar.getInstance();
        time.setTime(currentTime);
        // Subtracting one unit of DAY_OF_YEAR lets Calendar roll across month and year ends, so
        // when today is 2016-01-01, yesterday comes out as 2015-12-31.
        time.add(Calendar.DAY_OF_YEAR, -1);
        String today = DateUtil.formatTime(currentTime.getTime(), "yyyy-MM-dd");
        String yesterday = DateUtil.formatTime(time.getTime().getTime(), "yyyy-MM-dd");
        // Any date other than today or yesterday is returned in yyyy-MM-dd form.
        if(today.equals(rewardDate)) {
            rewardDate = "今天";
        } else
        if(yesterday.equals(rewardDate)) {
            rewardDate = "昨天";
        }
	    
		return rewardDate;
	}
	
	/**获取奖励日期**/
	private String getRewardDate(int position){
		// Returns null when there is no record at the position.
		RewardRecordBean record = (RewardRecordBean) getItem(position);
		String rewardDate = null;
		if(record != null){
			rewardDate = formatRewardDate(record.RewardTime);
		}
		return rewardDate;
	}
	
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.fe, null);
	}
	
	@Override
	public long getHeaderId(int position) {
		String rewardDate = getRewardDate(position);
		// Equal formatted dates hash to equal ids, so all rows of one day share a header; rows
		// labelled "今天" or "昨天" are grouped the same way.
		return rewardDate.hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		RecordRowHolder holder = null;
		// A recycled header is reused only if it carries a RecordRowHolder tag; otherwise a new
		// header is inflated and tagged.
		if(convertView != null){
			holder = (RecordRowHolder) convertView.getTag();
		}
		if (convertView == null || holder == null) {
			holder = new RecordRowHolder(this);
			// Passing the parent with attachToRoot false gives the header the parent's layout
			// params without adding it to the parent here.
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			holder.dateText = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(holder);
		}
		holder.dateText.setText(getRewardDate(position));
		return convertView;
	}

	@Override
	protected Object createViewHolder(View view) {
		// The untyped holder hooks of the base adapter hand off to createItemHolder and
		// bindItemView, which subclasses can override with typed arguments.
		return createItemHolder(view);
	}

	protected ItemHolder createItemHolder(View view){
	    ItemHolder holder= new ItemHolder(this);
	    holder.avatarView = (RoundedImageView) view.findViewById(R.id.aim);
	    holder.nameText = (TextView) view.findViewById(R.id.aiq);
	    holder.accountText = (TextView) view.findViewById(R.id.aiy);
	    holder.amountText = (TextView) view.findViewById(R.id.aix);
	    return holder;
	}
	
	protected void openRecordDetail(int position,RewardRecordBean record){
		// The detail screen receives the record's RewardId under the extra key "reward_id".
		Intent intent = new Intent(context,RewardRecordDetailActivity.class);
		intent.putExtra("reward_id",record.RewardId);
		context.startActivity(intent);
	}
	
	protected void bindItemView(ItemHolder holder, RewardRecordBean record,int position) {
	    imageLoader.displayImage(record.PhotoUrl, holder.avatarView, imageOptions);
	    holder.nameText.setText(record.RewardName);
	    holder.accountText.setText(record.RecommendAccount);
	    // The amount is formatted to two decimals before it is wrapped in the string resource
	    // template.
	    String amount = MoneyUtils.formatMoney(record.RewardAmount, 2, false);
	    amount = ResourceUtil.getFormattedString(R.string.kz, amount);
	    holder.amountText.setText(amount);
	}

	@Override
	protected void bindViewHolder(Object holderObj,Object obj,int position){
		bindItemView((ItemHolder)holderObj,(RewardRecordBean)obj,position);
	}

	@Override
	protected void onItemClick(int position, Object obj) {
		RewardRecordBean record = (RewardRecordBean) obj;
		openRecordDetail(position, record);
	}
	
	/**
	 * 接受网络数据
	 */
	@Override
	protected void addPageFromJson(String data) {
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// RewardRecordBean objects for PageData.
			PageBean<RewardRecordBean> pageBean = new Gson().fromJson(data, new TypeToken<PageBean<RewardRecordBean>>(){}.getType());
			if (pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				// When parsing yields no page, null is still passed to addPage; the cast gives the
				// null argument the List type.
				addPage((List<RewardRecordBean>) null);
			}
			// The total is read only from the first page (PageIndex 0), so later pages leave the
			// top bar unchanged.
			if(pageBean != null && pageBean.PageIndex == 0){
				// ExtraData is turned back into a string and parsed with org.json. If TotalReward
				// is missing, a JSONException is thrown after the page's rows were already added,
				// and it is caught below.
				JSONObject json = new JSONObject(pageBean.ExtraData.toString());
				double totalReward = json.getDouble("TotalReward");
				showTotalReward(totalReward);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
