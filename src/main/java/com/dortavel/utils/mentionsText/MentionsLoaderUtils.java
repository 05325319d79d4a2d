package com.dortavel.utils.mentionsText;

import android.content.Context;

import com.dortavel.parser.Followers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the people a mention query names among a list of users (the list is kept, so later
 * changes to it are searched too).
 */
public class MentionsLoaderUtils {

    private final List<Followers> users;

    /**
     * @param context the calling screen (the search needs nothing from it)
     */
    public MentionsLoaderUtils(Context context, List<Followers> users) {
        this.users = users;
    }

    /**
     * Users whose "first last" name contains the query, ignoring case; all users for an empty
     * query.
     */
    public List<Followers> searchUsers(String query) {
        String needle = query.toLowerCase(Locale.getDefault());
        List<Followers> found = new ArrayList<>();
        for (Followers user : users) {
            String name = (user.getFirst_name() + " " + user.getLast_name()).toLowerCase(Locale.getDefault());
            if (name.contains(needle)) {
                found.add(user);
            }
        }
        return found;
    }
}
