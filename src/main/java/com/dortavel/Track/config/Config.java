package com.dortavel.Track.config;

/**
 * Compile-time constants, so classes that read them get the values inlined at build time.
 */
public class Config {

    /**
     * Developer key for the Google API
     */
    public static final String DEVELOPER_KEY = "Yourkey";

    /**
     * Youtube video code
     */
    public static final String YOUTUBE_VIDEO_CODE = "aJ7BoNG-r2c";
}
