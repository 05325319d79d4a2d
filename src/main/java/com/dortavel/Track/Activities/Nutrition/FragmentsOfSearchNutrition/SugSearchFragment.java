/*
 * Shows server-suggested foods for one meal of the day and totals their nutrients against the
 * user's daily targets. onCreateView builds the views, lists and adapter, then requests the
 * targets; onResume requests the suggested foods each time the fragment resumes. getDataUpdated
 * filters the foods by the meal for dayTiming, groups them by option, and copies one group into
 * dataList, the list the adapter displays. The arrow icons move dayTiming through 1 to 4 and the
 * suggest button moves through the option groups; each move rebuilds through getDataUpdated and
 * updateNutritionSummary.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.dortavel.TextViewsWithFonts.CircularTextView;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.adapter.MealsAdapter3;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SugSearchFragment extends Fragment implements View.OnClickListener,AdapterClickListener {

    private Context mContext;
    private RecyclerView rvBreakfast;
    /**
     * The adapter is built with this list, so it is cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private LinkedList<FoodItems> dataList;
    /**
     * Option-group keys for the current meal, replaced on each getDataUpdated; optionSel indexes
     * into it.
     */
    private List<String> keysList;
    private Button btnSuggest;
    /**
     * Every suggested food for the user across all meals, before filtering by meal type.
     */
    private List<FoodItems> suggestedFoodList;
    private TextView tvBenefits;
    /**
     * Current meal slot, kept within minDayTiming..maxDayTiming (1 to 4) by the arrow handlers.
     */
    int dayTiming=1;

    /**
     * Refreshes only when the meal type has more than one option group; with zero or one group it
     * only shows a toast.
     */
    private void checkList() {
        if(keysList.size()<=1){
            CommonUtils.showToast(mContext,"No Suggestion Available");
        }else{
            getDataUpdated();
        }
    }

    /**
     * Index of the option group shown; reset to defaultOptionSel whenever the meal changes.
     */
    private int optionSel=0;
    TextView
            tvHeader,
            tvCaloriesValue,
            tvCarbsValue,
            tvProteinValue,
            tvFatValue;
    CircularTextView
            caloriesPercentView,carbsPercentView,
            proteinPercentView,fatPercentView;
    /**
     * Daily targets, boxed and null until fetchNutritionTarget parses a response.
     */
    Float targetCalories,targetCarbs,targetProtein,targetFat;
    private ImageView ivLeft,ivRight;
    int minDayTiming=1,maxDayTiming=4;
    int defaultOptionSel=0;

    private MealsAdapter3 adapterBreakFast3;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_sug_search,container,false);

        // Order matters: views must be bound before listeners and header use them, and the lists
        // must exist before setAdapter passes dataList to the adapter, which getDataUpdated later
        // notifies.
        bindViews(root);
        setListeners();
        setHeader();
        initializeList();
        setAdapter();
        fetchNutritionTarget();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the suggestions and redraws
        // the current meal and option.
        fetchSuggestedFood();
    }

    private void setHeader() {
        String mealType= CommonUtils.getMealType(dayTiming);
        // The meal name is shown as returned except that "snacks", in any letter case, is shown as
        // "snack".
        if(mealType.equalsIgnoreCase("snacks")){
            tvHeader.setText("snack");
        }else{
            tvHeader.setText(mealType);
        }
    }

    private void initializeList() {
        suggestedFoodList=new ArrayList<>();
        dataList=new LinkedList<>();
        keysList=new ArrayList<>();
    }

    private void setAdapter() {
        rvBreakfast.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBreakfast.setNestedScrollingEnabled(false);
        adapterBreakFast3=new MealsAdapter3(mContext,dataList,dayTiming,this);
        rvBreakfast.setAdapter(adapterBreakFast3);
    }


    void bindViews(View root){

        tvHeader=root.findViewById(R.id.tvHeader);
        tvCaloriesValue=root.findViewById(R.id.text1);
        tvCarbsValue=root.findViewById(R.id.text2);
        tvProteinValue=root.findViewById(R.id.text3);
        tvFatValue=root.findViewById(R.id.text4);
        caloriesPercentView=root.findViewById(R.id.text5);
        carbsPercentView=root.findViewById(R.id.text6);
        proteinPercentView=root.findViewById(R.id.text7);
        fatPercentView=root.findViewById(R.id.text8);
        btnSuggest=root.findViewById(R.id.btnSuggest);
        tvBenefits=root.findViewById(R.id.tvBenefits);
        rvBreakfast=root.findViewById(R.id.rvBreakfast);
        ivLeft = root.findViewById(R.id.ivLeft);
        ivRight = root.findViewById(R.id.ivRight);

    }

    private void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        btnSuggest.setOnClickListener(this);
    }

    void fetchSuggestedFood() {
        String url;
        // The selected user's id from preferences is appended to the endpoint path.
        url = RequestURL.GET_SUGGESTED_FOOD + CommonUtils.getPreferencesString(mContext, "userSelected");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if(responseParser!=null) {
                            // Cleared even when the response has no suggestedFood, so an empty
                            // result removes the previous foods instead of leaving them on screen.
                            suggestedFoodList.clear();
                            if (responseParser.suggestedFood != null && responseParser.suggestedFood.size() > 0) {
                                suggestedFoodList.addAll(responseParser.suggestedFood);
                            }
                            // Runs only when the body parsed to a non-null object; an empty body
                            // only shows a toast and keeps the old list.
                            getDataUpdated();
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
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.handleResponseFailure(mContext,volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Each request carries the stored auth token as a bearer header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // A 5000 ms initial timeout with up to 2 retries, using Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void getDataUpdated() {
        setHeader();
        List<FoodItems> tempList=new LinkedList<>();
        // Keeps only foods for the meal that dayTiming maps to, copied into a LinkedList so the
        // cast on the next line holds.
        tempList.addAll(CommonUtils.getDataFilteredByMealType(suggestedFoodList,CommonUtils.getMealType(dayTiming)));
        HashMap<String, LinkedList<FoodItems>> stringLinkedListHashMap=getDataFilteredByOptions((LinkedList<FoodItems>) tempList);
        keysList= CommonUtils.getKeysFromMap(stringLinkedListHashMap);
        dataList.clear();
        // Falls back to an empty list when there are no groups, when optionSel is past the end, or
        // when the selected key is null, which is the key for foods with no option.
        if(keysList!=null && optionSel<keysList.size()&& keysList.get(optionSel)!=null){
            dataList.addAll(stringLinkedListHashMap.get(keysList.get(optionSel)));
        }else{
            dataList.clear();
        }
        adapterBreakFast3.notifyDataSetChanged();
        // Totals are recomputed from the newly shown group, so the percentages follow the option
        // on screen.
        updateNutritionSummary(dataList);
    }

    /**
     * Groups foods by their option value in one pass; items keep their input order inside each
     * group, and a null option becomes its own null-keyed group.
     */
    private HashMap<String, LinkedList<FoodItems>> getDataFilteredByOptions(LinkedList<FoodItems> tempList) {
        HashMap<String, LinkedList<FoodItems>> map=new HashMap<>();
        for(int i=0;i<tempList.size();i++){
            String currentKey=tempList.get(i).option;
            if(map.containsKey(currentKey)){
                map.get(currentKey).add(tempList.get(i));
            }else{
                LinkedList<FoodItems> dataList=new LinkedList<>();
                dataList.add(tempList.get(i));
                map.put(currentKey,dataList);
            }
        }
        return map;
    }

    void fetchNutritionTarget() {

        // The selected user's id from preferences is inserted ahead of a fixed "/0/0" path suffix.
        String serviceUrl = RequestURL.TARGET_API + CommonUtils.getPreferencesString(mContext, "userSelected") +"/0/0";

        new ServiceAsync(mContext, "", serviceUrl, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Only the first target entry is used; a missing or empty list leaves
                            // the targets as they were.
                            if(responseParser.nutrition_target!=null && responseParser.nutrition_target.size()>0 && responseParser.nutrition_target.get(0)!=null) {
                                String calories=responseParser.nutrition_target.get(0).calories;
                                String carbohydrate=responseParser.nutrition_target.get(0).carbohydrate;
                                String fat=responseParser.nutrition_target.get(0).fat;
                                String protein=responseParser.nutrition_target.get(0).protein;
                                targetProtein=CommonUtils.parseFloat(protein);
                                targetFat=CommonUtils.parseFloat(fat);
                                targetCalories=CommonUtils.parseFloat(calories);
                                targetCarbs=CommonUtils.parseFloat(carbohydrate);
                                // The two requests can finish in either order, so the summary is
                                // redrawn here as well as after the foods load, and the last to
                                // finish shows full figures.
                                updateNutritionSummary(dataList);
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object object) {
                String msg = (String) object;
                CommonUtils.showToast(mContext, msg);
            }
        }).execute();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLeft:
                // Moves to the previous meal and wraps: from 1 it goes to 4.
                if(dayTiming>minDayTiming){
                    dayTiming--;
                }else{
                    dayTiming=maxDayTiming;
                }
                // Option groups differ per meal, so the first group is selected again.
                optionSel=defaultOptionSel;
                getDataUpdated();
                break;
            case R.id.ivRight:
                // Moves to the next meal and wraps: from 4 it goes back to 1.
                if(dayTiming<maxDayTiming) {
                    dayTiming++;
                }else{
                    dayTiming=minDayTiming;
                }
                optionSel=defaultOptionSel;
                getDataUpdated();
                break;
            case R.id.btnSuggest:
                    // Cycles through the groups: with 3 keys optionSel goes 0, 1, 2, then back to
                    // 0. With 0 or 1 key it is set to 0 and checkList only shows a toast.
                    if(optionSel<keysList.size()-1) {
                        optionSel++;
                    }else{
                        optionSel=0;
                    }
                    checkList();
                break;
        }
    }

    void updateNutritionSummary(LinkedList<FoodItems> foodItems) {
        int size = foodItems.size();
        // The benefits text is taken from the first food in the group alone.
        if (size > 0) {
            tvBenefits.setText(foodItems.get(0).benefits);
        }else{
            tvBenefits.setText("");
        }
        float calories = 0.0f, fat = 0.0f, carbs = 0.0f, protein = 0.0f;
        // Sums each nutrient over the group, skipping empty strings; e.g. calories "200" and "150"
        // give 350.
        for (int i = 0; i < foodItems.size(); i++) {
            if (!TextUtils.isEmpty(foodItems.get(i).calories)) {
                calories = calories + CommonUtils.parseFloat(foodItems.get(i).calories);
            }
            if (!TextUtils.isEmpty(foodItems.get(i).carbohydrate)) {
                carbs = carbs + CommonUtils.parseFloat(foodItems.get(i).carbohydrate);
            }
            if (!TextUtils.isEmpty(foodItems.get(i).protein)) {
                protein = protein + CommonUtils.parseFloat(foodItems.get(i).protein);
            }
            if (!TextUtils.isEmpty(foodItems.get(i).fat)) {
                fat = fat + CommonUtils.parseFloat(foodItems.get(i).fat);
            }
        }
        // Scaled by 100 before dividing so the result is a percentage: 350 calories against a 2000
        // target gives 35000 / 2000 = 17.5 before rounding.
        float totalCaloriesPercent=calories*100;
        float caloriesPer=0.0f,proteinPer=0.0f,carbsPer=0.0f,fatPer=0.0f;
        // Any exception raised while setting the text or computing the percentages skips the
        // remaining steps, so views not yet updated keep their previous text.
        try {
            tvCaloriesValue.setText(CommonUtils.getRoundOfValue(calories));
            tvProteinValue.setText(CommonUtils.getRoundOfValue(protein)+"g");
            tvCarbsValue.setText(CommonUtils.getRoundOfValue(carbs)+"g");
            tvFatValue.setText(CommonUtils.getRoundOfValue(fat)+"g");
            // Percentages of the daily targets; targets are null until fetchNutritionTarget succeeds
            caloriesPer = totalCaloriesPercent / (targetCalories);
            // Protein, carbs and fat use the same formula, grams times 100 over the target grams.
            proteinPer = (protein * 100 / targetProtein);
            carbsPer = (carbs * 100 / targetCarbs);
            fatPer = (fat * 100 / targetFat);
            caloriesPercentView.setText(CommonUtils.getRoundOfValue(caloriesPer)+"%");
            proteinPercentView.setText(CommonUtils.getRoundOfValue(proteinPer)+"%");
            carbsPercentView.setText(CommonUtils.getRoundOfValue(carbsPer)+"%");
            fatPercentView.setText(CommonUtils.getRoundOfValue(fatPer)+"%");
            // Each ring gets a fixed colour; it is set on every update, after the percentages.
            caloriesPercentView.setSolidColor("#3baad9");
            proteinPercentView.setSolidColor("#ff877c");
            carbsPercentView.setSolidColor("#ffaaa2");
            fatPercentView.setSolidColor("#ffb9b3");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(int pos) {
        NutritionMain.dayTimingSelected=dayTiming;
    }
}
