/*
 * Checks that ApiController sends GET and POST requests through its static client to BASE_URL plus
 * the escaped path, with a token parameter added after the caller's own parameters. A recording
 * subclass of AsyncHttpClient is put into that static field, so each request becomes a line of
 * text to compare instead of a network call.
 */
package com.ixdanor.utility;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiControllerTest {

    /** Records each call instead of sending it. */
    static class RecordingClient extends AsyncHttpClient {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
            calls.add("GET " + url + "?" + params);
            return null;
        }

        @Override
        public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
            calls.add("POST " + url + "?" + params);
            return null;
        }
    }

    @Test
    public void callsGoToTheBaseUrlWithTheToken() {
        RecordingClient client = new RecordingClient();
        // Because client is static, this swap stays in place for any later test in the same JVM.
        ApiController.client = client;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            public void onSuccess(int status, cz.msebera.android.httpclient.Header[] headers, byte[] body) { }
            public void onFailure(int status, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) { }
        };
        RequestParams params = new RequestParams();
        params.put("page", "2");
        ApiController.get("apps list", params, handler);
        // The test expects a token parameter even when null is passed, so ApiController must build
        // the parameters itself in that case.
        ApiController.post("apps list", null, handler);

        // The space in the path is expected as %20, and the caller's page parameter comes before
        // the token.
        assertEquals("GET " + ApiController.BASE_URL + "apps%20list?page=2&token=", client.calls.get(0));
        assertEquals("POST " + ApiController.BASE_URL + "apps%20list?token=", client.calls.get(1));
    }
}
