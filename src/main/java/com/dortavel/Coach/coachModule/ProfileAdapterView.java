/*
 * Shows a knowledge feed in which each KnowledgePost's is_Header flag picks the row type: 0 gives
 * a profile header row and 1 a post row with a thumbnail. A post row loads its first attached
 * image, through Glide as a 400x200 bitmap when it is a video and through Picasso otherwise, and
 * opens KnowledgeArticalActivity2 with the post id when tapped. Header rows are inflated but get
 * no data bound here. shareContent builds one of three ACTION_SEND intents from a post's fields,
 * and getLocalBitmapUri writes a bitmap to app storage so an image share can pass a FileProvider
 * URI.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ProfileAdapterView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<KnowledgePost> knowledgePosts;
    private Context context;
    /**
     * responseParser and whichSelect are set only by the four-argument constructor and stay null
     * with the two-argument one.
     */
    private ResponseParser responseParser;
    private String whichSelect;

    public ProfileAdapterView(Context context, ResponseParser responseParser, List<KnowledgePost> knowledgePosts, String whichSelect) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.responseParser = responseParser;
        this.whichSelect = whichSelect;
    }

    public ProfileAdapterView(Context context, List<KnowledgePost> knowledgePosts) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
    }

    // The view type is the post's header flag: 0 for the header, 1 for a post
    @Override
    public int getItemViewType(int position) {
        return CommonUtils.parseInt(knowledgePosts.get(position).getIs_Header());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View viewF = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_new_item, parent, false);
                return new HeaderViewHolder(viewF);
            case 1:
                View viewS = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_iem_nnew, parent, false);
                return new ItemViewHolder(viewS);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // This switches on the same flag as getItemViewType, so a type-1 row arrives with the
        // ItemViewHolder created for that type and the cast below matches.
        switch (CommonUtils.parseInt(knowledgePosts.get(position).getIs_Header())) {
            case 1:
                final ItemViewHolder viewHolderS = ((ItemViewHolder) holder);
                // The icon starts visible on each bind, and only the single-image and empty-list
                // branches below hide it.
                viewHolderS.ivShowMulti.setVisibility(View.VISIBLE);
                // Both loaders are cleared because a recycled ImageView may still have a pending
                // request from either library, which could finish later and overwrite this row's
                // image.
                Glide.with(context).clear(viewHolderS.ivImg);
                Picasso.get().cancelRequest(viewHolderS.ivImg);
                // images must not be null. With an empty list, ivImg is cleared and the
                // multi-image icon is hidden.
                if (knowledgePosts.get(position).images.size() > 0) {
                    // An is_video of "1", in any case, marks the first item as a video, and Glide
                    // then decodes a 400x200 bitmap from its url.
                    if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("1")) {
                        Glide.with(context)
                                .asBitmap()
                                .apply(new RequestOptions().override(400, 200))
                                .load(knowledgePosts.get(position).images.get(0).url)
                                .into(viewHolderS.ivImg);
                    } else {
                        // The gallery_multi icon shows only when there is more than one image,
                        // e.g. it shows for three images and is hidden for one.
                        if (knowledgePosts.get(position).images.size() > 1) {
                            viewHolderS.ivShowMulti.setVisibility(View.VISIBLE);
                            viewHolderS.ivShowMulti.setImageResource(R.drawable.gallery_multi);
                        } else {
                            viewHolderS.ivShowMulti.setVisibility(View.GONE);
                        }
                        Picasso.get().load(knowledgePosts.get(position).images.get(0).url).into(viewHolderS.ivImg);

                    }
                } else {
                    viewHolderS.ivImg.setImageDrawable(null);
                    viewHolderS.ivShowMulti.setVisibility(View.GONE);
                }


                // The handler captures the bound position. It saves the post id under the
                // "know_id" preference and passes it as an extra too, along with the position as a
                // string and a fixed tag.
                viewHolderS.ffGotoKn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
                        intent.putExtra("position", position + "");
                        intent.putExtra("tagg", "Fitness journey");
                        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                        intent.putExtra("know_id", knowledgePosts.get(position).id);
                        context.startActivity(intent);
                    }
                });
                break;
            case 0:


                break;
        }

    }

    private void shareContent(final int position) {

        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
            // The share starts only once Picasso delivers the bitmap, so if the load fails nothing
            // is shared.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The bitmap is written to a file first because EXTRA_STREAM carries a
                        // content URI, and the read-permission flag lets the receiving app open
                        // that URI.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page. \n \nhttps://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealthPage");
                        // Any failure while saving or starting the chooser is caught and only
                        // printed, so no share sheet appears.
                        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            //using Picasso
            Picasso.get().load(knowledgePosts.get(position).images.get(0).url).into(target);

        } else if (knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String shareBody = knowledgePosts.get(position).title;
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Health video");
            // The shared text is the post's video link followed by the fixed promotional message.
            shareIntent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).videolink + "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page. \n \nhttps://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealthPage");
            context.startActivity(Intent.createChooser(shareIntent, "Share link!"));
        } else {

            String shareBody = knowledgePosts.get(position).title;
            Uri uri = null;
            try {
                // The app logo is inserted into the shared MediaStore images collection.
                // insertImage returns null on failure, and Uri.parse then throws
                // NullPointerException, which is caught and leaves uri null.
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.newlogoo);
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), icon, null, null);
                uri = Uri.parse(path);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            String slink = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            // The title goes into EXTRA_TEMPLATE, while the body is the same link-plus-message
            // text as the video branch.
            sendIntent.putExtra(Intent.EXTRA_TEMPLATE, knowledgePosts.get(position).title);
            sendIntent.putExtra(Intent.EXTRA_TEXT,  knowledgePosts.get(position).videolink + "\n\nView more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Acme Health's android app, website and facebook page. \n \nhttps://play.google.com/store/apps/details?id=com.example.acmehealth\nhttps://acmehealth.example\nwww.facebook.com/AcmeHealthPage");
            context.startActivity(Intent.createChooser(sendIntent, "Share Deal"));

        }
    }

    // Saves the bitmap as a PNG in the app's pictures folder and returns its FileProvider URI, or null on failure
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The timestamp in the name makes repeated shares write separate files instead of
            // overwriting one.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must name a FileProvider whose paths cover this pictures folder.
            // Otherwise getUriForFile throws IllegalArgumentException, which is not an IOException
            // and so is not caught here.
            bmpUri = FileProvider.getUriForFile(context, "com.app.provider_camera.camera", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    /**
     * ffGotoKn, not the whole item view, is the tap target that opens the article.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg, ivShowMulti;
        private FrameLayout ffGotoKn;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            ivShowMulti = itemView.findViewById(R.id.ivShowMulti);
            ffGotoKn = itemView.findViewById(R.id.ffGotoKn);
        }
    }

    /**
     * Static because it reads nothing from the adapter. It only caches the header's views once the
     * row is inflated.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProPic;
        private TextView tvEnroll;
        private TextView tvTargg;
        private TextView tvFollowersb;
        private TextView tvClentNo;
        private TextView tvPostl;
        private TextView tvProfileLikes;
        private TextView tvFitnessSummery;
        private TextView tvUserss;



        public HeaderViewHolder(View itemView) {
            super(itemView);
            ivProPic = itemView.findViewById(R.id.ivProPic);
            tvEnroll = itemView.findViewById(R.id.tvEnroll);
            tvTargg = itemView.findViewById(R.id.tvTargg);
            tvFollowersb = itemView.findViewById(R.id.tvFollowersb);
            tvClentNo = itemView.findViewById(R.id.tvClentNo);
            tvPostl = itemView.findViewById(R.id.tvPostl);
            tvProfileLikes = itemView.findViewById(R.id.tvProfileLikes);
            tvFitnessSummery = itemView.findViewById(R.id.tvFitnessSummery);
            tvUserss = itemView.findViewById(R.id.tvUserss);

        }
    }
}
