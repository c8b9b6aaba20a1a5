/*
 * Each request is built from the saved server address plus a path and sent through execute.
 * execute adds the Accept header when asked, creates a fresh Apache client with or without the
 * timeouts, reads the body as text and shuts the client down. Network failures reach callers as
 * IOException, and any HTTP status, including an error status, returns its body as normal.
 */
package com.ixrara.network;

import android.content.Context;

import com.ixrara.constant.AppConstants;
import com.ixrara.storage.AppPreferences;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Talks to the company server at the URL saved in the settings (pref_key_server_url). Every call
 * returns the response body as text.
 */
public class WSClient {

    private static final int TIMEOUT_MILLIS = 30000;

    private Context context;
    private boolean acceptJson;
    private boolean useTimeout;

    /**
     * @param acceptJson asks the server for JSON replies
     * @param useTimeout gives up after 30 seconds; without it a long import may take its time
     */
    public WSClient(Context context, boolean acceptJson, boolean useTimeout) {
        this.context = context;
        this.acceptJson = acceptJson;
        this.useTimeout = useTimeout;
    }

    public String getServerURL() {
        String url = new AppPreferences(context).getString(AppConstants.PREF_KEY_SERVER_URL, null);
        return url == null || url.isEmpty() ? AppConstants.DEFAULT_SERVER_URL : url;
    }

    public DefaultHttpClient getHttpClientLocal() {
        HttpParams params = new BasicHttpParams();
        if (useTimeout) {
            // Connect and read timeouts are both 30000 ms; without useTimeout, no limits are set
            // here.
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        }
        return new DefaultHttpClient(params);
    }

    /**
     * Adds the Accept header to a GET that the caller executes itself.
     */
    public HttpUriRequest setRequestHeader(HttpGet request) {
        addHeaders(request);
        return request;
    }

    public String postData(String path, List<NameValuePair> nameValuePairs) throws IOException {
        HttpPost post = new HttpPost(getServerURL() + path);
        // The body is form-encoded in DEFAULT_CHARSET.
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, AppConstants.DEFAULT_CHARSET));
        return execute(post);
    }

    public String postTransactionData(String path, List<NameValuePair> nameValuePairs) throws IOException {
        // Sends the same request as postData.
        return postData(path, nameValuePairs);
    }

    public String getData(String path, String encodedQuery) throws IOException {
        // The query must already be URL-encoded; it is appended after ? exactly as given.
        return execute(new HttpGet(getServerURL() + path + "?" + encodedQuery));
    }

    public String postTransactionDataSync(String path, String json) throws IOException {
        HttpPost post = new HttpPost(getServerURL() + path);
        // Sends a raw JSON body as application/json.
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    public String testAPI(String url, String encodedForm) throws IOException {
        // Uses the full URL given, not the saved server, with a form body that is already encoded.
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(encodedForm, ContentType.APPLICATION_FORM_URLENCODED));
        return execute(post);
    }

    private void addHeaders(HttpUriRequest request) {
        if (acceptJson) {
            request.addHeader("Accept", "application/json");
        }
    }

    private String execute(HttpUriRequest request) throws IOException {
        addHeaders(request);
        DefaultHttpClient httpClient = getHttpClientLocal();
        try {
            HttpResponse response = httpClient.execute(request);
            // The entity's own charset is used if it declares one; otherwise DEFAULT_CHARSET is
            // used.
            return EntityUtils.toString(response.getEntity(), AppConstants.DEFAULT_CHARSET);
        } finally {
            // Runs whether the call succeeds or throws, releasing this client's connections, since
            // each call makes its own client.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
