/*
 * Lists plan templates of one kind and offers a "My" tab and an "All" tab. The kind comes from the
 * "fromWhere" extra: "l_plan" is lifestyle, "e_plan" is exercise, and anything else is handled as
 * nutrition. Each tab tap recolours the two tabs, replaces every list with a new empty one, and
 * sends an authorised Volley GET request. The response is parsed with Gson into ResponseParser,
 * and the chosen tab's list is copied into mainList and shown through a new
 * ExercisePlanTempAdapter2, or a no-data dialog appears instead. Search text is passed to the
 * filter of whichever adapter was built last.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.ExercisePlanTempAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.ExercisePlanTemplates;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTemplateActivity extends BaseActivity2 implements  SearchView.OnQueryTextListener
{

    private Context context;
    private RecyclerView rlvSeeAllUser;
    private ExercisePlanTempAdapter2 exercisePlanTempAdapter;
    private TextView tvAll,tvMy;
    private SearchView et_search;
    private List<ActiveUsers> knowledgePostComments;
    private String urla;
    private ImageView iv_backpressed;
    /**
     * exercisePlanTemplates collects the "own" results for any kind, the all* lists collect the
     * "All" results per kind, and mainList is the list handed to the adapter.
     */
    private List<ExercisePlanTemplates> exercisePlanTemplates, allNutritionPlanTemplates, allExerPlanTemplates, allExerCir, allExerPlanTemplates2, allLifeStyleTemp, mainList;
    /**
     * Holds the "fromWhere" extra, which decides the request URL and which response fields are
     * read.
     */
    private String where;
    private String type;
    /**
     * Holds the "DAY_TIMING" extra, which is forwarded as timing for the exercise and nutrition
     * kinds.
     */
    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_template_act);
        context = ShowTemplateActivity.this;

        // initViews must run before setListeners because the listeners attach to the views it
        // finds, and getIntentData must run before callMY because callMY reads where.
        initViews();
        getIntentData();
        setListeners();
        initilizeList();
        setListeners();
        callMY();
    }

    /**
     * Each list is replaced with a new object rather than cleared, so an adapter built earlier
     * keeps its old mainList until a new adapter is set.
     */
    private void initilizeList()
    {
        exercisePlanTemplates = new ArrayList<>();
        allNutritionPlanTemplates = new ArrayList<>();
        allExerPlanTemplates = new ArrayList<>();
        allExerCir = new ArrayList<>();
        allExerPlanTemplates2 = new ArrayList<>();
        allLifeStyleTemp = new ArrayList<>();
        mainList = new ArrayList<>();

    }

    /**
     * type picks which response fields are read, tabType ("all" or "own") picks which list is
     * shown, and timing is only forwarded to the adapter.
     */
    private void showTemplate(String urlA, final String type, final String tabType, final String timing)
    {
        CommonUtils.printApiLog(context, urlA);

        StringRequest request = new StringRequest(Request.Method.GET, urlA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                CommonUtils.printApiLog(context, response);

                try
                {
                    // A null or blank body skips parsing and shows the "data not available" toast.
                    if(response!=null && response.trim().length()>0)
                    {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                        if(responseParser!=null)
                        {
                            CommonUtils.printApiLog(context, response);

                            // Only the own list and mainList are cleared here; the all* lists
                            // start empty only because callAll and callMY call initilizeList
                            // before each request.
                            exercisePlanTemplates.clear();
                            mainList.clear();

                            if(type.equalsIgnoreCase("l_plan"))
                            {
                                if(responseParser.lifestyle_plan_templates!=null && responseParser.lifestyle_plan_templates.size()>0)
                                {
                                    exercisePlanTemplates.addAll(responseParser.lifestyle_plan_templates);
                                }

                                if(responseParser.all_lifestyle_plan_templates!=null && responseParser.all_lifestyle_plan_templates.size()>0)
                                    allLifeStyleTemp.addAll(responseParser.all_lifestyle_plan_templates);
                            }

                            else if(type.equalsIgnoreCase("e_plan"))
                            {
                                if(responseParser.exercise_plan_templates!=null && responseParser.exercise_plan_templates.size()>0)
                                    exercisePlanTemplates.addAll(responseParser.exercise_plan_templates);

                                if(responseParser.all_exercise_plan_templates!=null && responseParser.all_exercise_plan_templates.size()>0)
                                    allExerPlanTemplates.addAll(responseParser.all_exercise_plan_templates);

                                if(responseParser.all_circuit_plan_templates!=null && responseParser.all_circuit_plan_templates.size()>0)
                                    allExerCir.addAll(responseParser.all_circuit_plan_templates);

                                allExerPlanTemplates2.clear();

                                // The merge runs only when both the circuit list and the exercise
                                // list are non-empty; otherwise allExerPlanTemplates2 stays empty.
                                if(allExerCir.size()>0 && allExerPlanTemplates.size()>0)
                                {
                                    for(int i=0; i<allExerCir.size(); i++)
                                    {
                                        for(int j=0; j<allExerPlanTemplates.size(); j++)
                                        {
                                            // Each circuit template is added once for every
                                            // exercise template with the same id, ignoring case.
                                            // For example, circuits [A, B] and exercises [A, C]
                                            // give [A(circuit), A, C] after the addAll below.
                                            if(allExerCir.get(i).template_id.equalsIgnoreCase(allExerPlanTemplates.get(j).template_id))
                                            {
                                                allExerPlanTemplates2.add(allExerCir.get(i));
                                            }
                                        }
                                    }
                                    allExerPlanTemplates2.addAll(allExerPlanTemplates);
                                }

                                // Group the combined templates by template id
                                HashMap<String, ArrayList<ExercisePlanTemplates>> tagMap = new HashMap<>();

                                // Groups the merged list by template id, so [A(circuit), A, C]
                                // becomes {A: two entries, C: one entry}. The map is local and
                                // only written to the log; the "All" tab shows
                                // allExerPlanTemplates.
                                for(int i=0; i<allExerPlanTemplates2.size(); i++)
                                {
                                    String tag = allExerPlanTemplates2.get(i).getTemplate_id();

                                    if (tagMap.containsKey(tag))
                                    {
                                        ArrayList<ExercisePlanTemplates> tagArray = tagMap.get(tag);
                                        tagArray.add(allExerPlanTemplates2.get(i));
                                    }

                                    else
                                    {
                                        ArrayList<ExercisePlanTemplates> tagArray = new ArrayList<ExercisePlanTemplates>();
                                        tagArray.add(allExerPlanTemplates2.get(i));
                                        tagMap.put(tag, tagArray);
                                    }
                                }

                                Log.e("val of", tagMap.toString());
                            }

                            else
                            {
                                // Any kind other than lifestyle or exercise reads the nutrition
                                // fields.
                                if(responseParser.nutrition_plan_templates!=null && responseParser.nutrition_plan_templates.size()>0)
                                    exercisePlanTemplates.addAll(responseParser.nutrition_plan_templates);

                                if(responseParser.all_nutrition_plan_templates!=null && responseParser.all_nutrition_plan_templates.size()>0)
                                    allNutritionPlanTemplates.addAll(responseParser.all_nutrition_plan_templates);
                            }

                            // A tabType other than "all" or "own" shows nothing, but callAll and
                            // callMY only ever pass those two values.
                            if(tabType.equalsIgnoreCase("all"))
                            {
                                if(type.equalsIgnoreCase("e_plan"))
                                {
                                    if(allExerPlanTemplates.size()>0)
                                    {
                                        mainList.addAll(allExerPlanTemplates);
                                        // The adapter gets mainList itself, and this activity as a
                                        // listener, along with the kind, tab and timing.
                                        exercisePlanTempAdapter = new ExercisePlanTempAdapter2(context, mainList, ShowTemplateActivity.this, type, urla, tabType, timing);
                                        rlvSeeAllUser.setAdapter(exercisePlanTempAdapter);
                                    }

                                    else
                                        CommonUtils.noDataDialog(context, "p_temp");
                                }

                                else if(type.equalsIgnoreCase("l_plan"))
                                {
                                    if(allLifeStyleTemp.size()>0)
                                    {
                                        mainList.addAll(allLifeStyleTemp);
                                        // The lifestyle adapter gets an empty string where the
                                        // other kinds get urla.
                                        exercisePlanTempAdapter = new ExercisePlanTempAdapter2(context, mainList, ShowTemplateActivity.this, type, "", tabType, timing);
                                        rlvSeeAllUser.setAdapter(exercisePlanTempAdapter);

                                    }

                                    else
                                        CommonUtils.noDataDialog(context, "p_temp");
                                }

                                else
                                {
                                    if(allNutritionPlanTemplates.size()>0)
                                    {
                                        mainList.addAll(allNutritionPlanTemplates);
                                        exercisePlanTempAdapter = new ExercisePlanTempAdapter2(context, mainList, ShowTemplateActivity.this, type, urla, tabType, timing);
                                        rlvSeeAllUser.setAdapter(exercisePlanTempAdapter);

                                    }

                                    else
                                        CommonUtils.noDataDialog(context, "p_temp");
                                }
                            }

                            else if(tabType.equalsIgnoreCase("own"))
                            {
                                // The "own" tab uses exercisePlanTemplates for every kind, because
                                // each branch above fills it from the matching own-templates
                                // field.
                                if(exercisePlanTemplates.size()>0)
                                {
                                    mainList.addAll(exercisePlanTemplates);
                                    exercisePlanTempAdapter = new ExercisePlanTempAdapter2(context, mainList, ShowTemplateActivity.this, type, urla, tabType, timing);
                                    rlvSeeAllUser.setAdapter(exercisePlanTempAdapter);

                                }

                                else
                                    CommonUtils.noDataDialog(context, "p_temp");
                            }
                        }
                    }

                    else
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                }

                catch (Exception e)
                {
                    // Any exception during parsing, merging or adapter setup ends up here and
                    // shows the "something went wrong" toast instead of a list.
                    e.printStackTrace();

                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to the shared failure handler, not to the toasts
                // above.
                CommonUtils.handleResponseFailure(context, error);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // The bearer token is read from the "tokenAuth" preference each time the headers
                // are built. The progress dialog is dismissed at that point, not when the response
                // arrives.
                Map<String,String> params = new HashMap();
                params.put("Authorization","Bearer "+CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return params;
            }
        };

        // Uses a 5000 ms initial timeout and allows up to two retries after the first attempt,
        // with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    private void getIntentData()
    {
        // DAY_TIMING may be missing and is then passed on as null. callAll and callMY call
        // where.equalsIgnoreCase, so a missing fromWhere extra makes them throw.
        data = getIntent().getStringExtra("DAY_TIMING");
        where = getIntent().getStringExtra("fromWhere");
        Log.e("value id", where);

    }

    @Override
    protected void initViews()
    {
        // The search service provides the searchable settings tied to this activity's component
        // name.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        rlvSeeAllUser = findViewById(R.id.rlvSeeAllUser);
        rlvSeeAllUser.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        tvAll = findViewById(R.id.tvAll);
        tvMy = findViewById(R.id.tvMy);

        et_search = findViewById(R.id.et_search);
        iv_backpressed = findViewById(R.id.iv_backpressed);

        et_search.setQueryHint("Search template");
        et_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lifting the width cap lets the search field stretch across the whole toolbar.
        et_search.setMaxWidth(Integer.MAX_VALUE);
    }

    @Override
    protected void setListeners()
    {
        // The tab and back-button clicks are routed to onClick below through this activity.
        et_search.setOnQueryTextListener(this);
        tvMy.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id)
        {
            case R.id.tvMy:
                callMY();
                break;

            case R.id.tvAll:
                callAll();
                break;

            case R.id.iv_backpressed:
                onBackPressed();
                break;
        }
    }

    /**
     * Highlights the "All" tab, resets every list, then loads the "All" view for the current kind.
     * The lifestyle kind sends an empty timing.
     */
    private void callAll()
    {
        tvAll.setTextColor(context.getResources().getColor(R.color.white));
        tvAll.setBackgroundColor(context.getResources().getColor(R.color.blueColor));
        tvMy.setTextColor(context.getResources().getColor(R.color.blkd));
        tvMy.setBackgroundColor(context.getResources().getColor(R.color.white));

        initilizeList();

        if(where.equalsIgnoreCase("l_plan"))
            showTemplate(RequestURL.GET_LIFE_TEMP+"0", where, "all", "");

        else if(where.equalsIgnoreCase("e_plan"))
            showTemplate(RequestURL.GET_EXER_TEMP+"0", where, "all", data);

        else
            showTemplate(RequestURL.GET_NUTRI_TEMP+"0", where, "all", data);

    }

    /**
     * Mirrors callAll for the "My" tab; onCreate also calls this, so "My" is the tab shown first.
     */
    private void callMY()
    {
        tvMy.setTextColor(context.getResources().getColor(R.color.white));
        tvMy.setBackgroundColor(context.getResources().getColor(R.color.blueColor));
        tvAll.setTextColor(context.getResources().getColor(R.color.blkd));
        tvAll.setBackgroundColor(context.getResources().getColor(R.color.white));

        initilizeList();

        if(where.equalsIgnoreCase("l_plan"))
            showTemplate(RequestURL.GET_LIFE_TEMP+"0", where, "own", "");

        else if(where.equalsIgnoreCase("e_plan"))
            showTemplate(RequestURL.GET_EXER_TEMP+"0", where, "own", data);

        else
            showTemplate(RequestURL.GET_NUTRI_TEMP+"0", where, "own", data);

    }

    @Override
    public boolean onQueryTextSubmit(String s)
    {
        Log.e("query is", s);

        // The adapter is null until a response has built one, so a search before that does
        // nothing.
        if(exercisePlanTempAdapter!=null) {
            exercisePlanTempAdapter.getFilter().filter(s);
        }

        // Returning false lets the SearchView also carry out its default submit action after
        // filtering.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s)
    {
        Log.e("query is", s);

        // Filters on every keystroke, and returning true marks the change as handled.
        if(exercisePlanTempAdapter!=null)
            exercisePlanTempAdapter.getFilter().filter(s);

        return true;
    }
}
