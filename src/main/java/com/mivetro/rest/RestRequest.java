/*
 * Sends the app's HTTP requests through one shared Volley queue and sends file uploads directly
 * through OkHttp. getInstance builds that queue on a SelfSignSslOkHttpStack, so it must run before
 * get, post, put or delete, which all add to the queue. Each of those four wraps its arguments in
 * an anonymous StringRequest that overrides headers, params, method and body, and gives it a fresh
 * retry policy. uploadPhoto and uploadAudio skip the queue: they build a multipart POST with its
 * own TLS setup and block until the response arrives.
 */
package com.mivetro.rest;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.mivetro.R;
import com.mivetro.network.CertTrustManager;
import com.mivetro.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class RestRequest {
    /**
     * Created once, together with queue, inside getInstance; both stay null until the first call.
     */
    private static RestRequest instance = null;

    private static RequestQueue queue = null;

    private RestRequest() {
    }


    /**
     * Synchronized so that two threads racing on the first call cannot build two queues. Only the
     * first caller's Context is used to build the stack and the queue; later ctx arguments are
     * ignored.
     */
    public static synchronized RestRequest getInstance(Context ctx) {
        if (instance == null) {
            instance = new RestRequest();
            HttpStack httpStack = new SelfSignSslOkHttpStack(ctx);
            queue = Volley.newRequestQueue(ctx, httpStack);
            queue.start();
        }
        return instance;
    }

    /** A policy counts its request's retries, so each request gets its own. */
    private static RetryPolicy retryPolicy() {
        // DefaultRetryPolicy adds timeout times the multiplier on each retry, so 200 000 ms with 3
        // retries and 1.0 lets the four attempts wait up to 200 s, 400 s, 800 s and 1600 s.
        return new DefaultRetryPolicy(200*1000, 3, 1.0f);
    }

    /**
     * Returns the shared queue, or null if getInstance has not run yet.
     */
    public RequestQueue getQueue() {
        return queue;
    }


    public void get(String url, final Map<String, String> params, final Map<String, String> headers, Response.Listener<String> successLisnter, Response.ErrorListener errorListener) {
        // Volley sends getParams only as a body, which a GET has none of, so params go into the
        // query string.
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet())
                builder.appendQueryParameter(param.getKey(), param.getValue());
            url = builder.build().toString();
        }
        // The three-argument StringRequest constructor uses GET. Here and in the other verbs, a
        // null headers or params map is replaced with an empty one.
        StringRequest stringRequest = new StringRequest(url, successLisnter, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : new HashMap<String, String>();
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : new HashMap<String, String>();
            }
        };
        // The request runs asynchronously on the queue's threads, and Volley calls the listeners
        // back on the main thread.
        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    /**
     * Sends content as the request body; because getBody is overridden, the body is exactly those
     * bytes.
     */
    public void post(String url, final Map<String, String> params, final Map<String, String> headers, final byte[] content, Response.Listener<String> successLisnter, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(url, successLisnter, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : new HashMap<String, String>();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : new HashMap<String, String>();
            }

            @Override
            public int getMethod() {
                // Overriding getMethod, rather than passing a method to the constructor, is what
                // turns this request from GET into POST.
                return Method.POST;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return content;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    /**
     * Same shape as post, differing only in the PUT method.
     */
    public void put(String url, final Map<String, String> params, final Map<String, String> headers, final byte[] content, Response.Listener<String> successLisnter, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(url, successLisnter, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : new HashMap<String, String>();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : new HashMap<String, String>();
            }


            @Override
            public int getMethod() {
                return Method.PUT;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return content;
            }
        };

        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    /**
     * Like put, but getMethod returns DELETE; content is still what getBody returns.
     */
    public void delete(String url, final Map<String, String> params, final Map<String, String> headers, final byte[] content, Response.Listener<String> successLisnter, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(url, successLisnter, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : new HashMap<String, String>();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : new HashMap<String, String>();
            }


            @Override
            public int getMethod() {
                return Method.DELETE;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return content;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        queue.add(stringRequest);
    }

    /**
     * Runs synchronously on the calling thread through its own OkHttpClient, outside the Volley
     * queue, so on Android it cannot be called from the main thread. Returns null when token, url
     * or file is missing, when the file does not exist, when the TLS setup throws, or when the
     * call fails with an IOException. Otherwise the caller receives the live response.
     */
    public com.squareup.okhttp.Response uploadPhoto(Context context, String url, String token, File file) {
        if (token != null && url != null && file != null && file.exists()) {
            // Sends a single multipart form part named file, always labelled avatar.png with type
            // image/png, whatever the file's real name or format.
            RequestBody requestBody = new MultipartBuilder()
                    .addFormDataPart("file", "avatar.png", RequestBody.create(MediaType.parse("image/png"), file))
                    .type(MultipartBuilder.FORM)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("X-Auth-Token", token)
                    .post(requestBody)
                    .build();

            // A fresh client for each upload, so the socket factory built below applies only to
            // this call and not to the Volley stack.
            OkHttpClient okHttpClient = new OkHttpClient();
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Server certificates are checked by a CertTrustManager built from the raw trust
                // resource; the null key managers and the null random source select the platform
                // defaults.
                sslContext.init(null, new TrustManager[]{new CertTrustManager(context.getResources().openRawResource(R.raw.trust), "TRUST_STORE_PASSWORD")}, null);

            } catch (Exception e) {
                // Without its trust store the upload cannot be sent securely.
                Utils.logException(e);
                return null;
            }

            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
            try {

                // execute blocks until the response headers arrive; a non-2xx status is still
                // returned as a response, not thrown.
                com.squareup.okhttp.Response response = okHttpClient.newCall(request).execute();

                return response;
            } catch (IOException e) {
                Utils.logException(e);
            }
        }

        return null;
    }

    /**
     * Mirrors uploadPhoto: key goes in X-Auth-Token, and the file is one part labelled audio.mp3
     * with type audio/mpeg.
     */
    public com.squareup.okhttp.Response uploadAudio(Context context, String url, String key, File file) {
        if (url != null && file != null && file.exists()) {
            RequestBody requestBody = new MultipartBuilder()
                    .addFormDataPart("file", "audio.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), file))
                    .type(MultipartBuilder.FORM)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("X-Auth-Token", key)
                    .post(requestBody)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new CertTrustManager(context.getResources().openRawResource(R.raw.trust), "TRUST_STORE_PASSWORD")}, null);

            } catch (Exception e) {
                // Without its trust store the upload cannot be sent securely.
                Utils.logException(e);
                return null;
            }
            // Reached only after init succeeds, because the catch above returns before a
            // half-built context could be used.
            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
            try {

                com.squareup.okhttp.Response response = okHttpClient.newCall(request).execute();

                return response;
            } catch (IOException e) {
                Utils.logException(e);
            }
        }

        // Reached when a precondition fails or when the call throws an IOException.
        return null;
    }
}
