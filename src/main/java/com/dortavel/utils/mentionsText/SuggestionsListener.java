package com.dortavel.utils.mentionsText;

/**
 * Shows or hides the list of people suggested for a mention.
 */
public interface SuggestionsListener {

    void displaySuggestions(boolean display);
}
