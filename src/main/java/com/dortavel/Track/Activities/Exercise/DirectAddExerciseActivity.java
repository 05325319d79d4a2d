/*
 * Shows a menu of five exercise kinds and opens the entry screen for the chosen one. The
 * from_search extra decides whether entries are direct adds or suggestions, and that flag is
 * passed as is_direct to every target. Bodyweight, bodyweightm and cardio share
 * DirectAddBodyWeight, told apart by a fromWhere extra, while running and strength open their own
 * activities.
 */
package com.dortavel.Track.Activities.Exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.Track.Activities.DirectAddStrengthActivity;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

public class DirectAddExerciseActivity extends BaseActivity2 {

    private TableRow llBodyweight, llCardio,llRunning, llStrength,llBodyWeightM;
    private Context mContext;
    /**
     * Set once in getIntentData and read on each click, which can only arrive after onCreate has
     * finished.
     */
    private boolean isDirect = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_add_exercise);
        mContext = this;
        initViews();
        setListeners();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();

        String fromSearch = intent.getStringExtra("from_search");
        // The value dfoodadd, in any letter case, selects direct mode and its toolbar title; any
        // other value gives suggestion mode.
        if(fromSearch.equalsIgnoreCase("dfoodadd")){
            CommonUtils.setToolbar(this,"Direct Add Exercise");
            isDirect = true;
        }else{
            CommonUtils.setToolbar(this,"Suggest Exercise");
            isDirect = false;
        }
    }

    @Override
    protected void initViews() {
        llBodyweight = (TableRow) findViewById(R.id.llBodyweight);
        llCardio = (TableRow) findViewById(R.id.llCardio);
        llRunning = (TableRow) findViewById(R.id.llRunning);
        llStrength = (TableRow) findViewById(R.id.llStrength);
        llBodyWeightM = (TableRow) findViewById(R.id.llBodyWeightM);
    }

    @Override
    protected void setListeners() {
        llBodyweight.setOnClickListener(this);
        llCardio.setOnClickListener(this);
        llRunning.setOnClickListener(this);
        llStrength.setOnClickListener(this);
        llBodyWeightM.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to a kind key for gotoActivity; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.llBodyWeightM:
                gotoActivity("bodyweightm");
                break;
            case R.id.llBodyweight:
                gotoActivity("bodyweight");
                break;
            case R.id.llCardio:
                gotoActivity("cardio");
                break;
            case R.id.llRunning:
                gotoActivity("running");
                break;
            case R.id.llStrength:
                gotoActivity("strength");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the intent for the chosen kind. Running and strength receive only is_direct and no
     * fromWhere extra.
     */
    private void gotoActivity(String fromWhere) {
        Intent intent = null;
        if(fromWhere.equalsIgnoreCase("bodyweight")){
            intent = new Intent(mContext, DirectAddBodyWeight.class);
            intent.putExtra("is_direct",isDirect);
            intent.putExtra("fromWhere","bodyweight");
        }else if(fromWhere.equalsIgnoreCase("cardio")){
            intent = new Intent(mContext, DirectAddBodyWeight.class);
            intent.putExtra("fromWhere","cardio");
            intent.putExtra("is_direct",isDirect);
        }else if(fromWhere.equalsIgnoreCase("running")){
            intent = new Intent(mContext, DirectAddRunningActivity.class);
            intent.putExtra("is_direct",isDirect);
        }else if(fromWhere.equalsIgnoreCase("strength")){
            intent = new Intent(mContext, DirectAddStrengthActivity.class);
            intent.putExtra("is_direct",isDirect);
        } else if(fromWhere.equalsIgnoreCase("bodyweightm")){
            intent = new Intent(mContext, DirectAddBodyWeight.class);
            intent.putExtra("is_direct",isDirect);
            intent.putExtra("fromWhere","bodyweightm");
        }
        startActivity(intent);
    }
}
