/*
 * Runs a two-step get-started form: the first step shows the user's name, email and phone
 * prefilled from stored preferences, and the second shows six option checkboxes. The label of the
 * tvNex button doubles as the step state: "NEXT" means the first step is showing and "SUBMIT" the
 * second. nextPage and checkVisibility switch the sections, the step indicator and the label
 * together, and pressing the button on the second step gathers the checked options. onCreate must
 * bind the views before setData fills them and must create checkList before any click can reach
 * validateFields.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GetStartedActivity extends BaseActivity2 {

    private TextView tvStep1, tvStep2, tvNex, tvPre;
    private LinearLayout llFirstContent, llSendContainer;
    private Context mContext;
    private View line2;
    private EditText etName, etEmail, etPhoneNum;
    private CheckBox cbSix, cbFifth, cbFourth, cbThird, cbSecond, cbFirst;
    private List<String> checkList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        mContext = this;
        initViews();
        setData();
        initilizeList();
        setListeners();
        setDialogManager();

    }

    /**
     * @action set name. email & phone number
     */
    private void setData() {
        etEmail.setText(CommonUtils.getPreferencesString(mContext, "email"));
        // The name field holds the stored first and last name joined by a single space.
        etName.setText(CommonUtils.getPreferencesString(mContext, "first_name")+" "
        +CommonUtils.getPreferencesString(mContext, "last_name"));
        // Drops the first three characters of the stored phone, e.g. "abc5551234" becomes
        // "5551234". A missing stored value, or one shorter than three characters, leaves the
        // field empty.
        String phone = CommonUtils.getPreferencesString(mContext, "phone");
        etPhoneNum.setText(phone.length() >= 3 ? phone.substring(3) : "");

    }

    /**
     * @action initilize list
     */
    private void initilizeList() {
        checkList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);
        tvNex = findViewById(R.id.tvNex);
        tvPre = findViewById(R.id.tvPre);
        llFirstContent = findViewById(R.id.llFirstContent);
        llSendContainer = findViewById(R.id.llSendContainer);
        line2 = findViewById(R.id.line2);
        cbSix = findViewById(R.id.cbSix);
        cbFifth = findViewById(R.id.cbFifth);
        cbFourth = findViewById(R.id.cbFourth);
        cbThird = findViewById(R.id.cbThird);
        cbSecond = findViewById(R.id.cbSecond);
        cbFirst = findViewById(R.id.cbFirst);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPhoneNum = findViewById(R.id.etPhoneNum);



    }

    @Override
    protected void setListeners() {
        tvNex.setOnClickListener(this);
        tvPre.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNex:
                nextPage();
                break;
            case R.id.tvPre:
                checkVisibility();
                break;
        }
    }

    /**
     * @action go back to the first step
     */

    private void checkVisibility() {

        // Restores the first-step state: hides the back button, swaps the step-one background,
        // shows the details section, greys the connector line and resets the label so that
        // nextPage treats the next press as advancing again.
        tvPre.setVisibility(View.GONE);
        tvStep1.setBackground(mContext.getResources().getDrawable(R.drawable.linearlayout_border13));
        llFirstContent.setVisibility(View.VISIBLE);
        line2.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
        llSendContainer.setVisibility(View.GONE);
        tvNex.setText("NEXT");
    }

    /**
     * @action move to next page
     */
    private void nextPage() {

        // The comparison ignores case, so the label alone decides the step; any label other than
        // "NEXT", which in this flow is "SUBMIT", counts as the second step and triggers
        // collection of the checked options.
        if (tvNex.getText().toString().equalsIgnoreCase("NEXT")) {
            tvNex.setText("SUBMIT");
            llFirstContent.setVisibility(View.GONE);
            llSendContainer.setVisibility(View.VISIBLE);
            tvPre.setVisibility(View.VISIBLE);
            line2.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            tvStep1.setBackground(mContext.getResources().getDrawable(R.drawable.linearlayout_border12));
        } else {
            validateFields();
        }
    }

    /**
     * @action collect the checked options and log them
     */
    private void validateFields() {

        // Cleared first so repeated submits do not pile up earlier selections. Options are added
        // in the fixed order first through sixth using each checkbox's displayed text, e.g.
        // checking the second and fifth boxes gives a list of those two labels in that order.
        checkList.clear();
        if (cbFirst.isChecked()) {
            checkList.add(cbFirst.getText().toString());
        }
        if (cbSecond.isChecked()) {
            checkList.add(cbSecond.getText().toString());
        }
        if (cbThird.isChecked()) {
            checkList.add(cbThird.getText().toString());
        }
        if (cbFourth.isChecked()) {
            checkList.add(cbFourth.getText().toString());
        }
        if (cbFifth.isChecked()) {
            checkList.add(cbFifth.getText().toString());
        }
        if (cbSix.isChecked()) {
            checkList.add(cbSix.getText().toString());
        }

        // Nothing is logged when no option is checked; otherwise the labels are joined by
        // CommonUtils.getCommaSeparated5 and written to the error log.
        if(checkList.size()>0){
            Log.e("list values are",CommonUtils.getCommaSeparated5(checkList));
        }


    }

    private void setDialogManager() {

    }
}
