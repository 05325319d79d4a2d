/*
 * Lists Followers rows inside a dialog, each showing the full name and either a round avatar
 * loaded with Picasso or a coloured circle holding the first initial. CommonUtils.checkCharacter
 * sorts the initial into a category through a callback, and the category picks the circle's
 * drawable. Tapping a row's profile area passes its position to the QnaInnerScreen through
 * onClickvpw and then closes the dialog. The list is held by reference, and getItemCount reads its
 * size.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.R;
import com.dortavel.parser.Followers;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestionUserAdapter extends RecyclerView.Adapter<SuggestionUserAdapter.ViewHolder> {


    private Context context;
    private List<Followers>     followers;
    /**
     * Receives the position of the tapped row; set from the QnaInnerScreen passed to the
     * constructor.
     */
    private AdapterClickListner14 adapterlistner;
    /**
     * Dismissed after each profile tap, so it must be non-null for the click to finish.
     */
    private Dialog mDialog1;


    public SuggestionUserAdapter(Context context, List<Followers> followers, QnaInnerScreen qnaInnerScreen, Dialog  mDialog1) {

        this.context      =    context;
        this.followers    =    followers;
        this.adapterlistner = qnaInnerScreen;
        this.mDialog1 =mDialog1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_users  ,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // String concatenation turns a null name part into the text "null", so a follower with
        // first name "A" and a null last name shows "A null".
        holder.tvUserName.setText(followers.get(position).first_name+" "+ followers.get(position).last_name);
        // is_default_image must be non-null; "1" in any case selects the initial circle instead of
        // the image view.
        if (followers.get(position).is_default_image.equalsIgnoreCase("1")) {
            holder.ivUserAvtar.setVisibility(View.GONE);
            holder.llDefaultPicHolder.setVisibility(View.VISIBLE);
            // Cleared first so a recycled holder does not keep an earlier row's initial.
            holder.userNameFirst.setText("");

            // substring(0,1) needs at least one character. An empty first name leaves the initial
            // blank and its background unset.
            if(!followers.get(position).first_name.equalsIgnoreCase("")){

                // Only the first character is sent. The callback maps category1 to
                // circle_shape_first, category2 to circle_shape_second, category3 to
                // circle_shape_fourth, category4 to circle_shape_red and category5 to
                // circle_shape_fifth. Any other value leaves whatever background the holder
                // already had.
                CommonUtils.checkCharacter(context, followers.get(position).first_name.substring(0,1), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String value) {
                        if(value.equalsIgnoreCase("category1")){
                            holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));

                        }
                        else if(value.equalsIgnoreCase("category2")){
                            holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));

                        }   else if(value.equalsIgnoreCase("category3")){
                            holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));

                        }   else if(value.equalsIgnoreCase("category4")){
                            holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));

                        }   else if(value.equalsIgnoreCase("category5")){
                            holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));

                        }

                    }
                });



                holder.userNameFirst.setText(followers.get(position).first_name.substring(0,1));

            }


        } else {
            holder.ivUserAvtar.setVisibility(View.VISIBLE);
            holder.llDefaultPicHolder.setVisibility(View.GONE);
            // This first load runs for every non-default avatar with a non-empty URL. group_28 is
            // shown if it fails or if the avatar URL is empty.
            if (followers.get(position).avatar.isEmpty()) {
                // Cancelling any pending Picasso request for this view stops an earlier row's
                // image from arriving later over the placeholder.
                Picasso.get().cancelRequest(holder.ivUserAvtar);
                holder.ivUserAvtar.setImageDrawable(context.getResources().getDrawable(R.mipmap.group_28));
            } else {
                Picasso.get().load(followers.get(position).avatar).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivUserAvtar);
            }



            // Runs only for a non-empty URL, so the placeholder set for an empty avatar above is
            // left untouched.
            if (!followers.get(position).avatar.isEmpty()) {
                Picasso.get().load(followers.get(position).avatar).error(context.getResources().getDrawable(R.mipmap.group_11)).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivUserAvtar);
            }
        }

        // The listener is replaced on each bind and captures the position as it was at bind time;
        // onClickvpw is always sent an empty string.
        holder.llGotoProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterlistner.onClickvpw(position,"");
                mDialog1.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }

    /**
     * Holds the row's avatar image, name texts and the two containers that switch between image
     * and initial.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserAvtar;
        private TextView tvUserName, userNameFirst;
        private LinearLayout llDefaultPicHolder, llGotoProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivUserAvtar = (ImageView) itemView.findViewById(R.id.ivUserAvtar);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            userNameFirst = (TextView) itemView.findViewById(R.id.userNameFirst);
            llDefaultPicHolder  = itemView.findViewById(R.id.llDefaultPicHolder);
            llGotoProfile = itemView.findViewById(R.id.llGotoProfile);
        }
    }
}
