/*
 * Shows a vertical list of approved posts from several categories, fetched from the server 50 at a
 * time with Volley and appended to one list shared with TopFragmentAdapter. onCreateView builds
 * the views, resets the list and page counter, requests page 1 and attaches the adapter. A scroll
 * listener asks for the next page when the last item comes into view. The loading flag gates it:
 * the response handler sets the flag only while the server says more pages remain, and the error
 * handler restores it after a failed page.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopPostFragment extends BaseFragment2 {
   private Context mContext;
   private RecyclerView rlvTopPosts;
   private LinearLayoutManager linearLayoutManager;
   private ProgressBar progressBar;
   private TopFragmentAdapter topFragmentAdapter;
   private List<KnowledgePost> knowledge_postsSecond;
   /**
    * Comma-separated category filter sent as category2; callMainApi escapes its spaces and
    * ampersand before putting it in the URL.
    */
   private String all="health_tip,Health Tip,knowledge_post,Knowledge Post,Fitness Journey,Q&A";
   private int PageNo=1;
   private int visibleItemCount = 0,totalItemCount=0,pastVisiblesItems=0;
   /**
    * True only while another page may be fetched and none is in flight; it starts false, so no
    * scroll fetch happens until a response reports is_last "0".
    */
   private boolean loading=false;
   private int diffForCall =4;

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.top_post_frag, container, false);
      initViews(view);
      initilizeList();
      setListeners();
      // The request starts before the adapter exists; Volley delivers the response on the main
      // thread after this method returns, by which time topFragmentAdapter is set.
      callMainApi();
      topFragmentAdapter=new TopFragmentAdapter(mContext,knowledge_postsSecond,initGlide());
      rlvTopPosts.setAdapter(topFragmentAdapter);


      // Loads the next page once the list is scrolled to its end
      rlvTopPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
         }

         @Override
         public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if(loading && dy > 0){
               visibleItemCount = linearLayoutManager.getChildCount();
               totalItemCount = linearLayoutManager.getItemCount();
               pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
               // Fires when the last item is visible: with 50 items loaded, the first visible at
               // 45 and 5 on screen, 45 + 5 >= 50, so page 2 is requested. Clearing loading first
               // stops further scroll events from requesting the same page again.
               if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
               {
                  loading = false;

                  PageNo = PageNo + 1;
                  showProgressBar();
                  callMainApi();
               }
            }
         }

      });





      return view;
   }

   private RequestManager initGlide() {
      RequestOptions options = new RequestOptions();
      return Glide.with(getActivity()).setDefaultRequestOptions(options);
   }
   void showProgressBar(){
      progressBar.setVisibility(View.VISIBLE);
   }
   void hideProgressBar(){
      progressBar.setVisibility(View.INVISIBLE);
   }
   private void callMainApi() {
      // Spaces become %20 and & becomes %26 so "Q&A" stays one value instead of starting a new
      // query parameter; for example, "Health Tip" is sent as "Health%20Tip".
      String URL = RequestURL.KNOWLEDGE_POST2 +PageNo + "/50?category2="+all.replaceAll("\\s", "%20").replace("&", "%26")+"&is_admin_approved=1";
      CommonUtils.printApiLog(mContext, URL);
      StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL, new Response.Listener<String>() {

         @Override
         public void onResponse(String response) {
            CommonUtils.printApiLog(mContext, response);
            hideProgressBar();
            try {
               if (response != null && response.trim().length() > 0) {
                  Gson gson = new Gson();
                  ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                  if (responseParser != null) {
                     if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                       // Posts are appended to the list the adapter holds, so earlier pages stay
                       // on screen and notifyDataSetChanged redraws them together with the new
                       // ones.
                       knowledge_postsSecond.addAll(responseParser.knowledge_posts);
                     }
                     topFragmentAdapter.notifyDataSetChanged();

                     // is_last "0" means more pages exist and re-enables scroll paging; any other
                     // value leaves it off.
                     if(responseParser.is_last.equalsIgnoreCase("0")){
                        loading=true;
                     }else{
                        loading=false;
                     }
                     setData();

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
            hideProgressBar();
            // Steps back from the page that failed and re-enables paging so the next scroll to the
            // end retries it; a failed first page is not retried this way because loading stays
            // false.
            if (PageNo > 1) {
               PageNo = PageNo - 1;
               loading = true;
            }
         }
      }
      ) {
         @Override
         public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            // Every request carries the saved tokenAuth preference as a bearer token.
            headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
            return headers;
         }
      };

      // Each attempt times out after 5000 ms, with up to 2 retries at the default backoff
      // multiplier.
      stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      AppController.getInstance().addToRequestQueue(stringRequest);
   }

   private void setData() {
   }

   private void initilizeList() {
      // Runs before the adapter is built so that the adapter and the response handler share this
      // one list; PageNo is reset to match.
      knowledge_postsSecond=new ArrayList<>();
      PageNo = 1;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Kept because initViews and the request code use mContext, and onAttach runs before
      // onCreateView.
      this.mContext = context;

   }

   @Override
   protected void initViews(View view) {
      linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
      rlvTopPosts = view.findViewById(R.id.rlvTopPosts);
      progressBar = view.findViewById(R.id.progressBar);
      rlvTopPosts.setLayoutManager(linearLayoutManager);




   }

   @Override
   protected void setListeners() {


   }

   @Override
   public void onClick(View view) {
   }


}
