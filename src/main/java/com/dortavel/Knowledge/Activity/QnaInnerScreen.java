/*
 * Shows one question-and-answer post with its media, its comment list and a comment box that
 * supports @-mentions. onCreate wires the views, reads the intent extras and starts two
 * independent fetches. callApiMain loads the post detail into parser, which uiUpdate and the
 * next/prev media navigation then read through index. callApi loads the comments, collects the
 * commenters and merges them with followers stored in a local Room table into followers. That
 * merged list feeds the mention suggestions. Posting goes through one of two paths: a form POST
 * for plain or edited comments, or a JSON POST that turns each mentioned name into an id tag and
 * lists the tagged users.
 */
package com.dortavel.Knowledge.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.FollowerSearchAdapter;
import com.dortavel.Coach.coachModule.SuggestionUserAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.parser.Followers;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.mentionsText.Mention;
import com.dortavel.utils.mentionsText.Mentions;
import com.dortavel.utils.mentionsText.MentionsLoaderUtils;
import com.dortavel.utils.mentionsText.QueryListener;
import com.dortavel.utils.mentionsText.RecyclerItemClickListener;
import com.dortavel.utils.mentionsText.SuggestionsListener;
import com.dortavel.utils.mentionsText.UsersAdapter;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for QnaAdapter and SuggestionUserAdapter, and as the
 * query and suggestion-visibility listener for the Mentions helper on etComment.
 */
public class QnaInnerScreen extends BaseActivity2 implements AdapterClickListner14, AdapterClickListner3, QueryListener, SuggestionsListener {

    /**
     * Created once by initilizeList and handed to QnaAdapter. callApi clears and refills this same
     * instance, so only notifyDataSetChanged is needed to refresh the list.
     */
    private List<KnowledgePostComment> knowledgePostComments;
    private RecyclerView knowledgeCommentRLV;
    private QnaAdapter commentKnowledge;
    private ImageView ivPostComment, ivPrevVid1, ivNextVid1, ivPosterImage;
    private EditText etComment;
    private VideoView vdKnowledge;
    private WebView wbContent1;
    /**
     * idpost is the post id from the "id" extra and is used in every fetch and new-comment post.
     * id is the comment id set by onClickEdit, sent only when fromWhere is "fromAdapter".
     */
    private String idpost = "", id = "";
    /**
     * "fromMain" makes postComment create a comment, while "fromAdapter" makes it edit the comment
     * named by id. onClickEdit sets "fromAdapter" and a successful postComment resets it.
     */
    private String fromWhere = "fromMain";
    private String checkKeyboard = "";
    private Context mContext;
    /**
     * Post detail from callApiMain. rightClick, leftClick and showImage read it, so they need that
     * fetch to have succeeded; before then it is null.
     */
    private ResponseParser parser;
    private LinearLayout llvideoholder, llDefaultPicHolder;
    private ImageView ivUserAvtar;
    private TextView tvCoachType, tvDateTYpe, tvDateb, tvTitlekk, tvNameOfCustomer, userNameFirst;
    private String data = "";
    /**
     * Position in parser.knowledge_post.images of the media item on screen; the navigation methods
     * wrap it at both ends.
     */
    private int index = 0;
    private FollowerSearchAdapter adapter = null;
    private MentionsLoaderUtils mentionsLoaderUtils;
    /**
     * Merged follower list used by the mention loader, the suggestion dialog, onClickvpw and the
     * mention matching in onClick; rebuilt in place by callDataFollower.
     */
    private List<Followers> followers;
    private UsersAdapter usersAdapter;
    private RecyclerItemClickListener mentionsClick;
    private Mentions mentions;
    /**
     * User ids appended each time a suggestion row is tapped, in tap order.
     */
    private List<String> mentionIDs;
    private RecyclerView mentions_list;
    /**
     * followers1 holds local followers, followers2 holds deduplicated commenters, followers3 is
     * their concatenation, and followersSend holds followers matched to inserted mentions.
     */
    private List<Followers> followers1, followers2, followers3, followersSend;
    private FollowersData mFollowersDAO;
    private FollowerDatabase appdatabase;
    /**
     * taggedUsersJson holds the tagged-user objects for the JSON post currently being built.
     */
    private JSONArray taggedUsersJson = new JSONArray();
    private String val;
    private AutoCompleteTextView tvAutocomplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qna_activity);
        mContext = this;
        // allowMainThreadQueries is needed because the followers table is read on the main thread,
        // both here and in callDataFollower.
        appdatabase = Room.databaseBuilder(this,
                FollowerDatabase.class, "db-followers").allowMainThreadQueries().build();
        mFollowersDAO = appdatabase.getFollowersDAO();
        initViews();
        getIntentDAta();
        setListeners();
        initilizeList();
        setAdapter();
        // Runs whether or not an "id" extra was given; without one, idpost is empty and the
        // comment URL ends with no id.
        callApi();
        // Built after the fetches are started; its query and suggestion callbacks only reach this
        // activity once the user types in etComment.
        mentions = new Mentions.Builder(this, etComment)
                .suggestionsListener(this)
                .queryListener(this)
                .build();
        // Seeds followers from the local table so showFollowers1 has data before the comment fetch
        // returns. Any exception is printed and the list is left as it was.
        try {
            if (mFollowersDAO.getFollowers().size() > 0) {
                this.followers.clear();
                for (int i = 0; i < mFollowersDAO.getFollowers().size(); i++) {
                    Followers followers = new Followers();
                    followers.setAvatar(mFollowersDAO.getFollowers().get(i).getAvatar());
                    followers.setFirst_name(mFollowersDAO.getFollowers().get(i).getFirst_name());
                    followers.setLast_name(mFollowersDAO.getFollowers().get(i).getLast_name());
                    followers.setIs_default_image(mFollowersDAO.getFollowers().get(i).getIs_default_image());
                    followers.setUser_id(mFollowersDAO.getFollowers().get(i).getUser_id());
                    this.followers.add(followers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the Room database built in onCreate; the DAO obtained from it is not used after
        // this.
        if (appdatabase != null) {
            appdatabase.close();
        }
        super.onDestroy();
    }


    /**
     * Opens a translucent, dimmed dialog listing followers through SuggestionUserAdapter, which
     * gets this activity as listener and the dialog itself. Tapping outside or on ivCancel closes
     * it.
     */
    private void showFollowers1() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added on the next
        // line.
        wlmp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(wlmp);
        for (int i = 0; i < followers.size(); i++) {
            Log.e("userId is", followers.get(i).user_id);
        }
        dialog.setContentView(factory.inflate(R.layout.followers_user, null));
        RecyclerView rlvData = dialog.findViewById(R.id.rlvData);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rlvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        SuggestionUserAdapter adapter = new SuggestionUserAdapter(mContext, followers, this, dialog);
        rlvData.setAdapter(adapter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Applies each optional extra on its own. "id" also starts the post-detail fetch, and "v_u_n"
     * equal to "YES" (any case) focuses the comment box and asks for the soft keyboard.
     */
    private void getIntentDAta() {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            idpost = intent.getStringExtra("id");
            callApiMain();
        }
        if (intent.hasExtra("v_u_n")) {
            checkKeyboard = intent.getStringExtra("v_u_n");
        }
        if (intent.hasExtra("about_us")) {
            tvTitlekk.setText(intent.getStringExtra("about_us"));
        }
        if (intent.hasExtra("name")) {
            tvNameOfCustomer.setText(intent.getStringExtra("name"));
        }
        if (intent.hasExtra("vid_lst")) {
            // "1" shows a coloured circle with the first letter of "first_name" instead of the
            // avatar. That extra must then be present and non-empty, because substring(0, 1) is
            // taken from it twice.
            if (intent.getStringExtra("vid_lst").equalsIgnoreCase("1")) {
                ivUserAvtar.setVisibility(View.GONE);
                llDefaultPicHolder.setVisibility(View.VISIBLE);
                CommonUtils.checkCharacter(mContext, getIntent().getStringExtra("first_name").substring(0, 1), new CommonApiCalled() {
                    // CommonUtils.checkCharacter maps the letter to "category1" to "category5",
                    // each picking a circle drawable; any other value leaves the background
                    // unchanged.
                    @Override
                    public void commonApiCalled(String data) {
                        if (data.equalsIgnoreCase("category1")) {
                            llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                        } else if (data.equalsIgnoreCase("category2")) {
                            llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                        } else if (data.equalsIgnoreCase("category3")) {
                            llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                        } else if (data.equalsIgnoreCase("category4")) {
                            llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                        } else if (data.equalsIgnoreCase("category5")) {
                            llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                        }
                    }
                });
                userNameFirst.setText(getIntent().getStringExtra("first_name").substring(0, 1));
            } else {
                ivUserAvtar.setVisibility(View.VISIBLE);
                llDefaultPicHolder.setVisibility(View.GONE);
                // Any other "vid_lst" value loads the "profile" URL as a circular image, with
                // group_28 shown if loading fails.
                Picasso.get()
                        .load(intent.getStringExtra("profile"))
                        .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                        .transform(new CircleTrans())
                        .into(ivUserAvtar);
            }
        }
        if (checkKeyboard.equalsIgnoreCase("YES")) {
            etComment.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * GETs the post detail for idpost and keeps it in parser. The prev/next arrows are shown only
     * when there are two or more media items. Null images or a malformed body end in the catch and
     * a generic toast.
     */
    private void callApiMain() {
        if (!TextUtils.isEmpty(idpost)) {
            String urlMain = RequestURL.KNOWLEDGE_POST_DETAIL + idpost;
            ServiceAsync mTask = new ServiceAsync(mContext, "", urlMain, "GET", new ServiceStatus() {
                @Override
                public void onSuccess(Object result) {
                    CommonUtils.disMissProgressDialog(mContext);
                    String res = (String) result;
                    try {
                        if (res != null && res.trim().length() > 0) {
                            Gson gson = new Gson();
                            parser = gson.fromJson(res, ResponseParser.class);
                            if (parser != null) {
                                if (parser.knowledge_post.images.size() > 0) {
                                    if (parser.knowledge_post.images.size() > 1) {
                                        ivNextVid1.setVisibility(View.VISIBLE);
                                        ivPrevVid1.setVisibility(View.VISIBLE);
                                    } else {
                                        ivNextVid1.setVisibility(View.GONE);
                                        ivPrevVid1.setVisibility(View.GONE);
                                    }
                                }
                                uiUpdate(parser);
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
                public void onFailed(Object message) {
                    String msg = (String) message;
                    CommonUtils.showToast(mContext, msg);
                    CommonUtils.disMissProgressDialog(mContext);
                }
            });
            mTask.execute();
        }
    }

    /**
     * Picks what the media area shows. With no media everything is hidden. Otherwise the loop
     * stops at the first item whose is_video is "0" and loads it into ivPosterImage. Each video
     * item met before it makes the web view visible and loads the URL of item 0. For example,
     * [image, video] shows only the image. vdKnowledge is hidden in both branches.
     */
    private void uiUpdate(ResponseParser parser) {
        List<KnowledgeImages> knowledgeImages;
        try {
            if (parser.knowledge_post.images.size() > 0) {
                ivPosterImage.setVisibility(View.VISIBLE);
                vdKnowledge.setVisibility(View.GONE);
                llvideoholder.setVisibility(View.GONE);
                knowledgeImages = parser.knowledge_post.images;
                if (knowledgeImages != null && knowledgeImages.size() > 0) {
                    for (int i = 0; i < knowledgeImages.size(); i++) {
                        if (knowledgeImages.get(i).is_video.equalsIgnoreCase("0")) {
                            Picasso.get()
                                    .load(knowledgeImages.get(i).url)
                                    .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                                    .into(ivPosterImage);
                            break;
                        } else {
                            ivPosterImage.setVisibility(View.GONE);
                            wbContent1.setVisibility(View.VISIBLE);
                            llvideoholder.setVisibility(View.VISIBLE);
                            wbContent1.loadUrl(parser.knowledge_post.images.get(0).url);
                        }
                    }
                }
            } else {
                ivPosterImage.setVisibility(View.GONE);
                vdKnowledge.setVisibility(View.GONE);
                llvideoholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With nothing focused, a fresh View stands in so hideSoftInputFromWindow still gets called.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Must run before anything adds to these lists; callApi, callDataFollower and onClick use them
     * without null checks.
     */
    private void initilizeList() {
        knowledgePostComments = new ArrayList<>();
        followers = new ArrayList<>();
        followers1 = new ArrayList<>();
        followers2 = new ArrayList<>();
        followers3 = new ArrayList<>();
        followersSend = new ArrayList<>();
        mentionIDs = new ArrayList<>();
    }

    /**
     * GETs the comments for idpost, replaces knowledgePostComments and shows them reversed from
     * server order. It then turns each commenter into a Followers entry in followers2 and calls
     * callDataFollower to rebuild the mention data. On an empty body it toasts "data not
     * available".
     */
    public void callApi() {
        String url = RequestURL.KNOWLEDGE_COMMENT + idpost;
        ServiceAsync mTask = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.disMissProgressDialog(mContext);
                String res = (String) result;
                try {
                    if (res != null && res.trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser parser = gson.fromJson(res, ResponseParser.class);

                        if (parser != null) {
                            knowledgePostComments.clear();
                            if (parser.knowledge_post_comments != null && parser.knowledge_post_comments.size() > 0) {
                                knowledgePostComments.addAll(parser.knowledge_post_comments);
                            }
                            Collections.reverse(knowledgePostComments);
                            // followers2 is not cleared before this loop, so it briefly holds the
                            // previous unique commenters plus every new one. The pass below
                            // reduces it again.
                            for (int i = 0; i < knowledgePostComments.size(); i++) {
                                Followers followers = new Followers();
                                followers.setAvatar(knowledgePostComments.get(i).user.user_avatar);
                                followers.setFirst_name(knowledgePostComments.get(i).user.first_name);
                                followers.setLast_name(knowledgePostComments.get(i).user.last_name);
                                followers.setIs_default_image(knowledgePostComments.get(i).user.is_default_image);
                                followers.setUser_id(knowledgePostComments.get(i).user.id);
                                followers2.add(followers);
                            }
                            // Keeps the first entry per user_id, or per equal object, in order.
                            // For example, commenters with ids 3, 5, 3 leave followers2 as [3, 5].
                            List<Followers> allContainers = new ArrayList<Followers>();
                            for (Followers object : followers2) {
                                boolean found = false;
                                for (Followers pp : allContainers) {
                                    if (pp.getUser_id().equals(object.getUser_id()) || pp.equals(object)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    allContainers.add(object);
                                }
                            }
                            followers2.clear();
                            followers2.addAll(allContainers);
                            commentKnowledge.notifyDataSetChanged();
                            callDataFollower();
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
            public void onFailed(Object message) {
                String msg = (String) message;
                CommonUtils.showToast(mContext, msg);
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        mTask.execute();
    }

    /**
     * Rebuilds followers from the local follower table plus the commenters in followers2, then
     * creates a fresh MentionsLoaderUtils on that list and resets the suggestion RecyclerView. For
     * example, local ids [1, 2] and commenters [2, 9] give followers [1, 2, 9].
     */
    private void callDataFollower() {
        try {
            if (mFollowersDAO.getFollowers().size() > 0) {
                followers1.clear();
                followers.clear();
                for (int i = 0; i < mFollowersDAO.getFollowers().size(); i++) {
                    // This local variable shadows the field only inside the loop body; the clear
                    // above and the add in the loop below both act on the field.
                    Followers followers = new Followers();
                    followers.setAvatar(mFollowersDAO.getFollowers().get(i).getAvatar());
                    followers.setFirst_name(mFollowersDAO.getFollowers().get(i).getFirst_name());
                    followers.setLast_name(mFollowersDAO.getFollowers().get(i).getLast_name());
                    followers.setIs_default_image(mFollowersDAO.getFollowers().get(i).getIs_default_image());
                    followers.setUser_id(mFollowersDAO.getFollowers().get(i).getUser_id());
                    followers1.add(followers);
                }

                // followers3 is never cleared, so it grows on every refresh. The seen set keeps
                // only the first entry per user_id, so local-database followers win over commenters
                // with the same id.
                followers3.addAll(followers1);
                followers3.addAll(followers2);
                Set<Object> seen = new HashSet<>();
                for (Followers employee : followers3) {
                    if (seen.add(employee.getUser_id())) {
                        followers.add(employee);
                    }
                }
            } else {
                followers.clear();
                followers3.addAll(followers2);
                Set<Object> seen = new HashSet<>();
                for (Followers employee : followers3) {
                    if (seen.add(employee.getUser_id())) {
                        followers.add(employee);
                    }
                }
                getfollwersData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mentionsLoaderUtils stays null until the first comment response is handled, so
        // onQueryReceived shows no suggestions until callApi has succeeded once.
        mentionsLoaderUtils = new MentionsLoaderUtils(this, followers);
        setupMentionsList();
    }

    private void getfollwersData() {

    }


    /**
     * Called after every comment refresh. The old touch listener is removed before the new one is
     * added, so one tap is not handled once per refresh.
     */
    private void setupMentionsList() {
        mentions_list.setLayoutManager(new LinearLayoutManager(this));
        usersAdapter = new UsersAdapter(this);
        mentions_list.setAdapter(usersAdapter);
        mentions_list.removeOnItemTouchListener(mentionsClick);
        mentions_list.addOnItemTouchListener(mentionsClick = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Followers item = usersAdapter.getItem(position);
                if (item != null) {
                    // The mention text is "first last". onClick matches inserted mentions against
                    // this exact form, and getCommentData replaces it, so all three must stay in
                    // step.
                    Mention user = new Mention();
                    user.setMentionName(item.getFirst_name() + " " + item.getLast_name());
                    setMentionIds(item.getUser_id());
                    mentions.insertMention(user);
                }
            }
        }));
    }

    private void setMentionIds(String userId) {
        mentionIDs.add(userId);
    }


    private void setAdapter() {
        knowledgeCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentKnowledge = new QnaAdapter(mContext, knowledgePostComments, this);
        knowledgeCommentRLV.setAdapter(commentKnowledge);
        // setHasFixedSize is set because comment changes do not alter the RecyclerView's own size.
        knowledgeCommentRLV.setHasFixedSize(true);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Questions & Answers");
        ivPostComment = findViewById(R.id.ivPostComment);
        llDefaultPicHolder = findViewById(R.id.llDefaultPicHolder);
        mentions_list = findViewById(R.id.mentions_list);
        tvAutocomplete = findViewById(R.id.tvAutocomplete);
        userNameFirst = findViewById(R.id.userNameFirst);
        tvDateb = findViewById(R.id.tvDateb);
        tvDateTYpe = findViewById(R.id.tvDateTYpe);
        tvCoachType = findViewById(R.id.tvCoachType);
        tvNameOfCustomer = findViewById(R.id.tvNameOfCustomer);
        ivUserAvtar = findViewById(R.id.ivUserAvtar);
        tvTitlekk = findViewById(R.id.tvTitlekk);
        knowledgeCommentRLV = findViewById(R.id.knowledgeCommentRLV);
        etComment = findViewById(R.id.etComment);
        // IME_ACTION_DONE shows a Done key instead of a newline; posting still happens only
        // through ivPostComment.
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ivPrevVid1 = findViewById(R.id.ivPrevVid1);
        ivNextVid1 = findViewById(R.id.ivNextVid1);
        ivPosterImage = findViewById(R.id.ivPosterImage);
        wbContent1 = findViewById(R.id.wbContent1);
        llvideoholder = findViewById(R.id.llvideoholder);
        vdKnowledge = findViewById(R.id.vdKnowledge);
    }

    @Override
    protected void setListeners() {
        ivPostComment.setOnClickListener(this);
        ivNextVid1.setOnClickListener(this);
        ivPrevVid1.setOnClickListener(this);
    }

    /**
     * For the post button, an empty box shows an inline error and nothing is sent. With at least
     * one inserted mention the JSON path in createDataForSend is used; otherwise postComment sends
     * the text with the current fromWhere. Exceptions on the mention path are printed and nothing
     * is posted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPostComment:
                if (!etComment.getText().toString().isEmpty()) {
                    if (mentions.getInsertedMentions().size() > 0) {
                        try {
                            Log.e("size of mention id", "" + mentionIDs.size());
                            Log.e("size of mention names", "" + mentions.getInsertedMentions().size());
                            // For each follower and each inserted mention whose name equals "first
                            // last" ignoring case, that follower is added. A follower named in two
                            // mentions is added twice, and two followers sharing a name both
                            // match.
                            followersSend.clear();
                            for (int i = 0; i < followers.size(); i++) {
                                for (int j = 0; j < mentions.getInsertedMentions().size(); j++) {
                                    if (mentions.getInsertedMentions().get(j).getMentionName().equalsIgnoreCase(followers.get(i).first_name + " " + followers.get(i).last_name)) {
                                        followersSend.add(followers.get(i));
                                    }
                                }
                            }
                            Log.e("followersend size is", followersSend.size() + "ss");
                            createDataForSend();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        postComment(fromWhere);
                    }
                } else {
                    etComment.setError("please enter comment");
                }
                break;
            case R.id.ivNextVid1:
                rightClick();
                break;
            case R.id.ivPrevVid1:
                leftClick();
                break;
        }
    }

    /**
     * Builds one tagged-user object per inserted mention from followersSend at the same index, so
     * followersSend must have at least as many entries. If it has fewer, the index exception
     * leaves this method and is caught in onClick before anything is sent.
     */
    private void createDataForSend() {
        taggedUsersJson = new JSONArray();
        for (int i = 0; i < mentions.getInsertedMentions().size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("user_id", followersSend.get(i).user_id);
                object.put("name", followersSend.get(i).first_name + " " + followersSend.get(i).last_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            taggedUsersJson.put(object);
        }
        String value = "Please wait";
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", value, true);
        // This body always carries post_id and goes to KNOWLEDGE_COMMENT_POST, whatever fromWhere
        // holds, so a comment with mentions is always posted as new.
        JSONObject obj = new JSONObject();
        try {
            obj.put("post_id", idpost);
            obj.put("comment", getCommentData(followersSend, etComment.getText().toString()));
            obj.put("tagged_users_data", taggedUsersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("vals are", obj.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, RequestURL.KNOWLEDGE_COMMENT_POST, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        etComment.setText("");
                        callApi();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<>();
                // The bearer token is read from the "tokenAuth" preference each time Volley asks
                // for headers.
                String strToken = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", strToken);
                return headers;
            }
        };
        // Allows 5000 ms per attempt and up to 2 retries, with Volley's default backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonRequest);

    }


    /**
     * Returns the comment text with each follower's full name replaced by an id tag, applying
     * followersSend in list order.
     */
    private String getCommentData(List<Followers> followersSend, String to_string) {
        String k = to_string;
        for (int i = 0; i < followersSend.size(); i++) {
            Log.e("name is ", followersSend.get(i).first_name + " " + followersSend.get(i).last_name);
            // replace matches the full name as plain text and swaps every occurrence
            // for a tag built from the user id. For example, "Hi Ann Lee" with user_id 7 becomes
            // "Hi @[~7]". The name is matched case-sensitively here, while onClick matched it
            // ignoring case.
            k = k.replace(followersSend.get(i).first_name + " " + followersSend.get(i).last_name, "@" + "[~" + followersSend.get(i).user_id + "]");
            Log.e("k value ", k);
        }
        return k;
    }

    /**
     * Moves forward and wraps to the first item. For example, with 3 items index goes 2 to 3,
     * fails the size check and becomes 0.
     */
    private void rightClick() {
        index++;
        if (index <= parser.knowledge_post.images.size() - 1) {
            showImage(index);
        } else {
            index = 0;
            showImage(index);
        }
    }

    /**
     * is_video "1" loads the URL into the web view; anything else loads it into ivPosterImage
     * through Picasso, with no error placeholder here.
     */
    private void showImage(int index) {
        if (parser.knowledge_post.images.get(index).is_video.equalsIgnoreCase("1")) {
            ivPosterImage.setVisibility(View.GONE);
            wbContent1.setVisibility(View.VISIBLE);
            llvideoholder.setVisibility(View.VISIBLE);
            wbContent1.loadUrl(parser.knowledge_post.images.get(index).url);
        } else {
            ivPosterImage.setVisibility(View.VISIBLE);
            wbContent1.setVisibility(View.GONE);
            llvideoholder.setVisibility(View.GONE);
            Picasso.get()
                    .load(parser.knowledge_post.images.get(index).url)
                    .into(ivPosterImage);
        }

    }

    /**
     * Moves back and wraps to the last item. For example, with 3 items index 0 becomes 2.
     */
    private void leftClick() {
        if (index > 0) {
            index--;
            showImage(index);
        } else {
            index = parser.knowledge_post.images.size() - 1;
            showImage(index);
        }
    }

    /**
     * Sends the comment as a form POST. The URL is chosen from fromWhere: "fromMain" creates,
     * anything else edits. On success it clears the box, resets fromWhere to "fromMain", refetches
     * the comments and hides the keyboard.
     */
    private void postComment(final String fromWhere) {
        String url = fromWhere.equalsIgnoreCase("fromMain") ? (RequestURL.KNOWLEDGE_COMMENT_POST) : RequestURL.KNOWLEDGE_COMMENT_POST_EDIT;
        StringRequest loginStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                etComment.setText("");
                QnaInnerScreen.this.fromWhere = "fromMain";
                callApi();
                hideKeyboard();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String strToken = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", strToken);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<String, String>();
                if (fromWhere.equalsIgnoreCase("fromAdapter")) {
                    data.put("id", id);
                } else {
                    data.put("post_id", idpost);
                }
                data.put("comment", etComment.getText().toString());
                return data;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(loginStringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled, by going back; the item is then also passed to
        // the superclass.
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Puts an existing comment into the box with the cursor at its end and stores its id. The next
     * post without mentions then goes to the edit URL with that id.
     */
    @Override
    public void onClickEdit(String comment, String id) {
        fromWhere = "fromAdapter";
        etComment.setText(comment);
        etComment.setSelection(etComment.length());
        this.id = id;
    }


    public String unescapeJava(String escaped) {
        if (escaped.indexOf("\\u") == -1)
            return escaped;
        String processed = "";
        int position = escaped.indexOf("\\u");
        while (position != -1) {
            if (position != 0)
                processed += escaped.substring(0, position);
            String token = escaped.substring(position + 2, position + 6);
            escaped = escaped.substring(position + 6);
            processed += (char) Integer.parseInt(token, 16);
            position = escaped.indexOf("\\u");
        }
        processed += escaped;

        return processed;
    }

    @Override
    public void onClickvpw(int position, String tagid) {
        etComment.setText(etComment.getText().toString() + followers.get(position).getFirst_name() + " " + followers.get(position).getLast_name() + " ");
        etComment.setSelection(etComment.length());
    }

    /**
     * Until callDataFollower has created mentionsLoaderUtils, every query hides the list.
     * Afterwards, matching users replace the adapter's contents and the list is shown; no match
     * hides it.
     */
    @Override
    public void onQueryReceived(@NonNull String s) {
        Log.e("query is", s);
        if (mentionsLoaderUtils == null) {
            showMentionsList(false);
            return;
        }
        List<Followers> users = mentionsLoaderUtils.searchUsers(s);
        if (users != null && !users.isEmpty()) {
            usersAdapter.clear();
            usersAdapter.setCurrentQuery(s);
            usersAdapter.addAll(users);
            showMentionsList(true);
        } else {
            showMentionsList(false);
        }
    }

    private void showMentionsList(boolean state) {
        if (state) {
            mentions_list.setVisibility(View.VISIBLE);
        } else {
            mentions_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            mentions_list.setVisibility(View.VISIBLE);
        } else {
            mentions_list.setVisibility(View.GONE);
        }
    }

}
