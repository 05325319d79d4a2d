/*
 * Startup screen that builds the followers Room DAO, reads the launch extras and then takes one of
 * two paths. A recognised notification "type" starts that notification's screen at once and
 * finishes, with no timer. Otherwise it refreshes the cached followers, fetches the profile, may
 * post device stats, and schedules a delayed runnable that routes the user. That runnable reads
 * shared preferences that the profile response may have rewritten by then, so what it sees depends
 * on whether the response came back within the delay. onResume and onPause restart and cancel that
 * pending runnable.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.database.FollowersDataBaseModel;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before the routing runnable runs; onResume posts it again with the
     * full value, so it is counted from the last resume.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private FollowersData mFollowersDAO;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main looper and the runnable may touch UI and start activities.
     */
    private final Handler mSplashHandler = new Handler();
    /**
     * Non-null only while a routing run is scheduled and has not run yet; the notification paths
     * never set it, so onResume and onPause do nothing there.
     */
    private Runnable mSplashRunnable;
    private Context mContext;
    /**
     * Both default to empty so the equalsIgnoreCase checks in getIntentData work when the extra is
     * absent; an empty type means a normal launch.
     */
    String knowledgePostId = "";
    String notificationType = "";

    public String refrer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;

        // allowMainThreadQueries is needed because getfollwersData inserts from the Volley
        // response callback, which Volley delivers on the main thread; without it Room throws on
        // main-thread access.
        mFollowersDAO = Room.databaseBuilder(this, FollowerDatabase.class, "db-followers")
                .allowMainThreadQueries().build().getFollowersDAO();
        CommonUtils.saveDeviceData(mContext);

        // Only writes the literal "DATE" under the "DATE" key; no other preference is removed.
        clearPreferences();

        /*
            get the intent data
         */
        getIntentData();

        // These resets run after getIntentData has returned, so they happen even when a
        // notification branch has already started another screen and called finish, which does not
        // stop onCreate.
        CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_coach_p", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        CommonUtils.savePreferencesBoolean(mContext, "frm_frist_time", false);
        CommonUtils.savePreferencesBoolean(mContext, "false", false);
        CommonUtils.savePreferencesBoolean(mContext, "from_tut", false);
        CommonUtils.savePreferencesBoolean(mContext, "isFoot", true);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_desc", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_nutri_main", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_exer_main", false);
        // callApi has already built its URL from "userSelected" inside getIntentData, so that
        // request uses the value stored before this reset to "0".
        CommonUtils.savePreferencesString(mContext, "userSelected", "0");
        CommonUtils.manageBackStackNutri(mContext, true);
        CommonUtils.manageBackStackExe(mContext, true);
    /*
    ...for the filter
     */
        CommonUtils.savePreferencesString(mContext, "knowledge_filter", "");
        CommonUtils.savePreferencesString(mContext, "t_vld", "0");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps at most one pending run; on first launch the run posted in
        // onCreate is replaced here, so the 3000 ms counts from this resume.
        if (mSplashRunnable != null) {
            mSplashHandler.removeCallbacks(mSplashRunnable);
            mSplashHandler.postDelayed(mSplashRunnable, SPLASH_TIME_OUT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending routing so no screen is started while this one is in the background;
        // onResume schedules it again.
        if (mSplashRunnable != null) {
            mSplashHandler.removeCallbacks(mSplashRunnable);
        }
    }

    /**
     * Chooses between a notification screen and the normal startup. Every branch that is not a
     * known type, including no extras, an empty or unknown type, and any exception, runs the same
     * block: followers fetch when an email is stored, profile fetch and optional stats post when a
     * token is stored, then the timer.
     */
    private void getIntentData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Keys are matched case-insensitively and a later match overwrites an earlier one.
                // A non-String value fails the cast and drops into the catch, which takes the
                // normal startup path.
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    Log.d("val", "Extras received at onCreate:  Key: " + key + " Value: " + value);
                    if (key.equalsIgnoreCase("knowledge_post_id")) {
                        knowledgePostId = (String) value;
                    }
                    if (key.equalsIgnoreCase("type")) {
                        notificationType = (String) value;
                    }
                }
                // An empty type is a plain launch, for example one started from the launcher with
                // unrelated extras.
                if (notificationType.equalsIgnoreCase("")) {
                    if (!CommonUtils.getPreferencesString(mContext, "email").equalsIgnoreCase("")) {
                        getfollwersData();
                    }
                    if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "tokenAuth"))) {
                        callApi();
                        if (CommonUtils.getPreferencesBoolean(mContext, "is_profile_updated"))
                            updateUserDetails();
                    }
                    // Posted after the requests are queued, so the profile response has until the
                    // delay ends to update "status" and "phone" before routing reads them.
                    callHandler();
                } else if (notificationType.equalsIgnoreCase("new_coupon")) {
                    // Each notification branch starts its target and finishes; no routing runnable
                    // is created, so the profile and followers requests are not sent on these
                    // paths.
                    startActivity(new Intent(mContext, NewLandingPageActivity.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("learn")) {
                    startActivity(new Intent(getApplicationContext(), NewLearnTab.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("dortavel_studio")) {
                    startActivity(new Intent(getApplicationContext(), NewModuleActivity.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("quick_track")) {
                    startActivity(new Intent(getApplicationContext(), NewLearnTab.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("free_consultation")) {
                    startActivity(new Intent(getApplicationContext(), FreeConsaltationActivity.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("free_plan")) {
                    startActivity(new Intent(getApplicationContext(), FreeplanActivity.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("free_trial")) {
                    startActivity(new Intent(getApplicationContext(), NewLandingPageActivity.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("fresh_chat")) {
                    // Sets the "is_notification" flag before MainPageNew starts, so that screen
                    // can read it.
                    CommonUtils.savePreferencesBoolean(getApplicationContext(), "is_notification",true);
                    startActivity(new Intent(getApplicationContext(), MainPageNew.class));
                    finish();
                } else if (notificationType.equalsIgnoreCase("new_knowledge_post")) {
                    // The post id is given to the article screen both as the "know_id" extra and
                    // as the "know_id" preference; "position" is always "0".
                    Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", "0");
                    CommonUtils.savePreferencesString(mContext, "know_id", knowledgePostId);
                    intent.putExtra("know_id", knowledgePostId);
                    startActivity(intent);
                    finish();
                } else if (notificationType.equalsIgnoreCase("health_tip")) {
                    Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", "0");
                    CommonUtils.savePreferencesString(mContext, "know_id", knowledgePostId);
                    intent.putExtra("know_id", knowledgePostId);
                    startActivity(intent);
                    finish();
                } else if (notificationType.equalsIgnoreCase("new_post_comment")) {
                    // The same post id goes into "know_id" and into the "id" and "render_id"
                    // extras of the comments screen.
                    Intent intent = new Intent(mContext, ShowCommentsActivity.class);
                    intent.putExtra("position", "0");
                    CommonUtils.savePreferencesString(mContext, "know_id", knowledgePostId);
                    intent.putExtra("id", knowledgePostId);
                    intent.putExtra("render_id", knowledgePostId);
                    startActivity(intent);
                    finish();
                } else {
                    if (!CommonUtils.getPreferencesString(mContext, "email").equalsIgnoreCase("")) {
                        getfollwersData();
                    }
                    if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "tokenAuth"))) {
                        callApi();
                        if (CommonUtils.getPreferencesBoolean(mContext, "is_profile_updated"))
                            updateUserDetails();
                    }
                    callHandler();
                }
            } else {
                // No extras at all, as on a normal launcher start, also runs the normal startup.
                if (!CommonUtils.getPreferencesString(mContext, "email").equalsIgnoreCase("")) {
                    getfollwersData();
                }
                if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "tokenAuth"))) {
                    callApi();
                    if (CommonUtils.getPreferencesBoolean(mContext, "is_profile_updated"))
                        updateUserDetails();
                }
                callHandler();
            }
        } catch (Exception e) {
            // Also reached when a request call above throws, so the requests and timer may be set
            // up again from here.
            e.printStackTrace();
            if (!CommonUtils.getPreferencesString(mContext, "email").equalsIgnoreCase("")) {
                getfollwersData();
            }
            if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "tokenAuth"))) {
                callApi();
                if (CommonUtils.getPreferencesBoolean(mContext, "is_profile_updated"))
                    updateUserDetails();
            }
            callHandler();
        }
    }

    /**
     * GETs the followers list with "0" appended to the URL and copies each follower's id, avatar,
     * default-image flag and names into a FollowersDataBaseModel row stored through the Room DAO.
     */
    private void getfollwersData() {
        CommonUtils.printApiLog(mContext, RequestURL.SEE_ALL_FOLLOWERS + "0");
        // The response is parsed on the main thread, which is why the DAO allows main-thread
        // queries.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, RequestURL.SEE_ALL_FOLLOWERS + "0", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                CommonUtils.printApiLog(mContext, response);
                if (response != null) {
                    try {
                        // A blank body is ignored without a message; only a parse or insert
                        // failure other than a constraint error shows the generic toast.
                        if (response.trim().length() > 0) {
                            Gson gson = new Gson();
                            ResponseParser resultArry = gson.fromJson(response, ResponseParser.class);
                            if (resultArry != null && resultArry.followers.size() > 0) {
                                FollowersDataBaseModel contact = null;
                                for (int i = 0; i < resultArry.followers.size(); i++) {
                                    contact = new FollowersDataBaseModel();
                                    contact.setUser_id(resultArry.followers.get(i).user_id);
                                    contact.setAvatar(resultArry.followers.get(i).avatar);
                                    contact.setIs_default_image(resultArry.followers.get(i).is_default_image);
                                    contact.setFirst_name(resultArry.followers.get(i).first_name);
                                    contact.setLast_name(resultArry.followers.get(i).last_name);
                                    // Each insert has its own catch, so a row that breaks a table
                                    // constraint is skipped and the loop goes on with the next
                                    // follower.
                                    try {
                                        mFollowersDAO.insert(contact);
                                        // Sets the activity result after each successful insert;
                                        // it only has an effect if a caller started this screen
                                        // for a result.
                                        setResult(Activity.RESULT_OK);
                                    } catch (SQLiteConstraintException ce) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            // Volley calls this when the request is sent, so the header carries the token stored
            // at that moment.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Form-POSTs the device and app details from preferences when "is_profile_updated" is set; the
     * response body is ignored and only failures reach handleResponseFailure.
     */
    private void updateUserDetails() {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Every value comes from preferences read at send time; a key that was never
                // stored goes out as whatever getPreferencesString returns for it.
                Map<String, String> map = new HashMap<String, String>();
                map.put("device_token", CommonUtils.getPreferencesString(mContext, "deviceId"));
                map.put("device_type", "android");
                map.put("app_version", CommonUtils.getPreferencesString(mContext, "app_version"));
                map.put("app_code", CommonUtils.getPreferencesString(mContext, "app_code"));
                map.put("phone_model", CommonUtils.getPreferencesString(mContext, "phone_model"));
                map.put("os_version", CommonUtils.getPreferencesString(mContext, "os_version"));
                map.put("device_id", CommonUtils.getPreferencesString(mContext, "device_per_id"));
                CommonUtils.printApiLog(mContext, "" + map);
                return map;
            }
        };
        // One attempt with a 300000 ms (five minute) timeout and no retries, so the multiplier has
        // no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This request uses the shared VolleySingleton queue. callApi uses AppController.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    private void getversionDetails() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            int verCode = info.versionCode;
            String devicename = Build.MODEL;
            int androidos = Build.VERSION.SDK_INT;
            String osversion = Build.VERSION.RELEASE;
            int apiLevel = Build.VERSION.SDK_INT;

            CommonUtils.savePreferencesString(mContext, "app_version", version);
            CommonUtils.savePreferencesString(mContext, "app_code", "" + verCode);
            CommonUtils.savePreferencesString(mContext, "phone_model", devicename);
            CommonUtils.savePreferencesString(mContext, "os_version", osversion);
            CommonUtils.savePreferencesString(mContext, "deviceId", FirebaseInstanceId.getInstance().getToken());
            String name = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, only the "DATE" entry is touched, and it is overwritten rather than
     * removed.
     */
    private void clearPreferences() {
        CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
    }

    /**
     * Fetches the user's details and copies the fields into preferences; the splash runnable and
     * other screens read these values, so the stored keys must stay as they are.
     */
    private void callApi() {

        // The path segment is "userSelected" as stored before onCreate resets it to "0".
        String url = RequestURL.GET_COACHES_DETAILS + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                // The raw body is saved before parsing, so it is kept even when the Gson parse
                // below fails.
                CommonUtils.savePreferencesString(mContext, "centeral_value_data", response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser resultArry = gson.fromJson(response, ResponseParser.class);
                        if (resultArry != null) {
                            // "isSubscribed" is set through setTrueOrFalse from the same
                            // "subscribed" string that is also stored raw under "is_user_subss".
                            CommonUtils.setTrueOrFalse(mContext, resultArry.subscribed, "isSubscribed");
                            CommonUtils.savePreferencesString(mContext, "is_user_subss", resultArry.subscribed);
                            CommonUtils.savePreferencesString(mContext, "is_user_subscribe_studio", resultArry.subscribedDortavelStudio);

                            CommonUtils.savePreferencesString(mContext, "phone", resultArry.phone_number);
                            CommonUtils.savePreferencesString(mContext, "first_name", resultArry.first_name);
                            CommonUtils.savePreferencesString(mContext, "last_name", resultArry.last_name);
                            CommonUtils.savePreferencesString(mContext, "u_dob", resultArry.birthdate);
                            CommonUtils.savePreferencesString(mContext, "u_weigth", resultArry.weight);
                            // The level id is parsed to an int before saving, unlike the other
                            // fields, which are stored as the strings Gson produced.
                            CommonUtils.savePreferencesInt(mContext, "ac_lvl_id", CommonUtils.parseInt(resultArry.activity_level_id));
                            CommonUtils.savePreferencesString(mContext, "gender", resultArry.gender);
                            CommonUtils.savePreferencesString(mContext, "ll_height", resultArry.location_state);
                            CommonUtils.savePreferencesString(mContext, "p_goal", resultArry.primary_goal);
                            CommonUtils.savePreferencesString(mContext, "s_goal", resultArry.secondary_goal);
                            CommonUtils.savePreferencesString(mContext, "u_height", resultArry.height);
                            CommonUtils.savePreferencesString(mContext, "show_chat", resultArry.showchat);
                            CommonUtils.savePreferencesString(mContext, "status", resultArry.status);
                            CommonUtils.savePreferencesString(mContext, "is_profile_updated_step1", resultArry.is_profile_updated_step1);
                            CommonUtils.savePreferencesString(mContext, "is_f_t_valid", resultArry.is_freetrial_valid);
                        }

                    } else {
                        // An empty or null body shows "data not available" and leaves the
                        // previously stored profile values in place.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // With Volley's default multiplier of 1, the timeout doubles on each retry: 5000 ms, then
        // 10000 ms, then 20000 ms, so there are at most three attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void callHandler() {
        // The runnable is posted to the main looper. It is cancelled when this screen pauses and
        // posted again when it resumes.
        mSplashRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first so that a later onResume finds null and does not post the run
                // again and route a second time.
                mSplashRunnable = null;
                //check for the data is available or not
                String status = CommonUtils.getPreferencesString(mContext, "status");
                String email = CommonUtils.getPreferencesString(mContext, "email");
                String phone = CommonUtils.getPreferencesString(mContext, "phone");
                boolean otpVerified = CommonUtils.getPreferencesBoolean(mContext, "is_otp_verified");
                boolean is_profile_updated = CommonUtils.getPreferencesBoolean(mContext, "is_profile_updated");
                boolean isLoggedIn = CommonUtils.getPreferencesBoolean(mContext, "isLoggedIn");
                // Routing needs both the "isLoggedIn" flag and a non-null status; "status" may
                // have been rewritten by the callApi response if it arrived before this ran.
                if (isLoggedIn && status != null) {
                    // Only a user who has verified the OTP and updated the profile goes to
                    // navigateToCoachOrUser with the stored status; in every other logged-in case
                    // navigateToOtpOrRegister decides from the OTP flag, email and phone.
                    if (otpVerified && is_profile_updated) {
                        CommonUtils.navigateToCoachOrUser(mContext, status, is_profile_updated);
                    } else {
                        CommonUtils.navigateToOtpOrRegister(mContext, otpVerified, email, phone);
                    }
                } else {
                    // Without a login the introduction screen starts in a new task with the old
                    // task cleared, which removes this splash screen because this branch never
                    // calls finish.
                    Intent i = new Intent(mContext, IntroductionActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        };
        mSplashHandler.postDelayed(mSplashRunnable, SPLASH_TIME_OUT);
    }
}
