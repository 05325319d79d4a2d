package com.dortavel.Coaching;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.GroupChatComment;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Binds each GroupChatComment to a group_chat_item row, showing either another member's bubble,
 * with the author's name on the first message of a run, or the user's own bubble, the message
 * time and, on header rows, the day.
 */
public class GroupChatAdater extends RecyclerView.Adapter<GroupChatAdater.ViewHolder> {

    private List<GroupChatComment> groupChats;

    public GroupChatAdater(List<GroupChatComment> groupChats) {
        this.groupChats = groupChats;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_chat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GroupChatComment plan = groupChats.get(position);
        holder.tvUserComment.setText(plan.comment);
        holder.tvCoachComment.setText(plan.comment);
        holder.tvName.setText(plan.user.name);

        // As in ChatAdapter: the time label is the GMT value converted to IST, hours and minutes
        // only, and the day header uses the raw date part.
        String[] split = plan.updated_at.split(" ");
        String finalDate = CommonUtils.convertDateFormatZoneWise(plan.updated_at, "yyyy-MM-dd HH:mm:ss", "GMT",
                "IST");
        String[] split2 = finalDate.split(" ");
        String time2 = split2[1].split(":")[0] + ":" + split2[1].split(":")[1];
        holder.tvSelfTime.setText(time2);
        holder.tvTime.setText(time2);

        // Every branch sets each view's visibility, because recycled holders keep the state of
        // the row they showed before. A header row also names its author.
        if (plan.isDateHeader) {
            holder.ivShowDuration.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            try {
                holder.ivShowDuration.setText(CommonUtils.convertDateFormat3(split[0], "yyyy-MM-dd", "dd-MMMM-yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.ivShowDuration.setVisibility(View.GONE);
            holder.tvName.setVisibility(plan.showName ? View.VISIBLE : View.GONE);
        }
        // is_self "0" is another member's message; any other value is the user's own.
        if (plan.is_self.equalsIgnoreCase("0")) {
            holder.llUser.setVisibility(View.GONE);
            holder.llCoach.setVisibility(View.VISIBLE);
        } else {
            holder.llCoach.setVisibility(View.GONE);
            holder.llUser.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return groupChats.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCoach, llUser;
        private TextView tvUserComment, tvCoachComment, tvName, tvSelfTime, tvTime;
        private TextView ivShowDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            llCoach = itemView.findViewById(R.id.llCoach);
            llUser = itemView.findViewById(R.id.llUser);
            tvCoachComment = itemView.findViewById(R.id.tvCoachComment);
            tvUserComment = itemView.findViewById(R.id.tvUserComment);
            tvName = itemView.findViewById(R.id.tvName);
            tvSelfTime = itemView.findViewById(R.id.tvSelfTime);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivShowDuration = itemView.findViewById(R.id.ivShowDuration);
        }
    }
}
