/*
 * Shows one day's logged food in four meal lists and compares that day's totals with the user's
 * nutrition targets. When the intent carries a "dateSelected" day, onCreate turns it into a day
 * offset from today, attaches the four adapters and requests that day's log. The log callback
 * fills foodDetailList and the meal lists, then requests the targets on success or failure. The
 * targets callback sums foodDetailList into the actual totals and fills the text views and
 * progress bars, so the log must be handled before the targets. Each add control stores a meal
 * number in the static dayTimingSelected and then opens SearchNutrition2.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.dortavel.TextViewsWithFonts.RobotoLightTv;
import com.dortavel.TextViewsWithFonts.RobotoRegularTv;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.adapter.MealsAdapter;
import com.dortavel.adapter.MealsAdapter2;
import com.dortavel.parser.Breakfast;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.RequestMoreListView;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NutritionMain extends AppCompatActivity implements View.OnClickListener {

    private RobotoRegularTv dayDate;
    private RecyclerView rvBreakfast, rvLunch, rvSnacks, rvDinner;
    private MealsAdapter adapterBreakFast, adapterLunch, adapterSnacks, adapterDinner;
    /**
     * Created in setAdapterForDate around llBreakFast, llLunch, llSnacks and llDinner with meal
     * numbers 1 to 4. The log callback fills those lists and then notifies these adapters.
     */
    private MealsAdapter2 adapterBreakFast2, adapterLunch2, adapterSnacks2, adapterDinner2;
    /**
     * Meal number chosen by startAct: 1 breakfast, 2 lunch, 3 snacks, 4 dinner. Because it is
     * static, it is shared by every instance and outlives this activity after SearchNutrition2
     * starts.
     */
    public static int dayTimingSelected = 0;
    private ProgressDialog progressDialog;
    private TextView caloryActual, nutritionProtein, nutritionCarbohydrate, nutritionFat, nutritionFruitsVeg, calorytotal;
    private ProgressBar progressBarCal, progressBarPro, progressBarCarb, progressBarFat;
    private int fruitNumber;
    /**
     * Running sums that callOnce adds to. They start at zero and are never reset in this class.
     */
    private float calActual, proteinActual, carbsActual, fatsActual;
    /**
     * Holds the calorie target text from the targets response. It is static and public, and stays
     * "0" until that response arrives.
     */
    public static String calTarget = "0";
    private Context mContext;
    private TextView tvAddInBreakfast, tvAddInLunch, tvAddInSnack, tvAddInDinner;
    private ImageView ivAddButton;
    private int pageNoForApi = 1;
    private RequestMoreListView stlvTest;
    private String isLast = "0";
    /**
     * The exact list objects the MealsAdapter2 instances hold, so adding to them and then
     * notifying the adapter updates the screen.
     */
    private LinkedList<FoodDetail> llBreakFast, llLunch, llSnacks, llDinner;
    private List<Breakfast> llBreakFastFinal, llLunchFinal, llSnacksFinal, llDinnerFinal;
    private LinkedList<FoodDetail> llWeekDataFinalLinked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_fragment_one_header3);
        mContext = this;
        bindViews();
        setupToolbar();
        setListeners();
        // The dialog is dismissed by either targets callback or by onDestroy.
        showProgressDialog();
        // Must run before setAdapterForDate, which hands these list references to the adapters; a
        // null list there would leave the adapters without data.
        initializeList();
        ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(1);
            }
        });
        // Without this extra, no adapter is attached and no request is made.
        if (getIntent() != null && getIntent().getStringExtra("dateSelected") != null) {
            String dayDateString = getIntent().getStringExtra("dateSelected");
            try {
                // If the text cannot be parsed, the header keeps its layout text and the rest of
                // onCreate still runs.
                dayDate.setText(CommonUtils.convertDateFormat3(dayDateString, "EEEE, MMMM d", "MMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //Calculate days in between these two
            // The day has no year. Logged days are today or earlier, so a day that would fall after
            // today this year is last year's.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The trailing space makes today + year match the dayDateString + " " + year form of
            // the other argument.
            String today = CommonUtils.convertTimeStampToTime2(CommonUtils.getCurrentTimeStampLong()) + " ";
            int differenceInDays = CommonUtils.getDifferenceOfNoOfDays(today + year, dayDateString + " " + year);
            if (differenceInDays > 0) {
                differenceInDays = CommonUtils.getDifferenceOfNoOfDays(today + year, dayDateString + " " + (year - 1));
            }
            // Adapters must exist before the request, because its callback calls
            // notifyDataSetChanged on them.
            setAdapterForDate();
            // The same day offset is sent as both ends of the range, so one day is requested. For
            // example, a date two days before today gives an offset of 2 and a request ending in
            // "0/2/2".
            callGetLogApiFromDate(Math.abs(differenceInDays), Math.abs(differenceInDays));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super keeps the dialog's window from staying attached to a finished
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void setListeners() {
        tvAddInBreakfast.setOnClickListener(this);
        tvAddInLunch.setOnClickListener(this);
        tvAddInSnack.setOnClickListener(this);
        tvAddInDinner.setOnClickListener(this);
    }

    void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.my_awesome_toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle("Nutrition");
        // The back arrow simply finishes this activity instead of navigating to a declared parent.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void bindViews() {
        dayDate = (RobotoRegularTv) findViewById(R.id.dayDate);
        rvBreakfast = (RecyclerView) findViewById(R.id.rvBreakfast);
        rvLunch = (RecyclerView) findViewById(R.id.rvLunch);
        rvSnacks = (RecyclerView) findViewById(R.id.rvSnacks);
        rvDinner = (RecyclerView) findViewById(R.id.rvDinner);
        caloryActual = (RobotoLightTv) findViewById(R.id.caloryActual);
        calorytotal = (RobotoRegularTv) findViewById(R.id.calorytotal);
        nutritionProtein = (RobotoLightTv) findViewById(R.id.nutritionProtein);
        nutritionCarbohydrate = (RobotoLightTv) findViewById(R.id.nutritionCarbohydrate);
        nutritionFat = (RobotoLightTv) findViewById(R.id.nutritionFat);
        nutritionFruitsVeg = (RobotoLightTv) findViewById(R.id.nutritionFruitsVeg);
        progressBarCal = (ProgressBar) findViewById(R.id.progressBarCal);
        progressBarPro = (ProgressBar) findViewById(R.id.progressBarPro);
        progressBarCarb = (ProgressBar) findViewById(R.id.progressBarCarb);
        progressBarFat = (ProgressBar) findViewById(R.id.progressBarFat);
        ivAddButton = (ImageView) findViewById(R.id.ivAddButton);
        tvAddInBreakfast = (TextView) findViewById(R.id.tvAddInBreakfast);
        tvAddInLunch = (TextView) findViewById(R.id.tvAddInLunch);
        tvAddInSnack = (TextView) findViewById(R.id.tvAddInSnack);
        tvAddInDinner = (TextView) findViewById(R.id.tvAddInDinner);
    }

    /**
     * Shows a loading dialog.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Loading...");
        // A touch outside closes the dialog. Requests already queued keep running and still update
        // the views.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The guard makes a second call, such as onDestroy after a callback, do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initializeList() {
        llBreakFastFinal = new ArrayList<>();
        llLunchFinal = new ArrayList<>();
        llSnacksFinal = new ArrayList<>();
        llDinnerFinal = new ArrayList<>();
        llWeekDataFinalLinked = new LinkedList<>();
        llBreakFast = new LinkedList<>();
        llLunch = new LinkedList<>();
        llSnacks = new LinkedList<>();
        llDinner = new LinkedList<>();
    }

    private void setAdapterForDate() {
        //setting adapter
        rvBreakfast.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBreakfast.setNestedScrollingEnabled(false);
        // The meal numbers 1 to 4 used here match those passed to getMealType and startAct.
        adapterBreakFast2 = new MealsAdapter2(mContext, llBreakFast, 1);
        rvBreakfast.setAdapter(adapterBreakFast2);
        //lunch
        rvLunch.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvLunch.setNestedScrollingEnabled(false);
        adapterLunch2 = new MealsAdapter2(mContext, llLunch, 2);
        rvLunch.setAdapter(adapterLunch2);
        //snacks
        rvSnacks.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSnacks.setNestedScrollingEnabled(false);
        adapterSnacks2 = new MealsAdapter2(mContext, llSnacks, 3);
        rvSnacks.setAdapter(adapterSnacks2);
        //dinner
        rvDinner.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDinner.setNestedScrollingEnabled(false);
        adapterDinner2 = new MealsAdapter2(mContext, llDinner, 4);
        rvDinner.setAdapter(adapterDinner2);
    }

    @Override
    public void onClick(View v) {
        // Each add label maps to its meal number; any other view id does nothing.
        switch (v.getId()) {
            case R.id.tvAddInBreakfast:
                startAct(1);
                break;
            case R.id.tvAddInLunch:
                startAct(2);
                break;
            case R.id.tvAddInSnack:
                startAct(3);
                break;
            case R.id.tvAddInDinner:
                startAct(4);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter has the same name as the static field, so the field is written through the
     * class name.
     */
    private void startAct(int dayTimingSelected) {
        NutritionMain.dayTimingSelected = dayTimingSelected;
        // No extras are attached, so the chosen meal reaches the next screen only through the
        // static field.
        startActivity(new Intent(getApplicationContext(), SearchNutrition2.class));
    }

    void fetchNutritionTargets() {
        // The target URL is built from TARGET_API, the "userSelected" preference and a fixed
        // "/0/0" suffix.
        String url = RequestURL.TARGET_API + CommonUtils.getPreferencesString(mContext, "userSelected") + "/0/0";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog closes first, whatever the outcome of parsing.
                        dismissProgressDialog();
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                // Only the first target entry is used. A missing or empty list
                                // leaves the views unchanged and shows no toast.
                                if (responseParser != null && responseParser.nutrition_target != null && responseParser.nutrition_target.size() > 0
                                        && responseParser.nutrition_target.get(0) != null) {
                                    String calories = responseParser.nutrition_target.get(0).calories;
                                    String carbohydrate = responseParser.nutrition_target.get(0).carbohydrate;
                                    String fat = responseParser.nutrition_target.get(0).fat;
                                    String protein = responseParser.nutrition_target.get(0).protein;
                                    // This adds to calActual, proteinActual, carbsActual,
                                    // fatsActual and fruitNumber rather than replacing them. The
                                    // totals reflect whatever foodDetailList holds once the log
                                    // request has finished.
                                    callOnce(foodDetailList);
                                    caloryActual.setText(CommonUtils.getRoundOfValue(String.valueOf(calActual)));
                                    // Set before the bars are filled, so calTarget holds the new
                                    // value even if a later parse fails.
                                    calTarget = calories;
                                    calorytotal.setText(CommonUtils.getRoundOfValue(calories));
                                    nutritionProtein.setText(CommonUtils.getRoundOfValue(String.valueOf(proteinActual)) + "g of " + CommonUtils.getRoundOfValue(protein) + "g");
                                    nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(String.valueOf(carbsActual)) + "g of " + CommonUtils.getRoundOfValue(carbohydrate) + "g");
                                    nutritionFat.setText(CommonUtils.getRoundOfValue(String.valueOf(fatsActual)) + "g of " + CommonUtils.getRoundOfValue(fat) + "g");
                                    // fruitNumber counts logged items, measured against a fixed 5.
                                    nutritionFruitsVeg.setText(fruitNumber + " of 5 portion of fruits & Vegetables");

                                    // Each bar's maximum comes from the target and its progress
                                    // from the actual sum. The rounded text is parsed back to
                                    // float, and the (int) cast then drops any fraction left. Text
                                    // that is not a number throws here and ends in the catch
                                    // below.
                                    progressBarCal.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(calories)));
                                    progressBarCal.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(calActual))));
                                    progressBarPro.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(protein)));
                                    progressBarPro.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(proteinActual))));
                                    progressBarCarb.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(carbohydrate)));
                                    progressBarCarb.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(carbsActual))));
                                    progressBarFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(fat)));
                                    progressBarFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(fatsActual))));
                                }
                            } else {
                                // Shown only for a null or blank body.
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // Network and HTTP errors go to the shared handler, and the views stay as
                        // they were.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The bearer token comes from the "tokenAuth" preference on every attempt,
                // including retries.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Volley waits 5000 ms on the first try and retries up to 2 more times, scaling the
        // timeout by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request joins the application-wide Volley queue, and its callbacks run on the main
        // thread.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Written only by the log callback and read by callOnce in the targets callback. The
     * log-then-targets order makes sure it is filled before it is summed.
     */
    LinkedList<FoodDetail> foodDetailList = new LinkedList<>();
    float totalCalories = 0.0f;
    float totalProtein = 0.0f;
    float totalCarbs = 0.0f;
    float totalFat = 0.0f;

    /**
     * The real output is the change to fruitNumber and the four actual totals. Each call adds the
     * whole list again, so two calls on the same list double every total.
     */
    private LinkedList<FoodDetail> callOnce(LinkedList<FoodDetail> foodDetailList) {
        LinkedList<FoodDetail> result = new LinkedList<>();
        for (int i = 0; i < foodDetailList.size(); i++) {
            // A food of the user's own has no type_of_food and counts as neither.
            if ("fruit".equalsIgnoreCase(foodDetailList.get(i).getType_of_food()) ||
                    "vegetable".equalsIgnoreCase(foodDetailList.get(i).getType_of_food())) {
                fruitNumber++;
            }
            // TextUtils.isEmpty skips both null and "". Non-numeric text throws
            // NumberFormatException, which the targets callback catches. For example, calories
            // "120" and "80.5" raise calActual by 200.5.
            if (!TextUtils.isEmpty(foodDetailList.get(i).getCalories())) {
                calActual = calActual + Float.parseFloat(foodDetailList.get(i).getCalories());
            }
            if (!TextUtils.isEmpty(foodDetailList.get(i).getCarbohydrate())) {
                carbsActual = carbsActual + Float.parseFloat(foodDetailList.get(i).getCarbohydrate());
            }
            if (!TextUtils.isEmpty(foodDetailList.get(i).getProtein())) {
                proteinActual = proteinActual + Float.parseFloat(foodDetailList.get(i).getProtein());
            }
            if (!TextUtils.isEmpty(foodDetailList.get(i).getFat())) {
                fatsActual = fatsActual + Float.parseFloat(foodDetailList.get(i).getFat());
            }
        }
        return result;
    }

    /**
     * Calling our log api from this date.
     */
    private void callGetLogApiFromDate(int fromDate, int toDate) {
        // Path is "0/" followed by the start and end day offsets.
        String url = RequestURL.VIEW_LOGS_API + "0/" + fromDate + "/" + toDate;
        // The empty second argument is passed as is. Both callbacks below go on to request the
        // targets.
        ServiceAsync serviceAsync = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        // A missing or empty FoodItems list leaves foodDetailList as it was and
                        // shows no toast. The totals are then built from the previous contents,
                        // which start out empty.
                        if (responseParser != null && responseParser.FoodItems != null && responseParser.FoodItems.size() > 0) {
                            // Clearing first keeps a repeated success from duplicating entries in
                            // foodDetailList.
                            foodDetailList.clear();
                            for (int i = 0; i < responseParser.FoodItems.size(); i++) {
                                FoodItems foodItems = responseParser.FoodItems.get(i);
                                FoodDetail foodDetail = new FoodDetail();
                                foodDetail.setFoodItem_id(foodItems.fooditem_id);
                                foodDetail.setName(foodItems.food_name);
                                foodDetail.setUnits(foodItems.quantity);
                                foodDetail.setCarbohydrate(foodItems.carbohydrate);
                                foodDetail.setProtein(foodItems.protein);
                                foodDetail.setMeasurement(foodItems.measurement_description);
                                foodDetail.setFat(foodItems.fat);
                                foodDetail.setCalories(foodItems.calories);
                                foodDetail.setId(foodItems.food_id);
                                foodDetail.setEntry_date(foodItems.entry_date);
                                foodDetail.setType_of_food(foodItems.type_of_food);
                                foodDetail.setDaytiming(foodItems.daytiming);
                                foodDetail.setEntry_id(foodItems.entry_id);
                                foodDetailList.add(foodDetail);
                            }
                            // Each meal list is appended to with the items whose meal type matches
                            // getMealType(n), and then its adapter is told to redraw. Nothing
                            // clears these lists first, so a second successful response adds its
                            // items after the first.
                            llBreakFast.addAll(CommonUtils.getDataFilteredByMealType(foodDetailList, CommonUtils.getMealType(1)));
                            adapterBreakFast2.notifyDataSetChanged();

                            llLunch.addAll(CommonUtils.getDataFilteredByMealType(foodDetailList, CommonUtils.getMealType(2)));
                            adapterLunch2.notifyDataSetChanged();

                            llSnacks.addAll(CommonUtils.getDataFilteredByMealType(foodDetailList, CommonUtils.getMealType(3)));
                            adapterSnacks2.notifyDataSetChanged();

                            llDinner.addAll(CommonUtils.getDataFilteredByMealType(foodDetailList, CommonUtils.getMealType(4)));
                            adapterDinner2.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
                // Runs after every outcome of the success path, including parse errors and empty
                // bodies, so the targets and totals always follow the log.
                fetchNutritionTargets();
            }

            @Override
            public void onFailed(Object object) {
                // On failure the payload is a message string, which is shown as a toast.
                String error = (String) object;
                CommonUtils.showToast(mContext, error);
                // Targets are still fetched, so the target values still appear and the actual
                // totals are summed from whatever foodDetailList holds.
                fetchNutritionTargets();
            }
        });
        // Nothing is sent until execute is called.
        serviceAsync.execute();
    }
}
