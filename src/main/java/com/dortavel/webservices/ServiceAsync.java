package com.dortavel.webservices;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to the server through the app's Volley queue, with the header
 * "Authorization: Bearer " + the "tokenAuth" preference, and reports the result to a
 * ServiceStatus: onSuccess with the reply body as a String, or onFailed with a String message
 * (the "message" of the server's error reply when it has one, otherwise the generic
 * something-went-wrong text). The method is "GET", "POST", "PUT" or "DELETE" (any other value is
 * sent as GET); a non-empty content is sent as the body of a POST or PUT.
 */
public class ServiceAsync {

    private final Context context;
    private final String content;
    private final String url;
    private final String method;
    private final ServiceStatus serviceStatus;

    public ServiceAsync(Context context, String content, String url, String method, ServiceStatus serviceStatus) {
        this.context = context;
        this.content = content;
        this.url = url;
        this.method = method;
        this.serviceStatus = serviceStatus;
    }

    public void execute() {
        StringRequest request = new StringRequest(getVolleyMethod(), url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        serviceStatus.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        serviceStatus.onFailed(getFailureMessage(error));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (content != null && content.length() > 0) {
                    return content.getBytes(StandardCharsets.UTF_8);
                }
                return super.getBody();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private int getVolleyMethod() {
        if (method.equalsIgnoreCase("POST")) {
            return Request.Method.POST;
        } else if (method.equalsIgnoreCase("PUT")) {
            return Request.Method.PUT;
        } else if (method.equalsIgnoreCase("DELETE")) {
            return Request.Method.DELETE;
        }
        return Request.Method.GET;
    }

    /**
     * The "message" field of the error reply when the server sent one as JSON, otherwise the
     * generic something-went-wrong text.
     */
    private String getFailureMessage(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null && networkResponse.data.length > 0) {
            try {
                ResponseParser parser = new Gson().fromJson(new String(networkResponse.data, StandardCharsets.UTF_8), ResponseParser.class);
                if (parser != null && parser.message != null && parser.message.trim().length() > 0) {
                    return parser.message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context.getString(R.string.something_went_wrong);
    }
}
