/*
 * Shows coaching conversion records and lets the viewer assign users to coaches. Date pickers feed
 * callApi, which loads either a user list into activeUsers or a conversion table into
 * conversionTracks. The attribute and value dialogs feed onClickEdit and getData, and
 * callApiNewRes then loads a filtered table into conversionTracks2. Adapter callbacks fill the
 * selection lists assignData, assignData1 and assignCoachN, which checkCode and AssignCoachApi
 * turn into one POST per ticked coach. Row callbacks open a conversion history, a details dialog
 * or a status form. isFilterEnable decides which table list a conversion row position indexes, and
 * the text of tvBigg decides which selection gets assigned.
 */
package com.dortavel.Coach.coachModule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SelectCoachAdapter2;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.UserListDataAdapter3;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.ConversionTrack;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener16;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner15;
import com.dortavel.utils.AdapterClickListner17;
import com.dortavel.utils.AdapterClickListner18;
import com.dortavel.utils.AdapterClickListner19;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements eight adapter callback interfaces and passes itself to the adapters it creates, so
 * the taps and ticks those adapters report land in the shared list fields below.
 */
public class ViewConversionActivity extends BaseActivity2 implements AdapterClickListener16, AdapterClickListner10, AdapterClickListner14, AdapterClickListner15, AdapterClickListner17, AdapterClickListner18, AdapterClickListner19, AdapterClickListner3
{
    private TextView tvBigg,tvCountUser,tvSelectfroDateUser, tvSelectToDateUser, tvAssignCode, tvSelectfroDate, tvSelectToDate, tvSelectAttributeFilter, tvSelectFilterData,tvUIser,tvCia;
    private DatePickerDialog datePickerDialog;
    /**
     * conversionTracks holds the deduplicated rows of the latest date-range conversion load;
     * viewConversion holds the history rows shown for one conversion-table user.
     */
    private List<ConversionTrack> conversionTracks, viewConversion;
    /**
     * The range ends are kept as yyyy-MM-dd text. selectFroD and selectToD bound the conversion
     * table, and selectFroD1 and selectToD1 bound the user list. An empty string means that end
     * has not been picked yet, and callApi sends nothing until both ends of a pair are set.
     */
    private String userDate = "", selectToD = "", selectFroD = "",userDate1 = "", selectToD1 = "", selectFroD1 = "";
    private Context mContext;
    /**
     * Rebuilt on every conversion-table load and null until the first one, which is why every
     * notify on it is guarded.
     */
    private ConversionUserDataAdapter conversionUserDataAdapter;
    private RecyclerView rlvShowuserData, rlvConversionData, rlvListCoaches;
    private LinearLayout llUser, llCoachbb,llConversiond, llUserSelect;
    private JSONArray ja = new JSONArray();
    /**
     * allCoaches is the full coach list from callCoachApi. assignCoachN is the subset ticked in
     * the assign dialog, looked up by user_id in putCoachData.
     */
    private List<AllCoaches> allCoaches, assignCoachN;
    private SelectCoachAdapter2 selectCoachAdapter2;
    /**
     * strings collects the user ids for one assignment body. filterItems names the filterable
     * fields. filterResult holds the raw values of the chosen field, repeats included.
     */
    private List<String> strings, ShowResulkt, filterItems, filterResult;
    /**
     * Conversion rows ticked in the conversion table. AssignCoachApi reads each row's user id from
     * here when tvBigg reads Conversion table.
     */
    private List<ConversionTrack> assignData;
    /**
     * Index of the last attribute chosen in the filter dialog, 0 to 5 in the order of filterItems.
     */
    private int val = 0;
    /**
     * The distinct values of the chosen attribute, offered by showFilterResults. onClickEdit
     * replaces the list object, so each value dialog gets the list that is current when it opens.
     */
    List<String> filterValues;
    /**
     * True after a non-blank filtered load. While it is true, conversion row positions index
     * conversionTracks2 instead of conversionTracks.
     */
    private boolean isFilterEnable;
    /**
     * conversionTracks2 holds the deduplicated rows of the last filtered load; viewConversion1
     * holds the history rows shown for one user-list user.
     */
    private List<ConversionTrack> conversionTracks2, conversionTracks3, viewConversion1;
    /**
     * Users of the latest user-list load, deduplicated by user_id. The same list object is handed
     * to userListDataAdapter3 in onCreate, so it is only ever refilled in place.
     */
    private List<ActiveUsers> activeUsers;
    /**
     * Users ticked in the user list. AssignCoachApi reads user_id from here for any tvBigg text
     * other than Conversion table.
     */
    private List<ActiveUsers> assignData1;
    /**
     * idOfUser is set by a row callback just before callApiDetails, which reads the field when it
     * builds its URL.
     */
    private String type_of_workout = "", workout_intensity = "", diet_preference_1 = "", heightI = "", idOfUser = "";
    private String isUserSelect="user";
    private UserListDataAdapter3 userListDataAdapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order of the next steps matters: initViews binds the views that setListeners needs,
        // and initList creates the lists before callCoachApi's later reply fills allCoaches and
        // before the user adapter is built on activeUsers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_conversion_act);
        mContext = this;
        initViews();
        setListeners();
        initList();
        callCoachApi();
        Log.e("status is",""+CommonUtils.getPreferencesString(mContext,"status"));
        // The user adapter is built once, on the still-empty activeUsers list. Later user loads
        // refill that list and call notifyDataSetChanged instead of building a new adapter.
        userListDataAdapter3=new UserListDataAdapter3(mContext,activeUsers,this,this);
        rlvShowuserData.setAdapter(userListDataAdapter3);
    }

    /**
     * Loads every coach once at start-up, using the saved bearer token. A parsed reply replaces
     * allCoaches, even when its coaches array is empty, and rebuilds the coach panel. A blank body
     * only shows the data-not-available toast and keeps the old list.
     */
    private void callCoachApi()
    {
        String url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            public void onResponse(String str)
            {
                CommonUtils.printApiLog(mContext, str);
                try
                {
                    if (str != null && str.toString().trim().length() > 0)
                    {
                        // Gson maps the body onto ResponseParser, and only its coaches field is
                        // read here.
                        ResponseParser response = new Gson().fromJson(str, ResponseParser.class);
                        if (response != null)
                        {
                            // The list is cleared before the null and size check, so a reply with
                            // no coaches empties the panel that showAllCoach builds.
                            allCoaches.clear();
                            if (response.coaches != null && response.coaches.size() > 0)
                            {
                                allCoaches.addAll(response.coaches);
                            }
                            showAllCoach();
                        }
                    }
                    else
                    {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError volleyError)
            {
                CommonUtils.handleResponseFailure(mContext, volleyError);
            }
        })
        {
            // Volley calls getHeaders when it sends the request, so the token is read from
            // preferences at send time, not when the request object is built.
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return hashMap;
            }
        };
        // This load goes through AppController's queue, while AssignCoachApi and callPostApi use
        // VolleySingleton's queue.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds a new adapter over allCoaches for the coach panel each time it runs, with this
     * activity as its listener.
     */
    private void showAllCoach()
    {
        selectCoachAdapter2 = new SelectCoachAdapter2(mContext, allCoaches, this);
        rlvListCoaches.setAdapter(selectCoachAdapter2);
        selectCoachAdapter2.notifyDataSetChanged();
    }

    private void initList()
    {
        // Every list that the callbacks touch is created here. filterItems is created later in
        // showFilterCategory, and filterValues is replaced in onClickEdit.
        conversionTracks = new ArrayList<>();
        viewConversion = new ArrayList<>();
        allCoaches = new ArrayList<>();
        assignData = new ArrayList<>();
        assignCoachN = new ArrayList<>();
        strings = new ArrayList<>();
        ShowResulkt = new ArrayList<>();
        filterResult = new ArrayList<>();
        filterValues = new ArrayList<>();
        conversionTracks2 = new ArrayList<>();
        conversionTracks3 = new ArrayList<>();
        viewConversion1 = new ArrayList<>();
        activeUsers = new ArrayList<>();
        assignData1=new ArrayList<>();
    }

    @Override
    protected void initViews()
    {
        CommonUtils.setToolbar(this, "User conversion");
        tvBigg = findViewById(R.id.tvBigg);
        tvSelectFilterData = findViewById(R.id.tvSelectFilterData);
        tvCountUser = findViewById(R.id.tvCountUser);
        tvSelectfroDateUser = findViewById(R.id.tvSelectfroDateUser);
        tvSelectToDateUser = findViewById(R.id.tvSelectToDateUser);
        tvAssignCode = findViewById(R.id.tvAssignCode);
        tvSelectfroDate = findViewById(R.id.tvSelectfroDate);
        tvSelectAttributeFilter = findViewById(R.id.tvSelectAttributeFilter);
        tvSelectToDate = findViewById(R.id.tvSelectToDate);
        llUserSelect = findViewById(R.id.llUserSelect);
        llConversiond = findViewById(R.id.llConversiond);
        rlvShowuserData = findViewById(R.id.rlvShowuserData);
        rlvConversionData = findViewById(R.id.rlvConversionData);
        rlvListCoaches = findViewById(R.id.rlvListCoaches);
        llUser = findViewById(R.id.llUser);
        llCoachbb= findViewById(R.id.llCoachbb);
        tvCia= findViewById(R.id.tvCia);
        tvUIser= findViewById(R.id.tvUIser);
        // Both recycler views get vertical layouts here; rlvConversionData instead gets a new
        // layout manager each time a table is loaded.
        rlvListCoaches.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvShowuserData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void setListeners()
    {
        // Requires initViews to have run first, since each view field is null until then.
        tvBigg.setOnClickListener(this);
        tvSelectToDateUser.setOnClickListener(this);
        tvSelectfroDateUser.setOnClickListener(this);
        tvSelectfroDate.setOnClickListener(this);
        tvSelectToDate.setOnClickListener(this);
        tvSelectAttributeFilter.setOnClickListener(this);
        tvAssignCode.setOnClickListener(this);
        tvSelectFilterData.setOnClickListener(this);
        tvUIser.setOnClickListener(this);
        tvCia.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Each date view passes a mode key that selectDatePicker maps to one of the four range
        // fields.
        switch (view.getId())
        {
            case R.id.tvSelectfroDate:
                selectDatePicker(tvSelectfroDate, "selectForDate");
                break;
            case R.id.tvSelectToDate:
                selectDatePicker(tvSelectToDate, "selectToDate");
                break;
            case R.id.tvSelectfroDateUser:
                selectDatePicker(tvSelectfroDateUser, "userSelectDatefor");
                break;
            case R.id.tvSelectToDateUser:
                selectDatePicker(tvSelectToDateUser, "userSelectDateto");
                break;
            case R.id.tvSelectAttributeFilter:
                // Picking a new attribute resets the value label and empties the value list, so
                // the value dialog cannot open with values left from the previous attribute. The
                // attribute dialog opens only once a conversion table has rows.
                tvSelectFilterData.setText("filter data");
                filterValues.clear();
                if(conversionTracks.size()>0)
                {
                    showFilterCategory();
                }
                break;
            case R.id.tvSelectFilterData:
                // The value dialog opens only after onClickEdit has collected at least one value.
                if (filterValues.size() > 0)
                {
                    showFilterResults();
                }
                break;
            case R.id.tvAssignCode:
                checkCode();
                break;
            case R.id.tvBigg:
                openExerDia();
                break;
            case R.id.tvUIser:
                callCoachUserLayout("User");
                break;
            case R.id.tvCia:
                callCoachUserLayout("Coach");
                break;
        }
    }

    private void checkCode()
    {
     // Only the selection that matches the table named on tvBigg has to be non-empty, after which
     // the coach dialog opens with allCoaches. Any tvBigg text other than Conversion table counts
     // as the user table, including the " user table" label set by callApi.
     if(tvBigg.getText().toString().equalsIgnoreCase("Conversion table"))
     {
         if(assignData.size()>0)
         {
             callAssignCoach();
         }
         else
         {
             CommonUtils.showToast(mContext,"Please select users before assign");
         }
     }
     else
     {
         if(assignData1.size()>0)
         {
             callAssignCoach();
         }
         else
         {
             CommonUtils.showToast(mContext,"Please select users before assign");

         }
     }
    }

    /**
     * Switches the visible panel between user and coach views and sets isUserSelect.
     */
    private void callCoachUserLayout(String from)
    {
         // Any value other than Coach, compared ignoring case, selects the user panel. The active
         // tab label gets the white text colour and the other tab the border colour.
         if(from.equalsIgnoreCase("Coach"))
         {
             isUserSelect="coach";
             llUser.setVisibility(View.GONE);
             llCoachbb.setVisibility(View.VISIBLE);
             tvCia.setTextColor(mContext.getResources().getColor(R.color.white));
             tvUIser.setTextColor(mContext.getResources().getColor(R.color.bg_border));

         }
         else
         {
             llUser.setVisibility(View.VISIBLE);
             isUserSelect="user";
             llCoachbb.setVisibility(View.GONE);
             tvCia.setTextColor(mContext.getResources().getColor(R.color.bg_border));
             tvUIser.setTextColor(mContext.getResources().getColor(R.color.white));
         }
    }

    /**
     * Lists filterValues in a dialog. The FilterResult adapter receives this activity and the
     * dialog, and a chosen value goes to getData, which starts the filtered load.
     */
    private void showFilterResults()
    {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_rr, true);
        try
        {
            RecyclerView recyclerView = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancell = dialog.findViewById(R.id.tvCancell);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new FilterResult(mContext, filterValues, this, dialog));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        // Unlike the attribute dialog, this one closes on an outside tap.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showFilterCategory()
    {
        // callApiNewRes sends these six names as query parameter names. Their order matches the
        // indexes 0 to 5 that onClickEdit maps to row fields.
        filterItems = new ArrayList<>();
        filterItems.add("id");
        filterItems.add("coachs_user_id");
        filterItems.add("user_id");
        filterItems.add("status_1");
        filterItems.add("follow_update");
        filterItems.add("status_date");
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_data, true);
        try
        {
            RecyclerView recyclerView = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancell = dialog.findViewById(R.id.tvCancell);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new FilterDataAdapter(mContext, filterItems, this, dialog));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        // An outside tap leaves the attribute dialog open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void callAssignCoach()
    {
        showCoachdialog(allCoaches);
    }

    /**
     * tvCancell acts as the confirm button here. With at least one coach ticked it starts
     * AssignCoachApi, otherwise it shows a toast, and in both cases it closes the dialog straight
     * away. putCoachData is the callback that fills assignCoachN while this dialog is open.
     */
    private void showCoachdialog(List<AllCoaches> coaches)
    {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.view_coa, true);
        try
        {
            final RecyclerView recyclerView = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancell = dialog.findViewById(R.id.tvCancell);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            tvCancell.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // assignCoachN is not emptied when this dialog opens; only the AssignCoachApi
                    // callbacks clear it, so ticks from an earlier dialog that was closed without
                    // assigning still count.
                    if (assignCoachN.size() > 0)
                    {
                        AssignCoachApi(dialog);
                    }
                    else
                    {
                        CommonUtils.showToast(mContext, "Please select coach for assigning user");
                    }
                    dialog.dismiss();
                }
            });
            recyclerView.setAdapter(new SelectCoachAdapter(mContext, coaches, this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends one POST per ticked coach. Each body carries the full set of chosen user ids passed
     * through CommonUtils.getCommaSeparated11, today's date and that coach's user_id. With three
     * users and two coaches, two requests go out and each names all three users. The selections
     * are cleared only in a callback, so they stay intact while the requests are built.
     */
    private void AssignCoachApi(Dialog dialog3)
    {
        JsonArray response = new JsonArray();
        // Emptied first so that ids from an earlier assignment do not carry into this body.
        strings.clear();
        // The table mode is read from tvBigg as in checkCode, so the user table posts assignData1
        // and the conversion table takes the ids from its selection in assignData instead.
        final boolean isUserTable = !tvBigg.getText().toString().equalsIgnoreCase("Conversion table");
        if(isUserTable)
        {
            for (int i = 0; i < assignData1.size(); i++)
            {
                response.add(CommonUtils.parseInt(assignData1.get(i).user_id));
                strings.add(assignData1.get(i).user_id);
            }
        }
        else
        {
            for (int i = 0; i < assignData.size(); i++)
            {
                response.add(CommonUtils.parseInt(assignData.get(i).user.id));
                strings.add(assignData.get(i).user.id);
            }
        }

        for (int i = 0; i < assignCoachN.size(); i++)
        {
            // The loop index is copied into a final so that the success callback can tell whether
            // it answers the last coach in assignCoachN.
            final int a = i;
            JSONObject jsonObject = new JSONObject();
            try
            {
                // Every coach's body gets the same user id list; only coachs_user_id changes from
                // one iteration to the next.
                jsonObject.put("user_id", CommonUtils.getCommaSeparated11(strings));
                jsonObject.put("assign_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                jsonObject.put("coachs_user_id", assignCoachN.get(i).user_id);
                Log.e("userselected is ",isUserSelect+"");
                CommonUtils.printApiLog(mContext, "" + jsonObject);
                CommonUtils.printApiLog(mContext, "1");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, RequestURL.ASSIGN_COACH, jsonObject, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject jsonObject)
                    {
                        // Only the reply for the highest index clears the selections, refreshes
                        // both tables and shows the success toast; replies for earlier coaches do
                        // nothing.
                        if (a == assignCoachN.size() - 1)
                        {
                            dialog3.dismiss();
                            assignData.clear();
                            assignCoachN.clear();
                            assignData1.clear();
                            strings.clear();
                            // Both selections were cleared, so both tables drop their ticks.
                            userListDataAdapter3.notifyDataSetChanged();
                            if (conversionUserDataAdapter != null)
                            {
                                conversionUserDataAdapter.notifyDataSetChanged();
                            }
                            CommonUtils.showToast(mContext, "Assigned users to coaches");
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Any failing request closes the dialog and clears all selections,
                        // whichever coach it was sent for.
                        dialog3.dismiss();
                        assignData.clear();
                        assignCoachN.clear();
                        assignData1.clear();
                        strings.clear();
                        userListDataAdapter3.notifyDataSetChanged();
                        if (conversionUserDataAdapter != null)
                        {
                            conversionUserDataAdapter.notifyDataSetChanged();
                        }
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, volleyError);
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        // The body is JSON, so the content type is sent along with the bearer
                        // token.
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }
                };
                VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a picker on today's date and writes the chosen day to tvDate as yyyy-MM-dd text. That
     * same text is stored in the range field named by the mode key, so the label on screen and the
     * value sent to the server match.
     */
    private void selectDatePicker(final TextView tvDate, final String from)
    {
        Calendar calender = Calendar.getInstance();
        int mYear = calender.get(Calendar.YEAR);
        int mMonth = calender.get(Calendar.MONTH);
        int mDay = calender.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // The picker's month is zero-based, hence the +1. Day 5 of month index 2 gives
                // "5-3-" followed by the year. The dd-MM-yyyy parse accepts the single digits,
                // formatting gives "05-03-" plus the year, and convertDateFormat3 receives it with
                // the source pattern dd-MM-yyyy and the target pattern yyyy-MM-dd.
                String calander1 = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try
                {
                    date = format1.parse(calander1);
                    System.out.println("" + format1.format(date));
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    sdf1.parse(calander1);
                    String s = format1.format(date).replaceAll(",", "");
                    tvDate.setText(CommonUtils.convertDateFormat3(s, "dd-MM-yyyy", "yyyy-MM-dd"));

                    // The two user-list keys store into the fields ending in 1 and ask callApi for
                    // the user list. The conversion keys, and any other key through the final
                    // else, store into the plain fields and ask for the conversion table.
                    if(from.equalsIgnoreCase("userSelectDatefor"))
                    {
                        selectFroD1 = tvDate.getText().toString();
                        callApi("selectToD");
                    }
                    else if(from.equalsIgnoreCase("userSelectDateto"))
                    {
                        selectToD1 = tvDate.getText().toString();
                        callApi("selectToD");
                    }
                    else if(from.equalsIgnoreCase("selectForDate"))
                    {
                        selectFroD = tvDate.getText().toString();
                        callApi("selectForDate");
                    }
                    else
                    {
                        selectToD = tvDate.getText().toString();
                        callApi("selectForDate");
                    }
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Days after the moment the picker opens cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds the query from the stored range and fetches only when both ends of the chosen pair
     * are set, so the first of the two picks loads nothing. Mode selectToD, compared ignoring
     * case, loads the user list by creation date; any other mode loads the conversion table by
     * assignment date.
     */
    private void callApi(String from)
    {
        if(from.equalsIgnoreCase("selectToD"))
        {
            // Both user-list ends must be non-empty, and each of them is set only from the date
            // picker.
            if (!selectToD1.equalsIgnoreCase("") && !selectFroD1.equalsIgnoreCase(""))
            {
                String url = RequestURL.VIEW_USER_CONVERSION + "from_created_date=" + selectFroD1 + "&to_created_date=" + selectToD1;
                CommonUtils.printApiLog(mContext, url);
                // The screen stays blocked until one of the two callbacks dismisses this dialog.
                final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
                {
                    public void onResponse(String str)
                    {
                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, str);
                        try
                        {
                            ResponseParser response = new Gson().fromJson(str, ResponseParser.class);

                            if (response != null)
                            {
                                // Refilled in place, because userListDataAdapter3 was built on
                                // this same list object in onCreate.
                                activeUsers.clear();
                                if (response.active_users != null && response.active_users.size() > 0)
                                {
                                    activeUsers.addAll(response.active_users);
                                }

                                // Keeps the first entry for each user_id and drops later ones, in
                                // order: user ids 5, 7, 5 leave two entries, 5 then 7. Each entry
                                // is compared with every kept entry, so the cost grows with the
                                // square of the list size. The second test also drops entries
                                // equal under ActiveUsers.equals.
                                List<ActiveUsers> noRepeatSet = new ArrayList<>();
                                boolean isDepulicate = false;
                                // For each element in the main list.
                                for (ActiveUsers itemInMain : activeUsers)
                                {
                                    isDepulicate = false;
                                    // Compare with each element in the other list
                                    for (ActiveUsers itemInFiltered : noRepeatSet)
                                    {
                                        // If matches with any element in filtered list, then no need to proceed.
                                        if (itemInFiltered.getUser_id().equals(itemInMain.getUser_id()))
                                        {
                                            isDepulicate = true;
                                            break;
                                        }
                                        if (itemInFiltered.equals(itemInMain))
                                        {
                                            isDepulicate = true;
                                            break;
                                        }
                                    }
                                    if (!isDepulicate)
                                    {
                                        noRepeatSet.add(itemInMain);
                                    }
                                }
                                for (int i = 0; i < noRepeatSet.size(); i++)
                                {
                                    Log.e("no repeat ", noRepeatSet.get(i).user_id);
                                }
                                activeUsers.clear();
                                activeUsers.addAll(noRepeatSet);
                                // The label and count change only when at least one user came
                                // back. After an empty reply the list empties but the previous
                                // label and count stay on screen.
                                if(activeUsers.size()>0)
                                {
                                    tvBigg.setText(" user table");
                                    tvCountUser.setVisibility(View.VISIBLE);
                                    tvCountUser.setText("Users count: "+ activeUsers.size());
                                }
                                userListDataAdapter3.notifyDataSetChanged();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, volleyError);
                    }
                })
                {
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        CommonUtils.disMissProgressDialog(mContext);
                        return hashMap;
                    }
                };
                // The first timeout is 5000 ms, with two retries. Volley's default backoff
                // multiplier is 1, so the timeout doubles on each retry, 5000 then 10000 then
                // 20000 ms, for up to three attempts.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(stringRequest);

            }
        }
        else
        {
            if (!selectToD.equalsIgnoreCase("") && !selectFroD.equalsIgnoreCase(""))
            {
                // Conversion rows are queried by assignment date with start_assign_date and
                // end_assign_date, unlike the created-date range of the user list.
                String url = RequestURL.USER_CONVERSION + "start_assign_date=" + selectFroD + "&end_assign_date=" + selectToD;
                CommonUtils.printApiLog(mContext, url);
                final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
                {
                    public void onResponse(String str)
                    {
                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, str);
                        // The old rows are cleared and the old adapter is notified before parsing,
                        // so a blank or failed reply leaves the table empty rather than stale.
                        conversionTracks.clear();
                        if (conversionUserDataAdapter != null)
                        {
                            conversionUserDataAdapter.notifyDataSetChanged();
                        }
                        try
                        {
                            if (str != null && str.trim().length() > 0)
                            {
                                ResponseParser response = new Gson().fromJson(str, ResponseParser.class);
                                // A reply without conversionsTrack still goes on to rebuild the
                                // table, which then shows no rows.
                                if (response.conversionsTrack != null)
                                {
                                    conversionTracks.addAll(response.conversionsTrack);
                                }

                                // Only the first row for each user id is kept, so a user with
                                // several conversion records appears once, with whichever record
                                // came first in the reply.
                                List<ConversionTrack> noRepeatSet = new ArrayList<>();
                                boolean isDepulicate = false;
                                // For each element in the main list.
                                for (ConversionTrack itemInMain : conversionTracks)
                                {
                                    isDepulicate = false;
                                    // Compare with each element in the other list
                                    for (ConversionTrack itemInFiltered : noRepeatSet)
                                    {
                                        // If matches with any element in filtered list, then no need to proceed.
                                        if (itemInFiltered.user.getId().equals(itemInMain.user.getId()))
                                        {
                                            isDepulicate = true;
                                            break;
                                        }
                                        if (itemInFiltered.equals(itemInMain))
                                        {
                                            isDepulicate = true;
                                            break;
                                        }
                                    }
                                    if (!isDepulicate)
                                    {
                                        noRepeatSet.add(itemInMain);
                                    }
                                }
                                for (int i = 0; i < noRepeatSet.size(); i++)
                                {
                                    Log.e("no repeat ", noRepeatSet.get(i).user.id);
                                }
                                conversionTracks.clear();
                                conversionTracks.addAll(noRepeatSet);
                                // A fresh date-range table ends filter mode, so row positions
                                // index conversionTracks again.
                                isFilterEnable = false;
                                // A new adapter is bound on each load, with this activity passed
                                // as both of its listener arguments.
                                conversionUserDataAdapter = new ConversionUserDataAdapter(mContext, conversionTracks, ViewConversionActivity.this, "conversion",ViewConversionActivity.this);
                                rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                                rlvConversionData.setAdapter(conversionUserDataAdapter);
                            }
                            else
                            {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, volleyError);
                    }
                })
                {
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        CommonUtils.disMissProgressDialog(mContext);
                        return hashMap;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(stringRequest);

            }
        }
    }

    /**
     * Offers the two table modes. Choosing User names the table "User table" and shows the user
     * date selector. Choosing Conversion hides the user count, names the table "Conversion table"
     * and shows the conversion panel. checkCode and AssignCoachApi later compare against that
     * label, so this choice decides which selection gets assigned.
     */
    private void openExerDia()
    {
        final Dialog dialog12 = CommonUtils.getDialog(mContext, R.layout.exer_dia, true);
        TextView tvBegg = dialog12.findViewById(R.id.tvBegg), tvInterM = dialog12.findViewById(R.id.tvInterM);
        TextView tvTitleHea = dialog12.findViewById(R.id.tvTitleHea);

        tvTitleHea.setText("Select user or conversion");
        tvBegg.setText("User");
        tvInterM.setText("Conversion");
        ImageView ivCancel = dialog12.findViewById(R.id.ivCancel);
        LinearLayout lcomment = dialog12.findViewById(R.id.llcomment);

        // Tapping the comment area closes the dialog without changing the mode.
        lcomment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog12.dismiss();

            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog12.dismiss();
            }
        });


        tvBegg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                tvBigg.setText("User table");
                isUserSelect="user";
                checkStatus("User");

                dialog12.dismiss();
            }
        });
        tvInterM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The count describes the user list, so it is hidden when the conversion table is
                // chosen.
                tvCountUser.setVisibility(View.GONE);
                isUserSelect="coach";
                tvBigg.setText("Conversion table");

                checkStatus("Conversion");
                dialog12.dismiss();
            }
        });
        dialog12.setCancelable(true);
        dialog12.setCanceledOnTouchOutside(true);
        dialog12.show();
    }

    private void checkStatus(String from)
    {
        // Conversion, compared ignoring case, shows the conversion panel and its table and hides
        // the user selector; any other value does the reverse.
        if (from.equalsIgnoreCase("Conversion"))
        {
            llUserSelect.setVisibility(View.GONE);
            llConversiond.setVisibility(View.VISIBLE);
            rlvConversionData.setVisibility(View.VISIBLE);
        }
        else
        {
            llUserSelect.setVisibility(View.VISIBLE);
            llConversiond.setVisibility(View.GONE);
            rlvConversionData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickvpw(int i, String click)
    {
         // Callback for conversion-table rows. The position i is resolved against
         // conversionTracks2 while a filter is active and against conversionTracks otherwise,
         // matching the list the bound adapter was built on. "conversion" opens that user's
         // history, "userView" opens their details, and any other tag opens the status form.
         if(click.equalsIgnoreCase("conversion"))
         {
             callApiConversion(i);
         }
         else if(click.equalsIgnoreCase("userView")){

             if(isFilterEnable)
             {
                 // idOfUser must be set before callApiDetails runs, because that method reads the
                 // field instead of taking a parameter.
                 idOfUser=conversionTracks2.get(i).user.id;
             }
             else
             {
                 idOfUser=conversionTracks.get(i).user.id;
             }
             callApiDetails(i);
         }
         else
         {
             showPostConversionDialog(i);

         }

    }

    private void showPostConversionDialog(int i)
    {
        // Status form for a conversion-table row. Saving posts in mode "coach", so callPostApi
        // picks the user from conversionTracks2 or conversionTracks according to isFilterEnable.
        // The form closes only after a successful post; on failure it stays open with its entries
        // kept.
        final Dialog dialog2 = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        TextView tvCancell = dialog2.findViewById(R.id.tvCancell);
        TextView tvSaveD = dialog2.findViewById(R.id.tvSaveD);
        final Spinner chooseGenderSpinner = dialog2.findViewById(R.id.chooseGenderSpinner);
        final EditText etGender = dialog2.findViewById(R.id.etGender);
        final EditText etFollwup = dialog2.findViewById(R.id.etFollwup);
        final EditText etStat = dialog2.findViewById(R.id.etStat);

        // etGender serves as a tap target for the status spinner and shows no cursor.
        etGender.setCursorVisible(false);
        setStatusOptions(chooseGenderSpinner);
        etGender.setFocusable(true);

        etGender.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on the field opens the spinner's list, and after the first tap the field
                // is made non-focusable.
                chooseGenderSpinner.performClick();
                etGender.setFocusable(false);
            }
        });

        tvCancell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog2.dismiss();
            }
        });
        etFollwup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Follow-up dates can be picked from today onward and are written as yyyy-MM-dd.
                selectDate(etFollwup);
            }
        });
        tvSaveD.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // The spinner holds the eight labels from setStatusOptions and starts on the first
                // one, so a save made without choosing sends "Interested".
                if(!chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase(""))
                {
                    callPostApi(dialog2,chooseGenderSpinner.getSelectedItem().toString(),etStat.getText().toString(),etFollwup.getText().toString(),i,"coach");
                }
            }
        });
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show();
    }

    /**
     * Posts a status update as form parameters. status1 carries the spinner label (status_1),
     * status2 the free text (status_2), and followUp the follow-up date (follow_update, possibly
     * empty). The position i is resolved against a list inside getParams, when the request is
     * sent, not when it is queued.
     */
    private void callPostApi(Dialog dialog, String status1, String status2, String followUp, int i,String from)
    {
        String url = RequestURL.POST_CONVERSION;
        // The shared progress dialog is dismissed in both callbacks. The success callback also
        // closes the form but does not reload any table.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // The parameters go out form-encoded, which is StringRequest's default body type,
                // so only the token header is added.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("status_1", status1);
                params.put("status_2", status2);

                // A call with "user" always takes the user id from activeUsers; otherwise, while a
                // filter is active, the user id comes from conversionTracks2.
                // The coach id is read from the preference stored under the key "0".
                if (isFilterEnable && !from.equalsIgnoreCase("user"))
                {
                    params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    params.put("user_id", conversionTracks2.get(i).user.id);
                    params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext,"0"));
                }
                else if(from.equalsIgnoreCase("user"))
                {
                    params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    params.put("user_id", activeUsers.get(i).user_id);
                    params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext,"0"));
                }
                else
                {
                    params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    params.put("user_id", conversionTracks.get(i).user.id);
                    params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext,"0"));
                }

                    // follow_update is sent even when it is empty, as happens when no follow-up
                    // date was picked.
                    params.put("follow_update", followUp);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    private void selectDate(EditText etFollwup)
    {
        // Uses the same day conversion as selectDatePicker but writes only into etFollwup and
        // starts no load. The minimum date keeps follow-ups from the moment the picker opens
        // onward.
        Calendar calender = Calendar.getInstance();
        int mYear = calender.get(Calendar.YEAR);
        int mMonth = calender.get(Calendar.MONTH);
        int mDay = calender.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                String calander1 = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try
                {
                    date = format1.parse(calander1);
                    System.out.println("" + format1.format(date));
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    sdf1.parse(calander1);
                    String s = format1.format(date).replaceAll(",", "");

                    etFollwup.setText(CommonUtils.convertDateFormat3(s, "dd-MM-yyyy", "yyyy-MM-dd"));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        datePickerDialog.show();

    }

    private void callApiConversion(int i)
    {
        // Loads the conversion history of one conversion-table user by user_id and shows it in a
        // dialog. The row index is resolved at call time against conversionTracks2 or
        // conversionTracks according to isFilterEnable, so it must come from the adapter that is
        // currently bound.
        String url="";
        if (isFilterEnable)
        {
           url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks2.get(i).user.id;
        }
        else
        {
            url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks.get(i).user.id;
        }

        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String str) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, str);
                // viewConversion is cleared on every reply, blank ones included, before parsing.
                viewConversion.clear();
                try {
                    if (str != null && str.trim().length() > 0) {
                        ResponseParser response = new Gson().fromJson(str, ResponseParser.class);
                        if (response.conversionsTrack != null) {
                            viewConversion.addAll(response.conversionsTrack);
                        }
                        // If the reply lacked conversionsTrack the dialog still opens and shows no
                        // rows. The "coach" argument selects viewConversion in
                        // callDialogViewConversion.
                        callDialogViewConversion("coach");
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, volleyError);
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void callDialogViewConversion(String from)
    {
        // The argument "User", compared ignoring case, shows viewConversion1 from
        // callApiConversion1; anything else shows viewConversion from callApiConversion. Both
        // adapters get the same "user" tag.
        final Dialog dialog3 = CommonUtils.getDialog(mContext, R.layout.view_conversion_dia, true);
        try {
            RecyclerView recyclerView = dialog3.findViewById(R.id.rvPlanWeekNutri);
            final   TextView tvCancell = dialog3.findViewById(R.id.tvCancell);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            tvCancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog3.dismiss();
                }
            });
            if(from.equalsIgnoreCase("User"))
            {
                recyclerView.setAdapter(new ViewConversionAdapter(mContext, viewConversion1,"user"));
            }
            else
            {
                recyclerView.setAdapter(new ViewConversionAdapter(mContext, viewConversion,"user"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog3.setCanceledOnTouchOutside(true);
        dialog3.show();
    }

    private void setStatusOptions(final Spinner chooseGenderSpinner)
    {
        // Fills the spinner with eight status labels in a fixed order, and the chosen label text
        // is sent as status_1. The getView and getCount overrides return the superclass results
        // unchanged. The selection listener does nothing, so the spinner's current item is read
        // only at save time.
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.status_d)
        {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);

                int count = getCount();

                return v;
            }

            @Override
            public int getCount()
            {
                return super.getCount();
            }

        };
        spinnerArrayAdapter.add("Interested");
        spinnerArrayAdapter.add("Maybe interested");
        spinnerArrayAdapter.add("Will call back");
        spinnerArrayAdapter.add("Not interested");
        spinnerArrayAdapter.add("Disconnected");
        spinnerArrayAdapter.add("Not answered");
        spinnerArrayAdapter.add("Switched off");
        spinnerArrayAdapter.add("Busy");
        chooseGenderSpinner.setAdapter(spinnerArrayAdapter);

        chooseGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            }

            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }



    @Override
    public void actionPerform(String val, boolean istrue,String from)
    {

        // Tick callback for conversion rows. val is a row's record id, matched ignoring case
        // against the list on screen: conversionTracks2 under a filter, conversionTracks
        // otherwise. A tick adds every row with that id to assignData, and an untick removes the
        // matching row by equality. AssignCoachApi later reads each row's user.id.
        if (isFilterEnable)
        {
            if (istrue)
            {
                for (int i = 0; i < conversionTracks2.size(); i++)
                {
                    if (val.equalsIgnoreCase(conversionTracks2.get(i).id))
                    {
                        assignData.add(conversionTracks2.get(i));
                    }
                }
            }
            else
            {
                for (int j = 0; j < conversionTracks2.size(); j++)
                {
                    if (val.equalsIgnoreCase(conversionTracks2.get(j).id))
                    {
                        assignData.remove(conversionTracks2.get(j));
                    }
                }
            }
        }
        else
        {
            if (istrue)
            {
                for (int i = 0; i < conversionTracks.size(); i++)
                {
                    if (val.equalsIgnoreCase(conversionTracks.get(i).id))
                    {
                        assignData.add(conversionTracks.get(i));
                    }
                }
            }
            else
            {
                for (int j = 0; j < conversionTracks.size(); j++)
                {
                    if (val.equalsIgnoreCase(conversionTracks.get(j).id))
                    {
                        assignData.remove(conversionTracks.get(j));
                    }
                }
            }
        }
    }

    @Override
    public void putCoachData(String val, boolean istrue,String from)
    {
        // Coach tick callback. val is a coach user_id matched ignoring case against allCoaches; a
        // tick adds the match to assignCoachN and an untick removes it by equality.
        if (istrue)
        {
            for (int i = 0; i < allCoaches.size(); i++)
            {
                if (val.equalsIgnoreCase(allCoaches.get(i).user_id))
                {
                    assignCoachN.add(allCoaches.get(i));
                }
            }
        }
        else
        {
            for (int j = 0; j < allCoaches.size(); j++)
            {
                if (val.equalsIgnoreCase(allCoaches.get(j).user_id))
                {
                    assignCoachN.remove(allCoaches.get(j));
                }
            }
        }
    }

    @Override
    public void onClickEdit(String s, String numberId)
    {
        // Attribute chosen in the filter dialog. numberId is parsed to an index whose order 0 to 5
        // matches filterItems: record id, coach id, user id, status_1, follow_update, status_date.
        // That field is then collected from every row. The values always come from
        // conversionTracks, the date-range table, even while a filtered table is showing. An index
        // outside 0 to 5 collects nothing.
        val = CommonUtils.parseInt(numberId);
        filterResult.clear();
        if (val == 0)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).id);
            }
        }
        else if (val == 1)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).coach.id);
            }
        }
        else if (val == 2)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).user.id);
            }
        }
        else if (val == 3)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).status_1);
            }
        }
        else if (val == 4)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).follow_update);
            }
        }
        else if (val == 5)
        {
            for (int i = 0; i < conversionTracks.size(); i++)
            {
                filterResult.add(conversionTracks.get(i).status_date);
            }
        }
        // The label s becomes the attribute text that callApiNewRes later uses as the query
        // parameter name.
        tvSelectAttributeFilter.setText(s);
        filterValues.clear();

        // The HashSet drops repeats but also loses row order: status values Busy, Busy, Interested
        // give a two-item list in no fixed order.
        filterValues = new ArrayList<>(new HashSet<>(filterResult));
    }

    @Override
    public void getData(String s)
    {
        // The chosen value is shown on tvSelectFilterData, which callApiNewRes then reads as the
        // query value.
        tvSelectFilterData.setText(s);
        callApiNewRes();
    }

    private void callApiNewRes()
    {
        // Both labels are read from the views at call time, so they must hold a chosen attribute
        // and value. Attribute status_1 with value Will call back gives
        // "status_1=Will%20call%20back", since Uri.encode escapes the spaces.
        String url = RequestURL.USER_CONVERSION + tvSelectAttributeFilter.getText().toString() + "=" + Uri.encode(tvSelectFilterData.getText().toString());
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            public void onResponse(String str)
            {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, str);
                // The filtered list is cleared and the old adapter notified first, so a blank or
                // failed reply leaves the filtered list empty.
                conversionTracks2.clear();
                if (conversionUserDataAdapter != null)
                {
                    conversionUserDataAdapter.notifyDataSetChanged();
                }
                try
                {
                    if (str != null && str.trim().length() > 0)
                    {
                        ResponseParser response = new Gson().fromJson(str, ResponseParser.class);
                        if (response.conversionsTrack != null)
                        {
                            conversionTracks2.addAll(response.conversionsTrack);
                        }
                        // From here on, row positions reported by the conversion adapter index
                        // conversionTracks2, not conversionTracks. The flag is only set after a
                        // non-blank response, and a new date-range load of the conversion table
                        // turns it off again.
                        isFilterEnable = true;

                        // As in the other loads, only the first row for each user id survives.
                        List<ConversionTrack> noRepeatSet = new ArrayList<>();
                        boolean isDepulicate = false;
                        // For each element in the main list.
                        for (ConversionTrack itemInMain : conversionTracks2)
                        {
                            isDepulicate = false;
                            // Compare with each element in the other list
                            for (ConversionTrack itemInFiltered : noRepeatSet)
                            {
                                // If matches with any element in filtered list, then no need to proceed.
                                if (itemInFiltered.user.getId().equals(itemInMain.user.getId()))
                                {
                                    isDepulicate = true;
                                    break;
                                }
                                if (itemInFiltered.equals(itemInMain))
                                {
                                    isDepulicate = true;
                                    break;
                                }
                            }
                            if (!isDepulicate)
                            {
                                noRepeatSet.add(itemInMain);
                            }
                        }
                        for (int i = 0; i < noRepeatSet.size(); i++)
                        {
                            Log.e("no repeat ", noRepeatSet.get(i).user.id);
                        }
                        conversionTracks2.clear();
                        conversionTracks2.addAll(noRepeatSet);
                        // The filtered rows get their own adapter, which leaves conversionTracks
                        // untouched as the source for further filter values.
                        conversionUserDataAdapter = new ConversionUserDataAdapter(mContext, conversionTracks2, ViewConversionActivity.this, "conversion", ViewConversionActivity.this);
                        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        rlvConversionData.setAdapter(conversionUserDataAdapter);
                    }
                    else
                    {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError volleyError)
            {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, volleyError);
            }
        })
        {
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void coachClick(int i, boolean isCheck)
    {
        // Opens the conversion screen of one coach, passing that coach's user_id under CoachId and
        // the fixed marker "2p" under fromWhere. i indexes allCoaches, the list the coach adapters
        // were built on.
        Intent intent=new Intent(mContext,ViewConversionCoach.class);
        intent.putExtra("CoachId",allCoaches.get(i).user_id);
        intent.putExtra("fromWhere","2p");
        startActivity(intent);
    }

    @Override
    public void onClickvpwl(int i, String from)
    {
        // Callback for user-list rows, where i indexes activeUsers. "conversion" loads that user's
        // history, "UserDetails" loads their details, and any other tag opens the status form that
        // posts in user mode.
        if(from.equalsIgnoreCase("conversion"))
        {
            callApiConversion1(i);
        }
        else if(from.equalsIgnoreCase("UserDetails"))
        {
            idOfUser=activeUsers.get(i).user_id;
            callApiDetails(i);

        }
        else
        {
            showPostConversionDialog1(i);

        }

    }

    private void callApiDetails(int i)
    {
        // Fetches one user's profile by the id in idOfUser, which the caller sets first, and
        // passes the parsed reply to showuserDetails. A blank reply only shows a toast, and a
        // failure only dismisses the shared progress dialog. i is passed along unchanged.
        String url = RequestURL.GET_COACHES_DETAILS + "/" + idOfUser;
        ServiceAsync serviceAsync = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus()
        {
            @Override
            public void onSuccess(Object response)
            {
                String str = (String) response;
                try
                {
                    if (str != null && str.toString().trim().length() > 0)
                    {
                        // A non-null parse goes straight to the details dialog.
                        ResponseParser responseParser = new Gson().fromJson(str, ResponseParser.class);
                        if (responseParser != null)
                        {
                            showuserDetails(i,responseParser);

                        }
                    }
                    else
                    {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object response)
            {
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        serviceAsync.execute();
    }

    private void showuserDetails(int i, ResponseParser responseParser)
    {
        // Fills the details dialog from the parsed profile. Each optional text field is set only
        // when it is non-empty, so views left unset keep their layout text. Only the first
        // getting_started_data entry is shown.
        final Dialog dialog3 = CommonUtils.getDialog(mContext, R.layout.user_details_item, true);
        final TextView tvCancell = dialog3.findViewById(R.id.tvCancell);
        TextView tvPhoneN = dialog3.findViewById(R.id.tvPhoneN),tvWeight = dialog3.findViewById(R.id.tvWeight),ftInch = dialog3.findViewById(R.id.ftInch),
                tvHeight = dialog3.findViewById(R.id.tvHeight),tvtrgetWeight = dialog3.findViewById(R.id.tvtrgetWeight),tvAge = dialog3.findViewById(R.id.tvAge),
                tvgender = dialog3.findViewById(R.id.tvgender),tvActivityLevel = dialog3.findViewById(R.id.tvActivityLevel),tvState = dialog3.findViewById(R.id.tvState),
                tvBmi = dialog3.findViewById(R.id.tvBmi),tvCasha = dialog3.findViewById(R.id.tvCasha),tvFreeTr = dialog3.findViewById(R.id.tvFreeTr),
                tvGetStartedno = dialog3.findViewById(R.id.tvGetStartedno),tvQuery = dialog3.findViewById(R.id.tvQuery),tvWorkoutIntensity = dialog3.findViewById(R.id.tvWorkoutIntensity),
                tvtypeOfWorkout = dialog3.findViewById(R.id.tvtypeOfWorkout),
                tvDietPre= dialog3.findViewById(R.id.tvDietPre),tvDietPre2= dialog3.findViewById(R.id.tvDietPre2),tvGoalh= dialog3.findViewById(R.id.tvGoalh),
                tvendDate= dialog3.findViewById(R.id.tvendDate),tvUserNameaa= dialog3.findViewById(R.id.tvUserNameaa);
        tvUserNameaa.setText(responseParser.first_name+" "+responseParser.last_name);

        // goals, weight and quantitative are dereferenced without checks, so the reply must
        // contain that nested object. The same holds for getting_started_data and
        // is_freetrial_valid below.
        if(!TextUtils.isEmpty(responseParser.goals.weight.quantitative.weight))
        {
            tvtrgetWeight.setText(responseParser.goals.weight.quantitative.weight+"  Kg");
        }
        if (responseParser.getting_started_data.size()>0)
        {
            tvGetStartedno.setText(responseParser.getting_started_data.get(0).phone_no);
            tvQuery.setText(responseParser.getting_started_data.get(0).category);
            tvWorkoutIntensity.setText(responseParser.getting_started_data.get(0).workout_intensity);
            tvtypeOfWorkout.setText(responseParser.getting_started_data.get(0).type_of_workout);
            tvDietPre.setText(responseParser.getting_started_data.get(0).diet_preference_1);
            tvDietPre2.setText(responseParser.getting_started_data.get(0).diet_preference_2);
            tvGoalh.setText(responseParser.getting_started_data.get(0).start_date);
            tvendDate.setText(responseParser.getting_started_data.get(0).end_date);
        }

        // Only the string "1", compared ignoring case, reads as true; any other value shows false.
        if (responseParser.is_freetrial_valid.equalsIgnoreCase("1"))
        {
            tvFreeTr.setText("true");
        }
        else
        {
            tvFreeTr.setText("false");
        }

        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call. The
        // number is read from the view at tap time.
        tvGetStartedno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+tvGetStartedno.getText().toString()));
                startActivity(intent);
            }
        });


        if(!TextUtils.isEmpty(responseParser.birthdate))
        {

            // The birthdate is split on "-" and its three parts go to getAge in the order they
            // appear. A negative age is shown as 0.
            String []str=responseParser.birthdate.split("-");

            String age = CommonUtils.getAge(CommonUtils.parseInt(str[0]), CommonUtils.parseInt(str[1]),CommonUtils.parseInt(str[2]));

            if (CommonUtils.parseInt(age) < 0)
            {
                tvAge.setText("0");
            }
            else
            {
                tvAge.setText(age);
            }

        }

        tvPhoneN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+tvPhoneN.getText().toString()));
                startActivity(intent);
            }
        });

        // Set here as plain centimetres, then overwritten further down with the combined
        // centimetre and feet-and-inches text whenever height is present.
        if(!TextUtils.isEmpty(responseParser.height))
        {
            tvHeight.setText(CommonUtils.getRoundOfValue(responseParser.height)+" Cm");
        }
        if(!TextUtils.isEmpty(responseParser.phone_number))
        {
            tvPhoneN.setText(responseParser.phone_number);
        }

        if(!TextUtils.isEmpty(responseParser.weight))
        {
            tvWeight.setText(responseParser.weight+" kg ");
        }

        if(!TextUtils.isEmpty(responseParser.gender))
        {
            tvgender.setText(responseParser.gender);
        }
        if(!TextUtils.isEmpty(responseParser.location_state))
        {
           tvState.setText(responseParser.location_state);
        }
        if(!TextUtils.isEmpty(responseParser.cash))
        {
            tvCasha.setText(responseParser.cash+" ");
        }
        if(!TextUtils.isEmpty(responseParser.height))
        {
            tvHeight.setText(CommonUtils.getRoundOfValue(responseParser.height)+" Cm");

            // The feet from getFeet are truncated to an int and passed to getInches, which gives
            // the remaining inches. If either call throws, its value stays 0.
            double value=CommonUtils.parseDouble(responseParser.height),foot=0.0d,inches=0.0d;
            try
            {
                foot=CommonUtils.getFeet(value);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            int fu=(int) foot;
            try
            {
                inches=CommonUtils.getInches(value,fu);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The same feet-and-inches text is shown alone on ftInch and appended to the
            // centimetre text on tvHeight.
            ftInch.setText(CommonUtils.getRoundOfValue((float) fu)+" ft"+CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches))+" inch");

            tvHeight.setText(CommonUtils.getRoundOfValue(responseParser.height)+" Cm      "+CommonUtils.getRoundOfValue((float) fu)+" ft"+CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches))+" inch");
        }

        if(!TextUtils.isEmpty(responseParser.weight))
        {
            try
            {
                // BMI is the weight in kg over the square of the height in metres: 70 kg at 175 cm
                // gives 70 / (1.75 × 1.75) ≈ 22.86 before rounding. A height that is not above
                // zero shows "-" instead of dividing.
                if (CommonUtils.parseFloat(responseParser.height)>0)
                {

                    tvBmi.setText("" + CommonUtils.getRoundOfValue(String.valueOf(CommonUtils.parseFloat(responseParser.weight) / ((CommonUtils.parseFloat(responseParser.height)/100) * (CommonUtils.parseFloat(responseParser.height)/100)))));
                }
                else
                {
                    tvBmi.setText("-");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(responseParser.activity_level_id))
        {
              // Level ids 1 to 5 map to the five labels; any other id leaves the text as laid out.
              if (responseParser.activity_level_id.equalsIgnoreCase("1"))
            {
                tvActivityLevel.setText("Sedentary");

            } else if (responseParser.activity_level_id.equalsIgnoreCase("2"))
            {
                tvActivityLevel.setText("Lightly Active");

            } else if (responseParser.activity_level_id.equalsIgnoreCase("3"))
            {
                tvActivityLevel.setText("Moderately Active");

            } else if (responseParser.activity_level_id.equalsIgnoreCase("4"))
            {
                tvActivityLevel.setText("Very Active");

            } else if (responseParser.activity_level_id.equalsIgnoreCase("5"))
            {
                tvActivityLevel.setText("Extremely Active");

            }
        }

        tvCancell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog3.dismiss();
            }
        });
        dialog3.setCanceledOnTouchOutside(true);
        dialog3.show();
    }

    private void showPostConversionDialog1(int i)
    {
        // callPostApi is called with "user", so this save takes the user id from activeUsers.
        final Dialog dialog2 = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        // Uses the same layout and controls as showPostConversionDialog; here the position i
        // indexes activeUsers.
        TextView tvCancell = dialog2.findViewById(R.id.tvCancell);
        TextView tvSaveD = dialog2.findViewById(R.id.tvSaveD);
        final Spinner chooseGenderSpinner = dialog2.findViewById(R.id.chooseGenderSpinner);
        final EditText etGender = dialog2.findViewById(R.id.etGender);
        final EditText etFollwup = dialog2.findViewById(R.id.etFollwup);
        final EditText etStat = dialog2.findViewById(R.id.etStat);

        etGender.setCursorVisible(false);
        setStatusOptions(chooseGenderSpinner);
        etGender.setFocusable(true);

        etGender.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                chooseGenderSpinner.performClick();
                etGender.setFocusable(false);
            }
        });

        tvCancell.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog2.dismiss();
            }
        });
        etFollwup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectDate(etFollwup);
            }
        });
        tvSaveD.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase(""))
                {
                    callPostApi(dialog2,chooseGenderSpinner.getSelectedItem().toString(),etStat.getText().toString(),etFollwup.getText().toString(),i,"user");
                }
            }
        });
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show();
    }

    private void callApiConversion1(int i)
    {
        // User-list counterpart of callApiConversion. The id comes from activeUsers at i, the rows
        // go to viewConversion1, and the dialog opens in "User" mode so that it shows that list.
        String  url = RequestURL.USER_CONVERSION + "user_id=" + activeUsers.get(i).user_id;

        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String str) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, str);
                // Cleared on every reply, before parsing, blank replies included.
                viewConversion1.clear();
                try {
                    if (str != null && str.trim().length() > 0) {
                        ResponseParser response = new Gson().fromJson(str, ResponseParser.class);
                        if (response.conversionsTrack != null) {
                            viewConversion1.addAll(response.conversionsTrack);
                        }
                        callDialogViewConversion("User");
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, volleyError);
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    @Override
    public void actionPerformUser(String val, boolean istrue, String from)
    {
        // Tick callback for user-list rows. val is a user_id matched ignoring case against
        // activeUsers, and each match is added to or removed from assignData1. Only the assignment
        // callbacks clear assignData1, so ticks survive a new user-list load.
        if (istrue)
        {
            for (int i = 0; i < activeUsers.size(); i++)
            {
                if (val.equalsIgnoreCase(activeUsers.get(i).user_id))
                {
                    assignData1.add(activeUsers.get(i));
                }
            }
        }
        else
        {
            for (int i = 0; i < activeUsers.size(); i++)
            {
                if (val.equalsIgnoreCase(activeUsers.get(i).user_id))
                {
                    assignData1.remove(activeUsers.get(i));
                }
            }
        }
    }
}
