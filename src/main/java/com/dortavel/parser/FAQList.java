/*
 * Holds a question, answer, optional video and timestamps, plus a local isClick flag.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class FAQList implements Serializable {
    public String question;
    public String answer;
    public String created_at;
    public String deleted_at;
    public String updated_at;
    public String id;
    public String video;

    /**
     * isClick starts false and is public, so the accessors and direct writes behave the same.
     */
    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean isClick = false;
}
