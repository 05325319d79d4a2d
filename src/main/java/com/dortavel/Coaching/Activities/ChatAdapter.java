/*
 * Renders a private chat thread as one chat_item row per PrivateChat record. Binding fills both
 * the user and coach bubbles with the same comment and time, shows one of them according to
 * is_self, and toggles a date strip when isDateHeader is set. Long presses open an options dialog
 * through showEditDelete, which either passes the message to the activity for editing or deletes
 * it on the server and then removes it from the list. The list is stored by reference, so removals
 * here also change the caller's list.
 */
package com.dortavel.Coaching.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.PrivateChat;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.text.ParseException;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private Context context;
    /**
     * Used for two things: it is the edit listener, and it reloads the thread through
     * setConnection after a delete.
     */
    private PrivateChatActivity activity;
    private AdapterClickListner3 adapterClickListner3;
    /**
     * Passed back to setConnection so the activity reloads this same thread after a delete.
     */
    private String chatId;
    private List<PrivateChat> privateChats;
    private String date="";

    public ChatAdapter(Context context, List<PrivateChat> privateChats, PrivateChatActivity activity, String chatId) {
        this.privateChats = privateChats;
        this.context = context;
        this.activity = activity;
        this.chatId = chatId;
        // This assignment compiles only because PrivateChatActivity implements
        // AdapterClickListner3, so edit callbacks go to the same activity.
        adapterClickListner3=activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PrivateChat plan = privateChats.get(position);
        // Both bubbles get the same text; the is_self check further down leaves only one of them
        // visible.
        holder.tvUserComment.setText(privateChats.get(position).comment);
        holder.tvCoachComment.setText(privateChats.get(position).comment);
        // TextUtils.isEmpty treats both null and "" as having no image, so both image views are
        // hidden in either case.
        if(TextUtils.isEmpty(privateChats.get(position).image)){
            holder.ivOwnChat.setVisibility(View.GONE);
            holder.ivSenderChat.setVisibility(View.GONE);
        }else {
            holder.ivOwnChat.setVisibility(View.VISIBLE);
            holder.ivSenderChat.setVisibility(View.VISIBLE);
            // Each click listener captures the position from binding, so it opens the image of the
            // item that was bound at that time.
            holder.ivOwnChat .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showFullImge(context, privateChats.get(position).image);
                }
            });
            holder.ivSenderChat .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showFullImge(context, privateChats.get(position).image);
                }
            });
        }

        // updated_at must contain a space between the date and the time, or split[1] fails.
        // split[0] is the raw date that the header uses.
        String[] split = privateChats.get(position).updated_at.split(" ");
        split[1].split(":");

        // Converts the stored GMT time to IST. The next lines expect the result to keep a space
        // before an HH:mm:ss time, so "15:45:30" is shown as "15:45".
        String finalDate = CommonUtils.convertDateFormatZoneWise(privateChats.get(position).updated_at, "yyyy-MM-dd HH:mm:ss", "GMT",
                "IST");
        String[] split2 = finalDate.split(" ");
        String time2 = split2[1].split(":")[0] + ":" + split2[1].split(":")[1];
        holder.tvSelfTime.setText(time2);
        holder.tvTime.setText(time2);


        // On header rows the date strip, the separator and both icons are shown. For example, the
        // raw date "2021-03-05" is reformatted to "05-March-2021".
        if (plan.isDateHeader) {
            holder.ivShowDuration.setVisibility(View.VISIBLE);
            holder.imgChat.setVisibility(View.VISIBLE);
            holder.ivChat.setVisibility(View.VISIBLE);
            holder.viewPos.setVisibility(View.VISIBLE);
            try {
                holder.ivShowDuration.setText(CommonUtils.convertDateFormat3(split[0], "yyyy-MM-dd", "dd-MMMM-yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.ivShowDuration.setVisibility(View.GONE);
            holder.viewPos.setVisibility(View.GONE);
            // INVISIBLE keeps the icons' space so that rows stay aligned. Only the boolean isSelf
            // makes them visible again.
            holder.imgChat.setVisibility(View.INVISIBLE);
            holder.ivChat.setVisibility(View.INVISIBLE);
            if (privateChats.get(position).isSelf) {
                holder.imgChat.setVisibility(View.VISIBLE);
                holder.ivChat.setVisibility(View.VISIBLE);
            }
        }
        // The string is_self decides which bubble is shown: "0" shows the coach layout, and any
        // other value shows the user layout.
        if (privateChats.get(position).is_self.equalsIgnoreCase("0")) {
            holder.llUser.setVisibility(View.GONE);
            holder.llCoach.setVisibility(View.VISIBLE);
        } else {
            holder.llCoach.setVisibility(View.GONE);
            holder.llUser.setVisibility(View.VISIBLE);
        }



        // Long press on the user bubble or on either image opens the edit/delete options.
        // The image handlers return true so the image click does not also fire; the bubble
        // handler returns false, leaving the event unconsumed.
        holder.llUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showEditDelete(position);
                return false;
            }
        });
        holder.ivOwnChat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showEditDelete(position);
                return true;
            }
        });
        holder.ivSenderChat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showEditDelete(position);
                return true;
            }
        });
    }



    /**
     * In the options dialog, index 0 starts an edit with the comment and id. Any other index sends
     * a delete request with the id added to the URL, and a result of "0" counts as success.
     */
    private void showEditDelete(final int position){
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder alert, int which) {
                if(which==0){
                    adapterClickListner3.onClickEdit(privateChats.get(position).comment,privateChats.get(position).id);
                }else{
                    CommonUtils.Remove(context, RequestURL.PRIVATE_CHAT_DELETE+privateChats.get(position).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            if(result.equalsIgnoreCase("0")){
                                // Removes by the position captured at bind time.
                                // notifyDataSetChanged then rebinds every row so that later
                                // listeners capture the shifted positions.
                                privateChats.remove(position);
                                activity.setConnection(chatId);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so any change to it needs a notify call
        // before the next layout.
        return privateChats.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row only sets values
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCoach, llUser;
        private TextView tvUserComment, tvCoachComment, tvSelfTime, tvTime;
        private ImageView imgChat, ivChat, ivSenderChat, ivOwnChat;
        private TextView ivShowDuration;
        private View viewHeader, viewSeprator, viewPos;

        public ViewHolder(View itemView) {
            super(itemView);
            llCoach = itemView.findViewById(R.id.llCoach);
            llUser = itemView.findViewById(R.id.llUser);
            tvCoachComment = itemView.findViewById(R.id.tvCoachComment);
            tvUserComment = itemView.findViewById(R.id.tvUserComment);
            tvSelfTime = itemView.findViewById(R.id.tvSelfTime);
            imgChat = itemView.findViewById(R.id.imgChat);
            ivOwnChat = itemView.findViewById(R.id.ivOwnChat);
            ivSenderChat = itemView.findViewById(R.id.ivSenderChat);
            ivChat = itemView.findViewById(R.id.ivChat);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivShowDuration = itemView.findViewById(R.id.ivShowDuration);
            viewHeader = itemView.findViewById(R.id.viewHeader);
            viewSeprator = itemView.findViewById(R.id.viewSeprator);
            viewPos = itemView.findViewById(R.id.viewPos);
        }
    }
}
