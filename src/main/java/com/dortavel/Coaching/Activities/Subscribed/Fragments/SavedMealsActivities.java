/*
 * Loads the selected user's nutrition templates from the server, groups them by meal time and
 * shows them through SleepTemplateAdapter3. onCreate fixes today's date in entryDateSelected
 * before the first fetch, and that date goes into every later add request. callShowTemplatesApi
 * parses the reply and passes non-empty results to updateUi, which rebuilds hashMap and sets a
 * fresh adapter. The adapter calls back onClick(pos, b, timing): true reloads the list, and false
 * looks up the template in hashMap by timing and position and sends an authenticated GET to add it
 * for that user and date. tvgotoSavedMeal opens SavedQuickEntries.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dortavel.Track.Adapters.SleepTemplateAdapter3;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SavedMealsActivities extends BaseActivity2 implements AdapterClickListner7 {

    private Context mContext;
    private TextView tvgotoSavedMeal;
    private SleepTemplateAdapter3 sleppTemplateAdapter;
    private RecyclerView rvPlanWeekNutri;
    /**
     * Maps each meal time to its templates in display order; onClick reads it with the adapter's
     * timing and position, so it must hold the same data the current adapter shows.
     */
    private Map<String, List<SleepTemplate>> hashMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_meal_act);
        mContext = this;
        initViews();
        setListeners();
        initilizeList();
        // The date is captured once here in yyyy-MM-dd form, and every add request sent from
        // onClick uses this value.
        entryDateSelected = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callShowTemplatesApi();
    }
    public void callShowTemplatesApi() {
        // The URL ends with the "userSelected" preference followed by a fixed "/0" segment.
        String url = RequestURL.SHOW_NUTRITION_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected") + "/0";
        CommonUtils.printApiLog(mContext, url);
        // The progress dialog is dismissed in both onSuccess and onFailed.
        CommonUtils.showProgressDialog(mContext);

        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.disMissProgressDialog(mContext);
                String resultS = (String) result;
                CommonUtils.printApiLog(mContext, resultS);
                try {
                    if (resultS != null && resultS.trim().length() > 0) {
                        // Gson maps the body into ResponseParser; malformed JSON throws and is
                        // caught below, where it becomes the generic error toast.
                        ResponseParser templateResponse = new Gson().fromJson(resultS, ResponseParser.class);
                        if (templateResponse != null) {
                            if (templateResponse.nutrition_template != null && templateResponse.nutrition_template.size() > 0) {
                                updateUi(templateResponse);
                            } else {
                                // A reply that parses but has no templates shows the nutrition
                                // no-data dialog and leaves the list as it was.
                                CommonUtils.noDataDialog(mContext, "nutrition");
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object result) {
                String resultS = (String) result;
                CommonUtils.showToast(mContext, resultS);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();
    }

    private void updateUi(ResponseParser templateResponse) {

        // Sets the fixed display order of the groups; a daytiming not in this list is grouped
        // below but dropped when the groups are reordered.
        List<String> daytime = new ArrayList<>();
        daytime.add("breakfast");
        daytime.add("lunch");
        daytime.add("snacks");
        daytime.add("dinner");

        hashMap = new LinkedHashMap<>();
        List<SleepTemplate> arrAll = templateResponse.nutrition_template;
        // The first pass groups templates by their exact daytiming string, in the order each key
        // first appears. For dinner(a), breakfast(b), dinner(c), brunch(d) this gives
        // {dinner:[a,c], breakfast:[b], brunch:[d]}.
        for (int i = 0; i < arrAll.size(); i++) {
            String timing = arrAll.get(i).daytiming;
            if (hashMap.containsKey(timing)) {
                hashMap.get(timing).add(arrAll.get(i));
            } else {
                List<SleepTemplate> arrayList = new ArrayList<>();
                arrayList.add(arrAll.get(i));
                hashMap.put(timing, arrayList);
            }
        }

        // reorder the groups by meal time of day
        Map<String, List<SleepTemplate>> hashMapSorted = new LinkedHashMap<>();
        // Continuing the example, this pass yields {breakfast:[b], dinner:[a,c]}; "brunch" is
        // lost, and because containsKey is case-sensitive a key spelled "Breakfast" would be lost
        // too.
        for (int i = 0; i < daytime.size(); i++) {
            if (hashMap.containsKey(daytime.get(i))) {
                hashMapSorted.put(daytime.get(i), hashMap.get(daytime.get(i)));
            }
        }
        hashMap.clear();
        hashMap.putAll(hashMapSorted);

        List<String> list = new ArrayList<>();
        // The key list handed to the adapter is taken from the reordered map.
        list.addAll(CommonUtils.getKeysFromMapUnSorted(hashMap));

        if (arrAll.size() > 0) {
            setData(list);
        } else {
            CommonUtils.noDataDialog(mContext, "nutrition");
        }

    }

    private void setData(List<String> list) {
        // A new adapter is built on every load, over the current hashMap and key list.
        sleppTemplateAdapter = new SleepTemplateAdapter3(mContext, hashMap, this, true, list);
        rvPlanWeekNutri.setAdapter(sleppTemplateAdapter);
    }

    @Override
    protected void initViews() {
        rvPlanWeekNutri = findViewById(R.id.rvPlanWeekNutri);
        tvgotoSavedMeal = findViewById(R.id.tvgotoSavedMeal);

        rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        tvgotoSavedMeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvgotoSavedMeal) {
            startActivity(new Intent(mContext, SavedQuickEntries.class));
        }
    }

    private void initilizeList() {
    }

    private String entryDateSelected;

    @Override
    public void onClick(int pos, boolean b, String timing) {
        // When b is true the templates are fetched again; when it is false the template at pos
        // within the timing group is added.
        if(b){
            callShowTemplatesApi();
        }else {
            // For template id 42 and user u7 the URL is ADD_NUTRITION_TEMPLATE + "42/u7/" + the
            // stored date. A timing that is missing from hashMap throws here.
            String url= RequestURL.ADD_NUTRITION_TEMPLATE+hashMap.get(timing).get(pos).id +
                    "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + entryDateSelected;

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            callGetLogApi();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors go to the shared failure handler.
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The stored "tokenAuth" preference is sent as a Bearer token.
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }
            };
            // Sets a 5000 ms initial timeout and up to 2 retries, using Volley's default backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // on below line we are adding our
            // request to request queue.
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    private void callGetLogApi() {

    }
}
