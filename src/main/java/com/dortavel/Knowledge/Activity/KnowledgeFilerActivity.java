/*
 * Lets the user choose knowledge categories and post types for a post filter and saves the choice
 * on the server. On creation it loads both option lists from KNOWLEDGE_CATEGORY and puts an "All"
 * entry at the front of each non-empty list. It shows them through KnowledgeTypeAdapter and
 * PostTypeAdapter, both of which receive this activity as their AdapterClickListner5. Tapping
 * tv_log collects the selected entries after "All" and posts them as comma-separated strings to
 * KNOWLEDGE_SAVE_FILTER. The filter returned by the server is stored as a query string in the
 * preference "knowledge_filter", and the screen then finishes.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.KnowledgeType;
import com.dortavel.parser.PostType;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeFilerActivity extends BaseActivity2 implements AdapterClickListner5 {
    private Context mContext;
    private TextView tv_log;
    private List<KnowledgeType> knowledgeTypes;
    private List<PostType> postTypes;
    private RecyclerView rlvType, rlvPostType;
    private PostTypeAdapter postTypeAdapter;
    private KnowledgeTypeAdapter knowledgeTypeAdapter;
    /**
     * Comma-separated selections built by sendData. getParams reads them when Volley builds the
     * request body, so they must be set before postData queues the request.
     */
    private String postTypeNames = "", names = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The lists must exist before setAdapter hands them to the adapters,
        // the views before the layout managers are set, and the adapters before callApi's callback
        // notifies them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        mContext = this;
        initViews();
        initilizeList();
        setLayoutManager();
        setAdapter();
        setListeners();
        callApi();
    }


    private void callApi() {
        String url = RequestURL.KNOWLEDGE_CATEGORY;
        CommonUtils.showProgressDialog(mContext);
        new ServiceAsync(mContext, "", url,
                "GET", new ServiceStatus() {

            @Override
            public void onSuccess(Object response) {
                // The progress dialog is dismissed first so that every later branch runs with it
                // already closed.
                CommonUtils.disMissProgressDialog(mContext);
                String jsonResponse = (String) response;
                try {
                    if (jsonResponse != null && jsonResponse.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(jsonResponse, ResponseParser.class);
                        if (responseParser != null) {
                            KnowledgeType knowledgeType ;
                           // Clearing first keeps a repeated load from duplicating entries. "All"
                           // is added only when the server list is non-empty. Example: 3 server
                           // categories give knowledgeTypes a size of 4, with "All" at index 0 and
                           // the categories at 1 to 3.
                           knowledgeTypes .clear();
                            if (null != responseParser.category1 && responseParser.category1.size() > 0) {
                                knowledgeType = new KnowledgeType();
                                // This loop body runs exactly once, naming the entry "All" and
                                // leaving it unselected.
                                for (int i = 0; i < 1; i++) {
                                    knowledgeType.setName("All");
                                    knowledgeType.setSelected(false);
                                }
                                knowledgeTypes.add(knowledgeType);
                                knowledgeTypes.addAll(responseParser.category1);
                            }

                            PostType postType ;
                            postTypes .clear();
                            if (null != responseParser.post_type && responseParser.post_type.size() > 0) {
                                postType = new PostType();
                                for (int i = 0; i < 1; i++) {
                                    postType.setName("All");
                                    postType.setSelected(false);
                                }
                                postTypes.add(postType);
                                postTypes.addAll(responseParser.post_type);
                            }



                            // Both adapters are notified after both lists are refilled, including
                            // when either list stays empty.
                            postTypeAdapter.notifyDataSetChanged();
                            knowledgeTypeAdapter.notifyDataSetChanged();

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    CommonUtils.disMissProgressDialog(mContext);

                }
            }

            @Override
            public void onFailed(Object response) {
                // On failure, the response string itself is shown as the toast text.
                String jsonResponse = (String) response;
                CommonUtils.showToast(mContext, jsonResponse);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();

    }

    private void setAdapter() {
        postTypeAdapter = new PostTypeAdapter(mContext, postTypes, this);
        knowledgeTypeAdapter = new KnowledgeTypeAdapter(mContext, knowledgeTypes, this);
        rlvPostType.setAdapter(postTypeAdapter);
        rlvType.setAdapter(knowledgeTypeAdapter);
    }

    private void setLayoutManager() {
        // Both option lists scroll vertically and are not reversed.
        rlvType.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
        rlvPostType.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
    }

    private void initilizeList() {
        knowledgeTypes = new ArrayList<>();
        postTypes = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Set Post Filter");
        tv_log = findViewById(R.id.tv_log);
        rlvType = findViewById(R.id.rlvType);
        rlvPostType = findViewById(R.id.rlvPostType);
    }

    @Override
    protected void setListeners() {
        tv_log.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_log triggers an action. Other clicks passed to this listener are ignored.
        switch (v.getId()) {
            case R.id.tv_log:
                sendData();
                break;
            default:
                break;
        }
    }

    /**
     * Both loops start at 1 to skip the "All" entry at index 0. Example: with ["All", A selected,
     * B, C selected], types is [A, C]. If both joined strings are empty, the user sees a toast and
     * no request is sent.
     */
    private void sendData() {
        List<KnowledgeType> types = new ArrayList<>();
        for (int i = 1; i < knowledgeTypes.size(); i++) {
            if (knowledgeTypes.get(i).selected) {
                types.add(knowledgeTypes.get(i));
            }
        }
        List<PostType> selectedPostTypes = new ArrayList<>();
        for (int i = 1; i < postTypes.size(); i++) {
            if (postTypes.get(i).selected) {
                selectedPostTypes.add(postTypes.get(i));
            }
        }
        names = CommonUtils.getCommaSeparated6(types);
        postTypeNames = CommonUtils.getCommaSeparated7(selectedPostTypes);
        if (postTypeNames.isEmpty() && names.isEmpty()) {
            Toast.makeText(mContext, "Please check any filter", Toast.LENGTH_SHORT).show();
        } else {
            postData();
        }

    }

    private void postData() {
        // The stored preference "userSelected" is appended directly to the save-filter URL.
        String webServiceURL = RequestURL.KNOWLEDGE_SAVE_FILTER + CommonUtils.getPreferencesString(mContext, "userSelected");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {

                                    // The saved filter becomes a query string. If both parts are
                                    // non-empty it is "?post_type=X&category1=Y", with only one
                                    // part it is that part alone, and with neither it is "".
                                    // Example: post_type "1,2" with an empty category1 stores
                                    // "?post_type=1,2". The preference changes only when post_type
                                    // is non-null.
                                    if(null!=responseParser.user_knowledge_post_filter.post_type){
                                        if(!responseParser.user_knowledge_post_filter.post_type.equalsIgnoreCase("") && !responseParser.user_knowledge_post_filter.category1.equalsIgnoreCase("")){
                                            CommonUtils.savePreferencesString(mContext,"knowledge_filter","?post_type="+responseParser.user_knowledge_post_filter.post_type+"&category1="+responseParser.user_knowledge_post_filter.category1);
                                        }else if(!responseParser.user_knowledge_post_filter.post_type.equalsIgnoreCase("")){
                                            CommonUtils.savePreferencesString(mContext,"knowledge_filter","?post_type="+responseParser.user_knowledge_post_filter.post_type);
                                        }else if(!responseParser.user_knowledge_post_filter.category1.equalsIgnoreCase("")){
                                            CommonUtils.savePreferencesString(mContext,"knowledge_filter","?category1="+responseParser.user_knowledge_post_filter.category1);

                                        }else{
                                            CommonUtils.savePreferencesString(mContext,"knowledge_filter","");
                                        }
                                    }
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                        }
                        // The screen finishes after any response, including an empty body or a
                        // parse exception.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the screen stays open and the error goes to
                        // handleResponseFailure.
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the token stored under "tokenAuth" as a bearer credential.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {

                // The body sends both selection strings plus a fixed title of "filter".
                Map<String, String> params = new HashMap<>();
                params.put("post_type", postTypeNames);
                params.put("category1", names);
                params.put("title","filter");
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        }
        int id = item.getItemId();

        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(int pos, boolean checked) {
        if (checked) {
            setAllTrue(pos);
        } else {
            setAllFalse(pos);
        }
    }

    private void setAllTrue(int pos) {
        if (pos == 1) {
            for (int i = 0; i < knowledgeTypes.size(); i++) {
                knowledgeTypes.get(i).setSelected(true);
            }
            knowledgeTypeAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < postTypes.size(); i++) {
                postTypes.get(i).setSelected(true);
            }
            postTypeAdapter.notifyDataSetChanged();
        }
    }

    private void setAllFalse(int pos) {
        if (pos == 1) {
            for (int i = 0; i < knowledgeTypes.size(); i++) {
                knowledgeTypes.get(i).setSelected(false);
            }
            knowledgeTypeAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < postTypes.size(); i++) {
                postTypes.get(i).setSelected(false);
            }
            postTypeAdapter.notifyDataSetChanged();
        }
    }
}
