package com.dortavel.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Volley POST request that uploads a multipart/form-data body (text parts and image files) built
 * with httpmime's MultipartEntityBuilder, and hands the JSON object reply to the listener. The
 * builder must hold every part when the request is made. A reply body that is not a JSON object
 * (an empty one included) reaches the error listener as a ParseError carrying the JSONException.
 * Callers add the Authorization header by overriding getHeaders.
 */
public class PhotoMultipartRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final HttpEntity mHttpEntity;

    public PhotoMultipartRequest(String url, MultipartEntityBuilder entityBuilder,
                                 Response.ErrorListener errorListener,
                                 Response.Listener<JSONObject> listener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mHttpEntity = entityBuilder.build();
    }

    @Override
    public String getBodyContentType() {
        return mHttpEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mHttpEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new IllegalStateException("Could not write multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
