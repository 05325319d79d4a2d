/*
 * Lets the user type a keyword into a SearchView and fetches knowledge posts whose titles match
 * it, listing them in a RecyclerView. onCreate looks up views, attaches listeners and sets the
 * layout manager, in that order. Typing only stores the text in quer. A request goes out when the
 * keyboard's search action or the search icon calls callApi, which builds a GET URL, runs it
 * through ServiceAsync, parses the JSON with Gson and installs a fresh adapter holding the
 * results. The back icon works in two steps: it first hides a visible result list and clears the
 * query, then leaves the screen.
 */
package com.dortavel.Knowledge.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Knowledge.Adapters.KnowledgeSearchAdaper;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the SearchView's query listener and receives view clicks through onClick.
 */
public class KnowledgeSearch extends BaseActivity2 implements SearchView.OnQueryTextListener{
    private Context mContext;

    private SearchView sv_search;
    private RecyclerView rlvKnowledge;
    private KnowledgeSearchAdaper knowledgeHomeAdaper;
    private List<KnowledgePost> knowledgePostList;
    private LinearLayoutManager linearLayoutManager;
    private String UrlKno = "";
    /**
     * PageNo and itemInPage are the page number and page size put into the search URL; nothing in
     * this class changes them.
     */
    private int PageNo = 1;
    private String itemInPage = "50";
    private boolean loading = true;
    /**
     * Holds the last non-empty text from the search box. Clearing the box hides the list but
     * leaves this value as it was.
     */
    private String quer="";
    /**
     * Back-icon state: 0 means the next back tap with results showing only hides them; non-zero
     * means that tap leaves the screen.
     */
    private int counter = 0;
    private ImageView ivSearchResult, iv_backpressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_search);
        mContext = this;
        // initViews must run before setListeners, which attaches listeners to the views it looks
        // up. The RecyclerView gets no adapter until a search returns results.
        initViews();
        initilizeList();
        setListeners();
        sewtAdapter();
    }

    /**
     * Only sets a vertical layout manager; each search in callApi creates its own adapter.
     */
    private void sewtAdapter() {
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvKnowledge.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initViews() {
        sv_search = findViewById(R.id.et_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        sv_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        sv_search.setOnQueryTextListener(this);
        sv_search.setBackgroundColor(Color.WHITE);
        // The search view starts unfocused, disabled and not focusable so the keyboard does not
        // open on entry. The touch listener in setListeners turns it back on at the first touch.
        sv_search.clearFocus();
        sv_search.setEnabled(false);
        sv_search.setFocusable(false);
        // search_src_text is the text field inside the AppCompat SearchView; listening on it lets
        // the keyboard's search key start a request.
        EditText searchEditText=sv_search.findViewById(R.id.search_src_text);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    callApi();
                }
                // Returning false tells the field the action was not consumed, so its default
                // handling still runs after callApi.
                return false;
            }
        });
        rlvKnowledge = findViewById(R.id.listView11);
        ivSearchResult = findViewById(R.id.ivSearchResult);
        iv_backpressed = findViewById(R.id.iv_backpressed);
    }


    @Override
    protected void setListeners() {
        sv_search.setOnClickListener(this);
        ivSearchResult.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);


        sv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sv_search.setEnabled(true);
                sv_search.setFocusable(true);
                // Returning false lets the touch go on to the SearchView's own handling once it is
                // enabled.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                break;
            case R.id.ivSearchResult:
                // The search icon does nothing until some text has been typed.
                if(!quer.isEmpty())
                {
                    callApi();
                }
                break;
            case R.id.iv_backpressed:
                // Example: with results shown and counter 0, the first tap hides the list, empties
                // the query and sets counter to 1; the next tap finds the list hidden and leaves.
                // If a new search shows results while counter is 1, the tap resets counter to 0
                // and leaves at once.
                if (rlvKnowledge.getVisibility()== View.VISIBLE)
                {
                    if (counter != 0) {
                        counter = 0;
                        onBackPressed();
                    } else {
                        rlvKnowledge.setVisibility(View.GONE);
                        // Passing false does not submit. The resulting change to empty text also
                        // reaches onQueryTextChange, which hides the list.
                        sv_search.setQuery("",false);
                        counter++;
                    }
                }else{
                    onBackPressed();
                }
                break;
        }
    }

    private void setAction() {
        sv_search.setIconified(false);
        sv_search.onActionViewExpanded();
        sv_search.clearFocus();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submit only hides the list; quer keeps its earlier value.
        if (query.length()>0){
        quer = query;
        }
        else
        {
            rlvKnowledge.setVisibility(View.GONE);
        }
        // Returning false leaves the SearchView's default submit handling in place; no request is
        // made here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length()>0){
            quer = newText;
        }
        else {
            rlvKnowledge.setVisibility(View.GONE);
        }
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void callApi() {
        rlvKnowledge.setVisibility(View.VISIBLE);
        // The keyword is percent-encoded. With PageNo 1, itemInPage "50" and quer "leg day" the URL
        // ends in "1/50?keyword=leg%20day&search_type=onlyTitle". PageNo never changes here, so
        // each search gets the first 50 at most.
        String url = RequestURL.KNOWLEDGE_HOME + PageNo + "/" + itemInPage + "?keyword=" + Uri.encode(quer) + "&search_type=onlyTitle";
            CommonUtils.savePreferencesString(mContext, "searchurl", url);
            // A new list per call, so the adapter built on success never shares its items with an
            // earlier search's adapter.
            knowledgePostList = new ArrayList<>();
            CommonUtils.showProgressDialog(mContext);
            new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
                @Override
                public void onSuccess(Object responseString) {
                    CommonUtils.disMissProgressDialog(mContext);
                    String response = (String) responseString;
                    try {
                        if (response != null && response.toString().trim().length() > 0) {
                            Gson parser = new Gson();
                            ResponseParser responseParser = parser.fromJson(response, ResponseParser.class);

                            if (responseParser != null) {
                                if (responseParser.is_last.equalsIgnoreCase("0")) {
                                    loading = true;
                                }
                                knowledgePostList.clear();
                                if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                    knowledgePostList.addAll(responseParser.knowledge_posts);
                                }
                                // With posts, a new adapter replaces the old one; with none, the
                                // list is hidden and the no-data dialog is shown under the key
                                // "kn_search".
                                if (knowledgePostList.size() > 0)
                                {
                                    rlvKnowledge.setVisibility(View.VISIBLE);
                                    knowledgeHomeAdaper = new KnowledgeSearchAdaper(mContext, knowledgePostList, KnowledgeSearch.this);
                                    rlvKnowledge.setAdapter(knowledgeHomeAdaper);
                                    knowledgeHomeAdaper.notifyDataSetChanged();
                                }
                                else
                                {
                                    rlvKnowledge.setVisibility(View.GONE);
                                    CommonUtils.noDataDialog(KnowledgeSearch.this,"kn_search");
                                }
                            }
                        } else {
                            // A null or blank body gives the data-not-available toast instead of a
                            // list.
                            CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            CommonUtils.disMissProgressDialog(mContext);
                        }
                    } catch (Exception e) {
                        // Any parse or binding error, including a field Gson left null, ends here
                        // with the generic error toast.
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                }

                @Override
                public void onFailed(Object errorObject) {
                    // The error object is cast to String and shown as a toast.
                    String message = (String) errorObject;
                    CommonUtils.showToast(mContext, message);
                    CommonUtils.disMissProgressDialog(mContext);
                }
            }).execute();
    }

    private void getData(String url) {
    }

    private void initilizeList() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
