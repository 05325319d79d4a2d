package com.dortavel.parser;

/**
 * A coach's active or subscribed client; the same JSON shape as InactiveUser, with the first-name
 * getter the user search filter calls.
 */
public class ActiveUsers extends InactiveUser {

    public String getFirst_name() {
        return first_name;
    }
}
