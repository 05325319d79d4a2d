/*
 * Lets a user browse coaching plans: callPlansApi fetches plan groups with a bearer token, moves
 * groups flagged is_selected to the front and loads the front group's plans into the shared plans
 * list. One dialog layout is reused to list either group names or duration labels. The shared
 * whichClick flag tells onClick(int) which of the two lists a tapped position indexes.
 * doCalculation turns each plan's day count into a month or day label before the duration list
 * opens, and every pick ends by copying the chosen plan's descriptions and prices into pLanDescs,
 * tvDisP and tvmainPrice, so plans must hold the indexed entry first.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanSecondPage extends BaseActivity2 implements AdapterClickListener {
    private Context context;
    private RecyclerView rlvdesc, rlvHorizontal;
    /**
     * Scratch values used only by doCalculation: each plan's day count split into whole 30-day
     * months and leftover days, reset at the start of every call.
     */
    private int durationMonth = 0, durationDay = 0;
    /**
     * planGroups holds the groups from the response in display order; planGroupsNew collects the
     * is_selected groups while they are moved to the front and is not cleared afterwards.
     */
    private List<PlanGroup> planGroups, planGroupsNew;
    /**
     * Plans of the currently chosen group, shared by the spinners, both dialogs, doCalculation and
     * onClick(int), which all index into it.
     */
    private List<Plans> plans;
    /**
     * planNames mirrors planGroups by index, so a name position is also a group position;
     * planDuration mirrors plans by index and is rebuilt by doCalculation.
     */
    private List<String> planDuration, planNames;
    private HorizontalAdapter horizontalAdapter;
    private List<ShowOffer> showOffers;
    private List<PLanDesc> pLanDescs;
    private TextView tvDisP, tvmainPrice, tvnamesNew, tvDuration;
    private Spinner chooseWeekSpinner, chooseWeekSpinner1;
    private EditText et_weekSpinner, et_weekSpinner1;
    /**
     * Either "name" or "dur": tells onClick(int) whether a dialog row position indexes planGroups
     * or plans.
     */
    private String whichClick="name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plansecond_page);
        context = this;
        initViews();
        // The lists must exist before callPlansApi, whose response callback adds to them.
        initiizeList();
        setListeners();
        callPlansApi();
        // callPlansApi only queues the request, so this first call binds an empty name list; the
        // response handler calls setFirstData again once planNames is filled.
        setFirstData();
    }

    private void initiizeList() {
        planGroups = new ArrayList<>();
        planGroupsNew = new ArrayList<>();
        showOffers = new ArrayList<>();
        planNames = new ArrayList<>();
        plans = new ArrayList<>();
        planDuration = new ArrayList<>();
        pLanDescs = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        tvnamesNew = findViewById(R.id.tvnamesNew);
        rlvHorizontal = findViewById(R.id.rlvHorizontal);
        tvmainPrice = findViewById(R.id.tvmainPrice);
        tvDisP = findViewById(R.id.tvDisP);
        rlvdesc = findViewById(R.id.rlvdesc);
        tvDuration = findViewById(R.id.tvDuration);
        et_weekSpinner = findViewById(R.id.et_weekSpinner);
        et_weekSpinner1 = findViewById(R.id.et_weekSpinner1);
        chooseWeekSpinner = findViewById(R.id.chooseWeekSpinner);
        chooseWeekSpinner1 = findViewById(R.id.chooseWeekSpinner1);

        rlvdesc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rlvHorizontal.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void setListeners() {
        tvnamesNew.setOnClickListener(this);
        tvDuration.setOnClickListener(this);
    }

    private void setFirstData() {
        // Both overrides only delegate to super, so this acts as a plain ArrayAdapter over
        // planNames.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item12) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.addAll(planNames);
        chooseWeekSpinner.setAdapter(adapter);
        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a group swaps plans to that group's plans, then doCalculation(0) labels
                // them, shows the first plan and opens the duration dialog; a group with no plans
                // makes plans.get(0) throw there.
                plans.clear();
                planDuration.clear();
                plans.addAll(planGroups.get(position).plans);
                doCalculation(0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the second spinner with each plan's durationType, which doCalculation sets; a
     * selection shows that plan's descriptions and prices under a new ContentAdapter on rlvdesc.
     */
    private void setSecondData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item12) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        for (int i = 0; i < plans.size(); i++) {
            adapter.add(plans.get(i).durationType);
        }
        chooseWeekSpinner1.setAdapter(adapter);
        chooseWeekSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pLanDescs.clear();
                pLanDescs.addAll(plans.get(position).plan_description2);
                tvDisP.setText(plans.get(position).total_original_price);
                tvmainPrice.setText(plans.get(position).total_price);
                ContentAdapter contentAdapterNew = new ContentAdapter(context, pLanDescs);
                rlvdesc.setAdapter(contentAdapterNew);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // setListeners registers only tvnamesNew and tvDuration; the et_weekSpinner cases make the
        // matching spinner visible and open its drop-down.
        switch (v.getId()) {
            case R.id.et_weekSpinner:
                chooseWeekSpinner.setVisibility(View.VISIBLE);
                chooseWeekSpinner.performClick();
                break;
            case R.id.et_weekSpinner1:
                chooseWeekSpinner1.setVisibility(View.VISIBLE);
                chooseWeekSpinner1.performClick();
                break;
            case R.id.tvDuration:
                // doCalculation reads plans.get(0), so an empty plan list has to stop here.
                if (plans.isEmpty()) {
                    break;
                }
                whichClick="dur";
                doCalculation(0);
                break;
            case R.id.tvnamesNew:
                // Setting "name" before the dialog opens makes the row tap in onClick(int) index
                // planGroups.
                whichClick="name";
                showDilog();
                break;
        }
    }

    private void callPlansApi() {
        String url = "";
        // A stored app_code above 34 selects SHOW_PLANS_TO_NEW_GROUP_NEW; anything else, including
        // a lower code, selects SHOW_PLANS.
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(context, "app_code")) > 34) {
            url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        } else {
            url = RequestURL.SHOW_PLANS;
        }
        CommonUtils.showProgressDialog(context);
        CommonUtils.printApiLog(context, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing first closes the progress dialog whatever the parse outcome.
                CommonUtils.disMissProgressDialog(context);
                CommonUtils.printApiResponse(context, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Only planGroups is cleared; offers are appended, and only when the
                            // response also carries groups.
                            planGroups.clear();
                            if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                                planGroups.addAll(responseParser.plan_groups);
                                if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                    showOffers.addAll(responseParser.offers);
                                }
                            }
                            // move the groups marked as selected to the front of the list
                            for (int i = 0; i < planGroups.size(); i++) {
                                // Stepping i back after remove(i) revisits the index the next
                                // group slid into: groups [A, B*, C*] leave planGroupsNew as [B,
                                // C] and planGroups as [A], and addAll(0, ...) then gives [B, C,
                                // A]. is_selected must be non-null, or the exception lands in the
                                // catch below.
                                if (planGroups.get(i).is_selected.equalsIgnoreCase("true")) {
                                    planGroupsNew.add(planGroups.get(i));
                                    planGroups.remove(i);
                                    i--;
                                }
                            }
                            planGroups.addAll(0, planGroupsNew);
                            // An empty group list ends here, leaving plans and planNames empty.
                            if (planGroups.isEmpty()) {
                                CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                                return;
                            }
                            // plans starts with the front group's plans, after the reorder.
                            plans.addAll(planGroups.get(0).plans);
                            // Flags the front group with setPlanSelect("1"), the same marking
                            // onClick(int) applies after resetting every group to "0".
                            planGroups.get(0).setPlanSelect("1");
                            for (int i = 0; i < planGroups.size(); i++) {
                                planNames.add(planGroups.get(i).name);
                            }
                            // SetData needs plans filled and setFirstData needs planNames filled,
                            // so both run after the loops.
                            SetData(0);
                            setFirstData();
                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(context);
                    }
                } catch (Exception ex) {
                    // Any parse or indexing exception shows the generic error toast; the progress
                    // dialog was already dismissed above.
                    ex.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to CommonUtils.handleResponseFailure; no list in this
                // activity is reset.
                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each request sends the stored tokenAuth preference as a bearer token.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return params;
            }
        };
        // 5000 ms timeout, up to 2 retries, Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds the group strip over planGroups with this activity as click listener, then appends
     * plan pos's descriptions without clearing, relying on pLanDescs still being empty on this
     * first call.
     */
    private void SetData(int pos) {
        horizontalAdapter = new HorizontalAdapter(context, planGroups, this);
        rlvHorizontal.setAdapter(horizontalAdapter);

        pLanDescs.addAll(plans.get(pos).plan_description2);
        ContentAdapter contentAdapterNew = new ContentAdapter(context, pLanDescs);
        rlvdesc.setAdapter(contentAdapterNew);
    }

    /**
     * Rebuilds planDuration and each plan's durationType from its duration in days, taking 30 days
     * as a month, then shows plan pos and opens the duration dialog; plans must hold an entry at
     * pos.
     */
    private void doCalculation(int pos) {
        planDuration.clear();
        durationMonth = 0;
        durationDay = 0;
        for (int i = 0; i < plans.size(); i++) {
            durationMonth = CommonUtils.parseInt(plans.get(i).duration) / 30;
            durationDay = CommonUtils.parseInt(plans.get(i).duration) % 30;
            // For example, 15 gives "15 days", 30 gives "1 Month" and 90 gives "3 Months".
            if (durationDay != 0 && durationMonth == 0) {
                plans.get(i).setDurationType(durationDay + " days");
                planDuration.add(durationDay + " days");
            } else if (durationMonth != 0 && durationDay == 0) {
                if (durationMonth == 1) {
                    plans.get(i).setDurationType(durationMonth + " Month");
                    planDuration.add(durationMonth + " Month");
                } else {
                    plans.get(i).setDurationType(durationMonth + " Months");
                    planDuration.add(durationMonth + " Months");
                }
            } else {
                // Mixed values drop the leftover days: 45 splits into month 1 and day 15 and
                // becomes "1 Month"; 0 becomes "0 Months".
                if (durationMonth == 1) {
                    plans.get(i).setDurationType(durationMonth + " Month");
                    planDuration.add(durationMonth + " Month");
                } else {
                    plans.get(i).setDurationType(durationMonth + " Months");
                    planDuration.add(durationMonth + " Months");
                }
            }
        }
        // Unlike onClick(int), no new ContentAdapter is set here; only the existing pLanDescs list
        // is refilled.
        pLanDescs.clear();
        pLanDescs.addAll(plans.get(pos).plan_description2);
        tvDisP.setText(plans.get(pos).total_original_price);
        tvmainPrice.setText(plans.get(pos).total_price);
        showDilog1();
    }

    /**
     * Lists planDuration in the shared dialog layout, handing the adapter this activity as
     * listener together with the dialog.
     */
    private void showDilog1() {
        // Every way in (the duration label, a group picked in the spinner) opens the duration
        // list, so row taps are plan positions until the dialog closes.
        whichClick = "dur";
        Dialog dialog = CommonUtils.getDialog(context, R.layout.exer_dia_new, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Closing the dialog by any route returns row taps to the group meaning used by
                // showDilog.
                whichClick = "name";
            }
        });
        RecyclerView rlvPlansGroup = dialog.findViewById(R.id.rlvPlansGroup);
        rlvPlansGroup.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        PlanGroupAdapter planNameAdapter = new PlanGroupAdapter(context, planDuration, this,dialog);
        rlvPlansGroup.setAdapter(planNameAdapter);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same dialog layout listing planNames; it sets no dismiss listener and relies on
     * onClick(View) having set whichClick to "name".
     */
    private void showDilog() {
        Dialog dialog = CommonUtils.getDialog(context, R.layout.exer_dia_new, true);
        RecyclerView rlvPlansGroup = dialog.findViewById(R.id.rlvPlansGroup);
        rlvPlansGroup.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        PlanGroupAdapter planNameAdapter = new PlanGroupAdapter(context, planNames, this,dialog);
        rlvPlansGroup.setAdapter(planNameAdapter);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(int position) {
        // A "dur" tap only picks a plan within the current group; any other tap selects that
        // group, reloads plans and redraws the strip, then shows the group's first plan because
        // planPos stays 0.
        int planPos = 0;
        if (whichClick.equals("dur")) {
            // Reset here as well as in the dismiss listener, so the next tap reads as a group
            // pick.
            whichClick = "name";
            planPos = position;
        } else {
            plans.clear();
            // planDuration is emptied and not rebuilt here; the new plans keep whatever
            // durationType they had until doCalculation runs again.
            planDuration.clear();
            for (int i = 0; i < planGroups.size(); i++) {
                planGroups.get(i).setPlanSelect("0");
            }
            planGroups.get(position).setPlanSelect("1");
            tvnamesNew.setText(planGroups.get(position).name);
            plans.addAll(planGroups.get(position).plans);
            horizontalAdapter.notifyDataSetChanged();
        }
        pLanDescs.clear();
        // plans must be non-empty here; a group without plans throws on get(0).
        pLanDescs.addAll(plans.get(planPos).plan_description2);
        tvDisP.setText(plans.get(planPos).total_original_price);
        tvmainPrice.setText(plans.get(planPos).total_price);
        ContentAdapter contentAdapterNew = new ContentAdapter(context, pLanDescs);
        rlvdesc.setAdapter(contentAdapterNew);
    }
}
