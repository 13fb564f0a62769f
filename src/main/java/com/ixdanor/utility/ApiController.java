/*
 * Sends GET and POST requests through one shared asynchronous HTTP client to paths under a fixed
 * base URL. Each request escapes spaces in the path, creates parameters if none were given, adds a
 * token returned by the native show method, and logs the full address it builds.
 */
package com.ixdanor.utility;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class ApiController {

    static { System.loadLibrary("native-lib"); }

    /**
     * Native; the loaded library supplies it, and its result becomes each request's token
     * parameter.
     */
    public static native String show();


    public static final String BASE_URL = "https://apps.example/api/applications/";

    public static final String DOMAIN="https://apps.example/";
    public static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Only spaces are escaped; other characters pass through unchanged.
        String apURL=url.replaceAll(" ", "%20");
        if(params==null)
        {
            params=new RequestParams();
        }
        params.put("token",show());
        client.get(getAbsoluteUrl(apURL), params, responseHandler);
    }

    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String apURL=url.replaceAll(" ", "%20");
        if(params==null)
        {
            params=new RequestParams();
        }
        params.put("token",show());
        return client.post(getAbsoluteUrl(apURL), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
          Log.d("myApiPath", BASE_URL + relativeUrl);
          return BASE_URL + relativeUrl;
    }
}
