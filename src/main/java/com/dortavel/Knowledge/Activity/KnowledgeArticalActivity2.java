/*
 * Displays one knowledge post whose id is read from preferences. It fetches the post, then fills
 * in the title, author, hashtags, HTML body, image or video media, like, bookmark and comment
 * counts, follow state and related posts. The detail request's success callback stores the parsed
 * response in responseParser. It also sets the shared fields id, like, count1 and isBookMark,
 * which the media arrows, like, bookmark and share handlers read later. Follow state is checked
 * and changed with separate bearer-token Volley requests. The post is fetched again each time the
 * screen resumes.
 */
package com.dortavel.Knowledge.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.SeeAllCoachAdap21;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.RelatedPost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for a single knowledge post. Every registered tap goes through onClick, and all network
 * results update the views directly from their callbacks.
 */
public class KnowledgeArticalActivity2 extends BaseActivity2 implements View.OnClickListener {
    private Context mContext;
    /**
     * Views filled by uiUpdate. tvEnroll doubles as the follow button, and tvPayRs as the plan or
     * learn call to action.
     */
    private TextView llBookConsult, tvContent, tvPostType, tvDateTYpe, tvEnroll, tvTitle, tvTypeOfCustomer, tvNameOfCustomer, tvShowTimeDiff, tvTotalComment, tvTotalLike, tvRelated, tvPayRs;
    private RecyclerView rlvItem, rlvImgItems;
    private ImageView ivIsFav, ivIsComment, ivIsShare, ivUserAvtar, ivIsBookMark, ivPosterImage,
            ivNextVid1, ivPrevVid1;
    private LinearLayout llgotoComment, llsetLike, llProfileView, llShare;
    private FlowLayoutManager flowLayoutManager;
    private ShowItemDetailsAdapter showItemDetailsAdapter;
    private RecyclerView rlvRelatedArtical;
    private WebView wbContent, wbContent1;
    private VideoView vdKnowledge;
    private PagerAdapter adapter1;
    private MediaController mdController;
    private boolean isDashBoard;

    /**
     * Per-post state as strings. like is "0" when not liked, count1 holds the total likes as text,
     * and isBookMark is "1" or "0". id is the post id used in the like, bookmark, comment and
     * share calls, while knowId is the id the detail request is made for.
     */
    private String like = "", id = "",
            count1 = "", count2 = "", isBookMark = "",
            UrlKno = "", knowId = "", videoLink = "", videoLink1 = "",
            boldTitle = "", plainContent = "";
    private int PageNo = 1;
    private String itemInPage = "50";
    private int counter = 0;

    private RelatedArticalsAdapter relatedArticalsAdapter;
    private List<RelatedPost> relatedPosts;
    private List<KnowledgePost> knowledgePostList;
    /**
     * Assigned only in callApi's success callback. showImage, leftClick and rightClick dereference
     * it, so they rely on a response having arrived.
     */
    ResponseParser responseParser;
    private ShimmerFrameLayout shimmerViewContainer, shimmerViewContainer1;
    private CirclePageIndicator mIndicator;
    private ViewPager viewpagerCoach2;
    private FrameLayout flMM;
    private LinearLayout llMainsss, llvideoholder;
    /**
     * Position in knowledge_post.images shown by the arrow buttons. It wraps at both ends.
     */
    int imageIndex = 0;
    /**
     * Both hold the poster's user id once uiUpdate runs. ids feeds followinguser, and posterUserId
     * is passed to the profile screen.
     */
    private String ids = "", posterUserId = "";
    private YouTubePlayer player;
    private ProgressBar pbKnowAr;

    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youtube_player;
    private int seekTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_artical);
        mContext = this;
        CommonUtils.userIntract(mContext, "Knowledge Artical");
        initViews();
        getIntentData();
        initilizeList();
        setListeners();
        setAdapter();
        // Both branches show the profile row and tvPayRs. The first branch also resets the
        // notification flag, so the flag is read only once.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_notification_type")) {
            llProfileView.setVisibility(View.VISIBLE);
            tvPayRs.setVisibility(View.VISIBLE);
            CommonUtils.savePreferencesBoolean(getApplicationContext(), "is_from_notification_type", false);
        } else {
            llProfileView.setVisibility(View.VISIBLE);
            tvPayRs.setVisibility(View.VISIBLE);
        }
        // The same isSubscribed preference decides where tvPayRs leads in onClick, so the label
        // and the destination stay in step.
        if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed"))
            tvPayRs.setText("Read more posts");
        else
            tvPayRs.setText("Start plan with coaches");

    }

    /**
     * relatedPosts is created here and handed to the adapter in setAdapter. Later updates must
     * change this same list in place rather than replace it.
     */
    private void initilizeList() {
        knowledgePostList = new ArrayList<>();
        relatedPosts = new ArrayList<>();
    }

    /**
     * Sends a GET for the post detail (KNOWLEDGE_POST_DETAIL plus knowId) through ServiceAsync. No
     * request is made when knowId is empty. It is called from getIntentData and from onResume.
     */
    public void callApi() {

        if (!TextUtils.isEmpty(knowId)) {
            String url = RequestURL.KNOWLEDGE_POST_DETAIL + knowId;
            new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
                @Override
                public void onSuccess(Object response) {
                    // The placeholder and progress dialog are cleared before parsing, so they
                    // disappear even if the parsing below throws.
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    CommonUtils.disMissProgressDialog(mContext);
                    String result = (String) response;
                    try {
                        if (result != null && result.trim().length() > 0) {
                            responseParser = new Gson().fromJson(result, ResponseParser.class);
                            if (responseParser != null) {
                                // Clearing first keeps repeated fetches, such as those from
                                // onResume, from piling up duplicate related posts in the list the
                                // adapter shows.
                                relatedPosts.clear();
                                if ((responseParser.knowledge_post.related_posts != null) && (responseParser.knowledge_post.related_posts.size() > 0)) {
                                    relatedPosts.addAll(responseParser.knowledge_post.related_posts);
                                }
                                // The arrows are shown only when the post has more than one media
                                // item: with 3 items they are visible, with 1 they are hidden.
                                // When there are no images, their visibility is left unchanged.
                                if (responseParser.knowledge_post.images.size() > 0)
                                    if (responseParser.knowledge_post.images.size() > 1) {
                                        ivNextVid1.setVisibility(View.VISIBLE);
                                        ivPrevVid1.setVisibility(View.VISIBLE);
                                    } else {
                                        ivNextVid1.setVisibility(View.GONE);
                                        ivPrevVid1.setVisibility(View.GONE);
                                    }

                                if (relatedPosts.size() > 0) {
                                    tvRelated.setVisibility(View.VISIBLE);

                                } else {
                                    tvRelated.setVisibility(View.GONE);
                                }
                                // Fills every post widget from the response, then refreshes the
                                // related list, which was already refilled above.
                                uiUpdate(responseParser);
                                relatedArticalsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailed(Object result) {
                    // The failure payload is treated as a message string and shown as-is.
                    String msg = (String) result;
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    CommonUtils.showToast(mContext, msg);
                    CommonUtils.disMissProgressDialog(mContext);
                }
            }).execute();
        }
    }

    /**
     * Vertical list of related posts, backed by the relatedPosts instance created in
     * initilizeList.
     */
    private void setAdapter() {
        rlvRelatedArtical.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        relatedArticalsAdapter = new RelatedArticalsAdapter(mContext, relatedPosts);
        rlvRelatedArtical.setAdapter(relatedArticalsAdapter);

    }


    /**
     * The post id comes from the "know_id" preference, not from the intent. The intent supplies
     * only an optional toolbar title ("tagg") and the "fromWhere" extra. Whatever its value, the
     * presence of "fromWhere" makes back navigation go to KnowledgeHome.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        knowId = CommonUtils.getPreferencesString(mContext, "know_id");
        if (intent.hasExtra("tagg")) {
            CommonUtils.setToolbar(this, intent.getStringExtra("tagg"));
            Log.e("prefrence string is", intent.getStringExtra("tagg"));
        }
        Log.e("prefrence string is", CommonUtils.getPreferencesString(mContext, "know_id"));
        // Analytics event that records the viewing user and the post id.
        AppController.getInstance().trackEvent("Knowledge Artical",
                " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Knowledge post id " + knowId,
                "Seeing Knowledge Post");
        if (intent.hasExtra("fromWhere"))
            isDashBoard = true;
        callApi();
    }

    /**
     * Copies the parsed post into the views and keeps id, like, count1 and isBookMark for the
     * action handlers. It also starts the follow-state request for the poster.
     */
    private void uiUpdate(ResponseParser responseParser) {
        tvTitle.setText(responseParser.knowledge_post.title);
        tvTypeOfCustomer.setText("Coach");
        id = responseParser.knowledge_post.id;
        boldTitle = responseParser.knowledge_post.title;
        // Stores the body as plain text with the HTML tags stripped. The WebView below still
        // receives the raw HTML.
        plainContent = String.valueOf(Html.fromHtml(responseParser.knowledge_post.content));
        tvPostType.setText(responseParser.knowledge_post.post_type);
        // created_at is split on a space. Index 0 is taken as the date and index 1 as the time;
        // for "<date> <time>", dateSpl is [date, time]. A value without a space throws, and
        // callApi's catch handles it.
        String[] dateSpl = responseParser.knowledge_post.created_at.split(" ");
        tvShowTimeDiff.setText(CommonUtils.getTimeDiff(dateSpl[0], dateSpl[1]));
        // The avatar is cropped to a circle, and group_28 is shown if loading fails.
        Picasso.get().load(responseParser.knowledge_post.posted_by.avatar).transform(new CircleTrans()).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivUserAvtar);
        List<String> SpliitedList = new ArrayList<>();
        ids = responseParser.knowledge_post.posted_by.id;
        // Follow state is fetched separately. tvEnroll shows "Follow" or "Following" once that
        // response arrives.
        callIsFollow(responseParser.knowledge_post.posted_by.id);
        // Shows each comma-separated category1 entry as a chip in rlvItem, one per line. Nothing
        // is set up when category1 is empty.
        if (!responseParser.knowledge_post.category1.equalsIgnoreCase("")) {
            SpliitedList.addAll(Arrays.asList(responseParser.knowledge_post.category1.split(",")));
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            rlvItem.setLayoutManager(flowLayoutManager);
            showItemDetailsAdapter = new ShowItemDetailsAdapter(mContext, SpliitedList, 1);
            rlvItem.setAdapter(showItemDetailsAdapter);
            showItemDetailsAdapter.notifyDataSetChanged();
        }

        // A posted_by_user_status of "1" hides the type label. Otherwise the label shows
        // coach_type, or is hidden when coach_type is empty. Both branches keep the poster id for
        // the profile screen.
        if (responseParser.knowledge_post.posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
            tvTypeOfCustomer.setVisibility(View.GONE);
            posterUserId = responseParser.knowledge_post.posted_by.id;
        } else {
            posterUserId = responseParser.knowledge_post.posted_by.id;
            if (responseParser.knowledge_post.posted_by.coach_type.equalsIgnoreCase("")) {
                tvTypeOfCustomer.setVisibility(View.GONE);
            } else {
                tvTypeOfCustomer.setVisibility(View.VISIBLE);
                tvTypeOfCustomer.setText(responseParser.knowledge_post.posted_by.coach_type);
            }
        }

        // Builds the hashtag line. For category1 "Diet,Sleep", post_type "Video" and category2
        // "health_tip", the list becomes ["#Health Tip", "#Diet", "#Sleep", "#Video"]. The
        // category2 tag always comes first: here it is inserted at index 0, and in the else branch
        // it is added before the post types.
        List<String> listSplitted = new ArrayList<>();
        List<String> listItems = new ArrayList<>();
        if (!TextUtils.isEmpty(responseParser.knowledge_post.category1)) {
            if (!responseParser.knowledge_post.category1.equalsIgnoreCase("")) {
                String[] category1 = responseParser.knowledge_post.category1.split(",");
                for (int i = 0; i < category1.length; i++) {
                    listSplitted.add("#" + category1[i]);
                }
                if (!responseParser.knowledge_post.post_type.equalsIgnoreCase("")) {
                    String[] posstType = responseParser.knowledge_post.post_type.split(",");
                    for (int i = 0; i < posstType.length; i++) {
                        listItems.add("#" + posstType[i]);
                    }
                    listSplitted.addAll(listItems);
                }
                if (!responseParser.knowledge_post.category2.equalsIgnoreCase("")) {
                    // Two category2 codes are mapped to readable tags. Any other value is used
                    // verbatim after "#".
                    if (responseParser.knowledge_post.category2.equalsIgnoreCase("health_tip")) {
                        listSplitted.add(0, "#Health Tip");
                    } else if (responseParser.knowledge_post.category2.equalsIgnoreCase("knowledge_post")) {
                        listSplitted.add(0, "#Knowledge Post");
                    } else {
                        listSplitted.add(0, "#" + responseParser.knowledge_post.category2);
                    }
                    // Visibility of tvDateTYpe depends only on category2. The line is hidden when
                    // category2 is empty, even if category1 or post_type tags were collected.
                    tvDateTYpe.setVisibility(View.VISIBLE);

                } else {
                    tvDateTYpe.setVisibility(View.GONE);
                }
                tvDateTYpe.setText(CommonUtils.getCommaSeparated12(listSplitted));
            }
        } else {

            // When category1 is empty, the line is built from category2 and post_type alone, in
            // that order.
            if (!responseParser.knowledge_post.category2.equalsIgnoreCase("")) {
                if (responseParser.knowledge_post.category2.equalsIgnoreCase("health_tip")) {
                    listSplitted.add("#Health Tip");
                } else if (responseParser.knowledge_post.category2.equalsIgnoreCase("knowledge_post")) {
                    listSplitted.add("#Knowledge Post");
                } else {
                    listSplitted.add("#" + responseParser.knowledge_post.category2);
                }
                tvDateTYpe.setVisibility(View.VISIBLE);
            } else {
                tvDateTYpe.setVisibility(View.GONE);
            }

            if (!responseParser.knowledge_post.post_type.equalsIgnoreCase("")) {
                String[] posstType = responseParser.knowledge_post.post_type.split(",");
                for (int i = 0; i < posstType.length; i++) {
                    listItems.add("#" + posstType[i]);
                }
                listSplitted.addAll(listItems);
            }
            tvDateTYpe.setText(CommonUtils.getCommaSeparated12(listSplitted));
        }


        // Renders the raw HTML body with JavaScript on and no base URL. The viewport meta tag is
        // prepended so the content is laid out at device density.
        wbContent.getSettings().setJavaScriptEnabled(true);
        // setScrollBarStyle is called three times. The last value, inside-overlay, is the one in
        // effect.
        wbContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wbContent.loadDataWithBaseURL(null, "<head><meta name='viewport' content='target-densityDpi=device-dpi'/></head>" + responseParser.knowledge_post.content, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        tvNameOfCustomer.setText(responseParser.knowledge_post.posted_by.first_name + " " +
                responseParser.knowledge_post.posted_by.last_name);
        Log.e("boolean", "" + CommonUtils.getPreferencesBoolean(mContext, "is_from_notification_type"));
        // Picks the media view. All media widgets are hidden first, then the loop walks the items.
        // The first item with is_video "0" sets up the swipeable pager over the whole list and
        // stops the loop. A video item reached before any image shows flMM. If video_type is "1",
        // it instead shows wbContent1 with the first item's url. For [video, image] with
        // video_type "1", k=0 shows wbContent1, then k=1 hides it again and shows the pager.
        if (responseParser.knowledge_post.images.size() > 0) {
            ivPosterImage.setVisibility(View.GONE);
            vdKnowledge.setVisibility(View.GONE);
            llvideoholder.setVisibility(View.GONE);
            final List<KnowledgeImages> images = responseParser.knowledge_post.images;
            if ((images != null) && (images.size() > 0)) {
                for (int k = 0; k < images.size(); k++) {

                    if (images.get(k).is_video.equalsIgnoreCase("0")) {
                        ivPosterImage.setVisibility(View.GONE);
                        wbContent1.setVisibility(View.GONE);
                        flMM.setVisibility(View.GONE);
                        llMainsss.setVisibility(View.VISIBLE);
                        adapter1 = new SeeAllCoachAdap21(mContext, images);
                        viewpagerCoach2.setAdapter(adapter1);
                        // A single item needs no page dots. For two or more, the indicator is
                        // bound to the pager.
                        if (images.size() == 1)
                            mIndicator.setVisibility(View.GONE);
                        else
                            mIndicator.setVisibility(View.VISIBLE);
                        mIndicator.setViewPager(viewpagerCoach2);
                        break;
                    }
                    if (images.get(k).is_video.equalsIgnoreCase("1")) {
                        flMM.setVisibility(View.VISIBLE);
                        if (responseParser.knowledge_post.video_type.equalsIgnoreCase("1")) {

                            ivPosterImage.setVisibility(View.GONE);
                            llMainsss.setVisibility(View.GONE);
                            flMM.setVisibility(View.GONE);
                            viewpagerCoach2.setVisibility(View.GONE);
                            wbContent1.setVisibility(View.VISIBLE);
                            llvideoholder.setVisibility(View.GONE);
                            wbContent1.loadUrl(responseParser.knowledge_post.images.get(0).url);
                        }
                    }
                }
            }
        } else {
            ivPosterImage.setVisibility(View.GONE);
            vdKnowledge.setVisibility(View.GONE);
            llvideoholder.setVisibility(View.GONE);
        }
        // Shows the like count in singular or plural form: "0" shows "Like", "1" shows "1 Like",
        // "5" shows "5 Likes". Any like value other than "0" counts as liked and gets the selected
        // heart.
        count1 = responseParser.knowledge_post.total_likes;
        like = responseParser.knowledge_post.is_like;
        if (!count1.equalsIgnoreCase("0")) {
            if (count1.equalsIgnoreCase("1"))
                tvTotalLike.setText(count1 + " Like");
            else
                tvTotalLike.setText(count1 + " Likes");
        } else {
            tvTotalLike.setText("Like");
        }
        if (!like.equalsIgnoreCase("0")) {
            ivIsFav.setImageResource(R.mipmap.heart_sel);
        } else {
            ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }
        // Only "1" shows the bookmarked icon. The icon itself starts hidden in initViews.
        isBookMark = responseParser.knowledge_post.is_bookmmark;
        if (isBookMark.equalsIgnoreCase("1"))
            ivIsBookMark.setImageResource(R.mipmap.bookmarkdone);
        else
            ivIsBookMark.setImageResource(R.mipmap.bookmark);

        // When there are no comments, tvTotalComment keeps its current text and only the icon
        // changes.
        if (!responseParser.knowledge_post.total_comments.equalsIgnoreCase("0")) {
            if (responseParser.knowledge_post.total_comments.equalsIgnoreCase("1"))
                tvTotalComment.setText(responseParser.knowledge_post.total_comments + " Comment");
            else
                tvTotalComment.setText(responseParser.knowledge_post.total_comments + " Comments");
            ivIsComment.setImageResource(R.mipmap.havecomment);
        } else {
            ivIsComment.setImageResource(R.mipmap.comment);
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Knowledge");
        // The bookmark button is the toolbar's right icon. It starts hidden, and onClick handles
        // it under R.id.ivRightIcon.
        ivIsBookMark = (ImageView) findViewById(R.id.ivRightIcon);
        ivPrevVid1 = (ImageView) findViewById(R.id.ivPrevVid1);
        ivNextVid1 = (ImageView) findViewById(R.id.ivNextVid1);
        ivIsBookMark.setVisibility(View.GONE);
        ivIsFav = (ImageView) findViewById(R.id.ivIsFav);
        llMainsss = (LinearLayout) findViewById(R.id.llMainsss);
        viewpagerCoach2 = (ViewPager) findViewById(R.id.viewpagerCoach2);
        flMM = (FrameLayout) findViewById(R.id.flMM);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer1 = findViewById(R.id.shimmerViewContainer1);
        llBookConsult = findViewById(R.id.llBookConsult);
        // Only the secondary placeholder is made visible here. The main one is started in
        // onResume.
        shimmerViewContainer1.setVisibility(View.VISIBLE);
        ivIsComment = (ImageView) findViewById(R.id.ivIsComment);
        ivIsShare = (ImageView) findViewById(R.id.ivIsShare);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivPosterImage = (ImageView) findViewById(R.id.ivPosterImage);
        wbContent = (WebView) findViewById(R.id.wbContent);
        tvPostType = (TextView) findViewById(R.id.tvPostType);
        tvDateTYpe = (TextView) findViewById(R.id.tvDateTYpe);
        tvEnroll = (TextView) findViewById(R.id.tvEnroll);


        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTypeOfCustomer = (TextView) findViewById(R.id.tvTypeOfCustomer);
        tvNameOfCustomer = (TextView) findViewById(R.id.tvNameOfCustomer);
        tvShowTimeDiff = (TextView) findViewById(R.id.tvShowTimeDiff);
        tvTotalComment = (TextView) findViewById(R.id.tvTotalComment);

        tvPayRs = (TextView) findViewById(R.id.tvPayRs);

        tvTotalLike = (TextView) findViewById(R.id.tvTotalLike);
        tvRelated = findViewById(R.id.tvRelatedAir);
        rlvItem = (RecyclerView) findViewById(R.id.rlvItem);
        rlvRelatedArtical = (RecyclerView) findViewById(R.id.rlvRelatedArtical);
        llgotoComment = (LinearLayout) findViewById(R.id.llgotoComment);
        llsetLike = (LinearLayout) findViewById(R.id.llsetLike);
        llProfileView = (LinearLayout) findViewById(R.id.llProfileView);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        vdKnowledge = (VideoView) findViewById(R.id.vdKnowledge);
        // The playback controls are anchored to the VideoView so they appear over it.
        mdController = new MediaController(KnowledgeArticalActivity2.this);
        mdController.setAnchorView(vdKnowledge);
        vdKnowledge.setMediaController(mdController);
        llvideoholder = (LinearLayout) findViewById(R.id.llvideoholder);
        pbKnowAr = (ProgressBar) findViewById(R.id.pbKnowAr);
        wbContent1 = (WebView) findViewById(R.id.wbContent1);
        // With a plain WebViewClient attached, links load inside wbContent1 rather than opening
        // another app. The chrome client and the gesture-free media settings let embedded video
        // players run inside the page.
        wbContent1.setWebViewClient(new WebViewClient());
        wbContent1.getSettings().setJavaScriptEnabled(true);
        wbContent1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent1.getSettings().setPluginState(WebSettings.PluginState.ON);
        wbContent1.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wbContent1.setWebChromeClient(new WebChromeClient());
        wbContent1.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        ivIsFav.setOnClickListener(this);
        llgotoComment.setOnClickListener(this);
        ivIsBookMark.setOnClickListener(this);
        llsetLike.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvEnroll.setOnClickListener(this);
        ivNextVid1.setOnClickListener(this);
        ivPrevVid1.setOnClickListener(this);
        tvPayRs.setOnClickListener(this);
        llBookConsult.setOnClickListener(this);
        tvNameOfCustomer.setOnClickListener(this);
        ivUserAvtar.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The avatar and the author name both open the
        // poster's profile with the same extras.
        switch (v.getId()) {
            case R.id.ivNextVid1:
                rightClick();
                break;
            case R.id.ivPrevVid1:
                leftClick();
                break;
            case R.id.ivUserAvtar:
                Intent intent = new Intent(mContext, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "no");
                intent.putExtra("0", posterUserId);
                startActivity(intent);
                break;
            case R.id.llShare:

                // Sharing first requires the storage permission. givePermission runs either here,
                // when it is already granted, or after the permission result arrives.
                checkPermissions();
                break;
            case R.id.llgotoComment:
                // Opens the comment list for this post with request code 2. Counts are refreshed
                // on return, because onResume fetches the post again.
                Intent intent1 = new Intent(mContext, ShowCommentsActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("v_u_n", "NO");
                startActivityForResult(intent1, 2);
                break;
            case R.id.llsetLike:
                setLikeDislike();
                break;
            case R.id.tvNameOfCustomer:
                Intent intent2 = new Intent(mContext, ProfileUpdateScreen.class);
                intent2.putExtra("fromWhere", "no");
                intent2.putExtra("0", posterUserId);
                startActivity(intent2);
                break;
            case R.id.ivRightIcon:
                setBookMark();
                break;
            case R.id.tvEnroll:
                // A follow request is sent only while the label reads "Follow". Once it reads
                // "Following", the tap does nothing.
                if (tvEnroll.getText().toString().equalsIgnoreCase("Follow"))
                    followinguser();
                break;
            case R.id.llBookConsult:
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.tvPayRs:
                // The tvPayRs tap goes to the learn tab for subscribers and to the plan landing
                // page for everyone else, matching the label set in onCreate.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    startActivity(new Intent(mContext, NewLearnTab.class));
                } else {
                    startActivity(new Intent(mContext, NewLandingPageActivity.class));
                }
                break;
        }
    }

    /**
     * Follows the poster (ids) with an authenticated GET. Success sets the label to "Following"
     * without reading the response body.
     */
    private void followinguser() {
        String url = RequestURL.FOLLOWING_USER + ids;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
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
                HashMap<String, String> headers = new HashMap<>();
                // The bearer token comes from the "tokenAuth" preference and is read each time the
                // headers are built.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,
                        "tokenAuth"));

                return headers;
            }
        };
        // Each attempt times out after 5000 ms, with up to 2 retries at Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks whether the current user follows the given user. The response's integer "following"
     * field decides the label: 0 gives "Follow", and any other value gives "Following". A missing
     * field throws and shows the error toast.
     */
    private void callIsFollow(String data) {
        String url = RequestURL.FOLLOWING_USER_CHECK + data;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,
                        "tokenAuth"));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Steps back through the media list and wraps to the last item. With 3 items, index 0 goes to
     * 2. loadUrl is called on wbContent1 before switching, so the page currently in it is
     * replaced.
     */
    private void leftClick() {
        wbContent1.loadUrl("");
        if (imageIndex > 0) {
            imageIndex = imageIndex - 1;
            showImage(imageIndex);
        } else {
            imageIndex = responseParser.knowledge_post.images.size() - 1;
            showImage(imageIndex);
        }
    }

    /**
     * Shows one media item. A video url loads in wbContent1 inside the video holder, and an image
     * url is loaded by Picasso into ivPosterImage. Each mode hides the other's views.
     */
    private void showImage(int imageIndex) {
        if (responseParser.knowledge_post.images.get(imageIndex).is_video.equalsIgnoreCase("1")) {

            ivPosterImage.setVisibility(View.GONE);
            wbContent1.setVisibility(View.VISIBLE);
            llvideoholder.setVisibility(View.VISIBLE);
            wbContent1.loadUrl(responseParser.knowledge_post.images.get(imageIndex).url);
        } else {
            ivPosterImage.setVisibility(View.VISIBLE);
            wbContent1.setVisibility(View.GONE);
            llvideoholder.setVisibility(View.GONE);
            Picasso.get().load(responseParser.knowledge_post.images.get(imageIndex).url).into(ivPosterImage);

        }
    }

    /**
     * Steps forward and wraps to the first item. With 3 items, index 2 becomes 3, which is past
     * the last index 2, so it resets to 0.
     */
    private void rightClick() {
        wbContent1.loadUrl("");
        imageIndex = imageIndex + 1;
        if (imageIndex <= responseParser.knowledge_post.images.size() - 1) {
            showImage(imageIndex);
        } else {
            imageIndex = 0;
            showImage(imageIndex);
        }
    }

    /**
     * If the permission is missing, CommonUtils.permissionCheck asks for it. The answer arrives in
     * onRequestPermissionsResult under CommonUtils.PERMISSION_REQUEST.
     */
    private void checkPermissions() {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.permissionCheck(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            givePermission();
        }
    }

    /**
     * Toggles the bookmark from the cached isBookMark flag. Bookmarking always sets the flag to
     * "1" and lets the helper pick the icon from the result. Unbookmarking resets the flag and
     * decrements count2 only when the result is "0"; any other result keeps the bookmarked icon.
     */
    private void setBookMark() {
        if (isBookMark.equalsIgnoreCase("0")) {
            String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + id + "/bookmark";
            CommonUtils.isBookmark(mContext, url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String result) {
                    CommonUtils.setImageForBookmark(result, ivIsBookMark);
                    isBookMark = "1";
                    count2 = String.valueOf(CommonUtils.parseInt(count2) + 1);


                }
            });
        } else {
            String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + id + "/unbookmark";
            CommonUtils.unBookmark(mContext, url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String result) {

                    if (result.equalsIgnoreCase("0")) {
                        ivIsBookMark.setImageResource(R.mipmap.bookmark);
                        count2 = String.valueOf(CommonUtils.parseInt(count2) - 1);

                        isBookMark = "0";
                    } else {
                        ivIsBookMark.setImageResource(R.mipmap.bookmarkdone);
                    }
                }
            });
        }
    }

    /**
     * Toggles the like. While the request runs, a spinner replaces the heart and the count. Liking
     * always marks the post liked and adds one: "4" becomes "5 Likes". Unliking changes the state
     * only when the result is "0": "2" becomes "1 Like", and 1 becomes plain "Like". Any other
     * result restores the selected heart with the count unchanged.
     */
    private void setLikeDislike() {
        pbKnowAr.setVisibility(View.VISIBLE);
        ivIsFav.setVisibility(View.GONE);
        tvTotalLike.setVisibility(View.GONE);
        if (like.equalsIgnoreCase("0")) {
            String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + id + "/like";
            CommonUtils.favoritePost(mContext, url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String result) {
                    CommonUtils.setImageForFavorite(result, ivIsFav);
                    like = "1";
                    count1 = String.valueOf(CommonUtils.parseInt(count1) + 1);

                    if (!count1.equalsIgnoreCase("0")) {
                        if (count1.equalsIgnoreCase("1"))
                            tvTotalLike.setText(count1 + " Like");
                        else
                            tvTotalLike.setText(count1 + " Likes");
                    } else {
                        tvTotalLike.setText("Like");
                    }
                    // The heart and count are shown again only after the callback runs.
                    pbKnowAr.setVisibility(View.GONE);
                    ivIsFav.setVisibility(View.VISIBLE);
                    tvTotalLike.setVisibility(View.VISIBLE);
                }
            });
        } else {
            String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + id + "/unlike";
            CommonUtils.unFavoritePost(mContext, url, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String result) {
                    pbKnowAr.setVisibility(View.GONE);
                    ivIsFav.setVisibility(View.VISIBLE);
                    tvTotalLike.setVisibility(View.VISIBLE);
                    if (result.equalsIgnoreCase("0")) {
                        ivIsFav.setImageResource(R.mipmap.heart_unsel);
                        // totalLikes and the new count1 hold the same decremented value. The
                        // number drives the label choice, and the string is kept for the next
                        // toggle.
                        int totalLikes = CommonUtils.parseInt(count1) - 1;
                        count1 = String.valueOf(CommonUtils.parseInt(count1) - 1);
                        like = "0";
                        if (totalLikes == 0) {
                            tvTotalLike.setText("Like");
                        } else if (totalLikes == 1) {
                            tvTotalLike.setText(totalLikes + " Like");
                        } else {
                            tvTotalLike.setText(totalLikes + " Likes");
                        }
                    } else {
                        ivIsFav.setImageResource(R.mipmap.heart_sel);
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = new Intent();
        if (id == android.R.id.home) {
            setResult(2, intent);
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
        callApi();
    }


    /**
     * Loads the saved filter for the "userSelected" preference and turns it into a query string in
     * UrlKno. post_type "Video" with category1 "Diet" gives "?post_type=Video&category1=Diet".
     * With only one of them set, only that parameter is used, and with neither, UrlKno is empty.
     * callApi runs afterwards.
     */
    private void getFilter() {
        String url = RequestURL.KNOWLEDGE_FILTER + CommonUtils.getPreferencesString(mContext, "userSelected");
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object response) {
                String result = (String) response;
                try {
                    if (result != null && result.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(result, ResponseParser.class);
                        if (responseParser != null) {
                            if (!responseParser.filter.post_type.equalsIgnoreCase("") && !responseParser.filter.category1.equalsIgnoreCase("")) {
                                UrlKno = "?post_type=" + responseParser.filter.post_type + "&category1=" + responseParser.filter.category1;
                            } else if (!responseParser.filter.post_type.equalsIgnoreCase("")) {
                                UrlKno = "?post_type=" + responseParser.filter.post_type;
                            } else if (!responseParser.filter.category1.equalsIgnoreCase("")) {
                                UrlKno = "?category1=" + responseParser.filter.category1;
                            } else {
                                UrlKno = "";
                            }
                            callApi();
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
                String msg = (String) result;
                CommonUtils.showToast(mContext, msg);
            }
        }).execute();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(mContext, "Granted  Permission", Toast.LENGTH_SHORT).show();
                    givePermission();
                } else {
                    Toast.makeText(mContext, "Declined  Permission", Toast.LENGTH_SHORT).show();
                    new AlertDialog.Builder(mContext).setTitle("Permission").setMessage("We need this permission, so that you can share the reports.").
                            setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    CommonUtils.startInstalledAppDetailsActivity(mContext);
                                }
                            }).setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                break;

        }
    }

    /**
     * Builds a plain-text share containing the post title as the subject, a link formed from a
     * fixed web prefix plus the post id, and a fixed promotional message. The text is sent through
     * the system chooser.
     */
    private void givePermission() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, boldTitle);
        String url = "https://vitalo.example/blog/" + id;
        sendIntent.putExtra(Intent.EXTRA_TEXT, boldTitle + "\n\n" +
                url + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Vitalo's android app, website and facebook page. \n \n" +
                "https://play.google.com/store/apps/details?id=com.vitalo\n" +
                "https://vitalo.example\n" +
                "www.facebook.com/Vitalo");
        startActivity(Intent.createChooser(sendIntent, "Share Post"));


    }

    @Override
    public void onBackPressed() {
        if (isDashBoard) {
            startActivity(new Intent(mContext, KnowledgeHome.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The shimmer animation is stopped while the screen is in the background. onResume starts
        // it again.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }
}
