package com.dortavel.utils.mentionsText;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Adds @-mentions to a comment field. While the user types "@" followed by letters (the "@" at the
 * start or after a space), the QueryListener gets the letters typed so far; when the cursor leaves
 * such a query the SuggestionsListener is told to hide the suggestions.
 * {@link #insertMention(Mention)} replaces the "@query" by the mention's name and marks it;
 * {@link #getInsertedMentions()} lists the marked names still in the text (a name edited by hand
 * stops being a mention). Built with {@code new Mentions.Builder(context, editText)}.
 */
public class Mentions {

    private final EditText editText;
    private final SuggestionsListener suggestionsListener;
    private final QueryListener queryListener;
    /** Index of the "@" of the query being typed, or -1. */
    private int queryStart = -1;
    private boolean inserting;

    private Mentions(Builder builder) {
        this.editText = builder.editText;
        this.suggestionsListener = builder.suggestionsListener;
        this.queryListener = builder.queryListener;
        editText.addTextChangedListener(new QueryWatcher());
    }

    /**
     * Puts the mention's name (and a space) where the current "@query" is, or at the cursor when
     * no query is being typed, and hides the suggestions.
     */
    public void insertMention(Mention mention) {
        Editable text = editText.getText();
        int end = Math.max(editText.getSelectionEnd(), 0);
        int at = findQueryStart(text, end);
        int start = at >= 0 ? at : end;
        String name = mention.getMentionName();
        inserting = true;
        text.replace(start, end, name + " ");
        text.setSpan(new MentionSpan(mention), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(start + name.length() + 1);
        inserting = false;
        queryStart = -1;
        if (suggestionsListener != null) {
            suggestionsListener.displaySuggestions(false);
        }
    }

    /**
     * The mentions in the text, in the order they appear.
     */
    public List<Mention> getInsertedMentions() {
        final Editable text = editText.getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<Mention> mentions = new ArrayList<>();
        for (MentionSpan span : spans) {
            mentions.add(span.mention);
        }
        return mentions;
    }

    /**
     * Index of the "@" that starts the word ending at the cursor, or -1 when that word is not
     * a query (no "@", "@" inside a word, or inside an inserted mention).
     */
    private int findQueryStart(Editable text, int cursor) {
        if (cursor <= 0) {
            return -1;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                return -1;
            }
            if (c == '@') {
                boolean wordStart = i == 0 || Character.isWhitespace(text.charAt(i - 1));
                boolean inMention = text.getSpans(i, i + 1, MentionSpan.class).length > 0;
                return wordStart && !inMention ? i : -1;
            }
        }
        return -1;
    }

    /**
     * Marks (and colours) the characters of one inserted mention.
     */
    private static class MentionSpan extends ForegroundColorSpan {

        final Mention mention;

        MentionSpan(Mention mention) {
            super(Color.parseColor("#3baad9"));
            this.mention = mention;
        }
    }

    private class QueryWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (inserting) {
                return;
            }
            // A mention whose characters were edited is no longer a mention.
            for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
                String covered = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
                if (!covered.equals(span.mention.getMentionName())) {
                    text.removeSpan(span);
                }
            }

            int at = findQueryStart(text, editText.getSelectionEnd());
            if (at >= 0) {
                queryStart = at;
                if (queryListener != null) {
                    queryListener.onQueryReceived(text.subSequence(at + 1, editText.getSelectionEnd()).toString());
                }
            } else if (queryStart >= 0) {
                queryStart = -1;
                if (suggestionsListener != null) {
                    suggestionsListener.displaySuggestions(false);
                }
            }
        }
    }

    /**
     * Builds a Mentions on a comment field.
     */
    public static class Builder {

        private final EditText editText;
        private SuggestionsListener suggestionsListener;
        private QueryListener queryListener;

        /**
         * @param context the screen that holds the field (only the field is used)
         */
        public Builder(Context context, EditText editText) {
            this.editText = editText;
        }

        public Builder suggestionsListener(SuggestionsListener suggestionsListener) {
            this.suggestionsListener = suggestionsListener;
            return this;
        }

        public Builder queryListener(QueryListener queryListener) {
            this.queryListener = queryListener;
            return this;
        }

        public Mentions build() {
            return new Mentions(this);
        }
    }
}
