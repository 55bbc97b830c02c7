/*
 * Dialog for choosing a consult type, coded 0, 1, 2, 3 or 7, plus a start and an end date, built
 * once from an inflated layout inside a ContentDialog. Five radio listeners keep one type chosen
 * by unchecking the others and moving a marker image, and the two date texts open pickers that
 * write the picked day into startDate or endDate and into the text. setConsultState pushes outside
 * state into the views; show attaches ConfirmClickListener, which reads the views back and hands
 * type and dates to the callback. Fields are package-visible so these listeners can reach them.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mz.platform.dialog.ContentDialog;
import com.fendenix.advert.R;

/**
 * 咨询类型及时间段选择弹出框
 */
public class ConsultTypeDialog {
    RadioButton radioType1;
    RadioButton radioType2;
    RadioButton radioType0;
    RadioButton radioType3;
    RadioButton radioType7;
    ImageView imageType1;
    ImageView imageType2;
    ImageView imageType3;
    ImageView imageType0;
    ImageView imageType7;
    /**
     * These texts are what ConfirmClickListener reads on confirm, and it copies them over
     * startDate and endDate before reporting.
     */
    TextView startDateText;
    TextView endDateText;
    Context context;
    private ContentDialog dialog;
    private View contentView;
    /**
     * Type code; 0, 1, 2, 3 and 7 each map to a radio button, and any other value leaves the
     * buttons untouched.
     */
    int consultType = 0;
    //开始时间
    String startDate = "";
    //结束时间
    String endDate = "";
    /**
     * Stays null until setCallback; confirming then does nothing.
     */
    ConsultTypeCallback callback;

    public ConsultTypeDialog(Context context) {
        super();
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.oc, null);
        radioType1 = (RadioButton) contentView.findViewById(R.id.bks);
        radioType1.setOnClickListener(new ConsultTypeRadio1Listener(this));

        imageType1 = (ImageView) contentView.findViewById(R.id.bkt);

        radioType2 = (RadioButton) contentView.findViewById(R.id.bku);
        radioType2.setOnClickListener(new ConsultTypeRadio2Listener(this));

        imageType2 = (ImageView) contentView.findViewById(R.id.bkv);

        radioType3 = (RadioButton) contentView.findViewById(R.id.bkw);
        radioType3.setOnClickListener(new ConsultTypeRadio3Listener(this));

        imageType3 = (ImageView) contentView.findViewById(R.id.bkx);

        radioType0 = (RadioButton) contentView.findViewById(R.id.bl0);
        radioType0.setOnClickListener(new ConsultTypeRadio0Listener(this));

        imageType0 = (ImageView) contentView.findViewById(R.id.bl1);

        radioType7 = (RadioButton) contentView.findViewById(R.id.bky);
        radioType7.setOnClickListener(new ConsultTypeRadio7Listener(this));

        imageType7 = (ImageView) contentView.findViewById(R.id.bkz);

        //开始时间
        startDateText = (TextView) contentView.findViewById(R.id.bl2);

        //结束时间
        endDateText = (TextView) contentView.findViewById(R.id.bl3);
        // This runs from the constructor while consultType is still 0 and both dates are empty
        // strings, so the dialog starts with option 0 marked and blank dates until setConsultState
        // is called.
        switch (consultType) {
            case 0:
                radioType0.setChecked(true);
                imageType0.setVisibility(View.VISIBLE);
                break;
            case 1:
                radioType1.setChecked(true);
                imageType1.setVisibility(View.VISIBLE);
                break;
            case 2:
                radioType2.setChecked(true);
                imageType2.setVisibility(View.VISIBLE);
                break;
            case 3:
                radioType3.setChecked(true);
                imageType3.setVisibility(View.VISIBLE);
                break;
            case 7:
                radioType7.setChecked(true);
                imageType7.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        startDateText.setText(startDate);
        // Both date texts double as click targets that open the date pickers; the picked value
        // replaces both the field and the shown text.
        startDateText.setOnClickListener(new StartDateClickListener(this));
        endDateText.setText(endDate);
        endDateText.setOnClickListener(new EndDateClickListener(this));

        // Built once per instance, so the views and their checked state persist across calls to
        // show.
        dialog = new ContentDialog(contentView, R.string.rs);
    }

    public void show() {
        if (dialog != null) {
            // The confirm listener is replaced on each show and reads the views only when pressed.
            dialog.setConfirmListener(new ConfirmClickListener(this));
            dialog.show();
        }
    }

    /**
     * Times are stored and shown exactly as given, with no format check.
     */
    public void setConsultState(int consultType, String startTime, String endTime) {
        this.consultType = consultType;
        this.startDate = startTime;
        this.endDate = endTime;
        // Each case writes all five buttons and images so only the given type is marked; an
        // unknown code is stored, leaves the radios as they were and still updates both date
        // texts.
        switch (this.consultType) {
            case 0:
                radioType0.setChecked(true);
                imageType0.setVisibility(View.VISIBLE);
                radioType2.setChecked(false);
                radioType1.setChecked(false);
                radioType3.setChecked(false);
                imageType3.setVisibility(View.INVISIBLE);
                imageType2.setVisibility(View.INVISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                radioType7.setChecked(false);
                imageType7.setVisibility(View.INVISIBLE);
                break;
            case 1:
                radioType1.setChecked(true);
                imageType1.setVisibility(View.VISIBLE);
                radioType2.setChecked(false);
                radioType0.setChecked(false);
                radioType3.setChecked(false);
                imageType3.setVisibility(View.INVISIBLE);
                imageType2.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                radioType7.setChecked(false);
                imageType7.setVisibility(View.INVISIBLE);
                break;
            case 2:
                radioType2.setChecked(true);
                imageType2.setVisibility(View.VISIBLE);
                radioType1.setChecked(false);
                radioType0.setChecked(false);
                radioType3.setChecked(false);
                imageType3.setVisibility(View.INVISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                radioType7.setChecked(false);
                imageType7.setVisibility(View.INVISIBLE);
                break;
            case 3:
                radioType3.setChecked(true);
                imageType3.setVisibility(View.VISIBLE);
                radioType1.setChecked(false);
                radioType0.setChecked(false);
                radioType2.setChecked(false);
                imageType2.setVisibility(View.INVISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                radioType7.setChecked(false);
                imageType7.setVisibility(View.INVISIBLE);
                break;
            case 7:
                radioType7.setChecked(true);
                imageType7.setVisibility(View.VISIBLE);
                radioType3.setChecked(false);
                imageType3.setVisibility(View.INVISIBLE);
                radioType1.setChecked(false);
                radioType0.setChecked(false);
                radioType2.setChecked(false);
                imageType2.setVisibility(View.INVISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        startDateText.setText(startDate);
        endDateText.setText(endDate);
    }

    /**
     * Replaces any earlier callback; the latest one receives the confirm result.
     */
    public void setCallback(ConsultTypeCallback callback) {
        this.callback = callback;
    }
}
