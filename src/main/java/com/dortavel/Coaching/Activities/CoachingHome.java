/*
 * Builds the coaching home screen and loads its data. It inflates its layout into a container from
 * BaseActivityNew, finds the views and points every tappable one at a single click handler that
 * opens other screens. It also configures Freshchat and binds three RecyclerViews to lists that
 * the activity owns. In coach mode (the "isCoach" preference) it only relabels the section
 * headers. Otherwise it sends two authenticated Volley GET requests, one for coach and goal
 * details and one for groups, whose callbacks refill those lists, notify the adapters and end the
 * shimmer placeholder. Several steps depend on their order: the context is set first, views are
 * found before anything touches them, and the lists are created before the adapters that hold
 * them.
 */
package com.dortavel.Coaching.Activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.SettingsUser;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.Groups;
import com.dortavel.parser.Qualitive;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Subscription;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own View.OnClickListener, so every view registered in setListeners ends up in
 * onClick, which uses the view id to pick the screen to open.
 */
public class CoachingHome extends BaseActivityNew implements View.OnClickListener {
    /**
     * This is static, so every instance shares it. The drawer listener resets it to 0 for the
     * privacy, about and unmatched items.
     */
    public static int navItemIndex = 0;

    private Context mContext;
    private Freshchat freshchatNew;

    private RecyclerView coachesRLV;
    /**
     * Owned by this activity and handed to yourGropuAdapter in setAdapter. getGroupsDetils clears
     * and refills this same list object rather than replacing it, so the adapter keeps seeing its
     * contents.
     */
    private List<Groups> groupses;
    /**
     * Shared in the same way with qualitativeWeightAdapter and refilled in uiUpdate from the goals
     * section of the coach details response.
     */
    private List<Qualitive> weightList;
    private RecyclerView groupRLV;
    private RecyclerView rlvQual;
    private TextView tvYourPlan, tvYourCoach, tvYourGoals,
            tvYourGroups, tvBook, tvUserWeight, tvContactUs, ivSettingss1;
    private ImageView ivBack;
    private YourCoachesAdapter yourCoachesAdapter;
    private YourGropuAdapter yourGropuAdapter;
    private QualitativeWeightAdapter qualitativeWeightAdapter;
    /**
     * Shared with yourCoachesAdapter. callApi refills it only when the response reports a
     * subscription.
     */
    private List<Subscription> subscriptions;
    /**
     * Placeholder animation shown while data loads. onResume starts it and onPause stops it, and
     * the callbacks in callApi hide it once loading ends.
     */
    private ShimmerFrameLayout shimmerViewContainer;
    private LinearLayout nutritionPlanLL, exercisePlanLL, lifestylePlanLL,
            nutritionTrackLL, exerciseTrackLL, sunlightTrackLL, sleepTrackLL,
            llGoals, llContactu, llBookStudio, llBookCons,
            llDefaultPicHolder, llContactUs, llFreeChat, llCustomise, llFreePlan,
            llTrackScore, llTrackNutrition, llLearna, llExerciseVideo,
            llHealthTip, llEarnMore;
    private TextView tvPhonenn, tvNameas;
    private ImageView ivUserAvtar;
    private TextView userNameFirst;

    private Toolbar toolbar;


    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View navHeader;

    private LinearLayout llRupee, ivSubs;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Set in onCreate while the one-time notification flag is handled: true when no phone number
     * is stored. showCoachingDialog reads it to choose between asking for a number and confirming
     * the stored one.
     */
    private boolean isPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Inflates this screen into frameLayout, which this class does not declare and so inherits
        // from BaseActivityNew. Without this step, none of the findViewById calls in initViews
        // could find their views.
        getLayoutInflater().inflate(R.layout.coaching_home, frameLayout);
        allUnSelected(2);
        // Must be assigned before initViews and userIntract, because both read preferences through
        // mContext.
        mContext = this;
        CommonUtils.userIntract(mContext, "Coaching Home");
        initViews();
        setVisibilityVisible();
        // Shows the support entry and the llRupee entry and hides ivSubs; these run after
        // initViews has found the views.
        llContactUs.setVisibility(View.VISIBLE);
        llRupee.setVisibility(View.VISIBLE);
        ivSubs.setVisibility(View.GONE);
        // The lists must exist before setAdapter, which passes the same list references to the
        // adapters. With the order swapped, each adapter would get null, and the later clear and
        // addAll calls would fail.
        inilizeList();
        setListeners();
        inilizeFreshchat();
        setAdapter();
        // Coach mode sends no request, so the shimmer is hidden at once, because nothing else
        // would ever end it. Client mode queues two independent requests; they may finish in
        // either order, and only callApi's callbacks hide the shimmer.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            setTextInTvs();
            shimmerViewContainer.setVisibility(View.GONE);
            llBottomBar.setVisibility(View.GONE);
            findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        } else {
            callApi();
            getGroupsDetils();
            llBottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.ivBack).setVisibility(View.GONE);
        }
        try {
            // Clears every notification this app has posted whenever the screen is created. Any
            // failure getting the service is logged and ignored so that creation continues.
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "t_vld" preference is reset to "0" every time this activity is created.
        CommonUtils.savePreferencesString(mContext, "t_vld", "0");


        if (getIntent() != null) {


            // The "is_notification" flag is used only once. It is cleared before showFreeTrails
            // runs, so the next creation of this screen will not show it again. For example, if
            // the stored phone is "", isPhone becomes true and that value is passed on.
            if (CommonUtils.getPreferencesBoolean(mContext, "is_notification")) {
                if (CommonUtils.getPreferencesString(mContext, "phone").isEmpty()) {
                    isPhone = true;
                } else {
                    isPhone = false;
                }
                CommonUtils.savePreferencesBoolean(getApplicationContext(), "is_notification", false);
                CommonUtils.showFreeTrails(mContext, isPhone);
            }

        }

        // Runs after initViews, because it writes to the avatar, placeholder and name views found
        // there.
        setProfilePic();

        // Needs the drawer, navigationView and toolbar fields that initViews assigned.
        setUpNavigationView();

    }


    /**
     * Connects the side drawer: a menu listener that reacts to item taps, and an
     * ActionBarDrawerToggle that links the drawer to the toolbar's navigation icon.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        //Check to see which item was being clicked and perform appropriate action

                        switch (menuItem.getItemId()) {

                            // Only the privacy and about items close the drawer. The movies,
                            // photos, notifications, settings and home items take no action in
                            // this switch, and any other id falls to the default branch, which
                            // resets the index.
                            case R.id.nav_privacy_policy:
                                drawer.closeDrawers();
                                navItemIndex = 0;
                                break;
                            case R.id.nav_about_us:
                                drawer.closeDrawers();
                                navItemIndex = 0;
                                break;
                            case R.id.nav_movies:

                                break;
                            case R.id.nav_photos:
                                break;
                            case R.id.nav_notifications:
                                break;
                            case R.id.nav_settings:
                                break;
                            case R.id.home:
                                break;
                            default:
                                navItemIndex = 0;
                        }

                        //Checking if the item is in checked state or not, if not make it in checked state
                        if (menuItem.isChecked()) {
                            menuItem.setChecked(false);
                        } else {
                            menuItem.setChecked(true);
                        }
                        menuItem.setChecked(true);

                        // Returning true marks the tapped item as the selected one in the
                        // NavigationView.
                        return true;
                    }
                });


        //Setting the actionbarToggle to drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            //called when a drawer has settled in a completely closed state
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            //called when a drawer has settled in a completely open state
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Tints the toggle's hamburger and arrow icon white so it shows on the toolbar.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));


        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //at last calling the sync state of the toggle
        actionBarDrawerToggle.syncState();
    }


    /**
     * Chooses between two avatar styles using the "u_avtar_default" preference. A value of "1",
     * compared without regard to case, shows the placeholder holding the first letter. Any other
     * value loads the "u_avtar" URL with Picasso, applies the CircleTrans transformation and shows
     * the image view.
     */
    private void setProfilePic() {
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar")).transform(new CircleTrans()).into(ivUserAvtar);
        }


        // With both name preferences empty, this shows a single space.
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));

        // The guard keeps substring(0, 1) from running on an empty first name, where it would
        // throw StringIndexOutOfBoundsException.
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));
            // checkCharacter hands back a category label for the first letter. Each of category1
            // to category5, compared without regard to case, picks a circle background for the
            // placeholder. Any other label leaves the current background unchanged.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String data) {
                    Log.e("response data", data);
                    if (data.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (data.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (data.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (data.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (data.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }
                }
            });
            // Shows the first character unchanged: a stored first name of "sam" shows "s".
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));
        }

    }

    /**
     * Builds a full-width dialog centred over a dimmed background. It can be closed by Back or by
     * tapping outside. Its message and input depend on isPhone.
     */
    private void showCoachingDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
        // dimAmount only takes effect together with FLAG_DIM_BEHIND. The changed attributes are
        // written back to the window through setAttributes below.
        winParams.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(winParams);
        // setContentView has to run before the dialog.findViewById calls below, which would
        // otherwise find nothing.
        dialog.setContentView(layoutInflater.inflate(R.layout.display_offers_dialog, null));
        final TextView tvShowMsg = (TextView) dialog.findViewById(R.id.tvShowMsg);
        final TextView tvResetNo = (TextView) dialog.findViewById(R.id.tvResetNo1);
        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);
        final EditText etEnterPhone = (EditText) dialog.findViewById(R.id.etEnterPhon);
        LinearLayout llHolderPhone = (LinearLayout) dialog.findViewById(R.id.llholderPhone);
        // With no stored number, the phone field appears and the reset link is hidden. Otherwise
        // the stored number, which may already include "+91", is shown in the message and the
        // reset link opens openChangePhoneNo.
        if (isPhone) {
            etEnterPhone.setVisibility(View.VISIBLE);
            tvShowMsg.setText("Please enter your phone number on which coach can contact you");
            tvResetNo.setVisibility(View.GONE);
        } else {
            etEnterPhone.setVisibility(View.GONE);
            tvResetNo.setVisibility(View.VISIBLE);
            tvShowMsg.setText("Your coach will contact you on  " + CommonUtils.getPreferencesString(mContext, "phone") + " shortly");
        }
        tvResetNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangePhoneNo(dialog);
            }
        });
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhone) {
                    // Only the length is checked: exactly 10 characters goes on to updateApi, and
                    // 9 or 11 show a toast and leave the dialog open.
                    if (etEnterPhone.getText().length() == 10) {
                        updateApi(dialog, etEnterPhone);
                    } else {
                        CommonUtils.showToast(mContext, "Please enter valid phone number");
                    }
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Opens a second dialog on top of parentDialog for entering a replacement number. Cancel
     * closes only this dialog and leaves the parent showing.
     */
    private void openChangePhoneNo(final Dialog parentDialog) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
        winParams.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(winParams);
        dialog.setContentView(layoutInflater.inflate(R.layout.change_phone_no, null));
        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final EditText etPhoneChange = (EditText) dialog.findViewById(R.id.etPhoneChange);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPhoneChange.getText().length() == 10) {
                    // The parent dialog is closed as soon as a 10-character number is accepted.
                    // This child dialog is passed to updateApi, which closes it only after the
                    // server responds successfully.
                    parentDialog.dismiss();
                    updateApi(dialog, etPhoneChange);
                } else {
                    CommonUtils.showToast(mContext, "Please enter valid phone number");
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Sends the number in phoneField as a form POST to UPDATE_USER_STATS, carrying the stored
     * bearer token. A progress dialog is shown before sending and dismissed in both the success
     * and error callbacks. On error the passed dialog stays open, so the user can send the number
     * again.
     */
    private void updateApi(final Dialog dialog, final EditText phoneField) {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
                // The field is read again when the response arrives, and the stored value gets the
                // country prefix: "0123456789" becomes "+910123456789".
                CommonUtils.savePreferencesString(mContext, "phone", "+91" + phoneField.getText().toString());
                dialog.dismiss();
                CommonUtils.disMissProgressDialog(mContext);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Every request here authenticates with the "tokenAuth" preference sent as a
                // Bearer token.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();

                param.put("phone_number", "+91" + phoneField.getText().toString());

                return param;
            }
        };

        // Allows a 300000 ms (five minute) timeout with zero retries, so a slow server makes
        // exactly one attempt before the error callback runs.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This request goes to the shared AppController queue, like the GET calls.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the groups of the selected user. For example, a "userSelected" value of "42" gives
     * GET_GROPUS + "42/groups". The groups list is refilled in place and the horizontal groups row
     * is redrawn.
     */
    private void getGroupsDetils() {
        String url = RequestURL.GET_GROPUS + CommonUtils.getPreferencesString(mContext, "userSelected") + "/groups";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // An empty or whitespace-only body shows the data_not_available toast
                            // and leaves the current groups untouched.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser temp = new Gson().fromJson(response, ResponseParser.class);
                                if (temp != null) {
                                    // The list is cleared before anything is added, and the
                                    // adapter is told about the change even when the response has
                                    // no groups. That way stale groups disappear when the server
                                    // returns none.
                                    groupses.clear();
                                    if (temp.groups != null && temp.groups.size() > 0) {
                                        groupses.addAll(temp.groups);
                                    }
                                    yourGropuAdapter.notifyDataSetChanged();
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }

                        } catch (Exception e) {
                            // A parse failure hides the shimmer and shows the generic error toast.
                            e.printStackTrace();
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including a timeout once the retries are used up, is
                        // passed to handleResponseFailure.
                        CommonUtils.handleResponseFailure(mContext, error);
                        shimmerViewContainer.startShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);

                        error.printStackTrace();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // Starts with a 5000 ms timeout and allows 2 retries with Volley's default backoff
        // multiplier of 1. The timeouts grow to 10000 ms and then 20000 ms, so there are at most
        // three attempts in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    protected void onPause() {
        // Pairs with the startShimmerAnimation call in onResume, so the animation runs only while
        // the screen is in the foreground.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Used only in coach mode. It replaces the section headings with shorter labels.
     */
    private void setTextInTvs() {

        tvYourPlan.setText("Plan");

        tvYourCoach.setText("Coach");

        tvYourGoals.setText("Goals");

        tvYourGroups.setText("Groups");
    }

    /**
     * Creates the three lists once per activity instance. All later updates mutate these same
     * objects.
     */
    private void inilizeList() {
        subscriptions = new ArrayList<>();
        groupses = new ArrayList<>();
        weightList = new ArrayList<>();

    }

    /**
     * Loads the selected user's coach, subscription and goal details. It stores the returned phone
     * number, refreshes the coaches list when a subscription exists, and passes the parsed object
     * to uiUpdate. Every path through both callbacks hides the shimmer.
     */
    private void callApi() {

        String url = RequestURL.GET_COACHES_DETAILS + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest humanRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser temp = new Gson().fromJson(response, ResponseParser.class);
                                if (temp != null) {
                                    // Overwrites the stored "phone" preference. inilizeFreshchat
                                    // has already run earlier in onCreate by the time this
                                    // asynchronous response arrives, so Freshchat picks up this
                                    // value on the next creation of the screen.
                                    CommonUtils.savePreferencesString(mContext, "phone", temp.phone_number);


                                    // When subscribed is "0", the subscriptions list is left as it
                                    // was, which on a first load is empty.
                                    if (!temp.subscribed.equalsIgnoreCase("0")) {
                                        subscriptions.clear();

                                        if (temp.subscription != null && temp.subscription.size() > 0) {
                                            subscriptions.addAll(temp.subscription);
                                        }

                                        yourCoachesAdapter.notifyDataSetChanged();
                                    }


                                    // Any exception thrown by uiUpdate, such as a missing goals
                                    // section, is caught by the catch below, which hides the
                                    // shimmer and shows the generic error toast.
                                    uiUpdate(temp);

                                }
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // Uses the same retry schedule as getGroupsDetils: 5000 ms, then 10000 ms, then 20000 ms,
        // with up to three attempts.
        humanRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(humanRequest);
    }

    /**
     * Fills the weight section from the goals part of the parsed response. This method is reached
     * only from callApi's success path.
     */
    private void uiUpdate(ResponseParser temp) {

        weightList.clear();

        // Qualitative entries are copied only when qualitative_entry is anything other than "0".
        if (!temp.goals.weight.qualitative_entry.equalsIgnoreCase("0")) {
            weightList.addAll(temp.goals.weight.qualitative);
            qualitativeWeightAdapter.notifyDataSetChanged();
        }

        // The quantitative weight string is shown exactly as the server sent it.
        tvUserWeight.setText(temp.goals.weight.quantitative.weight);


    }

    /**
     * Each adapter receives the list objects from inilizeList, so later clear and addAll calls on
     * those lists, followed by notifyDataSetChanged, update what is shown. Coaches and weight
     * entries are stacked vertically and groups scroll horizontally. Nested scrolling is turned
     * off on all three lists.
     */
    private void setAdapter() {

        yourCoachesAdapter = new YourCoachesAdapter(mContext, subscriptions, freshchatNew);
        coachesRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        coachesRLV.setNestedScrollingEnabled(false);
        coachesRLV.setAdapter(yourCoachesAdapter);

        yourGropuAdapter = new YourGropuAdapter(mContext, groupses);
        groupRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        groupRLV.setNestedScrollingEnabled(false);
        groupRLV.setAdapter(yourGropuAdapter);

        qualitativeWeightAdapter = new QualitativeWeightAdapter(mContext, weightList);
        rlvQual.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvQual.setNestedScrollingEnabled(false);
        rlvQual.setAdapter(qualitativeWeightAdapter);


    }


    /**
     * method to initialize UI components
     */
    protected void initViews() {
        CommonUtils.setToolbar(this, "Plans");

        coachesRLV = (RecyclerView) findViewById(R.id.coachesRLV);
        groupRLV = (RecyclerView) findViewById(R.id.groupRLV);
        rlvQual = (RecyclerView) findViewById(R.id.rlvQual);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);


        nutritionPlanLL = (LinearLayout) findViewById(R.id.nutritionPLanLL);
        exerciseTrackLL = (LinearLayout) findViewById(R.id.exerciseTrackLL);
        lifestylePlanLL = (LinearLayout) findViewById(R.id.lifestylePLanLL);
        llRupee = (LinearLayout) findViewById(R.id.llRupee);
        ivSubs = (LinearLayout) findViewById(R.id.ivSubs);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);

        exercisePlanLL = (LinearLayout) findViewById(R.id.exercisePLanLL);
        nutritionTrackLL = (LinearLayout) findViewById(R.id.nutritionTrackLL);
        sleepTrackLL = (LinearLayout) findViewById(R.id.sleepTrackLL);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        sunlightTrackLL = (LinearLayout) findViewById(R.id.sunlightTrackLL);
        llGoals = (LinearLayout) findViewById(R.id.llGoals);


        tvYourPlan = (TextView) findViewById(R.id.tvYourPlan);
        tvYourCoach = (TextView) findViewById(R.id.tvYourCoach);
        tvYourGoals = (TextView) findViewById(R.id.tvYourGoals);
        tvYourGroups = (TextView) findViewById(R.id.tvYourGroups);
        tvBook = (TextView) findViewById(R.id.tvBook);
        tvUserWeight = (TextView) findViewById(R.id.tvUserWeight);
        tvContactUs = (TextView) findViewById(R.id.tvContactUs);
        // Replaces the label from the layout with the text "Support".
        tvContactUs.setText("Support");
        ivSettingss1 = (TextView) findViewById(R.id.ivSettingss1);

        llBookStudio = (LinearLayout) findViewById(R.id.llBookStudio);
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);


        userNameFirst = (TextView) findViewById(R.id.userNameFirst);
        llContactu = (LinearLayout) findViewById(R.id.llContactu);
        llDefaultPicHolder = (LinearLayout) findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);

        tvPhonenn = (TextView) findViewById(R.id.tvPhonenn);
        // Despite its name, this view is filled with the stored email address.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));

        tvNameas = (TextView) findViewById(R.id.tvNameas);
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));

        llFreeChat = (LinearLayout) findViewById(R.id.llFreeChat);
        llTrackNutrition = (LinearLayout) findViewById(R.id.llTrackNutrition);
        llFreePlan = (LinearLayout) findViewById(R.id.llFreePlan);

        llTrackScore = (LinearLayout) findViewById(R.id.llTrackScore);
        llLearna = (LinearLayout) findViewById(R.id.llLearna);
        llHealthTip = (LinearLayout) findViewById(R.id.llHealthTip);
        llEarnMore = (LinearLayout) findViewById(R.id.llEarnMore);
        llExerciseVideo = (LinearLayout) findViewById(R.id.llExerciseVideo);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


    }


    /**
     * method to set click listeners of ui components
     */
    protected void setListeners() {
        // Must run after initViews; otherwise these fields are still null and each call throws
        // NullPointerException. Every listener is this activity, so every tap is handled in
        // onClick.
        nutritionPlanLL.setOnClickListener(this);
        exercisePlanLL.setOnClickListener(this);
        ivUserAvtar.setOnClickListener(this);
        lifestylePlanLL.setOnClickListener(this);
        nutritionTrackLL.setOnClickListener(this);
        exerciseTrackLL.setOnClickListener(this);
        sunlightTrackLL.setOnClickListener(this);
        sleepTrackLL.setOnClickListener(this);
        llGoals.setOnClickListener(this);
        tvBook.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        ivSubs.setOnClickListener(this);
        llRupee.setOnClickListener(this);
        llBookCons.setOnClickListener(this);
        llCustomise.setOnClickListener(this);
        llBookStudio.setOnClickListener(this);
        llFreeChat.setOnClickListener(this);
        llFreePlan.setOnClickListener(this);
        llLearna.setOnClickListener(this);
        llTrackScore.setOnClickListener(this);
        llTrackNutrition.setOnClickListener(this);
        llHealthTip.setOnClickListener(this);
        llEarnMore.setOnClickListener(this);
        llContactu.setOnClickListener(this);
        ivSettingss1.setOnClickListener(this);
        llExerciseVideo.setOnClickListener(this);

    }

    private void manageBlinkEffect() {
    }

    @Override
    public void onClick(View v) {

        // The four tracking tiles open ProgressTrackTabActivity, and the three plan tiles open
        // CoachingNutrationTabActivity. The "fromWhere" extra tells the opened screen which entry
        // was tapped, and each tile also records an interaction label.
        switch (v.getId()) {

            case R.id.llDefaultPicHolder:
                gotoProfile();
                break;
            case R.id.ivUserAvtar:
                gotoProfile();
                break;
            case R.id.nutritionTrackLL:
                Intent intent = new Intent(mContext, ProgressTrackTabActivity.class);
                intent.putExtra("fromWhere", "home");
                CommonUtils.userIntract(mContext, "Nutrition Progress track");
                startActivity(intent);
                break;
            case R.id.exerciseTrackLL:
                Intent intent3 = new Intent(mContext, ProgressTrackTabActivity.class);
                intent3.putExtra("fromWhere", "Exercise");
                CommonUtils.userIntract(mContext, "Exercise Progress track");
                startActivity(intent3);
                break;
            case R.id.sleepTrackLL:
                Intent intent2 = new Intent(mContext, ProgressTrackTabActivity.class);
                intent2.putExtra("fromWhere", "Sleep");
                CommonUtils.userIntract(mContext, "Sleep Progress track");
                startActivity(intent2);
                break;
            case R.id.sunlightTrackLL:
                Intent intent1 = new Intent(mContext, ProgressTrackTabActivity.class);
                intent1.putExtra("fromWhere", "Sunlight");
                CommonUtils.userIntract(mContext, "Sunlight Progress track");
                startActivity(intent1);

                break;
            case R.id.lifestylePLanLL:
                Intent intent5 = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Life style plan");
                intent5.putExtra("fromWhere", "life");
                startActivity(intent5);

                break;
            case R.id.exercisePLanLL:
                Intent intent6 = new Intent(mContext, CoachingNutrationTabActivity.class);
                intent6.putExtra("fromWhere", "Exercise");
                CommonUtils.userIntract(mContext, "Exercise Plan");
                startActivity(intent6);

                break;
            case R.id.nutritionPLanLL:
                Intent intent7 = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Nutrition Plan");
                intent7.putExtra("fromWhere", "home");


                startActivity(intent7);


                break;
            case R.id.llGoals:
                Intent intent8 = new Intent(mContext, ProfileUpdateScreen.class);
                intent8.putExtra("fromWhere", "self");
                startActivity(intent8);
                CommonUtils.userIntract(mContext, "User Profile");
                break;

            case R.id.tvBook:
                startActivity(new Intent(mContext, BookClassesActivity.class));
                break;
            case R.id.llContactUs:
                goToChat();
                break;
            case R.id.ivSubs:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.llRupee:
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llBookCons:
                // Sets "is_from_plan" to false before opening the consultation screen, so that
                // screen does not see a value left over from an earlier flow.
                CommonUtils.savePreferencesBoolean(mContext,"is_from_plan",false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llCustomise:
                // Subscribed users get a new instance of this same screen pushed on top of the
                // current one. Everyone else goes to the landing page.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    startActivity(new Intent(mContext, CoachingHome.class));
                } else {
                    startActivity(new Intent(mContext, NewLandingPageActivity.class));
                }
                break;
            case R.id.llBookStudio:
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.llFreeChat:
                // Records an analytics event stamped with today's date in dd-MM-yyyy format before
                // opening the Freshchat conversation list. Opening that list relies on the
                // initialisation done in inilizeFreshchat.
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                Freshchat.showConversations(mContext);
                break;
            case R.id.llFreePlan:
                startActivity(new Intent(mContext, FreeplanActivity.class));
                break;
            case R.id.llLearna:
                // llLearna and llHealthTip open NewLearnTab without an extra. llTrackScore,
                // llTrackNutrition and llExerciseVideo open it with a "fromWhere" value.
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llTrackScore:
                Intent intent15 = new Intent(mContext, NewLearnTab.class);
                intent15.putExtra("fromWhere", "progresstrack");
                startActivity(intent15);
                break;
            case R.id.llTrackNutrition:
                Intent intent16 = new Intent(mContext, NewLearnTab.class);
                intent16.putExtra("fromWhere", "track");
                startActivity(intent16);
                break;
            case R.id.llHealthTip:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llEarnMore:
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llContactu:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.ivSettingss1:
                startActivity(new Intent(mContext, SettingsUser.class));
                break;
            case R.id.llExerciseVideo:
                Intent intent17 = new Intent(mContext, NewLearnTab.class);
                intent17.putExtra("fromWhere", "exercisevideo");
                startActivity(intent17);
                break;


        }

    }


    private void gotoProfile() {
    }


    /**
     * Reached from the llContactUs tile. It opens the ContactUs screen, the same one that
     * llContactu opens.
     */
    private void goToChat() {
        startActivity(new Intent(mContext, ContactUs.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.savePreferencesBoolean(mContext, "false", false);
        // Restarts the placeholder animation every time the screen returns to the foreground,
        // matching the stop in onPause.
        shimmerViewContainer.startShimmerAnimation();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the activity. The "frm_frist_time"
        // preference is still written to false.
        CommonUtils.savePreferencesBoolean(mContext, "frm_frist_time", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // After the window gains focus, its background drawable is removed, so only the
            // backgrounds in the layout are drawn.
            getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes this screen's label to endTask.
        CommonUtils.endTask(mContext, "Coching Main");
    }

    /**
     * Initialises Freshchat with camera capture and gallery attachments turned on. It then fills
     * the Freshchat user from the stored name, email and phone and registers that user. Finally it
     * sets how chat notifications look and which screen they open. init is called before getUser,
     * so the user object comes from the configured instance.
     */
    private void inilizeFreshchat() {
        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
        FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();

        // A failure in any profile setter is logged and skipped, so registration and the
        // notification setup below still run.
        try {
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name"));
            freshchatUser.setEmail(CommonUtils.getPreferencesString(mContext, "email"));
            // The country code is passed separately here, so a "+91" already carried in the stored
            // string (as saved by updateApi) is removed first.
            String savedPhone = CommonUtils.getPreferencesString(mContext, "phone");
            freshchatUser.setPhone("+91", savedPhone.startsWith("+91") ? savedPhone.substring(3) : savedPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // setUser can throw MethodNotAllowedException; it is logged, and the notification
            // configuration is still applied.
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }


        FreshchatMessage firstMessage = new FreshchatMessage().setMessage("Hello how may i help you");

        // Notifications play a sound, use the app logo as both small and large icon, post at high
        // priority, and open MainPageNew when the chat screen is finished.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(MainPageNew.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);


    }
}
