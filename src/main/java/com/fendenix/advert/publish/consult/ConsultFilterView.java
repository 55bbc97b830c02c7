/*
 * Builds a filter dialog inside a ContentDialog, with three mutually exclusive options stored as
 * type codes 0, 4 and 6, plus start and end date fields. The constructor inflates and wires every
 * view at once, so setSelection, setTipVisibility and setDateLayoutVisibility work right after
 * construction. Each option click unchecks the other two radios and shows only its own icon, and
 * each date field opens a date picker seeded with today. On confirm, the handler installed by show
 * reads the checked option and both date texts back into the fields and passes them to the
 * listener, if one is set.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;

import java.util.Calendar;
import java.util.Date;

public class ConsultFilterView{
	Context context;
	RadioButton optionFourRadio;
	RadioButton optionZeroRadio;
	RadioButton optionSixRadio;
	ImageView optionFourIcon;
	ImageView optionSixIcon;
	ImageView optionZeroIcon;
	TextView startDateText, endDateText; 
	private ContentDialog dialog;
	private View rootView;
	private LinearLayout dateLayout;
	private TextView tipText;
	ConsultFilterListener listener;
	
	/**
	 * Type code of the current choice; its initial 0 is what initViews checks when the view is
	 * built.
	 */
	int selectedType = 0;
	/**
	 * Start and end date strings as shown in the text fields; empty until picked or set through
	 * setSelection.
	 */
	String startDate = "";
	String endDate = "";
	
	private void initViews()
	{
		rootView = LayoutInflater.from(context).inflate(R.layout.of, null);
		optionFourRadio = (RadioButton)rootView.findViewById(R.id.bks);
		// The handler uses the six and zero radios and icons assigned further down, which works
		// because clicks only arrive after initViews has finished.
		optionFourRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The radios are coordinated by hand, so each click clears the other two and swaps
				// the icons, leaving the clicked option as the only one checked and the only one
				// with a visible icon.
				if(optionFourRadio.isChecked()){
					optionSixRadio.setChecked(false);
					optionZeroRadio.setChecked(false);
					optionSixIcon.setVisibility(View.INVISIBLE);
					optionFourIcon.setVisibility(View.VISIBLE);
					optionZeroIcon.setVisibility(View.INVISIBLE);
				}
			}
		});
		optionFourIcon = (ImageView)rootView.findViewById(R.id.bkt);
		optionSixRadio = (RadioButton)rootView.findViewById(R.id.bky);
		optionSixRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(optionSixRadio.isChecked()){
					optionFourRadio.setChecked(false);
					optionZeroRadio.setChecked(false);
					optionSixIcon.setVisibility(View.VISIBLE);
					optionFourIcon.setVisibility(View.INVISIBLE);
					optionZeroIcon.setVisibility(View.INVISIBLE);
				}
			}
		});
		optionSixIcon = (ImageView)rootView.findViewById(R.id.bkz);
		optionZeroRadio = (RadioButton)rootView.findViewById(R.id.bl0);
		optionZeroRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(optionZeroRadio.isChecked()){
					optionSixRadio.setChecked(false);
					optionFourRadio.setChecked(false);
					optionSixIcon.setVisibility(View.INVISIBLE);
					optionFourIcon.setVisibility(View.INVISIBLE);
					optionZeroIcon.setVisibility(View.VISIBLE);
				}
			}
		});
		tipText = (TextView)rootView.findViewById(R.id.blb);
		dateLayout = (LinearLayout)rootView.findViewById(R.id.blc);
		optionZeroIcon = (ImageView)rootView.findViewById(R.id.bl1);
		startDateText = (TextView)rootView.findViewById(R.id.bl2);
		endDateText = (TextView)rootView.findViewById(R.id.bl3);
		// Called from the constructor, selectedType still holds 0 here, so the zero option starts
		// checked; setSelection is the way to start from another choice.
		switch (selectedType) {
		case 0:
			optionZeroRadio.setChecked(true);
			optionZeroIcon.setVisibility(View.VISIBLE);
			break;
		case 4:
			optionFourRadio.setChecked(true);
			optionFourIcon.setVisibility(View.VISIBLE);
			break;
		case 6:
			optionSixRadio.setChecked(true);
			optionSixIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		startDateText.setText(startDate);
		startDateText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens on today's year, month and day; Calendar.MONTH is zero-based.
				Calendar c = Calendar.getInstance();
				c.setTime(new Date());
				DataPickerDialog.showDatePickerWithTitle(context, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new OnTimePickedListener() {
					
					@Override
					public void onTimePicked(int year, int month, int day, int hour, int minute) {
						// Joined without zero padding, so month 3 and day 5 give a string ending
						// in -3-5; the end date is built the same way.
						startDate = year + "-" + month + "-" + day;
						startDateText.setText(startDate);
					}
				}, context.getString(R.string.a3w));
			}
		});
		endDateText.setText(endDate);
		endDateText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				c.setTime(new Date());
				DataPickerDialog.showDatePickerWithTitle(context, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new OnTimePickedListener() {
					
					@Override
					public void onTimePicked(int year, int month, int day, int hour, int minute) {
						endDate = year + "-" + month + "-" + day;
						endDateText.setText(endDate);
					}
				}, context.getString(R.string.a3x));
			}
		});
		// The dialog wraps the whole inflated layout and takes its title from a string resource.
		dialog = new ContentDialog(rootView, R.string.rs);
	}
	
	public ConsultFilterView(Context context){
		// context must be set before initViews, which inflates the layout with it and builds the
		// dialog.
		this.context = context;
		initViews();
	}
	
	public void show(){
		if (dialog != null) {
			// The confirm handler is installed afresh on every show and reads the listener field
			// at click time, so setListener may come before or after show.
			dialog.setConfirmListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// If no option is checked, as after setSelection with type 5, selectedType
						// keeps its prior value, so 5 is what reaches the listener.
						if(optionZeroRadio.isChecked())
							selectedType = 0;
						else if(optionFourRadio.isChecked())
							selectedType = 4;
						else if(optionSixRadio.isChecked())
							selectedType = 6;
						// Dates are read from the text fields, so values from both the picker and
						// setSelection are reported.
						startDate = startDateText.getText().toString();
						endDate = endDateText.getText().toString();
						listener.onFilterConfirmed(selectedType, startDate, endDate);
					}
				}
			});
			dialog.show();
		}
	}
	
	public void setTipVisibility(int visibility){
		tipText.setVisibility(visibility);
	}
	
	/**
	 * Stores the choice and mirrors it on the radios and icons: 0, 4 and 6 check one option and
	 * show its icon, 5 clears all three, and any other code changes no radio but is still stored
	 * in selectedType. Both date texts are replaced in every case.
	 */
	public void setSelection(int type, String start, String end){
		selectedType = type;
		startDate = start;
		endDate = end;
		switch(selectedType){
		case 0: 
			optionZeroRadio.setChecked(true);
			optionZeroIcon.setVisibility(View.VISIBLE);
			optionFourRadio.setChecked(false);
			optionSixRadio.setChecked(false);
			optionSixIcon.setVisibility(View.INVISIBLE);
			optionFourIcon.setVisibility(View.INVISIBLE);
			break;
		case 4:
			optionFourRadio.setChecked(true);
			optionFourIcon.setVisibility(View.VISIBLE);
			optionZeroRadio.setChecked(false);
			optionSixRadio.setChecked(false);
			optionSixIcon.setVisibility(View.INVISIBLE);
			optionZeroIcon.setVisibility(View.INVISIBLE);
			break;
		case 5:
			optionFourRadio.setChecked(false);
			optionZeroRadio.setChecked(false);
			optionSixRadio.setChecked(false);
			optionSixIcon.setVisibility(View.INVISIBLE);
			optionFourIcon.setVisibility(View.INVISIBLE);
			optionZeroIcon.setVisibility(View.INVISIBLE);
			break;
		case 6:
			optionSixRadio.setChecked(true);
			optionSixIcon.setVisibility(View.VISIBLE);
			optionFourRadio.setChecked(false);
			optionZeroRadio.setChecked(false);
			optionFourIcon.setVisibility(View.INVISIBLE);
			optionZeroIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		startDateText.setText(startDate);
		endDateText.setText(endDate);
	}
	
	public void setListener(ConsultFilterListener listener){
		this.listener = listener;
	}
	
	public void setDateLayoutVisibility(int visibility){
		dateLayout.setVisibility(visibility);
	}
}
