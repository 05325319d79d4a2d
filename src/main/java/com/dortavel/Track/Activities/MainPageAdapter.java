/*
 * Binds a list of knowledge posts into a RecyclerView, one card per post showing the title, like
 * and comment counts, date, a nested list of comments, and a cover image or video thumbnail chosen
 * by category2. Comment-related taps open ShowCommentsActivity with the post id, also saved to
 * preferences under "know_id". The like area calls the like or unlike endpoint through
 * CommonUtils, then edits the post in the shared list and refreshes the whole adapter. The share
 * area goes through shareContent; for health tips it loads the image with Picasso and writes it to
 * a file via getLocalBitmapUri before sharing. The adapter reads and mutates the caller's list in
 * place, and several fields are shared by all rows.
 */
package com.dortavel.Track.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainPageAdapter extends RecyclerView.Adapter<MainPageAdapter.ViewHolder> {
    /**
     * Used for Glide and Picasso loads, resources, preferences and starting activities from every
     * row and share action.
     */
    private Context context;
    /**
     * Holds a strong reference to the latest share Target, because Picasso keeps targets only
     * weakly and an unreferenced target could be collected before its bitmap arrives.
     */
    private Target shareTarget;
    /**
     * The caller's list itself, not a copy: like and unlike callbacks change entries in it, and
     * getItemCount reads its size.
     */
    private List<KnowledgePost> knowledgePosts;
    /**
     * Stored from the HomeActivity passed to the constructor, so HomeActivity must implement
     * AdapterClickListener for this assignment to compile.
     */
    private AdapterClickListener adapterClickListener;
    /**
     * Replaced on every bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private MainPageInnerAdapter mainPageInnerAdapter;
    /**
     * Rebuilt on every bind from the bound post's comments, so it only holds the latest row's
     * reversed copy.
     */
    private List<KnowledgePostComment> knowledgePostComments;

    /**
     * Url, urlUnlike and dateAndTime are shared by every row. Each bind or like tap overwrites them, so
     * they only hold the values from the latest one.
     */
    private String Url = "";
    private String urlUnlike = "";
    private String dateAndTime[]= new String[0];

    public MainPageAdapter(Context context, List<KnowledgePost> knowledgePosts,HomeActivity adapterClickListener) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.adapterClickListener=adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_page_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * Every view state and click listener is set again here because holders are recycled between
     * posts. Each listener captures the position passed to this bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //for set user avtar
        Glide.with(context).asBitmap().load(R.mipmap.app_logo_n).into(new BitmapImageViewTarget(holder.ivUserAvtar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.ivUserAvtar.setImageDrawable(circularBitmapDrawable);
            }
        });
        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).title);
        // Any is_like value other than "0" (case-insensitive) shows the selected heart.
        if(!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")){
            holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
        } else {
            holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }
        // The label is chosen by comparing strings: "0" gives "Like", "1" gives "1 Like" and "5"
        // gives "5 Likes".
        if(!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")){
            if(knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes+" Like");
            } else {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes+" Likes");
            }
        } else {
            holder.tvTotalLike.setText("Like");
        }

        // Same string checks as the like label, but the icon also changes: "0" shows the plain
        // comment icon and "Comment", "1" shows "1 Comment", and "3" shows "3 Comments".
        if(!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")){
            holder.ivIsComment.setImageResource(R.mipmap.havecomment);
            if(knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        }
        else {
            holder.ivIsComment.setImageResource(R.mipmap.comment);
            holder.tvTotalComment.setText("Comment");
        }
        // Reset before splitting so a row without created_at never reuses tokens from another row.
        // In that case tvDateTYpe is cleared.
        dateAndTime = new String[0];
        holder.tvDateTYpe.setText("");
        if(!TextUtils.isEmpty(knowledgePosts.get(position).created_at)){
            // Only the first space-separated token is used. It is parsed as yyyy-MM-dd and shown
            // as dd MMM yyyy. On a ParseException the text stays empty.
            dateAndTime = knowledgePosts.get(position).created_at.split(" ");
            try {
                holder.tvDateTYpe.setText(CommonUtils.convertDateFormat3(dateAndTime[0],"yyyy-MM-dd","dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }}

        // Copies before reversing so the post's own comments list keeps its order. For example,
        // comments [a, b, c] are shown as c, b, a. A new inner adapter is created for each bind.
        knowledgePostComments = new ArrayList<>();
        knowledgePostComments.addAll(knowledgePosts.get(position).comments);
        Collections.reverse(knowledgePostComments);
         mainPageInnerAdapter = new MainPageInnerAdapter(context,knowledgePostComments);
        holder.rlvcomment.setAdapter(mainPageInnerAdapter);

        //setting visibility for image and videos
        holder.ivCoverImage.setOnClickListener(null);
        // Health tips show the first entry of images, so that list needs at least one element or
        // get(0) throws. The play overlay is hidden, and a failed load shows profile_sel.
        if(knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")){
             holder.ivCoverImage.setVisibility(View.VISIBLE);
             holder.ivPlayB.setVisibility(View.GONE);
            Picasso.get().load(knowledgePosts.get(position).images.get(0).url).
                    error(context.getResources().getDrawable(R.mipmap.profile_sel)).into(holder.ivCoverImage);
        }
        else if(knowledgePosts.get(position).category2.equalsIgnoreCase("video")){
            holder.ivCoverImage.setVisibility(View.VISIBLE);
            holder.ivPlayB.setVisibility(View.VISIBLE);
            Picasso.get().load(knowledgePosts.get(position).thumbnail).
                    error(context.getResources().getDrawable(R.mipmap.profile_sel)).into(holder.ivCoverImage);
            holder.ivCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // video_type "1" opens HomePageVideo with the link under "videoLink". Any
                    // other value opens VIdeoViewActivity with it under "videolink1".
                    if(knowledgePosts.get(position).video_type.equalsIgnoreCase("1")){
                        Intent i = new Intent(context,HomePageVideo.class);
                        i.putExtra("videoLink",knowledgePosts.get(position).videolink);
                        context.startActivity(i);
                    } else {
                        holder.ivCoverImage.setVisibility(View.VISIBLE);
                        Intent i = new Intent(context, VIdeoViewActivity.class);
                        i.putExtra("videolink1", knowledgePosts.get(position).videolink);
                        context.startActivity(i);
                    }
                }
            });
        } else {
            // Any other category hides both the cover and the play button, so the card shows only
            // text and comments.
            holder.ivCoverImage.setVisibility(View.GONE);
            holder.ivPlayB.setVisibility(View.GONE);
        }

        // Sharing is delegated to shareContent with the position captured at bind time.
        holder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(position);
            }
        });
        // This entry passes v_u_n "NO", while the three other comment entry points pass "YES". The
        // post id is sent as both "id" and "know_id" and also saved to preferences. The row's
        // WebView is loaded with an empty URL before leaving.
        holder.llshowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ShowCommentsActivity.class);
                i.putExtra("id",knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                i.putExtra("v_u_n","NO");
                context.startActivity(i);
            }
        });

        // Same launch as the comment row above, except v_u_n is "YES".
        holder.ivPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ShowCommentsActivity.class);
                i.putExtra("id",knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                i.putExtra("v_u_n","YES");
                context.startActivity(i);
            }
        });

        // Builds both the like and unlike URLs from the post id, then branches on the current
        // is_like. While a request runs, the progress bar replaces the count and heart.
        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE+knowledgePosts.get(position).id+"/like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE+knowledgePosts.get(position).id+"/unlike";
                if(knowledgePosts.get(position).is_like.equalsIgnoreCase("0")){
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String check) {
                                // Only "1" counts as a successful like. The count is incremented
                                // from the parsed string, so "4" becomes "5", and
                                // notifyDataSetChanged rebinds every row. Any other result
                                // restores the views without changing the post.
                                if (check.equalsIgnoreCase("1")) {
                                    knowledgePosts.get(position).setIs_like("1");
                                    int temp = CommonUtils.parseInt(knowledgePosts.get(position).total_likes) + 1;
                                    knowledgePosts.get(position).setTotal_likes(String.valueOf(temp));
                                    CommonUtils.setImageForFavorite(check, holder.ivIsFav);
                                    notifyDataSetChanged();
                                    holder.pbKnow.setVisibility(View.GONE);
                                    holder.tvTotalLike.setVisibility(View.VISIBLE);
                                    holder.ivIsFav.setVisibility(View.VISIBLE);
                                } else {
                                    holder.pbKnow.setVisibility(View.GONE);
                                    holder.tvTotalLike.setVisibility(View.VISIBLE);
                                    holder.ivIsFav.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                } else {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);
                    CommonUtils.unFavoritePost(context, urlUnlike, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String check) {
                            // "0" means the unlike succeeded. The count is decremented but clamped
                            // at zero, so "3" becomes "2" and "0" stays "0".
                            if (check.equalsIgnoreCase("0")) {
                                holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                int temp = CommonUtils.parseInt(knowledgePosts.get(position).total_likes) > 0 ? (CommonUtils.parseInt(knowledgePosts.get(position).total_likes)) - 1 : 0;
                                knowledgePosts.get(position).setIs_like("0");
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(temp));
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            } else {
                                // Any other result keeps the post marked liked with the selected
                                // heart, and leaves total_likes unchanged.
                                knowledgePosts.get(position).setIs_like("1");
                                holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        // Same launch as the comment icon, with v_u_n "YES".
        holder.commentHolderFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ShowCommentsActivity.class);
                i.putExtra("id",knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                i.putExtra("v_u_n","YES");
                context.startActivity(i);
            }
        });
        // Tapping the comment field does not edit it here. It opens the comments screen with v_u_n
        // "YES", like the other comment entry points.
        holder.etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ShowCommentsActivity.class);
                i.putExtra("id",knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                holder.webVideo.loadUrl("");
                i.putExtra("v_u_n","YES");
                context.startActivity(i);
            }
        });

    }
    /**
     * Picks one share format per post. "health_tip" is checked first, so it shares an image even
     * if video_type is "1". video_type "1" shares the link as plain text. Everything else shares
     * the title and content with the promo text.
     */
    private void shareContent(int position){
        String titleName;
        String contentt;
        if(knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")){
            // The share starts only once the bitmap is loaded. It is written to a file and sent as
            // an image stream with a read-permission grant, so the receiving app can open the
            // content URI. The failure and prepare callbacks do nothing, so a failed load shares
            // nothing.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_TEXT,"View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Vitalo's android app, website and facebook page. \n \n"+"https://play.google.com/store/apps/details?id=com.dortavel\n"+ "https://vitalo.example\n"+"www.facebook.com/Vitalo1");
                        context.startActivity(Intent.createChooser(intent,"Share Image"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            shareTarget = target;
            // Loads the first image again, so images must be non-empty for this branch too.
            Picasso.get().load(knowledgePosts.get(position).images.get(0).url).into(target);
        }
        else if(knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser open as its own task entry in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            titleName = knowledgePosts.get(position).title;
            intent.putExtra(Intent.EXTRA_SUBJECT, "Vitalo video");
            intent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).videolink +
                    "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Vitalo's android app, website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.dortavel\n" + "https://vitalo.example\n" + "www.facebook.com/Vitalo1");
            context.startActivity(Intent.createChooser(intent, "Share link!"));
        } else {
            titleName = knowledgePosts.get(position).title;

            // Html.fromHtml turns the post's HTML content into plain text, so markup tags do not
            // appear in the shared message.
            contentt = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
            intent.putExtra(Intent.EXTRA_TEXT, titleName + "\n" + contentt +
                    "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Vitalo's android app, website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.dortavel\n" + "https://vitalo.example\n" + "www.facebook.com/Vitalo1");
            context.startActivity(Intent.createChooser(intent, "Share Deal"));
        }
    }
    /**
     * Each call writes a new PNG named with the current time in the app's external Pictures
     * directory and wraps it in a FileProvider content URI. The authority string must match a
     * provider declared by the app, or getUriForFile throws. The 90 quality hint has no effect for
     * lossless PNG. On an IOException the method returns null.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context, "com.app.provider_camera.camera", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        // The row count follows the live list, so items removed or added by the caller show up
        // after a notify call.
        return knowledgePosts.size();
    }

    /**
     * Looks up the card's views once per holder so binds only set data and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameOfCustomer, tvTypeOfCustomer,tvDateTYpe,tvTitle,tvContent,tvShowTimeDiff,tvTotalLike,tvTotalComment, tvPostType;
        private ImageView  ivUserAvtar,ivCoverImage, ivIsComment, ivIsFav,ivPlayB,ivPostComment;
        private WebView webVideo;
        private EditText etComment;
        private LinearLayout llIsShare, llSetIsFAv,llshowComment, commentHolderFL;
        private RecyclerView rlvcomment;
        private ProgressBar pbKnow;

        @SuppressLint("NewApi")
        public ViewHolder(View itemView) {
            super(itemView);
            tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = itemView.findViewById(R.id.tvTotalComment);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            tvDateTYpe =  itemView.findViewById(R.id.tvDateTYpe);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            ivIsComment =  itemView.findViewById(R.id.ivIsComment);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            ivIsFav = itemView.findViewById(R.id.ivIsFav);
            ivPlayB =  itemView.findViewById(R.id.ivPlayB);
            ivPostComment = itemView.findViewById(R.id.ivPostComment);
            webVideo = itemView.findViewById(R.id.webVideo);
            etComment = itemView.findViewById(R.id.etComment);
            llIsShare = itemView.findViewById(R.id.llIsShare);
            llSetIsFAv =  itemView.findViewById(R.id.llSetIsFAv);
            llshowComment = itemView.findViewById(R.id.llshowComment);
            commentHolderFL = itemView.findViewById(R.id.commentHolderFL);
            rlvcomment = itemView.findViewById(R.id.rlvcomment);
            pbKnow = itemView.findViewById(R.id.pbKnow);

            // A plain WebViewClient keeps page navigation inside the view, and WebChromeClient
            // handles browser UI callbacks. JavaScript is enabled, but media will not autoplay
            // without a user gesture.
            webVideo.setWebViewClient(new WebViewClient());
            webVideo.getSettings().setJavaScriptEnabled(true);
            webVideo.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webVideo.getSettings().setPluginState(WebSettings.PluginState.ON);
            webVideo.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webVideo.setWebChromeClient(new WebChromeClient());
            // Each card's comment list uses a vertical, non-reversed layout. Display order comes
            // from the reversed copy made in onBindViewHolder.
            rlvcomment.setLayoutManager(new LinearLayoutManager( context,LinearLayoutManager.VERTICAL,false));

        }
    }
}
