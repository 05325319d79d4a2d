/*
 * Shows @-mention suggestions in a list that the adapter owns, filled with clear and addAll, each
 * of which redraws every row. Each bind builds "First Last", bolds the first case-insensitive
 * match of the current query, and loads the round avatar with Picasso or sets the default picture.
 * setCurrentQuery redraws nothing by itself, so a new query reaches the rows only once it is set
 * before the next clear or addAll.
 */
package com.dortavel.utils.mentionsText;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Followers;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestion list for @-mentions: one row per user with the round avatar (or the default picture
 * when the user has none) and "First Last", the part matching the current query in bold.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {

    private final Context context;
    /**
     * addAll copies the given users into this list, so later changes to the caller's list do not
     * show here.
     */
    private final List<Followers> users = new ArrayList<>();
    private String currentQuery = "";

    public UsersAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Followers> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The user shown at {@code position}, or null outside the list.
     */
    public Followers getItem(int position) {
        // For example, with 3 users, positions 3 and -1 both give null.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    /**
     * The text typed after "@", highlighted in the names.
     */
    public void setCurrentQuery(String currentQuery) {
        // The rows pick this up only at their next bind.
        this.currentQuery = currentQuery;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mention_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Followers user = users.get(position);
        String name = user.getFirst_name() + " " + user.getLast_name();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(currentQuery)) {
            // Only the first match is bolded, and the lower-cased name's index is used on the
            // original name. For example, "Asha Rao" with query "RAO" gives start 5, so characters
            // 5 to 8 turn bold.
            int start = name.toLowerCase(Locale.getDefault()).indexOf(currentQuery.toLowerCase(Locale.getDefault()));
            if (start >= 0) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, start + currentQuery.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tvMentionName.setText(text);

        // An is_default_image of "1" counts as having no avatar. Cancelling stops a load still
        // pending from the user this recycled row showed before, which would otherwise replace the
        // default picture when it finished.
        if (TextUtils.isEmpty(user.avatar) || "1".equalsIgnoreCase(user.is_default_image)) {
            Picasso.get().cancelRequest(holder.ivMentionAvatar);
            holder.ivMentionAvatar.setImageResource(R.mipmap.group_28);
        } else {
            // A failed load also falls back to the default picture.
            Picasso.get()
                    .load(user.avatar)
                    .error(R.mipmap.group_28)
                    .transform(new CircleTrans())
                    .into(holder.ivMentionAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Row views of mention_user_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView ivMentionAvatar;
        final TextView tvMentionName;

        ViewHolder(View itemView) {
            super(itemView);
            ivMentionAvatar = itemView.findViewById(R.id.ivMentionAvatar);
            tvMentionName = itemView.findViewById(R.id.tvMentionName);
        }
    }
}
