/*
 * Sends one blocking HTTP request to a full URL and returns the response body as a single string.
 * The request carries a bearer token read from shared preferences, and for POST or PUT it also
 * sends a form-encoded body. getServiceResponse stores the HTTP status in a field that the caller
 * reads afterwards with getStatusCode, so that value belongs to the most recent call on this
 * instance. readStream collects the body, and any exception is printed and returned as null.
 */
package com.dortavel.webservices;

import android.content.Context;

import com.dortavel.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebApiConnection {
    /**
     * Stays 0 until a call reaches getResponseCode, and a call that fails earlier leaves the
     * previous value unchanged.
     */
    private int statusCode = 0;
    private Context context;
    /**
     * The same 30,000 ms limit applies to connecting and to reading.
     */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;
    private String resMsg = null;

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int s) {
        this.statusCode = s;
    }

    public WebApiConnection(Context context) {
        this.context = context;
    }

    /**
     * apiName must be a complete URL. method is matched ignoring case, and any value other than
     * POST, PUT, GET or DELETE leaves HttpURLConnection on its default method, GET.
     */
    public String getServiceResponse(String apiName, String content, String method) {
        String authHeader="Bearer "+ CommonUtils.getPreferencesString(context,"tokenAuth");
        CommonUtils.printLog("ServiceCall", "========= url========== " + apiName);
        // The bearer token itself is kept out of the log
        CommonUtils.printLog("ServiceCall", "========header======== " + "Bearer ****");
        CommonUtils.printLog("ServiceCall", "========request======== " + content);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(apiName);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            connection.setReadTimeout(CONNECTION_TIMEOUT);
            connection.setRequestProperty("Authorization",authHeader);
            // Only POST and PUT send a body, and content is written exactly as given, so the
            // caller must already have form-encoded it. The writer is closed before
            // getResponseCode so the body has been fully sent.
            if (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT")) {
                connection.setRequestMethod(method);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
                writer.write(content);
                writer.flush();
                writer.close();
                output.close();
            }
            else if (method.equalsIgnoreCase("GET")) {
                connection.setRequestMethod("GET");
            }
            else if (method.equalsIgnoreCase("DELETE")) {
                connection.setRequestMethod("DELETE");
            }

            // Sends the request if it has not gone yet and waits for the status line.
            int status = connection.getResponseCode();
            setStatusCode(status);
            CommonUtils.printLog("STATUS","status code "+status);

            BufferedInputStream inputStream;
            String response = "";
            // getInputStream throws for 4xx and 5xx statuses, so those bodies are read from
            // getErrorStream. Both kinds of body come back as the same string, for example the
            // body of a 404, and only getStatusCode tells them apart.
            if (status >= 400) {
                inputStream = new BufferedInputStream(connection.getErrorStream());
                response=readStream(inputStream);
            } else {
                inputStream = new BufferedInputStream(connection.getInputStream());
                response =readStream(inputStream);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                connection.disconnect();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * readLine drops line terminators and lines are joined with nothing between them, so "a\nb"
     * becomes "ab". If an IOException occurs partway, the text read so far is returned.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }
}
