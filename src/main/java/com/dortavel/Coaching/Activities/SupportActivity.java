/*
 * On open, the screen sends one authenticated POST to SUPPORT_API. If the reply names a support
 * user, that id is stored under "chat_id", PrivateChatActivity is started with the id and the
 * support title, and this screen finishes. Any other outcome leaves the screen open, showing
 * either a toast or CommonUtils's failure handling, and the screen offers nothing to try again.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat with support: SUPPORT_API names the support user the signed-in user talks to, and the
 * private chat with that user (PrivateChatActivity, which connects through the "chat_id"
 * preference) opens in place of this screen.
 */
public class SupportActivity extends BaseActivity2 {

    /**
     * Set in onCreate before the request is queued, because the listeners and the header builder
     * all read it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        mContext = SupportActivity.this;
        initViews();
        setListeners();
        // The request starts as soon as the screen is created; nothing here waits for user input.
        callSupportApi();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_support));
    }

    /**
     * Nothing to listen to: the screen only waits for the support chat.
     */
    @Override
    protected void setListeners() {
    }

    /**
     * Nothing is registered with this listener, so clicks have nothing to handle.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * POST SUPPORT_API with no parameters; reads support_user_id.
     */
    private void callSupportApi() {
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.SUPPORT_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                    // A reply that parses but has no support_user_id, or an empty one, counts the
                    // same as no data.
                    if (responseParser != null && !TextUtils.isEmpty(responseParser.support_user_id)) {
                        // Saved before the chat starts, so the id reaches the chat both through
                        // the preference and through the extra.
                        CommonUtils.savePreferencesString(mContext, "chat_id", responseParser.support_user_id);
                        Intent intent = new Intent(mContext, PrivateChatActivity.class);
                        intent.putExtra("chat_id", responseParser.support_user_id);
                        intent.putExtra("name", getString(R.string.screens_support));
                        startActivity(intent);
                        // Finishing here means Back from the chat does not return to this waiting
                        // screen.
                        finish();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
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
                // The token is read from preferences each time the request builds its headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }
}
