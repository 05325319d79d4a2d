/*
 * Shows the posts of a learn module one at a time, fetched from the server by the id list passed
 * in the launching intent. The fetched posts go into knowledge_posts, and count marks the post on
 * screen. Prev and next move count, update a percentage bar built from valCount, and call setData
 * to render that post's text, images or video, likes and comments. Like, share and comment actions
 * all work on the post at count. Leaving by back, or finishing the last post, first posts the
 * current post id to the server. Only a successful reply closes the screen.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Knowledge.Activity.LearnCommentAdapter;
import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks from its own views in onClick and is passed to LearnCommentAdapter as that
 * adapter's listener.
 */
public class LearnActivity extends BaseActivity2 implements AdapterClickListner3 {

    private RecyclerView rlvCommentData;
    private LinearLayout llvideoholder,commentHolderFL;
    private WebView wbContent,wbContent1;
    private LearnCommentAdapter learnCommentAdapter;
    private Context mContext;
    private ImageView ivBack11,ivLeft,ivRight,ivCoverImage;
    private TextView tvHeader,tvPrev,tvNext, tvTotalLike, tvTotalComment, tvContent,tvTitle1,tvPostTitle,tvPercentageCompleted;
    private TextView llIsShare;
    private LinearLayout llSetIsFAv;
    /**
     * Holds the posts from the latest response. Each successful response replaces them, and every
     * index below points into this list.
     */
    private List<KnowledgePost> knowledge_posts;
    /**
     * Only read here, so every request asks for page 1 with a page size of 100.
     */
    private int PageNo = 1;
    private String postIds;
    /**
     * Set from the response's is_last flag: true when it is "0", false for any other value.
     */
    private boolean loading;
    private ProgressBar pbKnow,progressBarCal;
    private ImageView ivProgress;
    /**
     * Index of the post on screen. It is shared by setData, navigation, like, share, comments and
     * updateLearn, and it starts at 0.
     */
    private int count = 0;
    /**
     * Progress bar value for the post at count, computed as valCount times (count + 1) and
     * truncated to an int.
     */
    private int percentageval;
    private EditText etComment;
    private ShimmerFrameLayout shimmerViewContainer,shimmerViewContainer1;
    private String learnModuleId;
    /**
     * Id of the post to resume at, read from the "last_post_idd" extra.
     */
    private String lastPostId;
    /**
     * Becomes true only after a "back" update succeeds, so that onBackPressed then closes the
     * screen instead of posting again.
     */
    private boolean isClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        mContext = this;
        // initViews must run before getIntentData, because getIntentData writes the title into
        // tvPostTitle and tvHeader. initlist must also run first, because the response handler
        // fills the list.
        initViews();
        initlist();
        getIntentData();
        setListeners();
        // Let the window draw the status bar background itself
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }


    private void initlist() {
        knowledge_posts = new ArrayList<>();
    }

    /**
     * Nothing is fetched without the "post_ids" extra, so the list stays empty and the loading
     * shimmer keeps running.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("post_ids")) {
            postIds = getIntent().getStringExtra("post_ids");
            String posttitle = getIntent().getStringExtra("post_titles");
            learnModuleId = getIntent().getStringExtra("learn_module_id");
            lastPostId = getIntent().getStringExtra("last_post_idd");
            tvPostTitle.setText(posttitle);
            tvHeader.setText(posttitle);
            callApi(postIds);
        }

    }

    /**
     * Share of the bar one post stands for, 100 divided by the post count. With 8 posts it is
     * 12.5.
     */
    private double valCount;
    private void callApi(final String post_ids) {
        // The page number and a page size of 100 go in the path, and the id list passes unchanged
        // as the post_ids query value.
        String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/100?post_ids=" + post_ids;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading placeholder is hidden on any reply, before parsing, so an empty or
                // bad body still removes it.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                ResponseParser responseparser;
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        Gson gson = new Gson();
                        responseparser = gson.fromJson(response, ResponseParser.class);
                        if (responseparser != null) {
                            // The list is cleared before adding, so a response with no posts
                            // leaves it empty rather than keeping old ones.
                            knowledge_posts.clear();
                            if (responseparser.knowledge_posts != null && responseparser.knowledge_posts.size() > 0) {
                                knowledge_posts.addAll(responseparser.knowledge_posts);
                            }

                            if (responseparser.is_last.equalsIgnoreCase("0")) {
                                loading = true;
                            } else {
                                loading = false;
                            }

                            // The size is turned into a double so the division is not integer
                            // division. For example, 3 posts give 33.33…
                            valCount = 100.0 / Double.parseDouble(String.valueOf(knowledge_posts.size()));
                            // The bar is reset to 0 and moves only if the resume post is found
                            // below.
                            progressBarCal.setMax(100);
                            progressBarCal.setProgress(0);


                            // Resumes at the post whose id matches lastPostId, ignoring case. If
                            // no post matches, the post at count is shown and the progress stays
                            // at 0.
                            if (!TextUtils.isEmpty(lastPostId)) {
                                boolean found = false;
                                for (int i = 0; i < knowledge_posts.size(); i++) {
                                    if (knowledge_posts.get(i).id.equalsIgnoreCase(lastPostId)) {
                                        count = i;
                                        // Both branches give valCount * (count + 1), because at
                                        // index 0 that equals valCount. With 8 posts and a match
                                        // at index 2, the bar gets (int) 37.5 = 37.
                                        if (count == 0) {
                                            percentageval = (int) (valCount);
                                        } else {
                                            percentageval = (int) (valCount * (count + 1));
                                        }

                                        progressBarCal.setProgress(percentageval);
                                        // The label is built from the value the bar stored, not
                                        // from percentageval directly.
                                        tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress())) + "% Completed");
                                        setData(count);

                                        found = true;
                                        break;
                                    }
                                }
                                // On no match, count keeps its current value, which is 0 on the
                                // first load, and that post is shown.
                                if (!found && knowledge_posts.size() > 0) {
                                    setData(count);
                                }

                            }else {
                                // With no resume id, display starts at count, and the bar stays at
                                // 0 until the user moves.
                                setData(count);
                            }
                        }
                    } else {
                        // A blank body only shows a toast, and the list and view stay as they
                        // were.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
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
                Map<String, String> params = new HashMap<>();
                // The token is read from preferences each time Volley asks for headers, so this
                // request sends whatever value is stored at that moment.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };

        // Waits 5 seconds per attempt and retries twice, using Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Renders the post at the given index into every view. The parameter shadows the field of the
     * same name, and every caller passes the field. Re-rendering a post also restarts its image
     * loading and rebuilds its comment list.
     */
    private void setData(final int count) {
        ivProgress.setVisibility(View.GONE);
        // The carousel always starts at the first image of a newly shown post.
        imageIndex = 0;
        // For a post with images, the shimmer stays visible until a cover image loads. Picasso's
        // onError leaves it running.
        shimmerViewContainer1.setVisibility(View.VISIBLE);
        shimmerViewContainer1.startShimmerAnimation();

        // The cover is hidden until a load finishes, or until the image branch below shows it
        // again.
        ivCoverImage.setVisibility(View.GONE);
        // Posts carrying this fixed title get no title line, and every other title is shown.
        if (knowledge_posts.get(count).title.equalsIgnoreCase("HealthApp health tips!")) {
            tvTitle1.setVisibility(View.GONE);
        } else {
            tvTitle1.setText(knowledge_posts.get(count).title);
            tvTitle1.setVisibility(View.VISIBLE);
        }

        // Arrows appear only when the first media entry is a picture (is_video "0") and there are
        // at least two entries. A first entry that is a video, or an empty list, hides both
        // arrows.
        if (knowledge_posts.get(count).images.size() > 0) {
            if (knowledge_posts.get(count).images.get(0).is_video.equalsIgnoreCase("0")) {
                if (knowledge_posts.get(count).images.size() > 1) {
                    ivLeft.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    ivRight.setVisibility(View.GONE);
                    ivLeft.setVisibility(View.GONE);
                }
            } else {
                ivRight.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
            }
        } else {
            ivRight.setVisibility(View.GONE);
            ivLeft.setVisibility(View.GONE);
        }


        // JavaScript is turned on for the content WebView on every render, before the HTML is
        // loaded.
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The counts are shown exactly as the server strings give them, with a fixed suffix.
        tvTotalLike.setText(knowledge_posts.get(count).total_likes + " Likes");
        tvTotalComment.setText(knowledge_posts.get(count).total_comments + " Comments");

        // Any is_like value other than "0" counts as liked and gets the filled heart.
        if (!knowledge_posts.get(count).is_like.equalsIgnoreCase("0")) {
            tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
        } else {
            tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
        }

        // A viewport tag is put in front of the post HTML. It is loaded with a null base URL and
        // an empty history URL.
        wbContent.loadDataWithBaseURL(null, "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>" + knowledge_posts.get(count).content, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Loads the first entry's URL into the cover, whether it is a picture or a video entry.
        // Success hides the shimmer.
        if (knowledge_posts.get(count).images.size() > 0) {
            Picasso.get()
                    .load(knowledge_posts.get(count).images.get(0).url)
                    .error(R.drawable.loaderg)
                    .into(ivCoverImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            shimmerViewContainer1.setVisibility(View.GONE);
                            shimmerViewContainer1.stopShimmerAnimation();
                            ivCoverImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }

        // With media present, the cover is made visible at once and the video holder is hidden
        // until the loop decides otherwise.
        if (knowledge_posts.get(count).images.size() > 0) {
            ivCoverImage.setVisibility(View.VISIBLE);
            llvideoholder.setVisibility(View.GONE);
            List<KnowledgeImages> kImages = knowledge_posts.get(count).images;
            if (kImages != null && kImages.size() > 0) {

                // The loop stops at the first picture. Each video entry before it switches to the
                // video holder, and that holder always loads the first entry's URL, not the
                // current one. For example, with [video, picture], the video holder shows entry 0
                // and the picture then loads into the cover.
                for (int iValue = 0; iValue < kImages.size(); iValue++) {
                    if (kImages.get(iValue).is_video.equalsIgnoreCase("0")) {
                        Picasso.get()
                                .load(kImages.get(iValue).url)
                                .error(R.drawable.loaderg)
                                .into(ivCoverImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        ivProgress.setVisibility(View.GONE);
                                        shimmerViewContainer1.setVisibility(View.GONE);
                                        shimmerViewContainer1.stopShimmerAnimation();
                                        ivCoverImage.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });

                        // Only the first picture is loaded, so later entries are left for the
                        // arrows.
                        break;
                    } else {
                        ivCoverImage.setVisibility(View.GONE);
                        wbContent1.setVisibility(View.VISIBLE);
                        llvideoholder.setVisibility(View.VISIBLE);
                        wbContent1.loadUrl(knowledge_posts.get(count).images.get(0).url);
                    }
                }
            }
        } else {
            // With no media, no image load will run to stop the shimmer, so it is stopped here.
            ivCoverImage.setVisibility(View.GONE);
            llvideoholder.setVisibility(View.GONE);
            shimmerViewContainer1.setVisibility(View.GONE);
            shimmerViewContainer1.stopShimmerAnimation();

        }

        // A new adapter is built on every render, with this activity as its click listener. Its
        // edit callback, onClickEdit, does nothing.
        if (knowledge_posts.get(count).comments.size() > 0) {
            rlvCommentData.setVisibility(View.VISIBLE);
            learnCommentAdapter = new LearnCommentAdapter(mContext, knowledge_posts.get(count).comments, this);
            rlvCommentData.setAdapter(learnCommentAdapter);
        } else {
            rlvCommentData.setVisibility(View.GONE);
        }
    }


    /**
     * Index of the image shown by the arrows. setData resets it to 0 when the post changes.
     */
    int imageIndex = 0;

    /**
     * Moves forward through the current post's media and wraps around. With 3 entries, going
     * forward from index 2 gives 3, which is past the end, so it resets to 0.
     */
    private void rightClick() {
        imageIndex += 1;
        if (imageIndex <= knowledge_posts.get(count).images.size() - 1) {
            showImage(imageIndex);
        } else {
            imageIndex = 0;
            showImage(imageIndex);
        }
    }

    /**
     * Moves back and wraps around. From index 0 with 3 entries it jumps to 2.
     */
    private void leftClick() {
        if (imageIndex > 0) {
            imageIndex -= 1;
            showImage(imageIndex);
        } else {
            imageIndex = knowledge_posts.get(count).images.size() - 1;
            showImage(imageIndex);
        }
    }

    /**
     * Loads entry turn into the cover as a picture, hiding the video holder whatever is_video
     * says. The shimmer is not touched here.
     */
    private void showImage(int turn) {

        ivCoverImage.setVisibility(View.VISIBLE);
        wbContent1.setVisibility(View.GONE);
        llvideoholder.setVisibility(View.GONE);
        Picasso.get()
                .load(knowledge_posts.get(count).images.get(turn).url)
                .error(R.drawable.loaderg)
                .into(ivCoverImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ivProgress.setVisibility(View.GONE);
                        ivCoverImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }


    @Override
    protected void initViews() {
        // tvHeader is looked up twice, and both lookups return the same view.
        tvHeader = findViewById(R.id.tvHeader);
        etComment = findViewById(R.id.etComment);
        ivProgress = findViewById(R.id.ivProgress);
        llvideoholder = findViewById(R.id.llvideoholder);
        wbContent1 = findViewById(R.id.wbContent1);
        commentHolderFL = findViewById(R.id.commentHolderFL);
        tvPostTitle = findViewById(R.id.tvPostTitle);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer1 = findViewById(R.id.shimmerViewContainer1);
        tvHeader = findViewById(R.id.tvHeader);
        ivBack11 = findViewById(R.id.ivBack11);
        // This "Learn" header is a default, and getIntentData replaces it with the post titles
        // when post_ids is present.
        tvHeader.setText("Learn");
        ivCoverImage = findViewById(R.id.ivCoverImage);
        progressBarCal = findViewById(R.id.progressBarCal);
        tvPercentageCompleted = findViewById(R.id.tvPercentageCompleted);
        tvTitle1 = findViewById(R.id.tvTitle1);
        ivRight = findViewById(R.id.ivRight);
        tvTotalComment = findViewById(R.id.tvTotalComment);
        llIsShare = findViewById(R.id.llIsShare);
        tvTotalLike = findViewById(R.id.tvTotalLike);
        llSetIsFAv = findViewById(R.id.llSetIsFAv);
        pbKnow = findViewById(R.id.pbKnow);
        ivLeft = findViewById(R.id.ivLeft);
        tvNext = findViewById(R.id.tvNext);
        tvContent = findViewById(R.id.tvContent);
        wbContent = findViewById(R.id.wbContent);
        tvPrev = findViewById(R.id.tvPrev);
        rlvCommentData = findViewById(R.id.rlvCommentData);
        rlvCommentData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.back_black);
        // The back arrow drawable is tinted white in MULTIPLY mode before it is set on ivBack11.
        drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY));
        ivBack11.setImageDrawable(drawable);

    }

    @Override
    protected void setListeners() {
        // Every listener is this activity, so all taps are sent to onClick by view id.
        tvNext.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        llIsShare.setOnClickListener(this);
        llSetIsFAv.setOnClickListener(this);
        ivBack11.setOnClickListener(this);
        tvTotalComment.setOnClickListener(this);
        commentHolderFL.setOnClickListener(this);
        etComment.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                rightClick();
                break;
            case R.id.ivLeft:
                leftClick();
                break;
            // The toolbar back arrow follows the same path as the system back: it saves progress
            // first and closes only on success.
            case R.id.ivBack11:
                updateLearn("back");
                break;


            // The comment box and its holder both open the comment screen for the current post,
            // with "NO" as the v_u_n extra.
            case R.id.etComment:
                gotoKnowledgeInneScreen();
                break;

            case R.id.commentHolderFL:
                gotoKnowledgeInneScreen();
                break;

            case R.id.tvTotalComment:
                // Posts whose category2 is "Q&A" open the Q&A screen, and all other posts open the
                // comment screen. Exceptions here, such as an empty list or a null category, are
                // only logged.
                try {
                    if (knowledge_posts.get(count).category2.equalsIgnoreCase("Q&A")) {
                        gotoQna(count, "NO");
                    } else {
                        gotoMainComment(count, "NO");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvPrev:
                callPrevious();
                break;

            case R.id.tvNext:
                callNext();
                break;


            // Shares the post on screen.
            case R.id.llIsShare:
                shareContent(count);
                break;

            case R.id.llSetIsFAv:
                setLikeDislike();
                break;
        }
    }

    /**
     * Also stores the current post id under the "know_id" preference before the comment screen
     * starts.
     */
    private void gotoKnowledgeInneScreen() {
        Intent intent = new Intent(mContext, ShowCommentsActivity.class);
        intent.putExtra("id", knowledge_posts.get(count).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(count).id);
        intent.putExtra("know_id", knowledge_posts.get(count).id);
        intent.putExtra("v_u_n", "NO");
        startActivity(intent);
    }

    private void gotoMainComment(int item_pos, String v_u_n) {
        Intent intent = new Intent(mContext, ShowCommentsActivity.class);
        intent.putExtra("id", knowledge_posts.get(item_pos).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(item_pos).id);
        intent.putExtra("know_id", knowledge_posts.get(item_pos).id);
        intent.putExtra("v_u_n", v_u_n);
        startActivity(intent);
    }

    /**
     * Same as gotoMainComment, but it opens the Q&A screen and also passes the post title as
     * "about_us".
     */
    private void gotoQna(int item_pos, String v_u_n) {
        Intent intent = new Intent(mContext, QnaInnerScreen.class);
        intent.putExtra("id", knowledge_posts.get(item_pos).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(item_pos).id);
        intent.putExtra("know_id", knowledge_posts.get(item_pos).id);
        intent.putExtra("v_u_n", v_u_n);
        intent.putExtra("about_us", knowledge_posts.get(item_pos).title);
        startActivity(intent);
    }


    private void shareContent(int item_pos) {
        // A plain-text send intent, shown through a chooser titled "Share Post".
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // The title goes into EXTRA_SUBJECT and also heads EXTRA_TEXT, followed by the post link
        // and the app links.
        share.putExtra(Intent.EXTRA_SUBJECT, knowledge_posts.get(item_pos).title);
        share.putExtra(Intent.EXTRA_TEXT, knowledge_posts.get(item_pos).title + "\n"
                + "\n" + "https://healthapp.example/blog/" + knowledge_posts.get(item_pos).id
                + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from HealthApp's android app, website and facebook page. \n "
                + " \nhttps://play.google.com/store/apps/details?id=com.healthapp" + "\n" + "https://healthapp.example" + "\n" + "www.facebook.com/HealthApp1");
        startActivity(Intent.createChooser(share, "Share Post"));
    }

    /**
     * Toggles the like on the current post through the server. The local flag and count change
     * only when the server answers with the expected status. The callbacks update the post that
     * was current when the request was made.
     */
    private void setLikeDislike() {
        // The index is captured so the callbacks update the post the tap was made on, even if
        // count changes before the reply.
        final int pos = count;
        String like_url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledge_posts.get(count).id + "/like";
        String unlike_url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledge_posts.get(count).id + "/unlike";
        // Which call is made depends on is_like: "0" sends a like, and any other value sends an
        // unlike.
        if (knowledge_posts.get(count).is_like.equalsIgnoreCase("0")) {
            // The spinner replaces the like count until the callback runs.
            pbKnow.setVisibility(View.VISIBLE);
            tvTotalLike.setVisibility(View.GONE);
            CommonUtils.favoritePost(mContext, like_url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String status) {
                    // A like counts as successful only when the status is "1". The stored count
                    // then goes up by one, for example "4" becomes "5".
                    if (status.equalsIgnoreCase("1")) {
                        knowledge_posts.get(pos).setIs_like("1");
                        int st = CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) + 1;
                        knowledge_posts.get(pos).setTotal_likes(String.valueOf(st));
                        // Re-renders the post at count, which is the one on screen now and may
                        // differ from pos.
                        setData(count);
                        pbKnow.setVisibility(View.GONE);
                        tvTotalLike.setVisibility(View.VISIBLE);
                    } else {
                        pbKnow.setVisibility(View.GONE);
                        tvTotalLike.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            pbKnow.setVisibility(View.VISIBLE);
            tvTotalLike.setVisibility(View.GONE);
            CommonUtils.unFavoritePost(mContext, unlike_url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String status) {
                    // An unlike counts as successful only when the status is "0". The count goes
                    // down but never below zero, so "1" becomes 0 and "0" stays 0.
                    if (status.equalsIgnoreCase("0")) {
                        int st = CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) > 0 ? CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) - 1 : 0;
                        knowledge_posts.get(pos).setIs_like("0");
                        knowledge_posts.get(pos).setTotal_likes(st + "");
                        setData(count);
                        pbKnow.setVisibility(View.GONE);
                        tvTotalLike.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status keeps the post marked as liked, and the stored count is
                        // left unchanged.
                        knowledge_posts.get(pos).setIs_like("1");
                        setData(count);
                        pbKnow.setVisibility(View.GONE);
                        tvTotalLike.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * Steps back one post. At the first post nothing moves, and only the label is reset, from
     * valCount through CommonUtils.parseInt.
     */
    private void callPrevious() {
        // The video WebView is told to load an empty URL before every move, whether or not a video
        // is showing. The same happens in callNext.
        wbContent1.loadUrl("");
        try {
            if (count == 0) {
                tvPercentageCompleted.setText(CommonUtils.parseInt(String.valueOf(valCount)) + "% Completed");
            } else {
                count--;

                // Here the post is rendered before the bar is updated, while callNext updates the
                // bar first. The end result is the same.
                setData(count);
                if (count == 0) {
                    percentageval = (int) (valCount);
                } else {
                    percentageval = (int) (valCount * (count + 1));
                }

                progressBarCal.setProgress(percentageval);
                tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress())) + "% Completed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void callNext() {
        wbContent1.loadUrl("");
        try {
            // Moves forward while a later post exists. With 8 posts, going from index 6 to 7 sets
            // the bar to (int) 100.0 = 100.
            if (count < knowledge_posts.size() - 1) {
                count++;
                percentageval = (int) (valCount * (count + 1));
                progressBarCal.setProgress(percentageval);
                tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress())) + "% Completed");
                setData(count);
            } else {
                // A tap on next at the last post opens the completion dialog instead of moving.
                showDialogNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEdit(String editValue, String type) {

    }


    /**
     * Posts the learn progress to a URL ending in the "userSelected" preference value. "back"
     * closes this screen, and "last" marks the module complete and opens NewLearnTab. Any other
     * value also opens NewLearnTab, but without is_complete.
     */
    private void updateLearn(final String value) {

        String url = RequestURL.UPDATE_LEARN_MODULE + CommonUtils.getPreferencesString(mContext, "userSelected");

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // isClick is set before calling onBackPressed, so that call goes straight to the
                // default back handling instead of posting again.
                if (value.equalsIgnoreCase("back")) {
                    isClick = true;
                    onBackPressed();
                    finish();
                } else {
                    startActivity(new Intent(mContext, NewLearnTab.class));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open and isClick stays false, so the next back press
                // tries the update again.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("learn_id", learnModuleId);
                // Volley asks for the params when it builds the request body, so this is the post
                // current at send time, not at the moment of the tap.
                params.put("last_post_id", knowledge_posts.get(count).id);
                if (value.equalsIgnoreCase("last")) {
                    // is_complete is sent only from the completion dialog, and other calls leave
                    // it out.
                    params.put("is_complete", "1");
                }
                Log.e("param are", params.toString());
                return params;
            }
        };

        // This request goes to VolleySingleton's queue with Volley's default retry policy, unlike
        // callApi's AppController queue with its custom policy.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);

    }

    private void showDialogNew() {
        // The dialog can be dismissed without effect. Only its button records completion.
        final Dialog customDialog = CommonUtils.getDialog(mContext, R.layout.show_done_process, true);
        TextView tvGotoCoaching = customDialog.findViewById(R.id.tvGotoCoaching);
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                updateLearn("last");
            }

        });
        customDialog.setCancelable(true);
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first back press only sends the "back" update. The screen closes when that update
        // succeeds, through the isClick path.
        if (isClick) {
            super.onBackPressed();
        } else {
            updateLearn("back");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loading shimmer on every resume, even after a response has already hidden
        // it.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        // The shimmer animation is stopped before the activity pauses, matching the start in
        // onResume.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }
}
