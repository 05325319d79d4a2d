/*
 * Drives a coach-side hub screen with a vertical list of active users and a horizontal strip of
 * groups, both backed by lists that GET callbacks refill in place. A set of TextViews opens other
 * screens or runs actions, and the "status" preference decides which of them show. Images from the
 * camera, the gallery or a saved path are written as JPEG files, and the File is kept in
 * CommonUtils.mediafileCameraOutput. The dialog OK callback then uploads that file with a name and
 * description as a multipart request. State crosses screens through CommonUtils statics such as
 * isSamsung, userChoosenTask and etImagePicker.
 */
package com.dortavel.Coach.coachModule;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coaching.Activities.BookClassesActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ViewCoachActiveUser;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.Coaching.Activities.UnSubscribed.StartPlanActivity;
import com.dortavel.Coaching.Activities.YourGropuAdapterCoach;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.LoginRegisterSplashPreference.RegisterPageNew;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.database.FollowersDataBaseModel;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.Groups;
import com.dortavel.parser.InactiveUser;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface3;
import com.dortavel.utils.DialogClickInterface4;
import com.dortavel.utils.PhotoMultipartRequest;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;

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
 * Implements the three listener interfaces so the activity itself can be passed as all three
 * listener arguments of YourGropuAdapterCoach. The name-and-description OK callback is what starts
 * the upload.
 */
public class UsersListActivity extends BaseActivity2 implements AdapterClickListener, DialogClickInterface3, DialogClickInterface4 {
    /**
     * Subsampling factor for decodeFile: BitmapFactory keeps every fourth pixel in each direction,
     * so a 4000x3000 photo decodes to 1000x750, a sixteenth of the pixels.
     */
    private static final int SAMPLE_SIZE = 4;
    private static final String TAG = "report";
    private CleverTapAPI cleverTapDefaultInstance;
    /**
     * Filled from the Room DAO in onCreate only when it returns at least one row; otherwise it
     * stays null.
     */
    private List<FollowersDataBaseModel> followers;
    private String name, description;
    /**
     * Set only in the isSamsung camera branch of onActivityResult, from the _ID of the newest
     * mini-thumbnail row.
     */
    Uri thumbnailUri;
    private UsersListAdapter usersListAdapter;
    private YourGropuAdapterCoach groupListAdapter;
    /**
     * Built in the isSamsung camera branch from the newest thumbnail's IMAGE_ID. ImageCropFunction
     * reads this field as the crop intent's data.
     */
    Uri mediaUri;
    private TextView tvUpload, tvSeeYourClients, newModule, newLearnModule, tvGotoTestimonials, tvNewk, tvPost, tvNewPostA,
            tvConsaltation, tvNewHomea, tvDrawerLay, tvNewPlan, tvFirstTrack, tvNewIntro, tvViewProgress, tvViewTodaysWork, tvSeeUserConversions, tvSharePaymentLink, tvProxyLogin, tvSeeAllUSer, tvBook, tvViewProfile, tvDynamicLink, tvNewLanding, tvNewProfile, tvNewRegister, tvNewEventTrigger;
    /**
     * Holds the last bitmap decoded in the isSamsung camera branch, at SAMPLE_SIZE; stays null if
     * decoding fails.
     */
    Bitmap selectedBitmap = null;
    private RecyclerView rvUsers, rvGroups;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger appEventsLogger;
    private Context mContext;
    /**
     * The same list object is handed to UsersListAdapter in setAdapter, so the API callback
     * mutates it in place and then notifies. Assigning a new list here would detach it from the
     * adapter.
     */
    private List<ActiveUsers> activeUsers;
    /**
     * Reused for two MediaStore queries in a row in onActivityResult; each query's finally block
     * closes it before the next assignment.
     */
    private Cursor myCursor;

    private List<InactiveUser> inactive_users;
    /**
     * Shared with YourGropuAdapterCoach the same way activeUsers is shared with UsersListAdapter.
     * After a successful load its last element is the "Add Group" placeholder.
     */
    private List<Groups> groups;
    private FollowersData mFollowersDAO;

    /**
     * Order matters. Night mode and theme are set before super.onCreate. initViews must run before
     * setListeners and setAdapter, because both dereference the view fields. initialiseList must
     * run before setAdapter so the adapters receive non-null lists.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setDefaultNightMode is process-wide, so AppCompat activities started after this one are
        // also forced to the light configuration.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getApplication().setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this);
        setContentView(R.layout.activity_users_list);
        mContext = UsersListActivity.this;
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_desc", false);
        // Room rejects queries on the main thread unless allowMainThreadQueries is set.
        // getFollowers is called synchronously a few lines below, so removing this flag makes that
        // call throw.
        FollowerDatabase db = Room.databaseBuilder(this, FollowerDatabase.class, "db-followers").allowMainThreadQueries().build();
        mFollowersDAO = db.getFollowersDAO();
        initViews();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setListeners();
        initialiseList();
        createLink();
        // getFollowers runs twice, once for the size check and once for the assignment. followers
        // stays null when the table is empty.
        if (mFollowersDAO.getFollowers().size() > 0) {
            followers = mFollowersDAO.getFollowers();
        }
        // Closed before setAdapter, after the only DAO reads in this class.
        db.close();
        setAdapter();
        // Restore path after the activity is recreated. The path that onSaveInstanceState saved
        // under "message" is decoded at SAMPLE_SIZE, and imageCam turns it a quarter turn and
        // writes a new JPEG. isSamsung is forced true, so later camera results take the MediaStore
        // lookup branch in onActivityResult.
        if (savedInstanceState != null) {
            CommonUtils.isSamsung = true;
            String imagePath = savedInstanceState.getString("message");
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = SAMPLE_SIZE;
            // decodeFile returns null when the path cannot be decoded, so imageCam runs only for a
            // real image.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options1);
            System.gc();
            if (bitmap != null) {
                imageCam(bitmap);
            }
        }
        // The callback body is empty, so nothing in this activity waits on or reacts to the
        // user-details fetch.
        CommonUtils.getUserDetails(mContext, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String id) {

            }
        });
    }

    /**
     * Rotates by 90 degrees with filtering on, which swaps width and height: a 1000x750 decode
     * becomes 750x1000. The result is then saved, and its File is published in
     * CommonUtils.mediafileCameraOutput for sendMultipartRequest.
     */
    private void imageCam(Bitmap photo) {
        Bitmap bitmap;
        bitmap = photo;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix,
                true);
        CommonUtils.mediafileCameraOutput = saveBitmap(bitmap);

        Uri surceUri = Uri.fromFile(CommonUtils.mediafileCameraOutput);
    }

    /**
     * Launches a crop activity by its action string with request code 1. It asks for a 180x180
     * output at a 3:4 aspect and for the cropped data in the result. If no installed activity
     * handles the action, ActivityNotFoundException is caught and nothing happens.
     */
    private void ImageCropFunction(Uri photoURI) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(mediaUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("outputX", 180);
            cropIntent.putExtra("outputY", 180);
            cropIntent.putExtra("aspectX", 3);
            cropIntent.putExtra("aspectY", 4);
            cropIntent.putExtra("scaleUpIfNeeded", true);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, 1);
        } catch (ActivityNotFoundException anfe) {

        }
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(UsersListActivity.this, "User List");

        rvUsers = (RecyclerView) findViewById(R.id.rvUsers);
        rvGroups = (RecyclerView) findViewById(R.id.rvGroups);
        tvBook = (TextView) findViewById(R.id.tvBook);
        tvNewLanding = (TextView) findViewById(R.id.tvNewLanding);
        tvDynamicLink = (TextView) findViewById(R.id.tvDynamicLink);
        tvDrawerLay = (TextView) findViewById(R.id.tvDrawerLay);
        tvFirstTrack = (TextView) findViewById(R.id.tvFirstTrack);
        tvNewPlan = (TextView) findViewById(R.id.tvNewPlan);
        tvNewk = (TextView) findViewById(R.id.tvNewk);
        tvNewHomea = (TextView) findViewById(R.id.tvNewHomea);
        tvNewRegister = (TextView) findViewById(R.id.tvNewRegister);
        tvNewEventTrigger = (TextView) findViewById(R.id.tvNewEventTrigger);
        tvDynamicLink = (TextView) findViewById(R.id.tvDynamicLink);
        tvNewIntro = (TextView) findViewById(R.id.tvNewIntro);
        tvNewProfile = (TextView) findViewById(R.id.tvNewProfile);
        tvViewProfile = (TextView) findViewById(R.id.tvViewProfile);
        tvSeeAllUSer = (TextView) findViewById(R.id.tvSeeAllUSer);
        newLearnModule = (TextView) findViewById(R.id.newLearnModule);
        tvProxyLogin = (TextView) findViewById(R.id.tvProxyLogin);
        tvSharePaymentLink = (TextView) findViewById(R.id.tvSharePaymentLink);
        tvSeeUserConversions = (TextView) findViewById(R.id.tvSeeUserConversions);
        tvPost = (TextView) findViewById(R.id.tvPost);
        tvViewTodaysWork = (TextView) findViewById(R.id.tvViewTodaysWork);
        tvViewProgress = (TextView) findViewById(R.id.tvViewProgress);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
        tvSeeYourClients = (TextView) findViewById(R.id.tvSeeYourClients);
        tvNewPostA = (TextView) findViewById(R.id.tvNewPostA);
        tvConsaltation = (TextView) findViewById(R.id.tvConsaltation);
        tvGotoTestimonials = (TextView) findViewById(R.id.tvGotoTestimonials);
        newModule = (TextView) findViewById(R.id.newModule);
        // Status "3" and status "2" both show tvSeeAllUSer, and any other value hides it.
        // tvProxyLogin is hidden and tvSharePaymentLink is shown in all three branches, so only
        // tvSeeAllUSer depends on status.
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            tvSeeAllUSer.setVisibility(View.VISIBLE);
            tvProxyLogin.setVisibility(View.GONE);
            tvSharePaymentLink.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {
            tvSeeAllUSer.setVisibility(View.VISIBLE);
            tvProxyLogin.setVisibility(View.GONE);
            tvSharePaymentLink.setVisibility(View.VISIBLE);
        } else {
            tvSeeAllUSer.setVisibility(View.GONE);
            tvProxyLogin.setVisibility(View.GONE);
            tvSharePaymentLink.setVisibility(View.VISIBLE);
        }
    }

    private void initialiseList() {
        activeUsers = new ArrayList<>();
        inactive_users = new ArrayList<>();
        groups = new ArrayList<>();
    }

    private void setAdapter() {
        // Nested scrolling is turned off so the list moves with its parent scroller.
        // setHasFixedSize tells RecyclerView that item changes do not resize the view itself.
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        usersListAdapter = new UsersListAdapter(mContext, activeUsers, false);
        rvUsers.setNestedScrollingEnabled(false);
        rvUsers.setAdapter(usersListAdapter);
        rvUsers.setHasFixedSize(true);

        rvGroups.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The activity is passed as all three listener arguments.
        groupListAdapter = new YourGropuAdapterCoach(mContext, groups, this, this, this);
        rvGroups.setNestedScrollingEnabled(false);
        rvGroups.setAdapter(groupListAdapter);
        rvGroups.setHasFixedSize(true);
    }

    /**
     * Each TextView registered here is matched by a case in onClick(View). A view added here
     * without a case does nothing when tapped.
     */
    @Override
    protected void setListeners() {
        tvBook.setOnClickListener(this);
        tvNewPlan.setOnClickListener(this);
        tvViewProfile.setOnClickListener(this);
        tvSeeAllUSer.setOnClickListener(this);
        tvProxyLogin.setOnClickListener(this);
        tvSharePaymentLink.setOnClickListener(this);
        tvSeeUserConversions.setOnClickListener(this);
        tvViewProgress.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        tvViewTodaysWork.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvSeeYourClients.setOnClickListener(this);
        tvNewIntro.setOnClickListener(this);
        tvNewPostA.setOnClickListener(this);
        tvNewk.setOnClickListener(this);
        tvGotoTestimonials.setOnClickListener(this);
        newModule.setOnClickListener(this);
        newLearnModule.setOnClickListener(this);
        tvNewEventTrigger.setOnClickListener(this);
        tvNewRegister.setOnClickListener(this);
        tvDrawerLay.setOnClickListener(this);
        tvFirstTrack.setOnClickListener(this);
        tvConsaltation.setOnClickListener(this);
        tvNewProfile.setOnClickListener(this);
        tvDynamicLink.setOnClickListener(this);
        tvNewHomea.setOnClickListener(this);
        tvNewLanding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id; most cases just start another activity, and the rest delegate to
        // helper methods below.
        switch (v.getId()) {
            case R.id.newLearnModule:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.newModule:
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.tvNewLanding:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.tvNewHomea:
                startActivity(new Intent(mContext, MainPageNew.class));
                break;
            // Shares the dynamic link, gated on the write-storage permission.
            case R.id.tvDynamicLink:
                checkPermissions();
                break;
            case R.id.tvNewEventTrigger:
                // Logs the same bundle under two Firebase event names, plus a separate bundle to
                // the Facebook logger under "Freshchat". The user id comes from the preference key
                // "0", the same key callViewConversion sends as CoachId.
                CommonUtils.showToast(mContext, "firebase event");
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(1));
                bundle1.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Plans");
                bundle1.putString("Userid", CommonUtils.getPreferencesString(mContext, "0"));
                bundle1.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
                mFirebaseAnalytics.logEvent("purchase", bundle1);
                mFirebaseAnalytics.logEvent("Custom_event", bundle1);
                Bundle bundle = new Bundle();
                bundle.putString("userId", CommonUtils.getPreferencesString(mContext, "0"));
                appEventsLogger.logEvent("Freshchat", bundle);
                break;
            case R.id.tvConsaltation:
                // Clears "is_from_plan" before opening FreeConsaltationActivity, so that screen
                // starts with the flag false.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.tvNewIntro:
                startActivity(new Intent(mContext, CoachingNewScreenTwo.class));
                break;
            case R.id.tvFirstTrack:
                startActivity(new Intent(mContext, TrackFirst.class));
                break;
            case R.id.tvNewk:
                startActivity(new Intent(mContext, LearnbaseActivity.class));
                break;
            case R.id.tvNewPostA:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.tvUpload:
                startActivity(new Intent(mContext, PostContentActivity.class));
                break;
            case R.id.tvNewPlan:
                startActivity(new Intent(mContext, StartPlanActivity.class));
                break;
            case R.id.tvGotoTestimonials:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.tvViewProfile:
                // tvViewProfile and tvPost both open ProfileUpdateScreen. Their "fromWhere"
                // values, "self" and "Self", differ only in letter case.
                Intent intentView = new Intent(mContext, ProfileUpdateScreen.class);
                intentView.putExtra("fromWhere", "self");
                startActivity(intentView);
                break;
            case R.id.tvDrawerLay:
                startActivity(new Intent(mContext, FreeplanActivity.class));
                break;
            case R.id.tvNewRegister:
                startActivity(new Intent(mContext, RegisterPageNew.class));
                break;
            case R.id.tvNewProfile:
                startActivity(new Intent(mContext, ProfileUpdateScreenNew.class));
                break;
            case R.id.tvPost:
                Intent intentPost = new Intent(mContext, ProfileUpdateScreen.class);
                intentPost.putExtra("fromWhere", "Self");
                startActivity(intentPost);
                break;
            case R.id.tvViewTodaysWork:
                startActivity(new Intent(mContext, TodaysWorkActivity.class));
                break;
            case R.id.tvSeeAllUSer:
                startActivity(new Intent(mContext, SeeAllUser.class));
                break;
            case R.id.tvSeeUserConversions:
                callViewConversion();
                break;
            case R.id.tvSharePaymentLink:
                gotoCreateLink();
                break;
            case R.id.tvProxyLogin:
                gotoProxyLogin();
                break;
            case R.id.tvViewProgress:
                callPerFormance();
                break;
            case R.id.tvSeeYourClients:
                startActivity(new Intent(mContext, SubscribeUserActivity.class));
                break;
            case R.id.tvBook:
                startActivity(new Intent(mContext, BookClassesActivity.class));
                break;
        }

    }

    /**
     * With the permission already granted, it shares at once. Otherwise it asks and records "ask
     * Share" in userChoosenTask. onRequestPermissionsResult tests only for "Take Photo", so a
     * grant that follows this path goes to CommonUtils.galleryIntent.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            CommonUtils.userChoosenTask = "ask Share";
        } else {
            givePermission();
        }
    }

    /**
     * Sends the current link field as plain text, with four leading spaces, through a chooser
     * limited to one package. link holds the long URL until the short-link task in
     * shareShortDynamicLink succeeds, and the short URL after that.
     */
    private void givePermission() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.setPackage("com.whatsapp");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "    " + link);
        startActivity(Intent.createChooser(sharingIntent, "Share Profile"));
    }

    /**
     * Assigned synchronously by buildDynamicLink during onCreate and overwritten with the short
     * link by the success callback. createLink and givePermission read it.
     */
    private String link = "";

    /**
     * Requests a short link for whatever link holds at call time and only logs the outcome. It
     * then calls shareShortDynamicLink, whose own request is the one that updates link. The two
     * requests run independently, and their callbacks may finish in either order.
     */
    private void createLink() {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(link))
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Log.e("task is ", "Successfull");
                        } else {
                            // Error
                            Log.e("FIREBASE_SHORT_LINK", task.getException().getLocalizedMessage());

                        }
                    }
                });

        shareShortDynamicLink();

    }

    private void shareShortDynamicLink() {
        // buildDynamicLink runs before the request is sent and already stores the long URL in
        // link. The listener is registered with this activity, so the Tasks API removes it when
        // the activity stops. A result arriving after that leaves link at the long URL.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();
                            String lonk = "visit my awesome website: " + shortLink.toString();
                            link = shortLink.toString();
                        }
                    }
                });
    }

    private String buildDynamicLink() {
        // The inner URL goes through Uri.encode, so its own ?, &, = and the space are escaped and
        // are not read as parameters of the outer URL. The method returns the same string it
        // stores in link.
        link = "https://links.example/?link=" + Uri.encode("https://home.example/?campaign_name=facebook&ads_set=channel 1&campaign_source=google") + "&apn=com.dortavel&st=12343&utm_source=facebook&utm_campaign=ccAndroidApp&ibi=com.fitgalaxyn.Dortavel&isi=YOUR_APP_STORE_ID";
        return link;
    }

    private void callPerFormance() {
        // Status "3" opens ViewProgressActivity directly. Any other status opens
        // ViewCoachActiveUser with "fromWhere" set to "1Phase" through a Bundle.
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            startActivity(new Intent(mContext, ViewProgressActivity.class));
        } else {
            Intent intent1 = new Intent(mContext, ViewCoachActiveUser.class);
            Bundle bundle = new Bundle();
            bundle.putString("fromWhere", "1Phase");
            intent1.putExtras(bundle);
            startActivity(intent1);
        }
    }

    private void callViewConversion() {
        // Status "3" opens ViewConversionActivity. Any other status opens ViewConversionCoach with
        // the preference-"0" id as CoachId and "fromWhere" set to "1p".
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            startActivity(new Intent(mContext, ViewConversionActivity.class));
        } else {
            Intent intent = new Intent(mContext, ViewConversionCoach.class);
            intent.putExtra("CoachId", CommonUtils.getPreferencesString(mContext, "0"));
            intent.putExtra("fromWhere", "1p");
            startActivity(intent);
        }
    }

    private void gotoCreateLink() {
        startActivity(new Intent(mContext, CreatePaymentLink.class));
    }

    private void gotoProxyLogin() {
        startActivity(new Intent(mContext, ProxyLogin.class));
    }

    /**
     * An empty or whitespace-only body shows the not-available toast and leaves the lists
     * untouched. A Gson parse error is caught and shows the generic error toast. Only
     * activeUsers feeds rvUsers.
     */
    public void callListCoachUsersApi() {
        // The id segment is the literal "0", not a value read from preferences.
        String url = RequestURL.LIST_COACH_USERS + "0";
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // The list is cleared only after a non-null parse, so an empty body or
                            // a parse exception keeps the previous rows on screen.
                            activeUsers.clear();
                            if (responseParser.active_users != null && responseParser.active_users.size() > 0) {
                                activeUsers.addAll(responseParser.active_users);
                            }
                            if (responseParser.inactive_users != null && responseParser.inactive_users.size() > 0) {
                                inactive_users.addAll(responseParser.inactive_users);
                            }
                            usersListAdapter.notifyDataSetChanged();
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
            public void onFailed(Object object) {
                String response = (String) object;
                // Shows the failure payload string itself as the toast text.
                CommonUtils.showToast(mContext, response);
            }
        }).execute();
    }

    public void callListGroupsApi() {
        String url = RequestURL.GET_GROPUS + "0" + "/groups";
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;
                try {
                    // An empty body shows the not-available toast and leaves groups, including any
                    // placeholder, as it was. A parse exception shows the generic error toast.
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            groups.clear();
                            if (responseParser.groups != null && responseParser.groups.size() > 0) {
                                groups.addAll(responseParser.groups);
                            }
                            // A placeholder named "Add Group" is appended last after every
                            // successful parse, so the strip shows at least one tile. Two groups
                            // from the server give three items.
                            Groups groups1 = new Groups();
                            groups1.name = "Add Group";
                            groups.add(groups1);
                            groupListAdapter.notifyDataSetChanged();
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
            public void onFailed(Object object) {
                String response = (String) object;
                // Shows the failure payload string itself as the toast text.
                CommonUtils.showToast(mContext, response);
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(int pos) {
        onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommonUtils.userChoosenTask.equalsIgnoreCase("Take Photo")) {
                        CommonUtils.cameraIntent(mContext);
                    } else {
                        CommonUtils.galleryIntent(mContext);
                    }

                    Toast.makeText(mContext, "Granted Storage Permission", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, "Declined Storage Permission", Toast.LENGTH_SHORT).show();
                    new AlertDialog.Builder(mContext)
                            .setTitle("Storage Permission")
                            .setMessage("We need this permission, so that you can share the reports.")
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommonUtils.startInstalledAppDetailsActivity(mContext);
                                }
                            })
                            .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                return;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonUtils.SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == CommonUtils.REQUEST_CAMERA) {

                // This branch does not read the result Intent; it takes the newest MediaStore rows
                // instead. The first mini thumbnail, by descending _ID, supplies imageId from
                // IMAGE_ID and thumbnailImageId from its own _ID. The first image row supplies
                // imagePath.
                if (CommonUtils.isSamsung) {
                    String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.DATA};
                    // If the thumbnail query returns no rows, both ids stay 0, so mediaUri and
                    // thumbnailUri end in "/0".
                    long imageId = 0l;
                    long thumbnailImageId = 0l;
                    String thumbnailPath = "";

                    // The finally block closes the cursor even when a column read throws.
                    myCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND, null, MediaStore.Images.ImageColumns._ID + " DESC");
                    try {
                        // Trying to get the thumbnail Uri for latest image taken
                        if (myCursor.moveToFirst()) {
                            imageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                            thumbnailImageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                            thumbnailPath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                        }
                    } finally {
                        myCursor.close();
                    }

                    String[] projection1 = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

                    myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection1, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
                    // This assigns the imagePath field, not a local, so onSaveInstanceState later
                    // saves this path for the restore branch in onCreate.
                    imagePath = "";
                    try {
                        myCursor.moveToFirst();
                        imagePath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } finally {
                        myCursor.close();
                    }
                    // Uri.withAppendedPath adds the id as the last path segment: an imageId of 42
                    // gives EXTERNAL_CONTENT_URI followed by /42.
                    mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    thumbnailUri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, String.valueOf(thumbnailImageId));

                    // getString returns null for a NULL DATA column, and this check stops that
                    // case before decoding.
                    if (imagePath != null) {
                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        options1.inSampleSize = SAMPLE_SIZE;
                        selectedBitmap = BitmapFactory.decodeFile(imagePath, options1);
                        System.gc();
                        if (selectedBitmap != null) {
                            // imageCam1 saves the bitmap without rotating it, unlike imageCam on
                            // the restore path.
                            imageCam1(selectedBitmap);
                        }
                    }
                } else {
                    // This branch keeps CommonUtils.mediafileCameraOutput as it is and only
                    // updates the picker text.
                    onCaptureImageResult(data);
                    CommonUtils.etImagePicker.setText("Image Added");
                }
            }
        }
    }
    private void imageCam1(Bitmap photo) {
        // Replaces mediafileCameraOutput with a new file holding the bitmap as given.
        CommonUtils.mediafileCameraOutput = saveBitmap(photo);
    }
    /**
     * Preconditions: mediafileCameraOutput must point at a non-empty file, and name and
     * description must already be set by onClickOfOk. A null or zero-length file shows an error
     * toast and sends nothing.
     */
    private void sendMultipartRequest() {
        if (CommonUtils.mediafileCameraOutput == null || CommonUtils.mediafileCameraOutput.length() == 0) {
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
            return;
        }
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addBinaryBody("image", CommonUtils.mediafileCameraOutput);
        entityBuilder.addTextBody("name", name);
        entityBuilder.addTextBody("description", description);
        // Lax mode, a fixed "xx" boundary and a UTF-8 charset. A multipart body is split on its
        // boundary, so that string must not occur inside any part.
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The progress dialog opened here is dismissed in both the error and success listeners.
        // Any new completion path must dismiss it as well.
        CommonUtils.showProgressDialog(mContext);
        PhotoMultipartRequest multipartRequest = new PhotoMultipartRequest(RequestURL.CREATE_GROUPS_COACH, entityBuilder, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // When the server replies with an empty body, this listener receives a parse
                    // failure carrying this org.json message, and it is reported as success.
                    if (error.getMessage() != null && error.getMessage().contains("End of input at character 0 of")) {
                        CommonUtils.showToast(mContext, "successful");
                    } else {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                CommonUtils.showToast(mContext, "successful");
                CommonUtils.disMissProgressDialog(mContext);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Builds the Authorization header as "Bearer " followed by the stored "tokenAuth"
                // preference; it is read each time Volley asks for headers.
                String token = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", token);
                return params;
            }
        };
        // An initial timeout of 1,000,000 ms, about 16.7 minutes, with 0 retries, so the upload
        // gets exactly one attempt and the backoff multiplier never applies.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(1000000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Enqueuing returns at once; the listeners above run later, when Volley delivers the
        // response.
        AppController.getInstance().addToRequestQueue(multipartRequest);

    }

    private void onCaptureImageResult(Intent data) {
        Uri surceUri = Uri.fromFile(CommonUtils.mediafileCameraOutput);
    }

    /**
     * If data is null or the Uri cannot be read, bm stays null, an error toast is shown and nothing
     * is saved.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
            return;
        }

        // The gallery bitmap is saved at full resolution, while the camera paths decode at
        // SAMPLE_SIZE first.
        CommonUtils.mediafileCameraOutput = saveBitmap(bm);
        CommonUtils.etImagePicker.setText("Image Added");

    }

    /**
     * Writes a JPEG at quality 80 into CoachPictures under the shared Pictures directory, named by
     * the current time in milliseconds. A failed mkdirs is only logged, and a failed write is
     * printed with the File still returned. The length() check in sendMultipartRequest is what
     * rejects an empty result. It also sets the CommonUtils.etImagePicker text, so every caller
     * updates that field through it.
     */
    File saveBitmap(Bitmap photo) {
        File file_path;
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CoachPictures");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d("Directory Creation Err", "Failed Failed");
                }
            }
            file_path = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file_path);
                photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            throw e;
        }

        CommonUtils.etImagePicker.setText("Image Added");
        return file_path;
    }

    @Override
    public void onClickOfOk(Dialog dialog, String name, String description) {
        this.name = name;
        this.description = description;
        dialog.dismiss();
        sendMultipartRequest();
    }

    @Override
    public void onClickOfOk(String id) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("message", imagePath);
    }

    /**
     * Set by the isSamsung camera branch of onActivityResult and restored through the saved-state
     * bundle.
     */
    String imagePath = "";

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.e("val is", CommonUtils.getPreferencesString(mContext, "userSelected"));
        CommonUtils.savePreferencesString(mContext, "userSelected", "0");
    }

}
