/*
 * Runs a free-plan hub screen that lets the user open plans, custom plans, a studio screen or a
 * chat. onCreate looks up the views, attaches click handling and checks the saved trial state. It
 * then sets up the Freshchat user and notifications and loads six drawables into the image tiles.
 * State is shared through CommonUtils preferences: getTemplateId saves the template ids "n_t",
 * "e_t" and "l_t", and each plan tap copies "is_f_t_valid" into "t_vld" before opening
 * CoachingNutrationTabActivity. initViews must run before setListeners and checkData, because both
 * use the views it finds.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * setOnClickListener(this) compiles only if BaseActivity2 implements View.OnClickListener, and all
 * taps are routed to onClick below.
 */
public class FreeplanActivity extends BaseActivity2 {
    private ImageView ivBack;
    private Context mContext;
    private CardView llFreeNutritionPlan, llFreeExercisePlan, llFreeLifestylePlan;
    private ImageView ivBackkss;
    private CardView cardStudio, cardCustomisedPlan, cardChat;
    private LinearLayout tvTrackAll;
    private TextView tvHeader;
    /**
     * Filled in during onCreate and then registered with Freshchat through setUser.
     */
    FreshchatUser freshchatUser;
    private Freshchat freshchatNew;
    /**
     * Made visible in initViews, hidden in checkData, and animated between onResume and onPause.
     */
    private ShimmerFrameLayout shimmerViewContainer;
    private ImageView ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews can find any view in it.
        setContentView(R.layout.free_plan);
        mContext = this;
        initViews();
        setListeners();
        checkData();
        try {
            // Enables camera capture and gallery selection for chat attachments, then initialises
            // the shared Freshchat instance before its user is fetched.
            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            // The stored user id is appended to the last name, so with id 42 the last name ends in
            // " user id =42".
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The country code is always +91; a "+91" already carried by the stored number is
            // removed first.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            // Any failure during Freshchat setup is only logged, and the screen continues.
            e.printStackTrace();
        }
        try {
            // setUser can throw MethodNotAllowedException, so it is kept in a separate try block
            // from the setup above.
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage initialUserMessage = new FreshchatMessage().setMessage("Hello how may i help you");
        // The notification configuration has sound on, the app logo as both icons, high priority,
        // and names HomeActivity2 as the activity to launch on finish.
        FreshchatNotificationConfig freshchatNotifyConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotifyConfig);
        // getImage returns an int resource id, which Glide loads as a drawable resource.
        Glide.with(this).load(getImage("free_p_n", "1")).into(ivImage1);
        Glide.with(this).load(getImage("free_p_b", "2")).into(ivImage2);
        Glide.with(this).load(getImage("free_p_c", "3")).into(ivImage3);
        Glide.with(this).load(getImage("free_p_f", "4")).into(ivImage4);
        Glide.with(this).load(getImage("free_p_e", "5")).into(ivImage5);
        Glide.with(this).load(getImage("free_p_d", "6")).into(ivImage6);
    }

    /**
     * Resolves imageName to a drawable id in this app's package; every branch performs the same
     * lookup, so the result depends only on imageName. getIdentifier returns 0 when no such
     * drawable exists.
     */
    public int getImage(String imageName, String pos) {

        int drawableResourceId = 0;
        if (pos.equalsIgnoreCase("1")) {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        } else if (pos.equalsIgnoreCase("2")) {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        } else if (pos.equalsIgnoreCase("3")) {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        } else if (pos.equalsIgnoreCase("4")) {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        } else if (pos.equalsIgnoreCase("5")) {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        } else {
            drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        }
        return drawableResourceId;
    }

    /**
     * The shimmer is stopped and hidden at once, before any request is sent.
     */
    private void checkData() {
        shimmerViewContainer.stopShimmerAnimation();
        shimmerViewContainer.setVisibility(View.GONE);
        // With "is_f_t_valid" equal to "1" and no saved "n_t", the template ids are fetched. With
        // "1" and "n_t" already saved, nothing happens. With any other value, the get-started
        // prompt is shown.
        if (CommonUtils.getPreferencesString(mContext, "is_f_t_valid").equalsIgnoreCase("1")) {
            if (TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "n_t"))) {
                getTemplateId();
            }
        } else {
            // The analytics label carries the stored user id and the current date in dd-MM-yyyy
            // form.
            AppController.getInstance().trackEvent("Start free trial  ", " User id"+CommonUtils.getPreferencesString(mContext, "0") + " date "+CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
            CommonUtils.showGetStarted(mContext);
        }
    }


    /**
     * Request to get template for trial period *
     */

    private void getTemplateId() {
        // Logs the request URL through CommonUtils before the request is queued.
        CommonUtils.printApiLog(mContext, RequestURL.SELECT_TEMPLATE);
        StringRequest request = new StringRequest(
                Request.Method.GET,
                RequestURL.SELECT_TEMPLATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        // A null or blank response is ignored without any message.
                        if (response != null) {
                            try {
                                if (response.trim().length() > 0) {
                                    // Malformed JSON makes Gson throw, and that is caught below
                                    // and shown as a toast.
                                    ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                                    if (parser != null) {
                                        // Once "n_t" is saved, later calls to checkData no longer
                                        // start this request.
                                        CommonUtils.savePreferencesString(mContext, "n_t", parser.nutrition_plan_template_id);
                                        CommonUtils.savePreferencesString(mContext, "e_t", parser.exercise_plan_template_id);
                                        CommonUtils.savePreferencesString(mContext, "l_t", parser.lifestyle_plan_template_id);
                                        CommonUtils.customEvent2(mContext, CommonUtils.getPreferencesString(mContext, "sign_to"));
                                        // The progress dialog is dismissed only on this success
                                        // path.
                                        CommonUtils.disMissProgressDialog(mContext);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are handed to the shared CommonUtils failure
                        // handler.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Sends the saved "tokenAuth" value as a bearer token.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Volley delivers both callbacks on the main thread, so they can write preferences and
        // show toasts directly.
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation on each resume; it is paired with the stop in onPause.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        // The animation is stopped before the superclass pause runs.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void initViews() {
        llFreeNutritionPlan = findViewById(R.id.llFreeNutritionPlan);
        ivBackkss = findViewById(R.id.ivBackkss);
        ivImage1 = findViewById(R.id.ivImage1);
        ivImage2 = findViewById(R.id.ivImage2);
        ivImage3 = findViewById(R.id.ivImage3);
        ivImage4 = findViewById(R.id.ivImage4);
        ivImage5 = findViewById(R.id.ivImage5);
        ivImage6 = findViewById(R.id.ivImage6);
        shimmerViewContainer =  findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer.setVisibility(View.VISIBLE);
        // Rotates this arrow image by half a turn.
        ivBackkss.setRotation(180);
        llFreeExercisePlan = findViewById(R.id.llFreeExercisePlan);
        llFreeLifestylePlan = findViewById(R.id.llFreeLifestylePlan);
        cardStudio = findViewById(R.id.cardStudio);
        cardCustomisedPlan = findViewById(R.id.cardCustomisedPlan);
        cardChat = findViewById(R.id.cardChat);
        tvTrackAll = findViewById(R.id.tvTrackAll);
        tvHeader = findViewById(R.id.tvHeader);
        tvHeader.setText("Free plan");
        ivBack = findViewById(R.id.ivBack);
    }

    @Override
    protected void setListeners() {
        llFreeLifestylePlan.setOnClickListener(this);
        llFreeExercisePlan.setOnClickListener(this);
        llFreeNutritionPlan.setOnClickListener(this);
        cardChat.setOnClickListener(this);
        cardCustomisedPlan.setOnClickListener(this);
        cardStudio.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTrackAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                // Back and track-all both open MainPageNew and finish this screen, so it is not
                // left on the back stack.
                startActivity(new Intent(mContext, MainPageNew.class));
                finish();
                break;
            case R.id.cardStudio:
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.cardCustomisedPlan:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.cardChat:
                // Opens the Freshchat conversation list for the user set in onCreate.
                Freshchat.showConversations(mContext);
                break;
            case R.id.llFreeNutritionPlan:
                // Each plan card copies the trial flag into "t_vld" before opening the tab
                // activity.
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Nutrition Plan");
                // The "fromWhere" extra differs per card: "home" here, "life" for lifestyle and
                // "Exercise" for exercise.
                intent.putExtra("fromWhere", "home");
                startActivity(intent);
                break;
            case R.id.llFreeLifestylePlan:
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                Intent lifeIntent = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Life style plan");
                lifeIntent.putExtra("fromWhere", "life");
                startActivity(lifeIntent);
                break;
            // Unlike the other two plan cards, the exercise card does not record an interaction
            // through userIntract.
            case R.id.llFreeExercisePlan:
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                Intent exeIntent = new Intent(mContext, CoachingNutrationTabActivity.class);
                exeIntent.putExtra("fromWhere", "Exercise");
                startActivity(exeIntent);
                break;
            case R.id.tvTrackAll:
                startActivity(new Intent(mContext, MainPageNew.class));
                finish();
                break;
        }
    }
}
