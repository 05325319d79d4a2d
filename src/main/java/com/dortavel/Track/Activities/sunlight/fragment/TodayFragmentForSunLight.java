/*
 * Shows one day of sunlight exposure, split into direct and indirect, against the daily targets.
 * It also lets the user move between days with arrow buttons or a date picker and post a new
 * amount for the shown day. callGetLogApi fetches a window of day entries for CURRENT_DATE into
 * wholeData, which is ordered newest first, and WEEK_CURRENT indexes the day that getDataUpdated
 * renders. When arrow paging comes near either end of the list it prefetches more days, and the
 * isLeftClicked or isRightClicked flag tells the response handler whether to append or prepend.
 * After a successful post, sendData reloads the whole window.
 */
package com.dortavel.Track.Activities.sunlight.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.DetailsSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SunLightData;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the TextWatcher for the date field and the click listener for both arrows, the add
 * button, the date field and the quantity field.
 */
public class TodayFragmentForSunLight extends Fragment implements TextWatcher, View.OnClickListener
{
    private static final String TAG = TodayFragmentForSunLight.class.getSimpleName();
    private EditText dayDate,selectTypeEt,getQauantityET;
    private EditText getWaterET;
    private Spinner chooseSpinner;
    private ImageView ivLeft, ivRight;
    private LinearLayout glassLL, largeBottelLL, smallBottleLL,noDataLL,llDate,showDataLL;
    private TextView caloryActual,calorytotal,indirectSunlightTV,directTvTarget,directTVactual,inDirectTArget,inDirectTvActual;
    private ProgressBar progressBarCalExcr;
    private Button addBTN;
    private RecyclerView rlv_datashowing;
    private LinearLayoutManager linearLayoutManager;

    private SunLightTodayAdapter sunLightTodayAdapter;
    /**
     * isLeftClicked and isRightClicked tell the next log response how to merge into wholeData, and
     * each is cleared once it has been used. isDateClicked lets afterTextChanged react only to
     * text written after the date picker was opened.
     */
    private boolean isRightClicked, isLeftClicked,isDateClicked;
    /**
     * Day entries ordered newest first: index 0 is the latest day, and the last index is the
     * oldest, as the one-day steps in onClick show.
     */
    private List<SunLightData> wholeData;
    /**
     * Day in yyyy-MM-dd form, used both in the log URL and as entry_date when posting.
     */
    private String CURRENT_DATE;
    /**
     * Index in wholeData of the day on screen; moving left increases it and moving right decreases
     * it.
     */
    private int WEEK_CURRENT;
    /**
     * Holds wholeData.size() after each load, so an index of WEEK_LEFT - 1 is the oldest loaded
     * day.
     */
    private int WEEK_LEFT;
    /**
     * This class never assigns WEEK_RIGHT, so it stays 0 and marks the newest loaded day.
     */
    private int WEEK_RIGHT;
    private CardView cardNodata;
    /**
     * Scratch copy used only while prepending newer days in the right-paging merge.
     */
    private List<SunLightData> tempData;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<DetailsSunlight> sunlightDetails;
    /**
     * Date label captured before the picker opens, so it can be restored if a future date is
     * picked.
     */
    private String currentDate;
    private ImageView IVgotoLog,ivEditSleep;
    private Context mContext;
    private ProgressBar directProgressBar,indirectProgressBar;
    private String UpdatedDate = "";

    public TodayFragmentForSunLight()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.sunlight_today_fragment, container, false);
        // listInitilize must run before setAdapter, because the adapter is given the
        // sunlightDetails reference. mContext is already set by onAttach at this point.
        initView(root);
        listInitilize();
        setAdapter();
        setListner();
        // Listeners are already attached here, but afterTextChanged ignores this text because
        // isDateClicked is still false.
        dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
        // Must be set before callGetLogApi, since the URL is built from it.
        CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callGetLogApi();
        return root;
    }

    private void setAdapter()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlv_datashowing.setLayoutManager(layoutManager);
        rlv_datashowing.setNestedScrollingEnabled(false);
        // The adapter reads sunlightDetails, which getDataUpdated clears and refills before
        // calling notifyDataSetChanged.
        sunLightTodayAdapter = new SunLightTodayAdapter(mContext, sunlightDetails, this);
        rlv_datashowing.setAdapter(sunLightTodayAdapter);

        // The last item is used as a hint and is hidden from the dropdown
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item2)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);
                // Only taken for a position equal to the shortened count. It hides that row's text
                // and shows the item at that index as a hint.
                if (position == getCount())
                {
                    ((TextView)v.findViewById(android.R.id.text1)).setVisibility(View.GONE);
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }
                return v;
            }
            // Reports one item fewer than was added, so the last entry stays out of the list. With
            // three items added the count is 2, leaving only Direct and Indirect.
            @Override
            public int getCount()
            {
                return super.getCount()-1;
            }
        };
        List<String> categories = new ArrayList<String>();
        adapter.add("Direct");
        adapter.add("Indirect");
        adapter.add("Select Intensity");
        chooseSpinner.setAdapter(adapter);
        // Stays empty until an item is selected, and addWater then posts with this value as the
        // parameter name.
        chooseType = "";
        chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the label to the lowercase key that getParams sends with the quantity, for
                // example Indirect becomes "indirect".
                if (chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("Direct")) {
                    chooseType = "direct";
                } else if (chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("Indirect")) {
                    chooseType = "indirect";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectTypeEt.setText("Select");
            }
        });
    }

    private void setListner()
    {
        // dayDate opens the picker on click and, through the watcher, reloads when the picker
        // writes a date into it.
        dayDate.setOnClickListener(this);
        dayDate.addTextChangedListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        getQauantityET.setOnClickListener(this);

    }

    private void listInitilize()
    {
        wholeData = new ArrayList<>();
        tempData = new ArrayList<>();
        sunlightDetails = new ArrayList<>();

    }

    /**
     * Lets other code reload the window for the current CURRENT_DATE, honouring any merge flag
     * that is set.
     */
    public void callApi()
    {
        callGetLogApi();
    }

    private void initView(View root)
    {
        dayDate = root.findViewById(R.id.etDateShown);
        selectTypeEt = root.findViewById(R.id.selectTypeEt);
        getQauantityET = root.findViewById(R.id.getQauantityET);
        ivLeft = root.findViewById(R.id.ivLeft);
        ivRight = root.findViewById(R.id.ivRight);
        caloryActual = root.findViewById(R.id.caloryActual);
        calorytotal = root.findViewById(R.id.calorytotal);
        directTVactual = root.findViewById(R.id.excercise_aerobic);
        directTvTarget = root.findViewById(R.id.directtargetTV);
        inDirectTArget = root.findViewById(R.id.calorytotal);
        inDirectTvActual = root.findViewById(R.id.inDirectTvTarget);
        progressBarCalExcr = root.findViewById(R.id.progressBarCalExcr);
        directProgressBar = root.findViewById(R.id.progressBarAerobic);
        indirectProgressBar = root.findViewById(R.id.progressBarStrength);
        indirectSunlightTV = root.findViewById(R.id.indirectSunlightTV);
        addBTN = root.findViewById(R.id.addBTN);
        rlv_datashowing = root.findViewById(R.id.rlv_datashowing);
        cardNodata = root.findViewById(R.id.cardNodata);
        chooseSpinner = root.findViewById(R.id.chooseSpinner);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, preferences and adapters. Every use in this class comes after
        // attachment.
        mContext = context;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.ivLeft:
                isDateClicked = false;
                // Left moves to an older day and stops at the oldest loaded entry.
                if (WEEK_CURRENT < (WEEK_LEFT - 1))
                {
                    WEEK_CURRENT++;
                    getDataUpdated();

                    // Prefetches once diffForCall days remain on the older side. With 21 entries,
                    // WEEK_LEFT is 21 and the fetch fires when WEEK_CURRENT reaches 16.
                    if (WEEK_CURRENT == (WEEK_LEFT - 1 - diffForCall))
                    {
                        // Requests the window for the day before the oldest loaded entry, stepping
                        // back by 24 * 60 * 60 in the timestamp units.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_LEFT - 1).entry_date) - 24 * 60 * 60);
                        leftClickedOnly();
                        callGetLogApi();
                        // This restore is safe because callGetLogApi has already built its URL
                        // string from the temporary date.
                        CURRENT_DATE = wholeData.get(WEEK_CURRENT).entry_date;
                    }
                }
                break;

            case R.id.ivRight:
                isDateClicked = false;
                // Right moves to a newer day. At index 0 nothing is newer, so the else branch
                // shows a toast instead.
                if (WEEK_CURRENT > WEEK_RIGHT)
                {
                    WEEK_CURRENT--;
                    getDataUpdated();

                    // Prefetches newer days when WEEK_CURRENT reaches 4. It skips the request when
                    // the next day would be in the future, and in that case the flag is not set.
                    if (WEEK_CURRENT == (WEEK_RIGHT + diffForCall))
                    {
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_RIGHT).entry_date) + 24 * 60 * 60);
                        if (CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE))
                        {
                        } else
                        {
                            rightClickedOnly();
                            callGetLogApi();
                        }
                        CURRENT_DATE = wholeData.get(WEEK_CURRENT).entry_date;
                    }
                } else
                {
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }
                break;
            case R.id.addBTN:
                // An empty field only shows an inline error. Otherwise CommonUtils.parseInt
                // converts the trimmed text.
                if (getQauantityET.getText().toString().isEmpty()){
                    getQauantityET.setError("Please enter quantity first");
                }else {
                    addWater(CommonUtils.parseInt(getQauantityET.getText().toString().trim()),chooseType);
                }
                break;

            case R.id.etDateShown:
                getDatePickerFragment();
                break;
            case R.id.getQauantityET:
                getQauantityET.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    private void addWater(int quantity,String type) {
        // The button is disabled until either callback re-enables it, which blocks a second post
        // while one is in flight.
        disableLog();
        sendData(quantity,type);
    }
    private void disableLog() {
        addBTN.setClickable(false);
        addBTN.setEnabled(false);
    }
    private void sendData(final int quantity, final String key) {
        final String URL = RequestURL.SUNLIGHT_ADD;
        // Dismissed in both callbacks below.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success it clears the field and reloads with no merge flag set, so the list
                // is rebuilt and the view returns to the freshly loaded window.
                Toast.makeText(mContext, " Post added successfully",Toast.LENGTH_LONG).show();
                enableLog();
                getQauantityET.setText("");
                callGetLogApi();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.hideSoftKeyboard(getActivity());
            }
        },new Response.ErrorListener(){
            @Override public void onErrorResponse(VolleyError error) {
                enableLog();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext,error);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // A coach posts on behalf of the user stored under userSelected. Other users send
                // no user_id.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                // The parameter name is the spinner choice, "direct" or "indirect", and the value
                // is the quantity as text.
                params.put(key,""+quantity);
                // Volley calls getParams when it builds the body, so this reads CURRENT_DATE then,
                // which is the day last rendered by getDataUpdated.
                params.put("entry_date", CURRENT_DATE);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    private void enableLog() {
        addBTN.setClickable(true);
        addBTN.setEnabled(true);
    }
    private void rightClickedOnly()
    {
        isRightClicked = true;
        isLeftClicked = false;
    }

    private void leftClickedOnly()
    {
        isRightClicked = false;
        isLeftClicked = true;
    }
    private void getDatePickerFragment(){
        // Saves the current label first so afterTextChanged can put it back if a future date is
        // picked.
        isDateClicked = true;
        currentDate = dayDate.getText().toString().trim();
        FragmentManager manager = getActivity().getFragmentManager();
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Passes the id of the date field and a date pattern. afterTextChanged parses the field
        // text with that same pattern.
        args.putInt("edittext", R.id.etDateShown);
        args.putInt("textview", 0);
        args.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        fragment.setArguments(args);
        fragment.show(manager, "datePicker");
    }
    private void callGetLogApi() {
        // The path is the selected user, then CURRENT_DATE, then a window size of 10.
        String URL = RequestURL.SUNLIGHT_TODAY+CommonUtils.getPreferencesString(mContext, "userSelected")+"/"
                + CURRENT_DATE+"/10";
        CommonUtils.printLog(TAG,URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    if (response != null && response.toString().trim().length() > 0)
                    {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);

                        // The total bar's maximum is the sum of both targets; for example, direct
                        // 30 and indirect 20 give a maximum of 50.
                        int max=CommonUtils.parseInt(responseParser.sunlight_target.direct)+CommonUtils.parseInt(responseParser.sunlight_target.indirect);
                        progressBarCalExcr.setMax(max);
                        calorytotal.setText(""+max);
                        directProgressBar.setMax(CommonUtils.parseInt(responseParser.sunlight_target.direct));
                        indirectProgressBar.setMax(CommonUtils.parseInt(responseParser.sunlight_target.indirect));

                        directTvTarget.setText(responseParser.sunlight_target.direct);
                        // The field named inDirectTvActual is given the indirect target here.
                        inDirectTvActual.setText(responseParser.sunlight_target.indirect);

                        if (responseParser != null){
                            // Right-paging merge: the first size - 10 response entries are the
                            // newer days and are placed ahead of the old list. WEEK_CURRENT rises
                            // by one for each of them so it still points at the same day. With 21
                            // entries, 11 are prepended and index 4 becomes 15.
                            if (isRightClicked)
                            {
                                isRightClicked = false;
                                tempData.clear();
                                tempData.addAll(wholeData);
                                wholeData.clear();
                                for (int i = 0; i < responseParser.sunlight_data.size()-10; i++) {

                                    wholeData.add(responseParser.sunlight_data.get(i));
                                    WEEK_CURRENT++;
                                }
                                wholeData.addAll(tempData);
                            } else if (isLeftClicked)
                            {
                                isLeftClicked = false;
                                for (int i = 10; i < responseParser.sunlight_data.size(); i++)
                                {
                                    wholeData.add(responseParser.sunlight_data.get(i));
                                }
                            } else
                            {
                                // Full reload: WEEK_CURRENT becomes size - 11, floored at 0 by the
                                // loop. For example, 21 entries select index 10, and 11 or fewer
                                // select index 0.
                                wholeData.clear();
                                wholeData.addAll(responseParser.sunlight_data);
                                WEEK_CURRENT = 0;
                                for (int i = 0; i < responseParser.sunlight_data.size()-11; i++)
                                    WEEK_CURRENT++;
                            }

                            // Recomputed after every merge so the left limit and the prefetch
                            // threshold follow the new size.
                            WEEK_LEFT = wholeData.size();
                            // An empty sunlight_data list makes the get inside getDataUpdated
                            // throw, which lands in the catch below and shows the generic error
                            // toast.
                            getDataUpdated();
                        }
                    } else
                    {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        // Flags are cleared on every failure path so a later full reload is not
                        // treated as a merge.
                        isRightClicked = false;
                        isLeftClicked = false;
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    isRightClicked = false;
                    isLeftClicked = false;
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                isRightClicked = false;
                isLeftClicked = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        })
        {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // This runs when Volley builds the headers, which is before the response arrives,
                // so any dialog shown by sendData is closed at that point.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Uses a 5-second timeout and 2 retries with the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Log reads go through AppController's queue, while posts in sendData use VolleySingleton.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Number of days left before either end of wholeData at which the arrows trigger a prefetch.
     */
    private int diffForCall = 4;
    private void getDataUpdated()
    {
        // Index 0 is the newest day, so the right arrow gets the grey icon there.
        if (WEEK_CURRENT == 0)
            ivRight.setImageResource(R.mipmap.left_grey);
        else
            ivRight.setImageResource(R.mipmap.icon_right);
        // Bars and texts are reset first, so a day without an entry shows zeros instead of the
        // previous day's values.
        progressBarCalExcr.setProgress(0);
        directProgressBar.setProgress(0);
        indirectProgressBar.setProgress(0);

        directTVactual.setText("0");
        indirectSunlightTV.setText("0");
        caloryActual.setText("0");

        SunLightData sunLightData = wholeData.get(WEEK_CURRENT);

        try
        {
            // The label reads "Today, ..." only when the entry date equals today's yyyy-MM-dd
            // date; otherwise it uses the weekday and short month.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(sunLightData.entry_date))
            {
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else
            {
                dayDate.setText(CommonUtils.convertDateFormat3(sunLightData.entry_date, "yyyy-MM-dd", "EEEE, MMM dd"));
            }
            // CURRENT_DATE follows the rendered day, so a post targets it. If parsing fails, both
            // this preference and CURRENT_DATE keep their old values.
            CommonUtils.savePreferencesString(mContext, "sleepdate", sunLightData.entry_date);
            CURRENT_DATE=sunLightData.entry_date;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            dayDate.setText("");
        }

        // Only an is_entry of "1" fills the values. Any other value leaves the zeros and shows the
        // no-data card.
        if (sunLightData.is_entry.equalsIgnoreCase("1"))
        {
            progressBarCalExcr.setProgress(CommonUtils.parseInt(sunLightData.direct_intake)+CommonUtils.parseInt(sunLightData.indirect_intake));
            directProgressBar.setProgress(CommonUtils.parseInt(sunLightData.direct_intake));
            indirectProgressBar.setProgress(CommonUtils.parseInt(sunLightData.indirect_intake));

            directTVactual.setText(sunLightData.direct_intake);
            indirectSunlightTV.setText(sunLightData.indirect_intake);
            caloryActual.setText(""+(CommonUtils.parseInt(sunLightData.direct_intake)+CommonUtils.parseInt(sunLightData.indirect_intake)));

            // The shared list is refilled in place, so the adapter and RecyclerView show this
            // day's details.
            sunlightDetails.clear();
            if (sunLightData.details != null && sunLightData.details.size() > 0)
            {
                rlv_datashowing.setVisibility(View.VISIBLE);
                cardNodata.setVisibility(View.GONE);
                sunlightDetails.addAll(sunLightData.details);
                sunLightTodayAdapter.notifyDataSetChanged();
            } else
            {
                rlv_datashowing.setVisibility(View.GONE);
                cardNodata.setVisibility(View.VISIBLE);
            }
        } else
        {
            rlv_datashowing.setVisibility(View.GONE);
            cardNodata.setVisibility(View.VISIBLE);
        }
    }

    private String chooseType="";
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is cleared before any setText below, because each setText re-enters this
        // watcher, and without the clear that would loop.
        if (isDateClicked) {
            isDateClicked = false;
            String date = s.toString();
            try {
                // Shortens the picked label by dropping the year, while date keeps the full text
                // for conversion.
                dayDate.setText(CommonUtils.convertDateFormat3(s.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                dayDate.setText("");
            }
            try {
                date = CommonUtils.convertDateFormat3(date, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Compares timestamps in the yyyy/MM/dd form. A future pick restores the earlier label
            // and skips the reload.
            if ((CommonUtils.convertDateToTimeStamp2(date) > CommonUtils
                    .getCurrentTimeStampLong())) {
                CommonUtils.showToast(mContext,
                        "Please select date from last days only");
                dayDate.setText(currentDate);
                return;
            }

            try {
                // Stores the pick as yyyy-MM-dd and reloads with no merge flag, so the list is
                // rebuilt around the chosen day.
                CURRENT_DATE = CommonUtils.convertDateFormat3(date, "yyyy/MM/dd",
                        "yyyy-MM-dd");
                callGetLogApi();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
