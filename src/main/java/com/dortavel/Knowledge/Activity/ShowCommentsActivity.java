/*
 * Shows the comments of one knowledge post, lets the user add a new comment or edit one of their
 * own, and supports @mentions inside the comment text. onCreate opens the Room follower database
 * and binds the views, and getIntentDAta reads the post id and starts callApi. Each successful
 * fetch refills the shared comment list, adds the comment authors to the mention candidates,
 * merges them with the stored followers in callDataFollower and rebuilds the suggestion list.
 * Typing a query flows through onQueryReceived into UsersAdapter, and picking a suggestion inserts
 * a Mention. onClick then sends either a JSON post with tagged users through createDataForSend or
 * a plain form post through postComment, and both refetch on success.
 */
package com.dortavel.Knowledge.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.database.FollowerDatabase;
import com.dortavel.database.FollowersData;
import com.dortavel.parser.Followers;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TaggedUserData;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.BaseActivity2;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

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

public class ShowCommentsActivity extends BaseActivity2 implements AdapterClickListner3, QueryListener, SuggestionsListener {
    private Context mContext;
    private RecyclerView knowledgeCommentRLV,mentions_list;
    private ImageView ivPostComment;
    private CommentKnowledge commentKnowledge;
    private EditText etComment;
    /**
     * Post id from the "id" extra; it is appended to the fetch URL and sent as post_id.
     */
    private String idpost="";
    /**
     * Id of the comment being edited, set by onClickEdit and sent only when fromWhere is
     * "fromAdapter".
     */
    private String id="";
    /**
     * "fromMain" posts a new comment and "fromAdapter" edits the comment in id; a successful
     * postComment resets it to "fromMain".
     */
    private String fromWhere="fromMain";
    /**
     * knowledgePostComments is the adapter's backing list in reversed server order;
     * knowledgePostCommentsNew keeps the latest fetch in server order.
     */
    private List<KnowledgePostComment> knowledgePostComments,knowledgePostCommentsNew;
    private boolean isScroll;
    private String checkKeyboard="";
    private MentionsLoaderUtils mentionsLoaderUtils;
    private List<Followers> followers,followersSend;
    private Mentions mentions;
    /**
     * followers1 collects comment authors from fetches, followers2 mirrors the Room followers, and
     * followers3 is their union; followers1 and followers3 are never cleared, so they grow across
     * refreshes.
     */
    private Set<Followers> followers1,followers2,followers3;
    private FollowersData mFollowersDAO;
    private FollowerDatabase followerDatabase;
    private UsersAdapter usersAdapter;
    private RecyclerItemClickListener mentionsClick;
    private String data="";
    /**
     * Together these wrap a user id into a tag token, e.g. id 42 becomes "@[~42]", the same form
     * getCommentData writes.
     */
    private String patHeader="@[~";
    private String patFooter="]";
    private JSONArray taggedUsersJson=new JSONArray();
    private List<TaggedUserData> taggedUserData;
    private List<String> appedString,mentionIDs;
    String[] mentionNames =new String[]{};
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Comment id from the "render_id" extra to scroll to; posGo keeps its previous value (0 at
     * start) when no comment matches.
     */
    private String scrollId="";
    private int posGo=0;
    AppEventsLogger appEventsLogger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(ShowCommentsActivity.this);// for events logger

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);//firebase initialisation
        setContentView(R.layout.knowledge_comment);
        mContext = ShowCommentsActivity.this;
        // Room throws on main-thread queries unless allowed. callDataFollower reads getFollowers()
        // on the UI thread.
        followerDatabase = Room.databaseBuilder(this, FollowerDatabase.class, "db-followers")
                .allowMainThreadQueries()
                .build();
        mFollowersDAO = followerDatabase.getFollowersDAO();
        initViews();
        // getIntentDAta calls callApi before initilizeList and setAdapter have run, and the
        // success handler uses the lists and the adapter those create, so the response must only
        // be handled after onCreate returns.
        getIntentDAta();
        setListeners();
        initilizeList();

        // Built after initViews because it attaches to etComment; it reports typed queries to
        // onQueryReceived and visibility changes to displaySuggestions.
        mentions = new Mentions.Builder(this, etComment)
                .suggestionsListener(this)
                .queryListener(this)
                .build();

        setAdapter();
    }

    @Override
    protected void onDestroy() {
        if (followerDatabase != null) {
            followerDatabase.close();
        }
        super.onDestroy();
    }

    private void setupMentionsList() {
        mentions_list.setLayoutManager(new LinearLayoutManager(this));
        usersAdapter = new UsersAdapter(mContext);
        mentions_list.setAdapter(usersAdapter);
        // setupMentionsList runs after every fetch, so the previous touch listener is removed
        // first; without this each refresh would add another listener, and one tap would insert
        // the mention several times.
        mentions_list.removeOnItemTouchListener(mentionsClick);
        mentions_list.addOnItemTouchListener(mentionsClick = new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Followers user = usersAdapter.getItem(position);
                        if (user != null) {
                            Mention mention = new Mention();
                            // The mention name is "first last"; onClick later finds the user again
                            // by comparing this exact string, ignoring case, with each follower's
                            // name.
                            mention.setMentionName(user.getFirst_name()+" "+user.getLast_name());
                            setMentionIds(user.getUser_id());
                            mentions.insertMention(mention);
                        }
                    }
                }));
    }
    private void setMentionIds(String userId) {
        mentionIDs.add(userId);
    }

    private void getIntentDAta() {
        Intent intent = getIntent();
        idpost = intent.getStringExtra("id");
        // The "v_u_n" extra must be present: a null value makes the equalsIgnoreCase call below
        // throw.
        checkKeyboard=intent.getStringExtra("v_u_n");
        if(intent.hasExtra("render_id")){
            scrollId=intent.getStringExtra("render_id");
            isScroll=true;
        }else{
            isScroll=false;
        }

        // "YES", in any case, focuses the comment field and asks for the soft keyboard.
        if(checkKeyboard.equalsIgnoreCase("YES")){
            etComment.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }

        callApi();
    }
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void initilizeList() {
        knowledgePostComments=new ArrayList<>();
        taggedUserData=new ArrayList<>();
        appedString=new ArrayList<>();
        followers=new ArrayList<>();
        followersSend=new ArrayList<>();
        followers1=new HashSet<>();
        mentionIDs=new ArrayList<>();
        followers2=new HashSet<>();
        followers3=new HashSet<>();
        knowledgePostCommentsNew=new ArrayList<>();
    }

    public void callApi() {
        // The fetch URL is the comment endpoint with the post id appended, sent as a GET.
        String url = RequestURL.KNOWLEDGE_COMMENT + idpost;
        ServiceAsync serviceAsync = new ServiceAsync(mContext, "",
                url, "GET",
                new ServiceStatus() {
                    @Override
                    public void onSuccess(Object response) {
                        CommonUtils.disMissProgressDialog(mContext);
                        String responses = (String) response;
                        try {
                            // A blank body shows the "data not available" toast; any exception
                            // while parsing or updating shows the generic error toast.
                            if (responses != null && responses.trim().length() > 0) {
                                ResponseParser responseParser =new Gson().fromJson(responses, ResponseParser.class);
                                if (responseParser!=null) {
                                    // The list is cleared and refilled in place, never reassigned,
                                    // because the adapter holds this same list instance.
                                    knowledgePostComments.clear();
                                    if (responseParser.knowledge_post_comments != null && responseParser.knowledge_post_comments.size() > 0) {
                                        knowledgePostComments.addAll(responseParser.knowledge_post_comments);

                                    }
                                    // The list is reversed before notifying, so a server order of
                                    // A, B, C is shown as C, B, A.
                                    Collections.reverse(knowledgePostComments);
                                    if(isScroll){
                                        // Linear search for scrollId, ignoring case; isScroll is
                                        // never reset, so every later refresh, including the one
                                        // after posting, scrolls back to that comment.
                                        for(int j=0;j<knowledgePostComments.size();j++){
                                            if(scrollId.equalsIgnoreCase(knowledgePostComments.get(j).id)){
                                                posGo=j;
                                                break;
                                            }

                                        }
                                        // The scroll target is set before notifyDataSetChanged,
                                        // and the layout applies it on the next pass.
                                        knowledgeCommentRLV.scrollToPosition(posGo);
                                        commentKnowledge.notifyDataSetChanged();
                                    }else{
                                        commentKnowledge.notifyDataSetChanged();
                                    }


                                    knowledgePostCommentsNew.clear();
                                    if (responseParser.knowledge_post_comments.size()>0){
                                        knowledgePostCommentsNew.addAll(responseParser.knowledge_post_comments);
                                    }
                                    // Each comment author becomes a mention candidate, so people
                                    // who commented can be tagged even if they are not in the
                                    // follower database; an author with several comments is added
                                    // once per comment and deduplicated later by user_id.
                                    for(int i=0;i<responseParser.knowledge_post_comments.size();i++) {
                                        Followers val=new Followers();
                                        val.setUser_id(responseParser.knowledge_post_comments.get(i).user.id);
                                        val.setAvatar(responseParser.knowledge_post_comments.get(i).user.user_avatar);
                                        val.setIs_default_image(responseParser.knowledge_post_comments.get(i).is_default_image);
                                        val.setFirst_name(responseParser.knowledge_post_comments.get(i).user.first_name);
                                        val.setLast_name(responseParser.knowledge_post_comments.get(i).user.last_name);
                                       followers1.add(val);
                                    }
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
                    public void onFailed(Object response) {
                        String error = (String) response;
                        CommonUtils.showToast(mContext, error);
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                });
        serviceAsync.execute();
    }

    private void callDataFollower() {
        try {
            // Each getFollowers call is a separate Room query on the UI thread, which
            // allowMainThreadQueries permits; the list is re-queried once per field inside the
            // loop.
            if (mFollowersDAO.getFollowers().size() > 0) {
                followers2.clear();
                followers.clear();
                for (int i = 0; i < mFollowersDAO.getFollowers().size(); i++) {
                    Followers val = new Followers();
                    val.setAvatar(mFollowersDAO.getFollowers().get(i).getAvatar());
                    val.setFirst_name(mFollowersDAO.getFollowers().get(i).getFirst_name());
                    val.setLast_name(mFollowersDAO.getFollowers().get(i).getLast_name());
                    val.setIs_default_image(mFollowersDAO.getFollowers().get(i).getIs_default_image());
                    val.setUser_id(mFollowersDAO.getFollowers().get(i).getUser_id());

                    followers2.add(val);
                }

                // followers3 is a HashSet, so its iteration order is not insertion order; when an
                // author and a stored follower share a user_id, whichever copy is iterated first
                // is kept.
                followers3.addAll(followers1);
                followers3.addAll(followers2);
                // seen.add returns false for an id already taken, so followers gets exactly one
                // entry per user_id; for example, ids 5, 7, 5 yield two entries.
                Set<String> seen = new HashSet<>();
                for (Followers item : followers3) {
                    if (seen.add(item.getUser_id())) {
                        followers.add(item);
                    }
                }
            } else {
                // With no stored followers, only the comment authors become mention candidates.
                followers.clear();
                followers3.addAll(followers1);
                Set<String> seen = new HashSet<>();
                for (Followers item : followers3) {
                    if (seen.add(item.getUser_id())) {
                        followers.add(item);
                    }
                }
                getfollwersData();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loader is rebuilt with the fresh followers list on every fetch; until the first one
        // finishes it is null, and onQueryReceived handles that case.
        mentionsLoaderUtils = new MentionsLoaderUtils(mContext, followers);
        setupMentionsList();
    }

    private void updateData() {
        // Builds tag tokens from the tagged users of the second comment (index 1), so the list
        // needs at least two comments; user_id 42 becomes "@[~42]".
        if(knowledgePostComments.get(1).tagged_users_data.size()>0){
            taggedUserData=knowledgePostComments.get(1).tagged_users_data;

            for(int i=0;i< taggedUserData.size();i++){
                appedString.add(patHeader+ taggedUserData.get(i).user_id+patFooter);
                Log.e("vals are",appedString.get(i));
            }


        }
    }

    private void setAdapter() {
            knowledgeCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The adapter gets this activity as its click callback, which is how onClickEdit is
            // reached.
            commentKnowledge = new CommentKnowledge(mContext, knowledgePostComments,this);
            knowledgeCommentRLV.setAdapter(commentKnowledge);
            knowledgeCommentRLV.setHasFixedSize(true);
    }
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Comment");
        ivPostComment = findViewById(R.id.ivPostComment);
        knowledgeCommentRLV=findViewById(R.id.knowledgeCommentRLV);
        etComment=findViewById(R.id.etComment);
        mentions_list=findViewById(R.id.mentions_list);
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void setListeners() {
        // Taps are routed to onClick below, where the view id selects the action.
        ivPostComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPostComment:
                if (!etComment.getText().toString().isEmpty()) {
                    // Comments with inserted mentions take the JSON path in createDataForSend;
                    // only the plain path in postComment looks at fromWhere to choose create or
                    // edit.
                    if(mentions.getInsertedMentions().size()>0){
                       try {

                           Log.e("size of mention id", mentionIDs.size() + "");
                           Log.e("size of mention names", mentions.getInsertedMentions().size() + "");
                           followersSend.clear();
                           // Every follower is compared with every inserted mention name, ignoring
                           // case, so followersSend follows the order of followers, not the order
                           // of the mentions; e.g. followers [Ann Lee, Bo Kim] with mention "bo
                           // kim" gives [Bo Kim].
                           for (int i = 0; i < followers.size(); i++) {
                               for (int j = 0; j < mentions.getInsertedMentions().size(); j++) {

                                   if (mentions.getInsertedMentions().get(j).getMentionName().equalsIgnoreCase(followers.get(i).first_name+" "+ followers.get(i).last_name)) {
                                       followersSend.add(followers.get(i));
                                   }
                               }
                           }
                           Log.e("followersend size is", followersSend.size() + "ss");

                           createDataForSend();
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }else{
                        postComment(fromWhere);
                    }
                }else{
                    etComment.setError("please enter comment");
                }

                break;
            default:
                break;

        }
    }

    private void createDataForSend() {
        Log.e("val k","test");
        // Rebuilt on each send; it holds one object with user_id and full name per inserted
        // mention, taken from followersSend at the same position.
        taggedUsersJson = new JSONArray();
        for(int r=0;r<mentions.getInsertedMentions().size();r++){
            JSONObject taggedUser=new JSONObject();
            try {
                taggedUser.put("user_id",followersSend.get(r).user_id);
                taggedUser.put("name",followersSend.get(r).first_name+" "+ followersSend.get(r).last_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            taggedUsersJson.put(taggedUser);
        }

        // Shown before the request is queued and dismissed in both the success and error
        // listeners.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait",true);

        JSONObject commentJson = new JSONObject();

        try {
            commentJson.put("post_id",idpost);
            // The comment text is sent with each tagged full name replaced by its @[~id] token.
            commentJson.put("comment", getCommentData(followersSend, etComment.getText().toString()));
            commentJson.put("tagged_users_data",taggedUsersJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("vals are",commentJson.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, RequestURL.KNOWLEDGE_COMMENT_POST, commentJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                etComment.setText("");
                // A successful post clears the field and refetches, which also rebuilds the
                // mention candidates.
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
                Map<String, String> params = new HashMap<String, String>();
                // The bearer token is read from the "tokenAuth" preference each time headers are
                // built.
                params.put("Authorization","Bearer "+CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // 5000 ms initial timeout and up to 2 retries; Volley grows the timeout by the backoff
        // multiplier after each attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);


    }

    /**
     * replace matches each full name as literal text, so characters such as '.' or '('
     * in a name have no special meaning. The match is case-sensitive, unlike the equalsIgnoreCase
     * match in onClick. Example: "Hi Ann Lee" with Ann Lee as user 7 becomes "Hi @[~7]".
     */
    private String getCommentData(List<Followers> followersSend, String comment) {
        for(int j=0;j<followersSend.size();j++){
            Log.e("name is ",followersSend.get(j).first_name+" "+followersSend.get(j).last_name);

            // String.replace replaces every occurrence, so "Ann Lee and Ann Lee" with Ann Lee as
            // user 7 becomes "@[~7] and @[~7]"; names are replaced in followersSend order.
            comment=comment.replace(followersSend.get(j).first_name+" "+followersSend.get(j).last_name,"@[~"+ followersSend.get(j).user_id+"]");
            Log.e("k value ",comment);
        }
        return comment;
    }

    private void postComment(String fromFlag) {
        String url="";
         // "fromMain" posts to the create endpoint; any other flag uses the edit endpoint.
         url=fromFlag.equalsIgnoreCase("fromMain")? RequestURL.KNOWLEDGE_COMMENT_POST: RequestURL.KNOWLEDGE_COMMENT_POST_EDIT;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        etComment.setText("");
                        // Resetting the flag makes the next send a new comment again after an
                        // edit.
                        fromWhere="fromMain";

                        callApi();
                        hideKeyboard();
                        Bundle params = new Bundle();
                        // Facebook and Firebase each receive a "PostComment" event with the same
                        // user id and full name taken from preferences.
                        params.putString("userId", CommonUtils.getPreferencesString(mContext, "0"));
                        params.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " +
                                CommonUtils.getPreferencesString(mContext, "last_name"));
                        appEventsLogger.logEvent("PostComment", params);//for facebook log event


                        Bundle params1 = new Bundle();
                        params1.putString("userId", CommonUtils.getPreferencesString(mContext, "0"));
                        params1.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " +
                                CommonUtils.getPreferencesString(mContext, "last_name"));
                        mFirebaseAnalytics.logEvent("PostComment", params1);
                        Log.e("val k",params+""+" param"+params1);




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // An edit sends the comment id under "id"; a new comment sends the post id under
                // "post_id".
                if(fromFlag.equalsIgnoreCase("fromAdapter")){
                    params.put("id", id);
                }else{
                    params.put("post_id", idpost);
                }

                // The text is read when Volley builds the request body, not when the request is
                // created, and the field is cleared only in the success listener.
                params.put("comment", etComment.getText().toString());

                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickEdit(String comment,String id) {
        // Switches the next plain send to the edit endpoint, loads the comment into the field with
        // the cursor at the end, and records its id.
        fromWhere="fromAdapter";
        this.etComment.setText(comment);
        this.etComment.setSelection(etComment.length());
        this.id=id;

    }


    @Override
    public void onQueryReceived(final String query) {
        Log.e("query is",query);
        // Until the first fetch has built the loader and adapter there are no candidates, so the
        // list stays hidden.
        if (mentionsLoaderUtils == null || usersAdapter == null) {
            showMentionsList(false);
            return;
        }
        List<Followers> users = mentionsLoaderUtils.searchUsers(query);
        if (users == null || users.isEmpty()) {
            showMentionsList(false);
            return;
        }

        // The previous results are replaced, not appended, and the query is passed on with the new
        // results.
        usersAdapter.clear();
        usersAdapter.setCurrentQuery(query);
        usersAdapter.addAll(users);
        showMentionsList(true);
    }

    private void showMentionsList(boolean show) {
        if (show) {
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


    private void getfollwersData() {
    }
}
