/*
 * Lists the active workout sessions for one tab, grouped by date. newInstance stores the tab key,
 * and onCreateView reads it, sets up a vertical list, creates the shared lists, binds
 * ExerciseTypeDataAdapter to them and queues a GET. On response, sessions are added, reordered as
 * live, then upcoming, then previous, grouped by dateNew into a map, and wrapped as SessionModal
 * entries for the adapter. mContext is set in onAttach, which runs before onCreateView, so it is
 * available when views and requests are built.
 */
package com.dortavel.Coaching.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SessionModal;
import com.dortavel.parser.Sessions;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkoutAllFragment extends BaseFragment2 {

    private Context mContext;
    private RecyclerView rlvDaTa;
    private static int pos;
    private ExerciseTypeDataAdapter exerciseTypeDataAdapter;
    private List<Sessions> sessions;
    private List<SessionModal> sessionModals;
    private HashMap<String, LinkedList<Sessions>> map = new HashMap<>();
    /**
     * sessions, keysList and sessionModals are filled in place after the adapter receives them, so
     * initilizeList must create them before the adapter is built at 223.
     */
    private List<String> keysList;
    private String tabType;

    /**
     * The "key" string picks the API filter, and "All" (case-insensitive) means no workout_type
     * filter. "someInt" is stored but never read in this class.
     */
    public static WorkoutAllFragment newInstance(int text, String key) {
        WorkoutAllFragment f = new WorkoutAllFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", text);
        b.putString("key", key);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workout_all_frag, container, false);
        // The tab key comes from the arguments bundle, so the fragment must have been created with
        // arguments holding "key", as newInstance does.
        tabType = getArguments().getString("key");
        initViews(view);
        setAdapter();
        setListner();
        // This must come before 223: the adapter needs non-null lists, which the response handler
        // later mutates.
        initilizeList();
        exerciseTypeDataAdapter = new ExerciseTypeDataAdapter(mContext, sessions, map,sessionModals,keysList);
        rlvDaTa.setAdapter(exerciseTypeDataAdapter);
        callSessionApi();
        return view;
    }

    private void callSessionApi() {

        String API_URL = "";
        // Both branches ask for page 1 with 20 items ("1/20"). Other tabs URL-encode the key and
        // add workout_type and is_admin_approved=1; for example, "Strength & conditioning" becomes
        // "Strength+%26+conditioning".
        if (tabType.equalsIgnoreCase("All")) {

            API_URL = RequestURL.GET_SESSION_ALL + "1/20?when_session=active";
        } else {

            String encodedTabType = null;
            try {
                encodedTabType = URLEncoder.encode(tabType, "utf-8");
                API_URL = RequestURL.GET_SESSION_ALL + "1/20?workout_type=" + encodedTabType + "&when_session=active&is_admin_approved=1";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        CommonUtils.printApiLog(mContext, API_URL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, API_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike other screens, no progress dialog is shown or dismissed around this
                // request.
                CommonUtils.printApiResponse(mContext, response);

                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                        if (responseParser != null) {

                            if (responseParser.sessions != null && responseParser.sessions.size() > 0) {
                                // New sessions are added without clearing first; updateData then
                                // replaces the list contents with the reordered result.
                                sessions.addAll(responseParser.sessions);
                            }
                            // updateData runs even when the response held no sessions, so the
                            // grouping is rebuilt from whatever sessions already holds.
                            updateData();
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

                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void updateData() {

        List<Sessions> liveSessions = new ArrayList<>();
        List<Sessions> upcomingSessions = new ArrayList<>();
        List<Sessions> previousSessions = new ArrayList<>();

        // Sessions whose when_session is not live, upcoming or previous are left out of the
        // reordered list. A null when_session throws, which the catch in onResponse reports as a
        // toast.
        for (int i = 0; i < sessions.size(); i++) {

            if (sessions.get(i).when_session.equalsIgnoreCase("live")) {
                liveSessions.add(sessions.get(i));
            } else if (sessions.get(i).when_session.equalsIgnoreCase("upcoming")) {
                upcomingSessions.add(sessions.get(i));
            } else if (sessions.get(i).when_session.equalsIgnoreCase("previous")) {
                previousSessions.add(sessions.get(i));
            }

        }

        // The result is all live sessions, then upcoming, then previous, each in response order;
        // for example, [previous A, live B, upcoming C] becomes [B, C, A].
        List<Sessions> s = new ArrayList<>();

        if (liveSessions.size() > 0) {
            s.addAll(liveSessions);
        }

        if (upcomingSessions.size() > 0) {
            s.addAll(upcomingSessions);
        }

        // dateNew is computed for every entry added so far (live and upcoming), also when no
        // upcoming session exists. Previous sessions keep the dateNew they arrived with.
        for (int i = 0; i < s.size(); i++) {
            s.get(i).dateNew = CommonUtils.timeDateNew(s.get(i).start_time);
        }

        if (previousSessions.size() > 0) {
            s.addAll(previousSessions);
        }


        Set<String> dateN = new HashSet<>();

        for (int i = 0; i < s.size(); i++) {
            dateN.add(sessions.get(i).start_time + "");
        }
        List<String> newList = new ArrayList<>(dateN);

        // sessions is cleared and refilled instead of replaced, so the list object the adapter
        // holds stays current.
        sessions.clear();
        sessions.addAll(s);

        map = getDataFilteredByOptions(sessions);
        keysList.clear();
        keysList.addAll(CommonUtils.getKeysFromMap(map));

        for (int i = 0; i < keysList.size(); i++) {
            Log.e("size is keyList", keysList.get(i));
        }

        // HashMap iteration follows hash order, not insertion or date order, so after the reverse
        // below, sessionModals is in reversed hash order, not date order.
        Set set = map.keySet();
        Iterator i = set.iterator();

        while (i.hasNext()) {
            String keys = (String) i.next();
            Log.e("keys are", keys);
            SessionModal modal = new SessionModal();
            modal.setEntryDate(keys);
            modal.setSessions(map.get(keys));

            sessionModals.add(modal);
        }

        Collections.reverse(sessionModals);

        Log.e("ss", keysList.size() + "");
        // The adapter is notified only when at least one date group exists.
        if (map.size() > 0)
            exerciseTypeDataAdapter.notifyDataSetChanged();

    }

    /**
     * Groups sessions by their dateNew string and keeps list order within each group. For example,
     * dates X, Y, X give X to [s0, s2] and Y to [s1].
     */
    private HashMap<String, LinkedList<Sessions>> getDataFilteredByOptions(List<Sessions> sessions) {

        HashMap<String, LinkedList<Sessions>> map = new HashMap<>();

        LinkedList<Sessions> userDashBoardCommonModels = new LinkedList<>();

        String keyGetValue;

        for (int i = 0; i < sessions.size(); i++) {

            keyGetValue = sessions.get(i).dateNew;

            Log.e("map data key", keyGetValue);

            if (map.containsKey(keyGetValue)) {

                //if the key has the map already, then just get the array list and add the current object to it.
                map.get(keyGetValue).add(sessions.get(i));
            } else {

                //if the key is not there, then create the key, initialize an array list, add current object.
                LinkedList<Sessions> data = new LinkedList<>();
                data.add(sessions.get(i));
                map.put(keyGetValue, data);

            }
        }

        return map;

    }

    private void initilizeList() {

        sessions = new ArrayList<>();
        sessionModals = new ArrayList<>();
        keysList = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

    }

    @Override
    protected void initViews(View view) {
        rlvDaTa = view.findViewById(R.id.rlvDaTa);
        rlvDaTa.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    private void setAdapter() {
    }

    private void setListner() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is taken from the hosting activity here, and every request and toast in this
        // fragment depends on it.
        this.mContext = activity;
    }
}
