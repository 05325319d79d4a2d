/*
 * One photo or video attached to a session. is_video is text, so compare its content rather than
 * treating it as a boolean.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SessionPhoto implements Serializable {

    public String id;
    public String image;
    public String is_video;
    public String video_thumbnail;

}
