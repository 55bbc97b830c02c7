/*
 * Single-choice dialog for four sort options coded 0 to 3, built once from an inflated layout
 * placed in a ContentDialog. Each radio button has its own listener that unchecks the other three
 * and moves a marker image, so one option at a time shows as chosen. setSelectedType pushes a code
 * from outside into the views, and show attaches ConsultSortConfirmListener, which reads the
 * checked button back into selectedType and hands it to the callback. Buttons, images,
 * selectedType and callback are package-visible so those listeners can reach them.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mz.platform.dialog.ContentDialog;
import com.fendenix.advert.R;

/**
 * 咨询类型单选对话框
 */
public class ConsultSortDialog {

    private Context context;
    private View contentView;
    private ContentDialog dialog;
    RadioButton radioType1;
    RadioButton radioType2;
    RadioButton radioType0;
    RadioButton radioType3;
    ImageView imageType1;
    ImageView imageType2;
    ImageView imageType0;
    ImageView imageType3;
    /**
     * Sort code 0 to 3; it stays 0 until setSelectedType or a confirm changes it.
     */
    int selectedType = 0;
    ConsultSortCallback callback;

    public ConsultSortDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and handed whole to the ContentDialog built at the
        // end of this method.
        contentView = LayoutInflater.from(context).inflate(R.layout.oe, null);
        radioType1 = (RadioButton) contentView.findViewById(R.id.bl6);
        radioType1.setOnClickListener(new ConsultSortRadio1Listener(this));

        imageType1 = (ImageView) contentView.findViewById(R.id.bl7);

        radioType2 = (RadioButton) contentView.findViewById(R.id.bl8);
        radioType2.setOnClickListener(new ConsultSortRadio2Listener(this));

        imageType2 = (ImageView) contentView.findViewById(R.id.bl9);

        radioType3 = (RadioButton) contentView.findViewById(R.id.bl_);
        radioType3.setOnClickListener(new ConsultSortRadio3Listener(this));

        imageType3 = (ImageView) contentView.findViewById(R.id.bla);

        radioType0 = (RadioButton) contentView.findViewById(R.id.bl0);
        radioType0.setOnClickListener(new ConsultSortRadio0Listener(this));

        imageType0 = (ImageView) contentView.findViewById(R.id.bl1);

        // initViews runs from the constructor while selectedType still holds its initial 0, so
        // this switch only marks option 0; other codes arrive later through setSelectedType.
        switch (selectedType) {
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
        }
        // The dialog is built once per instance, so the same views and their checked state persist
        // between calls to show.
        dialog = new ContentDialog(contentView, R.string.rs);
    }

    public void show() {
        if (dialog != null) {
            // A new confirm listener is attached on each show; it reads the dialog's fields when
            // pressed, not values captured here.
            dialog.setConfirmListener(new ConsultSortConfirmListener(this));
            dialog.show();
        }
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Each case writes all four buttons and images so no earlier choice stays marked; a code
        // outside 0 to 3 is stored but leaves the views unchanged.
        switch (this.selectedType) {
            case 0:
                radioType0.setChecked(true);
                radioType3.setChecked(false);
                radioType2.setChecked(false);
                radioType1.setChecked(false);
                imageType0.setVisibility(View.VISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType2.setVisibility(View.INVISIBLE);
                imageType3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                radioType1.setChecked(true);
                radioType3.setChecked(false);
                radioType2.setChecked(false);
                radioType0.setChecked(false);
                imageType1.setVisibility(View.VISIBLE);
                imageType2.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                imageType3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                radioType2.setChecked(true);
                radioType3.setChecked(false);
                radioType1.setChecked(false);
                radioType0.setChecked(false);
                imageType2.setVisibility(View.VISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                imageType3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                radioType3.setChecked(true);
                radioType2.setChecked(false);
                radioType1.setChecked(false);
                radioType0.setChecked(false);
                imageType3.setVisibility(View.VISIBLE);
                imageType2.setVisibility(View.INVISIBLE);
                imageType1.setVisibility(View.INVISIBLE);
                imageType0.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Until a callback is set, the confirm button reads nothing and reports nothing.
     */
    public void setCallback(ConsultSortCallback callback) {
        this.callback = callback;
    }
}
