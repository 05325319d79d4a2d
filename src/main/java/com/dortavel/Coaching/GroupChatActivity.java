/*
 * Runs a group chat screen: it reads the group id and title from the launching intent, fetches the
 * group's comments with an authorized GET and shows them newest first in a bottom-anchored list.
 * After each fetch, setDataHeader walks the list and marks which comments carry a day header or
 * the author's name, and the adapter reads those marks. Posting sends the typed text with the
 * group id and disables the send button until the request ends; on success it clears the field and
 * fetches the whole chat again. The activity owns groupChatList and hands it to the adapter by
 * reference, so the list is cleared and refilled, never replaced.
 */
package com.dortavel.Coaching;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.GroupChatComment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chat screen, opened from a group of the coaching home (YourGropuAdapter) with the group id
 * in "chatCoach" and its name in "chatCoachgroup". It loads the group's comments into a reversed
 * RecyclerView and posts text comments to the group.
 */
public class GroupChatActivity extends BaseActivity2 {

    private ImageView iv_backpressed, ivPostChat;
    private TextView activityNameTV;
    private List<GroupChatComment> groupChatList;
    private GroupChatAdater groupChatAdater;
    private RecyclerView rlvChat;
    private EditText etPostChat;
    /**
     * Filled from the intent before any request; both the fetch URL and the post body use it.
     */
    private String groupId = "";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chat);

        mContext = GroupChatActivity.this;
        // Views are bound before getData, which writes the title into activityNameTV.
        initViews();
        // The list must exist before setAdapter, since the adapter keeps this same object and
        // later fetches change only its contents.
        groupChatList = new ArrayList<>();
        setListeners();
        getData();
        setAdapter();
        // The fetch runs last, so groupChatAdater already exists when setDataHeader notifies it.
        callChatApi();
    }

    private void setAdapter() {
        // reverseLayout is true, so adapter position 0 (the newest comment) is drawn at the
        // bottom and higher positions stack upward.
        rlvChat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        groupChatAdater = new GroupChatAdater(groupChatList);
        rlvChat.setAdapter(groupChatAdater);
    }

    private void getData() {
        Intent intent = getIntent();
        activityNameTV.setText(intent.getStringExtra("chatCoachgroup"));
        groupId = intent.getStringExtra("chatCoach");
    }

    private void callChatApi() {
        String urlJsonObj = RequestURL.GET_GROPUS_MSG + groupId;
        CommonUtils.printApiLog(mContext, urlJsonObj);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // An empty or whitespace-only body shows the data-not-available toast; a parse
                    // failure or any other exception in this block shows the generic error toast
                    // instead.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        // Each reply holds the whole chat, so it replaces the list.
                        if (responseParser != null && responseParser.group_chat_comments != null) {
                            groupChatList.clear();
                            groupChatList.addAll(responseParser.group_chat_comments);
                            setDataHeader();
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

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from the tokenAuth preference each time headers are built, not
                // once when the screen opens.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // 5 s timeout and up to 2 retries with the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setDataHeader() {
        // The list is newest first, so the item before a change of day or of author is the
        // oldest of its run, drawn at the run's top: it gets the day header or, within a day, the
        // author's name. A day change takes precedence, as in PrivateChatActivity. The last item
        // always carries a day header.
        for (int j = 1; j < groupChatList.size(); j++) {
            // Example: with A newest, then B, then C, where A and B share a day but not an author
            // and C is a day older, A gets showName, B gets isDateHeader, and C, as the last item,
            // also gets a day header.
            GroupChatComment newer = groupChatList.get(j - 1), older = groupChatList.get(j);
            // Days are compared on the text before the first space of updated_at, so the stored
            // value decides the day, not a time converted to another zone.
            if (!newer.updated_at.split(" ")[0].equalsIgnoreCase(older.updated_at.split(" ")[0])) {
                newer.isDateHeader = true;
            } else if (!newer.user_id.equalsIgnoreCase(older.user_id)) {
                newer.showName = true;
            }
        }
        // Guarded so an empty chat never indexes position -1.
        if (groupChatList.size() > 0) {
            groupChatList.get(groupChatList.size() - 1).isDateHeader = true;
        }
        // A full refresh, since clearing and refilling may change any row.
        groupChatAdater.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        iv_backpressed = findViewById(R.id.iv_backpressed);
        ivPostChat = findViewById(R.id.ivPostChat);
        activityNameTV = findViewById(R.id.activity_nameTV);
        rlvChat = findViewById(R.id.rlvChat);
        etPostChat = findViewById(R.id.etPostChat);
    }

    @Override
    protected void setListeners() {
        // Both clicks go to onClick below, which dispatches by view id.
        ivPostChat.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backpressed:
                onBackPressed();
                break;
            case R.id.ivPostChat:
                post();
                break;
        }
    }

    private void post() {
        // Empty text sends nothing; text made only of spaces is still sent.
        if (!etPostChat.getText().toString().isEmpty()) {
            // Position 0 is the newest comment, drawn at the bottom of the reversed list.
            rlvChat.smoothScrollToPosition(0);
            postComment();
            // The button stays unclickable until either listener re-enables it, so a second tap
            // cannot send a duplicate while the request is pending.
            ivPostChat.setClickable(false);
        }
    }

    private void postComment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                RequestURL.POST_GROUP_COMMENT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // On success the field is cleared and the whole chat is fetched again rather than
                // the comment being inserted locally; the response body itself is not read.
                etPostChat.setText("");
                callChatApi();
                ivPostChat.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the text stays in the field so it can be sent again.
                ivPostChat.setClickable(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("group_chat_id", groupId);
                // The text is read when Volley builds the request body, which is why the field is
                // cleared only in the success listener.
                params.put("comment", etPostChat.getText().toString());
                return params;
            }
        };
        // 300 s timeout with no retries, so one comment is never posted twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on VolleySingleton, while the fetch uses AppController's queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
}
