/*
 * Entry screen that offers login, sign-up, Google sign-in and Facebook login over an
 * auto-advancing image carousel. onCreate wires the views, builds the slide arrays, starts a Timer
 * that posts page changes to the main thread, and configures the Facebook button and the Google
 * sign-in client. Google results return through onActivityResult under RC_SIGN_IN; the display
 * name is split into first and last names and passed to CommonUtils.SocialLogin. Every other
 * result is forwarded to the Facebook CallbackManager. onDestroy cancels the timer.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.QuestrialRegularTv;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class IntroductionActivity extends BaseActivity2 {

    /**
     * Request code that lets onActivityResult tell Google sign-in results apart; all other results
     * go to callbackManager.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = "IntroductionActivity";
    private CirclePageIndicator mIndicator;
    private ViewPager vpPagerVPI;
    private PagerAdapter adapter1;
    private QuestrialRegularTv tvLogin;
    private TextView tvSignUp, tvGoogle, tvFacebook;
    private LinearLayout llGplus, llFBClk;
    private SignInButton btnSignIn;
    private Button btnSignOut, btnRevokeAccess;
    private GoogleSignInClient mSignInClient;
    private Context mContext;
    private Timer timer;
    /**
     * Filled by intialiseList. setAdapter and the page runnable both read it, so intialiseList
     * must run before setAdapter.
     */
    private int images[] = null;
    private String firstName = "", lastname = "";
    private String[] data = null;
    /**
     * Index of the next page to show. Both the timer runnable and the page listener write it, and
     * both run on the main thread because the timer only posts through a main-thread Handler.
     */
    private int currentPage = 0;
    private final long DELAY_MS = 300;//delay in milliseconds before task is to be executed
    private final long PERIOD_MS = 2000; // time in milliseconds between successive task executions.
    private com.facebook.login.widget.LoginButton loginButton;
    private CallbackManager callbackManager;
    /**
     * Passed to setAuthType on the Facebook login button.
     */
    private static final String AUTH_TYPE = "rerequest";
    private static final String EMAIL = "email";
    private static final String USER_POSTS = "user_posts";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // Created before any result can arrive, since onActivityResult forwards every non-Google
        // result to this field.
        callbackManager = CallbackManager.Factory.create();

        mContext = IntroductionActivity.this;
        CommonUtils.saveDeviceData(mContext);
        initViews();
        setListeners();
        // Must come before setAdapter, which passes images and data to the pager adapter and
        // starts the timer that reads images.length.
        intialiseList();
        setAdapter();
        loginButton.setPermissions(Arrays.asList(EMAIL));

        loginButton.setAuthType(AUTH_TYPE);

        AppEventsLogger.activateApp(getApplication());

        // Asks for the email and an ID token for the given client id. The same options supply the
        // scopes shown on btnSignIn.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .build();

        mSignInClient = GoogleSignIn.getClient(IntroductionActivity.this, signInOptions);
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(signInOptions.getScopeArray());

    }

    private void setAdapter() {

        adapter1 = new ViewPagerAdapter2(mContext, images, data, true);
        vpPagerVPI.setAdapter(adapter1);
        mIndicator.setViewPager(vpPagerVPI);

        try {
            // Created on the main thread. The Timer runs on its own thread and must not touch
            // views, so it only posts this runnable here.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Wraps around. With 7 images, after index 6 is shown currentPage becomes 7,
                    // which equals the length, so it resets to 0 and the carousel returns to the
                    // first slide.
                    if (currentPage == images.length) {
                        currentPage = 0;
                    }
                    // Post-increment shows the current index, then advances to the next one.
                    vpPagerVPI.setCurrentItem(currentPage++, true);
                }
            };

            timer = new Timer(); // This will create a new Thread
            // The first tick comes after DELAY_MS (300 ms), then one every PERIOD_MS (2000 ms).
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, DELAY_MS, PERIOD_MS);

        } catch (Exception e) {
            // If setup throws, the carousel still has its adapter, but no auto-advance may be
            // running.
            e.printStackTrace();
        }

        vpPagerVPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {

                // Keeps the timer aligned after a manual swipe. If the user moves to page 3, the
                // next tick shows page 4.
                currentPage = vpPagerVPI.getCurrentItem() + 1;
            }
        });

    }

    private void intialiseList() {

        images = new int[]{
                R.drawable.intro_c,
                R.drawable.intro_a,
                R.drawable.intro_b,
                R.drawable.intro_d,
                R.drawable.intro_e,
                R.drawable.intro_f,
                R.drawable.intro_g};

        data = new String[]{
                "Track food intake (all Indian foods included)  and" + "\n"
                        + "analyse nutrition value vis-à-vis custom targets" + "\n"
                        + "\n"
                        + "Track bodyweight, freeweight, strength and cardio" + "\n"
                        + "exercises to improve performance" + "\n"
                        + "\n"
                        + "Track your sleep, sunlight and water intake to" + "\n"
                        + "reach your goals faster!",

                "Get customised nutrition plan based on easily" + "\n"
                        + "available Indian whole foods",
                "Get customised exercise plans based on easy to" + "\n"
                        + "learn bodyweight and freeweight exercises with" + "\n"
                        + "HD video and image instructions",
                "Weekly reviews of your nutrition and exercise by" + "\n"
                        + "our nutritionists and fitness coaches to keep you" + "\n"
                        + "on track with your plans!",
                "Research based knowledge articles to help you" + "\n"
                        + "become the fittest you – on nutrition, exercise," + "\n"
                        + "sleep, sunlight and motivation!"};

    }

    @Override
    protected void initViews() {

        mIndicator = findViewById(R.id.indicator);
        vpPagerVPI = findViewById(R.id.vpPagerVPI);

        tvLogin = findViewById(R.id.tvLogin);
        // Html.fromHtml renders the "Log In" part in the given colour, with the rest in the
        // default style.
        tvLogin.setText(Html.fromHtml("Already have an account ? <font color=#3baad9>Log In</font>"));
        tvSignUp = findViewById(R.id.tvSignUp);
        llGplus = findViewById(R.id.llGplus);
        llFBClk = findViewById(R.id.llFBClk);
        tvGoogle = findViewById(R.id.tvGoogle);
        tvFacebook = findViewById(R.id.tvFacebook);
        btnSignIn = findViewById(R.id.btn_sign_in);
        loginButton = (LoginButton) findViewById(R.id.login_button);
    }

    @Override
    protected void setListeners() {

        tvLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        llGplus.setOnClickListener(this);
        llFBClk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // btn_sign_in and llGplus both start Google sign-in. llFBClk calls performClick on
        // loginButton, which routes through the login_button case and so reaches fbData.
        switch (view.getId()) {

            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.tvLogin:

                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.tvSignUp:

                Intent intent1 = new Intent(mContext, SignUpActivity.class);
                startActivity(intent1);
                break;
            case R.id.llGplus:
                signIn();
                break;
            case R.id.login_button:
                fbData();
                break;
            case R.id.llFBClk:
                loginButton.performClick();
                break;
        }
    }

    private void fbData() {

        // Replaces the CallbackManager from onCreate and registers the callback on the new one.
        // onActivityResult forwards to whichever manager the field holds when the result arrives.
        callbackManager = CallbackManager.Factory.create();

// Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(@NonNull LoginResult loginResult) {

                        // A successful Facebook login finishes this activity with RESULT_OK.
                        // Cancelling finishes it with RESULT_CANCELED. loginResult is not read
                        // here.
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void onCancel() {

                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull FacebookException e) {
                    }
                });
    }

    private void logoutFaceBook() {

        LoginManager.getInstance().logOut();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The result is taken from the returned intent and handled in handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        // An unsuccessful result is only logged on the line above; nothing else happens.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();
            String email = acct.getEmail();
            String[] splited = null;
            // Any exception thrown in this block is printed, and the remaining steps, including
            // SocialLogin and signOut, are skipped.
            try {
                // Splits on single spaces. "First Middle Last" gives firstName "First" and
                // lastname "Middle", and the third part is dropped. A one-word name gives an empty
                // lastname.
                splited = acct.getDisplayName().split(" ");
                // Records "Google" under the "sign_to" preference before the server login is
                // attempted.
                CommonUtils.savePreferencesString(mContext, "sign_to", "Google"
                );
                if (splited.length >= 2) {
                    firstName = splited[0];
                    lastname = splited[1];
                } else {
                    firstName = splited[0];
                    lastname = "";
                }

                // Sends the Google account id and email to the GOOGLE_SIGNIN endpoint, tagged with
                // "from_signup" and "google".
                CommonUtils.SocialLogin(mContext, firstName,
                        lastname,
                        acct.getId(),
                        acct.getEmail(), RequestURL.GOOGLE_SIGNIN, "from_signup", IntroductionActivity.this, "google");

                // Signs out of the Google client after the hand-off, so the client holds no
                // signed-in account between attempts.
                mSignInClient.signOut();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts page changes once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void signIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }
}
