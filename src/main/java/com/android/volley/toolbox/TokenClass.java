/*
 * Holds shared HTTP header names and values; token is a mutable static any caller can reassign.
 */
package com.android.volley.toolbox;

public class TokenClass {
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String APPLICATION_JSON = "application/json";
    public static String AUTHORIZATION = "Authorization";
    public static String token = "";
}
