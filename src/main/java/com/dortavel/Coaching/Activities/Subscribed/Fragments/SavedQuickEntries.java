/*
 * Stages food items for a quick meal entry in a local Room table, shows them split into breakfast,
 * lunch, snacks and dinner lists, and can save the whole set to the server as a named template.
 * onCreate builds the views, lists and database before getData reads the table, copies each row
 * into foodItemDataBaseList and sorts the copies into the four section lists. The add button sets
 * some preferences, including "last_quick_add" set to true, and opens SearchNutrition2. The track
 * button asks for a template name, and makeJsonData then posts every staged item. A successful
 * post and the back button both empty the table and set "last_quick_add" back to false.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.DataNutriItemAdapter;
import com.dortavel.adapter.DataNutriItemAdapter1;
import com.dortavel.database.FoodData;
import com.dortavel.database.FoodDatabase;
import com.dortavel.database.FoodItemDataBase;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedQuickEntries extends BaseActivity2 {

    private Context mContext;
    private TextView tvAddFoodItems;
    private RecyclerView rlvBreakFast;
    private RecyclerView rlvSnacks, rlvLunch, rlvDinner;
    /**
     * foodItemDataBaseList holds every staged item and is the list that gets posted; the other
     * four hold the subset for each meal time and are used only for display.
     */
    private List<FoodItemDataBase> foodItemDataBaseList, foodItemDataBaseListBreakFast, foodItemDataBaseListLunch, foodItemDataBaseListSnack, foodItemDataBaseListDinner;
    /**
     * The lunch list uses DataNutriItemAdapter1; the other three sections use
     * DataNutriItemAdapter.
     */
    private DataNutriItemAdapter mealsAdapterNutritionMain, mealsAdapterNutritionMain2, mealsAdapterNutritionMain3;
    private DataNutriItemAdapter1 mealsAdapterNutritionMain1;
    private TextView tvLunchh, tvSnackk, tvDinners, tvBreakFast;
    private LinearLayout tvTrackAllq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_meals_for_quick_entries);
        mContext = this;
        initViews();
        initilizeList();

        try {
            // Main-thread queries are allowed, so every DAO call in this class blocks the UI
            // thread. If building fails, mFoodDAO stays null and the read in getData throws
            // inside its own catch.
            foodDatabase = Room.databaseBuilder(this, FoodDatabase.class, "db-food")
                    .allowMainThreadQueries()
                    .build();
            mFoodDAO = foodDatabase.getFoodDAO();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // initilizeList runs again here, so getData starts from fresh empty lists.
        setListeners();
        initilizeList();
        getData();

    }


    /**
     * Stays null unless the Room build in onCreate succeeds.
     */
    private FoodData mFoodDAO;
    private FoodDatabase foodDatabase;

    @Override
    protected void onDestroy() {
        // The database is closed only if the build in onCreate got far enough to assign it.
        if (foodDatabase != null) {
            foodDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Runs once from onCreate after the lists exist. If the table is empty, saveAddapter is never
     * called, and none of the lists gets an adapter.
     */
    private void getData() {
        try {
            if (mFoodDAO.getFoodItems().size() > 0) {


                foodItemDataBaseList.clear();
                // Each row is copied field by field into a new FoodItemDataBase, so the list holds
                // these copies rather than the DAO's objects.
                for (int i = 0; i < (mFoodDAO.getFoodItems().size()); i++) {
                    FoodItemDataBase foodItem = new FoodItemDataBase();
                    foodItem.setFooditem_id(mFoodDAO.getFoodItems().get(i).getFooditem_id());
                    foodItem.setQuantity(mFoodDAO.getFoodItems().get(i).getQuantity());
                    foodItem.setProtein(mFoodDAO.getFoodItems().get(i).getProtein());
                    foodItem.setMeasurement_description(mFoodDAO.getFoodItems().get(i).getMeasurement_description());
                    foodItem.setFat(mFoodDAO.getFoodItems().get(i).getFat());
                    foodItem.setDaytiming(mFoodDAO.getFoodItems().get(i).getDaytiming());
                    foodItem.setCarbohydrate(mFoodDAO.getFoodItems().get(i).getCarbohydrate());
                    foodItem.setCalories(mFoodDAO.getFoodItems().get(i).getCalories());
                    foodItem.setName(mFoodDAO.getFoodItems().get(i).getName());
                    foodItem.setId(mFoodDAO.getFoodItems().get(i).getId());
                    foodItemDataBaseList.add(foodItem);
                    Log.e("daytime", foodItemDataBaseList.get(i).getDaytiming() + "");

                }
                Log.e("val is", mFoodDAO.getFoodItems().size() + "");

                // Matching ignores case. An item whose daytiming is none of the four stays only in
                // foodItemDataBaseList, so it is posted but never shown. A null daytiming throws
                // here, and the catch below ends loading before saveAddapter runs.
                for (int j = 0; j < foodItemDataBaseList.size(); j++) {
                    if (foodItemDataBaseList.get(j).getDaytiming().equalsIgnoreCase("breakfast")) {
                        foodItemDataBaseListBreakFast.add(foodItemDataBaseList.get(j));
                    } else if (foodItemDataBaseList.get(j).getDaytiming().equalsIgnoreCase("lunch")) {
                        foodItemDataBaseListLunch.add(foodItemDataBaseList.get(j));
                    } else if (foodItemDataBaseList.get(j).getDaytiming().equalsIgnoreCase("snacks")) {
                        foodItemDataBaseListSnack.add(foodItemDataBaseList.get(j));
                    } else if (foodItemDataBaseList.get(j).getDaytiming().equalsIgnoreCase("dinner")) {
                        foodItemDataBaseListDinner.add(foodItemDataBaseList.get(j));
                    }
                }

                // The sections are filled only after every item has been sorted.
                saveAddapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each section header is shown only when its list has items, but an adapter is set in both
     * cases, so all four lists have one after a non-empty load.
     */
    private void saveAddapter() {
        if (foodItemDataBaseListBreakFast.size() > 0) {
            tvBreakFast.setVisibility(View.VISIBLE);
            mealsAdapterNutritionMain = new DataNutriItemAdapter(mContext, foodItemDataBaseListBreakFast);
            rlvBreakFast.setAdapter(mealsAdapterNutritionMain);
        } else {
            tvBreakFast.setVisibility(View.GONE);
            mealsAdapterNutritionMain = new DataNutriItemAdapter(mContext, foodItemDataBaseListBreakFast);
            rlvBreakFast.setAdapter(mealsAdapterNutritionMain);
        }
        if (foodItemDataBaseListLunch.size() > 0) {

            tvLunchh.setVisibility(View.VISIBLE);
            mealsAdapterNutritionMain1 = new DataNutriItemAdapter1(mContext, foodItemDataBaseListLunch);
            rlvLunch.setAdapter(mealsAdapterNutritionMain1);
        } else {
            tvLunchh.setVisibility(View.GONE);
            mealsAdapterNutritionMain1 = new DataNutriItemAdapter1(mContext, foodItemDataBaseListLunch);
            rlvLunch.setAdapter(mealsAdapterNutritionMain1);
        }

        if (foodItemDataBaseListSnack.size() > 0) {

            tvSnackk.setVisibility(View.VISIBLE);
            mealsAdapterNutritionMain2 = new DataNutriItemAdapter(mContext, foodItemDataBaseListSnack);
            rlvSnacks.setAdapter(mealsAdapterNutritionMain2);
        } else {
            tvSnackk.setVisibility(View.GONE);
            mealsAdapterNutritionMain2 = new DataNutriItemAdapter(mContext, foodItemDataBaseListSnack);
            rlvSnacks.setAdapter(mealsAdapterNutritionMain2);
        }

        if (foodItemDataBaseListDinner.size() > 0) {

            tvDinners.setVisibility(View.VISIBLE);
            mealsAdapterNutritionMain3 = new DataNutriItemAdapter(mContext, foodItemDataBaseListDinner);
            rlvDinner.setAdapter(mealsAdapterNutritionMain3);
        } else {
            tvDinners.setVisibility(View.GONE);
            mealsAdapterNutritionMain3 = new DataNutriItemAdapter(mContext, foodItemDataBaseListDinner);
            rlvDinner.setAdapter(mealsAdapterNutritionMain3);
        }


    }

    /**
     * Must run before getData and makeJsonData, which read these lists without null checks.
     */
    private void initilizeList() {
        foodItemDataBaseList = new ArrayList<>();
        foodItemDataBaseListBreakFast = new ArrayList<>();
        foodItemDataBaseListLunch = new ArrayList<>();
        foodItemDataBaseListSnack = new ArrayList<>();
        foodItemDataBaseListDinner = new ArrayList<>();
    }

    /**
     * Leaving with back deletes every staged row and clears the "last_quick_add" flag, so staged
     * items do not survive an exit without saving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mFoodDAO.deleteAll();
        CommonUtils.savePreferencesBoolean(mContext, "last_quick_add", false);

    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Saved a meal");
        tvAddFoodItems = findViewById(R.id.tvAddFoodItems);
        rlvBreakFast = findViewById(R.id.rlvBreakFast);
        tvBreakFast = findViewById(R.id.tvBreakFast);
        tvDinners = findViewById(R.id.tvDinners);
        tvSnackk = findViewById(R.id.tvSnackk);
        tvTrackAllq = findViewById(R.id.tvTrackAllq);
        tvLunchh = findViewById(R.id.tvLunchh);
        rlvLunch = findViewById(R.id.rlvLunch);
        rlvSnacks = findViewById(R.id.rlvSnacks);
        rlvDinner = findViewById(R.id.rlvDinner);

        rlvBreakFast.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvLunch.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvSnacks.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvDinner.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        tvAddFoodItems.setOnClickListener(this);
        tvTrackAllq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAddFoodItems) {
            // Before SearchNutrition2 opens, "dateSelectedNutri" is blanked, "direct" is set to
            // "main" and "last_quick_add" is set to true; the intent also carries fromWhere
            // "normal".
            Intent intent = new Intent(mContext, SearchNutrition2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.savePreferencesString(mContext, "dateSelectedNutri", "");
            CommonUtils.savePreferencesString(mContext, "direct", "main");
            CommonUtils.savePreferencesBoolean(mContext, "last_quick_add", true);
            intent.putExtra("fromWhere", "normal");
            startActivity(intent);
        } else if (id == R.id.tvTrackAllq) {
            // Opens the dialog that asks for a template name, which leads to the save request.
            getTempletename();
        }
    }

    /**
     * An empty name sets an error on the field and keeps the dialog open. A non-empty name is
     * passed, together with the dialog, to makeJsonData, which dismisses the dialog when the
     * request ends either way.
     */
    private void getTempletename() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.get_template_name, true);
        final EditText nameField = dialog.findViewById(R.id.etCaloriesEdit);
        TextView tvSaveCalories = dialog.findViewById(R.id.tvSaveSunlight);
        tvSaveCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameField.getText().toString().isEmpty()) {
                    nameField.setError("please give a name for this template");
                } else {
                    makeJsonData(dialog, nameField.getText().toString());
                }
            }
        });
        dialog.show();
    }


    /**
     * Item objects are appended to this field on every call, so both response listeners replace it
     * with a new empty array.
     */
    private JSONArray foodItems = new JSONArray();

    /**
     * Builds one JSON object per staged item and posts {"template_name": name, "food_items":
     * [...]} with the stored bearer token. For two staged items, a breakfast item and a lunch
     * item, food_items holds two objects, each with its own daytiming and nutrient values.
     */
    private void makeJsonData(Dialog dialog, String templateName) {
        for (int j = 0; j < foodItemDataBaseList.size(); j++) {
            JSONObject obj = new JSONObject();
            try {
                // "fooditem_id" carries the stored food item id, while "food_id" carries the
                // item's local id field.
                obj.put("fooditem_id", foodItemDataBaseList.get(j).getFooditem_id());
                obj.put("food_id", foodItemDataBaseList.get(j).id);
                obj.put("quantity", foodItemDataBaseList.get(j).getQuantity());
                obj.put("measurement_description", foodItemDataBaseList.get(j).getMeasurement_description());
                obj.put("daytiming", foodItemDataBaseList.get(j).getDaytiming());
                obj.put("calories", foodItemDataBaseList.get(j).getCalories());
                obj.put("carbohydrate", foodItemDataBaseList.get(j).getCarbohydrate());
                obj.put("protein", foodItemDataBaseList.get(j).getProtein());
                obj.put("fat", foodItemDataBaseList.get(j).getFat());
                // Every item is sent with the same fixed type_of_food string.
                obj.put("type_of_food", "milk product");

                foodItems.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This blocking progress dialog is dismissed by both the success and the error listener.
        final ProgressDialog pDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        JSONObject obj = new JSONObject();
        try {
            obj.put("template_name", templateName);
            obj.put("food_items", foodItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonUtils.printApiLog(mContext, obj.toString());
        CommonUtils.printApiLog(mContext, RequestURL.POST_PERFORMANCE_NEW);

        JsonObjectRequest objectRequest2 = new JsonObjectRequest(Request.Method.POST, RequestURL.POST_PERFORMANCE_NEW, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        dialog.dismiss();
                        // On success the staged rows, the flag, the in-memory list and the JSON
                        // array are all reset before finish() closes the activity.
                        mFoodDAO.deleteAll();
                        CommonUtils.savePreferencesBoolean(mContext, "last_quick_add", false);
                        foodItemDataBaseList.clear();
                        if (mealsAdapterNutritionMain != null) {
                            mealsAdapterNutritionMain.notifyDataSetChanged();
                        }
                        foodItems = new JSONArray();
                        finish();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                dialog.dismiss();
                // drop the items collected for this attempt so a retry does not duplicate them
                foodItems = new JSONArray();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Sets a 5000 ms initial timeout and up to 2 retries, using Volley's default backoff
        // multiplier.
        objectRequest2.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through VolleySingleton's queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(objectRequest2);
    }
}
