/*
 * Builds the coaching home screen, whose layout depends on stored preferences: a coach view, a
 * free-plan user view with a chat button and premium link, or a subscribed user view with tracking
 * and goals. onCreate binds the views and sets up the Freshchat SDK with the stored profile. It
 * then reads the name, target weight and avatar from intent extras and preferences, and picks the
 * role layout. Non-coach users get their groups fetched over HTTP into a horizontal list. Taps in
 * onClick open plan, tracking, goal, consultation, contact and landing screens, with plan tiles
 * gated on the target weight.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.Groups;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CoachingHomeCoach extends BaseActivity2 implements View.OnClickListener {

    /**
     * Horizontal list of the user's groups, filled by getGroupsDetils for non-coach users.
     */
    private RecyclerView groupRLV;
    /**
     * Plan tiles (nutrition, exercise, lifestyle) and tracking tiles (nutrition, exercise,
     * sunlight, sleep); every one is routed through onClick.
     */
    private LinearLayout nutritionPlanLL, exercisePlanLL, lifestylePlanLL, nutritionTrackLL, exerciseTrackLL, sunlightTrackLL, sleepTrackLL;
    private LinearLayoutManager linearLayoutManager;
    private List<Groups> groupses;
    private YourGropuAdapter yourGropuAdapter;
    private TextView tvYourPlan, tvYourCoach, tvYourGoals, tvYourGroups, tvUserName, tvGotoChat, tvConsult, tvUserWeight, llSetuserTarget;
    private Context mContext;
    private LinearLayout llGoals, llContactUs;
    /**
     * Taken from the "name" extra; it stays empty when the extra is absent and is only written to
     * tvUserName on the coach layout.
     */
    private String userName = "";
    private CardView cardIntract, cardProgressTrack, cardGoal, cardV;
    private CardView tvPremiumplans;
    /**
     * Target weight shown in tvUserWeight; onClick treats exactly "0" as no target set, while an
     * empty string passes that check.
     */
    private String userTargetWeight = "";
    /**
     * Avatar URL from the "userImage" extra; while empty, the group_11 placeholder is shown
     * instead.
     */
    private String userImageUrl = "";
    private ImageView ivUserAvtar;
    private LinearLayout llChattt;
    private Freshchat freshchatNew;
    private TextView llchat11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coaching_home_coach);
        mContext = this;
        // initViews must run before any step below touches a view field, or those fields would
        // still be null.
        initViews();
        FreshchatConfig freshchatConfig =
                new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        // The SDK is initialised before getUser and setUser below, which read and write the
        // profile on that instance.
        freshchatNew.getInstance(getApplicationContext()).init(freshchatConfig);
        FreshchatUser freshchatUser = freshchatNew.getInstance(getApplicationContext()).getUser();
        // Any exception while copying the stored profile is printed and swallowed, so chat setup
        // continues with whatever fields were already set.
        try {
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name"));
            freshchatUser.setEmail(CommonUtils.getPreferencesString(mContext, "email"));
            // A leading "+91" is stripped and passed separately as the country code, so
            // "+911234567890" becomes "1234567890"; a number without that prefix is passed
            // unchanged.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            freshchatNew.getInstance(mContext).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage messageNew = new FreshchatMessage();
        messageNew.setMessage("Hello how may i help you");
        // Chat notifications use the app logo, sound and high priority, and launch MainPageNew
        // when the chat screen finishes.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(MainPageNew.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        freshchatNew.getInstance(mContext).setNotificationConfig(freshchatNotificationConfig);

        if (getIntent().getStringExtra("name") != null) {
            userName = getIntent().getStringExtra("name");
        }
        // Only an intent carrying a "subscribed" extra keeps the target-setting control visible;
        // otherwise it is hidden.
        if (getIntent().getStringExtra("subscribed") != null) {

        } else {
            llSetuserTarget.setVisibility(View.GONE);
        }

        // A weight change left in preferences by another screen is taken once and cleared; a
        // "sel_weight" extra below overrides it.
        if (!CommonUtils.getPreferencesString(mContext, "user_weight_change").equalsIgnoreCase("")) {
            userTargetWeight = CommonUtils.getPreferencesString(mContext, "user_weight_change");
            CommonUtils.savePreferencesString(mContext, "user_weight_change", "");
        }

        if (getIntent().getStringExtra("sel_weight") != null) {
            userTargetWeight = getIntent().getStringExtra("sel_weight");
        }

        if (getIntent().getStringExtra("userImage") != null) {
            userImageUrl = getIntent().getStringExtra("userImage");
        }

        // Opens the Freshchat conversation list; this control is made visible only on the
        // free-plan layout.
        llchat11.setOnClickListener(v -> {
            freshchatNew.showConversations(mContext);

        });


        // Role choice: the isCoach flag wins, then "t_vld" equal to "1" selects the free-plan
        // layout, and anything else gets the subscribed layout.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            tvUserName.setText(userName);
            llChattt.setVisibility(View.GONE);

        } else if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            // Free plan: the coach name, tracking, interaction, goals and cardV are hidden, and a
            // premium-plans link plus a chat button take their place.
            llChattt.setVisibility(View.GONE);
            tvUserName.setText("No coach assigned");
            tvYourPlan.setText("YOUR FREE PLAN");
            tvYourPlan.setTextSize(14f);
            tvYourPlan.setTextColor(mContext.getResources().getColor(R.color.blackText));
            cardProgressTrack.setVisibility(View.GONE);
            cardIntract.setVisibility(View.GONE);
            tvPremiumplans.setVisibility(View.VISIBLE);
            llchat11.setVisibility(View.VISIBLE);
            cardGoal.setVisibility(View.GONE);
            cardV.setVisibility(View.GONE);
            CommonUtils.setToolbar(CoachingHomeCoach.this, "Back to home");


        } else {
            // Subscribed user: chat row, tracking, goals and interaction are shown; cardV, made
            // visible here, is hidden again below for every non-coach.
            llChattt.setVisibility(View.VISIBLE);
            cardProgressTrack.setVisibility(View.VISIBLE);
            cardGoal.setVisibility(View.VISIBLE);
            tvPremiumplans.setVisibility(View.GONE);
            llchat11.setVisibility(View.GONE);
            cardIntract.setVisibility(View.VISIBLE);
            cardV.setVisibility(View.VISIBLE);
            CommonUtils.setToolbar(CoachingHomeCoach.this, "Coaching");
        }


        // The list must exist before setAdapter hands it to the adapter, and setListeners needs
        // the views bound by initViews.
        inilizeList();
        setListeners();
        setAdapter();
        // Second role split: coaches get relabelled section titles and cardV with no network call,
        // while all other users fetch their groups.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            setTextInTvs();
            findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
            cardV.setVisibility(View.VISIBLE);
            tvPremiumplans.setVisibility(View.GONE);
        } else {
            getGroupsDetils();
            findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
            cardV.setVisibility(View.GONE);
        }

        tvUserWeight.setText(userTargetWeight);
        // Picasso crops the avatar to a circle with CircleTrans and falls back to group_11 if the
        // load fails.
        if (!userImageUrl.isEmpty()) {
            Picasso.get().load(userImageUrl).error(mContext.getResources().getDrawable(R.mipmap.group_11)).transform(new CircleTrans()).into(ivUserAvtar);
        } else {
            ivUserAvtar.setImageResource(R.mipmap.group_11);
        }

        CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        // fromUpdate is reset to "no" before the fetch, so the profile refresh runs once for each
        // time another screen sets it to "yes".
        if (CommonUtils.getPreferencesString(mContext, "fromUpdate").equalsIgnoreCase("yes")) {
            CommonUtils.savePreferencesString(mContext, "fromUpdate", "no");
            getUserDetails();
        }


    }

    /**
     * Fetches the profile through CommonUtils and, in the callback, sets the name as "first last",
     * the goal weight and the avatar, using the same placeholder rule as onCreate.
     */
    private void getUserDetails() {

        CommonUtils.getUserDetails3(mContext, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser responseParser) {
                Log.e("val is", responseParser.toString());
                tvUserName.setText(responseParser.first_name + " " + responseParser.last_name);
                tvUserWeight.setText("" + responseParser.goals.weight.quantitative.weight);
                if (!responseParser.avatar.isEmpty()) {
                    Picasso.get().load(responseParser.avatar).error(mContext.getResources().getDrawable(R.mipmap.group_11)).transform(new CircleTrans()).into(ivUserAvtar);
                } else {
                    ivUserAvtar.setImageResource(R.mipmap.group_11);
                }
            }
        });

    }

    /**
     * Loads the groups for the stored "userSelected" id: with id 42 the URL is GET_GROPUS followed
     * by "42/groups". A blank body shows a data-not-available toast, and a parse error shows a
     * generic error toast.
     */
    private void getGroupsDetils() {
        String url = RequestURL.GET_GROPUS + CommonUtils.getPreferencesString(mContext, "userSelected") + "/groups";
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser parser = gson.fromJson(response, ResponseParser.class);
                        if (parser != null) {
                            // The list is cleared and refilled in place before the adapter is
                            // notified, so an empty or missing groups array empties the row.
                            groupses.clear();
                            if (parser.groups != null && parser.groups.size() > 0) {
                                groupses.addAll(parser.groups);
                            }
                            yourGropuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object result) {
                // On failure the result text is shown as a toast and any progress dialog is
                // dismissed.
                String message = (String) result;
                CommonUtils.showToast(mContext, message);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();
    }

    /**
     * Coach wording for the section headers, replacing the titles from the layout.
     */
    private void setTextInTvs() {
        tvYourPlan.setText("Plan");
        tvYourCoach.setText("Interact");
        tvYourGoals.setText("Goals");
        tvYourGroups.setText("Track for user");
    }

    private void inilizeList() {
        groupses = new ArrayList<>();
    }

    private void setAdapter() {
        yourGropuAdapter = new YourGropuAdapter(mContext, groupses);
        // Groups scroll horizontally, and nested scrolling is off so the row does not pass scroll
        // events on to a scrolling parent.
        groupRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        groupRLV.setNestedScrollingEnabled(false);
        groupRLV.hasFixedSize();
        groupRLV.setAdapter(yourGropuAdapter);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(CoachingHomeCoach.this, "Plans");
        groupRLV = findViewById(R.id.groupRLV);
        nutritionPlanLL = findViewById(R.id.nutritionPLanLL);
        exercisePlanLL = findViewById(R.id.exercisePLanLL);
        lifestylePlanLL = findViewById(R.id.lifestylePLanLL);
        nutritionTrackLL = findViewById(R.id.nutritionTrackLL);
        exerciseTrackLL = findViewById(R.id.exerciseTrackLL);
        sleepTrackLL = findViewById(R.id.sleepTrackLL);
        sunlightTrackLL = findViewById(R.id.sunlightTrackLL);
        llGoals = findViewById(R.id.llGoals);
        tvYourPlan = findViewById(R.id.tvYourPlan);
        tvYourCoach = findViewById(R.id.tvYourCoach);
        tvYourGoals = findViewById(R.id.tvYourGoals);
        tvYourGroups = findViewById(R.id.tvYourGroups);
        tvUserName = findViewById(R.id.tvUserName);
        tvGotoChat = findViewById(R.id.tvGotoChat);
        tvConsult = findViewById(R.id.tvConsult);
        llSetuserTarget = findViewById(R.id.llSetuserTarget);
        tvUserWeight = findViewById(R.id.tvUserWeight);
        tvYourPlan = findViewById(R.id.tvYourPlan);
        tvPremiumplans = findViewById(R.id.tvPremiumplans);
        ivUserAvtar = findViewById(R.id.ivUserAvtar);
        llContactUs = findViewById(R.id.llContactUs);
        cardProgressTrack = findViewById(R.id.cardProgressTrack);
        cardIntract = findViewById(R.id.cardIntract);
        cardGoal = findViewById(R.id.cardGoal);
        cardV = findViewById(R.id.cardV);
        llChattt = findViewById(R.id.llChattt);
        llchat11 = findViewById(R.id.llchat11);
        llContactUs.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListeners() {
        nutritionPlanLL.setOnClickListener(this);
        llSetuserTarget.setOnClickListener(this);
        exercisePlanLL.setOnClickListener(this);
        lifestylePlanLL.setOnClickListener(this);
        nutritionTrackLL.setOnClickListener(this);
        exerciseTrackLL.setOnClickListener(this);
        sunlightTrackLL.setOnClickListener(this);
        sleepTrackLL.setOnClickListener(this);
        llGoals.setOnClickListener(this);
        tvConsult.setOnClickListener(this);
        tvGotoChat.setOnClickListener(this);
        tvYourGroups.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        tvPremiumplans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nutritionPLanLL: {
                if (userTargetWeight.equalsIgnoreCase("0")) {
                    CommonUtils.showToast(mContext, "Please set user targets for creating his plan");
                } else {
                    Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "home");
                    startActivity(intent);
                }
            }
            break;

            case R.id.exercisePLanLL: {
                if (userTargetWeight.equalsIgnoreCase("0")) {
                    CommonUtils.showToast(mContext, "Please set user targets for creating his plan");
                } else {
                    Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "Exercise");
                    startActivity(intent);
                }

            }
            break;

            case R.id.lifestylePLanLL: {
                if (userTargetWeight.equalsIgnoreCase("0")) {
                    CommonUtils.showToast(mContext, "Please set user targets for creating his plan");
                } else {
                    Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "life");
                    startActivity(intent);
                }
            }
            break;

            case R.id.nutritionTrackLL: {
                Intent intent = new Intent(mContext, ProgressTrackTabActivity.class);
                intent.putExtra("fromWhere", "home");
                startActivity(intent);
            }
            break;

            case R.id.exerciseTrackLL: {
                Intent intent = new Intent(mContext, ProgressTrackTabActivity.class);
                intent.putExtra("fromWhere", "Exercise");
                startActivity(intent);
            }
            break;

            case R.id.sunlightTrackLL: {
                Intent intent = new Intent(mContext, ProgressTrackTabActivity.class);
                intent.putExtra("fromWhere", "Sunlight");
                startActivity(intent);
            }
            break;

            case R.id.sleepTrackLL: {
                Intent intent = new Intent(mContext, ProgressTrackTabActivity.class);
                intent.putExtra("fromWhere", "Sleep");
                startActivity(intent);
            }
            break;


            case R.id.llGoals: {
                startActivity(new Intent(mContext, YourGoalsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            break;

            case R.id.tvConsult:
                startActivity(new Intent(mContext, YourConsultationActivity.class));
                break;

            // Clears is_from_coach_p and starts MainPageNew as the root of a fresh task,
            // discarding the current back stack.
            case R.id.tvYourGroups:
                CommonUtils.savePreferencesBoolean(mContext, "is_from_coach_p", false);
                startActivity(new Intent(mContext, MainPageNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;


            case R.id.llSetuserTarget: {
                // The selected user id is copied into user_id_link before the details screen
                // opens.
                CommonUtils.savePreferencesString(mContext, "user_id_link", CommonUtils.getPreferencesString(mContext, "userSelected"));
                startActivity(new Intent(mContext, GetDEtailsActivity.class));
            }
            break;

            case R.id.llContactUs:
                startActivity(new Intent(mContext, ContactUs.class));
                break;

            case R.id.tvPremiumplans:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));

        }
    }


    private void gotoSupport() {
        Intent intent = new Intent(mContext, SupportActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.savePreferencesBoolean(mContext, "false", false);
        // Picks up a weight change saved while another screen was on top, so the "0" check in
        // onClick sees the latest target; clearing the preference makes each change count once.
        if (!CommonUtils.getPreferencesString(mContext, "user_weight_change").equalsIgnoreCase("")) {
            userTargetWeight = CommonUtils.getPreferencesString(mContext, "user_weight_change");
            CommonUtils.savePreferencesString(mContext, "user_weight_change", "");
        }


    }
}
