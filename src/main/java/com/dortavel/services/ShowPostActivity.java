/*
 * Loads one knowledge post by the id saved under the "know_id" preference, shows its title, like
 * and comment counts, date, cover image and reversed comment list, and lets the user like or
 * unlike it, share it, open its video or go to the full comment screen. onCreate finds the views,
 * attaches listeners and then starts the detail request. Its success callback passes the parsed
 * post to uiUpdate, which fills the screen and stores the like state in favOrNot. A like or unlike
 * call that succeeds runs the detail request again, so counts and favOrNot are refreshed from the
 * server, not changed locally.
 */
package com.dortavel.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomePageVideo;
import com.dortavel.Track.Activities.MainPageInnerAdapter;
import com.dortavel.Track.Activities.VIdeoViewActivity;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowPostActivity extends BaseActivity2 {
    private ImageView ivUserAvtar, ivIsComment, ivIsFav, ivCoverImage, ivPostComment,ivPlayB;
    private TextView tvNameOfCustomer, tvContent, tvTitle, tvTotalLike, tvTotalComment, tvDateTYpe, tvPostType, tvTypeOfCustomer,tvShowTimeDiff;
    private LinearLayout llIsShare, llSetIsFAv, llshowComment, commentHolderFL;
    private EditText etComment;
    /**
     * Picasso holds its Target only weakly, so the share target is kept in this field to stop it
     * being garbage collected before the image finishes loading.
     */
    private Target shareTarget;
    private RecyclerView rlvcomment;
    private List<KnowledgePostComment> knowledgePostComments;
    private Context mContext;
    private ProgressBar pbKnow;
    private String knowId;
    private WebView webVideo;
    private MainPageInnerAdapter mainPageInnerAdapter;
    /**
     * Parts of the post's created_at split on spaces; only the first part, the date, is used.
     */
    private String[] dateAndTime = new String[]{};
    private String Url="";
    private String urlUnlike="";
    /**
     * The post's is_like value from the last detail load. It stays empty until the first load
     * succeeds, and setFavOrUnFav does nothing while it is empty.
     */
    private String favOrNot="";
    /**
     * The order matters: initViews must run before setListeners because listeners attach to the
     * views found there. getIntentData runs last because it starts the network call whose callback
     * writes to those views and to the comment list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);
        mContext=this;
        initViews();
        setListeners();
        initilizeList();
        getIntentData();
    }

    private void initilizeList() {
        knowledgePostComments = new ArrayList<>();
    }

    private void getIntentData() {
        // The post id comes from shared preferences, not from the launching intent. gotoComment
        // writes the same key back before it opens the comments screen.
        knowId=CommonUtils.getPreferencesString(mContext,"know_id");
         // Both like endpoints are built once from the id. Later taps reuse them and do not read
         // the preference again.
         Url=RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowId + "/like";
         urlUnlike=RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowId + "/unlike";
        callApi();
    }

    private void callApi() {
        String url = RequestURL.KNOWLEDGE_POST_DETAIL + knowId;
        // Runs a GET for the post detail. Both callbacks receive the response as an Object and
        // cast it to String.
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object val) {
                CommonUtils.disMissProgressDialog(mContext);
                String result = (String) val;
                try {
                    // A null or blank body shows the data_not_available toast. A body that parses
                    // to null, or has no knowledge_post, leaves the screen as it is and shows
                    // nothing.
                    if (result != null && result.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(result, ResponseParser.class);
                        if (responseParser != null) {
                            if (responseParser.knowledge_post != null) {
                                uiUpdate(responseParser);
                            }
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
            public void onFailed(Object val) {
                // The failure value is shown to the user as the toast text.
                String result = (String) val;
                CommonUtils.showToast(mContext, result);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();
    }

    private void uiUpdate(ResponseParser responseParser) {
        // The comment list is rebuilt first, so it reflects the fresh response even if a later
        // step in this method throws.
        setAdapter(responseParser);
        // setFavOrUnFav reads this field to choose between the like and unlike endpoints.
        favOrNot=responseParser.knowledge_post.is_like;
        tvNameOfCustomer.setText(responseParser.knowledge_post.title);
        // The avatar is always the app logo, not a user photo. It is cropped to a circle by
        // wrapping the loaded bitmap in a RoundedBitmapDrawable with setCircular.
        Glide.with(mContext)
                .asBitmap()
                .load(R.mipmap.app_logo_n)
                .into(new BitmapImageViewTarget(ivUserAvtar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivUserAvtar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Any is_like value other than "0" counts as liked and shows the selected heart.
        if(!responseParser.knowledge_post.is_like.equalsIgnoreCase("0")){
            ivIsFav.setImageResource(R.mipmap.heart_sel);
        }else{
            ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }
        // The label uses singular or plural by comparing strings. For example, "0" gives "Like",
        // "1" gives "1 Like" and "5" gives "5 Likes".
        if(!responseParser.knowledge_post.total_likes.equalsIgnoreCase("0")){
            if(responseParser.knowledge_post.total_likes.equalsIgnoreCase("1")){
                tvTotalLike.setText(responseParser.knowledge_post.total_likes+" Like");
            }else{
                tvTotalLike.setText(responseParser.knowledge_post.total_likes+" Likes");
            }

        }else{
            tvTotalLike.setText("Like");
        }
        // Works like the like label. A non-zero count also switches the icon to havecomment. For
        // example, "3" gives "3 Comments".
        if(!responseParser.knowledge_post.total_comments.equalsIgnoreCase("0")){
            ivIsComment.setImageResource(R.mipmap.havecomment);
            if(responseParser.knowledge_post.total_comments.equalsIgnoreCase("1")){
                tvTotalComment.setText(responseParser.knowledge_post.total_comments+" Comment");
            }else{
                tvTotalComment.setText(responseParser.knowledge_post.total_comments+" Comments");
            }
        }else{
            ivIsComment.setImageResource(R.mipmap.comment);
            tvTotalComment.setText("Comment");
        }
        // The array is reset on each load. created_at is split on spaces and its first piece is
        // read as yyyy-MM-dd and shown as dd MMM yyyy. On a ParseException the date text keeps its
        // previous value.
        dateAndTime = new String[]{};
        if (!TextUtils.isEmpty(responseParser.knowledge_post.created_at)) {
            dateAndTime = responseParser.knowledge_post.created_at.split(" ");
            try {
                tvDateTYpe.setText(CommonUtils.
                        convertDateFormat3(dateAndTime[0],"yyyy-MM-dd","dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // health_tip shows the first image with no play button. An empty images list throws here,
        // and callApi's catch turns that into the error toast.
        if (responseParser.knowledge_post.category2.equalsIgnoreCase("health_tip")) {
            ivCoverImage.setVisibility(View.VISIBLE);
            ivPlayB.setVisibility(View.GONE);
            Picasso.get()
                    .load(responseParser.knowledge_post.images.get(0).url)
                    .error(mContext.getResources().getDrawable(R.mipmap.profile_sel))
                    .into(ivCoverImage);
        }else if(responseParser.knowledge_post.category2.equalsIgnoreCase("video")){
            ivCoverImage.setVisibility(View.VISIBLE);
            ivPlayB.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(responseParser.knowledge_post.thumbnail)
                    .error(mContext.getResources().getDrawable(R.mipmap.profile_sel))
                    .into(ivCoverImage);
            ivCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("image","yes");
                    // video_type "1" opens HomePageVideo with the link under "videoLink". Any
                    // other value opens VIdeoViewActivity under "videolink1". Each screen reads a
                    // different extra key.
                    if(responseParser.knowledge_post.video_type.equalsIgnoreCase("1")){
                        Intent i = new Intent(mContext, HomePageVideo.class);
                        i.putExtra("videoLink",responseParser.knowledge_post.videolink);
                        startActivity(i);
                    }else{
                        ivCoverImage.setVisibility(View.VISIBLE);
                        Intent i = new Intent(mContext, VIdeoViewActivity.class);
                        i.putExtra("videolink1",responseParser.knowledge_post.videolink);
                        startActivity(i);
                    }
                }
            });
        }
        // This replaces the listener set in setListeners. onClick has no share case, so share taps
        // do nothing until a post has loaded.
        llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(responseParser);
            }
        });
    }

    /**
     * There are three share paths. health_tip shares the first image as a file plus promo text.
     * video_type "1" shares the video link as plain text. Everything else shares the title and
     * content as text, with the title as EXTRA_SUBJECT. The health_tip check comes first, so its
     * video_type is never looked at.
     */
    private void shareContent(ResponseParser responseParser) {
        if (responseParser.knowledge_post.category2.equalsIgnoreCase("health_tip")) {
            // The image is downloaded again to get a Bitmap that can be written to a file.
            // Assigning to shareTarget inside the call keeps the target reachable until Picasso
            // calls back.
            Picasso.get()
                    .load(responseParser.knowledge_post.images.get(0).url)
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                // The bitmap is saved to app storage and exposed through a
                                // FileProvider content URI, which the receiving app reads with the
                                // grant flag added below.
                                Uri uri = getLocalBitmapUri(bitmap);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                String shareBody = "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using " +
                                        "simple Indian food, exercises that can be performed anywhere and lifestyle changes from SampleHealth's android app, " +
                                        "website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.example.samplehealth" + "\n" + "https://samplehealth.example" + "\n" + "www.facebook.com/SampleHealthPage";
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // If the image fails to load, no share sheet opens and the user is not
                        // told.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }else if(responseParser.knowledge_post.video_type.equalsIgnoreCase("1")){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the target as its own document
            // task in recents.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String postTitle = responseParser.knowledge_post.title;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SampleHealth video");
            sendIntent.putExtra(Intent.EXTRA_TEXT, responseParser.knowledge_post.videolink + "" +
                    "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using " +
                    "simple Indian food, exercises that can be performed anywhere and lifestyle changes from SampleHealth's android app, " +
                    "website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.example.samplehealth" + "\n" + "https://samplehealth.example" + "\n" + "www.facebook.com/SampleHealthPage");
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        } else {
            String postTitle = responseParser.knowledge_post.title;
            // Html.fromHtml turns the post's HTML into styled text, and concatenating "" converts
            // it to a plain String without the markup.
            String description = Html.fromHtml(responseParser.knowledge_post.content) + "";
            String shareBody = "";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, responseParser.knowledge_post.title);
            shareBody = postTitle + "\n" + description +
                    "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using " +
                    "simple Indian food, exercises that can be performed anywhere and lifestyle changes from SampleHealth's android app, " +
                    "website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.example.samplehealth" + "\n" + "https://samplehealth.example" + "\n" + "www.facebook.com/SampleHealthPage";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share Deal"));
        }
        // Each share attaches a listener to the like row that calls setFavOrUnFav directly. It
        // does the same as the onClick case it replaces.
        llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFavOrUnFav();
            }
        });
    }
    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder. PNG is lossless, so the
     * quality value 90 is ignored. The timestamp in the name makes each share a new file. On an
     * IOException, null is returned.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared for the app. Otherwise
            // getUriForFile throws IllegalArgumentException, which this method does not catch and
            // which reaches onBitmapLoaded's catch.
            bmpUri = FileProvider.getUriForFile(mContext, "com.app.provider_camera.camera", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this,"Health tips");
        tvNameOfCustomer = findViewById(R.id.tvNameOfCustomer);
        tvTotalComment = findViewById(R.id.tvTotalComment);
        tvTotalLike = findViewById(R.id.tvTotalLike);
        tvDateTYpe = findViewById(R.id.tvDateTYpe);
        ivCoverImage = findViewById(R.id.ivCoverImage);
        ivIsComment = findViewById(R.id.ivIsComment);
        ivUserAvtar = findViewById(R.id.ivUserAvtar);
        ivIsFav = findViewById(R.id.ivIsFav);
        ivPlayB = findViewById(R.id.ivPlayB);
        ivPostComment = findViewById(R.id.ivPostComment);
        webVideo = findViewById(R.id.webVideo);
        etComment = findViewById(R.id.etComment);
        llIsShare = findViewById(R.id.llIsShare);
        llSetIsFAv = findViewById(R.id.llSetIsFAv);
        llshowComment = findViewById(R.id.llshowComment);
        commentHolderFL = findViewById(R.id.commentHolderFL);
        rlvcomment = findViewById(R.id.rlvcomment);
        pbKnow = findViewById(R.id.pbKnow);
        rlvcomment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        // All six views route to onClick, but the share row is later re-bound in uiUpdate and the
        // like row in shareContent.
        etComment.setOnClickListener(this);
        commentHolderFL.setOnClickListener(this);
        llSetIsFAv.setOnClickListener(this);
        ivPostComment.setOnClickListener(this);
        llshowComment.setOnClickListener(this);
        llIsShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The comment field, comment holder, post button and comment row all open the comment
        // screen. Only the like row does something else.
        switch (v.getId()) {
            case R.id.commentHolderFL:
                gotoComment();
                break;
            case R.id.etComment:
                gotoComment();
                break;
            case R.id.ivPostComment:
                gotoComment();
                break;
            case R.id.llSetIsFAv:
                setFavOrUnFav();
                break;
            case R.id.llshowComment:
                gotoComment();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the like state from favOrNot: "0" sends a like and anything else sends an unlike.
     * While the request runs, a progress bar replaces the count and heart.
     */
    private void setFavOrUnFav() {
        if(!favOrNot.equalsIgnoreCase("")){
            if(favOrNot.equalsIgnoreCase("0")){
                pbKnow.setVisibility(View.VISIBLE);
                tvTotalLike.setVisibility(View.GONE);
                ivIsFav.setVisibility(View.GONE);
                CommonUtils.favoritePost(mContext,Url, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String val) {
                        // A like succeeds when the callback returns "1". The heart is updated at
                        // once and callApi refreshes the count and favOrNot. Any other value only
                        // restores the views.
                        if(val.equalsIgnoreCase("1")){
                            CommonUtils.setImageForFavorite(val,ivIsFav);
                            callApi();
                            pbKnow.setVisibility(View.GONE);
                            tvTotalLike.setVisibility(View.VISIBLE);
                            ivIsFav.setVisibility(View.VISIBLE);
                        }else{
                            pbKnow.setVisibility(View.GONE);
                            tvTotalLike.setVisibility(View.VISIBLE);
                            ivIsFav.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else{
                pbKnow.setVisibility(View.VISIBLE);
                tvTotalLike.setVisibility(View.GONE);
                ivIsFav.setVisibility(View.GONE);
                CommonUtils.unFavoritePost(mContext,urlUnlike, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String val) {
                        // An unlike succeeds when the callback returns "0", and callApi then
                        // redraws the heart and count. Any other value puts the selected heart
                        // back, since the post is still liked.
                        if(val.equalsIgnoreCase("0")){
                            callApi();
                            pbKnow.setVisibility(View.GONE);
                            tvTotalLike.setVisibility(View.VISIBLE);
                            ivIsFav.setVisibility(View.VISIBLE);
                        }else{
                            ivIsFav.setImageResource(R.mipmap.heart_sel);
                            pbKnow.setVisibility(View.GONE);
                            tvTotalLike.setVisibility(View.VISIBLE);
                            ivIsFav.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a new list and adapter on each load, so a refresh after liking replaces the comments
     * instead of appending to them. The server's comment order is reversed before display. A null
     * comments field throws, and callApi's catch handles it.
     */
    private void setAdapter(ResponseParser responseParser) {
        knowledgePostComments = new ArrayList<>();
        knowledgePostComments.addAll(responseParser.knowledge_post.comments);
        Collections.reverse(knowledgePostComments);
        mainPageInnerAdapter = new MainPageInnerAdapter(mContext, knowledgePostComments);
        rlvcomment.setAdapter(mainPageInnerAdapter);

    }

    /**
     * Opens the comment screen with the same id under both "id" and "know_id". The id is also
     * written back to the "know_id" preference so the comment screen and a later reload of this
     * one find the same post.
     */
    private void gotoComment() {
        Intent intent = new Intent(mContext, ShowCommentsActivity.class);
        intent.putExtra("id", knowId);
        CommonUtils.savePreferencesString(mContext,"know_id",knowId);
        intent.putExtra("know_id", knowId);
        webVideo.loadUrl("");
        intent.putExtra("v_u_n", "YES");
        startActivity(intent);
    }

    /**
     * Back opens MainPageNew and finishes this screen, instead of returning to whatever launched
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, MainPageNew.class));
        finish();
    }
}
