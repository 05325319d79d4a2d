/*
 * Shows a vertical list with one row per knowledge post, where only the first row carries an image
 * slider and every other row hides it. Each row inflates home_data_main_cc and holds a ViewPager.
 * At position 0 that pager gets a ViewPagerAdapter8 fed with the marketing data, user images, the
 * map keyed by marketing data id, the image loader and the activity. While the pager scrolls, the
 * holder's listener uses the page index to look up that image's marketing entries in the same
 * shared map. The constructor also reads the display width once, and a helper can write a bitmap
 * out as a PNG file.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter8;
import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.flowLayout.FlowLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomedataAdapterANew extends RecyclerView.Adapter<HomedataAdapterANew.HomeAdapterViewHolder> {

    private AdapterClickListner3 adapterClickListner3;
    private List<MarketingData> marketingDataN;
    private PagerAdapter adapter2;
    private final Activity activity;
    private Context context;
    private List<KnowledgePost> knowledgePosts;
    private List<MarketingData> marketingData;
    private List<UserImages> userImages;
    private String Url = "", urlUnlike = "", showChat = "", showPlan = "";
    private String[] name = new String[]{},arrayString=new String[]{},arrayStringNew=new String[]{};
    private List<String> stringList = new ArrayList<>();
    /**
     * Lists of marketing entries keyed by marketing_data_id; the slider adapter gets it at bind
     * time and the page-scroll listener reads it, so both see the same contents.
     */
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;
    public RequestManager requestManager;
    private AdapterClickListner14 adapterClickListner14;
    private FlowLayoutManager flowLayoutManager;


    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Width in pixels of the default display, filled once by the constructor.
     */
    private int widthh = 0;
    private int index = 0,index1=0;

    /**
     * Keeps the caller's lists and map as references, so later changes to them show up on the next
     * bind; the NewHomePage argument is stored as an AdapterClickListner14, so that page type must
     * implement that interface.
     */
    public HomedataAdapterANew(Context context, List<KnowledgePost> knowledgePosts, Activity activity, List<MarketingData> marketingData, List<UserImages> userImages, HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap, RequestManager requestManager, NewHomePage adapterClickListner14, String phoneNumberCall) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.marketingData = marketingData;
        this.userImages = userImages;
        this.activity = activity;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.requestManager = requestManager;
        this.adapterClickListner14 = adapterClickListner14;

        DisplayMetrics metrics = new DisplayMetrics();
        // Needs a live activity window, since the metrics come from its window manager's default
        // display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        widthh = metrics.widthPixels;
    }

    @Override
    @NonNull
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_data_main_cc, parent, false);

        return new HomeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapterViewHolder holder, int position) {

        /*working on slider*/
        if (position == 0) {
            holder.viewPageraa.setVisibility(View.VISIBLE);

            // A new pager adapter is built on every bind of row 0, replacing the one held in
            // adapter2.
            adapter2 = new ViewPagerAdapter8(context, marketingData, userImages, stringArrayListHashMap, requestManager, activity, adapterClickListner3);
            holder.viewPageraa.setAdapter(adapter2);
        } else {
            holder.viewPageraa.setVisibility(View.GONE);
        }

    }

    /**
     * Save the image to the app's external pictures directory.
     *
     * @param bitmap bitmap to save
     * @return file URI of the saved image, or null if writing failed
     */
    private Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            // The millisecond timestamp in the name makes each call write a separate file, for
            // example share_image_<millis>.png under the app's pictures folder.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the 90 quality hint here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        // The row count follows knowledgePosts even though only row 0 shows content; an empty list
        // means the slider never appears.
        return knowledgePosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder created for one
        // position is never rebound to another.
        return position;
    }


    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        /*slider things*/
        private ViewPager viewPageraa;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            viewPageraa = itemView.findViewById(R.id.viewPageraa);


            // Attached once per holder when it is created, not on each bind.
            viewPageraa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    Log.e("print pos", i + "");
                    marketingDataN = new ArrayList<>();
                    // The page index i is used directly as an index into userImages, and that
                    // image's marketing_data_id selects its entry list from the shared map.
                    marketingDataN = stringArrayListHashMap.get(userImages.get(i).marketing_data_id);

                    Log.e("hg", marketingDataN.get(0).name);
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }
}
