/*
 * Shows a user's social profile, either the signed-in user's own or another user's, and lets the
 * owner replace the profile photo. onCreate reads the intent to set targetUserId and sourceType,
 * then queues callHomeApi for page 1 of posts and callApi for client results. The page-1 reply
 * sorts posts into fitnessJourney and Qna and only then calls callHomeApinew, which builds the
 * grid adapter and fills the header through updateUI. Later pages come from a scroll listener that
 * shares PageNo and loading with callHomeApi, and setData refreshes whichever adapter whichSelect
 * names. The photo path runs from selectImage through camera or gallery, a crop step and saveImage
 * to sendMultipartRequest, which reloads the header on success; drawer items, follow buttons and
 * dialogs all dispatch through onClick.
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
import android.os.Build;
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
import android.view.ViewTreeObserver;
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
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.SettingsUser;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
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
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class ProfileUpdateScreen extends BaseActivityNew {

    /**
     * Decoder sample factor for the isSamsung camera path: each side is divided by 4, so a
     * 4000x3000 photo decodes to 1000x750, one sixteenth of the pixels.
     */
    private static final int SAMPLE_SIZE = 4;
    private List<KnowledgePost> Articals;
    private List<KnowledgePost> knowledge_posts;
    private List<MarketingData> testimonial;

    private RecyclerView rlvDataProfile;
    private List<KnowledgePost> knowledge_postsSecond;
    private List<KnowledgePost> fitnessJourney;
    private List<KnowledgePost> Qna;
    private List<KnowledgePost> HealthTips;
    private List<KnowledgePost> knowledge_postsSend;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Category list sent as the category2 query value by callHomeApi, which only turns whitespace
     * into %20. The q%26a entry is already percent-encoded and passes through unchanged. Example:
     * "Fitness Journey" is sent as "Fitness%20Journey".
     */
    private String all = "Fitness Journey,q%26a,health_tip,Health Tip,knowledge_post,Knowledge Post";
    /**
     * Selected tab. onClick and showResult set it to "qna", "fitness" or "client", and readers
     * compare ignoring case, so the initial "Fitness" counts as the fitness tab. The scroll
     * listener loads more pages only on the fitness tab, and setData picks its adapter from it.
     */
    private String whichSelect = "Fitness";
    private ImageView ivEditpickkk;
    private ImageView ivEdi;

    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager1;
    private View navHeader;
    /**
     * Page number of posts, starting at 1. The scroll listener increments it before each request,
     * and a failed later page decrements it back. Page 1 is special: its reply chains into
     * callHomeApinew, and callHomeApinew only rebuilds the grid while it is still 1.
     */
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    /**
     * Starts false, so no further page can be requested until the first page's reply arrives and
     * reports that more pages remain.
     */
    private boolean loading;
    private List<MarketingData> marketingDatas;
    private List<UserImages> userImages;
    FreshchatUser freshchatUser;
    private Freshchat freshchatNew;
    private List<UserDetails> userDetails;
    private List<Speciality> specialities;
    private List<Followers> followers;
    /**
     * Adapter for the Q&A list, built in onCreate over the Qna list itself, so posts appended to
     * Qna show once notifyDataSetChanged runs.
     */
    private QNAADApter qnaadApter;
    /**
     * Last profile reply parsed by callHomeApinew; updateUI reads coachProfile.services through
     * this field rather than through its parameter.
     */
    ResponseParser responseParser;
    private RecyclerView rlvqna;
    private String name = "";
    private Context mContext;
    /**
     * Empty while showing the signed-in user's own profile. getIntentdata sets it from the "0"
     * extra only for another user's profile, and every request builder branches on whether it is
     * empty.
     */
    private String targetUserId = "";
    /**
     * "self" when the profile is the signed-in user's own, otherwise left empty; it decides
     * whether tapping the photo edits it or shows it full size, and which options showDialogNew
     * offers.
     */
    private String sourceType = "";
    private String coachId = "";
    private ImageView ivProPic;
    private TextView userNameFirst1;
    private ImageView ivUserAvtar;
    private RelativeLayout rlvaa;
    private RelativeLayout rlvaak;
    private LinearLayout llfitnessJourney;
    private LinearLayout llClientResult;
    private ClientResultAdapter clientResultAdapter;
    private ImageView ivNoDataB;
    private TextView userNameFirst;
    private TextView tvTargg;
    private TextView tvNameas;
    private TextView tvPhonenn;
    private LinearLayout llDefaultPicHolder;
    private LinearLayout llExerciseVideo;
    private LinearLayout llDefaultPicHolder1;
    private RecyclerView rlvClientResult;
    private LinearLayout llContactu;
    private LinearLayoutManager linearLayoutManagerClient;
    private ProfileAdapterView profileAdapterView;
    private FloatingActionButton fabAction;
    private LinearLayout llFollowing;
    private LinearLayout llPost;
    private LinearLayout llClientsR;
    private LinearLayout llLikes;
    private TextView tvEnroll;
    private LinearLayout llBookCons;
    private TextView tvPosttb;
    private TextView tvProfileLikes;
    private LinearLayout llAddSummery;
    private CardView cardNodata;
    private NestedScrollView mScrollView;
    private Cursor myCursor;
    private TextView llBookConsult, llNewCoachingScreen;
    private TextView tvClientOrFollowing;

    private TextView tvCoachtypeh;
    private ImageView ivEditpickk;
    private Toolbar toolbar;
    private String userChoosenTask;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private TextView tvFollowersb, tvClentNo;
    private TextView tvPostl;
    private TextView tvFitnessSummery;
    private TextView tvFitnessTitle;
    private View viewFitness;
    private View viewResults;
    private TextView tvUserss;
    private TextView tvAboutMe;
    private TextView tvClientResults;
    private TextView tvInfo;
    private TextView tvOOPS;
    private TextView tvFitnessJourney;
    private CleverTapAPI cleverTapDefaultInstance;

    private ImageView ivBack, ivBack11;
    private ImageView ivShare;
    private LinearLayout llQna;
    private View viewQna;
    /**
     * The image file handed to the crop step and then uploaded. cameraIntent names it before the
     * camera writes to it, saveImage replaces it with each new copy, and a finished upload sets it
     * to null.
     */
    private File mediafileCameraOutput;
    /**
     * Address of the picture last loaded into ivProPic by updateUI, used for the full-size view.
     * The status "1" branch also saves it to the "u_avtar" preference.
     */
    private String avatar = "";

    public static int navItemIndex;
    private String largeImagePath = "";
    private Uri uriLargeImage;
    private Uri uriThumbnailImage;
    private Bitmap thumbnail = null;
    /**
     * Copied from is_coach_profile only when updateUI handles status "3"; otherwise it stays
     * empty, and showResult then takes its coach branch.
     */
    private String isCoachProfile = "";
    /**
     * Follower count text from the last profile reply. showFollowers skips its request when this
     * is exactly "0"; it starts empty, so a tap before the header loads still sends the request.
     */
    private String noOfFollowers = "";
    /**
     * Request codes for onActivityResult: 0 for the camera and 2 for the gallery; the crop step
     * uses the literal 1.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 2;
    /**
     * Set by cameraIntent when the manufacturer matches, and only ever assigned true, so once set
     * it stays true for this activity. onActivityResult then reads the photo back from MediaStore
     * instead of from mediafileCameraOutput.
     */
    private boolean isSamsung = false;
    /**
     * Share link. onCreate starts it as the long link from buildDynamicLink; shareShortDynamicLink
     * swaps in the short link when Firebase returns it, so a share made before then carries the
     * long form.
     */
    private String link = "";
    private String shareMessage = "";
    private boolean isShown = false;
    private TextView ivSettingss1;
    private LinearLayout llLearna;
    private LinearLayout llHealthTip;
    private LinearLayout llFreeChat;
    private LinearLayout llTrackNutrition;
    private LinearLayout llCustomise;

    private LinearLayout llFreePlan;
    private LinearLayout llTrackScore;

    private LinearLayout llEarnMore;
    private LinearLayout llggg;
    private LinearLayout llBookStudio;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger appEventsLogger;
    private FollowersData mFollowersDAO;
    /**
     * Room database opened in onCreate and closed in onDestroy; mFollowersDAO is taken from it
     * once.
     */
    private FollowerDatabase followerDatabase;

    /**
     * Setup order matters: views are bound before getIntentdata and setListeners touch them, the
     * lists exist before any reply can arrive, and the Q&A adapter is attached before
     * callHomeApi's reply, since Volley delivers replies on the main thread only after onCreate
     * returns.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getLayoutInflater().inflate(R.layout.activity_profile_update, frameLayout);
        mContext = this;
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
        // Database named "db-followers"; allowMainThreadQueries lets its DAO run on the UI thread
        // without Room's main-thread check throwing.
        followerDatabase = Room
                .databaseBuilder(ProfileUpdateScreen.this, FollowerDatabase.class, "db-followers")
                .allowMainThreadQueries()
                .build();
        mFollowersDAO = followerDatabase.getFollowersDAO();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initViews();
        // Resets the "is_from_desc" flag each time this screen is created.
        CommonUtils.savePreferencesBoolean(mContext, "is_from_desc", false);
        getIntentdata();
        allUnSelected(5);
        // A long link is available at once; shareShortDynamicLink may later replace it with the
        // short form.
        link = buildDynamicLink();
        initilizeList();
        setListeners();
        // The two requests run in parallel and may answer in either order. setMarketingData and
        // callHomeApinew both set the client-result section's visibility, so whichever reply lands
        // last decides what shows.
        callHomeApi();
        callApi();
        // rlvqna gets its own vertical manager; linearLayoutManager belongs to the grid and drives
        // the paging check below.
        linearLayoutManager1 = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvqna.setLayoutManager(linearLayoutManager1);
        qnaadApter = new QNAADApter(mContext, Qna, initGlide());
        rlvqna.setAdapter(qnaadApter);
        mScrollView.getViewTreeObserver().
                addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        // The last child of the scroll view is its content, and diff is how far
                        // its bottom lies below the visible bottom. Example: content bottom 2400,
                        // view height 1800 and scrollY 600 give 0, i.e. scrolled to the end. Only
                        // an exact 0 counts.
                        View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));
                        if (diff == 0 && whichSelect.equalsIgnoreCase("fitness")) {

                            // loading becomes true after a page reply reports is_last "0", or after
                            // a next-page request fails so scrolling retries that page. It is
                            // cleared before the next request, so further scroll events at the
                            // bottom cannot queue the same page again.
                            if (loading) {
                                visibleItemCount = linearLayoutManager.getChildCount();
                                totalItemCount = linearLayoutManager.getItemCount();
                                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                                Log.e("vals are", visibleItemCount + " " + totalItemCount + " " + pastVisiblesItems);
                                // Example on the three-column grid: with 9 children visible from
                                // position 30 and 39 items loaded, 9 + 30 >= 39, so the next page
                                // is requested.
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    loading = false;
                                    PageNo++;
                                    callHomeApi();
                                }
                            }
                        }
                    }
                });
        // Turning off the grid's own nested scrolling lets the outer NestedScrollView carry all
        // scrolling, so the listener above sees the scroll events that trigger paging.
        ViewCompat.setNestedScrollingEnabled(rlvDataProfile, false);
        // This request only logs success or failure; shareShortDynamicLink below sends the same
        // long link and is the one that keeps the short result.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(link))
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            Log.e("task is ", "Successfull");
                        } else {
                            Log.e("FIREBASE_SHORT_LINK", task.getException().getLocalizedMessage());
                        }
                    }
                });

        shareShortDynamicLink();
        // Fills the drawer header from stored preferences, independent of any server reply.
        setProfilePic();
        setUpNavigationView();

        // Freshchat setup. Any exception here is printed and skipped, leaving freshchatUser as
        // whatever was assigned before the failure. The user's last name is sent with the value
        // stored under key "0" appended after " user id =".
        try {
            FreshchatConfig freshchatConfig = new FreshchatConfig(
                    "YOUR_FRESHCHAT_APP_ID",
                    "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The country code is fixed to +91. The stored phone value, without a "+91" it may
            // already carry, is sent as the number part.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setUser declares MethodNotAllowedException; it is printed and the screen carries on.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        new FreshchatMessage().setMessage("Hello how may i help you");
        // Chat notifications play a sound, use the app logo as both icons, have high priority, and
        // name HomeActivity2 as the activity Freshchat opens when its screen finishes.
        FreshchatNotificationConfig freshchatNotificationConfig =
                new FreshchatNotificationConfig()
                        .setNotificationSoundEnabled(true)
                        .setSmallIcon(R.mipmap.app_logo_n)
                        .setLargeIcon(R.mipmap.app_logo_n)
                        .launchActivityOnFinish(HomeActivity2.class.getName())
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);
    }

    /**
     * Item selection only closes the drawer for the about and privacy entries and records
     * navItemIndex; other entries change nothing but the check state. The toggle below links the
     * drawer to the toolbar's menu button and draws its arrow in white.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.home:
                        break;
                    case R.id.nav_about_us:
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;
                    case R.id.nav_privacy_policy:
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
                return true;
            }
        });
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        //noinspection deprecation
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState aligns the toolbar icon with whether the drawer is currently open; without it
        // the icon can show the wrong state after creation.
        actionBarDrawerToggle.syncState();
    }

    /**
     * A "u_avtar_default" preference of "1" selects a coloured circle with the first initial. Any
     * other value shows the stored avatar through Picasso, cropped round, and a blank stored
     * address leaves the image view as it was.
     */
    private void setProfilePic() {
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {

            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar"))
                        .transform(new CircleTrans())
                        .into(ivUserAvtar);
            }
        }
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));
            // checkCharacter classifies the first character into category1 to category5, each
            // mapped to one circle background; any other result leaves the background unchanged.
            // The non-empty check above keeps substring(0, 1) in range.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String result) {
                    Log.e("response data", result);
                    if (result.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (result.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (result.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (result.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (result.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }
                }
            });
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));
        }
    }


    /**
     * Asks Firebase to shorten the long link. The listener is tied to this activity, so it is
     * dropped if the activity stops first; on failure link keeps the long form.
     */
    private void shareShortDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            String msg = "visit my awesome website: " + shortLink.toString();
                            link = shortLink.toString();
                        }
                    }
                });
    }

    /**
     * Builds the long link with the value stored under key "0" as the userid parameter, followed
     * by fixed app parameters.
     */
    private String buildDynamicLink() {
        String link1 = "";
        link1 = "https://links.coachapp.example/?link=https://coachapp.example/?userid=" +
                CommonUtils.getPreferencesString(mContext, "0") +
                "&apn=com.dortavel&st=12343&utm_source=AndroidApp&ibi=YOUR_IOS_BUNDLE_ID&isi=YOUR_APP_STORE_ID";
        return link1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equalsIgnoreCase("Take Photo")) {
                        cameraIntent();
                    } else if (userChoosenTask.equalsIgnoreCase("location")) {
                    } else if (userChoosenTask.equalsIgnoreCase("Choose from Library")) {
                        galleryIntent();
                    } else if (userChoosenTask.equalsIgnoreCase("ask Share")) {
                        givePermission();
                    }

                    Toast.makeText(mContext, "Granted  Permission", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Declined Permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /*For Gallery*/
    private void onSelectFromGalleryResult(Intent data) {
        // Gallery flow: decode the picked image, write a JPEG copy, then crop it. The crop result
        // (code 1) is what gets uploaded. If data is null or decoding fails, bm stays null and
        // the user is told instead.
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bm == null) {
            Toast.makeText(mContext, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
        }
        mediafileCameraOutput = saveImage(bm);
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));
    }

    /**
     * Starts an external crop activity on the image: square aspect, output between 200 and 400
     * pixels a side, scaled up if smaller. Its output lands in temporary_holder.jpg at the storage
     * root and returns under request code 1. If no app handles the crop action, only a toast is
     * shown and nothing is uploaded.
     */
    private void ImageCropFunction(Uri uri) {

        // Image Crop Code
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", "true");

            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("max-width", 400);
            cropIntent.putExtra("max-height", 400);
            cropIntent.putExtra("min-width", 200);
            cropIntent.putExtra("min-height", 200);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("scaleUpIfNeeded", true);
            // A failed createNewFile is only printed; the crop is started anyway with the same
            // output URI.
            File f = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
            try {
                f.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            startActivityForResult(cropIntent, 1);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into a subfolder of the public Pictures directory,
     * named by the current time in milliseconds, for example 1234567890.jpg. Errors are printed
     * and the File is still returned, so callers may get a file that is missing or empty.
     */
    private File saveImage(Bitmap finalBitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CoachApp");

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.d("Directory Creation Err", "Failed Failed");
            }
        }


        String fname = System.currentTimeMillis() + ".jpg";
        File file = new File(dir.getAbsolutePath() + "/" + fname);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Routes results by request code, and only when the result is RESULT_OK, so a cancelled
     * camera, gallery or crop does nothing. Gallery and ordinary camera results go to the crop
     * step, the crop result (code 1) is re-saved and uploaded, and the isSamsung camera result is
     * read back from MediaStore.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA) {
                if (isSamsung) {
                    // On the isSamsung path the camera was started without an output file, so the
                    // photo is located afterwards: the newest mini thumbnail by descending _ID
                    // gives the image and thumbnail ids, taking the newest entry as the one just
                    // shot.
                    final String[] imageColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.DATA};
                    final String imageOrderBy = MediaStore.Images.Thumbnails._ID + " DESC";
                    String imageWhere = MediaStore.Images.Thumbnails.KIND + "=" +
                            MediaStore.Images.Thumbnails.MINI_KIND;

                    myCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageColumns,
                            imageWhere, null, imageOrderBy);
                    long imageId = 0l;
                    long thumbnailImageId = 0l;
                    String thumbnailPath = "";

                    try {
                        // On an empty cursor moveToFirst returns false and nothing is read.
                        // The finally only closes the cursor.
                        if (myCursor.moveToFirst()) {
                            imageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                            thumbnailImageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                            thumbnailPath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                        }
                    } finally {
                        myCursor.close();
                    }
                    // Create new Cursor to obtain the file Path for the large image

                    String[] largeFileProjection = {
                            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

                    // Second query: newest full image by descending _ID, whose DATA column gives
                    // its file path.
                    String largeFileSort = MediaStore.Images.ImageColumns._ID + " DESC";
                    myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, largeFileProjection,
                            null, null, largeFileSort);
                    largeImagePath = "";


                    try {
                        myCursor.moveToFirst();
                        // This will actually give you the file path location of the image.
                        largeImagePath = myCursor.getString(myCursor
                                .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    } finally {
                        myCursor.close();
                    }

                    // With an empty thumbnail cursor both ids stay 0, so these URIs end in /0.
                    uriLargeImage = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(imageId));

                    uriThumbnailImage = Uri.withAppendedPath(
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            String.valueOf(thumbnailImageId));


                    // Create bitmap
                    if (largeImagePath != null) {
                        // The file is decoded at a quarter of each side, and only a non-null
                        // bitmap is copied to mediafileCameraOutput through imageCam1.
                        BitmapFactory.Options bfo = new BitmapFactory.Options();
                        bfo.inSampleSize = SAMPLE_SIZE;
                        thumbnail = BitmapFactory.decodeFile(largeImagePath, bfo);
                        System.gc();
                        if (thumbnail != null)
                            imageCam1(thumbnail);
                    }
                    Uri url1 = uriLargeImage;
                    Uri url2 = uriThumbnailImage;
                } else {
                    onCaptureImageResult(data);
                }
            } else if (requestCode == 1) {
                // Code 1 is the crop result: the cropped image is read back from
                // temporary_holder.jpg, re-saved as a new JPEG, and that file is uploaded.
                Bitmap thebitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg");
                mediafileCameraOutput = saveImage(thebitmap);
                sendMultipartRequest();

            }
        }
    }

    /**
     * Uploads mediafileCameraOutput as the "image" part to UPDATE_USER_STATS. For a coach account
     * an extra user_id part carries the "userSelected" preference. A progress dialog is shown here
     * and dismissed by both listeners.
     */
    private void sendMultipartRequest() {

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        if(CommonUtils.getPreferencesBoolean(mContext,"isCoach")){
            builder.addTextBody("user_id",CommonUtils.getPreferencesString(mContext,"userSelected"));
        }
        builder.addBinaryBody("image", mediafileCameraOutput);
            Log.e("val are", builder.toString());
        // Fixed boundary "xx", UTF-8 and browser-compatible mode shape the multipart body that
        // PhotoMultipartRequest sends.
        builder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        CommonUtils.showProgressDialog(mContext);

        String url = RequestURL.UPDATE_USER_STATS;

        PhotoMultipartRequest req = new PhotoMultipartRequest(url, builder,

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            // An empty response body fails JSON parsing with this message. That
                            // case is treated like onResponse: the profile is reloaded and the
                            // file cleared. Any other error, including one with no message, goes
                            // to the shared failure handler.
                            if (error.getMessage() != null && error.getMessage().contains("End of input at character 0 of")) {
                                callHomeApinew();
                                mediafileCameraOutput = null;
                            } else {
                                CommonUtils.handleResponseFailure(mContext, error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Parsing Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reloading the header picks up the new picture through updateUI.
                        // callHomeApinew only rebuilds the grid while PageNo is 1; on later pages
                        // it refreshes the header and notifies the adapter.
                        callHomeApinew();
                        mediafileCameraOutput = null;
                        CommonUtils.showToast(mContext, "successful");
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // Timeout of 1,000,000 ms, about 16.7 minutes, with 0 retries, so a slow upload is waited
        // for and never sent twice by Volley.
        req.setRetryPolicy(new DefaultRetryPolicy(1000000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Relies on cameraIntent having set mediafileCameraOutput to the file the camera was told to
     * write; the returned intent is not read, since with EXTRA_OUTPUT the camera saves to that
     * file.
     */
    private void onCaptureImageResult(Intent data) {
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));
    }

    private void imageCam1(Bitmap thumbnail) {
        mediafileCameraOutput = saveImage(thumbnail);
    }

    /**
     * Glide manager bound to this activity's lifecycle, handed to the Q&A adapter for its images.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * Chooses own-profile or other-profile mode. A fromWhere of "self", or a "0" extra equal to
     * the stored "0" value, gives own mode: sourceType "self", share and post buttons shown,
     * follow button hidden. Anything else sets targetUserId, fetches the follow state and hides
     * the edit and share controls. The intent must carry fromWhere, since the comparison runs on
     * its value.
     */
    private void getIntentdata() {
        Intent in = getIntent();
        if (in.getStringExtra("fromWhere").equalsIgnoreCase("self")) {
            tvTargg.setVisibility(View.VISIBLE);

            tvTargg.setVisibility(View.VISIBLE);
            llAddSummery.setVisibility(View.GONE);
            tvEnroll.setVisibility(View.GONE);
            sourceType = "self";
            setVisibilityVisible();
            ivShare.setVisibility(View.VISIBLE);
            llggg.setVisibility(View.GONE);
            fabAction.show();
        } else {
            if (CommonUtils.getPreferencesString(mContext, "0").equalsIgnoreCase(in.getStringExtra("0"))) {
                tvTargg.setVisibility(View.VISIBLE);

                tvTargg.setVisibility(View.VISIBLE);
                llAddSummery.setVisibility(View.GONE);
                tvEnroll.setVisibility(View.GONE);
                sourceType = "self";
                setVisibilityVisible();
                ivShare.setVisibility(View.VISIBLE);
                llggg.setVisibility(View.GONE);
                fabAction.show();
            } else {
                targetUserId = in.getStringExtra("0");
                callIsFollow();
                tvTargg.setVisibility(View.GONE);
                llAddSummery.setVisibility(View.GONE);
                tvEnroll.setVisibility(View.VISIBLE);
                ivEditpickk.setVisibility(View.GONE);
                setVisibilityGone();
                ivShare.setVisibility(View.GONE);
                fabAction.hide();
                llggg.setVisibility(View.GONE);

            }
        }
    }

    private void setVisibilityCoach() {
    }

    /**
     * Sets tvEnroll to "Follow" when the reply's following field is 0 and "Following" for any
     * other number. That text is the follow state read later by onClick and showDialogNew. A reply
     * without the field throws JSONException and shows the generic error toast.
     */
    private void callIsFollow() {
        String url = RequestURL.FOLLOWING_USER_CHECK + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("following") == 0) {
                                tvEnroll.setText("Follow");
                            } else {
                                tvEnroll.setText("Following");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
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
        // 5000 ms first timeout, 2 retries and default multiplier 1: each retry doubles the
        // timeout, giving tries of 5000, 10000 and 20000 ms, up to 35 seconds in all. The other
        // GET requests in this screen use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads marketing entries: the path takes the "userSelected" preference, and coachs_user_id is
     * the stored "0" value for the own profile or targetUserId otherwise. Only entries of type
     * "result" or "image testimonial" are kept, so a "video" entry would be dropped.
     * marketingDatas is appended to without clearing; onCreate is its only caller, so it is filled
     * once.
     */
    private void callApi() {
        String url;
        if (targetUserId.equalsIgnoreCase("")) {


            url = RequestURL.MARKETINGDATA3 + CommonUtils.getPreferencesString(mContext, "userSelected") + "?coachs_user_id=" + CommonUtils.getPreferencesString(mContext, "0");
        } else {
            url = RequestURL.MARKETINGDATA3 + CommonUtils.getPreferencesString(mContext, "userSelected") + "?coachs_user_id=" + targetUserId;
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                // A parsed reply with no marketing_data still reaches
                                // setMarketingData, which then hides the section.
                                if (responseParser != null) {
                                    if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                        for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                            if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("result") || responseParser.marketing_data.get(i).type.equalsIgnoreCase("image testimonial")) {
                                                marketingDatas.add(responseParser.marketing_data.get(i));
                                            }

                                        }

                                    }
                                    setMarketingData();
                                }

                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * With entries, the heading and section are shown, while the list itself stays hidden if the
     * post grid is visible. With none, all three views are hidden. The adapter is rebuilt on each
     * call over marketingDatas.
     */
    private void setMarketingData() {
        if (marketingDatas.size() > 0) {
            if (rlvDataProfile.getVisibility() == View.VISIBLE) {
                rlvClientResult.setVisibility(View.GONE);
                llClientsR.setVisibility(View.VISIBLE);
                llClientResult.setVisibility(View.VISIBLE);
            } else {
                rlvClientResult.setVisibility(View.VISIBLE);
                llClientsR.setVisibility(View.VISIBLE);
                llClientResult.setVisibility(View.VISIBLE);

            }

            clientResultAdapter = new ClientResultAdapter(mContext, marketingDatas);
            rlvClientResult.setAdapter(clientResultAdapter);
        } else {
            rlvClientResult.setVisibility(View.GONE);
            llClientResult.setVisibility(View.GONE);
            llClientsR.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the profile header. The own profile is fetched by the "userSelected" preference rather
     * than by the stored "0" value the post requests use. The reply replaces the responseParser
     * field, then drives section visibility, updateUI and setData.
     */
    private void callHomeApinew() {
        String url;
        if (targetUserId.equalsIgnoreCase("")) {
            url = RequestURL.USER_PROFILE_SOCIAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        } else {
            url = RequestURL.USER_PROFILE_SOCIAL + targetUserId;
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Specialities are read only for coach profiles, i.e. status
                                    // other than "1" and is_coach_profile other than "0".
                                    // specialities is cleared here, so each call replaces its
                                    // contents.
                                    specialities.clear();
                                    if (responseParser.status.equalsIgnoreCase("1") || responseParser.is_coach_profile.equalsIgnoreCase("0")) {

                                    } else {
                                        if(responseParser.coachProfile != null) {
                                            if ( responseParser.coachProfile.speciality.size() > 0) {
                                                CommonUtils.logDortavelProfileEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Coach_profile_view",targetUserId,responseParser.first_name + " "+responseParser.last_name);

                                                specialities.addAll(responseParser.coachProfile.speciality);
                                            }
                                        }
                                    }
                                    // Cached for showFollowers, which skips its request on "0",
                                    // and for showDialog, which shows this name.
                                    noOfFollowers = responseParser.no_of_follower;
                                    name = responseParser.first_name + " " + responseParser.last_name;

                                    // Section layout is decided only on page 1, after callHomeApi
                                    // has sorted that page into fitnessJourney and Qna; this is
                                    // why callHomeApi calls this method only from its page-1
                                    // reply.
                                    if (PageNo == 1) {
                                        if (fitnessJourney.size() > 0) {
                                            llfitnessJourney.setVisibility(View.VISIBLE);
                                            rlvDataProfile.setVisibility(View.VISIBLE);
                                            if (marketingDatas.size() > 0) {
                                                // tvClentNo still holds the count from an earlier
                                                // updateUI, or the layout's text on the first load,
                                                // because updateUI runs only after this block.
                                                if(CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                                                    llClientsR.setVisibility(View.VISIBLE);
                                                }else{
                                                    llClientsR.setVisibility(View.GONE);
                                                }
                                                llClientResult.setVisibility(View.VISIBLE);
                                            } else {
                                                llClientsR.setVisibility(View.GONE);
                                                llClientResult.setVisibility(View.GONE);
                                                llClientResult.setVisibility(View.GONE);
                                            }
                                            cardNodata.setVisibility(View.GONE);
                                            // The grid adapter receives the fitnessJourney list
                                            // itself and the whichSelect value of this moment;
                                            // later pages add to that list and setData notifies
                                            // it.
                                            profileAdapterView = new ProfileAdapterView(mContext, responseParser, fitnessJourney, whichSelect);
                                            rlvDataProfile.setAdapter(profileAdapterView);
                                        } else {
                                            // No fitness posts: the grid hides, client results
                                            // show if any exist, and Q&A posts, if present, take
                                            // the place of the empty-state card.
                                            if (marketingDatas.size() > 0) {
                                                rlvClientResult.setVisibility(View.VISIBLE);
                                                if(CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                                                    llClientsR.setVisibility(View.VISIBLE);
                                                }else{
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
                                            if (Qna.size() > 0) {
                                                cardNodata.setVisibility(View.GONE);
                                                rlvqna.setVisibility(View.VISIBLE);
                                                viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));

                                            } else {
                                                cardNodata.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    // updateUI must run after the visibility block, since for
                                    // status "2" and "3" it may hide client views set above.
                                    updateUI(responseParser);
                                    setData();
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
                },
                new Response.ErrorListener() {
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Creates every list the replies fill. The fields are null until this runs, so it must precede
     * any reply handler; onCreate calls it before replies can be delivered.
     */
    private void initilizeList() {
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
     * Requests one page of posts for the own profile (stored "0" value) or targetUserId, with the
     * page number followed by the segment 80 and the category list from all. Example for page 2:
     * .../2/80?category2=Fitness%20Journey,q%26a,... The reply adds to the accumulating lists, and
     * page 1 then chains to callHomeApinew.
     */
    private void callHomeApi() {
        String url;

        if (targetUserId.equalsIgnoreCase("")) {
            url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/80?category2=" + all.replaceAll("\\s", "%20") + "&user_id=" + CommonUtils.getPreferencesString(mContext, "0");
        } else {
            url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/80?category2=" + all.replaceAll("\\s", "%20") + "&user_id=" + targetUserId;
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // knowledge_postsSecond holds only this page, so each post is
                                    // sorted once; knowledge_posts keeps every page.
                                    knowledge_postsSecond.clear();
                                    if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                        knowledge_posts.addAll(responseParser.knowledge_posts);
                                        knowledge_postsSecond.addAll(responseParser.knowledge_posts);
                                    }

                                    // Six spellings of fitness journey, health tip and knowledge
                                    // post go to the grid list, "Q&A" in any case goes to the Q&A
                                    // list, and anything else is dropped. Example: "health_tip"
                                    // joins fitnessJourney, "q&a" joins Qna, "Testimonial" joins
                                    // neither. A post with null category2 throws and ends sorting
                                    // with the error toast.
                                    for (int i = 0; i < knowledge_postsSecond.size(); i++) {
                                        if (knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Fitness Journey") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("fitness_journey") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Health tip") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("health_tip") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Knowledge post") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("knowledge_post")) {
                                            fitnessJourney.add(knowledge_postsSecond.get(i));
                                        } else if (knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Q&A")) {
                                            Qna.add(knowledge_postsSecond.get(i));
                                        }
                                    }

                                    Log.e("qna size is ", Qna.size() + "");

                                    // is_last "0" means more pages remain and arms the scroll
                                    // listener; any other value stops paging.
                                    if (responseParser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }

                                    // A non-empty Q&A list shows its tab and hides the empty-state
                                    // card.
                                    if (Qna.size() > 0) {
                                        if (cardNodata.getVisibility() == View.VISIBLE) {
                                            cardNodata.setVisibility(View.GONE);
                                        }
                                        llQna.setVisibility(View.VISIBLE);
                                    } else {
                                        llQna.setVisibility(View.GONE);
                                    }
                                    // Later pages skip callHomeApinew: the adapters already hold
                                    // these lists, so a notify is enough.
                                    if (PageNo == 1) {
                                        callHomeApinew();
                                    } else {
                                        setData();
                                    }
                                }

                            } else {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed first page leaves loading false, so no later page is ever
                        // requested, and callHomeApinew is not called, so the header stays
                        // unloaded.
                        if (PageNo > 1) {
                            PageNo = PageNo - 1;
                            loading = true;
                        }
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the follow request; any successful reply switches the label to "Following" without
     * reading the body. onClick calls it only while the label reads "Follow".
     */
    private void followinguser() {
        String url = RequestURL.FOLLOWING_USER + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        tvEnroll.setText("Following");

                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.showToast(mContext, "Following");
                    }
                },
                new Response.ErrorListener() {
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the unfollow request from the options dialog; success sets the label back to "Follow",
     * which hides the unfollow option the next time the dialog opens.
     */
    private void unfollowinguser() {
        String url = RequestURL.UNFOLLOW_USER + targetUserId;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        tvEnroll.setText("Follow");
                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.showToast(mContext, "Unfollow");
                    }
                },
                new Response.ErrorListener() {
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The shimmer placeholder animates while the screen is in front and stops when it leaves; the
     * reply handlers stop and hide it once data or an error arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();

    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * The Room database opened in onCreate is closed before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (followerDatabase != null) {
            followerDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * whichSelect decides which list must be non-empty before its adapter is refreshed.
     */
    private void setData() {
        if (whichSelect.equalsIgnoreCase("qna")) {

            if (Qna.size() > 0)
                qnaadApter.notifyDataSetChanged();
        } else {
            // Any value other than "qna", including "client", takes this branch.
            if (fitnessJourney.size() > 0)
                profileAdapterView.notifyDataSetChanged();
        }
    }


    /**
     * Fills the header from a profile reply. Status "3" and "2" split into coach and plain
     * branches by is_coach_profile, "1" is a plain user, and any other status only reaches the
     * default-image check at the end. Each branch fills name, followers, likes, post count and
     * fitness summary; Picasso loads the picture cropped round and avatar remembers its address.
     */
    private void updateUI(ResponseParser responseParser1) {

        if (responseParser1.status.equalsIgnoreCase("3")) {
            isCoachProfile = responseParser1.is_coach_profile;
            if (responseParser1.is_coach_profile.equalsIgnoreCase("0")) {
                Picasso.get().load(responseParser1.avatar)
                        .transform(new CircleTrans())
                        .into(ivProPic);
                avatar = responseParser1.avatar;
                tvCoachtypeh.setVisibility(View.GONE);
                tvClentNo.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);

            } else {
                // A status "3" coach profile never shows client count or results. The picture
                // comes from coachProfile when present, and coach_type shows only when non-empty.
                tvClentNo.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);
                if (responseParser1.coachProfile != null) {
                    Picasso.get().load(responseParser1.coachProfile.complete_image)
                            .transform(new CircleTrans())
                            .into(ivProPic);
                    avatar = responseParser1.coachProfile.complete_image;
                    if (!TextUtils.isEmpty(responseParser1.coachProfile.coach_type)) {
                        tvCoachtypeh.setText(responseParser1.coachProfile.coach_type);
                        tvCoachtypeh.setVisibility(View.VISIBLE);
                    } else {
                        tvCoachtypeh.setVisibility(View.GONE);
                    }
                } else {
                    Picasso.get().load(responseParser1.avatar)
                            .transform(new CircleTrans())
                            .into(ivProPic);
                    avatar = responseParser1.avatar;
                    tvCoachtypeh.setVisibility(View.GONE);
                }

            }
            tvUserss.setText(responseParser1.first_name + " " + responseParser1.last_name);
            tvFollowersb.setText(responseParser1.no_of_follower);
            tvProfileLikes.setText(responseParser1.no_of_post_likes);
            // The label follows the count: "1" gives "Post", while "0" or "12" give "Posts". The
            // other two status branches repeat this rule.
            if (CommonUtils.parseInt(responseParser1.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }
            tvPostl.setText(responseParser1.no_of_post);
            // An empty summary hides both the summary and its title; a non-empty one shows them.
            tvFitnessSummery.setText(responseParser1.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.VISIBLE);
                tvFitnessTitle.setVisibility(View.VISIBLE);
            }
        } else if (responseParser1.status.equalsIgnoreCase("2")) {
            // Status "2" branch: the client count is shown, and its heading only when the count
            // parses above 0.
            tvClentNo.setVisibility(View.VISIBLE);
            llClientsR.setVisibility(View.VISIBLE);
            tvClentNo.setText(responseParser1.no_of_clients);
            if(CommonUtils.parseInt(responseParser1.no_of_clients) > 0) {
                llClientsR.setVisibility(View.VISIBLE);
            }else{
                llClientsR.setVisibility(View.GONE);
            }
            // A plain profile under status "2" hides the client heading again and shows the
            // account avatar.
            if (responseParser1.is_coach_profile.equalsIgnoreCase("0")) {
                Picasso.get().load(responseParser1.avatar)
                        .transform(new CircleTrans())
                        .into(ivProPic);
                avatar = responseParser1.avatar;
                llClientsR.setVisibility(View.GONE);
                tvCoachtypeh.setVisibility(View.GONE);
            } else {
                llggg.setVisibility(View.VISIBLE);
                // services is read through the responseParser field, which callHomeApinew sets to
                // the same object it passes in. The comma-separated list picks the buttons: "plan"
                // alone shows only the coaching button, "free_consultation" alone only the consult
                // button, one other value hides both and the row, and two or more values, e.g.
                // "plan,free_consultation", show both. An empty list hides both buttons.
                if(!TextUtils.isEmpty(responseParser.coachProfile.services)) {
                    String[] services = responseParser.coachProfile.services.split(",");
                    if(services.length > 0){
                        if(services.length == 1){
                            if(services[0].equalsIgnoreCase("plan")){
                                llNewCoachingScreen.setVisibility(View.VISIBLE);
                                llBookConsult.setVisibility(View.GONE);
                            }else if(services[0].equalsIgnoreCase("free_consultation")){
                                llNewCoachingScreen.setVisibility(View.GONE);
                                llBookConsult.setVisibility(View.VISIBLE);
                            }else{
                                llBookConsult.setVisibility(View.GONE);
                                llNewCoachingScreen.setVisibility(View.GONE);
                                llggg.setVisibility(View.GONE);

                            }
                        }else{
                            llBookConsult.setVisibility(View.VISIBLE);
                            llNewCoachingScreen.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    llBookConsult.setVisibility(View.GONE);
                    llNewCoachingScreen.setVisibility(View.GONE);
                }

                Picasso.get().load(responseParser1.coachProfile.complete_image)
                        .transform(new CircleTrans())
                        .into(ivProPic);
                avatar = responseParser1.coachProfile.complete_image;
                tvCoachtypeh.setText(responseParser1.coachProfile.coach_type);
                tvCoachtypeh.setVisibility(View.VISIBLE);
                if (CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                    if(CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                        llClientsR.setVisibility(View.VISIBLE);
                    }else{
                        llClientsR.setVisibility(View.GONE);
                    }
                } else {
                    llClientsR.setVisibility(View.GONE);
                }
            }
            tvUserss.setText(responseParser1.first_name + " " + responseParser1.last_name);
            tvFollowersb.setText(responseParser1.no_of_follower);
            tvProfileLikes.setText(responseParser1.no_of_post_likes);
            tvPostl.setText(responseParser1.no_of_post);
            if (CommonUtils.parseInt(responseParser1.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }
            tvFitnessSummery.setText(responseParser1.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessTitle.setVisibility(View.GONE);
                tvFitnessSummery.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.VISIBLE);
                tvFitnessTitle.setVisibility(View.VISIBLE);
            }

        } else if (responseParser1.status.equalsIgnoreCase("1")) {
            // Plain-user status: the own profile shows the following count under a "Following"
            // label in the client slot, while another user's profile hides that slot.
            Picasso.get().load(responseParser1.avatar)
                    .transform(new CircleTrans())
                    .into(ivProPic);
            avatar = responseParser1.avatar;
            if (sourceType.equalsIgnoreCase("self")) {
                tvClentNo.setText(responseParser1.no_of_following);
                tvClientOrFollowing.setText("Following");
            } else {
                tvClentNo.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);
            }
            tvUserss.setText(responseParser1.first_name + " " + responseParser1.last_name);
            tvFollowersb.setText(responseParser1.no_of_follower);
            tvProfileLikes.setText(responseParser1.no_of_post_likes);
            tvPostl.setText(responseParser1.no_of_post);
            if (CommonUtils.parseInt(responseParser1.no_of_post) == 1) {
                tvPosttb.setText("Post");
            } else {
                tvPosttb.setText("Posts");
            }
            tvFitnessSummery.setText(responseParser1.fitness_summary);
            if (tvFitnessSummery.getText().toString().equalsIgnoreCase("")) {
                if (sourceType.equalsIgnoreCase("self")) {
                    llAddSummery.setVisibility(View.GONE);
                } else {
                    llAddSummery.setVisibility(View.GONE);
                }
                tvFitnessSummery.setVisibility(View.GONE);
                tvFitnessTitle.setVisibility(View.GONE);
            } else {
                tvFitnessSummery.setVisibility(View.VISIBLE);
                tvFitnessTitle.setVisibility(View.VISIBLE);
            }

            // Only this branch saves the picture address to "u_avtar", which setProfilePic reads
            // for the drawer header.
            CommonUtils.savePreferencesString(mContext, "u_avtar", avatar);

        }
        // is_default_image "1" swaps the photo for a coloured initial circle, using the same
        // category mapping as setProfilePic; the non-empty check keeps substring(0, 1) in range.
        if (responseParser1.is_default_image.equalsIgnoreCase("1")) {
            rlvaa.setVisibility(View.GONE);
            rlvaak.setVisibility(View.VISIBLE);
            if (!responseParser1.first_name.equalsIgnoreCase("")) {
                CommonUtils.checkCharacter(mContext, responseParser1.first_name.substring(0, 1), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String result) {
                        if (result.equalsIgnoreCase("category1")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                        } else if (result.equalsIgnoreCase("category2")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                        } else if (result.equalsIgnoreCase("category3")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                        } else if (result.equalsIgnoreCase("category4")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                        } else if (result.equalsIgnoreCase("category5")) {
                            llDefaultPicHolder1.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                        }
                    }
                });
                userNameFirst1.setText(responseParser1.first_name.substring(0, 1));
            }
        } else {
            rlvaa.setVisibility(View.VISIBLE);
            rlvaak.setVisibility(View.GONE);
        }
    }

    /**
     * Binds views and sets their fixed state; it must run before any method that touches a view
     * field.
     */
    protected void initViews() {

        rlvDataProfile = (RecyclerView) findViewById(R.id.rlvDataProfile);

        llBookConsult = (TextView) findViewById(R.id.llBookConsult);
        ivBack11 = (ImageView) findViewById(R.id.ivBack11);
        // ivBack below is bound to this same id, so both fields point at one view, and onClick and
        // onBackPressed test its visibility.
        ivBack11.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llCustomise = findViewById(R.id.llCustomise);
        llBookCons = findViewById(R.id.llBookCons);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer.setVisibility(View.VISIBLE);
        rlvqna = (RecyclerView) findViewById(R.id.rlvqna);
        tvPosttb = (TextView) findViewById(R.id.tvPosttb);
        llDefaultPicHolder1 = (LinearLayout) findViewById(R.id.llDefaultPicHolder1);
        tvOOPS = (TextView) findViewById(R.id.tvOOPS);
        viewQna = findViewById(R.id.viewQna);

        llQna = (LinearLayout) findViewById(R.id.llQna);
        ivEditpickk = (ImageView) findViewById(R.id.ivEditpickk);
        llggg = (LinearLayout) findViewById(R.id.llggg);
        rlvaa = (RelativeLayout) findViewById(R.id.rlvaa);
        llNewCoachingScreen = findViewById(R.id.llNewCoachingScreen);
        rlvaak = (RelativeLayout) findViewById(R.id.rlvaak);
        userNameFirst1 = (TextView) findViewById(R.id.userNameFirst1);
        ivEditpickkk = (ImageView) findViewById(R.id.ivEditpickkk);
        fabAction = (FloatingActionButton) findViewById(R.id.fabAction);
        rlvClientResult = (RecyclerView) findViewById(R.id.rlvClientResult);
        rlvDataProfile.setNestedScrollingEnabled(false);
        ivProPic = (ImageView) findViewById(R.id.ivProPic);
        llClientsR = (LinearLayout) findViewById(R.id.llClientsR);
        llPost = (LinearLayout) findViewById(R.id.llPost);
        llLikes = (LinearLayout) findViewById(R.id.llLikes);
        llFollowing = (LinearLayout) findViewById(R.id.llFollowing);
        tvClientOrFollowing = (TextView) findViewById(R.id.tvClientOrFollowing);

        llAddSummery = (LinearLayout) findViewById(R.id.llAddSummery);
        ivEdi = (ImageView) findViewById(R.id.ivEditt);
        tvCoachtypeh = (TextView) findViewById(R.id.tvCoachtypeh);
        llfitnessJourney = (LinearLayout) findViewById(R.id.llfitnessJourney);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        ivNoDataB = (ImageView) findViewById(R.id.ivNoDataB);
        // Fixed picture and text for the empty-state card that callHomeApinew and callHomeApi show
        // or hide.
        ivNoDataB.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gallaryss));
        tvInfo.setText(" Share a fitness journey post or ask a question using the plus button at the bottom of the screen. These posts will show on your profile!");
        tvOOPS.setVisibility(View.GONE);
        tvFitnessTitle = (TextView) findViewById(R.id.tvFitnessTitle);

        cardNodata = (CardView) findViewById(R.id.cardNodata);
        tvEnroll = (TextView) findViewById(R.id.tvEnroll);
        llClientResult = (LinearLayout) findViewById(R.id.llClientResult);
        tvTargg = (TextView) findViewById(R.id.tvTargg);
        tvFollowersb = (TextView) findViewById(R.id.tvFollowersb);
        tvClentNo = (TextView) findViewById(R.id.tvClentNo);
        tvPostl = (TextView) findViewById(R.id.tvPostl);
        tvProfileLikes = (TextView) findViewById(R.id.tvProfileLikes);
        tvFitnessSummery = (TextView) findViewById(R.id.tvFitnessSummery);
        tvUserss = (TextView) findViewById(R.id.tvUserss);
        tvAboutMe = (TextView) findViewById(R.id.tvAboutMe);
        tvClientResults = (TextView) findViewById(R.id.tvClientResults);
        tvFitnessJourney = (TextView) findViewById(R.id.tvFitnessJourney);
        ivBack = (ImageView) findViewById(R.id.ivBack11);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setVisibility(View.VISIBLE);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.share_ico);
        drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY));
        ivShare.setImageDrawable(drawable);
        mScrollView = (NestedScrollView) findViewById(R.id.mScrollView);
        mScrollView.setNestedScrollingEnabled(true);
        linearLayoutManagerClient = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvClientResult.setLayoutManager(linearLayoutManagerClient);
        rlvClientResult.setNestedScrollingEnabled(false);

        // Three-column grid kept in a LinearLayoutManager field, which GridLayoutManager extends;
        // the paging check in onCreate reads its child count and first visible position.
        linearLayoutManager = new GridLayoutManager(mContext, 3);
        rlvDataProfile.setLayoutManager(linearLayoutManager);
        viewFitness = findViewById(R.id.viewFitness);
        viewResults = findViewById(R.id.viewResults);

        ivSettingss1 = findViewById(R.id.ivSettingss1);

        llBookStudio = findViewById(R.id.llBookStudio);
        userNameFirst = (TextView) findViewById(R.id.userNameFirst);
        llContactu = (LinearLayout) findViewById(R.id.llContactu);
        llDefaultPicHolder = (LinearLayout) findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);
        llExerciseVideo = (LinearLayout) findViewById(R.id.llExerciseVideo);

        tvPhonenn = (TextView) findViewById(R.id.tvPhonenn);
        // tvPhonenn shows the stored "email" preference.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));
        tvNameas = (TextView) findViewById(R.id.tvNameas);
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " +
                CommonUtils.getPreferencesString(mContext, "last_name"));
        llFreeChat = (LinearLayout) findViewById(R.id.llFreeChat);
        llTrackNutrition = (LinearLayout) findViewById(R.id.llTrackNutrition);

        llFreePlan = (LinearLayout) findViewById(R.id.llFreePlan);
        llTrackScore = (LinearLayout) findViewById(R.id.llTrackScore);

        llLearna = (LinearLayout) findViewById(R.id.llLearna);
        llHealthTip = (LinearLayout) findViewById(R.id.llHealthTip);
        llEarnMore = (LinearLayout) findViewById(R.id.llEarnMore);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        navHeader = navigationView.getHeaderView(0);

    }

    /**
     * Every view routes to the onClick below, which dispatches on view id, so a view added here
     * needs a matching case there.
     */
    protected void setListeners() {
        tvAboutMe.setOnClickListener(this);
        llBookConsult.setOnClickListener(this);
        tvFitnessJourney.setOnClickListener(this);
        tvEnroll.setOnClickListener(this);
        ivEdi.setOnClickListener(this);
        tvTargg.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        fabAction.setOnClickListener(this);
        llFollowing.setOnClickListener(this);
        llQna.setOnClickListener(this);
        ivProPic.setOnClickListener(this);
        ivEditpickkk.setOnClickListener(this);
        llfitnessJourney.setOnClickListener(this);
        llClientResult.setOnClickListener(this);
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
    }

    /**
     * Own-profile photo taps open the photo options and other profiles show the picture full size.
     * Drawer entries log an analytics event before opening their screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fabAction:
                selectPickerDialog();
                break;
            case R.id.ivBack11:
                // Both branches finish; only while the back view is visible is "userSelected"
                // reset to "0" first, matching onBackPressed.
                if (ivBack.getVisibility() == View.VISIBLE) {
                    CommonUtils.savePreferencesString(mContext, "userSelected", "0");
                    finish();
                } else {
                    finish();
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

            case R.id.ivEditt:
                showDialogNew();
                break;
            case R.id.ivProPic:
                if (sourceType.equalsIgnoreCase("self")) {
                    selectImage();
                    ivEditpickk.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.showFullImge(mContext, avatar);
                    ivEditpickk.setVisibility(View.GONE);
                }
                break;
            case R.id.ivSettingss1:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TargetScreen",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.ivShare:
                checkPermissions();
                break;
            case R.id.llAddSummery:
                addSummaryHere();
                break;

            case R.id.llBookCons:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreeConsultion",cleverTapDefaultInstance);
                CommonUtils.savePreferencesBoolean(mContext,"is_from_plan",false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llBookConsult:

                CommonUtils.showConstaltionDialouge(CommonUtils.parseInt(targetUserId), mContext);
                break;
            case R.id.llBookStudio:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_DortavelStudio",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.llClientResult:
                showResult("client");
                break;
            case R.id.llContactu:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ContactUs",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, ContactUs.class));

                break;
            case R.id.llCustomise:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_CustomisePlan",cleverTapDefaultInstance);
                // "isSubscribed" chooses between the coaching home and the landing page.
                if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed")){
                    startActivity(new Intent(mContext, CoachingHome.class));
                }else{
                  startActivity(new Intent(mContext, NewLandingPageActivity.class));
                }

                break;
            case R.id.llEarnMore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ReferAndEarn",cleverTapDefaultInstance);
               startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llExerciseVideo:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ExerciseVideo",cleverTapDefaultInstance);
                Intent hii = new Intent(mContext, NewLearnTab.class);
                hii.putExtra("fromWhere","exercisevideo");
                startActivity(hii);
                break;
            case R.id.llFollowing:
                showFollowers();
                break;
            case R.id.llFreeChat:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreshChat",cleverTapDefaultInstance);
                AppController.getInstance().trackEvent("Open free chat  " ,
                        " User id"+CommonUtils.getPreferencesString(mContext, "0") + " date "+ CommonUtils.getCurrentDate("dd-MM-yyyy"),"User starting chat");

                Freshchat.showConversations(mContext);
                break;
            case R.id.llFreePlan:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreePlan",cleverTapDefaultInstance);
                checkCondition();
                break;
            case R.id.llLearna:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_Learn",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llHealthTip:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_HealthTip",cleverTapDefaultInstance);
                Intent hi = new Intent(mContext, NewLearnTab.class);
                hi.putExtra("fromWhere","health");
                startActivity(hi);
                break;
            case R.id.llTrackNutrition:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TrackScreen",cleverTapDefaultInstance);
                Intent hi2 = new Intent(mContext, NewLearnTab.class);
                hi2.putExtra("fromWhere","track");
                startActivity(hi2);

                break;
            case R.id.llTrackScore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TrackActivity",cleverTapDefaultInstance);
                Intent hi3 = new Intent(mContext, NewLearnTab.class);
                hi3.putExtra("fromWhere","progresstrack");
                startActivity( hi3);

                break;
            case R.id.llfitnessJourney:
                showResult("fitness");
                break;
            case R.id.llNewCoachingScreen:
                CommonUtils.postSelectCoach1(mContext, targetUserId);
                break;
            case R.id.llQna:
                // Selecting Q&A also stops paging, because the scroll listener only loads pages on
                // the fitness tab.
                whichSelect = "qna";
                viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
                viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                rlvqna.setVisibility(View.VISIBLE);
                rlvDataProfile.setVisibility(View.GONE);
                rlvClientResult.setVisibility(View.GONE);
                break;
            case R.id.tvAboutMe:
                showDialog();
                break;
            case R.id.tvEnroll:
                // Only "Follow" acts; unfollowing is offered in the options dialog instead.
                if (tvEnroll.getText().toString().equalsIgnoreCase("Follow")) {
                    followinguser();
                }
                break;
            case R.id.tvFitnessJourney:
                showResult("fitness");
                break;
            case R.id.tvTargg:
                // An "is_profile_updateds" value of "1" opens the goals screen; otherwise
                // is_profile_flow is set before the details screen opens.
                if (CommonUtils.getPreferencesString(mContext, "is_profile_updateds").equalsIgnoreCase("1")) {
                    startActivity(new Intent(mContext, YourGoalsActivity.class));
                } else {
                    CommonUtils.savePreferencesBoolean(mContext, "is_profile_flow", true);
                    startActivity(new Intent(mContext, GetDEtailsActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same "is_profile_updateds" gate as the target button: "1" opens the free plan, anything else
     * the details screen first.
     */
    private void checkCondition() {
        if (CommonUtils.getPreferencesString(mContext, "is_profile_updateds").equalsIgnoreCase("1")) {
            startActivity(new Intent(mContext, FreeplanActivity.class));
        } else {
            startActivity(new Intent(mContext, GetDEtailsActivity.class));
            }
    }

    /**
     * Sharing waits on the storage permission. Without it the request is made and "ask Share"
     * recorded, so onRequestPermissionsResult calls givePermission once granted; with it the share
     * starts at once.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            userChoosenTask = "ask Share";
        } else {
            givePermission();
        }
    }

    /**
     * Builds the share text from the name in tvUserss, with a coach variant when "isCoach" is
     * true, and appends link after four spaces; it is the short link only if shareShortDynamicLink
     * has finished. setPackage limits the send intent to one app, and the chooser wraps it.
     */
    private void givePermission() {

        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            shareMessage = "Hi there! I am " + tvUserss.getText().toString() + " one of the premium coaches at CoachApp. Please follow me on CoachApp app from below link and like and share all my posts. Thank you :)";

        } else {
            shareMessage = "Hi there! I am " + tvUserss.getText().toString() + ". Please follow me on CoachApp app from below link and like and share all my posts. Thank you :)";
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.setPackage("com.whatsapp");

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage +
                "    " + link);

        startActivity(Intent.createChooser(shareIntent, "Share Profile"));

    }

    // Saves the bitmap to app-specific storage and returns its file URI
    private Uri getLocalBitmapUri(Bitmap bmp) {
        // Returns null if writing fails. PNG is lossless, so the quality argument of 90 has no
        // effect.
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            // This way, you don't need to request external read/write permission.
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
     * Loads and shows the follower list unless the cached count is exactly "0". followers is
     * cleared before parsing, so each tap shows the latest list, and the dialog opens even when
     * the list comes back empty.
     */
    private void showFollowers() {
        if (!noOfFollowers.equalsIgnoreCase("0")) {
            String url;

            if (targetUserId.equalsIgnoreCase("")) {
                url = RequestURL.SEE_ALL_FOLLOWERS + CommonUtils.getPreferencesString(mContext, "userSelected");
            } else {
                url = RequestURL.SEE_ALL_FOLLOWERS + targetUserId;

            }

            CommonUtils.printApiLog(mContext, url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            CommonUtils.printApiLog(mContext, response);
                            CommonUtils.disMissProgressDialog(mContext);
                            followers.clear();
                            try {
                                if (response != null && response.toString().trim().length() > 0) {
                                    Gson gson = new Gson();
                                    ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                    if (responseParser != null) {
                                        if (responseParser.followers != null && responseParser.followers.size() > 0) {
                                            followers.addAll(responseParser.followers);
                                        }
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
                    },
                    new Response.ErrorListener() {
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }


    }

    /**
     * Options for the post button. The client-result entry is wired only for stored status "3" or
     * "2"; for any other status its visibility stays as the layout sets it. Each post choice opens
     * PostContentActivity with its fromWhere label, and every choice closes the dialog.
     */
    private void selectPickerDialog() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.choose_vid_img, true);
        TextView tvAskQuestion = (TextView) dialog.findViewById(R.id.tvImageSelect);
        TextView tvPostJourney = (TextView) dialog.findViewById(R.id.tvVideoSelect);
        TextView tvPostResult = (TextView) dialog.findViewById(R.id.tvPostResult);
        TextView tvGotoConsult = dialog.findViewById(R.id.tvGotoC);
        View viewDividerK = dialog.findViewById(R.id.viewkk);
        TextView tvGotoLanding = dialog.findViewById(R.id.tvGotoCc);
        View viewKkkDivider = dialog.findViewById(R.id.viewkkk);
        tvGotoConsult.setVisibility(View.VISIBLE);
        viewDividerK.setVisibility(View.VISIBLE);
        tvGotoLanding.setVisibility(View.VISIBLE);
        tvAskQuestion.setText("Ask a question");
        tvPostJourney.setText("Post fitness journey");
        tvPostResult.setText("Post client result");

        Log.e("val", CommonUtils.getPreferencesString(mContext, "status"));


        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3") || CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {


            tvPostResult.setVisibility(View.VISIBLE);
            tvPostResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    Intent in = new Intent(mContext, PostContentActivity.class);
                    in.putExtra("fromWhere", "Result");
                    startActivity(in);
                    dialog.dismiss();
                }
            });
        }

        tvGotoLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view3) {
                Intent in = new Intent(mContext, NewLandingPageActivity.class);
                startActivity(in);
                dialog.dismiss();
            }
        });
        tvGotoConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view3) {
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                dialog.dismiss();
            }
        });
        tvPostJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent in = new Intent(mContext, PostContentActivity.class);
                in.putExtra("fromWhere", "Fitness Journey");
                startActivity(in);
                dialog.dismiss();
            }
        });
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, PostContentActivity.class);
                in.putExtra("fromWhere", "Q&A");
                startActivity(in);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Options menu. The unfollow entry is first set by own or other profile, then the tvEnroll
     * check overrides it: hidden while the label reads "Follow", shown otherwise. The profile
     * entry needs stored status "3" or "2".
     */
    private void showDialogNew() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.show_option, true);
        TextView tvUnfollow = (TextView) dialog.findViewById(R.id.tvUnfollow);
        TextView tvSettings = (TextView) dialog.findViewById(R.id.tvSettings);
        TextView tvProfile = (TextView) dialog.findViewById(R.id.tvProfilae);
        TextView tvCondition = (TextView) dialog.findViewById(R.id.tvCondition);
        View viewDivider = dialog.findViewById(R.id.viewww);
        View viewKkkDivider = dialog.findViewById(R.id.viewwwkkk);
        TextView tvAboutMe = (TextView) dialog.findViewById(R.id.tvAboutmea);
        viewKkkDivider.setVisibility(View.GONE);
        tvProfile.setVisibility(View.GONE);
        if (!sourceType.equalsIgnoreCase("self")) {
            tvUnfollow.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            tvAboutMe.setVisibility(View.VISIBLE);
        } else {
            tvUnfollow.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            tvAboutMe.setVisibility(View.GONE);
        }

        if (tvEnroll.getText().toString().equalsIgnoreCase("Follow")) {
            tvUnfollow.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            tvUnfollow.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            viewKkkDivider.setVisibility(View.VISIBLE);
            tvProfile.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {
            viewKkkDivider.setVisibility(View.VISIBLE);
            tvProfile.setVisibility(View.VISIBLE);
        } else {
            viewKkkDivider.setVisibility(View.GONE);
            tvProfile.setVisibility(View.GONE);
        }
        tvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view4) {
                if (tvProfile.getVisibility() == View.VISIBLE) {
                    // Stores targetUserId as "userSelected" before opening the goals screen;
                    // callApi, callHomeApinew and the upload also read that preference.
                    CommonUtils.savePreferencesString(mContext, "userSelected", targetUserId);
                    Intent in = new Intent(mContext, YourGoalsActivity.class);
                    startActivity(in);
                    dialog.dismiss();
                }
            }
        });

        tvUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view4) {
                unfollowinguser();
                dialog.dismiss();
            }
        });
        tvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view5) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://coachapp.example/privacy-policy"));
                startActivity(browserIntent);
                dialog.dismiss();
            }
        });

        tvAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view6) {
                showDialog();
                dialog.dismiss();
            }
        });
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                Intent intent = new Intent(mContext, SettingsUser.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The dialog's button opens the speciality list and closes this dialog.
     */
    private void addSummaryHere() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.add_summary, true);
        EditText etSummary = (EditText) dialog.findViewById(R.id.etSummary);
        TextView tvUpdateData = (TextView) dialog.findViewById(R.id.tvUpdateData);
        tvUpdateData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                showDialog();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Switches between the client-result and fitness tabs and sets whichSelect. In the fitness
     * tab, isCoachProfile "0" hides all client views; otherwise a tvClentNo of "5" shows them and
     * "0" hides them. Q&A is hidden and its underline greyed in both cases.
     */
    private void showResult(String st) {
        viewQna.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
        if (st.equalsIgnoreCase("client")) {
            whichSelect = "client";
            rlvClientResult.setVisibility(View.VISIBLE);
            viewResults.setVisibility(View.VISIBLE);
            if(CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                llClientsR.setVisibility(View.VISIBLE);
            }else{
                llClientsR.setVisibility(View.GONE);
            }
            viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
            viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
            rlvDataProfile.setVisibility(View.GONE);
            rlvqna.setVisibility(View.GONE);
        } else {
            whichSelect = "fitness";
            rlvClientResult.setVisibility(View.GONE);
            if (isCoachProfile.equalsIgnoreCase("0")) {
                tvCoachtypeh.setVisibility(View.GONE);
                tvClentNo.setVisibility(View.GONE);
                viewResults.setVisibility(View.GONE);
                llClientsR.setVisibility(View.GONE);
                llClientResult.setVisibility(View.GONE);
                rlvDataProfile.setVisibility(View.GONE);
                llfitnessJourney.setVisibility(View.VISIBLE);
                rlvDataProfile.setVisibility(View.VISIBLE);
                viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));
            } else {
                if(!tvClentNo.getText().toString().equalsIgnoreCase("0")) {
                    tvCoachtypeh.setVisibility(View.VISIBLE);
                    tvClentNo.setVisibility(View.VISIBLE);
                    if(CommonUtils.parseInt(tvClentNo.getText().toString()) > 0) {
                        llClientsR.setVisibility(View.VISIBLE);
                    }else{
                        llClientsR.setVisibility(View.GONE);
                    }
                    llClientResult.setVisibility(View.VISIBLE);
                    viewResults.setVisibility(View.VISIBLE);
                    viewResults.setBackgroundColor(mContext.getResources().getColor(R.color.grayLight));
                    viewFitness.setBackgroundColor(mContext.getResources().getColor(R.color.blkd));

                    rlvDataProfile.setVisibility(View.VISIBLE);
                }else{
                    tvCoachtypeh.setVisibility(View.GONE);
                    tvClentNo.setVisibility(View.GONE);
                    llClientsR.setVisibility(View.GONE);
                    llClientResult.setVisibility(View.GONE);
                    viewResults.setVisibility(View.GONE);

                    rlvDataProfile.setVisibility(View.VISIBLE);
                }

            }

            rlvqna.setVisibility(View.GONE);
        }


    }

    private void cameraIntent() {


        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            isSamsung = true;
            Toast.makeText(getApplicationContext(), "Device man" + manufacturer, Toast.LENGTH_LONG).show();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {


            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "example");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Directory Creation Err", "Failed Failed");
                }
            }
            mediafileCameraOutput = new File(mediaStorageDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediafileCameraOutput));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }


    /**
     * Opens a picker for any image type through a chooser; the result comes back as SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Photo options. Both capture choices record userChoosenTask before checking the storage
     * permission, so a grant can resume the same choice; "View Photo" reaches the last branch and
     * shows avatar full size.
     */
    private void selectImage() {
        final CharSequence[] options = {"View Photo", "Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    userChoosenTask = "Take Photo";
                    if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        cameraIntent();
                    }

                } else if (options[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        galleryIntent();
                    }

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                } else {
                    CommonUtils.showFullImge(mContext, avatar);
                }
            }
        });
        builder.show();
    }

    /**
     * Lists the specialities that callHomeApinew read, under the profile name.
     */
    private void showDialog() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.specialty_item, true);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvNamee);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        RecyclerView rlvData = (RecyclerView) dialog.findViewById(R.id.rlvData);

        rlvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter reads the specialities list filled by callHomeApinew, so before that reply,
        // or for non-coach profiles, the list is empty.
        rlvData.setAdapter(new ShowSpecialityAdapter(mContext, specialities));
        tvName.setText(name);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Follower list in a translucent, title-less dialog, full width, centred, with the background
     * dimmed to 0.75. requestWindowFeature must come before setContentView, or Android throws.
     */
    private void showFollowers1() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams winlp = dialog.getWindow().getAttributes();
        winlp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setAttributes(winlp);
        View parentViewl = inflater.inflate(R.layout.followers_user, null);
        dialog.setContentView(parentViewl);

        final RecyclerView rlvData = (RecyclerView) dialog.findViewById(R.id.rlvData);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickView) {
                dialog.dismiss();
            }
        });

        rlvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvData.setAdapter(new FollowersAdater(mContext, followers));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same "userSelected" reset to "0" as the back view in onClick, before the default back
     * action.
     */
    @Override
    public void onBackPressed() {
        if (ivBack.getVisibility() == View.VISIBLE) {
            CommonUtils.savePreferencesString(mContext, "userSelected", "0");
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
