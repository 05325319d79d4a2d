/*
 * Lists the user's favorite exercises and circuits, fetched from the server with a bearer token
 * and parsed into ExerciseCircuitModel rows shown through ExerciseSearchAdapter. exerciseList is
 * the state shared by the loader and the adapter: loadFavorites clears it, refills it from the
 * response and then notifies the adapter. Loading runs on every onResume, and also from
 * setMenuVisibility when the page becomes visible while resumed. Tapping a row fetches that
 * circuit's or exercise's full data and opens the matching detail screen with the parsed response.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.EnterCircuitNew;
import com.dortavel.Track.Activities.Exercise.RunningActivity;
import com.dortavel.Track.Activities.Exercise.StrengthExercise;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.Track.Adapters.ExerciseSearchAdapter;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.Track.Model.ExerciseCircuitModel;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseFavSearch extends Fragment {
    ListView listView;
    /**
     * Backing list for the adapter; after onCreateView it is only cleared and appended to, never
     * reassigned, so the adapter and the loader work on the same list.
     */
    ArrayList<ExerciseCircuitModel> exerciseList;
    ExerciseSearchAdapter adapter;
    private CardView cardNodata;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Context captured at attach time and used by the click callbacks, the request URL, the
        // auth header and the error handler.
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.track_fragment_search_ex_fav, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView12);
        cardNodata = (CardView) rootView.findViewById(R.id.cardNodata);
        // The list is created here, so loadFavorites cannot run before onCreateView; both of its
        // callers first need the fragment to be resumed, which happens after the view exists.
        exerciseList = new ArrayList<>();

        adapter = new ExerciseSearchAdapter(mContext, exerciseList, 3);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long listPos) {
                final Bundle bundle = new Bundle();
                Intent intent = new Intent();

                // Only items whose type is "circuit" or "exercise", in any case, respond; any
                // other type matches neither branch and nothing is started.
                ExerciseCircuitModel item = (ExerciseCircuitModel) listView.getItemAtPosition(position);

                if (item.getType().equalsIgnoreCase("circuit")) {

                    intent.putExtra("objectCircuit", item.getCircuitExercises());
                    ArrayList<Exercise> exerciseArrayList = new ArrayList<>();
                    // The final bundle is filled inside the callback once the circuit data
                    // arrives, then sent to EnterCircuitNew together with the parsed response.
                    CommonUtils.getCircuitData(mContext,item.getCircuitId(), new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {

                            Intent inCircuit = new Intent(mContext, EnterCircuitNew.class);
                            bundle.putString("activity", "SearchApi");
                            bundle.putSerializable("parser", responseParser);
                            inCircuit.putExtras(bundle);
                            startActivity(inCircuit);

                        }
                    });

                } else if (item.getType().equalsIgnoreCase("exercise")) {
                    intent.putExtra("objectCircuit", item.getCircuitExercises());
                    ArrayList<Exercise> exerciseArrayList = new ArrayList<>();

                    // Exercise taps fetch the full data by exercise id and route on the
                    // exercise_type that comes back, not on the list item's own type.
                    CommonUtils.getExerciseData(mContext,item.getExerciseId(), new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {

                            // running opens RunningActivity, strength opens StrengthExercise, and
                            // any other value opens ExerciseDiscriptionActivity; the strength
                            // branch stores "SearchApi" under "activity" while the other two store
                            // it under "fromWhere".
                            if (responseParser.exercises.exercise_type.equalsIgnoreCase("running")) {
                                Intent ins = new Intent(mContext, RunningActivity.class);
                                bundle.putString("fromWhere", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                ins.putExtras(bundle);
                                startActivity(ins);
                            } else if (responseParser.exercises.exercise_type.equalsIgnoreCase("strength")) {
                                Intent ins = new Intent(mContext, StrengthExercise.class);
                                bundle.putString("activity", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                ins.putExtras(bundle);
                                startActivity(ins);
                            } else {
                                Intent ins = new Intent(mContext, ExerciseDiscriptionActivity.class);
                                bundle.putString("fromWhere", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                ins.putExtras(bundle);
                                startActivity(ins);
                            }


                        }
                    });
                }
            }
        });
        return rootView;
    }

    void loadFavorites() {

        // Empties the rows at once, so stale favorites are not shown while the request is in
        // flight.
        exerciseList.clear();
        adapter.notifyDataSetChanged();
        VolleySingleton.getInstance(getActivity()).getRequestQueue();
        // The request URL is the favorites endpoint followed by the stored "userSelected"
        // preference.
        String url = RequestURL.GET_FAVORITE_EXE + CommonUtils.getPreferencesString(mContext, "userSelected");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects {"favorites":[...]}, where each entry has a "type" and either a
                    // "circuit" object (id, name, exercises) or an "exercise" object (name, type,
                    // flag, id); an empty array yields no rows.
                    JSONArray data = response.getJSONArray("favorites");
                    int size = data.length();

                    for (int i = 0; i < size; i++) {
                        ExerciseCircuitModel item = new ExerciseCircuitModel();

                        JSONObject obj = data.getJSONObject(i);
                        String type = obj.getString("type");
                        item.setType(type);

                        // The type is compared case-insensitively, and any type other than circuit
                        // is parsed as a single exercise from its "exercise" object.
                        if (type.equalsIgnoreCase("circuit")) {
                            JSONObject objCircuit = obj.getJSONObject("circuit");
                            String id = objCircuit.getString("id");
                            String name = objCircuit.getString("name");

                            item.setCircuitId(id);
                            item.setCircuitName(name);

                            JSONArray exercises = objCircuit.getJSONArray("exercises");

                            int exercisesize = exercises.length();

                            ArrayList<Exercise> exerciseArrayList = new ArrayList<>();
                            // Each circuit member becomes an Exercise with its name, type, flag
                            // and id, so a circuit listing three exercises gives a three-element
                            // list in response order.
                            for (int j = 0; j < exercisesize; j++) {
                                Exercise exercise = new Exercise();
                                JSONObject exerciseobj = exercises.getJSONObject(j);

                                String exercisename = exerciseobj.getString("name");
                                String exercise_type = exerciseobj.getString("type");
                                String flag = exerciseobj.getString("flag");
                                String exercise_id = exerciseobj.getString("id");

                                exercise.setExercise_name(exercisename);
                                exercise.setExercise_id(exercise_id);
                                exercise.setExercise_type(exercise_type);
                                exercise.setFlag(flag);

                                exerciseArrayList.add(exercise);
                            }
                            item.setCircuitExercises(exerciseArrayList);
                        } else {

                            JSONObject exerciseobj = obj.getJSONObject("exercise");

                            String exercisename = exerciseobj.getString("name");
                            String exercise_type = exerciseobj.getString("type");
                            String flag = exerciseobj.getString("flag");
                            String exercise_id = exerciseobj.getString("id");

                            // A single exercise is stored in the model's own exercise fields
                            // rather than in a nested list.
                            item.setExerciseName(exercisename);
                            item.setExerciseId(exercise_id);
                            item.setExerciseType(exercise_type);
                            item.setExerciseFlag(flag);

                        }

                        // An item is added only after all of its keys parse; a missing key throws
                        // before this line, so that entry is never added.
                        exerciseList.add(item);


                    }
                    // checkdata runs after the loop so the no-data card reflects the whole
                    // response: it is shown for zero favorites and hidden otherwise.
                    checkdata();

                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to the shared handler; the list stays empty from the
                // clear above.
                CommonUtils.handleResponseFailure(mContext,error);

            }
        }) {

            // Bearer token authorization header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is read from preferences on every request, so a newly stored token is
                // used without recreating the fragment.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

        };

        // Queued on the shared Volley queue; Volley delivers the response and error callbacks on
        // the main thread, so they can touch the views.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonRequest);
    }


    /**
     * Toggles the no-data card from the list size; with entries it also notifies the adapter.
     */
    private void checkdata() {
        if (exerciseList.size() > 0) {
            cardNodata.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            cardNodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // The pager calls this when the page becomes current, which for a new page is before its
        // view exists; onResume loads that first time. Each load clears the list and sends a new
        // request.
        if (visible && isResumed()) {
            // Reload favorites when the fragment becomes visible
            loadFavorites();
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads, so coming back from a detail screen refreshes the favorites.
        loadFavorites();
    }


}
