/*
 * One image or video URL with an is_video text flag and a marketing_data_id.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserImages implements Serializable {

    public String url;
    public String is_video;
    public String marketing_data_id;

}
