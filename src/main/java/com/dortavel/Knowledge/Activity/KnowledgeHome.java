/*
 * Shows a paged list of knowledge posts fetched over HTTP with Volley, loading more pages as the
 * user scrolls to the bottom. Each resume clears the list, resets to page 1 and fetches again.
 * Fetched posts are appended to one list that the adapter also holds, and the adapter is then told
 * to redraw. A generation counter makes responses from earlier resumes be ignored, and the loading
 * flag lets only one next-page request be pending at a time.
 */
package com.dortavel.Knowledge.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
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
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeHome extends BaseActivityNew implements View.OnClickListener {

    /**
     * Used only by the scroll listener to work out whether the last item is on screen.
     */
    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount=0;
    private int totalItemCount=0;
    private int pastVisiblesItems=0;
    /**
     * True means one more page may be requested. Only a response with is_last "0", or a failed
     * request for a page above 1, sets it true. Resume and the scroll trigger clear it.
     */
    private boolean loading=false;

    private TextView activityNameTV;
    private ImageView iv_backpressed, iv_gotochart;
    private Context mContext;
    private KnowledgeHomeAdaper knowledgeHomeAdaper;
    private List<KnowledgePost> knowledgePostList;
    private RecyclerView rlvKnowledge;
    private CardView cardNodata;
    private TextView tvClick;
    private ImageView iv_Searchkno;
    /**
     * Page size, appended to the URL as text right after the page number.
     */
    private String itemInPage="40";
    /**
     * One-based page number. Each advance is also saved to the preference key "1".
     */
    private int PageNo = 1;
    /**
     * Bumped on every resume so that responses to requests sent before it are ignored.
     */
    private int requestGeneration = 0;
    private String UrlKno="";
    private String val;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the screen into the frameLayout inherited from the base activity instead of
        // calling setContentView.
        getLayoutInflater().inflate(R.layout.knowledge_home, frameLayout);
        allUnSelected(3);
        mContext=this;
        CommonUtils.userIntract(mContext, "Knowledge home");

        initViews();
        // Must run before setAdapter, because the adapter is given this list instance and later
        // appends must reach it.
        initilizeList();
        setAdapter();
        setListeners();

        // Analytics events carry the stored user id and, for the first one, today's date.
        AppController.getInstance().trackEvent("Open knowledge screen  ", " User id" + CommonUtils.getPreferencesString(mContext,"0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open knowledge main screen");

        AppController.getInstance().trackEvent("Knowledge Post Main", " User id" + CommonUtils.getPreferencesString(mContext,"0"), "Seeing Knowledge Post");


        rlvKnowledge.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the end of the list is reached
                if (loading)
                {
                    // Example: 10 children on screen, first visible position 30 and 40 items in
                    // total gives 10 + 30 >= 40, so the next page is requested.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                    {

                        // Cleared before the request so that further scroll events cannot queue
                        // the same page twice. A response with is_last "0", or a failed request,
                        // re-arms it.
                        loading = false;
                        PageNo = PageNo + 1;
                        // Saves the page being requested, not the last page received, under the
                        // preference key "1".
                        CommonUtils.savePreferencesString(mContext,"1",String.valueOf(PageNo));

                        callApi();

                    }
                }
            }
        });
    }

    private void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvKnowledge.setLayoutManager(linearLayoutManager);
        // The adapter shares knowledgePostList, so appending to the list and calling
        // notifyDataSetChanged is how new posts reach the screen.
        knowledgeHomeAdaper =new KnowledgeHomeAdaper(mContext,knowledgePostList,this);
        rlvKnowledge.setAdapter(knowledgeHomeAdaper);
    }

    private void initilizeList() {
        knowledgePostList =new ArrayList<>();
    }

    /**
     * Builds the URL as base + page + "/" + page size + the stored filter suffix, with every
     * whitespace character replaced by %20. For example, page 2 with the filter "?tag=a b" gives
     * …2/40?tag=a%20b. The current generation is captured so that the listeners can tell whether a
     * resume has happened since the request was sent.
     */
    public void callApi() {
        String url = RequestURL.KNOWLEDGE_HOME+PageNo+"/"+itemInPage+CommonUtils.getPreferencesString(mContext,"knowledge_filter").replaceAll("\\s", "%20");
        final int generation = requestGeneration;
        CommonUtils.showProgressDialog(mContext);
        CommonUtils.printApiLog(mContext,url);
        // This local dialog is dismissed in both listeners. The CommonUtils dialog is dismissed
        // when the headers are built.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext,response);
                        // Dismissed before the generation check, so stale responses still close
                        // their own dialog.
                        progressDialog.dismiss();
                        if (generation != requestGeneration) {
                            return;
                        }
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Any value other than "0" leaves loading false, which ends
                                    // paging. A missing is_last throws, and the catch below shows
                                    // the generic error toast.
                                    if(responseParser.is_last.equalsIgnoreCase("0")){
                                        loading=true;
                                    }

                                    // An empty or missing page adds nothing, but the visibility
                                    // and redraw below still run.
                                    if (responseParser.knowledge_posts != null &&  responseParser.knowledge_posts.size() > 0) {
                                        knowledgePostList.addAll(responseParser.knowledge_posts);
                                    }

                                        // Decided by the whole accumulated list, not by this page.
                                        // The no-data card appears only if nothing has been loaded
                                        // since the last resume.
                                        if (knowledgePostList.size() > 0) {
                                            cardNodata.setVisibility(View.GONE);
                                            iv_gotochart.setVisibility(View.GONE);
                                            iv_Searchkno.setVisibility(View.GONE);
                                            rlvKnowledge.setVisibility(View.VISIBLE);
                                        } else{
                                        cardNodata.setVisibility(View.VISIBLE);
                                        iv_gotochart.setVisibility(View.GONE);
                                        iv_Searchkno.setVisibility(View.GONE);
                                        rlvKnowledge.setVisibility(View.GONE);}
                                        knowledgeHomeAdaper.notifyDataSetChanged();


                                }
                            } else {
                                // An empty body leaves loading false, so no further pages are
                                // requested until the next resume.
                                CommonUtils.showToast(mContext,getString(R.string.data_not_available));
                                CommonUtils.disMissProgressDialog(mContext);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.disMissProgressDialog(mContext);
                            CommonUtils.showToast(mContext,getString(R.string.something_went_wrong));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Rolls back the page number and re-arms scrolling so that the same page is
                // requested again at the next end of scroll. For example, page 3 fails, PageNo
                // goes back to 2, and the next trigger asks for 3 again. A failure on page 1, or a
                // failure from an older generation, changes nothing.
                if (generation == requestGeneration && PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(mContext,error);
                error.printStackTrace();
            }
        }) {

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is read from preferences each time the headers are built.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,"tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // 5000 ms initial timeout and 2 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Finds the views and sets the title. The back arrow is hidden here, and the filter and search
     * icons end this method hidden.
     */
    protected void initViews() {
        iv_gotochart = findViewById(R.id.iv_gotochart);
        iv_gotochart.setVisibility(View.VISIBLE);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        iv_backpressed.setVisibility(View.GONE);
        iv_gotochart.setImageResource(R.mipmap.filter);
        activityNameTV = findViewById(R.id.activity_nameTV);
        activityNameTV.setText("Knowledge");
        iv_Searchkno = findViewById(R.id.ivSearchkno);
        iv_Searchkno.setVisibility(View.VISIBLE);
        rlvKnowledge =findViewById(R.id.rlvKnowledge);
        cardNodata = findViewById(R.id.cardNodata);
        iv_gotochart.setVisibility(View.GONE);
        iv_Searchkno.setVisibility(View.GONE);
        tvClick = findViewById(R.id.tvClick);



    }

    protected void setListeners() {
        iv_gotochart.setOnClickListener(this);
        iv_Searchkno.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, the filter icon opens the filter activity and the
        // search icon opens the search activity.
        switch (v.getId()){
            case R.id.iv_backpressed:
                onBackPressed();
                break;
            case R.id.iv_gotochart:
                startActivity(new Intent(mContext, KnowledgeFilerActivity.class));
                break;
            case R.id.ivSearchkno:
                startActivity(new Intent(mContext, KnowledgeSearch.class));
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the refetch stops page 1 from being appended on top of old posts.
        // Because onResume also follows onCreate, this is where the first load happens. Coming
        // back from the filter screen reloads with the new filter.
        knowledgePostList.clear();
        PageNo = 1;
        loading = false;
        // Responses to requests sent before this point now fail the generation check in callApi
        // and are dropped.
        requestGeneration++;
        callApi();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant only shows a toast. A denial shows a dialog whose Allow button opens the app's
        // system settings page through CommonUtils, and whose Deny button does nothing.
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Granted  Permission", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Declined  Permission", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Permission")
                            .setMessage("We need this permission, so that you can share the reports.")
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommonUtils.startInstalledAppDetailsActivity(mContext);
                                }
                            })
                            .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
