/*
 * Shows a learning module as a run of knowledge posts, one post at a time, with a bar showing how
 * far the user has moved through it. On creation the fragment fetches the user's learn modules and
 * takes the first one. It then fetches that module's posts by id and opens the post matching the
 * server's last recorded post id, or the post at count when no id was saved. The index field count
 * is the shared cursor: setData renders the post at count, the previous and next buttons move it
 * and recompute the bar, and the like, share and comment actions all use the post at count. Each
 * move is reported through updateLearn. Moving past the last post opens a dialog whose button
 * marks the module complete and then opens NewLearnTab.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dortavel.parser.LearnModules;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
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
 * Acts as the click listener for its own views through setListeners, and as the listener handed to
 * each LearnCommentAdapter it builds.
 */
public class LearnFragment extends BaseFragment2 implements AdapterClickListner3 {
    private ImageView ivProgress;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every request,
     * toast and intent built later has a context.
     */
    private Context mContext;
    private ImageView ivCoverImage,ivLeft,ivRight;
    private ImageView ivBack11;
    private TextView tvNext,tvPrev,tvPercentageCompleted,tvTitle1;
    private TextView tvContent,llIsShare;
    private TextView tvTotalLike;
    private WebView wbContent;
    /**
     * Progress value last written to progressBarCal, whose max is 100; it is derived as
     * (int)(valCount * (count + 1)).
     */
    private int percentageval;
    private TextView tvTotalComment;
    private ShimmerFrameLayout shimmerViewContainer,shimmerViewContainer1;
    /**
     * Set to true when a "back" progress update gets a response.
     */
    private boolean isClick;
    private LearnCommentAdapter learnCommentAdapter;
    private ProgressBar progressBarCal;
    private LinearLayout llvideoholder;
    private TextView tvPostTitle;
    private WebView wbContent1;
    /**
     * Percent of the module that each post stands for: 100 divided by the number of loaded posts,
     * so 8 posts give 12.5.
     */
    private double valCount;
    private LinearLayout commentHolderFL;
    private EditText etComment;
    private ProgressBar pbKnow;
    private LinearLayout llSetIsFAv;
    /**
     * Posts of the current module in server order; each posts response replaces the whole list,
     * and count indexes into it.
     */
    private List<KnowledgePost> knowledge_posts;
    private RecyclerView rlvCommentData;
    /**
     * learnModuleId is sent as learn_id on each progress update; lastPostId is the post the server
     * last recorded and is used to reopen the module where the user stopped.
     */
    private String learnModuleId,lastPostId;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_learn_tab, container, false);
        initViews(view);
        // The lists are created before callApi runs, because its response handlers clear and
        // refill them.
        initlist();
        getIntentData();
        setListeners();
        callApi();
        return view;
    }

    /**
     * Every module from the modules response; only the first entry is read.
     */
    private List<LearnModules> learnModulesList;
    /**
     * Post id list of the first module, passed unchanged as the post_ids query value.
     */
    private String postIds;

    /**
     * Fetches the modules for the selection stored under "userSelected" and chains into the posts
     * request for the first module. If the module list comes back empty, nothing more is loaded
     * and the posts shimmer keeps running.
     */
    private void callApi() {
        String urlStr = RequestURL.LEARN_BASE_URL + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, urlStr);
        StringRequest reqJob = new StringRequest(Request.Method.GET, urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    // A null or blank body shows the data-not-available toast. A body that Gson
                    // cannot parse throws into the catch and shows the generic error toast.
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser telParser = new Gson().fromJson(response, ResponseParser.class);
                        if (telParser != null) {
                            // Cleared before refilling so that a repeated call does not append to
                            // the previous list.
                            learnModulesList.clear();
                            if (telParser.all_learn_modules != null && telParser.all_learn_modules.size() > 0)
                            {
                                learnModulesList.addAll(telParser.all_learn_modules);
                               Log.e("vals are",learnModulesList.toString());
                                // Only the first module is used; its id and last_post_id drive the
                                // progress updates and the resume position.
                                postIds = learnModulesList.get(0).post_ids;
                                String module_name = learnModulesList.get(0).module_name;
                                learnModuleId   =learnModulesList.get(0).id;
                                lastPostId = learnModulesList.get(0).last_post_id;
                                tvPostTitle.setText(module_name);
                                callApi(learnModulesList.get(0).post_ids);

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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            // The bearer token is read from preferences when Volley asks for headers, not when the
            // request object is built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // Each attempt waits up to 5000 ms, with up to 2 retries and Volley's default backoff
        // multiplier.
        reqJob.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(reqJob);
    }


    /**
     * Loads page PageNo of the given posts with a page size of 100 and replaces knowledge_posts.
     * It then derives the per-post percentage and shows either the post matching lastPostId or the
     * post at count.
     */
    private void callApi(String postIds ) {
        String urlStr = RequestURL.KNOWLEDGE_POST2+ PageNo + "/100?post_ids="+postIds;
        CommonUtils.printApiLog(mContext, urlStr);
        StringRequest reqJob = new StringRequest(Request.Method.GET, urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The posts shimmer is stopped on every path: on success here, in the catch and in
                // the error listener.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser telParser = new Gson().fromJson(response, ResponseParser.class);
                        if (telParser != null) {
                            knowledge_posts.clear();

                            if (telParser.knowledge_posts != null && telParser.knowledge_posts.size() > 0) {
                                knowledge_posts.addAll(telParser.knowledge_posts);
                            }


                            // loading is true while the server reports more pages (is_last equal
                            // to "0") and false for any other value.
                            if (telParser.is_last.equalsIgnoreCase("0")) {
                                loading = true;
                            } else {
                                loading = false;
                            }
                            // arrayCount is a double, so the division is floating point: 3 posts
                            // give 33.33. An empty list gives Infinity rather than an
                            // ArithmeticException.
                            double arrayCount = knowledge_posts.size();
                             valCount = 100 / arrayCount;
                            progressBarCal.setMax(100);
                            progressBarCal.setProgress(0);
                            // With a saved lastPostId, the matching post, compared ignoring case,
                            // becomes current. For example, 8 posts with the match at index 2 give
                            // count 2 and progress (int)(12.5 * 3) = 37.
                            if(!TextUtils.isEmpty(lastPostId)) {
                                boolean found = false;
                                for (int i = 0; i < knowledge_posts.size(); i++) {
                                    if (knowledge_posts.get(i).id.equalsIgnoreCase(lastPostId)) {
                                        LearnFragment.this.count = i;
                                        // For index 0 this branch gives the same value as the
                                        // general formula, valCount * 1.
                                        if (LearnFragment.this.count == 0) {
                                            percentageval = (int) valCount;
                                        } else {
                                            percentageval = (int) (valCount * (LearnFragment.this.count + 1));
                                        }
                                        progressBarCal.setProgress(percentageval);
                                        tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress())) + "% Completed");
                                        setData(LearnFragment.this.count);
                                        // If no post id matches lastPostId, the current post is
                                        // shown below without the bar update.
                                        found = true;
                                        break;
                                    }
                                }
                                // An empty list skips rendering, since setData indexes into the
                                // list.
                                if (!found && knowledge_posts.size() > 0)
                                    setData(LearnFragment.this.count);
                            }else
                                setData(LearnFragment.this.count);
                        }
                    } else {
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
                HashMap<String, String> headers = new HashMap<String, String>();
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", auth);
                return headers;
            }
        };
        reqJob.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(reqJob);
    }

    /**
     * Renders the post at position into every view: title, arrows, like and comment counts, HTML
     * body, cover picture or video, and comment list. It resets imageIndex and starts the cover
     * shimmer, which stops only when a picture finishes loading or the post has no media. Callers
     * must pass an index inside knowledge_posts.
     */
    private void setData(int position) {
        ivProgress.setVisibility(View.GONE);
        imageIndex = 0;
        shimmerViewContainer1.setVisibility(View.VISIBLE);
        shimmerViewContainer1.startShimmerAnimation();
        ivCoverImage.setVisibility(View.GONE);
        // A post whose title equals this fixed text, ignoring case, hides the title view.
        if(knowledge_posts.get(position).title.equalsIgnoreCase("Dortavel health tips!"))
            tvTitle1.setVisibility(View.GONE);
        else {
            tvTitle1.setText(knowledge_posts.get(position).title);
            tvTitle1.setVisibility(View.VISIBLE);
        }
        // The arrows appear only when the first media entry is a picture and there are at least
        // two entries; a leading video or a single entry hides them.
        if(knowledge_posts.get(position).images.size()>0) {

            if (knowledge_posts.get(position).images.get(0).is_video.equalsIgnoreCase("0")){

                if(knowledge_posts.get(position).images.size()>1){
                    ivLeft.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                }else{
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                }
            }else{
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            }

        }else{
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }

        // JavaScript is enabled for the post body. The scroll bar style is set twice, and the
        // later value, inside overlay, is the one in effect.
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        tvTotalLike.setText(knowledge_posts.get(position).total_likes + " Likes");
        tvTotalComment.setText(knowledge_posts.get(position).total_comments + " Comments");
        // Any is_like value other than "0" counts as liked and gets the filled heart.
        if (!knowledge_posts.get(position).is_like.equalsIgnoreCase("0")) {
            tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
        } else
            tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);

        // The body is the server HTML with a viewport meta tag prepended, so the page is laid out
        // at the device's density; the base URL is null.
        wbContent.loadDataWithBaseURL(null, "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>" +
                knowledge_posts.get(position).content, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Loads entry 0 into the cover whether or not it is a video; the loop below then loads the
        // first picture into the same ImageView.
        if (knowledge_posts.get(position).images.size() > 0) {
            Picasso.get().load(knowledge_posts.get(position).images.get(0).url).error(R.drawable.loaderg).into(ivCoverImage, new Callback() {
                @Override
                public void onSuccess() {
                    shimmerViewContainer1.setVisibility(View.GONE);
                    shimmerViewContainer1.stopShimmerAnimation();
                    ivCoverImage.setVisibility(View.VISIBLE);
                }

                // On a failed load, Picasso shows only the error drawable, and the cover shimmer
                // keeps running.
                @Override
                public void onError(Exception e) {

                }
            });
        }
            if(knowledge_posts.get(position).images.size()>0) {
                ivCoverImage.setVisibility(View.VISIBLE);
                llvideoholder.setVisibility(View.GONE);
                List<KnowledgeImages> images = knowledge_posts.get(position).images;
                if (images != null && images.size() > 0) {

                    // show the first picture; while only videos come first, show the first entry as a video
                    for (int i = 0; i < images.size(); i++) {
                        // The video branch hides the cover and loads entry 0's URL, whatever i is.
                        if (images.get(i).is_video.equalsIgnoreCase("0")) {

                            Picasso.get().load(images.get(i).url).error(R.drawable.loaderg).into(ivCoverImage, new Callback() {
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
                            // Stops at the first picture, so later entries are loaded only through
                            // the arrows.
                            break;
                        } else {

                            ivCoverImage.setVisibility(View.GONE);
                            wbContent1.setVisibility(View.VISIBLE);
                            llvideoholder.setVisibility(View.VISIBLE);
                            wbContent1.loadUrl(knowledge_posts.get(position).images.get(0).url);
                        }

                    }
                }
            }else{
                ivCoverImage.setVisibility(View.GONE);
                llvideoholder.setVisibility(View.GONE);
                shimmerViewContainer1.setVisibility(View.GONE);
                shimmerViewContainer1.stopShimmerAnimation();
            }

        // A new adapter is built on every render, with this fragment as its listener; a post
        // without comments hides the list.
        if (knowledge_posts.get(position).comments.size() > 0) {
            rlvCommentData.setVisibility(View.VISIBLE);
            learnCommentAdapter = new LearnCommentAdapter(mContext, knowledge_posts.get(position).comments, this);
            rlvCommentData.setAdapter(learnCommentAdapter);
        } else {
            rlvCommentData.setVisibility(View.GONE);
        }
    }

    /**
     * Moves imageIndex forward through the current post's media and wraps to the start. With 3
     * entries, index 2 becomes 3, fails the check and is reset to 0.
     */
    private void rightClick() {
        imageIndex++;
        if (imageIndex <= knowledge_posts.get(count).images.size() - 1) {
            showImage(imageIndex);

        } else {
            imageIndex = 0;
            showImage(imageIndex);
        }
    }

    /**
     * Moves imageIndex back and wraps from the first entry to the last; with 3 entries, index 0
     * becomes 2.
     */
    private void leftClick() {
        if (imageIndex > 0) {
            imageIndex--;
            showImage(imageIndex);
        } else {
            imageIndex = knowledge_posts.get(count).images.size() - 1;
            showImage(imageIndex);
        }
    }

    /**
     * Shows entry imageIndex of the current post as a picture and hides the video holder and its
     * WebView; the parameter shadows the field of the same name.
     */
    private void showImage(int imageIndex) {
        ivCoverImage.setVisibility(View.VISIBLE);
        wbContent1.setVisibility(View.GONE);
        llvideoholder.setVisibility(View.GONE);
        Picasso.get().load(knowledge_posts.get(count).images.get(imageIndex).url).error(R.drawable.loaderg).into(ivCoverImage, new Callback() {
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

    private void initlist() {
        knowledge_posts = new ArrayList<>();
        learnModulesList = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {
        etComment = view.findViewById(R.id.etComment);
        ivProgress = view.findViewById(R.id.ivProgress);
        llvideoholder = view.findViewById(R.id.llvideoholder);
        wbContent1 = view.findViewById(R.id.wbContent1);
        commentHolderFL = view.findViewById(R.id.commentHolderFL);
        tvPostTitle = view.findViewById(R.id.tvPostTitle);
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer1 = view.findViewById(R.id.shimmerViewContainer1);
        ivCoverImage = view.findViewById(R.id.ivCoverImage);
        progressBarCal = view.findViewById(R.id.progressBarCal);
        tvPercentageCompleted = view.findViewById(R.id.tvPercentageCompleted);
        tvTitle1 = view.findViewById(R.id.tvTitle1);
        ivRight = view.findViewById(R.id.ivRight);
        tvTotalComment = view.findViewById(R.id.tvTotalComment);
        llIsShare = view.findViewById(R.id.llIsShare);
        tvTotalLike = view.findViewById(R.id.tvTotalLike);
        llSetIsFAv = view.findViewById(R.id.llSetIsFAv);
        pbKnow = view.findViewById(R.id.pbKnow);
        ivLeft = view.findViewById(R.id.ivLeft);
        tvNext = view.findViewById(R.id.tvNext);
        tvContent = view.findViewById(R.id.tvContent);
        wbContent = view.findViewById(R.id.wbContent);
        tvPrev = view.findViewById(R.id.tvPrev);
        rlvCommentData = view.findViewById(R.id.rlvCommentData);
        // The comment list scrolls vertically, top to bottom.
        rlvCommentData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        // Every listener is this fragment, so onClick dispatches on the id of the clicked view.
        tvNext.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        llIsShare.setOnClickListener(this);
        llSetIsFAv.setOnClickListener(this);
        tvTotalComment.setOnClickListener(this);
        commentHolderFL.setOnClickListener(this);
        etComment.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case acts on the post at count.
        switch (v.getId()) {
            // Tapping the comment box or its holder opens the comments screen for the current
            // post.
            case R.id.commentHolderFL:
            case R.id.etComment:
                gotoKnowledgeInneScreen();
                break;
            case R.id.ivLeft:
                leftClick();
                break;
            case R.id.ivRight:
                rightClick();
                break;
            case R.id.llIsShare:
                shareContent(count);
                break;
            case R.id.llSetIsFAv:
                setLikeDislike();
                break;
            case R.id.tvNext:
                callNext();
                break;
            case R.id.tvPrev:
               callPrevious();
                break;
            case R.id.tvTotalComment:
                // Q&A posts open QnaInnerScreen and all others open ShowCommentsActivity. Any
                // exception here, such as a null category2, is caught and only printed.
                try {
                    if(knowledge_posts.get(count).category2.equalsIgnoreCase("Q&A")){
                        gotoQna(count,"NO");

                    }else{
                        gotoMainComment(count,"NO");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Does the same as gotoMainComment(count, "NO"): it saves the post id under "know_id" and
     * passes it as both "id" and "know_id".
     */
    private void gotoKnowledgeInneScreen() {
        Intent intent = new Intent(mContext, ShowCommentsActivity
                .class);
        intent.putExtra("id", knowledge_posts.get(count).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(count).id);
        intent.putExtra("know_id", knowledge_posts.get(count).id);
        intent.putExtra("v_u_n", "NO");
        startActivity(intent);
    }

    private void gotoMainComment(int position, String s) {
        Intent intent = new Intent(mContext, ShowCommentsActivity
                .class);
        intent.putExtra("id", knowledge_posts.get(position).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(position).id);
        intent.putExtra("know_id", knowledge_posts.get(position).id);
        intent.putExtra("v_u_n",s);
        startActivity(intent);
    }


    /**
     * Works like gotoMainComment but opens QnaInnerScreen and also passes the post title as
     * "about_us".
     */
    private void gotoQna(int position,String save) {
        Intent intent = new Intent(mContext, QnaInnerScreen
                .class);
        intent.putExtra("id", knowledge_posts.get(position).id);
        CommonUtils.savePreferencesString(mContext, "know_id", knowledge_posts.get(position).id);
        intent.putExtra("know_id", knowledge_posts.get(position).id);
        intent.putExtra("v_u_n", save);
        intent.putExtra("about_us", knowledge_posts.get(position).title);
        startActivity(intent);
    }
    private void shareContent(int count) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // EXTRA_SUBJECT carries only the title; the shared text is built from the title, a link
        // with the post id and a fixed promotion text.
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, knowledge_posts.get(count).title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, knowledge_posts.get(count).title + "\n\n" + "https://wellnest.example/blog/" + knowledge_posts.get(count).id + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Wellnest's android app, website and facebook page." +
                " \n " +
                "\nhttps://play.google.com/store/apps/details?id=com.dortavel\nhttps://wellnest.example\nwww.facebook.com/Wellnest");
        // createChooser shows the share-target picker under the given title.
        startActivity(Intent.createChooser(intent, "Share Post"));
    }
    /**
     * Toggles the like on the current post through CommonUtils. pos keeps count as it was at tap
     * time, so the callback updates the tapped post, while the re-render uses count as it is when
     * the callback runs.
     */
    private void setLikeDislike() {
        final int pos = count;
        String likeurlStr = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledge_posts.get(count).id + "/like";
        String UnLikeUrlStr = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledge_posts.get(count).id + "/unlike";
        // While the request runs, the spinner replaces the like count; every outcome restores it.
        if (knowledge_posts.get(count).is_like.equalsIgnoreCase("0")) {
            pbKnow.setVisibility(View.VISIBLE);
            tvTotalLike.setVisibility(View.GONE);
            CommonUtils.favoritePost(mContext, likeurlStr, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String flag) {
                    // Flag "1" means the like was recorded: the post is marked liked and its count
                    // rises, so "5" becomes "6".
                    if (flag.equalsIgnoreCase("1")) {
                        knowledge_posts.get(pos).setIs_like("1");
                        int val = CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) + 1;
                        knowledge_posts.get(pos).setTotal_likes(String.valueOf(val));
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
            CommonUtils.unFavoritePost(mContext, UnLikeUrlStr, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String flag) {
                    // Flag "0" means the unlike was recorded, and the count drops by one but not
                    // below zero, so "0" stays "0". Any other flag keeps the post marked as liked.
                    if (flag.equalsIgnoreCase("0")) {
                        int val = (CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) > 0) ? CommonUtils.parseInt(knowledge_posts.get(pos).total_likes) - 1 : 0;
                        knowledge_posts.get(pos).setIs_like("0");
                        knowledge_posts.get(pos).setTotal_likes("" + val);
                        setData(count);
                        pbKnow.setVisibility(View.GONE);
                        tvTotalLike.setVisibility(View.VISIBLE);

                    } else {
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
     * Moves the cursor back one post, re-renders it, reports the position and recomputes the bar.
     * At the first post, only the percentage text is rewritten, from valCount.
     */
    private void callPrevious() {
        wbContent1.loadUrl("");
        try {
            if (count == 0)
                tvPercentageCompleted.setText(CommonUtils.parseInt(String.valueOf(valCount))+"% Completed");
             else {
                count--;
                setData(count);
                updateLearn("back");
                if (count==0)
                    percentageval =(int) valCount;
                else
                percentageval =(int) (valCount* (count+1));
                progressBarCal.setProgress(percentageval);
                tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress()))+"% Completed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Advances to the next post and sets the bar to (int)(valCount * (count + 1)). With 3 posts
     * this gives 66 and then (int)99.99 = 99, so truncation can leave the bar short of 100. Past
     * the last post it opens the completion dialog instead.
     */
    private void callNext() {
        wbContent1.loadUrl("");
        try {
            if (count < knowledge_posts.size() - 1) {
                count++;
                percentageval =(int) (valCount* (count+1));
                progressBarCal.setProgress( percentageval);
                tvPercentageCompleted.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(progressBarCal.getProgress()))+"% Completed");
                updateLearn("back");
                setData(count);

            } else {
                showDialogNew();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts module progress for the "userSelected" selection. A response to a "back" update sets
     * isClick, and any other value, here "last", opens NewLearnTab. The request goes through
     * VolleySingleton's queue with Volley's default retry policy, unlike the two load requests.
     */
    private void updateLearn(String learn) {
            String urlStr = RequestURL.UPDATE_LEARN_MODULE + CommonUtils.getPreferencesString(mContext, "userSelected");
            CommonUtils.printApiLog(mContext, urlStr);
            StringRequest reqJob = new StringRequest(Request.Method.POST, urlStr, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    if(learn.equalsIgnoreCase("back"))
                        isClick =true;
                  else{
                      startActivity(new Intent(mContext, NewLearnTab.class));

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
                    String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                    headers.put("Authorization", auth);
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("learn_id", learnModuleId);
                    // count is read when Volley builds the body, so it names the post current at
                    // send time, after callNext or callPrevious has already moved the cursor.
                    params.put("last_post_id", knowledge_posts.get(count).id);
                    if(learn.equalsIgnoreCase("last"))
                        params.put("is_complete", "1");
                    Log.e("param are",params.toString());
                    return params;
                }
            };
            VolleySingleton.getInstance(mContext).addToRequestQueue(reqJob);
        }

    /**
     * Shows the completion dialog. Its button dismisses the dialog and sends the final update;
     * closing the dialog with back sends no request.
     */
    private void showDialogNew() {
            Dialog dialog = CommonUtils.getDialog(mContext, R.layout.show_done_process, true);
        TextView tvGotoCoaching = dialog.findViewById(R.id.tvGotoCoaching);
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateLearn("last");

            }
        });
            dialog.setCancelable(true);
            dialog.show();

    }

    @Override
    public void onClickEdit(String msg, String count) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The posts shimmer animates while the fragment is resumed and stops on pause; the posts
        // response also stops and hides it.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Page number used in the posts URL, where the page size is fixed at 100.
     */
    private int PageNo = 1;
    private boolean loading;
    /**
     * Index of the current post in knowledge_posts, shared by rendering, navigation, sharing,
     * liking and progress updates.
     */
    private int count = 0;
    /**
     * Index of the picture shown within the current post; setData resets it to 0.
     */
    int imageIndex=0;

    /**
     * Called from onCreateView between initlist and setListeners; the body reads nothing.
     */
    private void getIntentData() {
    }

}
