package com.dortavel.Track.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.RobotoLightTv;
import com.dortavel.TextViewsWithFonts.RobotoRegularTv;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.Track.Activities.Sleep.SleepLog2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.Activities.water.WaterMain2;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses one ViewHolder type for all rows; the position alone decides whether the dashboard block is
 * shown, because viewType is never consulted.
 */
public class MainPageAdapter2 extends RecyclerView.Adapter<MainPageAdapter2.ViewHolder> {
    /**
     * Held by reference, not copied, so like and unlike callbacks that change a post here change
     * the caller's list too; getItemCount reads its size, so it must not be null.
     */
    private List<KnowledgePost> knowledgePosts;
    /**
     * Launches every activity, reads resources and preferences, and supplies the comment list's
     * layout manager in each ViewHolder; inflation instead uses the parent's context.
     */
    private Context context;
    /**
     * Chat SDK instance whose conversation screen the chat button on row 0 opens.
     */
    private Freshchat freshchat;
    /**
     * Kept in a field so the image load started by shareContent keeps a strong reference; Picasso
     * holds targets weakly, so a target with no other reference could be collected before
     * onBitmapLoaded runs. Each image share replaces it.
     */
    private Target shareTarget;
    private AdapterClickListener adapterClickListener;
    /**
     * Rebuilt on every bind for the row being bound, so after scrolling this and
     * mainPageInnerAdapter refer to the last bound row; each row keeps its own adapter through its
     * own RecyclerView.
     */
    private List<KnowledgePostComment> knowledgePostComments;
    private MainPageInnerAdapter mainPageInnerAdapter;
    /**
     * Like and unlike URLs are rebuilt on each like click from that post's id, so they hold only
     * the most recent click's values.
     */
    private String Url = "";
    private String urlUnlike = "";
    /**
     * Source of every dashboard figure on row 0; its nested objects are dereferenced without null
     * checks, and the surrounding try turns any missing piece into a partly filled dashboard.
     */
    private ResponseParser responseParser;
    /**
     * Compared with "1" and "0" on row 0 and saved to preferences from the plan button, so the
     * values passed in must not be null; the "" here only lasts until the constructor assigns
     * them.
     */
    private String showChat = "", showPlan = "";

    /**
     * Stores references to the caller's list, parser and chat instance, so rows reflect any later
     * change to them the next time they bind.
     */
    public MainPageAdapter2(Context context, List<KnowledgePost> knowledgePosts, HomeActivity2 adapterClickListener, ResponseParser responseParser, Freshchat freshchat, String showChat, String showPlan) {
        this.context = context;

        this.knowledgePosts = knowledgePosts;
        this.responseParser = responseParser;
        this.freshchat = freshchat;
        this.showChat = showChat;
        this.showPlan = showPlan;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates main_page_item2 with attachToRoot false because RecyclerView attaches the row
        // itself; dashboard and plain rows share this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_item2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * dateAndTime holds the last created_at split on spaces. It is shared across binds and reset at the
     * start of each one.
     */
    private String[] dateAndTime = {};

    /**
     * Binds in two parts: row 0 first fills the dashboard and its listeners, then every row, row 0
     * included, fills the post part from knowledgePosts.get(position). Listeners capture position
     * at bind time, and notifyDataSetChanged after a like rebinds the rows and replaces them.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Dashboard listeners are attached only here; a recycled holder moved to another position
        // keeps them, but the else branch below hides llMainlayout so they cannot be reached
        // there.
        if (position == 0) {
            holder.llchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Logs an analytics event through AppController with a value from
                    // CommonUtils.getPreferencesString and today's date as dd-MM-yyyy, then opens
                    // the chat SDK's conversation list.
                    AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(context, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                    freshchat.showConversations(context);
                }
            });
            if(showPlan.equalsIgnoreCase("1")){
                holder.llGotoFree.setVisibility(View.GONE);

            }else{
                holder.llGotoFree.setVisibility(View.GONE);
            }

            // Only "1" shows and only "0" hides the chat card; any other value leaves whatever
            // visibility the card had from its layout or an earlier bind.
            if(showChat.equalsIgnoreCase("1")){
                holder.cardChat.setVisibility(View.VISIBLE);

            }else if(showChat.equalsIgnoreCase("0")){
                holder.cardChat.setVisibility(View.GONE);

            }
            holder.llGotoFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves showPlan under the preference key "t_vld" and only then calls
                    // CommonUtils.getTemplateId, keeping that order.
                    CommonUtils.savePreferencesString(context,"t_vld",showPlan);
                    CommonUtils.getTemplateId(context);
                }
            });


            // Clears the saved nutrition date and marks the launch origin as "main" in preferences
            // before starting the nutrition search; this is the only startActivity call here that
            // adds FLAG_ACTIVITY_NEW_TASK.
            holder.ivAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "nutrition");
                    Intent intent = new Intent(context, SearchNutrition2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonUtils.savePreferencesString(context, "dateSelectedNutri", "");
                    CommonUtils.savePreferencesString(context, "direct", "main");
                    intent.putExtra("fromWhere", "normal");
                    context.startActivity(intent);

                }
            });
            // The weight tile and the weight add icon below both open the profile screen with
            // fromWhere "self".
            holder.weightHolderLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "User profile");
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "self");
                    context.startActivity(intent);
                }
            });
            // The sunlight tile and the sunlight icon below start the same screen with no extras;
            // the water tile and icon pair up the same way.
            holder.sunLightLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Sunlight Main");
                    Intent intent = new Intent(context, SunLightMain2.class);
                    context.startActivity(intent);
                }
            });
            holder.waterLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Water Main");
                    Intent intent = new Intent(context, WaterMain2.class);
                    context.startActivity(intent);
                }

            });

            // Writes "DATE" under the key "DATE" before opening the exercise screen with fromWhere
            // "home"; the nutrition tile below writes the same preference but passes "normal".
            holder.cd_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Exercise main");

                    Intent intent = new Intent(context, ExcerciseMain2.class);
                    CommonUtils.savePreferencesString(context, "DATE", "DATE");
                    intent.putExtra("fromWhere", "home");
                    context.startActivity(intent);

                }
            });
            holder.nutritionLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Nutrition main");
                    Intent intent = new Intent(context, NutritionMain2.class);
                    CommonUtils.savePreferencesString(context, "DATE", "DATE");
                    intent.putExtra("fromWhere", "normal");
                    context.startActivity(intent);
                }

            });

            // The sleep tile opens SleepMain2 with no extras, while the sleep icon below opens the
            // sleep log with fromWhere "main" and sets direct to "main".
            holder.sleepLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Sleep Main");
                    Intent intent = new Intent(context, SleepMain2.class);
                    context.startActivity(intent);
                }
            });


            // Mirrors the nutrition add button: clears dateSelectedExe, sets direct to "main" and
            // passes fromWhere "normal".
            holder.ivAddExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Exercise Search");

                    Intent intent = new Intent(context, SearchExerciseNew.class);
                    CommonUtils.savePreferencesString(context, "dateSelectedExe", "");
                    intent.putExtra("fromWhere", "normal");
                    CommonUtils.savePreferencesString(context, "direct", "main");
                    context.startActivity(intent);

                }
            });
            holder.ivSleep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "Sleep Log");
                    Intent intent = new Intent(context, SleepLog2.class);
                    CommonUtils.savePreferencesString(context, "direct", "main");
                    intent.putExtra("fromWhere", "main");
                    context.startActivity(intent);

                }
            });

            holder.ivSunLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "sunlight_main");

                    Intent intent = new Intent(context, SunLightMain2.class);
                    context.startActivity(intent);

                }
            });

            holder.ivAddWater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "water_main");
                    Intent intent = new Intent(context, WaterMain2.class);
                    context.startActivity(intent);

                }
            });

            holder.ivAddWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.userIntract(context, "profile");
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "self");
                    context.startActivity(intent);
                }
            });

            // Made visible here because a recycled holder may arrive hidden by the else branch
            // from another position.
            holder.llMainlayout.setVisibility(View.VISIBLE);
            // One try covers the whole dashboard: the first exception (a missing object, a
            // non-numeric string, a duration without a colon) stops all later fields, which keep
            // whatever text and progress the layout or an earlier bind left.
            try {
                //===============Calories===========
                holder.calorytotal.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.calories));
                int totalCalories = CommonUtils.parseInt(CommonUtils.getRoundOfValue(String.valueOf(responseParser.home_screen_data.target_nutrition.calories)));
                holder.caloryActual.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.calories));

                int aatualCalorie = CommonUtils.parseInt(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.calories));
                // Max is set before progress because ProgressBar clamps progress to the current
                // max; with a target of 2000 and an actual of 2500 the bar is simply full.
                holder.progressBarCal.setMax(totalCalories);
                holder.progressBarCal.setProgress(aatualCalorie);
                //==============Nutritions===
                holder.nutritionProtein.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.protein) + "g of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.protein) + "g");
                holder.nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.carbohydrate) + "g of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.carbohydrate) + "g");
                holder.nutritionFat.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.fat) + "g of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.fat) + "g");

                // Float.parseFloat then the (int) cast drops the fraction, so "42.7" becomes 42; a
                // string that is not a number throws NumberFormatException into the outer catch
                // and stops the rest of the dashboard.
                holder.progressBarPro.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.protein)));
                holder.progressBarPro.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.protein)));
                holder.progressBarCarb.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.carbohydrate)));
                holder.progressBarCarb.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.carbohydrate)));
                holder.progressBarFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.target_nutrition.fat)));
                holder.progressBarFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_nutrition.fat)));

                //====================Exercise===================
                holder.exerciseText1.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_exercise.calories));
                holder.exerciseText5.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.exercise_target.calories));
                // The aerobic max comes from the target before either branch below sets progress,
                // so the logged minutes are clamped against the target rather than an older max.
                holder.progressBarAerobicDashboard.setMax(CommonUtils.parseInt(responseParser.home_screen_data.exercise_target.aerobic_minutes));
                // An aerobic_minutes value of exactly "0" means nothing was logged. Any other
                // value must contain a colon and is read as hours:minutes: "1:30" gives 90. A
                // value with no colon throws ArrayIndexOutOfBoundsException, which the outer catch
                // absorbs.
                if (!responseParser.home_screen_data.actual_exercise.aerobic_minutes.equalsIgnoreCase("0")) {
                    String[] aerobicMins = responseParser.home_screen_data.actual_exercise.aerobic_minutes.split(":");
                    int aerobicMinutes = CommonUtils.parseInt(aerobicMins[0]) * 60 + CommonUtils.parseInt(aerobicMins[1]);

                    holder.tvAerobicMinDashboard.setText(aerobicMinutes + " min of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.exercise_target.aerobic_minutes) + " min");
                    holder.progressBarAerobicDashboard.setProgress(aerobicMinutes);

                } else {
                    holder.tvAerobicMinDashboard.setText("0" + " min of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.exercise_target.aerobic_minutes) + " min");
                    holder.progressBarAerobicDashboard.setProgress(0);

                }

                // The strength count reads as actual of target, for example "2 of 3", and the bar
                // uses the same two counts as progress and max.
                holder.tvStrengthExer.setText(CommonUtils.getRoundOfValue(responseParser.home_screen_data.actual_exercise.no_of_strength_exercises) + " of " + CommonUtils.getRoundOfValue(responseParser.home_screen_data.exercise_target.no_of_strength_exercises));
                holder.progressBarStrengthExerDashboard.setMax(CommonUtils.parseInt(responseParser.home_screen_data.exercise_target.no_of_strength_exercises));
                holder.progressBarStrengthExerDashboard.setProgress(CommonUtils.parseInt(responseParser.home_screen_data.actual_exercise.no_of_strength_exercises));


                // Exercise calories drive this bar with the same two values shown as text at the
                // top of this section.
                holder.progressBarExer.setMax(CommonUtils.parseInt(responseParser.home_screen_data.exercise_target.calories));
                holder.progressBarExer.setProgress(CommonUtils.parseInt(responseParser.home_screen_data.actual_exercise.calories));


                //=========Sleep=========
                String durationSleep = responseParser.home_screen_data.sleep_target.duration;
                // The target is read as hours:minutes: "8:30" shows 8 and 30 and later gives the
                // sleep bar a max of 8 * 60 + 30 = 510 minutes. A target with no colon throws at
                // sleepArray[1] after the hour text is already set.
                String[] sleepArray = durationSleep.split(":");
                holder.sleepHourTarget.setText(sleepArray[0]);
                // A target of "8:00" hides both minute views so only the hour shows; the test
                // compares text, so a minute part of "0" would still be shown.
                if (!sleepArray[1].equalsIgnoreCase("00")) {
                    holder.sleepMinTarget.setText(sleepArray[1]);
                    holder.sleepMinTarget.setVisibility(View.VISIBLE);
                    holder.tvSleepMinTarget.setVisibility(View.VISIBLE);
                } else {
                    holder.sleepMinTarget.setVisibility(View.GONE);
                    holder.tvSleepMinTarget.setVisibility(View.GONE);
                }

                //===========Profile==========
                holder.weightTarget.setText(CommonUtils.getRoundOfValueUptoOne(responseParser.home_screen_data.target_weight));
                // Weight and water texts use the one-decimal rounding helper, while the water bar
                // below parses the same raw strings with CommonUtils.parseInt.
                holder.weightActual.setText(CommonUtils.getRoundOfValueUptoOne(responseParser.home_screen_data.actual_weight));

                holder.tvWaterTarget.setText(CommonUtils.getRoundOfValueUptoOne(responseParser.home_screen_data.water_target));
                holder.tvWaterDashboard.setText(CommonUtils.getRoundOfValueUptoOne(responseParser.home_screen_data.water_consumed));

                // CommonUtils.getTotalNo combines the fruit and vegetable counts into one number
                // shown against a fixed goal of 5; if it returns 3 the text reads "3 of 5 ".
                holder.nutritionFruit.setText(CommonUtils.getTotalNo(responseParser.home_screen_data.no_of_fruits, responseParser.home_screen_data.no_of_vegetables) + " of 5 ");

                // The max is fixed at 5, so any larger count just fills the bar.
                holder.progressBarFruit.setMax(5);
                holder.progressBarFruit.setProgress(CommonUtils.getTotalNo(responseParser.home_screen_data.no_of_fruits, responseParser.home_screen_data.no_of_vegetables));


                holder.progressBarWater.setMax(CommonUtils.parseInt(responseParser.home_screen_data.water_target));
                holder.progressBarWater.setProgress(CommonUtils.parseInt(responseParser.home_screen_data.water_consumed));

                //=============Sunlight===
                if (responseParser.home_screen_data.actual_sunlight.is_entry.equalsIgnoreCase("0")) {
                    holder.tvSunlightActual.setText("0");
                    holder.progressBarSunlight.setProgress(0);

                } else {
                    // With no sunlight entry the text and progress read 0 and the max is left as
                    // it was; with an entry, direct and indirect are added, so 10 direct and 5
                    // indirect give 15 against a max built the same way from the target.
                    holder.tvSunlightActual.setText((CommonUtils.parseInt(responseParser.home_screen_data.actual_sunlight.direct) + CommonUtils.parseInt(responseParser.home_screen_data.actual_sunlight.indirect)) + "");
                    holder.progressBarSunlight.setMax(CommonUtils.parseInt(responseParser.home_screen_data.sunlight_target.direct) + CommonUtils.parseInt(responseParser.home_screen_data.sunlight_target.indirect));
                    holder.progressBarSunlight.setProgress(CommonUtils.parseInt(responseParser.home_screen_data.actual_sunlight.direct) + CommonUtils.parseInt(responseParser.home_screen_data.actual_sunlight.indirect));

                }
                // The target total is shown whether or not there is an entry, always as direct
                // plus indirect.
                holder.tvSunlightTotalTarget.setText((CommonUtils.parseInt(responseParser.home_screen_data.sunlight_target.direct) + CommonUtils.parseInt(responseParser.home_screen_data.sunlight_target.indirect)) + "");

                //=========for sleep===========
                holder.progressBarSleep.setMax(CommonUtils.parseInt(sleepArray[0]) * 60 + CommonUtils.parseInt(sleepArray[1]));

                // The sleep max was set just above from the target, before either branch sets
                // progress. An actual of "7:15" gives 7 * 60 + 15 = 435 of 510 for an "8:30"
                // target; with no entry both the hour and minute texts read 0.
                if (responseParser.home_screen_data.actual_sleep.is_entry.equalsIgnoreCase("0")) {
                    holder.sleepHourActual.setText("0");
                    holder.sleepMinActual.setText("0");
                    holder.progressBarSleep.setProgress(0);

                } else {

                    String durationSleepActual = responseParser.home_screen_data.actual_sleep.duration;
                    String[] sleepArrayActual = durationSleepActual.split(":");
                    holder.sleepHourActual.setText(sleepArrayActual[0]);
                    holder.sleepMinActual.setText(sleepArrayActual[1]);

                    holder.progressBarSleep.setProgress(CommonUtils.parseInt(sleepArrayActual[0]) * 60 + CommonUtils.parseInt(sleepArrayActual[1]));

                }
            } catch (Exception e) {
                // Exceptions are only printed; binding carries on with the post part below.
                e.printStackTrace();
            }


        } else {
            // Every row other than 0 hides the dashboard block.
            holder.llMainlayout.setVisibility(View.GONE);
        }


//==============Setting Data========
        final RequestBuilder<Bitmap> main_pic = Glide.with(context).asBitmap().load(R.mipmap.app_logo_n);
        // Loads the bundled app logo as a bitmap and overrides setResource to show it as a
        // circular RoundedBitmapDrawable, so every row shows the same round avatar.
        main_pic.into(new BitmapImageViewTarget(holder.ivUserAvtar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.ivUserAvtar.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The post title is written into the view named for the customer name.
        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).title);
        // Counts are compared as strings: "0" gives "Like", "1" gives "1 Like" and "3" gives "3
        // Likes". A null total_likes would throw here, outside any try.
        if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")) {
            if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
            } else {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
            }
        } else {
            holder.tvTotalLike.setText("Like");
        }
        // Comment counts follow the same rule as likes and also swap the comment icon, so "0"
        // shows the plain icon with the text "Comment".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            holder.ivIsComment.setImageResource(R.mipmap.havecomment);
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        } else {
            holder.ivIsComment.setImageResource(R.mipmap.comment);
            holder.tvTotalComment.setText("Comment");
        }


        // dateAndTime is reset to an empty array before every bind so date parts from an earlier row
        // cannot carry over. Only the text before the first space of created_at is reformatted,
        // from yyyy-MM-dd to dd MMM yyyy. An empty created_at leaves tvDateTYpe empty.
        dateAndTime = new String[0];
        holder.tvDateTYpe.setText("");
        // TextUtils.isEmpty treats null and "" alike, so a null created_at also leaves the date
        // text empty.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).created_at)) {
            dateAndTime = knowledgePosts.get(position).created_at.split(" ");
            try {
                // A ParseException is only printed and leaves the empty text set before this
                // block.
                holder.tvDateTYpe.setText(CommonUtils.convertDateFormat3(dateAndTime[0], "yyyy-MM-dd", "dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Copies the post's comments into a new list and gives the row a new MainPageInnerAdapter
        // on every bind; addAll throws if comments is null.
        knowledgePostComments = new ArrayList<>();
        knowledgePostComments.addAll(knowledgePosts.get(position).comments);
        mainPageInnerAdapter = new MainPageInnerAdapter(context, knowledgePostComments);
        holder.rlvcomment.setAdapter(mainPageInnerAdapter);


        // category2 picks the cover: "health_tip" shows the first image without a play icon and
        // clears any click listener left from a video row, "video" shows the thumbnail with a play
        // icon. A post of any other category leaves the cover and its listener as the recycled
        // holder had them.
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
            holder.ivCoverImage.setVisibility(View.VISIBLE);
            holder.ivPlayB.setVisibility(View.GONE);
            holder.ivCoverImage.setOnClickListener(null);
            // An empty images list throws IndexOutOfBoundsException from get(0), which this catch
            // absorbs before Picasso is called, so the cover keeps its previous image.
            try {
                Picasso.get()
                        .load(knowledgePosts.get(position).images.get(0).url)
                        .error(context.getResources().getDrawable(R.mipmap.profile_sel))
                        .into((holder.ivCoverImage));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("video")) {
            holder.ivCoverImage.setVisibility(View.VISIBLE);
            holder.ivPlayB.setVisibility(View.VISIBLE);
            // If the thumbnail cannot be loaded, Picasso shows the profile_sel drawable instead.
            Picasso.get()
                    .load(knowledgePosts.get(position).thumbnail)
                    .error(context.getResources().getDrawable(R.mipmap.profile_sel))
                    .into((holder.ivCoverImage));
            holder.ivCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // video_type "1" opens HomePageVideo with the link under "videoLink"; any
                    // other value opens VIdeoViewActivity with it under "videolink1", so the two
                    // screens read differently named extras.
                    if (knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, HomePageVideo.class);
                        intent.putExtra("videoLink", knowledgePosts.get(position).videolink);
                        context.startActivity(intent);
                    } else {
                        holder.ivCoverImage.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(context, VIdeoViewActivity.class);
                        intent.putExtra("videolink1", knowledgePosts.get(position).videolink);
                        context.startActivity(intent);
                    }


                }
            });
        }


        // Sharing is delegated to shareContent with the position captured at bind time.
        holder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareContent(position);

            }
        });

        // Four views open ShowCommentsActivity the same way; this one passes v_u_n "NO" and the
        // other three "YES". Each passes the post id under both "id" and "know_id", saves it to
        // preferences as "know_id", and loads "" into the row's WebView before starting.
        holder.llshowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                intent.putExtra("v_u_n", "NO");
                context.startActivity(intent);
            }
        });
        holder.ivPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);
            }
        });

        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both URLs are built before the state check so either request can use them; a
                // post with id 7 gives KNOWLEDGE_LIKE_DISLIKE followed by "7/like" and "7/unlike".
                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + "" + knowledgePosts.get(position).id + "/" + "like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + "" + knowledgePosts.get(position).id + "/" + "unlike";
                // is_like "0" sends a like and any other value an unlike; in both cases the
                // progress spinner replaces the like count and heart until the callback answers.
                if (knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);
                    CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String Value) {
                            // Only "1" counts as a successful like: is_like becomes "1" and the
                            // count rises by one, for example "4" to "5", then
                            // notifyDataSetChanged rebinds every row so the text reads "5 Likes".
                            // Any other answer restores the views and leaves the post unchanged.
                            if (Value.equalsIgnoreCase("1")) {
                                knowledgePosts.get(position).setIs_like("1");
                                int total_like = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                total_like = total_like + 1;
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(total_like));
                                CommonUtils.setImageForFavorite(Value, holder.ivIsFav);
                                MainPageAdapter2.this.notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            } else {
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                } else {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);

                    CommonUtils.unFavoritePost(context, urlUnlike, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String Value) {
                            // "0" means the unlike took effect: the count drops by one but never
                            // below 0, so "1" becomes "0" and the rebind shows "Like".
                            if (Value.equalsIgnoreCase("0")) {
                                int total_likes;
                                holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                if (CommonUtils.parseInt(knowledgePosts.get(position).total_likes) > 0) {
                                    total_likes = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                    total_likes = total_likes - 1;
                                } else {
                                    total_likes = 0;
                                }

                                knowledgePosts.get(position).setIs_like("0");
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(total_likes));
                                MainPageAdapter2.this.notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            } else {
                                // Any other answer keeps the post liked and rebinds without
                                // touching total_likes, so the count shown stays as it was.
                                knowledgePosts.get(position).setIs_like("1");
                                holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                MainPageAdapter2.this.notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            }
        });

        holder.commentHolderFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);


            }
        });

        // Clicking the comment field opens the comments screen with v_u_n "YES" like the two
        // listeners above; the field's own text is never read.
        holder.etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);
            }
        });

    }

    /**
     * Chooses what to share by category2 and video_type: a "health_tip" post shares its first
     * image as a file with promo text, a post with video_type "1" shares its video link, and any
     * other post shares its title and HTML content as plain text.
     */
    private void shareContent(int position) {
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
            // With no images nothing is shared and no chooser appears.
            if (knowledgePosts.get(position).images.isEmpty()) {
                return;
            }

            Picasso.get()
                    .load(knowledgePosts.get(position).images.get(0).url)
                    .into(shareTarget = new Target() {
                        // The chooser opens only from here, once Picasso has the bitmap;
                        // onBitmapFailed is empty, so a failed load shows the user nothing.
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Intent intent1 = new Intent(Intent.ACTION_SEND);

                            try {
                                intent1.setType("image/*");
                                // getLocalBitmapUri returns null when writing the file fails, in
                                // which case the intent's stream extra is null.
                                intent1.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                // FileProvider grants no access by default, so without this flag
                                // the receiving app could not open the content Uri.
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent1.putExtra(Intent.EXTRA_TEXT, "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealth");
                                context.startActivity(Intent.createChooser(intent1, "Share Image"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });


        } else {
            // This path is text only: the video link (other posts: the title and content), then
            // the promo text.
            if (knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                String shareBody = knowledgePosts.get(position).title;
                intent.putExtra(Intent.EXTRA_SUBJECT, "Acme Health video");

                intent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).videolink + "\n\n" + "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealth");
                context.startActivity(Intent.createChooser(intent, "Share link!"));
            } else {
                String shareTextBody = knowledgePosts.get(position).title;

                // Html.fromHtml turns the post's HTML into styled text and String.valueOf keeps
                // only its characters, so tags are dropped from the shared text.
                String content = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/*");
                // The post title travels as EXTRA_SUBJECT; EXTRA_TEXT carries the title, the
                // content and the promo text.
                intent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
                intent.putExtra(Intent.EXTRA_TEXT, shareTextBody + "\n" + content + "\n\n" + "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealth");
                context.startActivity(Intent.createChooser(intent, "Share Deal"));
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory and returns a content
     * Uri for it from the app's FileProvider. The file name carries the current time in
     * milliseconds, so each share writes a new file. PNG is lossless, so the quality value 90 has no effect. The method returns null when
     * writing fails with an IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority string must match a provider declared in the manifest whose paths
            // cover this directory; otherwise getUriForFile throws IllegalArgumentException, which
            // the IOException catch does not handle.
            bmpUri = FileProvider.getUriForFile(context, "com.app.provider_camera.camera", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        // One row per post; the dashboard rides on row 0 rather than adding a row, so an empty
        // list shows no dashboard either.
        return knowledgePosts.size();
    }

    /**
     * Looks up every view once when the holder is created; binds only set content, visibility and
     * listeners on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGopremium;
        private TextView tvTitle;
        private TextView llGotoFree;
        private TextView tvKnowTitile, tvSupport;
        private TextView tvShowTimeDiff, tvSleepMinTarget,
                tvWaterDashboard, tvSunlightActual, tvSunlightTotalTarget, tvWaterTarget;
        private TextView tvPostType;
        private RecyclerView rlvcomment;
        private TextView tvNameOfCustomer, tvTotalComment, tvTotalLike;
        private TextView tvTypeOfCustomer;
        private TextView tvDateTYpe;
        private ImageView ivCoverImage, ivRightIcon, ivIsComment, ivUserAvtar, ivIsFav, ivPlayB, ivPostComment;
        private WebView webVideo;
        private EditText etComment;
        private LinearLayout ivSubs, llshowComment, ivSupport;
        private LinearLayout llIsShare;
        private LinearLayout llSetIsFAv;
        private LinearLayout llMainlayout;
        private LinearLayout commentHolderFL;
        private ProgressBar pbKnow;
        private TextView calorytotal, caloryActual;
        private TextView nutritionProtein, nutritionCarbohydrate, nutritionFat, nutritionFruit;
        private TextView exerciseText1;
        private TextView exerciseText5;
        private TextView sleepHourActual, sleepMinActual, sleepHourTarget, sleepMinTarget;
        private TextView weightActual, weightTarget;
        private ProgressBar progressBarCal, progressBarPro, progressBarCarb, progressBarFat, progressBarExer,
                progressBarSleep, progressBarWater;
        private TextView tvAerobicMinDashboard, tvStrengthExer;
        private ProgressBar progressBarAerobicDashboard, progressBarStrengthExerDashboard, progressBarSunlight, progressBarFruit;
        private LinearLayout cd_exercise, sunLightLL, nutritionLL, weightHolderLL, waterLL, sleepLL;
        private ImageView ivAddButton, ivAddExercise, ivNutri, ivSleep, ivSunLight, ivAddWater, ivAddWeight;
        private TextView llchat;
        private CardView cardChat;

        /**
         * Being an inner class, the holder uses the adapter's context for the comment list's
         * layout manager; the Roboto casts below throw ClassCastException at creation if the
         * layout holds another view type at those ids.
         */
        @SuppressLint("NewApi")
        public ViewHolder(View itemView) {
            super(itemView);
            tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = itemView.findViewById(R.id.tvTotalComment);

            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            llGotoFree = itemView.findViewById(R.id.llGotoFree);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            ivIsComment = itemView.findViewById(R.id.ivIsComment);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            ivIsFav = itemView.findViewById(R.id.ivIsFav);
            ivPlayB = itemView.findViewById(R.id.ivPlayB);
            ivPostComment = itemView.findViewById(R.id.ivPostComment);
            webVideo = itemView.findViewById(R.id.webVideo);
            etComment = itemView.findViewById(R.id.etComment);
            llIsShare = itemView.findViewById(R.id.llIsShare);
            llSetIsFAv = itemView.findViewById(R.id.llSetIsFAv);
            llMainlayout = itemView.findViewById(R.id.llMainlayout);
            llshowComment = itemView.findViewById(R.id.llshowComment);
            commentHolderFL = itemView.findViewById(R.id.commentHolderFL);
            rlvcomment = itemView.findViewById(R.id.rlvcomment);
            pbKnow = itemView.findViewById(R.id.pbKnow);

            // A plain WebViewClient keeps navigation inside this WebView instead of handing links
            // to a browser; the comment listeners blank it by loading "" before leaving.
            webVideo.setWebViewClient(new WebViewClient());
            webVideo.getSettings().setJavaScriptEnabled(true);
            webVideo.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webVideo.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Media in the WebView starts only after a user tap, even though JavaScript is
            // enabled.
            webVideo.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webVideo.setWebChromeClient(new WebChromeClient());

            // A vertical, non-reversed list for the comment preview; its adapter is replaced on
            // each bind.
            rlvcomment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            caloryActual = (RobotoLightTv) itemView.findViewById(R.id.caloryActual);
            calorytotal = (RobotoRegularTv) itemView.findViewById(R.id.calorytotal);
            nutritionProtein = (RobotoRegularTv) itemView.findViewById(R.id.nutritionProtein);
            nutritionCarbohydrate = (RobotoRegularTv) itemView.findViewById(R.id.nutritionCarbohydrate);
            nutritionFat = (RobotoRegularTv) itemView.findViewById(R.id.nutritionFat);
            nutritionFruit = itemView.findViewById(R.id.nutritionFruit);
            exerciseText1 = (RobotoLightTv) itemView.findViewById(R.id.exerciseText1);
            exerciseText5 = (RobotoRegularTv) itemView.findViewById(R.id.exerciseText5);

            sleepHourActual = (RobotoLightTv) itemView.findViewById(R.id.sleepHourActual);
            sleepMinActual = (RobotoLightTv) itemView.findViewById(R.id.sleepMinActual);
            sleepHourTarget = (RobotoRegularTv) itemView.findViewById(R.id.sleepHourTarget);
            sleepMinTarget = (RobotoRegularTv) itemView.findViewById(R.id.sleepMinTarget);
            weightActual = (RobotoLightTv) itemView.findViewById(R.id.weightActual);
            weightTarget = (RobotoLightTv) itemView.findViewById(R.id.weightTarget);

            progressBarCal = itemView.findViewById(R.id.progressBarCal);
            progressBarPro = itemView.findViewById(R.id.progressBarPro);
            progressBarCarb = itemView.findViewById(R.id.progressBarCarb);
            progressBarFat = itemView.findViewById(R.id.progressBarFat);
            progressBarExer = itemView.findViewById(R.id.progressBarExer);
            progressBarSleep = itemView.findViewById(R.id.progressBarSleep);
            progressBarWater = itemView.findViewById(R.id.progressBarWater);

            tvAerobicMinDashboard = itemView.findViewById(R.id.tvAerobicMinDashboard);
            tvStrengthExer = itemView.findViewById(R.id.tvStrengthExer);
            progressBarAerobicDashboard = itemView.findViewById(R.id.progressBarAerobicDashboard);
            progressBarStrengthExerDashboard = itemView.findViewById(R.id.progressBarStrengthExerDashboard);
            progressBarSunlight = itemView.findViewById(R.id.progressBarSunlight);
            progressBarFruit = itemView.findViewById(R.id.progressBarFruit);
            tvSleepMinTarget = itemView.findViewById(R.id.tvSleepMinTarget);
            tvWaterDashboard = itemView.findViewById(R.id.tvWaterDashboard);
            tvSunlightActual = itemView.findViewById(R.id.tvSunlightActual);
            tvSunlightTotalTarget = itemView.findViewById(R.id.tvSunlightTotalTarget);
            tvWaterTarget = itemView.findViewById(R.id.tvWaterTarget);

            ivAddButton = itemView.findViewById(R.id.ivAddButton);
            ivRightIcon = itemView.findViewById(R.id.ivRightIcon);
            ivAddExercise = itemView.findViewById(R.id.ivAddExercise);
            ivSleep = itemView.findViewById(R.id.ivSleep);
            ivSunLight = itemView.findViewById(R.id.ivSunLight);
            ivAddWater = itemView.findViewById(R.id.ivAddWater);
            ivAddWeight = itemView.findViewById(R.id.ivAddWeight);
            ivNutri = itemView.findViewById(R.id.ivNutri);
            llchat = itemView.findViewById(R.id.llchat);


            nutritionLL = itemView.findViewById(R.id.nutritionLL);
            weightHolderLL = itemView.findViewById(R.id.weightHolderLL);
            waterLL = itemView.findViewById(R.id.waterLL);
            sleepLL = itemView.findViewById(R.id.sleepLL);
            cd_exercise = itemView.findViewById(R.id.cd_exercise);
            sunLightLL = itemView.findViewById(R.id.sunLightLL);


            // The chat card's visibility is decided on row 0's bind from showChat.
            cardChat = itemView.findViewById(R.id.cardChat);
        }
    }
}
