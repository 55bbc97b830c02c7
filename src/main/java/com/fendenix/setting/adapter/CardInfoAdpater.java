/*
 * Backs an editable list of card fields in which each row edits one CardInfoFieldsBean. The row's
 * uiType picks the editor and its key picks the label and input type. Every editor writes straight
 * back into the bean's value: the text watcher, the sex radio group, the date popup, the industry
 * dialog and the city picker. The delete icon refills or removes values using the static
 * CardInfoBaseData.mExtendDataMap, then calls OnUpdateData so the owner can rebuild the list.
 * Until setIndustryAndCityList supplies them, the industry dialog and the city picker are built
 * with null lists.
 */
package com.fendenix.setting.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.controls.ZditCityPicker;
import com.fendenix.setting.bean.CardInfoBaseData;
import com.fendenix.setting.bean.CardInfoFieldsBean;
import com.fendenix.setting.bean.RegionProvinceBean;
import com.fendenix.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardInfoAdpater extends BaseAdapter{
		
		/** Context */
		private Context mContext;
		/** LayoutInflater */
		private LayoutInflater mLayoutInflater;
		/** 适配器的数据 */
		private List<CardInfoFieldsBean> mDataList;
		/**
		 * Called only from the delete icon, after that click has changed the bean's value or
		 * mExtendDataMap.
		 */
		private OnUpdateDataListener 		mListener;
		/**
		 * Codes that the sex radio group stores into value: radioOne writes "1", radioTwo writes
		 * "2".
		 */
		private final String MALE_NUM = "1";
		private final String FEMALE_NUM = "2";
		/** 行业数据 */
		private List<String> mIndustryDataList;
		
		/**
		 * Localized labels read in the constructor; a stored Sex value is matched against either
		 * these or the numeric codes.
		 */
		private String MALE;
		private String FEMALE;
		/**省份列表**/
		private List<RegionProvinceBean> mRegionProvinceBeans;
		
		/**
		 * Lets the owner refresh after a delete, since a delete can change which rows or values
		 * exist.
		 */
		public interface OnUpdateDataListener{
			public abstract void onUpdateData();
		}
		
		public CardInfoAdpater(Context context,List<CardInfoFieldsBean> dataList,OnUpdateDataListener listener) {
			mContext = context;
			MALE = context.getString(R.string.male);
			FEMALE = context.getString(R.string.female);
			mDataList = dataList;
			mListener = listener;
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		}

		@Override
		public int getCount() {
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public CardInfoFieldsBean getItem(int position) {
			return mDataList == null ? null : mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setList(List<CardInfoFieldsBean> dataList){
			mDataList = dataList;
			this.notifyDataSetChanged();
		}
		/**
		 * A null argument keeps the list already held, so either list can be updated alone before
		 * the adapter is notified.
		 */
		public void setIndustryAndCityList(List<String> industryDataList, List<RegionProvinceBean> ProvinceBeans){
			if(industryDataList != null)
			{
				mIndustryDataList = industryDataList;
			}
			if(ProvinceBeans != null)
			{
				mRegionProvinceBeans = ProvinceBeans;
			}
			this.notifyDataSetChanged();
		}
		
		public List<CardInfoFieldsBean> getList(){
			return mDataList;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CardInfoFieldsBean data = mDataList.get(position);
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				
				convertView = mLayoutInflater.inflate(R.layout.activity_card_edit_item, null);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.imgDelField_card_edit);
				holder.displayName = (TextView) convertView.findViewById(R.id.txtDisplayValue_card_edit);
				holder.editValue = (EditText) convertView.findViewById(R.id.edtValue_card_edit);
				holder.txtSpinner = (TextView) convertView.findViewById(R.id.spinner_card_edit);
				holder.txtDate = (TextView) convertView.findViewById(R.id.date_card_edit);
				holder.radiogroup = (RadioGroup) convertView.findViewById(R.id.radiogroup_card_edit);
				holder.radioOne = (RadioButton) convertView.findViewById(R.id.radioOne_card_edit);
				holder.radioTwo = (RadioButton) convertView.findViewById(R.id.radioTwo_card_edit);
				// Read from the freshly inflated layout, before any key-specific change, so each
				// bind can restore it.
				holder.defaultInputType = holder.editValue.getInputType();
					
				// The position is tagged again on every bind, including recycled rows, so
				// MyTextWatcher writes to the row currently shown rather than the one the view was
				// created for.
				holder.editValue.setTag(position);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
				holder.editValue.setTag(position);
			}
			// uiType 2 shows the radio group, 1 the spinner text, 3 the date text; any other value
			// shows the free edit box.
			if(data.uiType == 2)
			{
					holder.editValue.setVisibility(View.GONE);
					holder.txtSpinner.setVisibility(View.GONE);
					holder.txtDate.setVisibility(View.GONE);
					holder.radiogroup.setVisibility(View.VISIBLE);
			}
			else if(data.uiType == 1){
					holder.editValue.setVisibility(View.GONE);
					holder.txtSpinner.setVisibility(View.VISIBLE);
					holder.txtDate.setVisibility(View.GONE);
					holder.radiogroup.setVisibility(View.GONE);
					holder.txtSpinner.setText(data.value);
			}
			else if(data.uiType == 3){
				holder.editValue.setVisibility(View.GONE);
				holder.txtSpinner.setVisibility(View.GONE);
				holder.txtDate.setVisibility(View.VISIBLE);
				holder.radiogroup.setVisibility(View.GONE);
				holder.txtSpinner.setText(data.value);
			}
			else{
				holder.editValue.setVisibility(View.VISIBLE);
				holder.txtSpinner.setVisibility(View.GONE);
				holder.txtDate.setVisibility(View.GONE);
				holder.radiogroup.setVisibility(View.GONE);
				holder.editValue.setText(data.value);
				holder.editValue.addTextChangedListener(new MyTextWatcher(holder.editValue));
			}
			// Fields that cannot be deleted also cannot be typed into: the delete icon is hidden
			// and the edit box disabled.
			if(!data.isCanDelele){
				holder.imgDel.setVisibility(View.GONE);
				holder.editValue.setEnabled(false);
			}else{
				holder.imgDel.setVisibility(View.VISIBLE);
				holder.editValue.setEnabled(true);
			}
			// 显示名称填充
			holder.editValue.setInputType(holder.defaultInputType);
			// The input type and minimum height are reset before the key chain below, so a
			// recycled row does not keep the phone, email or taller setting of a key it showed
			// earlier; only CompanyIntroduction raises the height, to 80.
			holder.editValue.setMinHeight(0);
			if(data.key.equals("Phone")){
				
				holder.displayName.setText(mContext.getString(R.string.card_mobile_phone));
				holder.editValue.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(data.key.equals("Tel")){
				holder.displayName.setText(mContext.getString(R.string.card_tel));
				holder.editValue.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(data.key.equals("QQ")){
				holder.displayName.setText(mContext.getString(R.string.card_qq));
				holder.editValue.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(data.key.equals("Email")){
				holder.displayName.setText(mContext.getString(R.string.card_email));
				holder.editValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}else if(data.key.equals("CompanyIntroduction")){
				holder.displayName.setText(mContext.getString(R.string.card_company_introduce));
				holder.editValue.setMinHeight(80);
			}
			else if(data.key.equals("Address")){
				holder.displayName.setText(mContext.getString(R.string.card_company_address));
			}
			else if(data.key.equals("Fax")){
				holder.displayName.setText(mContext.getString(R.string.card_fax));
			}
			else if(data.key.equals("Url")){
				holder.displayName.setText(mContext.getString(R.string.card_url));
				holder.editValue.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
			}
			else if(data.key.equals("Industry")){
				holder.displayName.setText(mContext.getString(R.string.card_company_indutrys));
				// The listener type codes are 0 for a date popup, 1 for the industry dialog and 2
				// for the city picker.
				holder.txtSpinner.setOnClickListener(new MyOnClickListener(1,holder.txtSpinner,position));
				
			}else if(data.key.equals("City")){
				holder.displayName.setText(mContext.getString(R.string.card_city));
				holder.txtSpinner.setOnClickListener(new MyOnClickListener(2,holder.txtSpinner,position));
			}
			else if(data.key.equals("HomeAddress")){
				holder.displayName.setText(mContext.getString(R.string.card_homeaddress));
			}
			else if(data.key.equals("Sex")){
				holder.displayName.setText(mContext.getString(R.string.card_sex));
				// The value is trimmed and compared with both the localized label and the code:
				// "1" or the male label checks radioOne. A value matching neither leaves the radio
				// buttons as they were.
				if(data.value.trim().equals(this.MALE) || data.value.trim().equals(MALE_NUM))
						holder.radioOne.setChecked(true);
				else if((data.value.trim().equals(FEMALE))||(data.value.trim().equals(this.FEMALE_NUM)))
							holder.radioTwo.setChecked(true);
			
				// On a change, the code for the checked button is written into the row at the
				// position captured for this bind.
				holder.radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radioOne_card_edit:
							mDataList.get(position).value = MALE_NUM;
							break;
						case R.id.radioTwo_card_edit:
							mDataList.get(position).value = FEMALE_NUM;
							break;

						default:
							break;
						}
					}
				});
			}
			else if(data.key.equals("Birthday")){
				holder.displayName.setText(mContext.getString(R.string.card_birthday));
				holder.txtDate.setOnClickListener(new MyOnClickListener(0,holder.txtDate,position));
				// The stored value is shown reformatted as yyyy-MM-dd through TimeUtil.
				holder.txtDate.setText(TimeUtil.formatDate(data.value, "yyyy-MM-dd"));
			}
			else if(data.key.equals("MemorialDay")){
				holder.displayName.setText(mContext.getString(R.string.card_memorialday));
				holder.txtDate.setOnClickListener(new MyOnClickListener(0,holder.txtDate,position));
				holder.txtDate.setText(TimeUtil.formatDate(data.value, "yyyy-MM-dd"));
			}
			else if(data.key.equals("SocialPosition")){
				holder.displayName.setText(mContext.getString(R.string.card_social_position));
				holder.editValue.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			else if(data.key.equals("Motto")){
				holder.displayName.setText(mContext.getString(R.string.card_motto));
			}
			else if(data.key.equals("LifeDream")){
				holder.displayName.setText(mContext.getString(R.string.card_life_dream));
			}
			else if(data.key.equals("Interest")){
				holder.displayName.setText(mContext.getString(R.string.card_interest));
			}
			else if(data.key.equals("Religion")){
				holder.displayName.setText(mContext.getString(R.string.card_religion));
			}
			else if(data.key.equals("Taboo")){
				holder.displayName.setText(mContext.getString(R.string.card_taboo));
			}
			else if(data.key.equals("MicroBlog")){
				holder.displayName.setText(mContext.getString(R.string.card_microblog));
			}
			else if(data.key.equals("MicroMsg")){
				holder.displayName.setText(mContext.getString(R.string.card_micromsg));
			}
			else if(data.key.equals("MSN")){
				holder.displayName.setText(mContext.getString(R.string.card_msn));
			}
			else if(data.key.equals("Blog")){
				holder.displayName.setText(mContext.getString(R.string.card_blog));
			}
			// A base row (not isFromExtend) is refilled from the extra values kept under its key.
			// With extras [a, b], value becomes a and [b] stays. With exactly one extra, its value
			// is taken and the key is dropped. With none or no entry, value is cleared. An extend
			// row is removed from its key's list, the key is dropped once the list is empty, and
			// the owner is notified only if the removal succeeded.
			holder.imgDel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String key = mDataList.get(position).key;
					if(!mDataList.get(position).isFromExtend){
						
						if(CardInfoBaseData.mExtendDataMap.get(key) == null){
							mDataList.get(position).value = "";
						}else{
							if(CardInfoBaseData.mExtendDataMap.get(key).size() < 1){
								mDataList.get(position).value = "";
								CardInfoBaseData.mExtendDataMap.remove(key);
							}else if(CardInfoBaseData.mExtendDataMap.get(key).size() == 1){
								mDataList.get(position).value = CardInfoBaseData.mExtendDataMap.get(key).get(0).value;
								CardInfoBaseData.mExtendDataMap.remove(key);
							}else{
								mDataList.get(position).value = CardInfoBaseData.mExtendDataMap.get(key).get(0).value;
								CardInfoBaseData.mExtendDataMap.get(mDataList.get(position).key).remove(0);
							}
						}
						mListener.onUpdateData();
					}else{
						// List.remove uses equals on CardInfoFieldsBean to find this row's bean in
						// the list for its key.
						if(CardInfoBaseData.mExtendDataMap.get(key).remove(mDataList.get(position))){
							if(CardInfoBaseData.mExtendDataMap.get(key).size() < 1){
								CardInfoBaseData.mExtendDataMap.remove(key);
							}
							mListener.onUpdateData();
						}
					}
				}
			});
			return convertView;
		}
		/**
		 * 日期、行业和城市选择的点击监听
		 */
		class MyOnClickListener implements OnClickListener{

			/**
			 * Holds the type code, target TextView and row position fixed when the listener was
			 * made during a bind.
			 */
			int dataType;
			TextView txtView;
			int position;
			private MyOnClickListener(int type,TextView view,int position){
				dataType = type;
				txtView = view;
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				// Codes 0 and 1 open showDiloag. Code 2 opens a ZditCityPicker over the province
				// list, seeded with the row's current value.
				if(dataType == 0 || dataType == 1)
					showDiloag(dataType,txtView,position);
				if(dataType == 2)
				{
					ZditCityPicker mCityPicker = new ZditCityPicker(mContext, mRegionProvinceBeans);
					mCityPicker.regResult(new CityPickListener(txtView, position));
					mCityPicker.showPicker(mDataList.get(position).value);
				}
			}
		
		}
		/**
		 * 城市选择
		 */
		class CityPickListener implements ZditCityPicker.OnCityPickerResult
		{
			/**
			 * Holds the TextView and row position that a city result is written to.
			 */
			public TextView view = null;
			public int position = 0;
			CityPickListener(TextView view, int position)
			{
				this.view = view;
				this.position = position;
			}
			@Override
			public void onResult(String resultString, int areaId) {
				// Only the display string is kept, both on screen and in the bean; areaId is not
				// stored.
				view.setText(resultString);
				mDataList.get(position).value = resultString;
			}

			/**
			 * Left empty, so this result form changes neither the view nor the data.
			 */
			@Override
			public void onResult(String dep, int depId, String city, int cityId) {
				
			}
		}
		/**
		 * 日期选择和行业选择的Diloag
		 * @param dataType 0 表示日期，1表示行业    
		 */
		public void showDiloag(int dataType,final TextView txtView,final int index){
			switch(dataType){
			case 0:
				// The date chooser is a full-screen PopupWindow rather than a dialog.
				final PopupWindow dateDialog = new PopupWindow(mContext);
				dateDialog.setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
				dateDialog.setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
				// Starts at today. When the row has a value, it is parsed as yyyy-MM-dd.
				// Date.getYear counts years from 1900, hence the +1900, and its month is
				// zero-based like Calendar's.
				final Calendar startCalendar = Calendar.getInstance();
				if(!TextUtils.isEmpty(mDataList.get(index).value)){
					Date date = TimeUtil.strToDate(mDataList.get(index).value, "yyyy-MM-dd");
					startCalendar.set(date.getYear()+1900, date.getMonth(), date.getDate());
				}
				View dialogView = LayoutInflater.from(mContext).inflate(R.layout.card_edit_time_chooser, null);
				TextView txtTimeTitle = (TextView) dialogView.findViewById(R.id.txtTimeTitle_card_edit);
				txtTimeTitle.setText(R.string.choose_date);
				final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.condition_time);
				datePicker.init(startCalendar.get(Calendar.YEAR), 
								startCalendar.get(Calendar.MONTH), 
								startCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// Keeps startCalendar in step with the picker, though the confirm button
						// reads the picker directly.
						startCalendar.set(year, monthOfYear, dayOfMonth);
					}
				});
				// 确定按钮
				dialogView.findViewById(R.id.input_time_submit).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clearing focus commits any value still being typed into the picker's
						// fields before they are read.
						datePicker.clearFocus();
						String choce_time = "";
				    	// Builds a zero-padded yyyy-MM-dd string: month index 2 becomes "03" and
				    	// day 7 becomes "07".
				    	choce_time += datePicker.getYear() + "-";
				    	if((datePicker.getMonth()+1) < 10){
				    		choce_time += "0"+(datePicker.getMonth()+1);
				    	}else{
				    		choce_time += (datePicker.getMonth()+1);
				    	}
				    	choce_time += "-";
				    	if(datePicker.getDayOfMonth() < 10){
				    		choce_time += "0"+datePicker.getDayOfMonth();
				    	}else{
				    		choce_time += datePicker.getDayOfMonth();
				    	}
						txtView.setText(choce_time);
						mDataList.get(index).value = choce_time;
						dateDialog.dismiss();
					}
				});
				// 取消
				dialogView.findViewById(R.id.input_time_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dateDialog.dismiss();
					}
				});
				dateDialog.setContentView(dialogView);
				dateDialog.setFocusable(true);
				// Gives the popup a background so that, with focus set, it takes back presses and
				// outside touches.
				dateDialog.setBackgroundDrawable(new BitmapDrawable());
				// Anchored to the main_card_edit view of the hosting screen, so mContext has to be
				// an Activity whose layout contains that id; otherwise the cast or the lookup
				// fails.
				dateDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main_card_edit), Gravity.CENTER, 0, 0);
				break;
			case 1:
				// Lists mIndustryDataList in an AlertDialog; a tap writes the chosen entry to both
				// the TextView and the bean.
				final AlertDialog industryDialog = new AlertDialog.Builder(mContext).create();
				dialogView = LayoutInflater.from(mContext).inflate(R.layout.card_edit_industry_choose, null);
				Button btnClose = (Button) dialogView.findViewById(R.id.btnClose_choose_card_edit);
				ListView list = (ListView) dialogView.findViewById(R.id.listIndustry_choose_card_edit);
				final CardEditIndustryChooseAdpater adapter = new CardEditIndustryChooseAdpater(mContext, mIndustryDataList);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						txtView.setText(adapter.getList().get(position));
						mDataList.get(index).value = adapter.getList().get(position);
						industryDialog.dismiss();
					}
				});
				btnClose.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						industryDialog.dismiss();
					}
				});
				// setContentView is called after show(), once the dialog window exists, and
				// replaces the dialog's own layout with dialogView.
				industryDialog.show();
				industryDialog.setContentView(dialogView);
				break;
			}
		}
		/**
		 * Only afterTextChanged acts: it copies the full text into the bean at the position tagged
		 * on the EditText.
		 */
		class MyTextWatcher implements TextWatcher{

			EditText editText;
			MyTextWatcher(EditText edit){
				editText = edit;
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Integer index = (Integer) editText.getTag();
				mDataList.get(index).value = s.toString();
			}
			
		}
		/**
		 * One per row view, stored in its tag; defaultInputType is the layout's original input
		 * type for the edit box.
		 */
		class Holder{
			TextView displayName;
			EditText editValue;
			ImageView imgDel;
			TextView txtSpinner;
			TextView txtDate;
			RadioGroup radiogroup;
			RadioButton radioOne, radioTwo;
			int defaultInputType;
		}

}
