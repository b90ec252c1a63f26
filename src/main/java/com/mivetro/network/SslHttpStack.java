/*
 * A Volley HTTP stack that opens every connection through OkHttp. For https URLs it also swaps in
 * a socket factory built from the raw trust resource. The factory and client are created once in
 * the constructor and reused for every connection the queue opens, so the trust resource is read
 * once per stack.
 */
package com.mivetro.network;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.mivetro.R;
import com.mivetro.util.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslHttpStack extends HurlStack {
    private SSLSocketFactory socketFactory;
    private OkHttpClient client;

    private Context context;

    public SslHttpStack(Context context) {
        // 证书验证
        this.context = context;
        // context must be assigned first, because createSocketFactory reads the trust resource
        // through it.
        socketFactory = createSocketFactory();
        client = new OkHttpClient();
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Plain http URLs skip the custom factory and keep OkHttp's own defaults.
        if ("https".equals(url.getProtocol())) {
            // For an https URL OkUrlFactory returns an HttpsURLConnection, which this cast relies
            // on.
            HttpsURLConnection connection = (HttpsURLConnection) new OkUrlFactory(client).open(url);
            connection.setSSLSocketFactory(socketFactory);
            return connection;
        }

        return new OkUrlFactory(client).open(url);
    }

    protected SSLSocketFactory createSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{
                    new CertTrustManager(context.getResources().openRawResource(
                            R.raw.trust), "TRUST_STORE_PASSWORD")
            };
            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            // Exceptions while building the context are logged here, not thrown to the caller.
            AppUtils.logException(e);
        }
        return sslContext != null ? sslContext.getSocketFactory() : null;
    }
}
