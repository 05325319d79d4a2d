package com.dortavel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.UsersListActivity;
import com.dortavel.Knowledge.Activity.KnowledgeHome;
import com.dortavel.LoginRegisterSplashPreference.RegisterPageNew;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Adapters.SleepTemplateAdapter;
import com.dortavel.Track.Adapters.SleepTemplateAdapter2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.Track.Model.ExerciseCircuitModel;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.ExcerciseAdapter4Dialog;
import com.dortavel.parser.DataExChart;
import com.dortavel.parser.ExerciseDetails;
import com.dortavel.parser.ExerciseDetailsNew;
import com.dortavel.parser.ExercisePlanData;
import com.dortavel.parser.Exercises;
import com.dortavel.parser.ExercisesNew;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.KnowledgeType;
import com.dortavel.parser.NutrationPlanData;
import com.dortavel.parser.PostType;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SelectCoachList;
import com.dortavel.parser.SessionPhoto;
import com.dortavel.parser.Sessions;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.parser.TargetFit;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import android.app.DatePickerDialog;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.DatePicker;
import com.android.volley.DefaultRetryPolicy;
import com.clevertap.android.sdk.CleverTapAPI;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercisePlanFragment2;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionExerciseFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionPlanFragment2;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ShowTemplateActivity;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.Coaching.ExercisePlanTempAdapter;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.parser.ChartDataItem;
import com.dortavel.parser.DayData;
import com.dortavel.parser.DayWiseData;
import com.dortavel.parser.DayWiseDataSunlight;
import com.dortavel.parser.DayWiseDataWater;
import com.dortavel.parser.DetailsSt;
import com.dortavel.parser.ExercisePlanTemplates;
import com.dortavel.parser.Screens;
import com.dortavel.parser.WeekData;
import com.facebook.appevents.AppEventsLogger;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.google.firebase.iid.FirebaseInstanceId;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * The app's static helpers: the one SharedPreferences file by type, number parsing and rounding,
 * date and time conversion, toasts, the shared progress dialog, the list and picker dialogs the
 * screens open, the toolbar, keyboard and permission helpers, the photo picker state of the coach
 * screen, the routing after the splash and after login, and the request failure report.
 * Timestamps are in seconds; server dates are "yyyy-MM-dd" and durations "H:M:S".
 */
public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();
    private static final String PREFS_NAME = "DortavelPrefs";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Request code of the storage permission; the screens handle 111 in onRequestPermissionsResult. */
    public static final int PERMISSION_REQUEST = 111;
    /** Authority of the FileProvider declared in the manifest. */
    private static final String FILE_PROVIDER = "com.app.provider_camera.camera";

    /** Request codes of the camera and gallery pickers opened by cameraIntent / galleryIntent. */
    public static int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /** Image field of the group dialog (showEditText); the coach screen marks it "Image Added". */
    public static EditText etImagePicker;
    /** True when the camera was opened without an output file (Samsung); the photo is found in MediaStore. */
    public static boolean isSamsung = false;
    /** File the camera writes to, and the picked image saved by the coach screen. */
    public static File mediafileCameraOutput;
    /** Action waiting for the storage permission: "Take Photo", "Choose from Library" or "ask Share". */
    public static String userChoosenTask = "";

    private static ProgressDialog progressDialog;

    /*
     * Preferences: one file. An unset String reads "", an unset boolean false, an unset int 0.
     */

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferencesString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferencesString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void savePreferencesBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPreferencesBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void savePreferencesInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getPreferencesInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    /**
     * Stores a server flag as a boolean: "1" or "true" is true, anything else false.
     */
    public static void setTrueOrFalse(Context context, String value, String key) {
        savePreferencesBoolean(context, key, "1".equals(value) || "true".equalsIgnoreCase(value));
    }

    /**
     * Stores what a login, OTP, register or social-login reply carries, under the keys the screens
     * read (the user id under "0"). Fields the reply leaves out keep their stored value.
     */
    public static void saveLoginData(Context context, ResponseParser parser) {
        if (!TextUtils.isEmpty(parser.token)) {
            savePreferencesString(context, "tokenAuth", parser.token);
        }
        savePreferencesBoolean(context, "isLoggedIn", true);
        if (parser.is_otp_verified != null) {
            savePreferencesBoolean(context, "is_otp_verified", "1".equals(parser.is_otp_verified));
        }
        if (parser.is_profile_updated != null) {
            savePreferencesBoolean(context, "is_profile_updated", "1".equals(parser.is_profile_updated));
        }
        if (parser.is_profile_updateds != null) {
            savePreferencesString(context, "is_profile_updateds", parser.is_profile_updateds);
        }
        if (parser.email != null) {
            savePreferencesString(context, "email", parser.email);
        }
        if (parser.phone_number != null) {
            savePreferencesString(context, "phone", parser.phone_number);
        }
        if (parser.status != null) {
            savePreferencesString(context, "status", parser.status);
            savePreferencesBoolean(context, "isCoach", isCoachStatus(parser.status));
        }
        if (parser.user_id != null) {
            savePreferencesString(context, "0", parser.user_id);
        }
        if (parser.first_name != null) {
            savePreferencesString(context, "first_name", parser.first_name);
        }
        if (parser.last_name != null) {
            savePreferencesString(context, "last_name", parser.last_name);
        }
        if (parser.referredby_id != null) {
            savePreferencesString(context, "refe_by_id", parser.referredby_id);
            savePreferencesString(context, "fit_cash_ref_d", parser.referralInstallCash);
        }
        if (parser.contact_us != null) {
            savePreferencesString(context, "contact_us", parser.contact_us);
        }
    }

    private static boolean isCoachStatus(String status) {
        // "2" is a coach and "3" an admin; both use the coach module.
        return "2".equals(status) || "3".equals(status);
    }

    /*
     * Routing after the splash and after login.
     */

    /**
     * Opens the coach dashboard for status "2" or "3", otherwise the client home. A profile that
     * is not filled in yet goes to the register screen first.
     */
    public static void navigateToCoachOrUser(Context context, String status, boolean isProfileUpdated) {
        if (!isProfileUpdated) {
            navigateToOtpOrRegister(context, true, getPreferencesString(context, "email"),
                    getPreferencesString(context, "phone"));
            return;
        }
        boolean isCoach = isCoachStatus(status);
        savePreferencesBoolean(context, "isCoach", isCoach);
        Intent intent = new Intent(context, isCoach ? UsersListActivity.class : MainPageNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens RegisterPageNew at the OTP step when the OTP is not verified yet, otherwise at the
     * profile step. Extras: "fromWhere" ("otp" or "register"), "email" and "phone".
     */
    public static void navigateToOtpOrRegister(Context context, boolean otpVerified, String email, String phone) {
        Intent intent = new Intent(context, RegisterPageNew.class);
        intent.putExtra("fromWhere", otpVerified ? "register" : "otp");
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /*
     * Number parsing: null, empty or non-numeric text gives 0; "42.0" gives 42 for parseInt.
     */

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*
     * Rounding. getRoundOfValue rounds to a whole number and always returns number text, so the
     * result can go straight into Float.parseFloat.
     */

    public static String getRoundOfValue(String value) {
        return String.valueOf(Math.round(parseDouble(value)));
    }

    public static String getRoundOfValue(float value) {
        return String.valueOf(Math.round(value));
    }

    public static String getRoundOfValue(Double value) {
        return String.valueOf(value == null ? 0 : Math.round(value));
    }

    public static String getRoundOfValue(double value) {
        return String.valueOf(Math.round(value));
    }

    public static String getRoundOfValue(int value) {
        return String.valueOf(value);
    }

    public static int getRoundOfValueInt(float value) {
        return Math.round(value);
    }

    /** One decimal place, e.g. "6.5"; empty text gives "0". */
    public static String getRoundOfValueUptoOne(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", parseDouble(value));
    }

    /** Two decimal places, e.g. "72.35"; empty text gives "" so the field is cleared. */
    public static String getRoundOfValueUptoTwo(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return String.format(Locale.US, "%.2f", parseDouble(value));
    }

    public static String getFloatByDecimal(float value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** The server value as sent, or "0" when it is missing. */
    public static String getValueParsedInt(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /** The server text as sent, or "" when it is missing. */
    public static String getValueParsedString(String value) {
        return value == null ? "" : value;
    }

    /** The server time as sent, or "0:0:0" when it is missing. */
    public static String getValueParsedStringTime(String value) {
        return TextUtils.isEmpty(value) ? "0:0:0" : value;
    }

    public static int getTotalNo(String first, String second) {
        return parseInt(first) + parseInt(second);
    }

    /*
     * Body measures and calories.
     */

    /** Calories burnt: MET x weight (kg) x hours, from a duration in seconds. */
    public static String calculateCal(double met, int weight, double seconds) {
        return String.valueOf(Math.round(met * weight * seconds / 3600d));
    }

    public static String calculateCal(double met, int weight, int seconds) {
        return calculateCal(met, weight, (double) seconds);
    }

    public static double getCmFromFeet(double feet) {
        return feet * 30.48;
    }

    public static double getCmFromInches(double inches) {
        return inches * 2.54;
    }

    /** Height in feet (with fraction) from centimetres. */
    public static double getFeet(double cm) {
        return cm / 30.48;
    }

    /** The inches left over after the whole feet. */
    public static double getInches(double cm, int feet) {
        return cm / 2.54 - feet * 12;
    }

    /** Age in whole years from a birth date given as year, month (1-12) and day. */
    public static String getAge(int year, int month, int day) {
        Calendar birth = Calendar.getInstance();
        birth.set(year, month - 1, day);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }

    /** The birth date ("yyyy-MM-dd") of someone the given number of years old today; no number throws. */
    public static String getCalculate(String age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -Integer.parseInt(age.trim()));
        return new SimpleDateFormat(SERVER_DATE).format(calendar.getTime());
    }

    /*
     * Dates. convertDateFormat* throw ParseException so that callers keep their label on bad text.
     */

    /** "yyyy-MM-dd" to "MMM d", for week ranges. */
    public static String convertDateFormat(String date) throws ParseException {
        return convertDateFormat3(date, SERVER_DATE, "MMM d");
    }

    /**
     * "yyyy-MM-dd" to "EEEE, MMMM d", for the days of a week; NutritionMain reads the shown text
     * back in that form.
     */
    public static String convertDateFormat2(String date) throws ParseException {
        return convertDateFormat3(date, SERVER_DATE, "EEEE, MMMM d");
    }

    public static String convertDateFormat3(String date, String inputFormat, String outputFormat) throws ParseException {
        if (date == null) {
            throw new ParseException("No date", 0);
        }
        Date parsed = new SimpleDateFormat(inputFormat).parse(date);
        return new SimpleDateFormat(outputFormat).format(parsed);
    }

    /**
     * Reads the date in the first time zone and writes it, in the same pattern, in the second.
     * Text that does not parse is returned unchanged.
     */
    public static String convertDateFormatZoneWise(String date, String format, String fromZone, String toZone) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat(format);
            input.setTimeZone(TimeZone.getTimeZone(fromZone));
            Date parsed = input.parse(date);
            SimpleDateFormat output = new SimpleDateFormat(format);
            output.setTimeZone(TimeZone.getTimeZone(toZone));
            return output.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** Now, in seconds, as text. */
    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A server date-time rewritten as "yyyy-MM-dd HH:mm:ss"; other text is returned unchanged. */
    public static String getCurrentTimeStamp(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(SERVER_DATE_TIME).parse(dateTime);
            return new SimpleDateFormat(SERVER_DATE_TIME).format(parsed);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    public static float getCurrentTimeStampFloat() {
        return System.currentTimeMillis() / 1000f;
    }

    public static int getCurrentTimeStampLong() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** "yyyy-MM-dd" to seconds; 0 when the text does not parse. */
    public static int convertDateToTimeStamp(String date) {
        return (int) convertDateToTimeStamp(date, SERVER_DATE);
    }

    public static long convertDateToTimeStamp(String date, String format) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** "yyyy/MM/dd" to seconds; 0 when the text does not parse. */
    public static int convertDateToTimeStamp2(String date) {
        return (int) convertDateToTimeStamp(date, "yyyy/MM/dd");
    }

    public static String convertTimeStampToDate(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    /** Seconds to "yyyy-MM-dd". */
    public static String convertTimeStampToDatePayment(int seconds) {
        return convertTimeStampToDate(seconds, SERVER_DATE);
    }

    public static String convertTimeStampToDatePayment(long seconds) {
        return convertTimeStampToDate(seconds, SERVER_DATE);
    }

    /** Seconds to "MMM dd", shown after "Today, ". */
    public static String convertTimeStampToDateToday(long seconds) {
        return convertTimeStampToDate(seconds, "MMM dd");
    }

    /** Seconds to "dd MMM yyyy", shown after "Today, ". */
    public static String convertTimeStampToDateTodayNew(long seconds) {
        return convertTimeStampToDate(seconds, "dd MMM yyyy");
    }

    /** Seconds to "EEEE, MMMM d", the form of the day labels. */
    public static String convertTimeStampToTime2(int seconds) {
        return convertTimeStampToDate(seconds, "EEEE, MMMM d");
    }

    /** Days from the first to the second date, both "EEEE, MMMM d yyyy". */
    public static int getDifferenceOfNoOfDays(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d yyyy");
            long diff = format.parse(second).getTime() - format.parse(first).getTime();
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String addADay(String date) {
        return shiftDays(date, 1);
    }

    public static String substractADay(String date) {
        return shiftDays(date, -1);
    }

    private static String shiftDays(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static int getNumberOfDaysInCurrentMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Compares a "yyyy-MM-dd" day with today: negative before, 0 today, positive after. */
    private static int compareWithToday(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE);
        Date day = format.parse(date);
        Date today = format.parse(format.format(new Date()));
        return day.compareTo(today);
    }

    public static boolean isFutureDateSelected(Context context, String date) {
        try {
            return compareWithToday(date) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when today is previous to the "yyyy-MM-dd" day: the callers' upcoming bookings. */
    public static boolean getDatePrevious(String date) {
        try {
            return compareWithToday(date) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean getCurrentDates(String date) {
        try {
            return compareWithToday(date) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when today is after the "yyyy-MM-dd" day: the callers' previous bookings. */
    public static boolean getAfterDate(String date) {
        try {
            return compareWithToday(date) < 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when today lies from the start day to the end day, both included. */
    public static boolean getDateBetween(String startDate, String endDate) {
        try {
            return compareWithToday(startDate) <= 0 && compareWithToday(endDate) >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** How long ago a post was made, from its date ("yyyy-MM-dd") and time ("HH:mm:ss"). */
    public static String getTimeDiff(String date, String time) {
        try {
            Date posted = new SimpleDateFormat(SERVER_DATE_TIME).parse(date + " " + time);
            long minutes = (System.currentTimeMillis() - posted.getTime()) / 60000;
            if (minutes < 1) {
                return "Just now";
            } else if (minutes < 60) {
                return minutes + (minutes == 1 ? " min ago" : " mins ago");
            }
            long hours = minutes / 60;
            if (hours < 24) {
                return hours + (hours == 1 ? " hour ago" : " hours ago");
            }
            long days = hours / 24;
            if (days < 30) {
                return days + (days == 1 ? " day ago" : " days ago");
            }
            return new SimpleDateFormat("dd MMM yyyy").format(posted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Time of a session start ("yyyy-MM-dd HH:mm:ss"), e.g. "07:30 AM". */
    public static String timeGive(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "hh:mm a");
    }

    /** Day of a session start, e.g. "05 Mar". */
    public static String timeDate(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "dd MMM");
    }

    /** Full day of a session start, e.g. "05 Mar 2024". */
    public static String timeDate11(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "dd MMM yyyy");
    }

    /** The "yyyy-MM-dd" day of a session start; sessions are grouped by it. */
    public static String timeDateNew(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, SERVER_DATE);
    }

    private static String reformat(String value, String inputFormat, String outputFormat) {
        try {
            return convertDateFormat3(value, inputFormat, outputFormat);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** "HH:mm:ss" to "hh:mm a"; other text is returned unchanged. */
    public static String convertTimeToAmPm(String time) {
        if (time == null) {
            return "";
        }
        try {
            return convertDateFormat3(time, "HH:mm:ss", "hh:mm a");
        } catch (ParseException e) {
            return time;
        }
    }

    /** Seconds in "H:M:S" (missing parts are 0; minutes may pass 59, as in "00:90:00"). */
    private static int toSeconds(String time) {
        int[] parts = new int[3];
        if (time != null) {
            String[] split = time.split(":");
            for (int i = 0; i < split.length && i < 3; i++) {
                parts[i] = parseInt(split[i]);
            }
        }
        return parts[0] * 3600 + parts[1] * 60 + parts[2];
    }

    /** Hours, minutes and seconds of a "H:M:S" duration, minutes and seconds below 60. */
    private static int[] timeParts(String time) {
        int seconds = toSeconds(time);
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * Minutes as the duration the exercise requests send, "00:<minutes>:00" (the form the direct
     * add screens send and the entry lists split on ":").
     */
    public static String getConvertedTime(int minutes) {
        return "00:" + minutes + ":00";
    }

    /** "H:M:S" as "7 hrs 30 min" (hours left out when 0). */
    public static String getTimeInM(String duration) {
        int[] parts = timeParts(duration);
        if (parts[0] > 0) {
            return parts[0] + " hrs " + parts[1] + " min";
        }
        return parts[1] + " min";
    }

    /** "H:M:S" as "1 hr 5 min 30 sec", leaving out the parts that are 0. */
    public static String getTimeInHMS(String duration) {
        int[] parts = timeParts(duration);
        StringBuilder text = new StringBuilder();
        if (parts[0] > 0) {
            text.append(parts[0]).append(parts[0] == 1 ? " hr " : " hrs ");
        }
        if (parts[1] > 0) {
            text.append(parts[1]).append(" min ");
        }
        if (parts[2] > 0 || text.length() == 0) {
            text.append(parts[2]).append(" sec");
        }
        return text.toString().trim();
    }

    public static int getTimeInHrs(String duration) {
        return timeParts(duration)[0];
    }

    public static int getTimeInMin(String duration) {
        return timeParts(duration)[1];
    }

    /** "H:M:S" in minutes. */
    public static float getTimeInMCalc(String duration) {
        return toSeconds(duration) / 60f;
    }

    /** "H:M:S" in hours, e.g. "22:30:00" gives 22.5. */
    public static float getTimeInHCalc(String time) {
        return toSeconds(time) / 3600f;
    }

    /** Hours from the second "H:M:S" time to the first. */
    public static float getTimeDifferenceHr(String time, String from) {
        return getTimeInHCalc(time) - getTimeInHCalc(from);
    }

    /** The value padded with zeros to the given number of digits, e.g. (2, 5) gives "05". */
    public static String getTimeFormatTwoDigits(int digits, int value) {
        return String.format(Locale.US, "%0" + digits + "d", value);
    }

    /*
     * Labels and lists.
     */

    /** Meal code 1-4 as sent to the server: breakfast, lunch, snacks, dinner. */
    public static String getMealType(int dayTiming) {
        switch (dayTiming) {
            case 1:
                return "breakfast";
            case 2:
                return "lunch";
            case 3:
                return "snacks";
            case 4:
                return "dinner";
            default:
                return "";
        }
    }

    /** Meal code 1-4 as shown in the plan screens' meal picker. */
    public static String getMealTypeToShowOnly(int dayTiming) {
        switch (dayTiming) {
            case 1:
                return "Breakfast";
            case 2:
                return "Lunch";
            case 3:
                return "Snack";
            case 4:
                return "Dinner";
            default:
                return "";
        }
    }

    public static List<FoodItems> getDataFilteredByMealType(List<FoodItems> foodItems, String mealType) {
        List<FoodItems> filtered = new LinkedList<>();
        for (FoodItems item : foodItems) {
            if (mealType.equalsIgnoreCase(item.daytiming)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public static LinkedList<FoodDetail> getDataFilteredByMealType(LinkedList<FoodDetail> foodDetails, String mealType) {
        LinkedList<FoodDetail> filtered = new LinkedList<>();
        for (FoodDetail item : foodDetails) {
            if (mealType.equalsIgnoreCase(item.getDaytiming())) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public static List<NutrationPlanData> getDataFilteredByMealType2(List<NutrationPlanData> planData, String mealType) {
        List<NutrationPlanData> filtered = new LinkedList<>();
        for (NutrationPlanData item : planData) {
            if (mealType.equalsIgnoreCase(item.day_timing)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /** The map's keys in ascending order. */
    public static <T> List<String> getKeysFromMap(Map<String, ? extends List<T>> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        return keys;
    }

    /** The map's keys in the map's own order. */
    public static <T> List<String> getKeysFromMapUnSorted(Map<String, ? extends List<T>> map) {
        return new ArrayList<>(map.keySet());
    }

    /** The sessions whose day (dateNew) is the given "yyyy-MM-dd" key. */
    public static List<Sessions> getListByDate(String date, List<Sessions> sessions) {
        List<Sessions> list = new ArrayList<>();
        for (Sessions session : sessions) {
            if (date != null && date.equals(session.dateNew)) {
                list.add(session);
            }
        }
        return list;
    }

    /** Intensity code "1", "2", "3" as Low, Moderate, High. */
    public static String getIntensity(String intensity) {
        switch (parseInt(intensity)) {
            case 1:
                return "Low";
            case 2:
                return "Moderate";
            case 3:
                return "High";
            default:
                return "";
        }
    }

    /** The user_type the comment requests send: "coach" or "user". */
    public static String getUerType(Context context) {
        return getPreferencesBoolean(context, "isCoach") ? "coach" : "user";
    }

    /** Nutrition chart types 1-4. */
    public static String getNutritionType(int type) {
        switch (type) {
            case 1:
                return "Calories";
            case 2:
                return "Protein";
            case 3:
                return "Carbs";
            case 4:
                return "Fat";
            default:
                return "";
        }
    }

    public static String getUnitType(int type) {
        return type == 1 ? "cal" : "g";
    }

    public static String getUnitTypeCaps(int type) {
        return type == 1 ? "CALORIES" : "GRAMS";
    }

    /** Exercise chart types: 1 aerobic minutes, 2 strength exercises, 3 calories burnt. */
    public static String getExerciseType(int type) {
        switch (type) {
            case 1:
                return "Aerobic minutes";
            case 2:
                return "Strength exercises";
            case 3:
                return "Calories burnt";
            default:
                return "";
        }
    }

    public static String getUnitTypeExe(int type) {
        switch (type) {
            case 1:
                return "min";
            case 2:
                return "exercises";
            case 3:
                return "cal";
            default:
                return "";
        }
    }

    /** The day target of the exercise chart type. */
    public static String getExerciseVal(int type, TargetFit target) {
        switch (type) {
            case 1:
                return target.day_aerobic;
            case 2:
                return target.day_strength;
            case 3:
                return target.day_calories;
            default:
                return "0";
        }
    }

    /** The tapped bar of a nutrition chart against its target, e.g. "1200 of 2000 cal". */
    public static String getSelectedData(int type, float value, float target) {
        return getRoundOfValue(value) + " of " + getRoundOfValue(target) + " " + getUnitType(type);
    }

    public static String getSelectedDataExe(int type, float value) {
        return getRoundOfValue(value) + " " + getUnitTypeExe(type);
    }

    public static String getSelectedDataExeTarget(int type, float target) {
        return "of " + getRoundOfValue(target) + " " + getUnitTypeExe(type);
    }

    /** The first text as it is followed by the second in grey. */
    public static void setColoredText(Context context, TextView textView, String first, String second) {
        SpannableString text = new SpannableString(first + second);
        text.setSpan(new ForegroundColorSpan(Color.GRAY), first.length(), text.length(), 0);
        textView.setText(text);
    }

    public static List<String> getStates() {
        return Arrays.asList("Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh",
                "Assam", "Bihar", "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli and Daman and Diu",
                "Delhi", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir",
                "Jharkhand", "Karnataka", "Kerala", "Ladakh", "Lakshadweep", "Madhya Pradesh",
                "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Puducherry",
                "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura",
                "Uttar Pradesh", "Uttarakhand", "West Bengal");
    }

    /** "true" when the link carries a value after "=" (a YouTube "watch?v=" link), else "false". */
    public static String validate(String link) {
        if (link == null) {
            return "false";
        }
        String text = link.trim();
        int index = text.indexOf('=');
        return index >= 0 && index < text.length() - 1 ? "true" : "false";
    }

    /*
     * Comma-separated lists: ids for the server are joined with ",", names to show with ", ".
     */

    public static String getCommaSeparated2(String details) {
        if (details == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String part : details.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return TextUtils.join(", ", parts);
    }

    public static String getCommaSeparated3(List<ExercisesNew> exercises) {
        return getCommaSeparated4(exercises);
    }

    public static String getCommaSeparated4(List<? extends Exercises> exercises) {
        List<String> names = new ArrayList<>();
        if (exercises != null) {
            for (Exercises exercise : exercises) {
                names.add(exercise.name);
            }
        }
        return TextUtils.join(", ", names);
    }

    public static String getCommaSeparatedFav(List<ExerciseDetailsNew> exercises) {
        List<String> names = new ArrayList<>();
        if (exercises != null) {
            for (ExerciseDetailsNew exercise : exercises) {
                names.add(exercise.name);
            }
        }
        return TextUtils.join(", ", names);
    }

    public static String getCommaSeparated5(List<String> ids) {
        return TextUtils.join(",", ids);
    }

    public static String getCommaSeparated11(List<String> ids) {
        return getCommaSeparated5(ids);
    }

    public static String getCommaSeparated12(List<String> tags) {
        return TextUtils.join(", ", tags);
    }

    public static String getCommaSeparated15(List<String> languages) {
        return getCommaSeparated12(languages);
    }

    /** Names of the ticked knowledge categories. */
    public static String getCommaSeparated6(List<KnowledgeType> types) {
        List<String> names = new ArrayList<>();
        for (KnowledgeType type : types) {
            names.add(type.name);
        }
        return TextUtils.join(",", names);
    }

    /** Names of the ticked post types. */
    public static String getCommaSeparated7(List<PostType> types) {
        List<String> names = new ArrayList<>();
        for (PostType type : types) {
            names.add(type.name);
        }
        return TextUtils.join(",", names);
    }

    /** Exercise ids of the plan items, in list order. */
    public static String getCommaSeparated8(List<ExercisePlanData> items) {
        List<String> ids = new ArrayList<>();
        for (ExercisePlanData item : items) {
            ids.add(getValueParsedInt(item.exercise_id));
        }
        return TextUtils.join(",", ids);
    }

    /** Sets of the plan items, "0" where an item has none, so positions line up with the ids. */
    public static String getCommaSeparated9(List<ExercisePlanData> items) {
        List<String> sets = new ArrayList<>();
        for (ExercisePlanData item : items) {
            sets.add(getValueParsedInt(item.sets));
        }
        return TextUtils.join(",", sets);
    }

    /** Reps of the plan items, "0" where an item has none, so positions line up with the ids. */
    public static String getCommaSeparated10(List<ExercisePlanData> items) {
        List<String> reps = new ArrayList<>();
        for (ExercisePlanData item : items) {
            reps.add(getValueParsedInt(item.reps));
        }
        return TextUtils.join(",", reps);
    }

    /** User ids of the chosen coaches. */
    public static String getCommaSeparated91(List<SelectCoachList> coaches) {
        List<String> ids = new ArrayList<>();
        for (SelectCoachList coach : coaches) {
            ids.add(coach.user_id);
        }
        return TextUtils.join(",", ids);
    }

    /*
     * Exercise detail lines, e.g. "3 sets, 12 reps" or "30 min, Moderate".
     */

    private static String exerciseDetails(String type, String flag, String sets, String reps, String duration,
                                          String speed, String distance, String intensity, String weight) {
        if (type == null) {
            return "";
        }
        if (type.equalsIgnoreCase("running")) {
            return getTimeInM(duration) + ", " + getRoundOfValue(speed) + " km/hr, "
                    + getRoundOfValueUptoTwo(distance) + " km";
        } else if (type.equalsIgnoreCase("cardio")) {
            return getTimeInM(duration) + ", " + getIntensity(intensity);
        } else if (type.equalsIgnoreCase("bodyweight")) {
            if ("1".equals(flag)) {
                return getValueParsedInt(sets) + " sets, " + getTimeInHMS(duration);
            }
            return getValueParsedInt(sets) + " sets, " + getValueParsedInt(reps) + " reps";
        } else if (type.equalsIgnoreCase("strength")) {
            return getValueParsedInt(sets) + " sets, " + getValueParsedInt(reps) + " reps, "
                    + getRoundOfValueUptoOne(weight) + " kg avg weight";
        }
        return "";
    }

    public static String getExeDetails(ExercisesNew exercise, RecyclerView.ViewHolder holder) {
        return exerciseDetails(exercise.type, exercise.flag, exercise.sets, exercise.reps, exercise.duration,
                exercise.speed, exercise.distance, exercise.intensity, exercise.highest_weight_moved);
    }

    /** A logged entry of the chart's exercise; a timed bodyweight entry has a duration and no reps. */
    public static String getExeDetails(ExerciseCircuitModel exercise, DataExChart data) {
        String flag = TextUtils.isEmpty(data.reps) && !TextUtils.isEmpty(data.duration) ? "1" : "0";
        return exerciseDetails(exercise.getExerciseType(), flag, data.sets, data.reps, data.duration,
                data.speed, data.distance, data.intensity, data.highest_weight_moved);
    }

    public static String getExeDetails(Exercise exercise) {
        return exerciseDetails(exercise.getType(), exercise.getFlag(), exercise.getSets(), exercise.getReps(),
                exercise.getDuration(), exercise.getSpeed(), exercise.getDistance(), exercise.getIntensity(),
                exercise.getHighest_weight_moved());
    }

    public static String getExeDetails2(ExercisePlanData item, RecyclerView.ViewHolder holder) {
        return exerciseDetails(item.type, item.flag, item.sets, item.reps, item.duration, item.speed,
                item.distance, item.intensity, item.highest_weight_moved);
    }

    public static String getExeDetails22(ExercisePlanData item, RecyclerView.ViewHolder holder) {
        return getExeDetails2(item, holder);
    }

    /** A circuit exercise of a plan carries only its kind: "Bodyweight", "Bodyweight, timed", ... */
    public static String getExeDetails3(ExerciseDetails exercise) {
        if (TextUtils.isEmpty(exercise.type)) {
            return "";
        }
        String kind = exercise.type.substring(0, 1).toUpperCase(Locale.US) + exercise.type.substring(1);
        if (exercise.type.equalsIgnoreCase("bodyweight") && "1".equals(exercise.flag)) {
            return kind + ", timed";
        }
        return kind;
    }

    public static String getExeDetails3(ExercisesNew exercise) {
        return getExeDetails(exercise, null);
    }

    /*
     * Images of the favourite and bookmark icons: "1" is set.
     */

    public static void setImageForFavorite(String value, ImageView imageView) {
        imageView.setImageResource("1".equals(value) ? R.mipmap.heart_sel : R.mipmap.heart_unsel);
    }

    public static void setImageForBookmark(String value, ImageView imageView) {
        imageView.setImageResource("1".equals(value) ? R.mipmap.bookmarkdone : R.mipmap.bookmark);
    }

    /*
     * Toasts, logs and the shared progress dialog.
     */

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void printApiLog(Context context, String message) {
        Log.d("API", String.valueOf(message));
    }

    public static void printApiResponse(Context context, String response) {
        Log.d("API response", String.valueOf(response));
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Shows the one shared "Please wait" dialog, replacing one still on screen. */
    public static void showProgressDialog(Context context) {
        disMissProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.cu_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Also called from Volley's network threads (in getHeaders), so the dialog is read once. */
    public static void disMissProgressDialog(Context context) {
        ProgressDialog shown = progressDialog;
        if (shown != null) {
            try {
                if (shown.isShowing()) {
                    shown.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The screen that showed it is already gone.
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * Reports a failed request: closes the progress dialog and toasts the server's "message" when
     * the error body has one, otherwise a text for the kind of failure.
     */
    public static void handleResponseFailure(Context context, VolleyError error) {
        disMissProgressDialog(context);
        if (error != null) {
            Log.e(TAG, "Request failed", error);
        }
        String message = null;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("message");
            } catch (Exception e) {
                // The body is not a JSON object; the generic text is shown.
            }
        }
        if (TextUtils.isEmpty(message)) {
            if (error instanceof NoConnectionError) {
                message = context.getString(R.string.cu_no_internet);
            } else if (error instanceof TimeoutError) {
                message = context.getString(R.string.cu_timeout);
            } else if (error instanceof AuthFailureError) {
                message = context.getString(R.string.cu_auth_failed);
            } else {
                message = context.getString(R.string.something_went_wrong);
            }
        }
        showToast(context, message);
    }

    /*
     * Dialogs.
     */

    /** A dialog without title whose content is the layout; the caller finds its views and shows it. */
    public static Dialog getDialog(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** A list of options; the chosen index goes to the callback. */
    public static void showAlertDialog(Context context, String[] options, final DialogClickInterface dialogClickInterface) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogClickInterface.onClickOfOk(builder, which);
            }
        });
        builder.show();
    }

    /** A list to pick from; the position and the caller's flag go back to the listener. */
    public static void callDialog(Context context, List<String> items, final AdapterClickListner5 listener, final boolean flag) {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(which, flag);
                    }
                })
                .show();
    }

    /** A list to pick from; the position, the caller's request code and the text go back. */
    public static void callDialog2(Context context, final List<String> items, final AdapterClickListner6 listener, final int requestCode) {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(which, requestCode, items.get(which));
                    }
                })
                .show();
    }

    /** The chart's exercises and circuits by name; the position and the flag go back. */
    public static void callDialogExe(Context context, List<ExerciseCircuitModel> items, final AdapterClickListner5 listener, final boolean flag) {
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ExerciseCircuitModel item = items.get(i);
            names[i] = item.isExerciseOrCircuit() ? item.getExerciseName() : item.getCircuitName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(which, flag);
                    }
                })
                .show();
    }

    /** Tells the user that a list came back empty; the type picks the text. */
    public static void noDataDialog(Context context, String type) {
        int message;
        if ("Booked Classes".equalsIgnoreCase(type)) {
            message = R.string.cu_no_booked_classes;
        } else if ("nutrition".equalsIgnoreCase(type)) {
            message = R.string.cu_no_meal_templates;
        } else if ("sleep".equalsIgnoreCase(type)) {
            message = R.string.cu_no_sleep_templates;
        } else if ("p_temp".equalsIgnoreCase(type)) {
            message = R.string.cu_no_plan_templates;
        } else if ("kn_search".equalsIgnoreCase(type)) {
            message = R.string.cu_no_search_results;
        } else if ("recent".equalsIgnoreCase(type)) {
            message = R.string.cu_no_recent_food;
        } else {
            message = R.string.data_not_available;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.cu_ok, null)
                .show();
    }

    /** After a failed load: Retry runs the callback, Cancel closes. */
    public static void showRetryDialog(Context context, final AdapterClickListner9 listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.cu_load_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.cu_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOfRetry();
                    }
                })
                .setNegativeButton(R.string.cu_cancel, null)
                .show();
    }

    /**
     * Offers the free plan: "Get started" opens the health questionnaire (GetDEtailsActivity),
     * whose request starts the free trial.
     */
    public static void showGetStarted(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.cu_get_started_title)
                .setMessage(R.string.cu_get_started_message)
                .setPositiveButton(R.string.cu_get_started, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, GetDEtailsActivity.class));
                    }
                })
                .setNegativeButton(R.string.cu_cancel, null)
                .show();
    }

    /**
     * Asks for a template name ("sleep" or "nutrition" template). The dialog stays open; the
     * callback closes it once the template is saved.
     */
    public static void showEditText(final Context context, final DialogClickInterface2 listener, String type) {
        final Dialog dialog = getDialog(context, R.layout.common_edit_text, true);
        TextView tvTitle = dialog.findViewById(R.id.tvCommonEditTitle);
        final EditText etName = dialog.findViewById(R.id.etTemplateName);
        TextView tvSave = dialog.findViewById(R.id.tvTemplateSave);
        TextView tvCancel = dialog.findViewById(R.id.tvTemplateCancel);
        tvTitle.setText("sleep".equalsIgnoreCase(type) ? R.string.cu_save_sleep_template : R.string.cu_save_meal_template);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                if (name.isEmpty()) {
                    showToastShort(context, context.getString(R.string.cu_enter_template_name));
                } else {
                    listener.onClickOfOk(dialog, name);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The new-group dialog of the coach screen: name, description and an image field
     * (etImagePicker) that opens the camera or the gallery. The callback gets the dialog, the name
     * and the description.
     */
    public static void showEditText(final Context context, final DialogClickInterface3 listener) {
        final Dialog dialog = getDialog(context, R.layout.common_create_group, true);
        final EditText etName = dialog.findViewById(R.id.etGroupName);
        final EditText etDescription = dialog.findViewById(R.id.etGroupDescription);
        etImagePicker = dialog.findViewById(R.id.etImagePicker);
        TextView tvCreate = dialog.findViewById(R.id.tvGroupCreate);
        TextView tvCancel = dialog.findViewById(R.id.tvGroupCancel);
        etImagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(context);
            }
        });
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                if (name.isEmpty()) {
                    showToastShort(context, context.getString(R.string.cu_enter_group_name));
                } else {
                    listener.onClickOfOk(dialog, name, etDescription.getText().toString().trim());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Camera or gallery; without the storage permission it is requested and the choice kept. */
    private static void selectImage(final Context context) {
        final String[] options = {"Take Photo", "Choose from Library", "Cancel"};
        new AlertDialog.Builder(context)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        if (item == 2) {
                            return;
                        }
                        userChoosenTask = options[item];
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionCheck(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else if (item == 0) {
                            cameraIntent(context);
                        } else {
                            galleryIntent(context);
                        }
                    }
                })
                .show();
    }

    /** The exercises of a circuit, read only. */
    public static void showExercise(Context context, List<Exercise> exercises, Activity activity, boolean cancelable) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ExcerciseAdapter4Dialog(context, exercises));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cu_exercises)
                .setView(recyclerView)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.cu_close, null)
                .show();
    }

    /** The saved sleep templates; picking one reports its position to the listener. */
    public static void sleepQuickAdd(Context context, List<SleepTemplate> templates, AdapterClickListner5 listener, boolean isSleep) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.cu_saved_templates)
                .setView(recyclerView)
                .setNegativeButton(R.string.cu_close, null)
                .create();
        recyclerView.setAdapter(new SleepTemplateAdapter(context, templates, dialog, listener, isSleep));
        dialog.show();
    }

    /** The saved meal templates grouped by meal, in the order of the keys. */
    public static void sleepQuickAdd1(Context context, Map<String, List<SleepTemplate>> templates, AdapterClickListner7 listener,
                                      boolean isSleep, List<String> keys) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.cu_saved_templates)
                .setView(recyclerView)
                .setNegativeButton(R.string.cu_close, null)
                .create();
        recyclerView.setAdapter(new SleepTemplateAdapter2(context, templates, dialog, listener, isSleep, keys));
        dialog.show();
    }

    /** An image full screen; a tap closes it. */
    public static void showFullImge(Context context, String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    /** The session photos full screen, swiping between them, opened on the tapped one. */
    public static void showFullImgeItem(final Context context, final List<SessionPhoto> photos, int position) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (!TextUtils.isEmpty(photos.get(index).image)) {
                    Picasso.get().load(photos.get(index).image).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position);
        dialog.setContentView(viewPager);
        dialog.show();
    }

    /** A time picker opened on the given time; the chosen hour and minute go to the listener. */
    public static void showTime(Context context, int hour, int minute, final AdapterClickListner8 listener) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                listener.onClickEdit(hourOfDay, minuteOfHour);
            }
        }, hour, minute, false).show();
    }

    /** Fills an empty date field with today's date ("dd-MMM-yyyy"). */
    public static void setDate(Context context, EditText editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setText(getCurrentDate("dd-MMM-yyyy"));
        }
    }

    /*
     * Screens, toolbar, fragments and keyboard.
     */

    /**
     * Sets up the toolbar R.id.my_awesome_toolbar of the screen's layout: the title and a back
     * arrow that goes back. An AppCompatActivity also gets it as its action bar.
     */
    public static void setToolbar(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.my_awesome_toolbar);
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.setSupportActionBar(toolbar);
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setTitle(title);
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    /** Shows a fragment in the host fragment's container, replacing what is there (or adding). */
    public static void setFragment(Fragment fragment, boolean isReplace, Fragment host, int containerId) {
        if (isReplace) {
            host.getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        } else {
            host.getChildFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    /**
     * Sets "knowledge_filter" to the tapped category (a leading "#" dropped) and opens the
     * knowledge list, which loads with that filter.
     */
    public static void setFilter(Context context, String category) {
        String value = category.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        savePreferencesString(context, "knowledge_filter", "?category1=" + value);
        Intent intent = new Intent(context, KnowledgeHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaving an edit of an exercise plan item ends plan mode: the edit flag and "fromSetPanExe"
     * are cleared, so the next visit logs normally. A new item keeps plan mode for the search.
     */
    public static void manageBackStackExe(Context context, boolean isEdit) {
        if (isEdit) {
            savePreferencesBoolean(context, "is_edit_exe", false);
            savePreferencesString(context, "fromSetPanExe", "0");
        }
    }

    /** As manageBackStackExe, for nutrition plan items ("is_edit", "fromSetPan"). */
    public static void manageBackStackNutri(Context context, boolean isEdit) {
        if (isEdit) {
            savePreferencesBoolean(context, "is_edit", false);
            savePreferencesString(context, "fromSetPan", "0");
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Opens the keyboard on the focused field. */
    public static void showSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A repeating zoom in and out that draws attention to the view. */
    public static void zoomText(Context context, LinearLayout view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /*
     * Permissions, camera, gallery and outside apps.
     */

    /** Asks for the permission; the screen's onRequestPermissionsResult gets request code 111. */
    public static void permissionCheck(Context context, String permission) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    /**
     * Opens the camera for REQUEST_CAMERA. On Samsung the camera keeps its own file (found later in
     * MediaStore); elsewhere it writes to mediafileCameraOutput.
     */
    public static void cameraIntent(Context context) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            isSamsung = true;
        } else {
            isSamsung = false;
            File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CoachPictures");
            if (!mediaDir.exists() && !mediaDir.mkdirs()) {
                Log.d(TAG, "Could not create " + mediaDir);
            }
            mediafileCameraOutput = new File(mediaDir, System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, FILE_PROVIDER, mediafileCameraOutput));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Opens the gallery for SELECT_FILE. */
    public static void galleryIntent(Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /** The app's page in the system settings, where a declined permission can be granted. */
    public static void startInstalledAppDetailsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A WhatsApp chat with support (the number of the contact screen). */
    public static void openWhatsapp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ContactUs.whatsappUrl())));
        } catch (ActivityNotFoundException e) {
            showToast(context, context.getString(R.string.cu_whatsapp_missing));
        }
    }

    /** Records the start of a checkout with its amount (Firebase begin_checkout). */
    public static void startCheckOut(Context context, String amount) {
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, parseDouble(amount));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    /*
     * Requests.
     */

    /**
     * Fetches an exercise's details (exercise/listExerciseDetails/{id}/{userSelected}) and hands
     * the parsed reply to the callback.
     */
    public static void getExerciseData(final Context context, String exerciseId, final CommonResponseParser commonResponseParser) {
        String url = RequestURL.LIST_EXERCISE_DETAILS + exerciseId + "/" + getPreferencesString(context, "userSelected");
        printApiLog(context, url);
        showProgressDialog(context);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                disMissProgressDialog(context);
                try {
                    ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                    if (parser != null && parser.exercises != null) {
                        commonResponseParser.commonResponseParseer(parser);
                    } else {
                        showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Fetches the free-trial plan template ids, saves them as "n_t", "e_t" and "l_t" and opens
     * the free plan screen.
     */
    public static void getTemplateId(final Context context) {
        printApiLog(context, RequestURL.SELECT_TEMPLATE);
        showProgressDialog(context);
        StringRequest request = new StringRequest(Request.Method.GET, RequestURL.SELECT_TEMPLATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                disMissProgressDialog(context);
                try {
                    ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                    if (parser != null) {
                        savePreferencesString(context, "n_t", parser.nutrition_plan_template_id);
                        savePreferencesString(context, "e_t", parser.exercise_plan_template_id);
                        savePreferencesString(context, "l_t", parser.lifestyle_plan_template_id);
                        context.startActivity(new Intent(context, FreeplanActivity.class));
                    } else {
                        showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }


    // ---------------------------------------------------------------------------------------
    // Requests whose result the callers compare with "0" / "1"
    // ---------------------------------------------------------------------------------------

    /**
     * Sends the delete the caller built (a GET on the URL, as the app's own deletes are) and
     * reports "0" once the server has accepted it.
     */
    public static void Remove(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "0", true, commonApiCalled);
    }

    /**
     * Removes a food, exercise or circuit from the favourites (GET on the URL the caller built)
     * and reports the new favourite flag, "0".
     */
    public static void unFavorite(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "0", false, commonApiCalled);
    }

    /**
     * Marks a food as favourite for the user (the selected client when a coach is logged in) and
     * reports the new favourite flag, "1".
     */
    public static void favorite(Context context, String foodId, CommonApiCalled commonApiCalled) {
        Map<String, String> params = new HashMap<>();
        params.put("food_id", foodId);
        if (getPreferencesBoolean(context, "isCoach")) {
            params.put("user_id", getPreferencesString(context, "userSelected"));
        }
        sendFlagRequest(context, Request.Method.POST, RequestURL.USER_FAVOURITE_API, params, "1", false, commonApiCalled);
    }

    /**
     * Marks an exercise or a circuit (type "exercise" or "circuit") as favourite and reports the
     * new favourite flag, "1".
     */
    public static void favoriteExer(Context context, String id, String type, CommonApiCalled commonApiCalled) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        if (getPreferencesBoolean(context, "isCoach")) {
            params.put("user_id", getPreferencesString(context, "userSelected"));
        }
        sendFlagRequest(context, Request.Method.POST, RequestURL.EXERCISE_FAV, params, "1", false, commonApiCalled);
    }

    /**
     * Likes a post (GET on ".../{post_id}/like") and reports the new like flag, "1".
     */
    public static void favoritePost(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "1", false, commonApiCalled);
    }

    /**
     * Takes a like back (GET on ".../{post_id}/unlike") and reports the new like flag, "0".
     */
    public static void unFavoritePost(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "0", false, commonApiCalled);
    }

    /**
     * Bookmarks a post (GET on ".../{post_id}/bookmark") and reports the new bookmark flag, "1".
     */
    public static void isBookmark(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "1", false, commonApiCalled);
    }

    /**
     * Removes a bookmark (GET on ".../{post_id}/unbookmark") and reports the new flag, "0".
     */
    public static void unBookmark(Context context, String url, CommonApiCalled commonApiCalled) {
        sendFlagRequest(context, Request.Method.GET, url, null, "0", false, commonApiCalled);
    }

    /**
     * Asks whether an exercise or circuit is a favourite (GET on the URL the caller built) and
     * reports the reply's is_favorite, "0" when the reply has none.
     */
    public static void checkIsFav(final Context context, String url, final CommonApiCalled commonApiCalled) {
        printApiLog(context, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                String isFavorite = "0";
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null && !TextUtils.isEmpty(responseParser.is_favorite)) {
                            isFavorite = responseParser.is_favorite;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commonApiCalled.commonApiCalled(isFavorite);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Picks the colour group of a default avatar from the first letter of a name: "category1"
     * for A-E, "category2" for F-J, "category3" for K-O, "category4" for P-T and "category5" for
     * anything else. Needs nothing from the server, so the callback runs at once.
     */
    public static void checkCharacter(Context context, String letter, CommonApiCalled commonApiCalled) {
        char first = TextUtils.isEmpty(letter) ? ' ' : Character.toUpperCase(letter.charAt(0));
        String category;
        if (first >= 'A' && first <= 'E') {
            category = "category1";
        } else if (first >= 'F' && first <= 'J') {
            category = "category2";
        } else if (first >= 'K' && first <= 'O') {
            category = "category3";
        } else if (first >= 'P' && first <= 'T') {
            category = "category4";
        } else {
            category = "category5";
        }
        commonApiCalled.commonApiCalled(category);
    }

    /**
     * Reads a favourite flag as the screens pass it: "1" is a favourite, anything else is not.
     */
    public static boolean isFavorite(String isFavorite) {
        return isFavorite != null && isFavorite.equalsIgnoreCase("1");
    }

    // ---------------------------------------------------------------------------------------
    // Requests that hand back the reply
    // ---------------------------------------------------------------------------------------

    /**
     * Fetches the nutrition targets of the user in "userSelected" and hands the raw reply to the
     * callback, which parses nutrition_target itself.
     */
    public static void callGetTargetApi(final Context context, final CommonApiCalled commonApiCalled) {
        String url = RequestURL.TARGET_API + getPreferencesString(context, "userSelected") + "/0/0";
        printApiLog(context, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                commonApiCalled.commonApiCalled(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Removes a logged food entry; on success the row leaves the adapter's list and the adapter
     * redraws.
     */
    public static void callRemoveEntryApi(final Context context, String entryId, final LinkedList<FoodDetail> foodDetails,
                                          final int position, final RecyclerView.Adapter<?> adapter) {
        Remove(context, RequestURL.REMOVE_ENTRY_API + entryId, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String result) {
                if (result.equalsIgnoreCase("0")) {
                    if (position < foodDetails.size()) {
                        foodDetails.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches a circuit with its exercises for the user in "userSelected" and hands the parsed
     * reply to the callback.
     */
    public static void getCircuitData(Context context, String circuitId, CommonResponseParser commonResponseParser) {
        String url = RequestURL.GET_CIRCUIT_DETAILS + circuitId + "/" + getPreferencesString(context, "userSelected");
        sendParserRequest(context, url, true, commonResponseParser);
    }

    /**
     * Refreshes the logged-in user's subscription state from users/userDetails/0 (the
     * preferences isSubscribed, is_user_subss, is_user_subscribe_studio, is_f_t_valid) and reports
     * the reply's subscribed flag ("1" subscribed, "0" not).
     */
    public static void getUserDetails(final Context context, final CommonApiCalled commonApiCalled) {
        sendParserRequest(context, RequestURL.GET_COACHES_DETAILS + "/0", false, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser responseParser) {
                String subscribed = TextUtils.isEmpty(responseParser.subscribed) ? "0" : responseParser.subscribed;
                setTrueOrFalse(context, subscribed, "isSubscribed");
                savePreferencesString(context, "is_user_subss", subscribed);
                savePreferencesString(context, "is_user_subscribe_studio", responseParser.subscribedDortavelStudio);
                savePreferencesString(context, "is_f_t_valid", responseParser.is_freetrial_valid);
                commonApiCalled.commonApiCalled(subscribed);
            }
        });
    }

    /**
     * Reloads the logged-in user's details (users/userDetails/0): the reply goes to
     * "centeral_value_data", which the home and plan screens read their marketing data from, and
     * the profile fields to the preferences the splash screen fills, plus the avatar ("u_avtar",
     * "u_avtar_default"). Then the parsed reply goes to the callback.
     */
    public static void getUserDetails12(final Context context, final CommonResponseParser commonResponseParser) {
        sendParserRequest(context, RequestURL.GET_COACHES_DETAILS + "/0", false, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser responseParser) {
                savePreferencesString(context, "centeral_value_data", new Gson().toJson(responseParser));
                setTrueOrFalse(context, responseParser.subscribed, "isSubscribed");
                savePreferencesString(context, "is_user_subss", responseParser.subscribed);
                savePreferencesString(context, "is_user_subscribe_studio", responseParser.subscribedDortavelStudio);
                savePreferencesString(context, "phone", responseParser.phone_number);
                savePreferencesString(context, "first_name", responseParser.first_name);
                savePreferencesString(context, "last_name", responseParser.last_name);
                savePreferencesString(context, "u_dob", responseParser.birthdate);
                savePreferencesString(context, "u_weigth", responseParser.weight);
                savePreferencesInt(context, "ac_lvl_id", parseInt(responseParser.activity_level_id));
                savePreferencesString(context, "gender", responseParser.gender);
                savePreferencesString(context, "p_goal", responseParser.primary_goal);
                savePreferencesString(context, "s_goal", responseParser.secondary_goal);
                savePreferencesString(context, "u_height", responseParser.height);
                savePreferencesString(context, "show_chat", responseParser.showchat);
                savePreferencesString(context, "status", responseParser.status);
                savePreferencesString(context, "is_profile_updated_step1", responseParser.is_profile_updated_step1);
                savePreferencesString(context, "is_f_t_valid", responseParser.is_freetrial_valid);
                savePreferencesString(context, "u_avtar", responseParser.avatar);
                savePreferencesString(context, "u_avtar_default", responseParser.is_default_image);
                commonResponseParser.commonResponseParseer(responseParser);
            }
        });
    }

    /**
     * Fetches the details of the user in "userSelected" (the client a coach has opened) and hands
     * the parsed reply to the callback.
     */
    public static void getUserDetails3(Context context, CommonResponseParser commonResponseParser) {
        String url = RequestURL.GET_COACHES_DETAILS + "/" + getPreferencesString(context, "userSelected");
        sendParserRequest(context, url, false, commonResponseParser);
    }

    /**
     * Resets every target of the user in "userSelected" (exercise, nutrition, sunlight, sleep,
     * water) to the server's defaults for the user's new stats. The replies carry nothing.
     */
    public static void resetTarget(final Context context) {
        String[] types = {"exercise", "nutrition", "sunlight", "sleep", "water"};
        for (String type : types) {
            String url = RequestURL.RESET_TARGET + getPreferencesString(context, "userSelected") + "/" + type;
            printApiLog(context, url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    printApiResponse(context, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleResponseFailure(context, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                    return headers;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Opens the strength details of a logged or planned exercise: the reply's details (one row a
     * set, with reps and weight) are shown in a dialog under the exercise's name, sets, reps and
     * highest weight moved. The URL is the details path the caller picked plus the entry id.
     */
    public static void showDialogDetailsCkt(final Context context, String url, String id, final String name, final String sets,
                                            final String reps, final String highestWeightMoved) {
        sendParserRequest(context, url + id, true, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser responseParser) {
                StringBuilder message = new StringBuilder();
                message.append("Sets: ").append(TextUtils.isEmpty(sets) ? "-" : sets);
                message.append("\nReps: ").append(TextUtils.isEmpty(reps) ? "-" : reps);
                message.append("\nHighest weight moved: ").append(TextUtils.isEmpty(highestWeightMoved) ? "-" : highestWeightMoved + " kg");
                if (responseParser.details != null) {
                    for (int i = 0; i < responseParser.details.size(); i++) {
                        DetailsSt detail = responseParser.details.get(i);
                        message.append("\n\nSet ").append(i + 1).append(": ")
                                .append(TextUtils.isEmpty(detail.reps) ? "-" : detail.reps).append(" reps, ")
                                .append(TextUtils.isEmpty(detail.highest_weight_moved) ? "-" : detail.highest_weight_moved).append(" kg");
                    }
                }
                new AlertDialog.Builder(context)
                        .setTitle(name)
                        .setMessage(message.toString())
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Plan templates
    // ---------------------------------------------------------------------------------------

    /**
     * Copies a plan template into the client's plan (GET on the copy URL the template list built),
     * then closes the options and template dialogs and reloads the plan shown by the fragment.
     */
    public static void copyTemplate(final Context context, String url, final Dialog dialog, final Dialog dialog1,
                                    final Fragment fragment, String where) {
        sendFlagRequest(context, Request.Method.GET, url, null, "1", true, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String result) {
                showToast(context, "Template copied successfully");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (dialog1 != null && dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                if (fragment instanceof ExercisePlanFragment2) {
                    ((ExercisePlanFragment2) fragment).callExercisePlanApi();
                } else if (fragment instanceof NutritionPlanFragment2) {
                    ((NutritionPlanFragment2) fragment).callNutritionPlanApi();
                } else if (fragment instanceof NutritionExerciseFragment) {
                    ((NutritionExerciseFragment) fragment).callViewLifeStylePlan();
                }
            }
        });
    }

    /**
     * Copies a plan template into the client's plan from the template screen (GET on the copy URL),
     * then closes that screen.
     */
    public static void copyTemplate1(final Context context, String url, String where, final Activity activity) {
        sendFlagRequest(context, Request.Method.GET, url, null, "1", true, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String result) {
                showToast(context, "Template copied successfully");
                activity.finish();
            }
        });
    }

    /**
     * The template menu of a plan tab ("n_plan", "e_plan" or "l_plan"): copy a template into the
     * plan, from a list of the coach's own and all templates, or save the plan as a new template.
     * The day or meal and the phase shown, when given, are where the copy goes.
     */
    public static void showPlanTemplate(final Context context, final String where, final BaseFragment2 fragment,
                                        String timing, String phase) {
        final String placement = getTemplatePlacement(timing, phase);
        String[] options = {"Copy from a template", "Save this plan as a template"};
        final AlertDialog[] optionsDialog = new AlertDialog[1];
        optionsDialog[0] = new AlertDialog.Builder(context)
                .setTitle("Plan templates")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            showTemplateList(context, where, optionsDialog[0], fragment, placement);
                        } else {
                            showSaveTemplate(context, where);
                        }
                    }
                })
                .create();
        optionsDialog[0].show();
    }

    /**
     * The template menu of a plan screen ("n_plan", "e_plan" or "l_plan"): copy a template, chosen
     * on the template screen, into the plan, or save the plan as a new template. The day or meal
     * and the phase shown, when given, are where the copy goes.
     */
    public static void showPlanTemplate11(final Context context, final String where, final BaseActivity2 activity,
                                          String timing, String phase) {
        final String placement = getTemplatePlacement(timing, phase);
        String[] options = {"Copy from a template", "Save this plan as a template"};
        new AlertDialog.Builder(context)
                .setTitle("Plan templates")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(activity, ShowTemplateActivity.class);
                            intent.putExtra("fromWhere", where);
                            intent.putExtra("DAY_TIMING", placement);
                            activity.startActivity(intent);
                        } else {
                            showSaveTemplate(context, where);
                        }
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------------------------------
    // Comments, coaches, consultations, free trial, login
    // ---------------------------------------------------------------------------------------

    /**
     * Lets the user change a comment on a goal (type "weight", "nutrition", "exercise", "sleep" or
     * "sunlight"); after the server has saved it the goals screen reloads.
     */
    public static void editComment(final Context context, String comment, final String id, final String entryDate,
                                   final String type, final YourGoalsActivity yourGoalsActivity) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.add_comment_nutrition, null));
        final EditText etCommentGoal = dialog.findViewById(R.id.etCommentGoal);
        ImageView ivPostCommentGoal = dialog.findViewById(R.id.ivPostCommentGoal);
        etCommentGoal.setText(comment);
        if (comment != null) {
            etCommentGoal.setSelection(comment.length());
        }
        ivPostCommentGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newComment = etCommentGoal.getText().toString().trim();
                if (TextUtils.isEmpty(newComment)) {
                    showToast(context, "Please enter comment");
                    return;
                }
                Map<String, String> postParams = new HashMap<>();
                postParams.put("id", id);
                postParams.put("comment", newComment);
                postParams.put("comment_type", type);
                postParams.put("entry_date", entryDate);
                if (getPreferencesBoolean(context, "isCoach")) {
                    postParams.put("user_id", getPreferencesString(context, "userSelected"));
                }
                sendFlagRequest(context, Request.Method.POST, RequestURL.EDIT_GOAL_COMMENT, postParams, "0", true, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String result) {
                        dialog.dismiss();
                        yourGoalsActivity.callApi("2");
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Chooses a coach for the user's plan. Coming from a plan ("is_from_plan") the coach list
     * closes and the plan shows again; otherwise the plans screen opens.
     */
    public static void postSelectCoach(final Context context, String coachUserId) {
        sendSelectCoach(context, coachUserId, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String result) {
                showToast(context, "Coach selected successfully");
                if (getPreferencesBoolean(context, "is_from_plan") && context instanceof Activity) {
                    ((Activity) context).finish();
                } else {
                    context.startActivity(new Intent(context, CoachingNewScreenTwo.class));
                }
            }
        });
    }

    /**
     * Chooses the coach whose profile is shown and opens the plans screen to take a plan with them.
     */
    public static void postSelectCoach1(final Context context, String coachUserId) {
        sendSelectCoach(context, coachUserId, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String result) {
                showToast(context, "Coach selected successfully");
                context.startActivity(new Intent(context, CoachingNewScreenTwo.class));
            }
        });
    }

    /**
     * Books a free consultation with a coach (coachId 0: any coach): the user picks a date and a
     * time and may add what to talk about.
     */
    public static void showConstaltionDialouge(final int coachId, final Context context) {
        final String[] picked = {"", ""};
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        final TextView tvDate = new TextView(context);
        tvDate.setText("Select date");
        tvDate.setPadding(0, padding / 2, 0, padding / 2);
        final TextView tvTime = new TextView(context);
        tvTime.setText("Select time");
        tvTime.setPadding(0, padding / 2, 0, padding / 2);
        final EditText etQuery = new EditText(context);
        etQuery.setHint("What would you like to discuss?");
        layout.addView(tvDate);
        layout.addView(tvTime);
        layout.addView(etQuery);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        picked[0] = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        tvDate.setText(picked[0]);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
                datePickerDialog.show();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        picked[1] = String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute);
                        tvTime.setText(picked[1]);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Book a free consultation")
                .setView(layout)
                .setPositiveButton("Book", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(picked[0])) {
                            showToast(context, "Please select date");
                            return;
                        }
                        if (TextUtils.isEmpty(picked[1])) {
                            showToast(context, "Please select time");
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("coach_user_id", String.valueOf(coachId));
                        params.put("date", picked[0]);
                        params.put("time", picked[1]);
                        params.put("query", etQuery.getText().toString().trim());
                        sendFlagRequest(context, Request.Method.POST, RequestURL.POST_BOOK_CONSULTION, params, "1", true, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String result) {
                                showToast(context, "Consultation booked successfully");
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * The message of a free-trial notification: the coach will call the user. Without a stored
     * phone number (isPhone) it asks for one, which is saved to the profile first; the user may
     * also change the stored number.
     */
    public static void showFreeTrails(final Context context, boolean isPhone) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
        winParams.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(winParams);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.display_offers_dialog, null));
        final TextView tvShowMsg = (TextView) dialog.findViewById(R.id.tvShowMsg);
        final TextView tvResetNo = (TextView) dialog.findViewById(R.id.tvResetNo1);
        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);
        final EditText etEnterPhone = (EditText) dialog.findViewById(R.id.etEnterPhon);
        final LinearLayout llHolderPhone = (LinearLayout) dialog.findViewById(R.id.llholderPhone);
        // askPhone[0] is true while the dialog asks for a number.
        final boolean[] askPhone = {isPhone};
        if (isPhone) {
            llHolderPhone.setVisibility(View.VISIBLE);
            etEnterPhone.setVisibility(View.VISIBLE);
            tvResetNo.setVisibility(View.GONE);
            tvShowMsg.setText("Please enter your phone number on which your coach can contact you");
        } else {
            llHolderPhone.setVisibility(View.GONE);
            etEnterPhone.setVisibility(View.GONE);
            tvResetNo.setVisibility(View.VISIBLE);
            tvShowMsg.setText("Your coach will contact you on " + getPreferencesString(context, "phone") + " shortly");
        }
        tvResetNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPhone[0] = true;
                llHolderPhone.setVisibility(View.VISIBLE);
                etEnterPhone.setVisibility(View.VISIBLE);
                tvResetNo.setVisibility(View.GONE);
                tvShowMsg.setText("Please enter your phone number on which your coach can contact you");
            }
        });
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!askPhone[0]) {
                    dialog.dismiss();
                    return;
                }
                final String phone = etEnterPhone.getText().toString().trim();
                if (phone.length() != 10) {
                    showToast(context, "Please enter valid phone number");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("phone_number", "+91" + phone);
                sendFlagRequest(context, Request.Method.POST, RequestURL.UPDATE_USER_STATS, params, "1", true, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String result) {
                        savePreferencesString(context, "phone", "+91" + phone);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Signs in or up with a social account (Google or Facebook): the account's name, id and email
     * go to the given sign-in URL; the reply's login data are stored and the user is routed as the
     * splash screen routes a logged-in user.
     */
    public static void SocialLogin(final Context context, String firstName, String lastName, String socialId, String email,
                                   String url, String from, final Activity activity, String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("social_id", socialId);
        params.put("email", email);
        params.put("login_type", loginType);
        sendLoginRequest(context, url, params, activity);
    }

    /**
     * Lets a coach or admin act as another user: the server answers with that user's login data,
     * which replace the stored ones, and the app routes as after a login.
     */
    public static void proxyLogin(final Context context, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        sendLoginRequest(context, RequestURL.PROXY_LOGIN, params, context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Stores what the device and app are (app_version, app_code, phone_model, os_version, the
     * device id "device_per_id" and the push token "deviceId"); the profile updates send them.
     */
    public static void saveDeviceData(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            savePreferencesString(context, "app_version", info.versionName);
            savePreferencesString(context, "app_code", "" + info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        savePreferencesString(context, "phone_model", Build.MODEL);
        savePreferencesString(context, "os_version", Build.VERSION.RELEASE);
        savePreferencesString(context, "device_per_id",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        savePreferencesString(context, "deviceId", FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Works out the body-mass index from the stored weight ("u_weigth", kg) and height
     * ("u_height", cm) and stores it, rounded, as "u_bmi".
     */
    public static void getBMI(Context context) {
        float weight = parseFloat(getPreferencesString(context, "u_weigth"));
        float heightM = parseFloat(getPreferencesString(context, "u_height")) / 100f;
        if (weight > 0 && heightM > 0) {
            savePreferencesInt(context, "u_bmi", Math.round(weight / (heightM * heightM)));
        }
    }

    /**
     * Shows the instructions of a screen ("dashboard", "nutrition_main", "user_profile", ...) the
     * first time the user opens it: the screens and their instruction lines come from
     * coaching/instruction.
     */
    public static void setInstruction(final AppCompatActivity activity, final Context context, final String screenName) {
        final String shownKey = "instruction_shown_" + screenName;
        if (getPreferencesBoolean(context, shownKey)) {
            return;
        }
        String url = RequestURL.INSTRUCTION;
        printApiLog(context, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                try {
                    if (response == null || response.trim().length() == 0) {
                        return;
                    }
                    ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                    if (responseParser == null || responseParser.screens == null || activity.isFinishing()) {
                        return;
                    }
                    for (Screens screen : responseParser.screens) {
                        if (screenName.equalsIgnoreCase(screen.name) && screen.instruction != null && screen.instruction.size() > 0) {
                            StringBuilder text = new StringBuilder();
                            for (String line : screen.instruction) {
                                if (text.length() > 0) {
                                    text.append("\n\n");
                                }
                                text.append(line);
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("How to use this screen")
                                    .setMessage(text.toString())
                                    .setPositiveButton("Got it", null)
                                    .show();
                            savePreferencesBoolean(context, shownKey, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    // ---------------------------------------------------------------------------------------
    // Analytics
    // ---------------------------------------------------------------------------------------

    /**
     * Logs an event of the app (a drawer entry, a card, a screen) to Firebase, Facebook and
     * CleverTap with the user's id and name.
     */
    public static void logDortavelEvent(FirebaseAnalytics firebaseAnalytics, AppEventsLogger appEventsLogger, Context context,
                                        String eventName, CleverTapAPI cleverTapAPI) {
        try {
            Bundle params = getUserEventParams(context);
            firebaseAnalytics.logEvent(eventName, params);
            appEventsLogger.logEvent(eventName, params);
            HashMap<String, Object> actions = new HashMap<>();
            actions.put("userId", params.getString("userId"));
            actions.put("User_name", params.getString("User_name"));
            cleverTapAPI.pushEvent(eventName, actions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the view of a profile to Firebase and Facebook with the viewer and the profile viewed.
     */
    public static void logDortavelProfileEvent(FirebaseAnalytics firebaseAnalytics, AppEventsLogger appEventsLogger, Context context,
                                               String eventName, String profileUserId, String profileName) {
        try {
            Bundle params = getUserEventParams(context);
            params.putString("profile_id", profileUserId);
            params.putString("profile_name", profileName);
            firebaseAnalytics.logEvent(eventName, params);
            appEventsLogger.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which part of the app the user opened.
     */
    public static void userIntract(Context context, String screen) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("screen", screen);
        pushUserEvent(context, "User Interaction", actions);
    }

    /**
     * Records the start of a task (a screen opened, a plan chosen).
     */
    public static void startTask(Context context, String task) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("task", task);
        pushUserEvent(context, "Task Started", actions);
    }

    /**
     * Records the end of a task started with startTask.
     */
    public static void endTask(Context context, String task) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("task", task);
        pushUserEvent(context, "Task Ended", actions);
    }

    /**
     * Records a plan put in the cart: its price, name and id.
     */
    public static void addToCart(Context context, String price, String planName, String planId) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("price", price);
        actions.put("plan_name", planName);
        actions.put("plan_id", planId);
        actions.put("currency", "INR");
        pushUserEvent(context, "Added To Cart", actions);
    }

    /**
     * Records a paid amount.
     */
    public static void purchaseEvent(Context context, String amount) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("amount", amount);
        actions.put("currency", "INR");
        pushUserEvent(context, "Charged", actions);
    }

    /**
     * Records the plan the user chose.
     */
    public static void customEvent(Context context, String planName) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("plan_name", planName);
        pushUserEvent(context, "Plan Selected", actions);
    }

    /**
     * Records that the free-trial plans were set up, with the way the user signed up ("sign_to").
     */
    public static void customEvent2(Context context, String signedUpWith) {
        HashMap<String, Object> actions = new HashMap<>();
        actions.put("signed_up_with", signedUpWith);
        pushUserEvent(context, "Free Trial Started", actions);
    }

    // ---------------------------------------------------------------------------------------
    // Charts (MPAndroidChart 2.x)
    // ---------------------------------------------------------------------------------------

    /**
     * The bars of a nutrition week or month: one bar a day with the day's value of the nutrient
     * (nutritionType 1 calories, 2 protein, 3 carbohydrate, 4 fat).
     */
    public static BarData barData(Context context, String label, List<ChartDataItem> wholeData, int index, int nutritionType,
                                  CombinedChart chart, List<String> xVals, int barSpacePercent) {
        List<DayData> days = wholeData.get(index).day_data;
        ArrayList<BarEntry> entries = new ArrayList<>();
        if (days != null) {
            for (int i = 0; i < days.size(); i++) {
                entries.add(new BarEntry(getDayNutrientValue(days.get(i), nutritionType), i));
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(context.getResources().getColor(R.color.blue_light_graph));
        dataSet.setBarSpacePercent(barSpacePercent);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        chart.invalidate();
        BarData barData = new BarData(xVals, dataSet);
        barData.setValueTextSize(0f);
        return barData;
    }

    /**
     * The bars of an exercise week: one bar a day with the day's aerobic minutes (exerciseType 1),
     * strength exercises (2) or calories burned (3).
     */
    public static BarData barDataExe(Context context, String label, List<WeekData> wholeData, int index, int exerciseType,
                                     CombinedChart chart, List<String> xVals, float barSpacePercent) {
        List<DayWiseData> days = wholeData.get(index).daywise_data;
        ArrayList<BarEntry> entries = new ArrayList<>();
        if (days != null) {
            for (int i = 0; i < days.size(); i++) {
                entries.add(new BarEntry(getDayExerciseValue(days.get(i), exerciseType), i));
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(context.getResources().getColor(R.color.blue_light_graph));
        dataSet.setBarSpacePercent(barSpacePercent);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        chart.invalidate();
        BarData barData = new BarData(xVals, dataSet);
        barData.setValueTextSize(0f);
        return barData;
    }

    /**
     * Small squares on the axis for the days of a nutrition week or month that have no entry.
     */
    public static ScatterData generateScatterData(Context context, String label, List<ChartDataItem> wholeData, int index,
                                                  int nutritionType) {
        ArrayList<Entry> entries = new ArrayList<>();
        List<DayData> days = wholeData.get(index).day_data;
        if (days != null) {
            for (int i = 0; i < days.size(); i++) {
                String isEntry = days.get(i).is_entry;
                if (isEntry == null || isEntry.equalsIgnoreCase("0")) {
                    entries.add(new Entry(0f, i));
                }
            }
        }
        return getNoEntryScatterData(context, entries, label);
    }

    /**
     * Small squares on the axis for the days of an exercise week that have no entry.
     */
    public static ScatterData generateScatterDataExe(Context context, String label, List<WeekData> wholeData, int index,
                                                     int exerciseType) {
        ArrayList<Entry> entries = new ArrayList<>();
        List<DayWiseData> days = wholeData.get(index).daywise_data;
        if (days != null) {
            for (int i = 0; i < days.size(); i++) {
                String isEntry = days.get(i).is_entry;
                if (isEntry == null || isEntry.equalsIgnoreCase("0")) {
                    entries.add(new Entry(0f, i));
                }
            }
        }
        return getNoEntryScatterData(context, entries, label);
    }

    /**
     * A flat line at the daily target across all the days shown.
     */
    public static LineData lineDataTarget(Context context, String label, List<String> xVals, float target) {
        return getTargetLineData(context, label, xVals, target);
    }

    /**
     * A flat line at the daily exercise target across all the days shown.
     */
    public static LineData lineDataTargetExe(Context context, String label, List<String> xVals, Float target) {
        return getTargetLineData(context, label, xVals, target == null ? 0f : target);
    }

    /**
     * The style of a target line: thin, yellow, without circles or values; without a target (0)
     * the line is not drawn.
     */
    public static LineDataSet getLineDataSet(Context context, ArrayList<Entry> entries, Float target, String label) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        int yellow = context.getResources().getColor(R.color.yellow);
        lineDataSet.setColor(yellow);
        lineDataSet.setCircleColor(yellow);
        lineDataSet.setCircleColorHole(yellow);
        lineDataSet.setCircleRadius(0f);
        lineDataSet.setLineWidth(target != null && target > 0 ? 1.5f : 0f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSet;
    }

    /**
     * The line data for the days shown.
     */
    public static LineData getLineData(List<String> xVals, LineDataSet lineDataSet) {
        return new LineData(xVals, lineDataSet);
    }

    /**
     * The look shared by the week and month charts: white axis text, no grid, values starting at
     * 0 on the left axis, no right axis, no zoom or drag, tap to select a day.
     */
    public static void combinedGraphDesign(Context context, CombinedChart chart) {
        int white = context.getResources().getColor(R.color.white);
        chart.highlightValue(null);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setTextColor(white);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineColor(white);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(white);
        leftAxis.setAxisLineColor(white);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridColor(Color.TRANSPARENT);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        chart.notifyDataSetChanged();
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.fitScreen();
        chart.invalidate();
    }

    /**
     * The day labels ("MMM d") of the entries of an exercise chart.
     */
    public static ArrayList<String> getXAxisValues(List<DataExChart> entries) {
        ArrayList<String> labels = new ArrayList<>();
        for (DataExChart entry : entries) {
            labels.add(getChartDayLabel(entry.entry_date));
        }
        return labels;
    }

    /**
     * The day labels ("MMM d") of the entries of a circuit chart.
     */
    public static ArrayList<String> getXAxisValuesCircuit(List<DataExChart> entries) {
        return getXAxisValues(entries);
    }

    /**
     * The day labels ("MMM d") of a week of exercise or sleep days.
     */
    public static ArrayList<String> getXAxisValuesExe(List<DayWiseData> days) {
        ArrayList<String> labels = new ArrayList<>();
        for (DayWiseData day : days) {
            labels.add(getChartDayLabel(day.entry_date));
        }
        return labels;
    }

    /**
     * The day labels ("MMM d") of a week of sunlight days.
     */
    public static ArrayList<String> getXAxisValuesSun(List<DayWiseDataSunlight> days) {
        ArrayList<String> labels = new ArrayList<>();
        for (DayWiseDataSunlight day : days) {
            labels.add(getChartDayLabel(day.entry_date));
        }
        return labels;
    }

    /**
     * The day labels ("MMM d") of a week of water days.
     */
    public static ArrayList<String> getXAxisValuesWater(List<DayWiseDataWater> days) {
        ArrayList<String> labels = new ArrayList<>();
        for (DayWiseDataWater day : days) {
            labels.add(getChartDayLabel(day.entry_date));
        }
        return labels;
    }

    /**
     * The day labels ("MMM d") of a month of weight days; days without a date get "".
     */
    public static ArrayList<String> getXAxisValuesWeight(List<DayData> days) {
        ArrayList<String> labels = new ArrayList<>();
        for (DayData day : days) {
            labels.add(getChartDayLabel(day.entry_date));
        }
        return labels;
    }

    /**
     * The average daily value of the nutrient over the days of the week or month that have a
     * value, with its unit, e.g. "1850 cal".
     */
    public static String getAvgText(int nutritionType, List<ChartDataItem> wholeData, int index) {
        List<DayData> days = wholeData.get(index).day_data;
        float total = 0f;
        int count = 0;
        if (days != null) {
            for (DayData day : days) {
                float value = getDayNutrientValue(day, nutritionType);
                if (value > 0) {
                    total += value;
                    count++;
                }
            }
        }
        float average = count > 0 ? total / count : 0f;
        return getRoundOfValue(average) + " " + getUnitType(nutritionType);
    }

    /**
     * The total of the nutrient over the week or month against the target for the logged days,
     * e.g. "9200 of 10000 cal".
     */
    public static String getTotalText(int nutritionType, List<ChartDataItem> wholeData, int index, float targetTotal) {
        List<DayData> days = wholeData.get(index).day_data;
        float total = 0f;
        if (days != null) {
            for (DayData day : days) {
                total += getDayNutrientValue(day, nutritionType);
            }
        }
        return getRoundOfValue(total) + " of " + getRoundOfValue(targetTotal) + " "
                + getUnitType(nutritionType);
    }

    /**
     * The week's total of aerobic minutes (1), strength exercises (2) or calories burned (3), as
     * the first part of "total of target", e.g. "95 min of".
     */
    public static String getTotalTextExe(int exerciseType, List<WeekData> wholeData, int index) {
        List<DayWiseData> days = wholeData.get(index).daywise_data;
        float total = 0f;
        if (days != null) {
            for (DayWiseData day : days) {
                total += getDayExerciseValue(day, exerciseType);
            }
        }
        switch (exerciseType) {
            case 1:
                return getRoundOfValue(total) + " min of";
            case 3:
                return getRoundOfValue(total) + " cal of";
            default:
                return getRoundOfValue(total) + " of";
        }
    }

    /**
     * A background colour picked at random from a set of soft colours.
     */
    public static int getrandomColor(Context context) {
        return CARD_COLORS[new Random().nextInt(CARD_COLORS.length)];
    }

    /**
     * The background colour of the item at a position: the soft colours in turn.
     */
    public static Integer getrandomColor1(Context context, int position) {
        return CARD_COLORS[Math.abs(position) % CARD_COLORS.length];
    }

    /**
     * The highest number among numeric strings (0 for an empty list).
     */
    public static int getHighestNum(List<String> numbers) {
        int highest = 0;
        for (String number : numbers) {
            int value = parseInt(number);
            if (value > highest) {
                highest = value;
            }
        }
        return highest;
    }

    // ---------------------------------------------------------------------------------------
    // Private helpers of the members above
    // ---------------------------------------------------------------------------------------

    /** Soft background colours for plan descriptions and cards. */
    private static final int[] CARD_COLORS = {
            0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF3E0, 0xFFF3E5F5, 0xFFFCE4EC, 0xFFE0F7FA, 0xFFFFFDE7, 0xFFEDE7F6
    };

    /**
     * Sends a request whose reply carries nothing the caller reads and reports valueOnSuccess once
     * the server has accepted it; failures go to handleResponseFailure.
     */
    private static void sendFlagRequest(final Context context, int method, String url, final Map<String, String> params,
                                        final String valueOnSuccess, final boolean showProgress,
                                        final CommonApiCalled commonApiCalled) {
        printApiLog(context, url);
        if (showProgress) {
            showProgressDialog(context);
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                if (showProgress) {
                    disMissProgressDialog(context);
                }
                commonApiCalled.commonApiCalled(valueOnSuccess);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showProgress) {
                    disMissProgressDialog(context);
                }
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params;
            }
        };
        // Writes are sent once, so a slow server does not get them twice.
        if (method == Request.Method.POST) {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends a GET and hands the parsed reply to the callback; an empty reply or one that does not
     * parse shows the usual toasts.
     */
    private static void sendParserRequest(final Context context, String url, final boolean showProgress,
                                          final CommonResponseParser commonResponseParser) {
        printApiLog(context, url);
        if (showProgress) {
            showProgressDialog(context);
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                if (showProgress) {
                    disMissProgressDialog(context);
                }
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            commonResponseParser.commonResponseParseer(responseParser);
                        }
                    } else {
                        showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showProgress) {
                    disMissProgressDialog(context);
                }
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts a login (social or proxy), stores the reply's login data and routes the user exactly
     * as SplashScreen does for a stored login; the calling screen then closes.
     */
    private static void sendLoginRequest(final Context context, String url, final Map<String, String> params,
                                         final Activity activity) {
        printApiLog(context, url);
        showProgressDialog(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                printApiResponse(context, response);
                disMissProgressDialog(context);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null && !TextUtils.isEmpty(responseParser.token)) {
                            saveLoginData(context, responseParser);
                            // The new login acts on its own data, not on a client a coach had open.
                            savePreferencesString(context, "userSelected", "0");
                            String status = getPreferencesString(context, "status");
                            String email = getPreferencesString(context, "email");
                            String phone = getPreferencesString(context, "phone");
                            boolean otpVerified = getPreferencesBoolean(context, "is_otp_verified");
                            boolean profileUpdated = getPreferencesBoolean(context, "is_profile_updated");
                            boolean isLoggedIn = getPreferencesBoolean(context, "isLoggedIn");
                            if (isLoggedIn && status != null) {
                                if (otpVerified && profileUpdated) {
                                    navigateToCoachOrUser(context, status, profileUpdated);
                                } else {
                                    navigateToOtpOrRegister(context, otpVerified, email, phone);
                                }
                                if (activity != null) {
                                    activity.finish();
                                }
                            } else if (!TextUtils.isEmpty(responseParser.message)) {
                                showToast(context, responseParser.message);
                            }
                        } else if (responseParser != null && !TextUtils.isEmpty(responseParser.message)) {
                            showToast(context, responseParser.message);
                        }
                    } else {
                        showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disMissProgressDialog(context);
                handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getPreferencesString(context, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the chosen coach (coaching/selectCoach on the v2 base).
     */
    private static void sendSelectCoach(Context context, String coachUserId, CommonApiCalled commonApiCalled) {
        Map<String, String> params = new HashMap<>();
        params.put("coach_user_id", coachUserId);
        sendFlagRequest(context, Request.Method.POST, RequestURL.POST_SELECT_COACH, params, "1", true, commonApiCalled);
    }

    /**
     * Where a copied template goes: "day-or-meal/phase" (each part URL-encoded, as it ends the copy
     * path) when the plan shows one, else "" (the whole template).
     */
    private static String getTemplatePlacement(String timing, String phase) {
        if (TextUtils.isEmpty(timing) && TextUtils.isEmpty(phase)) {
            return "";
        }
        return Uri.encode(timing == null ? "" : timing) + "/" + Uri.encode(phase == null ? "" : phase);
    }

    /**
     * Loads the coach's own and all templates of the plan kind and lists them in a dialog; each
     * row copies its template (ExercisePlanTempAdapter, then copyTemplate).
     */
    private static void showTemplateList(final Context context, final String where, final Dialog optionsDialog,
                                         final Fragment fragment, final String placement) {
        String url;
        if (where.equalsIgnoreCase("l_plan")) {
            url = RequestURL.GET_LIFE_TEMP + "0";
        } else if (where.equalsIgnoreCase("e_plan")) {
            url = RequestURL.GET_EXER_TEMP + "0";
        } else {
            url = RequestURL.GET_NUTRI_TEMP + "0";
        }
        sendParserRequest(context, url, true, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser responseParser) {
                List<ExercisePlanTemplates> own;
                List<ExercisePlanTemplates> all;
                if (where.equalsIgnoreCase("l_plan")) {
                    own = responseParser.lifestyle_plan_templates;
                    all = responseParser.all_lifestyle_plan_templates;
                } else if (where.equalsIgnoreCase("e_plan")) {
                    own = responseParser.exercise_plan_templates;
                    all = responseParser.all_exercise_plan_templates;
                } else {
                    own = responseParser.nutrition_plan_templates;
                    all = responseParser.all_nutrition_plan_templates;
                }
                // Own templates first, then the others; a template in both lists is shown once.
                LinkedHashMap<String, ExercisePlanTemplates> byId = new LinkedHashMap<>();
                if (own != null) {
                    for (ExercisePlanTemplates template : own) {
                        byId.put(template.template_id, template);
                    }
                }
                if (all != null) {
                    for (ExercisePlanTemplates template : all) {
                        if (!byId.containsKey(template.template_id)) {
                            byId.put(template.template_id, template);
                        }
                    }
                }
                List<ExercisePlanTemplates> templates = new ArrayList<>(byId.values());
                if (templates.isEmpty()) {
                    noDataDialog(context, "p_temp");
                    return;
                }
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                Dialog listDialog = new Dialog(context);
                listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(padding, padding, padding, padding);
                TextView title = new TextView(context);
                title.setText("Choose a template to copy");
                title.setPadding(0, 0, 0, padding / 2);
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                layout.addView(title);
                layout.addView(recyclerView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                recyclerView.setAdapter(new ExercisePlanTempAdapter(context, optionsDialog, listDialog, templates, fragment,
                        where, placement));
                listDialog.setContentView(layout);
                listDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listDialog.show();
            }
        });
    }

    /**
     * Asks for a name and a description and saves the client's plan of the kind as a template.
     */
    private static void showSaveTemplate(final Context context, String where) {
        final String url;
        if (where.equalsIgnoreCase("l_plan")) {
            url = RequestURL.SAVE_LIFE_TEMP;
        } else if (where.equalsIgnoreCase("e_plan")) {
            url = RequestURL.SAVE_EXER_TEMP;
        } else {
            url = RequestURL.SAVE_NUTRI_TEMP;
        }
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        final EditText etName = new EditText(context);
        etName.setHint("Template name");
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        final EditText etDescription = new EditText(context);
        etDescription.setHint("Description");
        layout.addView(etName);
        layout.addView(etDescription);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Save as template")
                .setView(layout)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast(context, "Please enter template name");
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("template_name", name);
                        params.put("template_description", etDescription.getText().toString().trim());
                        sendFlagRequest(context, Request.Method.POST, url + getPreferencesString(context, "userSelected"),
                                params, "1", true, new CommonApiCalled() {
                                    @Override
                                    public void commonApiCalled(String result) {
                                        showToast(context, "Template saved successfully");
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            }
        });
        dialog.show();
    }

    /** The user's id and name for the analytics events. */
    private static Bundle getUserEventParams(Context context) {
        Bundle params = new Bundle();
        params.putString("userId", getPreferencesString(context, "0"));
        params.putString("User_name", getPreferencesString(context, "first_name") + " "
                + getPreferencesString(context, "last_name"));
        return params;
    }

    /** Hands an event with the user's id to CleverTap; a failure is only printed. */
    private static void pushUserEvent(Context context, String eventName, HashMap<String, Object> actions) {
        try {
            actions.put("userId", getPreferencesString(context, "0"));
            CleverTapAPI.getDefaultInstance(context).pushEvent(eventName, actions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The day's value of a nutrient: 1 calories, 2 protein, 3 carbohydrate, 4 fat. */
    private static float getDayNutrientValue(DayData day, int nutritionType) {
        switch (nutritionType) {
            case 2:
                return parseFloat(day.protein);
            case 3:
                return parseFloat(day.carbohydrate);
            case 4:
                return parseFloat(day.fat);
            default:
                return parseFloat(day.calories);
        }
    }

    /** The day's exercise value: 1 aerobic minutes, 2 strength exercises, 3 calories burned. */
    private static float getDayExerciseValue(DayWiseData day, int exerciseType) {
        switch (exerciseType) {
            case 2:
                return parseFloat(day.no_of_strength_exercises);
            case 3:
                return parseFloat(day.calories);
            default:
                return parseFloat(day.aerobic_minutes);
        }
    }

    /** The squares marking days without an entry. */
    private static ScatterData getNoEntryScatterData(Context context, ArrayList<Entry> entries, String label) {
        ScatterData scatterData = new ScatterData();
        ScatterDataSet dataSet = new ScatterDataSet(entries, label);
        dataSet.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        dataSet.setScatterShapeHoleRadius(0f);
        dataSet.setScatterShapeSize(4f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setColors(new int[]{context.getResources().getColor(R.color.blue_light_graph)});
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(10f);
        scatterData.addDataSet(dataSet);
        return scatterData;
    }

    /** A flat line at the target across the labels, or no line without labels. */
    private static LineData getTargetLineData(Context context, String label, List<String> xVals, float target) {
        if (xVals.size() == 0) {
            return new LineData();
        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < xVals.size(); i++) {
            entries.add(new Entry(target, i));
        }
        return getLineData(xVals, getLineDataSet(context, entries, target, label));
    }

    /** "MMM d" of a "yyyy-MM-dd" date, "" for a missing or unreadable one. */
    private static String getChartDayLabel(String entryDate) {
        if (TextUtils.isEmpty(entryDate)) {
            return "";
        }
        try {
            return convertDateFormat3(entryDate, "yyyy-MM-dd", "MMM d");
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
