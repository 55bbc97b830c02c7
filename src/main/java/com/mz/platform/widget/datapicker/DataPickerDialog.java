/*
 * Builds and shows wheel-picker dialogs for dates, times, province/city/district areas, and one or
 * two columns of caller-supplied strings. The dialogs sit along the bottom of the screen. Each
 * public static method creates an instance through a private constructor that fixes type (0 to 4
 * are date layouts, 5 and 6 are time pickers, 7 is lists) and, for dates, pickerMode. It then
 * calls the matching show method, which builds the dialog once, binds adapters to wheels found by
 * shared view ids, and attaches listener and button objects that are given this instance. The area
 * constructors load each level through AreaUtils under the id that the previous buildNames call
 * left in matchedRegionId. refreshDayOptions derives month and day ranges from the wheels' current
 * items and the active mode's bounds, while the static presetMinutes pair carries a minute list
 * from showDateTimePicker into the next showDatePicker call, which clears it.
 */
package com.mz.platform.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.datapicker.view.TextWheelPicker;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DataPickerDialog
		{
		// 选择模式
		private final int modeDefault = 100;
		/**
		 * pickerMode holds one of these four values, and only the date picker reads it. The offset
		 * constructor picks offset mode when its day count is not negative. The start-plus-days
		 * constructor picks range mode, and the constructor that takes only a start Calendar picks
		 * single mode. Every other constructor leaves the default.
		 */
		private final int modeOffset = 101;
		private final int modeRange = 102;
		private final int modeSingle = 103;
		int pickerMode = modeDefault;		// 选择模式
		
		
		/**
		 * The main constructor recomputes this as type == 6, so the initial true only survives in
		 * the area and custom-list instances. It chooses between a 0..23 hour wheel and a 1..12
		 * wheel plus an am/pm wheel.
		 */
		boolean is24Hour = true;			//是否24小时显示

		Context context;
		
		/**
		 * Types 0 to 4 choose which date wheels showDatePicker reveals, 5 and 6 are the 12-hour
		 * and 24-hour time pickers, and 7 is set by the area and custom constructors. Each show
		 * method logs and returns without showing anything when type is outside its range.
		 */
		private int type = 0;				// 选择类型

		Dialog dialog;
		
		private View customView;
		
		private TextView titleView;			// 自定义标题
		
		private Button confirmButton;		// 确认
		
		private Button cancelButton;		// 取消
		
		
		TextWheelPicker yearPicker;			// 选择年
		
		TextWheelPicker monthPicker;		// 选择月
		
		TextWheelPicker dayPicker;			// 选择日
		
		TextWheelPicker hourPicker;			// 选择小时
		
		TextWheelPicker minutePicker;		// 选择分钟
		
		TextWheelPicker ampmPicker;			// 选择上午/下午
		
		SuffixWheelAdapter yearAdapter;		// 年适配器
		
		private SuffixWheelAdapter monthAdapter;	// 月适配器
		
		private SuffixWheelAdapter dayAdapter;		// 日适配器
		
		private SuffixWheelAdapter hourAdapter;		// 小时适配器
		
		private SuffixWheelAdapter minuteAdapter;	// 分钟适配器
		
		private StringWheelAdapter ampmAdapter;		// 上午/下午
		
		/**
		 * selectedMonth is zero-based like Calendar.MONTH, and selectedDay is a zero-based wheel
		 * index (day - 1). In offset and range modes these hold the earliest selectable date, and
		 * refreshDayOptions adds the year and month wheel items to it.
		 */
		int selectedYear;				// 选中年份
		
		int selectedMonth;				// 选中月
		
		int selectedDay;				// 选中日
		
		private int hour;				// 选中小时
		
		private int minute;				// 选中分钟
		

		// 与该时间至少相差offset天的日期范围
		int dayOffset = -1;
		

		// 时间监听器
		OnTimePickedListener dateListener;
		
		
		OnPositionChangedListener timeListener;	// 时间控件改变监听器
		
		
		
		TextWheelPicker provincePicker;		// 省
		
		TextWheelPicker cityPicker;			// 市
		
		TextWheelPicker districtPicker;		// 区
		

		private StringWheelAdapter provinceAdapter;		// 省适配器
		
		StringWheelAdapter cityAdapter;			// 市适配器
		
		StringWheelAdapter districtAdapter;		// 区适配器
		

		/**
		 * These are the initial wheel selections. The area constructors copy each one from
		 * matchedIndex right after the matching buildNames call, and the show methods reset an
		 * index to 0 when its name array is null or empty.
		 */
		private int provinceIndex = 0;
		
		int cityIndex = 0;
		
		int districtIndex = 0;
		
		
		/**
		 * In the area pickers these parallel provinces, cities and districts entry by entry. In
		 * the custom pickers provinceNames is the first column and districtNames the second, both
		 * passed in directly.
		 */
		String[] provinceNames;					// 省名称
		
		String[] cityNames;						// 市名称
		
		String[] districtNames;					// 区名称
		
		
		OnAreaPickedListener areaListener;				// 自定义地区的监听器
		
		OnCustomDataPickedListener valueListener;		// 自定义监听器
		
		OnSingleDataPickedListener stringListener;		// 自定义监听器
		
		
		/**
		 * Both buildNames methods reset this to 0 on every call and then set it to the last
		 * matching entry. It therefore stays 0 when nothing matches or when the list is null or
		 * empty.
		 */
		private int matchedIndex = 0;					// 最近一次匹配到的下标
		
		/**
		 * Both build methods set this to the first entry's id when nothing matches, so the next
		 * level is loaded under the entry shown at index 0.
		 */
		private int matchedRegionId = 0;				// 最近一次匹配的RegionId
		
		
		/**
		 * These are the area lists as returned by AreaUtils.loadAreas; cities is null in mode 0.
		 */
		List<BaiduAreaBean> provinces;					// 1级
		
		List<BaiduAreaBean> cities;						// 2级
		
		List<BaiduAreaBean> districts;					// 3级
		
		
		// 开始时间
		Calendar startDate;
		
		// 结束时间
		private Calendar endDate;
		
		
		// 预设的省、市、区的RegionId
		private int presetProvinceId;
		
		private int presetCityId;
		
		private int presetDistrictId;
		

		// 自定义地区
		private DataPickerDialog(int mode, Context context, OnAreaPickedListener listener)
			{
			String provinceName,cityName,districtName;
			
			this.context = context;
			// Each saved name falls back to the R.string.hp text when its key is absent, and
			// buildNamesByName then compares that text against area names like any other name.
			Preferences sp=Preferences.getInstance(context);
			 provinceName=sp.getString("province",ResourceUtil.getString(R.string.hp));
			 cityName=sp.getString("city",ResourceUtil.getString(R.string.hp));
			 districtName = sp.getString("district", ResourceUtil.getString(R.string.hp));
			type = 7;
				 // The three levels must be built in this order. Each buildNames call leaves
				 // matchedRegionId at the entry it matched (else the first), and the next loadAreas call loads the
				 // areas under that id.
				 provinces = AreaUtils.loadAreas(matchedRegionId,this.context,false);
				 provinceNames = buildNamesByName(provinceName, provinces);
				 provinceIndex = matchedIndex;
			// In mode 0 cities stays null. The city buildNamesByName call then returns null and
			// leaves matchedRegionId at the matched province, so districts are loaded under the
			// province id.
			if (mode == 0)
				{
				cities = null;
				}
			else
				{
				// Cities are loaded under the province id matched above; if no province matched,
				// they use the first province's id.
				cities = AreaUtils.loadAreas(matchedRegionId,this.context,false);

				if (mode == 2)
					{
					// In mode 2, a city list with exactly one entry is replaced by the areas
					// loaded under the id AreaUtils.findRegionId returns for that list. The city
					// column then lists the areas beneath that single entry.
					if (cities.size() == 1)
						{
						int cityId = AreaUtils.findRegionId(cities, "");
						cities = AreaUtils.loadAreas(cityId,this.context,false);
						}
					}
				}
				 cityNames = buildNamesByName(cityName, cities);
				 cityIndex = matchedIndex;	
			// Districts load under whichever id the city step left in matchedRegionId: the matched
			// city, otherwise the first city.
			districts = AreaUtils.loadAreas(matchedRegionId, this.context,
					mode != 3);
			districtNames = buildNamesByName(districtName, districts);
			districtIndex = matchedIndex;	
			areaListener = listener;
			
			
			}
		
		// 自定义地区
		private DataPickerDialog(int mode, Context context,
				OnAreaPickedListener listener, int provinceRegionId,
				int cityRegionId, int districtRegionId)
			{
			this.context = context;

			Preferences sp = Preferences.getInstance(context);
			type = 7;
			// matchedRegionId is still 0 here, the same key the other area constructor uses to
			// load the top level.
			provinces = AreaUtils.loadAreas(matchedRegionId, this.context, false);
			String defaultPosition = ResourceUtil.getString(R.string.hp);
			// A positive preset id selects by RegionId. Otherwise the saved name is used, and when
			// it is still the default text, the first entry's own name is matched in its place.
			if (provinceRegionId > 0)
				{
				presetProvinceId = provinceRegionId;
				provinceNames = buildNamesByRegionId(presetProvinceId, provinces);
				provinceIndex = matchedIndex;
				}
			else
				{
				String provinceName = sp.getString("province",defaultPosition);
				if ((defaultPosition.equals(provinceName)) && (provinces != null) && (provinces.size() > 0))
					provinceName = provinces.get(0).Name;
				provinceNames = buildNamesByName(provinceName, provinces);
				provinceIndex = matchedIndex;
				}
			if (mode == 0)
				{
				cities = null;
				}
			else
				{
				cities = AreaUtils.loadAreas(matchedRegionId, this.context, false);

				if (mode == 2)
					{
					if (cities.size() == 1)
						{
						int cityId = AreaUtils.findRegionId(cities, "");
						cities = AreaUtils.loadAreas(cityId, this.context, false);
						}
					}
				}
			// The city level makes the same choice. In mode 0 cities is null, so both paths return
			// null names, set cityIndex to 0 and leave matchedRegionId at the province.
			if (cityRegionId > 0)
				{
				presetCityId = cityRegionId;
				cityNames = buildNamesByRegionId(presetCityId, cities);
				cityIndex = matchedIndex;
				}
			else
				{
				String cityName = sp.getString("city", ResourceUtil.getString(R.string.hp));
				if ((defaultPosition.equals(cityName)) && (cities != null) && (cities.size() > 0))
					cityName = cities.get(0).Name;
				cityNames = buildNamesByName(cityName, cities);
				cityIndex = matchedIndex;
				}
			// Districts are keyed on the id the city step left in matchedRegionId, which in mode 0
			// is still the province's id.
			districts = AreaUtils.loadAreas(matchedRegionId, this.context, mode != 3);
			if (districtRegionId > 0)
				{
				presetDistrictId = districtRegionId;
				districtNames = buildNamesByRegionId(presetDistrictId, districts);
				districtIndex = matchedIndex;
				}
			else
				{
				String districtName = sp.getString("district", defaultPosition);
				if ((defaultPosition.equals(districtName)) && (districts != null) && (districts.size() > 0))
					districtName = districts.get(0).Name;
				districtNames = buildNamesByName(districtName, districts);
				districtIndex = matchedIndex;
				}
			areaListener = listener;

			}
		
		
		// 带有时间偏移参数
		private DataPickerDialog(Context context, int type, OnTimePickedListener dateListener, int dayOffset)
			{
			this(context, type, dateListener, null);
			
			// 偏移的天数
			this.dayOffset = dayOffset;
			
			// A negative offset falls back to the default picker, so the offset branches in
			// showDatePicker and refreshDayOptions only run with dayOffset of 0 or more. Example:
			// days = -1 gives modeDefault.
			pickerMode = dayOffset >= 0 ? modeOffset : modeDefault;
			}
		
		
		// 带有开始时间和结束时间
		private DataPickerDialog(Context context, Calendar startDate, int days, OnTimePickedListener dateListener)
			{
			this(context, 0, dateListener, null);
			
			this.startDate = startDate;
			
			// endDate copies only the date from startDate, so its time of day is the current time
			// from getInstance. days may be negative, in which case showDatePicker swaps the two
			// dates. Example: start 2024-01-30 with days 3 gives 2024-02-02.
			Calendar endDate = Calendar.getInstance();
			endDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
			endDate.add(Calendar.DAY_OF_MONTH, days);
			
			this.endDate = endDate;
			
			pickerMode = modeRange;
			}
		
		
		// 单个日期选择
		private DataPickerDialog(Context context, Calendar startDate, OnTimePickedListener dateListener)
			{
			// Type 0 is passed, so the year, month and day wheels are shown.
			this(context, 0, dateListener, null);
			
			pickerMode = modeSingle;
			}

		
		
		// 创建日期选择弹出框
		private DataPickerDialog(Context context, int type, OnTimePickedListener dateListener)
			{
			this(context, type, dateListener, null);
			}
		
		private DataPickerDialog(Context context,int type,OnPositionChangedListener timeListener)
			{
			
			this(context, type, null, timeListener);
			}

		private DataPickerDialog(Context context, int type, OnTimePickedListener dateListener,OnPositionChangedListener timeListener)
			{
			this.context = context;
			
			this.type = type;
			
			this.dateListener = dateListener;
			
			this.timeListener = timeListener;
			
			// Only type 6 means 24-hour display; every other type built through this constructor,
			// date types included, gets false.
			is24Hour = this.type == 6;

			}
		
		
		
		
		//自定义数据
		private DataPickerDialog(Context context,String[] provinceNames,int provinceIndex,
				String[] districtNames,int districtIndex,OnSingleDataPickedListener listener)
			{
			// Type 7 lets showCustomPickerWithHint accept this instance. The two index arguments
			// become the initial items of the first and second columns.
			this.context = context;
			
			this.type = 7;
			
			this.provinceNames = provinceNames;
			
			this.provinceIndex = provinceIndex;
			
			this.districtNames = districtNames;
			
			this.districtIndex = districtIndex;
			
			stringListener = listener;
			
			}

		
		
		
		// 创建弹出框
		private void createDialog()
			{
			// This is the one dialog used by every picker type, built from the same layout each
			// time. The show methods look up wheels by the same ids under different roles: for
			// example, the first wheel is the year, province, am/pm or first custom column. Every
			// caller checks dialog for null first, so the dialog is built once per instance.
			dialog = new Dialog(context, R.style.j);
			dialog.setCanceledOnTouchOutside(true);	// 触摸外部关闭
			dialog.setContentView(R.layout.gs);

			Window window = dialog.getWindow();

			window.setWindowAnimations(R.style.k);
			WindowManager.LayoutParams layout = window.getAttributes();
			// Half-strength dimming of the screen behind the dialog. It only takes effect because
			// FLAG_DIM_BEHIND is added and the attributes are written back with setAttributes.
			layout.dimAmount = 0.5f;
			// 设置背景变暗
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setAttributes(layout);
			
			
			// Only showRangePicker sets customView, and it does so before the show call. The view
			// is inserted at child index 1 of the container, right after its first child, and is
			// skipped if the layout has no such container.
			if (customView != null)
				{
				LinearLayout filterList = (LinearLayout)dialog.findViewById(R.id.aem);
				if (filterList != null)
					filterList.addView(customView, 1);
				}
			}

		
		
		
		
		
		// 显示时间选择
		private void showTimePicker(int hour, int minute)
			{
			// Only types 5 and 6 are accepted; any other type is logged and no dialog is shown.
			if (type != 5 && type != 6)
				{
				LogUtils.log("MzDataPicker", "show time picker with wrong type!");
				return;
				}

			// 创建弹出框
			if (dialog == null)
				{
				createDialog();
				}
			
			Window window = dialog.getWindow();
			
			// Every show method applies this background, full width, wrap-content height and
			// bottom gravity to the window, so each picker sits along the bottom edge.
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			// 初始化时间选择器
			ampmPicker = (TextWheelPicker)window.findViewById(R.id.aqq);
			hourPicker = (TextWheelPicker)window.findViewById(R.id.aqs);
			hourPicker.setVisibility(View.VISIBLE);
			
			minutePicker = (TextWheelPicker)window.findViewById(R.id.aqt);
			minutePicker.setVisibility(View.VISIBLE);
			if (type == 6)
				{
				ampmPicker.setVisibility(View.GONE);
				}
			else
				{
				ampmPicker.setVisibility(View.VISIBLE);
				}
			
			// One listener instance is shared by the am/pm, hour and minute wheels.
			EmptyWheelListener listener = new EmptyWheelListener(this);
			
			this.hour = hour;
			this.minute = minute;
			// Out-of-range input is clamped rather than rejected: hour -3 becomes 0, hour 30
			// becomes 23, and minute 75 becomes 59.
			if (this.hour < 0)
				{
				this.hour = 0;
				}
			else if (this.hour > 23)
				{
				this.hour = 23;
				}
			
			if (this.minute < 0)
				{
				this.minute = 0;
				}
			else if (this.minute > 59)
				{
				this.minute = 59;
				}
			
			// 初始化上午/下午选择器
			if (type == 5)
				{
				// The half is chosen from the clamped hour: 0-11 give item 0, 12-23 item 1.
				ampmAdapter = new StringWheelAdapter(this,context,context.getResources().getStringArray(R.array.ag), 0);
				
				ampmPicker.setViewAdapter(ampmAdapter);
				
				ampmPicker.setCurrentItem(this.hour >= 12 ? 1 : 0);
				
				ampmPicker.addChangingListener(listener);
				}
			
			// 初始化小时选择器
			hourAdapter = new SuffixWheelAdapter(this,context, is24Hour ? 0 : 1,
					is24Hour ? 23 : 12, ResourceUtil.getString(R.string.e6));
			hourPicker.setViewAdapter(hourAdapter);
			// In 12-hour mode the wheel runs 1..12 and the item is (hour + 11) % 12. Hour 0 gives
			// item 11, shown as 12; hour 13 gives item 0, shown as 1; hour 12 gives item 11, shown
			// as 12. The half of the day comes from the am/pm wheel set above.
			hourPicker.setCurrentItem(is24Hour ? this.hour : (this.hour + 11) % 12);
			hourPicker.addChangingListener(listener);

			// 初始化分钟选择器
			minuteAdapter = new SuffixWheelAdapter(this,context, 0, 59,
					ResourceUtil.getString(R.string.e7));
			minutePicker.setViewAdapter(minuteAdapter);
			minutePicker.setCurrentItem(this.minute);
			
			minutePicker.addChangingListener(listener);

			// 初始化按钮
			confirmButton = (Button) window.findViewById(R.id.aqp);
			cancelButton = (Button) window.findViewById(R.id.aqn);
			confirmButton.setOnClickListener(new TimeConfirmClickListener(this));
			cancelButton.setOnClickListener(new CloseClickListenerB(this));

			dialog.show();
			}
		
		// 显示日期选择
		private void showDatePicker(int year, int month, int day, int hour, int minute, String title)
			{
			// Only types 0 to 4 are accepted; types 5 and above are the time and list pickers and
			// are logged and refused.
			if (type > 4)
				{
				LogUtils.log("MzDataPicker", "show day picker with wrong type!");
				return;
				}

			// 创建弹出框
			if (dialog == null)
				{
				createDialog();
				}
			
			Window window = dialog.getWindow();
			
			window.setBackgroundDrawable(new BitmapDrawable());
			
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);

			// 初始化标题
			titleView = (TextView) window.findViewById(R.id.aqo);
			
			// 初始化年选择框
			yearPicker = (TextWheelPicker)window.findViewById(R.id.aqq);
			// 初始化月选择框
			monthPicker = (TextWheelPicker)window.findViewById(R.id.aqs);
			// 初始化天选择框
			dayPicker = (TextWheelPicker)window.findViewById(R.id.aqt);
			// 初始化小时
			hourPicker = (TextWheelPicker)window.findViewById(R.id.aqu);
			
			// 初始化分钟
			minutePicker = (TextWheelPicker)window.findViewById(R.id.aqv);
			
			
			// 设置标题
			titleView.setText(title);
			
			// Only the wheels a type needs are made visible, but adapters are still bound to all
			// five below. With type 2 the year wheel is hidden, yet its current item still sets
			// the year whose month lengths refreshDayOptions uses.
			switch (type)
				{
					case 0:
						yearPicker.setVisibility(View.VISIBLE);
						monthPicker.setVisibility(View.VISIBLE);
						dayPicker.setVisibility(View.VISIBLE);
						break;

					case 1:
						yearPicker.setVisibility(View.VISIBLE);
						monthPicker.setVisibility(View.VISIBLE);
						break;

					case 2:
						monthPicker.setVisibility(View.VISIBLE);
						dayPicker.setVisibility(View.VISIBLE);
						break;
					case 3:
						yearPicker.setVisibility(View.VISIBLE);
						monthPicker.setVisibility(View.VISIBLE);
						dayPicker.setVisibility(View.VISIBLE);
						hourPicker.setVisibility(View.VISIBLE);
						break;
					case 4:
						yearPicker.setVisibility(View.VISIBLE);
						monthPicker.setVisibility(View.VISIBLE);
						dayPicker.setVisibility(View.VISIBLE);
						hourPicker.setVisibility(View.VISIBLE);
						minutePicker.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}

			// 日期改变监听器
			DayWheelChangeListener listener = new DayWheelChangeListener(this);
			
			// This first pass turns the inputs into a starting year, a zero-based month and a
			// zero-based day index for the active mode; the second switch below builds the wheels
			// from them.
			switch (pickerMode)
				{
					case modeOffset:
						
						// 如果是带有时间偏移参数的日期选择
						if (dayOffset >= 0)
							{
							// The selection starts dayOffset days after the given date, and
							// Calendar.add carries into the next month or year. Example:
							// 2024-03-30 plus 5 gives year 2024, month 3 (April), day index 3.
							// A negative offset never gets here: it shows the default picker.
							Calendar calendar = Calendar.getInstance();
							
							calendar.set(Calendar.YEAR, year);
							calendar.set(Calendar.MONTH, month);
							calendar.set(Calendar.DAY_OF_MONTH, day);
							
							calendar.add(Calendar.DAY_OF_MONTH, dayOffset);

							selectedYear = calendar.get(Calendar.YEAR);
							selectedMonth = calendar.get(Calendar.MONTH);
							selectedDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
							}
						
						break;
						
					case modeRange:
						
						// When the end falls before the start, which happens with a negative days
						// count, the two dates are swapped so startDate is always the earliest
						// selectable date.
						if (startDate.compareTo(endDate) == 1)
							{
							Calendar temp = this.startDate;
							startDate = endDate;
							endDate = temp;
							}
						
						selectedYear = startDate.get(Calendar.YEAR);
						selectedMonth = startDate.get(Calendar.MONTH);
						selectedDay = startDate.get(Calendar.DAY_OF_MONTH) - 1;
						
						break;
						
					// Single and default modes both start from the given date, with the day turned
					// into a zero-based index, so day 15 becomes item 14.
					case modeSingle:
						selectedYear = year;
						selectedMonth = month;
						selectedDay = day - 1;

						break;
						
					default:
						selectedYear = year;
						selectedMonth = month;
						selectedDay = day - 1;

						break;
				}
			
			
			// Clamped the same way as the time picker, so hour 25 becomes 23 and minute -1 becomes
			// 0.
			this.hour = hour;
			this.minute = minute;
			if (this.hour < 0)
				{
				this.hour = 0;
				}
			else if (this.hour > 23)
				{
				this.hour = 23;
				}
			
			if (this.minute < 0)
				{
				this.minute = 0;
				}
			else if (this.minute > 59)
				{
				this.minute = 59;
				}

			// The date is clamped as well: the year to 1900..2100, the month to 0..11 and the day
			// index to 0..30. Example: year 1850 becomes 1900 and month 12 becomes 11.
			if (selectedYear < 1900)
				{
				selectedYear = 1900;
				}
			else if (selectedYear > 2100)
				{
				selectedYear = 2100;
				}

			if (selectedMonth < 0)
				{
				selectedMonth = 0;
				}
			else if (selectedMonth > 11)
				{
				selectedMonth = 11;
				}

			if (selectedDay < 0)
				{
				selectedDay = 0;
				}
			else if(selectedDay > 30)
				{
				selectedDay = 30;
				}
			
			
			switch (pickerMode)
				{
					// In offset mode the year wheel runs from the start year up to 10000 and
					// begins at item 0, and no month adapter is set here. On first use
					// monthAdapter is still null, which makes refreshDayOptions build the month
					// wheel from the start month and the day wheel from the start day.
					case modeOffset:
						// 初始化年的选择器
						yearAdapter = new SuffixWheelAdapter(this,context, selectedYear, 10000,
								ResourceUtil.getString(R.string.e3));
						yearPicker.setCyclic(true);
						yearPicker.setViewAdapter(yearAdapter);
						yearPicker.setCurrentItem(0);
						yearPicker.addChangingListener(listener);
						
						monthPicker.addChangingListener(listener);
						
						// 初始化天的选择器
						refreshDayOptions(yearPicker, monthPicker, dayPicker);
						
						dayPicker.setCurrentItem(0);
						break;
					
					case modeRange:
						
						// In range mode the year wheel lists the years between the two dates in
						// ascending order. The month and day wheels are then built by
						// refreshDayOptions from startDate and endDate.
						int startYear = startDate.get(Calendar.YEAR);
						int endYear = endDate.get(Calendar.YEAR);
						
						if (startYear > endYear)
							{
							yearAdapter = new SuffixWheelAdapter(this,context, endYear, startYear,
									ResourceUtil.getString(R.string.e3));
							}
						else
							{
							yearAdapter = new SuffixWheelAdapter(this,context, startYear, endYear,
									ResourceUtil.getString(R.string.e3));
							}
						yearPicker.setCyclic(true);
						yearPicker.setViewAdapter(yearAdapter);
						yearPicker.setCurrentItem(0);
						yearPicker.addChangingListener(listener);
						
						monthPicker.addChangingListener(listener);
						
						// 初始化天的选择器
						refreshDayOptions(yearPicker, monthPicker, dayPicker);
						
						dayPicker.setCurrentItem(0);
						break;
						
					// In single mode the month wheel is the full 1..12, and the year wheel runs
					// from 1900 to the current year of a Locale.CHINA calendar, with item
					// selectedYear - 1900 as the start. refreshDayOptions narrows these ranges
					// when the current year or today is chosen.
					case modeSingle:
						// 初始化月选择器
						monthAdapter = new SuffixWheelAdapter(this,context, 1, 12,
								ResourceUtil.getString(R.string.e4));
						monthPicker.setViewAdapter(monthAdapter);
						monthPicker.setCurrentItem(selectedMonth);
						monthPicker.addChangingListener(listener);
						
						Calendar tempCalendar = Calendar.getInstance(Locale.CHINA);
						// 初始化年
						yearAdapter = new SuffixWheelAdapter(this,context, 1900, tempCalendar.get(Calendar.YEAR),
								ResourceUtil.getString(R.string.e3));
						yearPicker.setCyclic(true);
						yearPicker.setViewAdapter(yearAdapter);
						yearPicker.setCurrentItem(selectedYear - 1900);
						yearPicker.addChangingListener(listener);
						
						// 初始化天的选择器
						refreshDayOptions(yearPicker, monthPicker, dayPicker);
						
						dayPicker.setCurrentItem(selectedDay);
						
						break;
						
					// Default mode uses years 1900..2100, so the item is year - 1900 (2024 gives
					// item 124). The month and year wheels are both set before refreshDayOptions,
					// because the day count reads both of their current items.
					default:
						// 初始化月选择器
						monthAdapter = new SuffixWheelAdapter(this,context, 1, 12,
								ResourceUtil.getString(R.string.e4));
						monthPicker.setViewAdapter(monthAdapter);
						monthPicker.setCurrentItem(selectedMonth);
						monthPicker.addChangingListener(listener);
						
						// 初始化年
						yearAdapter = new SuffixWheelAdapter(this,context, 1900, 2100,
								ResourceUtil.getString(R.string.e3));
						yearPicker.setCyclic(true);
						yearPicker.setViewAdapter(yearAdapter);
						yearPicker.setCurrentItem(selectedYear - 1900);
						yearPicker.addChangingListener(listener);
						
						// 初始化天的选择器
						refreshDayOptions(yearPicker, monthPicker, dayPicker);
						
						dayPicker.setCurrentItem(selectedDay);
						
						break;
				}
			
			
			// 初始化小时选择
			hourAdapter = new SuffixWheelAdapter(this,context, 0, 23,
					ResourceUtil.getString(R.string.e6));
			// The date picker's hour wheel is always 0..23, whatever is24Hour holds.
			hourPicker.setViewAdapter(hourAdapter);
			hourPicker.setCurrentItem(this.hour);
			
			// 初始化分钟
			if(presetMinutes == null)
				{
				minuteAdapter = new SuffixWheelAdapter(this,context, 0, 59,ResourceUtil.getString(R.string.e7));
				minutePicker.setViewAdapter(minuteAdapter);
				minutePicker.setCurrentItem(this.minute);
				}
			else
				{
				// A preset list from showDateTimePicker replaces 0..59, and presetMinute is used
				// as an item index into that list. The list is cleared after use, so the next date
				// picker gets 0..59 again.
				minuteAdapter = new SuffixWheelAdapter(this,context,presetMinutes,ResourceUtil.getString(R.string.e7));
				minutePicker.setViewAdapter(minuteAdapter);
				minutePicker.setCurrentItem(presetMinute);
				presetMinutes = null;
				}
			

			// 初始化按钮
			confirmButton = (Button) window.findViewById(R.id.aqp);
			cancelButton = (Button) window.findViewById(R.id.aqn);
			confirmButton.setOnClickListener(new DayConfirmClickListener(this));
			cancelButton.setOnClickListener(new DismissClickListener(this));

			dialog.show();
			}
		
		/**
		 * These are static, so every instance shares them. showDateTimePicker writes both just
		 * before its showDatePicker call, which reads them and resets presetMinutes to null.
		 */
		private static ArrayList<Integer> presetMinutes;
		private static int presetMinute;
		
		
		
		/**
		 * 显示自定义地区选择框，按预设的地区id选中
		 */
		public static void showAreaPickerWithIds(int mode,
				Context context, String title,int provinceId,
				int cityId,int districtId,OnAreaPickedListener listener)
			{
			
			// A preset id above 0 selects its level by RegionId, while 0 or less falls back to the
			// saved names. mode sets the visible columns: 0 shows province only, 1 or 2 adds city,
			// and 3 adds district.
			DataPickerDialog dialog = new DataPickerDialog(mode, context, listener,
					provinceId,cityId,districtId);
			dialog.showCustomListPicker(title, mode);
			}
		
		/**
		 * 显示自定义地区选择框
		 */
		public static void showAreaPicker(int mode,
				Context context, String title,OnAreaPickedListener listener)
			{
			
			// The initial selection comes from the province, city and district names saved in
			// Preferences.
			DataPickerDialog dialog = new DataPickerDialog(mode, context, listener);
			dialog.showCustomListPicker(title, mode);
			}
		
		
		/**
		 * 显示日期时间选择框
		 * @param minutes 可选的分钟列表
		 * @param minute 预选的分钟下标
		 * @param title 标题
		 */
		public static void showDateTimePicker(Context context,int year, int month, int day, int hour, ArrayList<Integer> minutes,int minute,String title,OnTimePickedListener dateListener)
			{
			// With minutes null, the minute wheel is 0..59 at the current clock minute. Otherwise
			// it lists the given minutes with item minute selected. Type 4 shows all five wheels.
			presetMinutes = minutes;
			presetMinute = minute;
			DataPickerDialog dialog = new DataPickerDialog(context, 4, dateListener);
			dialog.showDatePicker(year, month, day, hour, Calendar.getInstance().get(Calendar.MINUTE), title);
			}
		
		// 显示带偏移天数的日期选择
		public static void showDatePickerWithOffset(Context context, int year, int month, int day, OnTimePickedListener listener, int days)
			{
			// A negative days value gives the default picker. Hour and minute are passed as 0 and
			// the title as empty.
			DataPickerDialog dialog = new DataPickerDialog(context, 0, listener, days);
			dialog.showDatePicker(year, month, day, 0, 0, "");
			}
		
		
		public static void showDatePickerWithTitle(Context context, int year, int month, int day, OnTimePickedListener listener, String title)
			{
			DataPickerDialog dialog = new DataPickerDialog(context, 0, listener);
			dialog.showDatePicker(year, month, day, 0, 0, title);
			}
		
		// 显示期限，限定开始时间+期限
		public static void showDatePickerInRange(Context context, Calendar start, int days, OnTimePickedListener listener)
			{
			// The range runs from start to start + days, and start's own fields seed the initial
			// selection.
			DataPickerDialog dialog = new DataPickerDialog(context, start, days, listener);
			dialog.showDatePicker(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, "");
			}
		
		// 显示日期选择，年份不超过今年，选中今天时跳到前一天
		public static void showDatePickerForCalendar(Context context, Calendar start, OnTimePickedListener listener)
			{
			DataPickerDialog dialog = new DataPickerDialog(context, start, listener);
			dialog.showDatePicker(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, "");
			}
		
		
		
		/**
		 * 显示时间选择框
		 * @param is24Hour 是否24小时显示
		 * @param listener 时间监听器
		 */
		public static void showTimePickerDialog(Context context,boolean is24Hour,int hour,int minute,OnPositionChangedListener listener)
			{
			// is24Hour chooses type 6 or 5, and the constructor then derives the is24Hour field
			// back from that type.
			DataPickerDialog dialog = new DataPickerDialog(context,is24Hour ? 6 : 5,listener);
			
			dialog.showTimePicker(hour,minute);
			}
		
		
		/**
		 * 显示自定义数据选择框
		 * @param title 标题
		 * @param hint 提示语
		 */
		public static void showCustomPicker(Context context,String[] provinceNames,
				int provincetIndex,String[] districtNames,int districtIndex,String title,String hint,OnSingleDataPickedListener onCustomDataPickedListener)
			{
			
			// Here provinceNames and districtNames are simply the first and second column items; a
			// null or empty second array shows a single column.
			DataPickerDialog dialog = new DataPickerDialog(context, provinceNames, provincetIndex,
					districtNames, districtIndex, onCustomDataPickedListener);
			dialog.showCustomPickerWithHint(title, hint);
			}
		
		
		/**
		 * Two-column picker (a range) with the word middle shown between the columns.
		 */
		public static void showRangePicker(Context context,String[] items1,int index1,String[] items2,int index2,
				String title,String middle,String hint,OnSingleDataPickedListener listener)
			{
			// A centered TextView holding middle is stored as customView before the show call, so
			// createDialog inserts it into the layout when the dialog is first built.
			DataPickerDialog dialog = new DataPickerDialog(context, items1, index1, items2, index2, listener);
			TextView middleView = new TextView(context);
			middleView.setGravity(Gravity.CENTER);
			middleView.setText(middle);
			dialog.customView = middleView;
			dialog.showCustomPickerWithHint(title, hint);
			}
		
		
		// 刷新天的选项
		void refreshDayOptions(TextWheelPicker yearPicker, TextWheelPicker monthPicker, TextWheelPicker dayPicker)
			{
			// 根据年月是否是闰年来显示最大日期
			Calendar calendar = Calendar.getInstance();
			// Day 1 is set first so the later MONTH and YEAR changes cannot roll over. On the
			// 31st, setting February would otherwise move the date into March, and
			// getActualMaximum would count the wrong month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			
			// 原来的索引
			int index = dayPicker.getCurrentItem();
			
			
			
			// Each mode rebuilds the day adapter, and where needed the month or year adapter, from
			// the wheels' current items and that mode's bounds.
			switch (pickerMode)
				{
					case modeOffset:
						
						// 如果是带有时间偏移参数的日期选择
						if (dayOffset >= 0)
							{
							// 选中第一年
							if (yearPicker.getCurrentItem() == 0)
								{
								// In the start year the month wheel begins at the start month, so
								// item i is month selectedMonth + i; in later years item i is
								// month i. Example: with a start in April (3), item 2 in the first
								// year means June (5).
								calendar.set(Calendar.MONTH, selectedMonth + monthPicker.getCurrentItem());
								}
							else
								{
								calendar.set(Calendar.MONTH, monthPicker.getCurrentItem());
								}

							// Item 0 of the year wheel is the start year, so item 2 means
							// selectedYear + 2.
							calendar.set(Calendar.YEAR, selectedYear + yearPicker.getCurrentItem());
							int maxInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
							
							
							// In the start year the month wheel is rebuilt to begin at the start
							// month whenever its item count differs from 12 - selectedMonth,
							// including the first call, when monthAdapter is null. Example: start
							// month 3 gives months 4..12, nine items.
							if (yearPicker.getCurrentItem() == 0)
								{
								// 月份选项已从起始月开始
								if ((monthAdapter != null && monthAdapter.getItemsCount() == 12 - selectedMonth))
									{
									if (monthAdapter.getItemsCount() != 12 && monthAdapter.getItemsCount() != 12 - selectedMonth)
										{
										monthAdapter = new SuffixWheelAdapter(this,context,
												1, 12, ResourceUtil.getString(R.string.e4));
										// 初始化月选择器
										monthPicker.setViewAdapter(monthAdapter);
										}
									}
								else
									{
									monthAdapter = new SuffixWheelAdapter(this,context, selectedMonth + 1, 12,
											ResourceUtil.getString(R.string.e4));
									// 初始化月选择器
									monthPicker.setViewAdapter(monthAdapter);
									}
								}
							else
								{
								
								// In any later year the month wheel is restored to 1..12 if it had
								// been narrowed.
								if (monthAdapter.getItemsCount() != 12)
									{
									monthAdapter = new SuffixWheelAdapter(this,context, 1, 12,
											ResourceUtil.getString(R.string.e4));
									// 初始化月选择器
									monthPicker.setViewAdapter(monthAdapter);
									}
								}

							// 如果选中最小年和最小月
							if (yearPicker.getCurrentItem() == 0 && monthPicker.getCurrentItem() == 0)
								{
								// Only the first month of the start year is cut at the start day:
								// selectedDay 3 (the 4th) gives days 4..maxInt. Every other month
								// starts at day 1.
								dayAdapter = new SuffixWheelAdapter(this,context, selectedDay + 1, maxInt,
										ResourceUtil.getString(R.string.e5));
								}
							else
								{
								dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt,
										ResourceUtil.getString(R.string.e5));
								}
							}
						
						break;
						
						
					case modeRange:
						
						// 选中第一年
						if (yearPicker.getCurrentItem() == 0)
							{
							calendar.set(Calendar.MONTH, selectedMonth + monthPicker.getCurrentItem());
							}
						else
							{
							calendar.set(Calendar.MONTH, monthPicker.getCurrentItem());
							}
						
						calendar.set(Calendar.YEAR, selectedYear + yearPicker.getCurrentItem());
						
						
						// These are one-based months so they can serve as adapter bounds, just as
						// endDate's day bounds the last month.
						int startMonth = startDate.get(Calendar.MONTH) + 1;
						int endMonth = endDate.get(Calendar.MONTH) + 1;
						int maxInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						// When start and end are in the same year, the months run from the start
						// month to the end month. Example: 2024-03-20 to 2024-05-10 gives months
						// 3..5, with March 20..31, April 1..30 and May 1..10. For 3-20 to 3-25 the
						// single month item gives days 20..25.
						if (yearAdapter.getItemsCount() == 1)
							{
							monthAdapter = new SuffixWheelAdapter(this,context, startMonth, endMonth, ResourceUtil.getString(R.string.e4));
							
							monthPicker.setViewAdapter(monthAdapter);
							
							if (monthPicker.getCurrentItem() == 0)
								{
								dayAdapter = new SuffixWheelAdapter(this,context, startDate.get(Calendar.DAY_OF_MONTH), monthAdapter.getItemsCount() == 1 ? endDate.get(Calendar.DAY_OF_MONTH) : maxInt, ResourceUtil.getString(R.string.e5));
								}
							else
								{
								if (monthPicker.getCurrentItem() == monthAdapter.getItemsCount() - 1)
									{
									dayAdapter = new SuffixWheelAdapter(this,context, 1, endDate.get(Calendar.DAY_OF_MONTH), ResourceUtil.getString(R.string.e5));
									}
								else
									{
									dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
									}
								}
							// This leaves the switch early because monthPicker already has its new
							// adapter; the multi-year branches bind it after the switch.
							break;
							}
						else
							{
							// Across several years, the first year starts at the start month and
							// day, the last year ends at the end month and day, and the years
							// between are full. Example: 2023-11-15 to 2024-02-10 gives Nov 15..30
							// and all of Dec in 2023, then all of Jan and Feb 1..10 in 2024.
							if (yearPicker.getCurrentItem() == 0)
								{
								monthAdapter = new SuffixWheelAdapter(this,context, startMonth, 12, ResourceUtil.getString(R.string.e4));
								if (monthPicker.getCurrentItem() == 0)
									{
									
									dayAdapter = new SuffixWheelAdapter(this,context, startDate.get(Calendar.DAY_OF_MONTH), maxInt, ResourceUtil.getString(R.string.e5));
									}
								else
									{
									dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
									}
								}
							else if (yearPicker.getCurrentItem() == yearAdapter.getItemsCount() - 1)
								{
								monthAdapter = new SuffixWheelAdapter(this,context, 1, endMonth, ResourceUtil.getString(R.string.e4));
								if (monthPicker.getCurrentItem() == monthAdapter.getItemsCount() - 1)
									{
									
									dayAdapter = new SuffixWheelAdapter(this,context, 1, endDate.get(Calendar.DAY_OF_MONTH), ResourceUtil.getString(R.string.e5));
									}
								else
									{
									dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
									}
								}
							else
								{
								monthAdapter = new SuffixWheelAdapter(this,context, 1, 12, ResourceUtil.getString(R.string.e4));
								dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
								}
							}
						
						monthPicker.setViewAdapter(monthAdapter);

						
						break;
						
					case modeSingle:
						
						// The wheel items are turned back into a date: year item + 1900,
						// zero-based month, and day item + 1.
						int year = yearPicker.getCurrentItem() + 1900;
						int month = monthPicker.getCurrentItem();		// 月份从0开始，表示一月
						int day = dayPicker.getCurrentItem() + 1;		// 天从0开始，表示第1天
						
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, month);
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						
						maxInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						// 记录当前时间
						Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
						
						int currentYear = currentCalendar.get(Calendar.YEAR);
						int currentMonth = currentCalendar.get(Calendar.MONTH);
						int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
						
						// 如果是选中当前的年、月、日
						if (currentYear == year && month == currentMonth && day == currentDay)
							{
							// 则最多只能选择上一天
							currentCalendar.setTimeInMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
							// Yesterday is now minus 24 hours in milliseconds, which also crosses
							// month and year ends: on 2024-03-01 it gives 2024-02-29.
							int yesterdayYear = currentCalendar.get(Calendar.YEAR);
							int yesterdayMonth = currentCalendar.get(Calendar.MONTH);
							int yesterdayDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
							
							// The wheels are narrowed to end at yesterday. Example: with today
							// 2024-05-10 chosen, the years become 1900..2024 at item 124, the
							// months 1..5 at item 4, and the days 1..9. The final clamp then moves
							// the old day item 9 to 8.
							selectedYear = yesterdayYear;
							selectedMonth = yesterdayMonth;
							selectedDay = yesterdayDay - 1;
							
							// 月份从1月开始
							yearAdapter = new SuffixWheelAdapter(this,context, 1900, yesterdayYear, ResourceUtil.getString(R.string.e3));
							monthAdapter = new SuffixWheelAdapter(this,context, 1, yesterdayMonth + 1, ResourceUtil.getString(R.string.e4));
							dayAdapter = new SuffixWheelAdapter(this,context, 1, yesterdayDay, ResourceUtil.getString(R.string.e5));
							
							yearPicker.setViewAdapter(yearAdapter);
							monthPicker.setViewAdapter(monthAdapter);
							
							yearPicker.setCurrentItem(yesterdayYear - 1900);
							monthPicker.setCurrentItem(yesterdayMonth);
							}
						else
							{
							// 如果是选中的是当面年的时候，则月份不能选择12个月，只能选择前面几个月
							if (currentYear == year)
								{
								// In the current year the month wheel reaches the current month
								// only after the month's first day. Example: on May 10 (month 4,
								// day 10) the months are 1..5, while on May 1 they are 1..4.
								int offset = 0;
								
								// 如果不止一天
								if (currentDay > 1)
									{
									offset = 1;
									}
								
								// 月份从1月开始
								monthAdapter = new SuffixWheelAdapter(this,context, 1, currentMonth + offset, ResourceUtil.getString(R.string.e4));
								monthPicker.setViewAdapter(monthAdapter);
								
								// 如果选中的月份不早于当前月
								if (month >= currentMonth)
									{
									// A month at or after the current one snaps to the last
									// allowed month, and its days end the day before today, so May
									// 10 gives 1..9.
									monthPicker.setCurrentItem(currentMonth + offset - 1);

									// 不是月初，则最多只能选到上一天
									if (currentDay > 1)
										{
										// 天从1天开始
										dayAdapter = new SuffixWheelAdapter(this,context, 1, currentDay - 1, ResourceUtil.getString(R.string.e5));
										} 
									// 月初则天数为上一个月的整月
									else
										{
										// 选择上月月份，并设置天数为一个整月
										calendar.set(Calendar.MONTH, month - 1);
										calendar.set(Calendar.DAY_OF_MONTH, 1);
										
										// On the 1st, with the current month chosen, month - 1 is
										// the previous month and its full length is offered: on
										// 2024-05-01 with May chosen, April gives days 1..30.
										int lastMonthMaxInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
										
										dayAdapter = new SuffixWheelAdapter(this,context, 1, lastMonthMaxInt, ResourceUtil.getString(R.string.e5));
										}
									}
								else
									{
									// Earlier months of the current year keep their full length.
									dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
									}
								}
							else
								{
								// 月份从1月开始
								monthAdapter = new SuffixWheelAdapter(this,context, 1, 12, ResourceUtil.getString(R.string.e4));
								// Past years get all twelve months at full length.
								monthPicker.setViewAdapter(monthAdapter);
								
								dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
								}
							}
						
						break;
					default:
						// The day count follows the chosen year and month: February gives 29 days
						// in 2024 and 28 in 2023.
						calendar.set(Calendar.YEAR, yearPicker.getCurrentItem() + 1900);
						
						calendar.set(Calendar.MONTH, monthPicker.getCurrentItem());
						
						maxInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						dayAdapter = new SuffixWheelAdapter(this,context, 1, maxInt, ResourceUtil.getString(R.string.e5));
						
						break;
				}
			
			
			// The previous day item is kept when it still fits; otherwise the last day is
			// selected. Example: item 30 (the 31st) moving to a 30-day month becomes item 29.
			dayPicker.setViewAdapter(dayAdapter);
			
			// 按照具体不同年和月修改后的天数如果小于原来的选择的天数，则选中最大值
			if (index >= dayAdapter.getItemsCount())
				{
				dayPicker.setCurrentItem(dayAdapter.getItemsCount() - 1);
				}
			
			}
		
		
		
		// 显示地区选择
		private void showCustomListPicker(String title, int province)	// 合并的区域选择器
			{
		
			
			// Only type 7 is accepted. The parameter named province is the area mode 0..3, and it
			// decides which columns are visible and which listeners are attached.
			if (type != 7)
				{
				LogUtils.log("MzDataPicker", "show custom data picker with wrong type!");
				return;
				}

			// 创建弹出框
			if (dialog == null)
				{
				createDialog();
				}
			
			Window window = dialog.getWindow();
			
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);

			// 初始化标题
			titleView = (TextView) window.findViewById(R.id.aqo);
			// 设置标题
			titleView.setText(title);

			// 初始化省份选择框
			provincePicker = (TextWheelPicker)window.findViewById(R.id.aqq);
			// 初始化城市选择框
			cityPicker = (TextWheelPicker)window.findViewById(R.id.aqs);
			// 初始化地区选择框
			districtPicker = (TextWheelPicker)window.findViewById(R.id.aqt);
			
			switch (province)
				{
					case 0:
						provincePicker.setVisibility(View.VISIBLE);
						break;
						
					case 1:
					case 2:
						provincePicker.setVisibility(View.VISIBLE);
						cityPicker.setVisibility(View.VISIBLE);
						break;
						
					case 3:
						provincePicker.setVisibility(View.VISIBLE);
						cityPicker.setVisibility(View.VISIBLE);
						districtPicker.setVisibility(View.VISIBLE);
						break;
						
					default:
						break;
				}
			
			// 城市选择监听器
			ProvinceChangeListener listener = new ProvinceChangeListener(this,
					province);
			
			// 没选中省
			if (provinceNames == null || provinceNames.length < 1)
				{
				provinceIndex = 0;
				}
			
			// An empty or null name array still gets an adapter, with its index forced to 0 above.
			provinceAdapter = new StringWheelAdapter(this,context, provinceNames, provinceIndex);

			
			// 初始化省选择器
			provincePicker.setViewAdapter(provinceAdapter);
			
			// 选中原来的省选项
			provincePicker.setCurrentItem(provinceIndex);

			// 省变动时需要初始化城市
			if (province != 0)
				{
				// The province wheel gets a CityChangeListener wrapping the district listener, and
				// the city wheel gets the district listener itself. In mode 0 neither listener is
				// attached, so turning the lone province column touches no other wheel.
				provincePicker.addChangingListener(new CityChangeListener(this,province, listener));
				}

			// 没选中城市
			if (cityNames == null || cityNames.length < 1)
				{
				cityIndex = 0;
				}

			cityAdapter = new StringWheelAdapter(this,context, cityNames, cityIndex);
			
			// 初始化城市选择器
			cityPicker.setViewAdapter(cityAdapter);
			
			// 选中原来的城市选项
			cityPicker.setCurrentItem(cityIndex);
			
			// 城市变动时需要初始化区
			if (province != 0)
				{
				cityPicker.addChangingListener(listener);
				}

			// 没选中区
			if (districtNames == null || districtNames.length < 1)
				{
				districtIndex = 0;
				}

			// The district wheel is filled even when it is hidden in modes 0 to 2, and it gets no
			// change listener.
			districtAdapter = new StringWheelAdapter(this,context, districtNames, districtIndex);
			
			// 初始化区选择器
			districtPicker.setViewAdapter(districtAdapter);
			
			// 选中原来的区选项
			districtPicker.setCurrentItem(districtIndex);

			// 初始化按钮
			confirmButton = (Button) window.findViewById(R.id.aqp);
			cancelButton = (Button) window.findViewById(R.id.aqn);
			confirmButton.setOnClickListener(new AreaConfirmClickListener(this,
					province));
			cancelButton.setOnClickListener(new CloseClickListener(this));

			dialog.show();
			}
		
		
		// 显示自定义数据选择
		private void showCustomPickerWithHint(String title, String hint)
			{
			

			if (type != 7)
				{
				LogUtils.log("MzDataPicker", "show custom data picker with wrong type!");
				return;
				}

			// 创建弹出框
			if (dialog == null)
				{
				createDialog();
				}
			
			Window window = dialog.getWindow();
			
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);

			// 初始化标题
			titleView = (TextView) window.findViewById(R.id.aqo);
			// 设置标题
			titleView.setText(title);

			// The hint row is made visible only for non-empty text; otherwise it keeps whatever
			// visibility the layout gives it.
			if (!TextUtils.isEmpty(hint))
				{
				TextView hintView = (TextView) window.findViewById(R.id.aqr);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText(hint);
				}

			// 初始化第一列选择框
			provincePicker = (TextWheelPicker)window.findViewById(R.id.aqq);
			provincePicker.setVisibility(View.VISIBLE);

			// The second column reuses the R.id.aqs wheel, which is the month, hour or city wheel
			// in the other pickers, and is shown only when districtNames has items. Without it,
			// the first wheel's item alignment is set to 1 instead.
			if (districtNames != null && districtNames.length > 0)
				{
				districtPicker = (TextWheelPicker)window.findViewById(R.id.aqs);
				districtPicker.setVisibility(View.VISIBLE);
				}

			// One listener is shared by both columns.
			EmptyWheelListenerB listener = new EmptyWheelListenerB(this);

			if (provinceNames == null || provinceNames.length < 1)
				{
				provinceIndex = 0;
				}
			
			provinceAdapter = new StringWheelAdapter(this,context, provinceNames, provinceIndex);

			
			provincePicker.setViewAdapter(provinceAdapter);
			provincePicker.setCurrentItem(provinceIndex);
			provincePicker.addChangingListener(listener);

			
			if (districtNames != null && districtNames.length > 0)
				{
				districtAdapter = new StringWheelAdapter(this,context, districtNames, districtIndex);
				
				districtPicker.setViewAdapter(districtAdapter);
				districtPicker.setCurrentItem(districtIndex);
				districtPicker.addChangingListener(listener);
				}
			else
				{
				provincePicker.setItemAlignment(1);
				}

			
			// 初始化按钮
			confirmButton = (Button) window.findViewById(R.id.aqp);
			cancelButton = (Button) window.findViewById(R.id.aqn);
			confirmButton.setOnClickListener(new CustomConfirmClickListener(
					this));
			cancelButton.setOnClickListener(new CancelClickListener(this));

			dialog.show();
			}
		
		
		
		
		
		// 按RegionId生成名称列表，并记录匹配到的下标和RegionId
		private String[] buildNamesByRegionId(int regionId,List<BaiduAreaBean> regions)
			{
			// 没匹配到
			matchedIndex = 0;
			
			// A null or empty list returns null and leaves matchedRegionId unchanged, so the next
			// level loads under the previous level's id.
			if(regions!=null&&regions.size()>0)
			{
				
			String[] names = new String[regions.size()];
			matchedRegionId = regions.get(0).RegionId;
			
			// The loop does not stop at a match, so when ids repeat the last one wins. A regionId
			// of 0 or less matches nothing and blanks every name; the constructor passes only
			// positive ids.
			for (int i = 0; i < regions.size(); i++)
				{
				if (regionId > 0)
					{
					if (regions.get(i).RegionId == regionId)
						{
						matchedIndex = i;
						matchedRegionId = regions.get(i).RegionId;
						}
				
					names[i] = regions.get(i).Name;
					}
				else
					{
					names[i] = "";
					}
				
				}
			return names;
			}
		else
			{
				return null;
			}
		
		
		}
		// 按名称生成名称列表，并记录匹配到的下标和RegionId
		String[] buildNamesByName(String name,List<BaiduAreaBean> regions)
			{
			// 没匹配到
			matchedIndex = 0;
			
			// As with the RegionId version, a null or empty list returns null and keeps the
			// previous matchedRegionId.
			if(regions!=null&&regions.size()>0)
			{
				
			String[] names = new String[regions.size()];
			matchedRegionId = regions.get(0).RegionId;
			
			for (int i = 0; i < regions.size(); i++)
				{
				// Entries with an empty name become empty strings and can never match, and an
				// empty query matches nothing, leaving item 0. Repeated names resolve to the last
				// one: names [A, B, B] with query B give matchedIndex 2.
				if (!TextUtils.isEmpty(regions.get(i).Name))
					{
					if (!TextUtils.isEmpty(name) && regions.get(i).Name.equals(name))
						{
						matchedIndex = i;
						matchedRegionId = regions.get(i).RegionId;
						}
				
					names[i] = regions.get(i).Name;
					}
				else
					{
					names[i] = "";
					}
				}
			
			return names;
			}
		else
			{
				return null;
			}
		}
		}
