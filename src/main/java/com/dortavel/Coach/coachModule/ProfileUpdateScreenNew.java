/*
 * Runs the signed-in user's own profile screen inside the drawer layout supplied by
 * BaseActivityNew. It combines the user's posts, profile details, coach data and client results,
 * all loaded through authenticated Volley requests. onCreate binds the views and allocates the
 * shared lists, then fires two independent requests. The posts request splits posts into
 * fitnessJourney and Qna and, on page one, chains to the profile request, which sets section
 * visibility and hands the parsed ResponseParser to updateUI; the results request fills
 * marketingDatas on its own schedule. A new profile picture passes through camera or gallery, a
 * JPEG copy, the system crop screen, then a multipart upload that reloads the profile, with shared
 * fields such as mediafileCameraOutput, userChoosenTask and whichSelect carrying state between
 * these callbacks.
 */
package com.dortavel.Coach.coachModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.SettingsUser;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.HomeActivity2;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.Followers;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Speciality;
import com.dortavel.parser.UserDetails;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.PhotoMultipartRequest;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/**
 * Every listener is registered with setOnClickListener(this), and this class overrides onClick
 * without an implements clause of its own. So BaseActivityNew or one of its ancestors provides the
 * View.OnClickListener type. The frameLayout container that onCreate inflates into, and
 * allUnSelected, are inherited from that base as well.
 */
public class ProfileUpdateScreenNew extends BaseActivityNew {
    /**
     * Passed as BitmapFactory.Options.inSampleSize when decoding the newest camera image. A value
     * of 4 shrinks each side to a quarter, so a 4000x3000 photo decodes as 1000x750 and uses about
     * one sixteenth of the memory.
     */
    private static final int SAMPLE_SIZE = 4;
    /**
     * Built in onCreate from the name and phone preferences, then registered with Freshchat. If
     * the SDK throws before getUser returns, the field stays null, and that null is what the
     * following setUser call receives.
     */
    FreshchatUser freshchatUser;
    /**
     * Holds the most recent profile response parsed by callHomeApinew. updateUI receives the same
     * object as its parameter, so reads through this field and reads through the parameter see
     * identical data.
     */
    ResponseParser responseParser;
    /**
     * Remembers which action triggered a permission request: "Take Photo", "Choose from Library"
     * or "ask Share". onRequestPermissionsResult reads it after a grant to resume that action. It
     * is assigned before the asynchronous permission result can arrive.
     */
    private String userChoosenTask;
    private LinearLayout nutritionPlanLL;
    private LinearLayout exercisePLanLL;
    private LinearLayout lifestylePlanLL;
    private TextView llBookConsult;
    private TextView tvUserss;
    /**
     * Page number placed in the posts URL. No method in this class changes it from 1, so every
     * posts response takes the page-one path and chains to callHomeApinew.
     */
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    /**
     * Set from the posts response: true when is_last is "0", meaning the server reports more
     * pages, and false otherwise.
     */
    private boolean loading = false;
    private TextView tvFitnessJourney;
    private TextView tvPosttb;
    /**
     * Accumulates every post from every posts response and is never cleared, unlike
     * knowledge_postsSecond.
     */
    private List<KnowledgePost> knowledge_posts;
    /**
     * Posts whose category2 is a fitness journey, health tip or knowledge post, in either spaced
     * or underscored spelling. The same list object is handed to ProfileAdapterView, so items
     * added later appear after notifyDataSetChanged.
     */
    private List<KnowledgePost> fitnessJourney;
    private List<MarketingData> testimonial;
    /**
     * Client results and image testimonials kept from the marketing response. callApi appends to
     * it and both setMarketingData and callHomeApinew read its size to decide visibility.
     */
    private List<MarketingData> marketingDatas;
    /**
     * Holds only the posts of the latest response; it is cleared before each fill so the category
     * split in callHomeApi classifies each new post exactly once.
     */
    private List<KnowledgePost> knowledge_postsSecond;
    private List<UserImages> userImages;
    private List<UserDetails> userDetails;
    private List<Speciality> specialities;
    private List<Followers> followers;
    /**
     * Full name from the last profile response, used as the title of the specialities dialog; it
     * stays empty until callHomeApinew succeeds.
     */
    private String name = "";
    private List<KnowledgePost> Articals;
    private List<KnowledgePost> HealthTips;
    /**
     * Posts with category2 "Q&A", matched case-insensitively. The list is shared by reference with
     * qnaadApter, so setData only needs notifyDataSetChanged.
     */
    private List<KnowledgePost> Qna;
    private List<KnowledgePost> knowledge_postsSend;
    private QNAADApter qnaadApter;
    private CardView tvYourSubs;
    private LinearLayout llPlans;
    private TextView tvFitnessTitle;
    private TextView ivSettingss1;
    private TextView tvTargg;
    private TextView tvClentNo;
    private LinearLayout llPost;
    private LinearLayout llLikes;
    private LinearLayout llFollowing;
    private TextView tvAboutMe;
    private TextView tvClientResults;
    private LinearLayout llClientResult;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivEdi;
    private TextView tvClientOrFollowing;
    private LinearLayout llAddSummery;
    private TextView tvFollowersb;
    private ImageView ivNoDataB;
    private TextView tvFitnessSummery;
    private TextView tvInfo;
    private TextView tvCoachtypeh;
    private ImageView ivBack11;
    private TextView tvOOPS;
    private TextView tvViewAll;
    private ClientResultAdapter clientResultAdapter;
    private ImageView ivEditpickk;
    private ImageView ivEditpickkk;
    /**
     * Copied from is_coach_profile only when the profile status is "3". showResult compares it
     * with "0", so the initial empty value takes the coach branch there.
     */
    private String isCoachProfile = "";
    /**
     * Reused for the two MediaStore queries in onActivityResult; each query result is closed in a
     * finally block before the field is reassigned.
     */
    private Cursor myCursor;
    private View viewFitness;
    private View viewQna;
    private View viewResults;
    private TextView tvPostl;
    private TextView tvProfileLikes;
    private CardView cardTargets;
    private CardView cardExercieTrack;
    private CardView cardNutritionTrack;
    /**
     * Category filter sent with the posts request. callHomeApi replaces each whitespace with %20,
     * turning "Fitness Journey" into "Fitness%20Journey". "q%26a" already carries the
     * percent-encoded ampersand, so it is not read as a query separator.
     */
    private String all = "Fitness Journey,q%26a,health_tip,Health Tip,knowledge_post,Knowledge Post";
    private TextView tvShowPost;
    private NestedScrollView mScrollView;
    private RecyclerView rlvDataProfile;
    private RecyclerView rlvqna;
    private RecyclerView rlvClientResult;
    private LinearLayoutManager linearLayoutManagerClient;
    private CardView cardNodata;
    private LinearLayout llfitnessJourney;
    private TextView tvEnroll;
    private View navHeader;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    /**
     * Static, so its value is shared by every instance of this activity; the drawer items that
     * handle a click reset it to 0.
     */
    public static int navItemIndex;
    private Toolbar toolbar;
    /**
     * Selected profile tab: "Fitness" at start, then "qna", "client" or "fitness" after taps.
     * setData refreshes the Q&A adapter only for "qna", compared ignoring case; any other value
     * refreshes the posts grid. It is also passed to ProfileAdapterView when that adapter is
     * built.
     */
    private String whichSelect = "Fitness";
    private ProfileAdapterView profileAdapterView;
    private ImageView ivProPic;
    private LinearLayout llClientsR;
    private FloatingActionButton fabAction;
    /**
     * Request code for the gallery picker. It is distinct from REQUEST_CAMERA (0) and from the
     * crop request (1), and onActivityResult branches on these three values.
     */
    private int SELECT_FILE = 2;
    /**
     * Set true by cameraIntent when the device manufacturer matches the name it checks. Nothing
     * sets it back to false, so for the rest of this activity's life onActivityResult locates
     * camera photos through MediaStore rather than an output file.
     */
    private boolean isSamsung = false;
    /**
     * Image URL chosen by updateUI, either the plain avatar or the coach profile image. It is
     * shown full size by the view-photo actions and saved as "u_avtar" for status "1" profiles.
     */
    private String avatar = "";
    /**
     * File path of the newest MediaStore image, read in the camera branch of onActivityResult and
     * then decoded with SAMPLE_SIZE.
     */
    private String largeImagePath = "";
    private Bitmap thumbnail = null;
    private Uri uriLargeImage;
    private Uri uriThumbnailImage;
    private Context mContext;

    private RelativeLayout rlvaa;
    private RelativeLayout rlvaak;
    private LinearLayout llDefaultPicHolder;
    private ImageView ivUserAvtar;
    private TextView userNameFirst;
    private TextView userNameFirst1;
    private TextView llNewCoachingScreen;
    private LinearLayout llggg;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Id of the profile being viewed. While it is empty, URLs take the id from the "userSelected"
     * or "0" preference instead. Follow, unfollow and follow-check calls append it directly to
     * their URLs.
     */
    private String targetUserId = "";
    /**
     * Set to "self" by getIntentdata. The picture taps, the options dialog and updateUI compare it
     * to choose own-profile behaviour.
     */
    private String sourceType = "";
    private String coachId = "";
    /**
     * Follower count string from the profile response. showFollowers skips its request only when
     * this is exactly "0", so the initial empty value still lets the request run.
     */
    private String noOfFollowers = "";

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The super call must come first so the base layout exists before the content layout is
        // inflated into its frameLayout.
        super.onCreate(savedInstanceState);
        // Inflating into the inherited container keeps the drawer, toolbar and navigation view
        // from the base layout around this screen's content.
        getLayoutInflater().inflate(R.layout.activity_profile_update_new, frameLayout);
        // mContext must be set before initViews, which calls mContext.getResources() for drawables
        // and colors and would otherwise fail on a null context.
        mContext = this;
        // The DAO allows queries on the main thread, so any call through mFollowersDAO may run on
        // the UI thread.
        followerDatabase = Room.databaseBuilder(this, FollowerDatabase.class, "db-followers").allowMainThreadQueries().build();
        mFollowersDAO = followerDatabase.getFollowersDAO();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Views must be bound before getIntentdata, setListeners, setProfilePic and the request
        // callbacks touch them.
        initViews();
        /*set values to shared prefrences to show toolbar of desc or not*/
        CommonUtils.savePreferencesBoolean(mContext, "is_from_desc", false);

        /*get data and listnere functions*/
        getIntentdata();
        allUnSelected(5);
        // link starts as the long dynamic link so sharing has a usable URL at once;
        // shareShortDynamicLink later swaps in the short form when Firebase returns it.
        link = buildDynamicLink();
        // The lists must exist before any request runs, because every response handler adds to or
        // clears them.
        initilizeList();
        setListeners();
        /*call home api*/
        callHomeApi();

        // Runs independently of callHomeApi, so the results and profile responses may arrive in
        // either order. Each handler reads marketingDatas at the moment it runs.
        callApi();

        // The Q&A adapter is created after the requests are queued. With Volley's default
        // main-thread delivery, no response runs before onCreate returns, so the adapter already
        // exists when setData notifies it.
        linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvqna.setLayoutManager(linearLayoutManager1);
        // The adapter receives the same Qna list object that callHomeApi fills, so no adapter swap
        // is needed when posts arrive.
        qnaadApter = new QNAADApter(mContext, Qna, initGlide());
        rlvqna.setAdapter(qnaadApter);
        // Switches off nested scrolling for the posts grid so the outer NestedScrollView handles
        // all scrolling.
        ViewCompat.setNestedScrollingEnabled(rlvDataProfile, false);

        // This request only logs success or failure and stores nothing. The short link actually
        // used for sharing comes from shareShortDynamicLink.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(link)).buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Log.e("task is ", "Successfull");

                } else {
                    Log.e("FIREBASE_SHORT_LINK", task.getException().getLocalizedMessage());
                }
            }
        });
        // Builds the same long link again and, on success, overwrites link with the short version.
        // A failure leaves the long link in place.
        shareShortDynamicLink();
        // Fills the drawer header avatar and initials from preferences without waiting for any
        // request.
        setProfilePic();
        setUpNavigationView();
        /*set fresh chat objeecy*/
        try {
            // Setup sits inside a broad try so that an SDK or preference failure is only logged
            // and the screen still opens.
            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
                    "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            // The first name comes from the "first_name" preference, the same value the drawer
            // header shows.
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            // The user id from the "0" preference key is appended to the last name, so support
            // conversations show the account id. The country code passed with the phone number is
            // fixed, so a "+91" already carried by the stored number is removed first.
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept in its own try because setUser declares the checked MethodNotAllowedException,
            // and a failure must not undo the configuration above.
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage firstMessage = new FreshchatMessage().setMessage("Hello how may i help you");
        // The notification config turns on sound and high priority, uses the app logo for both
        // icons, and names HomeActivity2 as the activity to launch when the chat screen finishes.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig().
                setNotificationSoundEnabled(true).
                setSmallIcon(R.mipmap.app_logo_n).setLargeIcon(R.mipmap.app_logo_n).launchActivityOnFinish(HomeActivity2.class.getName()).setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);

    }

    /**
     * setting up navigaion view
     */
    private void setUpNavigationView() {

        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {

                    // Only the about-us, privacy-policy and default cases change state, by closing
                    // the drawer or resetting navItemIndex to 0. The first five cases leave both
                    // untouched.
                    case R.id.home:

                        break;

                    case R.id.nav_photos:
                        break;

                    case R.id.nav_movies:
                        break;

                    case R.id.nav_notifications:
                        break;

                    case R.id.nav_settings:
                        break;

                    case R.id.nav_about_us:
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_privacy_policy:
                        drawer.closeDrawers();
                        navItemIndex = 0;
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

                // Returning true tells NavigationView the selection was handled and should be
                // displayed as selected.
                return true;
            }
        });


        // Binds the drawer to the toolbar so the toolbar shows the hamburger or arrow icon and
        // toggles the drawer; the two string resources are accessibility descriptions for open and
        // closed.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Nothing extra happens when the drawer closes
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Nothing extra happens when the drawer opens

                super.onDrawerOpened(drawerView);
            }
        };
        // Tints the drawer arrow icon white so it shows against the toolbar background.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    private void setProfilePic() {
        // A "u_avtar_default" value of "1", compared ignoring case, selects the initials circle;
        // any other value shows the image view.
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            // With an empty stored avatar URL no load is started, so the image view keeps whatever
            // it showed before.
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                // Picasso loads the stored URL asynchronously and CircleTrans crops it before it
                // is set on the header image.
                Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar")).transform(new CircleTrans()).into(ivUserAvtar);
            }


        }
        // Joined with a single space, so a missing last name leaves a trailing space.
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        // The empty check must stay before substring(0, 1), which throws
        // StringIndexOutOfBoundsException on an empty string.
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));
            // checkCharacter maps the first letter to "category1" through "category5", and each
            // category picks a circle drawable. For example, "category3" selects
            // circle_shape_fourth. An unlisted category leaves the background unchanged.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String category) {
                    Log.e("response data", category);
                    if (category.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (category.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (category.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (category.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (category.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }

                }
            });
            // Shows only the first character of the first name, so "abc" displays "a" inside the
            // colored circle.
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));

        }

    }

    /* link for short lived urls*/
    private void shareShortDynamicLink() {
        // Listening with the activity as scope means Firebase drops the listener when the activity
        // stops, so a late result cannot write link after that point.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            String message = "visit my awesome website: " + shortLink.toString();
                            // Only a successful task replaces link; on failure the long link
                            // assigned in onCreate stays.
                            link = shortLink.toString();
                        }
                    }
                });
    }

    /**
     * long dynamic link to the profile of the logged in user
     */
    private String buildDynamicLink() {
        // The user id from the "0" preference is placed inside the nested link query, and the
        // remaining parameters follow as query parameters of the outer URL read by Firebase
        // Dynamic Links. Each call builds a fresh string, so a changed id is picked up the next
        // time it runs.
        return "https://vitaloop.example/?link=https://vitaloop.example/?userid="
                + CommonUtils.getPreferencesString(mContext, "0")
                + "&apn=com.vitaloop&st=12343&utm_source=AndroidApp&ibi=com.vitaloop.Vitaloop&isi=YOUR_APP_STORE_ID";
    }

    /**
     * for permission check
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only CommonUtils.PERMISSION_REQUEST is handled; any other request code falls through the
        // switch untouched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST:
                // Only the first result is checked, which fits the single-permission requests made
                // through CommonUtils.permissionCheck. An empty result array counts as declined.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Checking the request code of our request
                    if (userChoosenTask.equalsIgnoreCase("Take Photo")) {
                        // Resumes the photo flow the user chose before the permission dialog
                        // appeared.
                        cameraIntent();
                    } else if (userChoosenTask.equalsIgnoreCase("location")) {
                        // nothing to do for location
                    } else if (userChoosenTask.equalsIgnoreCase("Choose from Library")) {
                        galleryIntent();
                    } else if (userChoosenTask.equalsIgnoreCase("ask Share")) {
                        // The "ask Share" task comes from checkPermissions, so a grant continues
                        // straight into building the share intent.
                        givePermission();
                    }
                    // This toast is shown after the resumed action has started, so it can appear
                    // on top of the camera or chooser.
                    Toast.makeText(mContext, "Granted  Permission", Toast.LENGTH_SHORT).show();
                } else {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(mContext, "Declined Permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Carries the image file between activity results. cameraIntent sets it as the camera output,
     * saveImage results replace it after gallery, camera and crop steps, sendMultipartRequest
     * uploads it, and a successful or empty-body upload resets it to null.
     */
    private File mediafileCameraOutput;

    /**
     * select image onActivity Result
     *
     * @param data
     */
    private void onSelectFromGalleryResult(Intent data) {


        Bitmap bm = null;
        // A null intent, for example from a picker that returned no data, leaves bm null and ends
        // in the toast below.
        if (data != null) {
            try {
                // getBitmap decodes at full size. On an IOException, bm stays null and the user is
                // told instead.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            Toast.makeText(mContext, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-encodes the chosen image as a JPEG in the public Pictures folder so the crop screen
        // works on a file Uri rather than the picker's content Uri.
        mediafileCameraOutput = saveImage(bm);
        // Cropping continues the chain: its result returns with request code 1 and leads to the
        // upload.
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));


    }

    // Open the system crop screen for the given image

    private void ImageCropFunction(Uri photoUri) {

        // The catch only covers ActivityNotFoundException, raised when no app on the device
        // handles the crop action.
        try {

            // The crop action is handled by whichever installed app claims this action string.
            Intent CropIntent = new Intent("com.android.camera.action.CROP");
            CropIntent.setDataAndType(photoUri, "image/*");
            CropIntent.putExtra("crop", "true");
            // Equal aspect values request a square crop, and the max and min extras ask for a
            // result between 200 and 400 pixels per side.
            CropIntent.putExtra("aspectX", 1);
            CropIntent.putExtra("aspectY", 1);
            CropIntent.putExtra("max-width", 400);
            CropIntent.putExtra("max-height", 400);
            CropIntent.putExtra("min-width", 200);
            CropIntent.putExtra("min-height", 200);
            CropIntent.putExtra("scale", true);
            CropIntent.putExtra("scaleUpIfNeeded", true);

            // Fixed output file in the root of external storage. The crop branch of
            // onActivityResult reads the same path back, so both names must stay identical.
            File f = new File(android.os.Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
            try {
                // createNewFile simply returns false when the file already exists; an IOException
                // is logged and the crop still starts with this Uri.
                f.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
            Uri tempuri = Uri.fromFile(f);
            // Passes the output Uri as a file Uri, which relies on the relaxed VM policy set in
            // onCreate.
            CropIntent.putExtra("output", tempuri);

            // Start activity for image cropping and it will return in onActivityResult method
            startActivityForResult(CropIntent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * save image to local folder
     *
     * @param finalBitmap bitmap of selected image,
     */
    private File saveImage(Bitmap finalBitmap) {
        // Images go to a named folder inside the public Pictures directory. A failed mkdirs is
        // only logged, and opening the stream then fails inside the try below.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Vitaloop");
        //Looking if the diectory exists or not. If it does not than it will create a directory of the given name.
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                Log.d("Directory Creation Err", "Failed Failed");
            }
        }

        // The file name is the current time in milliseconds plus ".jpg", so each save creates a
        // new file.
        String fname = System.currentTimeMillis() + ".jpg";
        final File mediafileCameraOutput = new File(myDir.getAbsolutePath() + "/" + fname);
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(mediafileCameraOutput);
            // Quality 80 of 100. A null bitmap, for example when decodeFile could not read the
            // crop output, makes compress throw; the broad catch logs it and the file is left
            // empty.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released even when compression
            // throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The File is returned whatever happened above, so callers cannot tell a written image
        // from an empty or missing file.
        return mediafileCameraOutput;
    }

    /**
     * handle the results of camera, gallery and crop
     *
     * @param requestCode request code for images
     * @param resultCode  result code for selected images
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, camera or crop screen, is
        // ignored with no message.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 is the gallery, REQUEST_CAMERA (0) is the camera, and 1 is the crop
            // screen.
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);

            } else if (requestCode == REQUEST_CAMERA) {
                // This branch started the camera without EXTRA_OUTPUT, so the new photo is found
                // by asking MediaStore for its newest entries instead.
                if (isSamsung) {
                    // Get the latest thumbnail
                    String[] thumbColumns = {
                            MediaStore.Images.Thumbnails._ID,
                            MediaStore.Images.Thumbnails.IMAGE_ID,
                            MediaStore.Images.Thumbnails.KIND,
                            MediaStore.Images.Thumbnails.DATA};

                    // Restricts the thumbnail query to MINI_KIND thumbnails; sorting by _ID
                    // descending makes the first row the newest one.
                    String imageSelection = MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND;
                    myCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, imageSelection, null, MediaStore.Images.Thumbnails._ID + " DESC");
                    // Both ids stay 0 when the query returns no rows, which yields Uris ending in
                    // "/0" below.
                    long thumbId = 0;
                    long imgId = 0;
                    try {
                        // The finally block closes the cursor even if a column lookup throws. An
                        // empty result reads nothing, and the cursor is still closed.
                        if (myCursor.moveToFirst()) {
                            thumbId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                            String thumbData = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                            imgId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                        }
                    } finally {

                        myCursor.close();
                    }

                    // Get the path of the latest image
                    String[] mediaProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                    // The second query lists all external images newest first, and the DATA column
                    // of the first row is the file path decoded below.
                    myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjection, null, null, MediaStore.Images.Media._ID + " DESC");
                    largeImagePath = "";
                    try {
                        // The finally block closes the cursor whether or not reading the first row
                        // succeeds.
                        myCursor.moveToFirst();
                        largeImagePath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } finally {
                        myCursor.close();

                    }

                    // Content Uris built by appending the numeric ids to the MediaStore base Uris.
                    uriLargeImage = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imgId));
                    uriThumbnailImage = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, String.valueOf(thumbId));

                    // A null DATA value skips decoding, so no thumbnail is saved.
                    if (largeImagePath != null) {
                        // Decode a downsampled copy of the image and save it
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at a quarter of each dimension to keep the bitmap small.
                        options.inSampleSize = SAMPLE_SIZE;
                        thumbnail = BitmapFactory.decodeFile(largeImagePath, options);
                        System.gc();
                        // decodeFile returns null when the path cannot be decoded; in that case
                        // nothing is saved.
                        if (thumbnail != null) {
                            imageCam1(thumbnail);
                        }
                    }

                } else {

                    // On other devices the camera wrote to mediafileCameraOutput through
                    // EXTRA_OUTPUT, so the returned intent is not needed and cropping starts from
                    // that file.
                    onCaptureImageResult(data);
                }
            } else if (requestCode == 1) {
                // Reads the crop output from the fixed temporary path, re-saves it into the
                // Pictures folder and uploads the new file, which replaces mediafileCameraOutput.
                mediafileCameraOutput = saveImage(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg"));
                sendMultipartRequest();
            }
        }


    }

    /**
     * multipart for upload profile pic
     */
    private void sendMultipartRequest() {
        // Builds a multipart body with an optional user id text part and the image binary part.
        MultipartEntityBuilder mBuilder = MultipartEntityBuilder.create();
        // Only coach accounts, marked by the "isCoach" preference, send a user_id part, taken from
        // "userSelected"; other accounts send the image alone.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            mBuilder.addTextBody("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
        }
        // The part named "image" reads mediafileCameraOutput, so a file must have been stored
        // there before this call.
        mBuilder.addBinaryBody("image", mediafileCameraOutput);
        Log.e("val are", mBuilder.toString());
        // Lax mode, a fixed boundary of "xx" and UTF-8 are set after the parts are added; the
        // builder applies them when the entity is built.
        mBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));

        // Set the multipart subtype
        mBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The progress dialog opened here is dismissed in both listeners below.
        CommonUtils.showProgressDialog(mContext);
        String uploadURL = RequestURL.UPDATE_USER_STATS;
        PhotoMultipartRequest multipartRequest = new PhotoMultipartRequest(uploadURL, mBuilder, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // An error whose message contains the text org.json reports when asked to
                    // parse an empty body is handled like success: the profile reloads and the
                    // upload file is cleared.
                    if (error.getMessage() != null && error.getMessage().contains("End of input at character 0 of")) {
                        callHomeApinew();
                        mediafileCameraOutput = null;
                    } else {
                        // Every other error goes to the shared failure handler.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reloading the profile brings in the new avatar URL. Clearing the file means a
                // later upload cannot resend the same image.
                callHomeApinew();
                /*remove object*/
                mediafileCameraOutput = null;
                CommonUtils.showToast(mContext, "successful");
                CommonUtils.disMissProgressDialog(mContext);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Every request in this class sends the "tokenAuth" preference as a Bearer token
                // in the Authorization header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // A timeout of 1,000,000 ms, about 16.7 minutes, with 0 retries gives a large upload one
        // long attempt and never sends it twice.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(1000000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(multipartRequest);

    }

    /**
     * get image from  camera
     *
     * @param data requ
     */
    private void onCaptureImageResult(Intent data) {

        // Depends on cameraIntent having set mediafileCameraOutput before launching the camera,
        // because the result intent is not read here.
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));

    }


    /**
     * save the captured bitmap to a local file
     *
     * @param bm bitmap
     */
    private void imageCam1(Bitmap bm) {
        // Only stores the downsampled camera image as a JPEG and keeps its File in
        // mediafileCameraOutput.
        mediafileCameraOutput = saveImage(bm);


    }

    /**
     * init glide for setting images
     *
     * @return glide object
     */
    private RequestManager initGlide() {
        // Glide.with(this) ties image requests to this activity's lifecycle, and the empty
        // RequestOptions become the defaults for the Q&A adapter's loads.
        RequestOptions mRequestOptions = new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(mRequestOptions);
    }

    /**
     * get data from intent
     */
    private void getIntentdata() {
        Intent mIntent = getIntent();
        // This screen always shows the signed-in user's own profile. sourceType "self" is what the
        // click handlers and updateUI check for own-profile behaviour.
        tvTargg.setVisibility(View.VISIBLE);
        tvTargg.setVisibility(View.VISIBLE);
        // With sourceType "self" the summary prompt and the follow button are hidden, while share
        // and the floating post button are shown.
        llAddSummery.setVisibility(View.GONE);
        tvEnroll.setVisibility(View.GONE);
        sourceType = "self";

        setVisibilityVisible();
        ivShare.setVisibility(View.VISIBLE);
        // llggg stays hidden until updateUI reaches the status "2" coach branch, which makes it
        // visible.
        llggg.setVisibility(View.GONE);
        fabAction.show();
    }

    /**
     * check if user si following other user
     */
    private void callIsFollow() {
        // The endpoint receives targetUserId directly, with no fallback to a preference when it is
        // empty.
        String url = RequestURL.FOLLOWING_USER_CHECK + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    JSONObject mObject = new JSONObject(response);
                    // A "following" value of 0 shows "Follow" and any other number shows
                    // "Following". The button text is the follow state that onClick and
                    // showDialogNew check, and a missing key throws inside the try and shows the
                    // generic error toast.
                    if (mObject.getInt("following") == 0) {
                        tvEnroll.setText("Follow");
                    } else {
                        tvEnroll.setText("Following");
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // 5000 ms timeout, 2 retries and backoff multiplier 1: the timeout grows by its own length
        // on each retry, so the attempts wait 5 s, 10 s and then 20 s.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }

    private void callApi() {
        String url;
        // The path always uses the "userSelected" preference; only the coachs_user_id query value
        // switches between the "0" preference and targetUserId.
        if (targetUserId.equalsIgnoreCase("")) {
            // With an empty targetUserId, the coach id comes from the "0" preference key. The path
            // always uses "userSelected".
            url = RequestURL.MARKETINGDATA3 + CommonUtils.getPreferencesString(mContext, "userSelected") + "?coachs_user_id=" + CommonUtils.getPreferencesString(mContext, "0");
        } else {
            url = RequestURL.MARKETINGDATA3 + CommonUtils.getPreferencesString(mContext, "userSelected") + "?coachs_user_id=" + targetUserId;
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A null or whitespace-only body shows the data-not-available toast and leaves
                    // the results section as it was.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                // Items are appended without clearing marketingDatas first.
                                // onCreate is the only caller of callApi, so the list is filled
                                // once per activity.
                                for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                    // Only types "result" and "image testimonial" are kept,
                                    // compared ignoring case; every other marketing type is
                                    // dropped.
                                    if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("result") || responseParser.marketing_data.get(i).type.equalsIgnoreCase("image testimonial")) {
                                        marketingDatas.add(responseParser.marketing_data.get(i));
                                    }
                                }
                            }
                            // Called even when nothing matched, so an empty result hides the whole
                            // results section.
                            setMarketingData();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing failures, including a null type on an item, end here with the
                    // generic error toast.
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }

    /**
     * Shows or hides the results block and attaches a new adapter over marketingDatas.
     */
    private void setMarketingData() {
        if (marketingDatas.size() > 0) {
            // While the posts grid is visible the results list stays hidden but its headers show.
            // For example, with the grid open and 3 results, rlvClientResult is GONE while
            // llClientsR and llClientResult are VISIBLE.
            if (rlvDataProfile.getVisibility() == View.VISIBLE) {
                rlvClientResult.setVisibility(View.GONE);


                llClientsR.setVisibility(View.VISIBLE);
                llClientResult.setVisibility(View.VISIBLE);
            } else {
                rlvClientResult.setVisibility(View.VISIBLE);

                llClientsR.setVisibility(View.VISIBLE);
                llClientResult.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is attached on each call, built over the current marketingDatas list
            // object.
            clientResultAdapter = new ClientResultAdapter(mContext, marketingDatas);
            rlvClientResult.setAdapter(clientResultAdapter);
        } else {
            rlvClientResult.setVisibility(View.GONE);
            llClientResult.setVisibility(View.GONE);
            llClientsR.setVisibility(View.GONE);

        }
    }

    /**
     * load the profile details of the user
     */
    private void callHomeApinew() {
        // Called by callHomeApi on page one and after a successful or empty-body picture upload.
        // In both cases the post lists are already filled when its response arrives.
        String url;
        if (targetUserId.equalsIgnoreCase("")) {
            url = RequestURL.USER_PROFILE_SOCIAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        } else {
            url = RequestURL.USER_PROFILE_SOCIAL + targetUserId;
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        // Stored in the field as well as used locally, because updateUI reads
                        // this.responseParser.coachProfile in its status "2" branch.
                        responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Specialities are rebuilt on every response. They are refilled only
                            // when status is not "1", is_coach_profile is not "0", and the coach
                            // profile has at least one speciality; for example status "2", coach
                            // profile "1" and 3 specialities gives 3 rows in showDialog.
                            specialities.clear();
                            if (!responseParser.status.equalsIgnoreCase("1")) {
                                if (!responseParser.is_coach_profile.equalsIgnoreCase("0") && responseParser.coachProfile != null && responseParser.coachProfile.speciality.size() > 0) {
                                    specialities.addAll(responseParser.coachProfile.speciality);
                                }
                            }
                            // Saved for showFollowers, which skips its request when this is "0".
                            noOfFollowers = responseParser.no_of_follower;
                            name = responseParser.first_name + " " + responseParser.last_name;
                            // Always true here, since PageNo never changes from 1 in this class.
                            if (PageNo == 1) {
                                // fitnessJourney was filled by callHomeApi before this request was
                                // sent, so its size reflects the current posts.
                                if (fitnessJourney.size() > 0) {

                                    llfitnessJourney.setVisibility(View.VISIBLE);
                                    rlvDataProfile.setVisibility(View.GONE);
                                    if (marketingDatas.size() > 0) {

                                        // tvClentNo still holds the text from the previous
                                        // updateUI call, or the layout's initial text on the first
                                        // load, because updateUI runs only after this block.
                                        if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                                            llClientsR.setVisibility(View.VISIBLE);
                                        } else {
                                            llClientsR.setVisibility(View.GONE);
                                        }
                                        llClientResult.setVisibility(View.VISIBLE);

                                    } else {

                                        llClientsR.setVisibility(View.GONE);
                                        llClientResult.setVisibility(View.GONE);
                                        llClientResult.setVisibility(View.GONE);
                                    }
                                    cardNodata.setVisibility(View.GONE);
                                    // A new grid adapter is built over the same fitnessJourney
                                    // list; setData then notifies this instance.
                                    profileAdapterView = new ProfileAdapterView(mContext, responseParser, fitnessJourney, whichSelect);
                                    rlvDataProfile.setAdapter(profileAdapterView);

                                } else {
                                    if (marketingDatas.size() > 0) {
                                        rlvClientResult.setVisibility(View.VISIBLE);

                                        if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                                            llClientsR.setVisibility(View.VISIBLE);
                                        } else {
                                            llClientsR.setVisibility(View.GONE);
                                        }
                                        llClientResult.setVisibility(View.VISIBLE);
                                        llfitnessJourney.setVisibility(View.GONE);
                                        rlvDataProfile.setVisibility(View.GONE);
                                    } else {
                                        rlvClientResult.setVisibility(View.GONE);
                                        llClientsR.setVisibility(View.GONE);
                                        llClientResult.setVisibility(View.GONE);
                                        llfitnessJourney.setVisibility(View.GONE);
                                        rlvDataProfile.setVisibility(View.GONE);
                                    }
                                    // Without posts in the grid, the Q&A list is shown when
                                    // questions exist and its tab underline gets the selected
                                    // color.
                                    if (Qna.size() > 0) {

                                        cardNodata.setVisibility(View.GONE);
                                        rlvqna.setVisibility(View.VISIBLE);
                                        viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
                                    } else {
                                        cardNodata.setVisibility(View.GONE);
                                    }
                                }

                            }
                            // updateUI must run before setData so the counts and images are set
                            // before the adapters refresh.
                            updateUI(responseParser);
                            // setData notifies profileAdapterView only when fitnessJourney is
                            // non-empty, which matches the branch above that creates that adapter.
                            setData();
                            // The shimmer is stopped and hidden on every outcome: success, empty
                            // body, parse failure and network error.
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);
    }

    /**
     * initilizeing arraylist here
     */
    private void initilizeList() {
        // Every response handler clears or appends to these lists, so they must be allocated
        // before any request returns.
        knowledge_posts = new ArrayList<>();
        testimonial = new ArrayList<>();
        knowledge_postsSecond = new ArrayList<>();
        fitnessJourney = new ArrayList<>();
        Qna = new ArrayList<>();
        HealthTips = new ArrayList<>();
        knowledge_postsSend = new ArrayList<>();
        marketingDatas = new ArrayList<>();
        userImages = new ArrayList<>();
        userDetails = new ArrayList<>();
        specialities = new ArrayList<>();
        followers = new ArrayList<>();
    }

    /**
     * load the posts of the user
     */
    private void callHomeApi() {
        String url;
        if (targetUserId.equalsIgnoreCase("")) {
            // The path is the page number followed by a page size of 80, for example
            // ".../1/80?category2=...". When targetUserId is empty, the user id comes from the "0"
            // preference key; otherwise targetUserId is used.
            url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + 80 + "?category2=" + all.replaceAll("\\s", "%20") + "&user_id=" + CommonUtils.getPreferencesString(mContext, "0");
        } else {
            url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + 80 + "?category2=" + all.replaceAll("\\s", "%20") + "&user_id=" + targetUserId;
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // The per-response list is cleared while knowledge_posts keeps
                            // growing, so only the new posts are classified below.
                            knowledge_postsSecond.clear();
                            if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                knowledge_posts.addAll(responseParser.knowledge_posts);
                                knowledge_postsSecond.addAll(responseParser.knowledge_posts);
                            }

                            // fitness journeys, health tips and knowledge posts all go to the posts grid
                            for (int i = 0; i < knowledge_postsSecond.size(); i++) {
                                // category2 is compared ignoring case against display and
                                // underscored spellings, so "health_tip" and "Health Tip" both go
                                // to the grid. "Q&A" goes to the Q&A list, and any other category
                                // is dropped from both.
                                if (knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Fitness Journey") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("fitness_journey")
                                        || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Health tip") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("health_tip")
                                        || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Knowledge post") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("knowledge_post")) {

                                    fitnessJourney.add(knowledge_postsSecond.get(i));
                                } else if (knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Q&A")) {

                                    Qna.add(knowledge_postsSecond.get(i));
                                }
                            }
                            Log.e("qna size is ", Qna.size() + "");

                            // Any is_last value other than "0" marks the last page.
                            if (responseParser.is_last.equalsIgnoreCase("0")) {
                                loading = true;
                            } else {
                                loading = false;
                            }
                            // The Q&A section shows only when at least one question exists, and it
                            // hides the no-data card while doing so.
                            if (Qna.size() > 0) {
                                if (cardNodata.getVisibility() == View.VISIBLE) {
                                    cardNodata.setVisibility(View.GONE);
                                }
                                llQna.setVisibility(View.VISIBLE);
                            } else {
                                llQna.setVisibility(View.GONE);
                            }

                            // On page one the profile request is chained here, so profile
                            // visibility is decided after the posts are split; a later page would
                            // only refresh the adapters.
                            if (PageNo == 1) {
                                callHomeApinew();
                            } else {
                                setData();
                            }
                        }

                    } else {
                        // A null or blank body stops the shimmer and shows the data-not-available
                        // toast; the lists keep their previous contents.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);
    }


    /**
     * followinguser user function
     */
    private void followinguser() {
        // A GET on the follow endpoint with targetUserId appended; the progress dialog is opened
        // before the request is queued.
        String url = RequestURL.FOLLOWING_USER + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response, whatever its body, switches the button to "Following";
                // the body is only logged.
                tvEnroll.setText("Following");
                CommonUtils.printApiLog(mContext, response);
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.showToast(mContext, "Following");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }

    /**
     * unfollowinguser user function
     */
    private void unfollowinguser() {
        // Mirrors followinguser: a GET on the unfollow endpoint that resets the button to "Follow"
        // on any successful response.
        String url = RequestURL.UNFOLLOW_USER + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tvEnroll.setText("Follow");
                CommonUtils.printApiLog(mContext, response);
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.showToast(mContext, "Unfollow");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the Room database opened in onCreate before the activity is torn down; the null
        // check covers a destroy that happens before it was built.
        if (followerDatabase != null) {
            followerDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * set data on adapters here
     */
    private void setData() {
        // whichSelect selects which list must be non-empty before its adapter is
        // refreshed.
        if (whichSelect.equalsIgnoreCase("qna")) {
            // The non-empty checks keep the adapters from being notified before their lists hold
            // any items.
            if (Qna.size() > 0) {
                qnaadApter.notifyDataSetChanged();
            }
        } else {
            if (fitnessJourney.size() > 0) {
                profileAdapterView.notifyDataSetChanged();
            }
        }
    }

    private void updateUI(ResponseParser responseParser) {
        // Three profile statuses are handled: "3" and "2" may carry a coach profile, and "1" shows
        // the following count when sourceType is "self". Any other status only updates the
        // default-picture block below.
        if (responseParser.status.equalsIgnoreCase("3")) {
            // isCoachProfile is recorded only for status "3"; showResult later compares it with
            // "0".
            isCoachProfile = responseParser.is_coach_profile;
            if (responseParser.is_coach_profile.equalsIgnoreCase("0")) {
                // For a non-coach profile the plain avatar is loaded and the coach type and client
                // counts are hidden.
                Picasso.get().load(responseParser.avatar).transform(new CircleTrans()).into(ivProPic);

                avatar = responseParser.avatar;
                tvCoachtypeh.setVisibility(View.GONE);

                tvClentNo.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);

                llClientResult.setVisibility(View.GONE);
            } else {
                tvClentNo.setVisibility(View.GONE);

                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);
                // A coach without a coachProfile object falls back to the plain avatar.
                if (responseParser.coachProfile != null) {
                    Picasso.get().load(responseParser.coachProfile.complete_image).transform(new CircleTrans()).into(ivProPic);
                    avatar = responseParser.coachProfile.complete_image;
                    // An empty or null coach_type hides the label rather than showing blank text.
                    if (!TextUtils.isEmpty(responseParser.coachProfile.coach_type)) {
                        tvCoachtypeh.setText(responseParser.coachProfile.coach_type);
                        tvCoachtypeh.setVisibility(View.VISIBLE);
                    } else {
                        tvCoachtypeh.setVisibility(View.GONE);
                    }

                } else {
                    Picasso.get().load(responseParser.avatar).transform(new CircleTrans()).into(ivProPic);
                    avatar = responseParser.avatar;
                    tvCoachtypeh.setVisibility(View.GONE);
                }


            }
            tvUserss.setText(responseParser.first_name + " " + responseParser.last_name);
            tvFollowersb.setText(responseParser.no_of_follower);
            tvProfileLikes.setText(responseParser.no_of_post_likes);
            // The count is parsed for singular or plural: "1" shows "Post", while "0" or "12" show
            // "Posts".
            if (CommonUtils.parseInt(responseParser.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }

            tvPostl.setText(responseParser.no_of_post);
            tvFitnessSummery.setText(responseParser.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            }
        } else if (responseParser.status.equalsIgnoreCase("2")) {
            // For status "2" the client count is shown. llClientsR stays visible only when the
            // parsed count is above zero, so "0" hides it.
            tvClentNo.setVisibility(View.VISIBLE);
            llClientsR.setVisibility(View.VISIBLE);
            tvClentNo.setText(responseParser.no_of_clients);
            if (CommonUtils.parseInt(responseParser.no_of_clients) > 0) {
                llClientsR.setVisibility(View.VISIBLE);
            } else {
                llClientsR.setVisibility(View.GONE);
            }
            if (responseParser.is_coach_profile.equalsIgnoreCase("0")) {
                Picasso.get().load(responseParser.avatar).transform(new CircleTrans()).into(ivProPic);
                avatar = responseParser.avatar;
                llClientsR.setVisibility(View.GONE);
                tvCoachtypeh.setVisibility(View.GONE);
            } else {
                llggg.setVisibility(View.VISIBLE);
                // Services form a comma-separated list. "plan" alone shows only the coaching
                // button, "free_consultation" alone shows only the consult button, and two or more
                // entries such as "plan,free_consultation" show both. A single unrecognized entry
                // leaves both unchanged, and empty or null services hide both.
                if (!TextUtils.isEmpty(this.responseParser.coachProfile.services)) {
                    String[] arr = this.responseParser.coachProfile.services.split(",");
                    if (arr.length > 0) {
                        if (arr.length == 1) {

                            if (arr[0].equalsIgnoreCase("plan")) {
                                llNewCoachingScreen.setVisibility(View.VISIBLE);
                                llBookConsult.setVisibility(View.GONE);
                            } else if (arr[0].equalsIgnoreCase("free_consultation")) {
                                llNewCoachingScreen.setVisibility(View.GONE);
                                llBookConsult.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llBookConsult.setVisibility(View.VISIBLE);
                            llNewCoachingScreen.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    llBookConsult.setVisibility(View.GONE);
                    llNewCoachingScreen.setVisibility(View.GONE);
                }
                // The coach image replaces the avatar, and the same URL is kept in avatar for the
                // full-screen view.
                Picasso.get().load(responseParser.coachProfile.complete_image).transform(new CircleTrans()).into(ivProPic);
                avatar = responseParser.coachProfile.complete_image;
                tvCoachtypeh.setText(responseParser.coachProfile.coach_type);
                tvCoachtypeh.setVisibility(View.VISIBLE);
                // Reads back the count just set from no_of_clients, so llClientsR follows the
                // value in this response.
                if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {

                    if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                        llClientsR.setVisibility(View.VISIBLE);
                    } else {
                        llClientsR.setVisibility(View.GONE);
                    }

                } else {
                    llClientsR.setVisibility(View.GONE);
                }
            }
            tvUserss.setText(responseParser.first_name + " " + responseParser.last_name);
            tvFollowersb.setText(responseParser.no_of_follower);
            tvProfileLikes.setText(responseParser.no_of_post_likes);

            tvPostl.setText(responseParser.no_of_post);
            if (CommonUtils.parseInt(responseParser.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }
            tvFitnessSummery.setText(responseParser.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessTitle.setVisibility(View.GONE);
                tvFitnessSummery.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            }

        } else if (responseParser.status.equalsIgnoreCase("1")) {
            Picasso.get().load(responseParser.avatar).transform(new CircleTrans()).into(ivProPic);
            avatar = responseParser.avatar;
            // For the signed-in user, the client slot shows the following count labelled
            // "Following"; other users have that block hidden.
            if (sourceType.equalsIgnoreCase("self")) {
                tvClentNo.setText(responseParser.no_of_following);
                tvClientOrFollowing.setText("Following");
            } else {
                tvClentNo.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);
            }
            tvUserss.setText(responseParser.first_name + " " + responseParser.last_name);
            tvFollowersb.setText(responseParser.no_of_follower);
            tvProfileLikes.setText(responseParser.no_of_post_likes);
            tvPostl.setText(responseParser.no_of_post);
            if (CommonUtils.parseInt(responseParser.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }
            tvFitnessSummery.setText(responseParser.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            }
            // Only status "1" profiles save the avatar to "u_avtar", which setProfilePic reads for
            // the drawer header the next time the activity is created.
            CommonUtils.savePreferencesString(mContext, "u_avtar", avatar);

        }
        // An is_default_image of "1" swaps the picture block for the initials block, using the
        // same letter-to-color mapping as setProfilePic but on llDefaultPicHolder1 and
        // userNameFirst1.
        if(responseParser.is_default_image.equalsIgnoreCase("1")){
            rlvaa.setVisibility(View.GONE);
            rlvaak.setVisibility(View.VISIBLE);
            // The empty-name check guards the substring calls below from an empty first name.
            if(!responseParser.first_name.equalsIgnoreCase("")){
                CommonUtils.checkCharacter(mContext, responseParser.first_name.substring(0, 1), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String category) {
                        if (category.equalsIgnoreCase("category1")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                        } else if (category.equalsIgnoreCase("category2")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                        } else if (category.equalsIgnoreCase("category3")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                        } else if (category.equalsIgnoreCase("category4")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                        } else if (category.equalsIgnoreCase("category5")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                        }

                    }
                });
                // Displays the first character of the first name in the profile's initials circle.
                userNameFirst1.setText(responseParser.first_name.substring(0,1));

            }

        }else {
            rlvaa.setVisibility(View.VISIBLE);
            rlvaak.setVisibility(View.GONE);
        }


    }

    /**
     * Uses mContext for drawables and colors, so onCreate must assign it first. The ids looked up
     * here must exist in the inflated layouts, or the later calls on these views will fail.
     */
    protected void initViews() {
        rlvDataProfile = (RecyclerView) findViewById(R.id.rlvDataProfile);
        llBookConsult = (TextView) findViewById(R.id.llBookConsult);
        tvShowPost = (TextView) findViewById(R.id.tvShowPost);
        cardTargets = (CardView) findViewById(R.id.cardTargets);
        cardExercieTrack = (CardView) findViewById(R.id.cardExercieTrack);
        llPlans = (LinearLayout) findViewById(R.id.llPlans);
        tvYourSubs = (CardView) findViewById(R.id.tvYourSubs);
        nutritionPlanLL = (LinearLayout) findViewById(R.id.nutritionPLanLL);
        exercisePLanLL = (LinearLayout) findViewById(R.id.exercisePLanLL);
        lifestylePlanLL = (LinearLayout) findViewById(R.id.lifestylePLanLL);
        ivBack11 = findViewById(R.id.ivBack11);
        tvViewAll = findViewById(R.id.tvViewAll);
        // The back icon starts hidden. ivBack below refers to the same view, so the checks of
        // ivBack's visibility in onClick and onBackPressed see this state.
        ivBack11.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        // The shimmer is hidden from the start, so the stop calls in the request handlers only
        // keep it hidden.
        shimmerViewContainer.setVisibility(View.GONE);
        rlvqna = findViewById(R.id.rlvqna);
        tvPosttb = findViewById(R.id.tvPosttb);
        llDefaultPicHolder1 = findViewById(R.id.llDefaultPicHolder1);
        tvOOPS = findViewById(R.id.tvOOPS);
        viewQna = findViewById(R.id.viewQna);
        llQna = findViewById(R.id.llQna);
        ivEditpickk = findViewById(R.id.ivEditpickk);
        llggg = findViewById(R.id.llggg);
        rlvaa = (RelativeLayout) findViewById(R.id.rlvaa);
        llNewCoachingScreen = (TextView) findViewById(R.id.llNewCoachingScreen);
        rlvaak = (RelativeLayout) findViewById(R.id.rlvaak);
        userNameFirst1 = (TextView) findViewById(R.id.userNameFirst1);
        ivEditpickkk = (ImageView) findViewById(R.id.ivEditpickkk);
        fabAction = (FloatingActionButton) findViewById(R.id.fabAction);
        rlvClientResult = (RecyclerView) findViewById(R.id.rlvClientResult);
        rlvDataProfile.setNestedScrollingEnabled(false);
        ivProPic = (ImageView) findViewById(R.id.ivProPic);
        llClientsR = findViewById(R.id.llClientsR);
        llPost = findViewById(R.id.llPost);
        llLikes = findViewById(R.id.llLikes);
        llFollowing = findViewById(R.id.llFollowing);
        tvClientOrFollowing = findViewById(R.id.tvClientOrFollowing);
        llAddSummery = findViewById(R.id.llAddSummery);
        ivEdi = findViewById(R.id.ivEditt);
        tvCoachtypeh = findViewById(R.id.tvCoachtypeh);
        llfitnessJourney = findViewById(R.id.llfitnessJourney);
        tvInfo = findViewById(R.id.tvInfo);
        ivNoDataB = findViewById(R.id.ivNoDataB);
        // Sets the no-posts card image and message shown when tvShowPost finds no grid posts.
        ivNoDataB.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gallaryss));
        tvInfo.setText(" Share a fitness journey post or ask a question using the plus button at the bottom of the screen. These posts will show on your profile!");
        tvOOPS.setVisibility(View.GONE);
        tvFitnessTitle = findViewById(R.id.tvFitnessTitle);
        cardNodata = findViewById(R.id.cardNodata);
        tvEnroll = findViewById(R.id.tvEnroll);
        llClientResult = findViewById(R.id.llClientResult);
        tvTargg = findViewById(R.id.tvTargg);

        tvFollowersb = findViewById(R.id.tvFollowersb);
        tvClentNo = findViewById(R.id.tvClentNo);
        tvPostl = findViewById(R.id.tvPostl);
        tvProfileLikes = findViewById(R.id.tvProfileLikes);
        tvFitnessSummery = findViewById(R.id.tvFitnessSummery);
        tvUserss = findViewById(R.id.tvUserss);
        tvAboutMe = findViewById(R.id.tvAboutMe);
        tvClientResults = findViewById(R.id.tvClientResults);
        tvFitnessJourney = findViewById(R.id.tvFitnessJourney);
        // Looks up the same R.id.ivBack11 view as ivBack11 above, so both fields point to one
        // ImageView.
        ivBack = findViewById(R.id.ivBack11);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setVisibility(View.VISIBLE);
        Drawable mDrawable = mContext.getResources().getDrawable(R.mipmap.share_ico);
        // MULTIPLY with white keeps the icon's own colors and alpha, and tinting the drawable from
        // getDrawable also affects other users of that resource instance.
        mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY));
        ivShare.setImageDrawable(mDrawable);
        mScrollView = findViewById(R.id.mScrollView);
        mScrollView.setNestedScrollingEnabled(true);
        linearLayoutManagerClient = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvClientResult.setLayoutManager(linearLayoutManagerClient);
        rlvClientResult.setNestedScrollingEnabled(false);
        // A three-column grid for posts; GridLayoutManager extends LinearLayoutManager, so it fits
        // the field's declared type.
        linearLayoutManager = new GridLayoutManager(mContext, 3);
        rlvDataProfile.setLayoutManager(linearLayoutManager);
        viewFitness = findViewById(R.id.viewFitness);
        viewResults = findViewById(R.id.viewResults);
        ivSettingss1 = findViewById(R.id.ivSettingss1);
        llBookStudio = findViewById(R.id.llBookStudio);
        userNameFirst = findViewById(R.id.userNameFirst);

        llContactu = findViewById(R.id.llContactu);
        llDefaultPicHolder = findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar = findViewById(R.id.ivUserAvtar);
        llExerciseVideo = findViewById(R.id.llExerciseVideo);
        tvPhonenn = findViewById(R.id.tvPhonenn);
        // The drawer header shows the stored "email" preference in tvPhonenn.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));
        tvNameas = findViewById(R.id.tvNameas);
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        /*navigation view variables*/
        llFreeChat = findViewById(R.id.llFreeChat);
        llTrackNutrition = findViewById(R.id.llTrackNutrition);
        llFreePlan = findViewById(R.id.llFreePlan);
        llTrackScore = findViewById(R.id.llTrackScore);
        llLearna = findViewById(R.id.llLearna);
        llHealthTip = findViewById(R.id.llHealthTip);
        llEarnMore = findViewById(R.id.llEarnMore);
        cardNutritionTrack = findViewById(R.id.cardNutritionTrack);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The navigation view's first header view is kept in navHeader.
        navHeader = navigationView.getHeaderView(0);
    }

    /**
     * Every listener is the activity itself, so onClick must have a case for each registered view
     * id; a view without a matching case does nothing when tapped.
     */
    protected void setListeners() {
        tvAboutMe.setOnClickListener(this);
        nutritionPlanLL.setOnClickListener(this);
        exercisePLanLL.setOnClickListener(this);
        lifestylePlanLL.setOnClickListener(this);
        llBookConsult.setOnClickListener(this);
        tvFitnessJourney.setOnClickListener(this);
        cardExercieTrack.setOnClickListener(this);
        tvEnroll.setOnClickListener(this);
        ivEdi.setOnClickListener(this);
        tvTargg.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvYourSubs.setOnClickListener(this);
        fabAction.setOnClickListener(this);
        llFollowing.setOnClickListener(this);
        llQna.setOnClickListener(this);
        ivProPic.setOnClickListener(this);
        ivEditpickkk.setOnClickListener(this);
        llfitnessJourney.setOnClickListener(this);
        llClientResult.setOnClickListener(this);
        tvShowPost.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llNewCoachingScreen.setOnClickListener(this);
        llCustomise.setOnClickListener(this);
        llBookStudio.setOnClickListener(this);
        llBookCons.setOnClickListener(this);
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
        cardTargets.setOnClickListener(this);
        cardNutritionTrack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardExercieTrack:
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                // The "DATE" preference is written before each tracker opens, and the "fromWhere"
                // extra tells the tracker where it was opened from.
                CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
                intent.putExtra("fromWhere", "home");
                startActivity(intent);
                break;
            case R.id.cardNutritionTrack:
                Intent intentd = new Intent(mContext, NutritionMain2.class);
                CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
                intentd.putExtra("fromWhere", "normal");
                startActivity(intentd);
                break;
            case R.id.llHealthTip:
                Intent intentHealth = new Intent(mContext, NewLearnTab.class);
                intentHealth.putExtra("fromWhere", "health");
                startActivity(intentHealth);
                break;
            case R.id.fabAction:
                // The floating button opens the dialog for choosing what kind of post to create.
                selectPickerDialog();
                break;
            case R.id.llEarnMore:
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llContactu:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.ivSettingss1:
                Intent intent1 = new Intent(mContext, YourGoalsActivity.class);
                startActivity(intent1);
                break;
            case R.id.llExerciseVideo:
                Intent intent2 = new Intent(mContext, NewLearnTab.class);
                intent2.putExtra("fromWhere", "exercisevideo");
                startActivity(intent2);
                break;
            case R.id.llTrackNutrition:
                Intent intenta = new Intent(mContext, NewLearnTab.class);
                intenta.putExtra("fromWhere", "track");
                startActivity(intenta);
                break;
            case R.id.llFreePlan:
                startActivity(new Intent(mContext, FreeplanActivity.class));
                break;
            case R.id.llBookCons:
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llBookConsult:
                // The consult dialog receives targetUserId converted through CommonUtils.parseInt.
                CommonUtils.showConstaltionDialouge(CommonUtils.parseInt(targetUserId), mContext);
                break;
            case R.id.llCustomise:
                // Subscribed users, marked by the "isSubscribed" preference, go to CoachingHome;
                // everyone else sees the landing page.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    startActivity(new Intent(mContext, CoachingHome.class));
                } else {

                    startActivity(new Intent(mContext, NewLandingPageActivity.class));
                }
                break;

            case R.id.llBookStudio:
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;

            case R.id.cardTargets:
                Intent intentTarget = new Intent(mContext, YourGoalsActivity.class);
                startActivity(intentTarget);
                break;
            case R.id.llTrackScore:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llLearna:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llFreeChat:
                // Logs an analytics event with the user id and the current date in dd-MM-yyyy form
                // before opening the Freshchat conversation list.
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                Freshchat.showConversations(mContext);
                break;
            case R.id.llNewCoachingScreen:
                CommonUtils.postSelectCoach1(mContext, targetUserId);
                break;
            case R.id.ivShare:
                // Sharing first checks the storage permission; a grant later resumes through
                // onRequestPermissionsResult.
                checkPermissions();
                break;
            case R.id.tvShowPost:
                // With posts, this toggles the grid and its "view all" link; without posts it
                // toggles the no-data card instead, and the grid stays hidden in both no-post
                // states.
                if (fitnessJourney.size() > 0) {
                    if (rlvDataProfile.getVisibility() == View.VISIBLE) {
                        rlvDataProfile.setVisibility(View.GONE);
                        tvViewAll.setVisibility(View.GONE);
                        cardNodata.setVisibility(View.GONE);
                    } else {
                        rlvDataProfile.setVisibility(View.VISIBLE);
                        tvViewAll.setVisibility(View.VISIBLE);
                        cardNodata.setVisibility(View.GONE);
                    }
                } else {
                    if (cardNodata.getVisibility() == View.VISIBLE) {
                        cardNodata.setVisibility(View.GONE);
                        rlvDataProfile.setVisibility(View.GONE);
                        tvViewAll.setVisibility(View.GONE);
                    } else {
                        cardNodata.setVisibility(View.VISIBLE);
                        rlvDataProfile.setVisibility(View.GONE);
                        tvViewAll.setVisibility(View.GONE);
                    }

                }

                break;
            case R.id.llClientResult:
                showResult("client");
                break;
            case R.id.llfitnessJourney:
                showResult("fitness");
                break;
            case R.id.nutritionPLanLL:
                Intent intentNutrition = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Nutrition Plan");
                intentNutrition.putExtra("fromWhere", "home");
                startActivity(intentNutrition);
                break;
            case R.id.exercisePLanLL:
                Intent intentE = new Intent(mContext, CoachingNutrationTabActivity.class);
                intentE.putExtra("fromWhere", "Exercise");
                CommonUtils.userIntract(mContext, "Exercise Plan");
                startActivity(intentE);
                break;
            case R.id.lifestylePLanLL:
                Intent intentL = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Life style plan");
                intentL.putExtra("fromWhere", "life");
                startActivity(intentL);
                break;
            case R.id.llQna:
                // Selecting the Q&A tab darkens its underline, greys the other two, and shows only
                // the Q&A list so setData refreshes that adapter.
                whichSelect = "qna";
                viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
                viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                rlvqna.setVisibility(View.VISIBLE);
                rlvDataProfile.setVisibility(View.GONE);
                rlvClientResult.setVisibility(View.GONE);

                break;
            case R.id.llFollowing:
                showFollowers();
                break;
            case R.id.ivProPic:
                // On the user's own profile the picture opens the photo options; otherwise it only
                // shows the current avatar full screen.
                if (sourceType.equalsIgnoreCase("self")) {
                    selectImage();
                    ivEditpickk.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showFullImge(mContext, avatar);
                    ivEditpickk.setVisibility(View.GONE);
                }
                break;
            case R.id.ivEditpickkk:
                if (sourceType.equalsIgnoreCase("self")) {
                    selectImage();
                    ivEditpickk.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showFullImge(mContext, avatar);
                    ivEditpickk.setVisibility(View.GONE);
                }
                break;
            case R.id.ivBack11:
                // Both branches finish the activity; when the back icon is visible the
                // "userSelected" preference is first reset to "0".
                if (ivBack.getVisibility() == View.VISIBLE) {
                    CommonUtils.savePreferencesString(mContext, "userSelected", "0");
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tvViewAll:
                startActivity(new Intent(mContext, ViewAllPost.class));
                break;
            case R.id.tvTargg:
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.ivEditt:
                showDialogNew();
                break;
            case R.id.tvEnroll:
                // This button only follows; unfollowing is offered from the options dialog in
                // showDialogNew.
                if (tvEnroll.getText().toString().equalsIgnoreCase("Follow")) {
                    followinguser();
                }
                break;
            case R.id.llAddSummery:
                /*add summary hear*/
                addSummaryHere();
                break;
            case R.id.tvFitnessJourney:
                showResult("fitness");
                break;
            case R.id.tvAboutMe:
                showDialog();
                break;
            case R.id.tvYourSubs:
                // Toggles the plan list under the subscriptions card between shown and hidden.
                if (llPlans.getVisibility() == View.VISIBLE) {
                    llPlans.setVisibility(View.GONE);
                } else {
                    llPlans.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * for checking permissions here
     */

    private void checkPermissions() {
        // userChoosenTask is set after the permission request is made; the result is delivered
        // asynchronously, so the value is in place when it arrives.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            userChoosenTask = "ask Share";
        } else {
            givePermission();
        }
    }

    private void givePermission() {
        // The message wording depends on the "isCoach" preference and includes the profile name
        // currently shown in tvUserss.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            shareText = "Hi there! I am " + tvUserss.getText().toString() + " one of the premium coaches at Vitaloop. Please follow me on Vitaloop app from below link and like and share all my posts. Thank you :)";
        } else {
            shareText = "Hi there! I am " + tvUserss.getText().toString() + ". Please follow me on Vitaloop app from below link and like and share all my posts. Thank you :)";
        }

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/*");
        // setPackage limits the share to the single app package named here rather than every app
        // that accepts text.
        share.setPackage("com.whatsapp");
        // link holds the short link if Firebase has already returned one, otherwise the long link
        // built in onCreate.
        share.putExtra(Intent.EXTRA_TEXT, shareText + "    "+link);
        startActivity(Intent.createChooser(share, "Share Profile"));
    }


    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * show list of following here
     */
    private void showFollowers() {
        // The request is skipped only when the stored count is exactly "0".
        if (!noOfFollowers.equalsIgnoreCase("0")) {
            String url;
            if (targetUserId.equalsIgnoreCase("")) {
                url = RequestURL.SEE_ALL_FOLLOWERS + CommonUtils.getPreferencesString(mContext, "userSelected");
            } else {
                url = RequestURL.SEE_ALL_FOLLOWERS + targetUserId;
            }
            CommonUtils.printApiLog(mContext, url);
            StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CommonUtils.printApiLog(mContext, response);
                    CommonUtils.disMissProgressDialog(mContext);
                    // The list is cleared before parsing so each opening shows only the latest
                    // followers; an empty follower array still opens the dialog with no rows.
                    followers.clear();
                    try {
                        if (response != null && response.toString().trim().length() > 0) {
                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                            if (responseParser != null) {
                                if (responseParser.followers != null && responseParser.followers.size() > 0) {
                                    followers.addAll(responseParser.followers);
                                }
                                // The dialog opens only after followers has been refilled, since
                                // its adapter reads that list.
                                showFollowers1();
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
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }
            };
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(mStringRequest);

        }
    }

    /**
     * dialog for posting a question, a fitness journey or a client result
     */
    private void selectPickerDialog() {
        /*create dialogue for selection*/
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.choose_vid_img, true);
        // The dialog's views are relabelled: the image slot becomes "Ask a question", the video
        // slot "Post fitness journey", and the result slot "Post client result".
        TextView tvImageSelect = (TextView) dialog.findViewById(R.id.tvImageSelect);
        TextView tvVideoSelect = (TextView) dialog.findViewById(R.id.tvVideoSelect);
        TextView tvPostResult = (TextView) dialog.findViewById(R.id.tvPostResult);
        TextView tvGotoC = (TextView) dialog.findViewById(R.id.tvGotoC);
        View viewkk = dialog.findViewById(R.id.viewkk);
        tvGotoC.setVisibility(View.VISIBLE);
        viewkk.setVisibility(View.VISIBLE);
        tvImageSelect.setText("Ask a question");
        tvVideoSelect.setText("Post fitness journey");
        tvPostResult.setText("Post client result");
        Log.e("val", CommonUtils.getPreferencesString(mContext, "status"));
        // The client-result option is shown and wired only when the stored "status" is "3" or "2";
        // for any other status it keeps its layout default and gets no listener here.
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3") || CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {
            tvPostResult.setVisibility(View.VISIBLE);

            tvPostResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option starts PostContentActivity with a "fromWhere" extra of "Result",
                    // "Fitness Journey" or "Q&A" naming the post type, then dismisses the dialog.
                    Intent intent = new Intent(mContext, PostContentActivity.class);
                    intent.putExtra("fromWhere", "Result");
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        tvGotoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                dialog.dismiss();
            }
        });
        tvVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostContentActivity.class);

                intent.putExtra("fromWhere", "Fitness Journey");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        tvImageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostContentActivity.class);
                intent.putExtra("fromWhere", "Q&A");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * show dialogue for options like settings ,goals,edit
     */
    private void showDialogNew() {
        // The options dialog's rows are hidden or shown by profile ownership, follow state and
        // account status before it opens.
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.show_option, true);
        TextView tvUnfollow = (TextView) dialog.findViewById(R.id.tvUnfollow);
        TextView tvSettings = (TextView) dialog.findViewById(R.id.tvSettings);
        TextView tvProfile = (TextView) dialog.findViewById(R.id.tvProfilae);
        TextView tvPrivacy = (TextView) dialog.findViewById(R.id.tvCondition);
        View viewww = dialog.findViewById(R.id.viewww);
        View viewwwkkk = dialog.findViewById(R.id.viewwwkkk);
        TextView tvAboutmea = (TextView) dialog.findViewById(R.id.tvAboutmea);
        viewwwkkk.setVisibility(View.GONE);
        tvProfile.setVisibility(View.GONE);
        if (!sourceType.equalsIgnoreCase("self")) {
            tvUnfollow.setVisibility(View.VISIBLE);
            viewww.setVisibility(View.VISIBLE);
            tvAboutmea.setVisibility(View.VISIBLE);
        } else {
            tvUnfollow.setVisibility(View.GONE);
            viewww.setVisibility(View.GONE);
            tvAboutmea.setVisibility(View.GONE);
        }
        // This check runs after the ownership check and sets the unfollow row and its divider
        // again, so their final visibility depends only on whether the button reads "Follow".
        if (tvEnroll.getText().toString().equalsIgnoreCase("Follow")) {
            tvUnfollow.setVisibility(View.GONE);
            viewww.setVisibility(View.GONE);
        } else {
            tvUnfollow.setVisibility(View.VISIBLE);
            viewww.setVisibility(View.VISIBLE);
        }
        // The goals row appears for status "3" or "2" and is hidden for every other status.
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            viewwwkkk.setVisibility(View.VISIBLE);
            tvProfile.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {
            viewwwkkk.setVisibility(View.VISIBLE);
            tvProfile.setVisibility(View.VISIBLE);
        } else {
            viewwwkkk.setVisibility(View.GONE);
            tvProfile.setVisibility(View.GONE);
        }

        tvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvProfile.getVisibility() == View.VISIBLE) {
                    // When a viewed user's id is known, it is stored as "userSelected" before goals open.
                    if (!targetUserId.equalsIgnoreCase("")) {
                        CommonUtils.savePreferencesString(mContext, "userSelected", targetUserId);
                    }
                    Intent intent = new Intent(mContext, YourGoalsActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        tvUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfollowinguser();
                dialog.dismiss();
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed privacy page in whichever app handles web links, then closes the
                // options dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://vitaloop.example/privacy-policy"));
                startActivity(intent);

                dialog.dismiss();
            }
        });
        tvAboutmea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                dialog.dismiss();
            }
        });
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingsUser.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * show the add summary dialog
     */
    private void addSummaryHere() {
        /*create dialogue for selection*/
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.add_summary, true);
        // The summary dialog is shown; its update button closes it and opens the specialities
        // dialog.
        EditText etSummary = (EditText) dialog.findViewById(R.id.etSummary);
        TextView tvUpdateData = (TextView) dialog.findViewById(R.id.tvUpdateData);


        tvUpdateData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * show results here
     */
    private void showResult(String id) {
        // Leaving the Q&A tab greys its underline first; the chosen tab's underline is then
        // darkened below.
        viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
        // "client" shows the results list with its underline selected; any other id is treated as
        // the fitness tab.
        if (id.equalsIgnoreCase("client")) {
            whichSelect = "client";
            rlvClientResult.setVisibility(View.VISIBLE);
            viewResults.setVisibility(View.VISIBLE);
            if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                llClientsR.setVisibility(View.VISIBLE);
            } else {
                llClientsR.setVisibility(View.GONE);

            }
            viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
            viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
            rlvDataProfile.setVisibility(View.GONE);
            rlvqna.setVisibility(View.GONE);


        } else {
            whichSelect = "fitness";
            rlvClientResult.setVisibility(View.GONE);

            // An isCoachProfile of "0" hides all client blocks. The initial empty value is not
            // "0", so until a status "3" profile arrives the coach branch below runs.
            if (isCoachProfile.equalsIgnoreCase("0")) {
                tvCoachtypeh.setVisibility(View.GONE);
                tvClentNo.setVisibility(View.GONE);
                viewResults.setVisibility(View.GONE);

                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);

                rlvDataProfile.setVisibility(View.GONE);
                llfitnessJourney.setVisibility(View.VISIBLE);
                rlvDataProfile.setVisibility(View.GONE);
                viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
            } else {
                // A literal "0" count hides the client blocks. Otherwise they are shown, with
                // llClientsR still tied to a parsed count above zero.
                if (tvClentNo.getText().toString().equalsIgnoreCase("0")) {
                    tvCoachtypeh.setVisibility(View.GONE);
                    tvClentNo.setVisibility(View.GONE);
                    llClientsR.setVisibility(View.GONE);
                    llClientResult.setVisibility(View.GONE);
                    viewResults.setVisibility(View.GONE);

                    rlvDataProfile.setVisibility(View.GONE);


                } else {

                    tvCoachtypeh.setVisibility(View.VISIBLE);
                    tvClentNo.setVisibility(View.VISIBLE);
                    if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                        llClientsR.setVisibility(View.VISIBLE);
                    } else {
                        llClientsR.setVisibility(View.GONE);
                    }

                    llClientResult.setVisibility(View.VISIBLE);
                    viewResults.setVisibility(View.VISIBLE);

                    viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                    viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
                    rlvDataProfile.setVisibility(View.GONE);
                }

            }
            rlvqna.setVisibility(View.GONE);

        }


    }


    private void cameraIntent() {
        // The matching manufacturer gets a camera intent without an output file, and the result is
        // later found through MediaStore. Every other device writes to a timestamped file prepared
        // here.
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            isSamsung = true;
            // The toast shows the manufacturer string before the camera opens.
            Toast.makeText(getApplicationContext(), "Device man" + manufacturer, Toast.LENGTH_LONG).show();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "example");
            //Looking if the diectory exists or not. If it does not than it will create a directory of the given name.
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    Log.d("Directory Creation Err", "Failed Failed");
                }
            }
            // The path is stored before the camera starts, because onCaptureImageResult crops this
            // file once the camera returns.
            mediafileCameraOutput = new File(myDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passes a file Uri as EXTRA_OUTPUT, which relies on the relaxed VM policy set in
            // onCreate.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediafileCameraOutput));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Request code 0 for the camera, checked in onActivityResult next to SELECT_FILE (2) and the
     * crop code (1).
     */
    private int REQUEST_CAMERA = 0;

    /**
     * go to galley ,to pick images
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * select options for image select
     */
    private void selectImage() {
        // Four options. "Take Photo" and "Choose from Library" ask for the storage permission
        // first; "Cancel" dismisses the dialog; "View Photo" falls through to the full-screen
        // avatar.
        final CharSequence[] items = {"View Photo", "Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // The task is recorded before the permission check, so a grant resumes the
                    // camera through onRequestPermissionsResult.
                    userChoosenTask = "Take Photo";
                    if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        cameraIntent();
                    }
                } else if (items[item].equals("Choose from Library")) {

                    userChoosenTask = "Choose from Library";
                    if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        galleryIntent();
                    }


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else {
                    // Only "View Photo" reaches here, showing the current avatar URL full screen.
                    CommonUtils.showFullImge(mContext, avatar);
                }
            }
        });
        builder.show();

    }

    private void showDialog() {
        // Lists the specialities and name filled by callHomeApinew; before that response both are
        // empty, so the dialog opens with no rows and a blank title.
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.specialty_item, true);
        TextView tvNamee = (TextView) dialog.findViewById(R.id.tvNamee);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        RecyclerView rlvData = (RecyclerView) dialog.findViewById(R.id.rlvData);

        rlvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvData.setAdapter(new ShowSpecialityAdapter(mContext, specialities));
        tvNamee.setText(name);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private void showFollowers1() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A translucent, title-less full-width dialog centered on screen, with the background
        // dimmed to 0.75.
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must be called before setContentView, which this order keeps.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(wlmp);
        View midPart = inflater.inflate(R.layout.followers_user, null);
        dialog.setContentView(midPart);
        RecyclerView rlvData = (RecyclerView) dialog.findViewById(R.id.rlvData);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rlvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter reads the followers list refilled by showFollowers just before this dialog
        // opens.
        rlvData.setAdapter(new FollowersAdater(mContext, followers));
        dialog.setCanceledOnTouchOutside(true);


        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * for  back  key pressed
     */
    @Override
    public void onBackPressed() {
        // Both branches call super; a visible back icon additionally resets "userSelected" to "0"
        // first.
        if (ivBack.getVisibility() == View.VISIBLE) {
            CommonUtils.savePreferencesString(mContext, "userSelected", "0");
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void setVisibilityCoach() {

    }

    /**
     * linearLayoutManager holds the three-column posts grid and linearLayoutManager1 the vertical
     * Q&A list.
     */
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    private Freshchat freshchatNew;
    private LinearLayout llLearna;
    private LinearLayout llHealthTip;
    private boolean isShown = false;
    private LinearLayout llEarnMore;
    private LinearLayout llContactu;
    private LinearLayout llExerciseVideo;
    private LinearLayout llFreePlan;
    private LinearLayout llFreeChat;
    private LinearLayout llTrackNutrition;
    private LinearLayout llTrackScore;
    private TextView tvNameas;
    private TextView tvPhonenn;
    /**
     * Starts empty, is set to the long dynamic link in onCreate, and is replaced by the short link
     * when Firebase returns one; givePermission appends it to the share text.
     */
    private String link = "";
    /**
     * Rebuilt on each share from the current profile name and the "isCoach" preference.
     */
    private String shareText = "";
    /**
     * Initials circle inside the profile header; updateUI colors it by the first letter of the
     * profile's first name.
     */
    private LinearLayout llDefaultPicHolder1;
    /**
     * DAO obtained from the Room database built in onCreate, which allows main-thread queries.
     */
    private FollowersData mFollowersDAO;
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    private FollowerDatabase followerDatabase;
    /**
     * Q&A tab container: shown only when questions exist, and tapping it selects the Q&A tab.
     */
    private LinearLayout llQna;
    private LinearLayout llBookStudio;
    private LinearLayout llCustomise;
    private LinearLayout llBookCons;
}
