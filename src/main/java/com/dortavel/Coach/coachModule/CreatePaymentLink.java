/*
 * Builds app links and hands them to the system share sheet: a coupon link from a typed plan id
 * and coupon, a priced link from a plan group and plan chosen in dialogs, a link carrying a user
 * id, and a fixed learn link. onCreate finds the views, creates the empty lists, wires clicks to
 * onClick(View) and starts the plans request that fills planGroups. Picking a group runs
 * onClick(int), which records its name and image and clears the earlier plan. The plan dialog then
 * lists that group's plans, and onClickEdit records the planId and duration text that createLink1
 * requires.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.LoginRegisterSplashPreference.CountryAdapter1;
import com.dortavel.LoginRegisterSplashPreference.CountryAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePaymentLink extends BaseActivity2 implements AdapterClickListener, AdapterClickListner3 {
    /**
     * etPlanId1 holds the price for the priced link, and etUSerID holds the id for the user link.
     */
    private EditText etcouponCode,etPlanId,etPlanId1,etUSerID;
    /**
     * etcouponCode1 and etcouponCode2 are tapped rather than typed: they open the group and plan
     * dialogs and then show the chosen group name and duration.
     */
    private TextView etcouponCode1,tvCreate,tvCreateUSerIDLInk,tvCreateLearnLink,etcouponCode2,tvBasic,tvCustom,tvCreate1;
    /**
     * Both start empty, so createLink1's isEmpty checks fail until a plan is picked; onClick(int)
     * resets planId to empty on each group change.
     */
    private String planId = "", planName = "";
    /**
     * link keeps the last built URL; planAvatar stays null until the first group pick.
     */
    private String link, planAvatar;
    private Context mContext;
    private LinearLayout llsecond,llFirst;
    /**
     * planGroups is filled by the plans response; plans is a working copy of one group's plans,
     * refilled by showList1 before its dialog opens.
     */
    private List<PlanGroup> planGroups;
    public List<Plans> plans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpayment);
        mContext = this;
        CommonUtils.setToolbar(this, "Create payment link");
        // initViews must run before setListeners, which attaches to the views it finds, and the
        // lists must exist before callPlansApi, whose response writes into planGroups.
        initViews();
        initilizeList();
        setListeners();
        callPlansApi();
    }

    private void initilizeList() {
        planGroups = new ArrayList<PlanGroup>();
        plans = new ArrayList<Plans>();
    }

    @Override
    protected void initViews() {
        etcouponCode = findViewById(R.id.etcouponCode);
        etPlanId = findViewById(R.id.etPlanId);
        etPlanId1 = findViewById(R.id.etPlanId1);
        etUSerID = findViewById(R.id.etUSerID);
        tvCreate = findViewById(R.id.tvCreate);
        etcouponCode1 = findViewById(R.id.etcouponCode1);
        etcouponCode2 = findViewById(R.id.etcouponCode2);
        tvCreate1 = findViewById(R.id.tvCreate1);
        tvCreateLearnLink = findViewById(R.id.tvCreateLearnLink);
        tvCustom = findViewById(R.id.tvCustom);
        tvCreateUSerIDLInk = findViewById(R.id.tvCreateUSerIDLInk);
        // tvCustom starts hidden, so its switch to the llsecond section is not offered while it
        // stays hidden.
        tvCustom.setVisibility(View.GONE);
        tvBasic = findViewById(R.id.tvBasic);
        llFirst = findViewById(R.id.llFirst);
        llsecond = findViewById(R.id.llsecond);
    }

    @Override
    protected void setListeners() {
        tvCreate.setOnClickListener(this);
        etcouponCode1.setOnClickListener(this);
        tvCreate1.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        tvBasic.setOnClickListener(this);
        etcouponCode2.setOnClickListener(this);
        tvCreateUSerIDLInk.setOnClickListener(this);
        tvCreateLearnLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etcouponCode1:
                showList();
                break;
            case R.id.etcouponCode2:
                // The plan dialog needs a group name to look up, so tapping the duration field
                // does nothing until a group has been chosen.
                if(!etcouponCode1.getText().toString().isEmpty()) {
                    showList1(etcouponCode1.getText().toString());
                }
                break;
            case R.id.tvCreate:
                createLink();
                break;
            case R.id.tvCreate1:
                createLink1();
                break;
            case R.id.tvBasic:
                setVIsibility("First");
                break;
            case R.id.tvCustom:
                setVIsibility("Second");
                break;
            case R.id.tvCreateUSerIDLInk:
                createUserLink();
                break;
            case R.id.tvCreateLearnLink:
            createLinkLearn();
                break;
        }
    }
    /**
     * The learn link is a fixed URL, so no input is checked.
     */
    private void createLinkLearn() {
        link = buildDynamicLink111();
        Intent inviteIntent = new Intent(Intent.ACTION_SEND);
        inviteIntent.setType("text/*");
        inviteIntent.putExtra(Intent.EXTRA_TEXT, " " + link);
        startActivity(Intent.createChooser(inviteIntent, "Fill details"));
    }
    private void createUserLink() {
        // Only empty text is rejected; any other text is percent-encoded into the link as typed.
        if (etUSerID.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "Please Enter user id ");
            return;
        } else {
            createUserIDLink();
        }
    }

    private void createUserIDLink() {
        link = buildDynamicLink11();
        Intent inviteIntent = new Intent(Intent.ACTION_SEND);
        inviteIntent.setType("text/*");
        inviteIntent.putExtra(Intent.EXTRA_TEXT, " " + link);
        startActivity(Intent.createChooser(inviteIntent, "Fill details"));
    }

    private void showList1(String planType1) {
        // plans is cleared first, so if no group name matches, e.g. when the groups have not
        // loaded yet, it stays empty and no dialog opens. Names match ignoring case, and the first
        // match wins.
        plans.clear();
        for (int b = 0; b < planGroups.size(); b++) {
            if (planGroups.get(b).name.equalsIgnoreCase(planType1)) {
                plans.addAll(planGroups.get(b).plans);
                showListDAta();
                break;
            }
        }
    }

    private void showListDAta() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog myDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added; the 0.75 dim with FLAG_DIM_BEHIND darkens the
        // screen behind the dialog.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = myDialog.getWindow();
        myDialog.getWindow().setAttributes(lp);
        myDialog.setContentView(factory.inflate(R.layout.show_country_code1, null));
        final RecyclerView rlvData = myDialog.findViewById(R.id.rlvData);
        ImageView ivCancel = myDialog.findViewById(R.id.ivCancel);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        rlvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is given the plans list, this activity as its listener, and the dialog
        // itself.
        rlvData.setAdapter(new CountryAdapter2(mContext, plans, CreatePaymentLink.this,myDialog));
        myDialog.show();
    }


    /**
     * Any value other than First, compared ignoring case, shows the second section; only one of
     * the two sections is visible at a time.
     */
    private void setVIsibility(String sec) {
        if(sec.equalsIgnoreCase("First")){
            llFirst.setVisibility(View.VISIBLE);
            llsecond.setVisibility(View.GONE);
        } else{
            llFirst.setVisibility(View.GONE);
            llsecond.setVisibility(View.VISIBLE);
        }
    }

    private void createLink1() {
        // Checks run in order and stop at the first gap: group name, then planId, then duration
        // text. planId is empty after every group pick until a plan is chosen again.
        if (etcouponCode1.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "Please select plan");
            return;
        }else if (planId.isEmpty()) {
            CommonUtils.showToast(mContext, "Please enter plan id");
            return;
        }else if (etcouponCode2.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "Please select duration");
            return;
        }else{
           create1();
        }
    }


    private void create1() {
        link = buildDynamicLink1();
        Intent inviteIntent = new Intent(Intent.ACTION_SEND);
        inviteIntent.setType("text/*");
        inviteIntent.putExtra(Intent.EXTRA_TEXT, " " + link);
        // The priced and coupon links share this chooser title, while the user and learn links use
        // Fill details.
        startActivity(Intent.createChooser(inviteIntent, "Refer and Earn"));
    }



    private void showList() {
          // The group dialog opens even before the plans response arrives; in that case it lists
          // whatever planGroups holds, possibly nothing.
          chooseCCode();
    }

    private void createLink() {
        // The coupon code is checked before the plan id; whichever is empty first gets the toast.
        if (etcouponCode.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "Please enter coupon code");
            return;
        } else if (etPlanId.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "Please enter plan id");
            return;
        }else {
         create();
        }
    }

    private void create() {
        link = buildDynamicLink();
        Intent inviteIntent = new Intent(Intent.ACTION_SEND);
        inviteIntent.setType("text/*");
        inviteIntent.putExtra(Intent.EXTRA_TEXT, " " + link);
        startActivity(Intent.createChooser(inviteIntent, "Refer and Earn"));
    }

    /**
     * Both values are percent-encoded, e.g. plan id 12 and coupon SAVE 10 give
     * planid=12&coupon=SAVE%2010, followed by isPrice=0.
     */
    private String buildDynamicLink() {
        return "https://app.example/?planid=" + Uri.encode(etPlanId.getText().toString()) + "&coupon=" + Uri.encode(etcouponCode.getText().toString())+"&isPrice=0";
    }
    /**
     * Whitespace in the plan name becomes %20, e.g. "Gold Plan" becomes "Gold%20Plan", and other
     * reserved characters in the values are percent-encoded (the image URL keeps its ':' and '/').
     * planAvatar is set by the same group pick that createLink1 requires.
     */
    private String buildDynamicLink1() {
        // isPrice=1 marks this priced form, where the coupon link sends isPrice=0; the price is
        // the etPlanId1 text as typed.
        return "https://app.example/?planid=" + Uri.encode(planId) + "&price=" + Uri.encode(etPlanId1.getText().toString()) + "&planName=" + Uri.encode(planName.replaceAll("\\s", " ")) + "&planImg=" + Uri.encode(planAvatar, ":/") + "&isPrice=1";
    }
    private String buildDynamicLink11() {
        // A user id of 42, for example, is sent as user_id=42 after updatetargets=1; reserved
        // characters in the id are percent-encoded.
        return "https://app.example/?updatetargets=1&user_id="  + Uri.encode(etUSerID.getText().toString());
    }
    private String buildDynamicLink111() {
        return "https://coachapp.example/learn";
    }


    private void callPlansApi() {
        String apiUrl = "";
        // Codes above 34 use the newer plan-groups endpoint; 34 and below use SHOW_PLANS.
        int appCode = CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code"));
        if (appCode > 34) {
            apiUrl = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        } else {
            apiUrl = RequestURL.SHOW_PLANS;
        }
        CommonUtils.printApiLog(mContext, apiUrl);
        StringRequest volleyStringRequest = new StringRequest(Request.Method.GET, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // planGroups is replaced only when Gson yields an object, and a missing or
                    // empty plan_groups leaves it empty. A blank body or a parse exception keeps
                    // the old groups and shows a toast instead.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser plansResponse = gson.fromJson(response, ResponseParser.class);
                        if (plansResponse != null) {
                            planGroups.clear();
                            if (plansResponse.plan_groups != null && plansResponse.plan_groups.size() > 0) {
                                planGroups.addAll(plansResponse.plan_groups);
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures go to the shared failure handler, and planGroups keeps
                // what it had.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each attempt sends the stored tokenAuth preference as a Bearer token.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // Volley grows the timeout by the backoff multiplier on each retry, so with the default
        // multiplier of 1 the three attempts wait 5000, 10000 and 20000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyStringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(volleyStringRequest);
    }



    /**
     * This uses the same dialog setup as showListDAta, but it lists planGroups through
     * CountryAdapter1.
     */
    private void chooseCCode() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog myDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = myDialog.getWindow();
        myDialog.getWindow().setAttributes(lp);
        myDialog.setContentView(factory.inflate(R.layout.show_country_code1, null));
        final RecyclerView rlvData = myDialog.findViewById(R.id.rlvData);
        ImageView ivCancel = myDialog.findViewById(R.id.ivCancel);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        rlvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvData.setAdapter(new CountryAdapter1(mContext, planGroups, CreatePaymentLink.this, myDialog));
        myDialog.show();
    }

    /**
     * A group pick shows and stores its name and takes the first plan's image. A group with no
     * plans leaves the image empty. The earlier duration text and planId are cleared.
     */
    @Override
    public void onClick(int y) {
        etcouponCode1.setText(planGroups.get(y).name);
        planName = planGroups.get(y).name;
        planAvatar = planGroups.get(y).plans.isEmpty() ? "" : planGroups.get(y).plans.get(0).image;
        etcouponCode2.setText("");
        planId = "";

    }

    /**
     * Records the chosen plan's duration text and id; a later group pick clears both, so the plan
     * must be chosen again.
     */
    @Override
    public void onClickEdit(String amount, String plan_id) {
        etcouponCode2.setText(amount);
        planId = plan_id;
    }
}
