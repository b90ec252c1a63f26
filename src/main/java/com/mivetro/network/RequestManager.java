/*
 * Sends HTTP requests for the app. String requests go through one shared Volley queue built on
 * SslHttpStack, while file uploads use a new OkHttp client on each call. getInstance must run
 * before any request method, because it creates the queue the instance methods add to. get, post,
 * put and delete each wrap their arguments in an anonymous StringRequest with its own retry
 * policy, and the given listener or error listener receives the outcome. The two uploads are
 * synchronous multipart POSTs with an X-Auth-Token header, checked through a CertTrustManager
 * loaded from the raw trust resource.
 */
package com.mivetro.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.mivetro.R;
import com.mivetro.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Request封装
 */
public class RequestManager {

    /**
     * queue and instance are static and are set together on the first getInstance
     * call.
     */
    private static RequestQueue queue;

    private static RequestManager instance;

    private RequestManager() {

    }

    /**
     * synchronized so that two first calls cannot both build a queue. Later calls return the same
     * instance and ignore their context, so only the first caller's context builds the stack and
     * queue.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();

            SslHttpStack stack = new SslHttpStack(context);
            queue = Volley.newRequestQueue(context, stack);
            queue.start();
        }

        return instance;
    }

    /**
     * Initial timeout of 200000 ms, 3 retries and a multiplier of 1.0. Volley adds timeout times
     * multiplier after each failure of the request, so its attempts wait 200 s, 400 s, 800 s and
     * 1600 s. A policy counts its request's retries, so each request gets its own.
     */
    private static RetryPolicy retryPolicy() {
        return new DefaultRetryPolicy(200000, 3, 1.0f);
    }

    /**
     * Gives callers the same shared queue that every request method adds to.
     */
    public RequestQueue getQueue() {
       return queue;
    }

    public void get(String url, final Map<String, String> params, final Map<String, String> headers,
                    final Response.Listener<String> listener,
                    final Response.ErrorListener errorListener) {
        // This constructor issues a GET. The headers map is captured by reference and read when the
        // request runs, so changes made to it before then still apply. Volley sends getParams only
        // as a body, which a GET has none of, so params go into the query string here.
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet())
                builder.appendQueryParameter(param.getKey(), param.getValue());
            // For example, url "/list" with {q="a b"} becomes "/list?q=a%20b". Any query already
            // in url is kept, and the new pairs are appended after it.
            url = builder.build().toString();
        }
        StringRequest stringRequest = new StringRequest(url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A null headers map becomes an empty one, so only the headers Volley adds by
                // itself are sent. The same fallback is used in every request method here.
                return headers == null ? new HashMap<String, String>() : headers;
            }

        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    public void post(String url, final Map<String, String> params, final Map<String, String> headers,
                     final byte[] body,
                     final Response.Listener<String> listener,
                     final Response.ErrorListener errorListener) {
        // Uses the constructor that sets GET, so getMethod is overridden below to send POST
        // instead.
        StringRequest stringRequest = new StringRequest(url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // body is returned as given, replacing Volley's default of form-encoding getParams
                // into the body. With a null body, no body is written.
                return body;
            }

            @Override
            public int getMethod() {
                return Method.POST;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    public void put(String url, final Map<String, String> params, final Map<String, String> headers,
                    final byte[] body,
                    final Response.Listener<String> listener,
                    final Response.ErrorListener errorListener) {

        // Same shape as post: the body is sent as given, and getMethod selects PUT.
        StringRequest stringRequest = new StringRequest(url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }

            @Override
            public int getMethod() {
                return Method.PUT;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    public void delete(String url, final Map<String, String> params, final Map<String, String> headers,
                       final byte[] body,
                       final Response.Listener<String> listener,
                       final Response.ErrorListener errorListener) {

        // Selects DELETE through getMethod. Params, headers and body are supplied the same way as
        // for post.
        StringRequest stringRequest = new StringRequest(url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }

            @Override
            public int getMethod() {
                return Method.DELETE;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    /**
     * 上传录音
     */
    public com.squareup.okhttp.Response uploadAudio(Context context, String url, String token, File file) {
        // execute() blocks the calling thread, so this must not be called from the main thread.
        // Returns null for a missing url or file, or a trust store that fails to load. token is not checked here, unlike in
        // uploadPhoto.
        if (url == null || file == null || !file.exists()) {
            return null;
        }

        // The file goes in one multipart form part named file, with the fixed filename audio.mp3
        // and type audio/mpeg, whatever the file's own name or format.
        RequestBody requestBody = new MultipartBuilder().addFormDataPart("file", "audio.mp3",
                RequestBody.create(MediaType.parse("audio/mpeg"), file)).type(MultipartBuilder.FORM).build();

        Request request = new Request.Builder().url(url).addHeader("X-Auth-Token", token)
                .post(requestBody).build();

        // A new client and SSL context are built on every call, so each upload reloads the trust
        // resource and none of them uses the shared Volley queue.
        OkHttpClient client = new OkHttpClient();
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");

            // Any exception from reading the trust resource, from CertTrustManager or from
            // SSLContext lands in the catch below.
            TrustManager[] trustManagers = new TrustManager[]{
                    new CertTrustManager(context.getResources().openRawResource(
                            R.raw.trust), "TRUST_STORE_PASSWORD")
            };
            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            // Without its trust store the upload cannot be sent securely, so it returns null.
            AppUtils.logException(e);
            return null;
        }
        client.setSslSocketFactory(sslContext.getSocketFactory());
        com.squareup.okhttp.Response response = null;
        try {
            // An IOException is logged and leaves response null, so callers get null both for
            // rejected input and for a failed call. A reply with an error HTTP status is still
            // returned as a Response.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            AppUtils.logException(e);
        }

        return response;
    }

    /**
     * 上传头像
     */
    public com.squareup.okhttp.Response uploadPhoto(Context context, String url, String token, File file) {
        // Needs all four inputs. A missing token, url or file, or a file not on disk, returns null
        // before any request is built.
        if (token == null || url == null || file == null || !file.exists()) {
            return null;
        }

        // Sent as a part named file, with the fixed filename avatar.png and type image/png.
        RequestBody requestBody = new MultipartBuilder().addFormDataPart("file", "avatar.png",
                RequestBody.create(MediaType.parse("image/png"), file)).type(MultipartBuilder.FORM).build();

        Request request = new Request.Builder().url(url).addHeader("X-Auth-Token", token)
                .post(requestBody).build();
        OkHttpClient client = new OkHttpClient();
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{
                    new CertTrustManager(context.getResources().openRawResource(
                            R.raw.trust), "TRUST_STORE_PASSWORD")
            };

            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            // Without its trust store the upload cannot be sent securely, so it returns null.
            AppUtils.logException(e);
            return null;
        }
        client.setSslSocketFactory(sslContext.getSocketFactory());
        com.squareup.okhttp.Response response = null;
        try {
            // Blocks the calling thread like uploadAudio. An IOException is logged and null is
            // returned.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            AppUtils.logException(e);
        }

        return response;
    }
}
