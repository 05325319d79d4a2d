package com.dortavel.utils.mentionsText;

/**
 * One person mentioned in a comment: the name written into the text (e.g. "First Last").
 */
public class Mention {

    private String mentionName;

    public String getMentionName() {
        return mentionName;
    }

    public void setMentionName(String mentionName) {
        this.mentionName = mentionName;
    }

    /**
     * Number of characters the mention takes in the text (0 before a name is set).
     */
    public int getMentionLength() {
        return mentionName == null ? 0 : mentionName.length();
    }
}
