package com.dortavel.utils.mentionsText;

/**
 * Told what the user is typing after an "@" in a Mentions-watched field, so it can look up people
 * to suggest.
 */
public interface QueryListener {

    void onQueryReceived(String query);
}
