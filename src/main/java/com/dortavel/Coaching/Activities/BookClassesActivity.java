/*
 * Lists upcoming classes with city, address and date filters. A non-coach can tick classes and
 * book them; a coach can create a new class through a form dialog. Each filter dialog answers
 * through onClick(position, requestCode, text), which stores a query fragment and reloads the
 * list, and onResume reloads with the same fragments. Every load replaces the shared
 * alFutureClasses list in place and rebuilds the three filter lists from the server response, each
 * headed by an "All ..." label. Booking posts the ticked class ids and then opens
 * BookedClassesActivity; creating a class posts a form and then reloads.
 */
package com.dortavel.Coaching.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.BookedClassesAdapter;
import com.dortavel.parser.FutureClasses;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AdapterClickListner6;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookClassesActivity extends BaseActivity2 implements AdapterClickListner5,
        AdapterClickListner6 {
    private static final String TAG = "BookClassesActivity";
    /**
     * Request codes tell onClick(position, requestCode, text) which of the three filter dialogs
     * answered, so they must stay distinct.
     */
    int cityRequestCode = 1;
    int dateRequestCode = 2;
    int locationRequestCode = 3;
    /**
     * Query prefixes; the city prefix has no leading "&" because it starts the query. A selected*
     * field equal to its bare prefix means no filter and sends an empty value, so with nothing
     * chosen the query ends in "location_city=&location_address=&date=".
     */
    String cityParam = "location_city=";
    String addressParam = "&location_address=";
    String dateParam = "&date=";
    String selectedCityParam = cityParam;
    String selectedAddressParam = addressParam;
    String selectedDateParam = dateParam;
    private TextView tvCity;
    private TextView tvDate;
    private TextView tvLocation;
    private Context mContext;
    private RecyclerView rvBookList;
    /**
     * Shared with the adapter by reference, so loads clear and refill this same list and then
     * notify the adapter rather than assigning a new list.
     */
    private List<FutureClasses> alFutureClasses;
    private BookedClassesAdapter adapter;
    private TextView tvquickStart;
    private boolean isCoach;
    private TextView tvBookNow;
    private EditText etState;
    /**
     * Refilled from CommonUtils.getStates() each time the state field is tapped; onClick(position,
     * isCoach) indexes into it.
     */
    private List<String> alStates;
    /**
     * Values for the create-class request, set by the date and time pickers in API form while the
     * form fields show readable text.
     */
    private String dateToBeSent, timeToBeSent;
    /**
     * Filter choices; whenever a list is filled, index 0 holds its matching "All ..." label, so a
     * dialog position of 0 means no filter.
     */
    private List<String> alLocationCity;
    private List<String> alLocationAddress;
    /**
     * Holds the raw yyyy-MM-dd values from the server; the date dialog shows a reformatted copy
     * that keeps the same indexes.
     */
    private List<String> alDates;
    private String allCities = "All Cities";
    private String allAddresses = "All Addresses";
    private String allDates = "All Dates";

    String availableClassesUrl = RequestURL.GET_AVAILABLE_CLASSES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_classes);
        mContext = BookClassesActivity.this;
        // isCoach must be read before initViews, which picks the toolbar and right-hand titles
        // from it. The first data load is not made here but in onResume, which follows onCreate.
        isCoach = CommonUtils.getPreferencesBoolean(mContext, "isCoach");
        initViews();
        setListeners();
        initialiseList();
        setAdapter();

        tvCity.setText(allCities);
        tvLocation.setText(allAddresses);
        tvDate.setText(allDates);

        // Only non-coaches can book, so the book button is hidden for coaches.
        if (isCoach) {
            tvBookNow.setVisibility(View.GONE);
        } else {
            tvBookNow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seeds each filter list with its "All ..." label so the dialogs offer a no-filter choice
     * before the first response arrives; alFutureClasses must exist before setAdapter hands it to
     * the adapter.
     */
    private void initialiseList() {
        alLocationCity = new ArrayList<>();
        alLocationAddress = new ArrayList<>();
        alDates = new ArrayList<>();
        alFutureClasses = new ArrayList<>();
        alStates = new ArrayList<>();

        alLocationCity.add(allCities);
        alLocationAddress.add(allAddresses);
        alDates.add(allDates);
    }


    private void setAdapter() {
        rvBookList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BookedClassesAdapter(mContext, alFutureClasses, false);
        rvBookList.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // A coach gets a create action on the right-hand button; others get a link to their booked
        // classes.
        String toolbarTitle;
        String rightTitle;
        if (isCoach) {
            toolbarTitle = "View Classes";
            rightTitle = "Create Classes";
        } else {
            toolbarTitle = "Book Classes";
            rightTitle = "Booked Classes";
        }
        CommonUtils.setToolbar(BookClassesActivity.this, toolbarTitle);
        tvquickStart = findViewById(R.id.tvquickStart);
        tvquickStart.setVisibility(View.VISIBLE);
        tvquickStart.setText(rightTitle);

        tvCity = findViewById(R.id.tvCity);
        tvDate = findViewById(R.id.tvDate);
        tvLocation = findViewById(R.id.tvLocation);
        rvBookList = findViewById(R.id.rvBookList);
        tvBookNow = findViewById(R.id.tvBookNow);
    }


    @Override
    protected void setListeners() {
        // All five views route to onClick(View), which switches on the view id.
        tvquickStart.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvBookNow.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                CommonUtils.callDialog2(mContext, alLocationCity, BookClassesActivity.this,
                        cityRequestCode);
                break;

            case R.id.tvLocation:
                CommonUtils.callDialog2(mContext, alLocationAddress, BookClassesActivity.this,
                        locationRequestCode);
                break;

            case R.id.tvDate:
                List<String> newFormatList = new ArrayList<>();
                // Display copy of alDates: the label stays at index 0 and each date is
                // reformatted, keeping positions aligned so the chosen position can index alDates
                // directly.
                newFormatList.addAll(getLocationAddress2(allDates, alDates));
                CommonUtils.callDialog2(mContext, newFormatList, BookClassesActivity.this,
                        dateRequestCode);
                break;

            case R.id.tvBookNow:
                // Collects the ids of ticked classes; each bean.id must hold a decimal integer, or
                // parseInt throws.
                List<Integer> alIds = new ArrayList<>();
                for (int i = 0; i < alFutureClasses.size(); i++) {
                    FutureClasses bean = alFutureClasses.get(i);
                    if (bean.isChecked) {
                        alIds.add(Integer.parseInt(bean.id));
                    }
                }
                bookSelectedClasses(alIds);
                break;

            case R.id.tvquickStart:
                // Coaches get the create-class form; others open the booked-classes screen.
                if (isCoach) {
                    final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.create_class, true);
                    final EditText etClassName = dialog.findViewById(R.id.etClassName);
                    // Kept in a field rather than a local because the state dialog answers through
                    // onClick(position, isCoach), which writes into it.
                    etState = dialog.findViewById(R.id.etState);
                    final EditText etCity = dialog.findViewById(R.id.etCity);
                    final EditText etAddress = dialog.findViewById(R.id.etAddress);
                    final EditText etDate = dialog.findViewById(R.id.etDate);
                    final EditText etTime = dialog.findViewById(R.id.etTime);
                    final EditText etDescription = dialog.findViewById(R.id.etDescription);
                    TextView tvCreateClass = dialog.findViewById(R.id.tvCreateClass);
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);


                    etState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refreshed on each tap so the position reported back matches this
                            // list.
                            alStates.clear();
                            alStates.addAll(CommonUtils.getStates());
                            CommonUtils.callDialog(mContext, alStates, BookClassesActivity.this,
                                    false);
                        }
                    });

                    etDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker opens on today's date.
                            Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH);
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {
                                            // monthOfYear is zero-based, hence the +1; the same
                                            // string is then reformatted once for the API value
                                            // and once for the field text.
                                            String changedMonth = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                            try {
                                                dateToBeSent = CommonUtils.convertDateFormat3(changedMonth, "yyyy/MM/dd",
                                                        "yyyy-MM-dd");
                                                etDate.setText(CommonUtils.convertDateFormat3(changedMonth, "yyyy/MM/dd",
                                                        "EEEE, MMMM dd, yyyy"));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, mYear, mMonth, mDay);
                            datePickerDialog.show();
                        }
                    });


                    etTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens on the current time, in 12-hour mode because of the final
                            // false argument.
                            Calendar mcurrentTime = Calendar.getInstance();
                            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = mcurrentTime.get(Calendar.MINUTE);
                            TimePickerDialog mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    // Converts the 24-hour pick to a 12-hour label: 14:05 gives
                                    // displayHour 2 with "PM" and timeToBeSent "14:5:00", the
                                    // minutes being concatenated unpadded. An hour of 12 stays 12
                                    // with "PM", and 0 stays 0 with "AM".
                                    String local = "AM";
                                    int displayHour = selectedHour;
                                    if (selectedHour > 12) {
                                        displayHour = selectedHour - 12;
                                        local = "PM";
                                    } else if (selectedHour == 12) {
                                        local = "PM";
                                    }
                                    // the API expects the 24-hour value, the field shows 12-hour time
                                    timeToBeSent = selectedHour + ":" + selectedMinute + ":00";
                                    etTime.setText(CommonUtils.getTimeFormatTwoDigits(2, displayHour) + ":" + CommonUtils.getTimeFormatTwoDigits(2, selectedMinute) + " " + local);
                                }
                            }, hour, minute, false);
                            mTimePicker.show();
                        }
                    });


                    tvCreateClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checks run in field order and only the first empty field is
                            // reported. The request then sends the stored API values for date and
                            // time, not the field text.
                            if (etClassName.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter class name");
                            } else if (etState.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease select state");
                            } else if (etCity.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter city");
                            } else if (etAddress.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter address");
                            } else if (etDate.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter date");
                            } else if (etTime.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter time");
                            } else if (etDescription.getText().toString().trim().isEmpty()) {
                                CommonUtils.showToast(mContext, "PLease enter description");
                            } else {
                                callCreateClassApi(etClassName.getText().toString().trim(),
                                        etState.getText().toString().trim(),
                                        etCity.getText().toString().trim(),
                                        etAddress.getText().toString().trim(),
                                        dateToBeSent, timeToBeSent,
                                        etDescription.getText().toString().trim(), dialog);
                            }
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(mContext, BookedClassesActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the new class as form parameters with the saved bearer token, and user_id is always
     * sent as "0". On success the dialog closes and onResume() is called directly to reload the
     * list with the current filters. On error the progress dialog closes and
     * CommonUtils.handleResponseFailure reports the failure.
     */
    private void callCreateClassApi(final String className, final String state, final String city, final String address, final String date, final String time,
                                    final String description, final Dialog dialog) {
        String url = RequestURL.CREATE_CLASSES;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.showToast(mContext, "Class created successfully");
                dialog.dismiss();
                onResume();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,
                        "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("class_name", className);
                params.put("location_state", state);
                params.put("location_city", city);
                params.put("location_address", address);
                params.put("date", date);
                params.put("time", time);
                params.put("class_description", description);
                params.put("user_id", "0");
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Prepends the label to the server's values; for example ("All Cities", [A, B]) gives [All
     * Cities, A, B].
     */
    private List<String> getLocationAddress(String all, List<String> list) {
        List<String> newList = new ArrayList<>();
        newList.add(all);
        newList.addAll(list);
        return newList;
    }

    /**
     * Unlike getLocationAddress, this expects list to already start with the label, so it begins
     * at index 1. A date that fails to parse becomes an empty entry instead of being dropped, so
     * indexes stay aligned with list.
     */
    private List<String> getLocationAddress2(String all, List<String> list) {
        List<String> newList = new ArrayList<>();
        newList.add(all);
        for (int i = 1; i < list.size(); i++) {
            try {
                newList.add(CommonUtils.convertDateFormat3(list.get(i), "yyyy-MM-dd",
                        "EEEE, MMMM dd, yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
                newList.add("");
            }
        }
        return newList;
    }


    @Override
    public void onClick(int position, int requestCode, String text) {
        if (position > 0) {
            // If encoding fails, the raw text is used.
            String encodedText = text;
            try {
                // Encoded so that a "&" or "#" in a city or address stays inside its parameter.
                encodedText = URLEncoder.encode(text, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (requestCode == cityRequestCode) {
                tvCity.setText(text);
                selectedCityParam = cityParam + encodedText;
            } else if (requestCode == locationRequestCode) {
                tvLocation.setText(text);
                selectedAddressParam = addressParam + encodedText;
            } else if (requestCode == dateRequestCode) {
                tvDate.setText(text);
                // The date filter sends the raw server value from alDates, not the displayed text;
                // for example, position 2 sends alDates.get(2) in yyyy-MM-dd form.
                selectedDateParam = dateParam + alDates.get(position);
            }
        } else {
            if (requestCode == cityRequestCode) {
                tvCity.setText(text);
                selectedCityParam = cityParam;
            } else if (requestCode == locationRequestCode) {
                tvLocation.setText(text);
                selectedAddressParam = addressParam;
            } else if (requestCode == dateRequestCode) {
                tvDate.setText(text);
                selectedDateParam = dateParam;
            }
        }
        callGetAvailableClassesApi(availableClassesUrl + selectedCityParam + selectedAddressParam + selectedDateParam);
    }

    /**
     * Fetches classes for the given URL. A non-empty response replaces the class list and all
     * three filter lists, and an empty body shows a no-data toast. Any exception while parsing or
     * filling shows the generic error toast.
     */
    private void callGetAvailableClassesApi(String url) {
        CommonUtils.showProgressDialog(mContext);
        // City and address values arrive encoded from onClick; spaces left in the rest are escaped here.
        new ServiceAsync(mContext, "", url.replace(" ", "%20"), "GET",
                new ServiceStatus() {
                    @Override
                    public void onSuccess(Object result) {
                        CommonUtils.disMissProgressDialog(mContext);
                        String response = (String) result;
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser resultResponse = new Gson()
                                        .fromJson(response, ResponseParser.class);
                                // Cleared before the emptiness checks, so a response with no
                                // classes empties the screen.
                                alFutureClasses.clear();
                                if (resultResponse != null &&
                                        resultResponse.classes != null &&
                                        resultResponse.classes.size() > 0) {
                                    alFutureClasses.addAll(resultResponse.classes);
                                }
                                adapter.notifyDataSetChanged();


                                // The filter lists are rebuilt from this response; each list gets
                                // its label only when the server sent that filter, and otherwise
                                // it stays empty.
                                alLocationCity.clear();
                                alLocationAddress.clear();
                                alDates.clear();


                                if (resultResponse.filters.location_city != null) {
                                    alLocationCity.addAll(getLocationAddress(allCities, resultResponse.filters.location_city));
                                }
                                if (resultResponse.filters.location_address != null) {
                                    alLocationAddress.addAll(getLocationAddress(allAddresses, resultResponse.filters.location_address));
                                }
                                if (resultResponse.filters.date != null) {
                                    alDates.addAll(getLocationAddress(allDates, resultResponse.filters.date));
                                }
                            } else {
                                CommonUtils.showToast(mContext,
                                        mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils
                                    .showToast(mContext,
                                            mContext.getString(R.string.something_went_wrong));
                        }

                    }

                    @Override
                    public void onFailed(Object result) {
                        CommonUtils.disMissProgressDialog(mContext);
                        String response = (String) result;
                        CommonUtils.showToast(mContext, response);
                    }
                }).execute();
    }


    @Override
    public void onClick(int position, boolean isCoach) {
        etState.setText(alStates.get(position));
    }

    /**
     * Posts the ticked ids for the user saved under "userSelected" as a JSON body whose class_id
     * is the ids joined by CommonUtils.getCommaSeparated5. On success the ticks are cleared in
     * memory without notifying the adapter, because onResume replaces the list on return, and the
     * booked-classes screen opens.
     */
    void bookSelectedClasses(List<Integer> alIds) {
        String url = RequestURL.BOOK_CLASSES + CommonUtils.getPreferencesString(mContext, "userSelected");

        CommonUtils.showProgressDialog(mContext);
        JSONObject object = new JSONObject();
        List<String> newIds = new ArrayList<>();
        for (int i = 0; i < alIds.size(); i++) {
            newIds.add(String.valueOf(alIds.get(i)));
        }
        String ids = CommonUtils.getCommaSeparated5(newIds);
        try {
            object.put("class_id", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CommonUtils.disMissProgressDialog(mContext);
                for (int i = 0; i < alFutureClasses.size(); i++) {
                    alFutureClasses.get(i).isChecked = false;
                }
                CommonUtils.showToast(mContext, "Booked successfully");
                startActivity(new Intent(mContext, BookedClassesActivity.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,
                        "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        alFutureClasses.clear();
        adapter.notifyDataSetChanged();
        callGetAvailableClassesApi(availableClassesUrl + selectedCityParam + selectedAddressParam + selectedDateParam);
    }
}
