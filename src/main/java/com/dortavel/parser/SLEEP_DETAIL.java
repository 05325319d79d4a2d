/*
 * Pairs an entry date and an is_entry text flag with nested SleepDetails; SleepTargetData holds a
 * list of these.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SLEEP_DETAIL implements Serializable {
    public String is_entry;

    public SleepDetails details;
    public String entry_date;

}
