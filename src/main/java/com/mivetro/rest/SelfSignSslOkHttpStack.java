/*
 * Supplies Volley with connections opened through OkHttp's OkUrlFactory on one shared
 * OkHttpClient. For https URLs it replaces each connection's socket factory with one built once,
 * in the constructor, from a CertTrustManager over the app's raw trust resource. http URLs get a
 * plain connection.
 */
package com.mivetro.rest;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.mivetro.R;
import com.mivetro.network.CertTrustManager;
import com.mivetro.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SelfSignSslOkHttpStack extends HurlStack {

    private Context context;
    private SSLSocketFactory sslSocketFactory;
    private OkHttpClient okClient;

    public SelfSignSslOkHttpStack(Context context) {
        this.context = context;
        // context must be assigned first because createSSLSocketFactory reads its resources.
        this.sslSocketFactory = createSSLSocketFactory();
        this.okClient = new OkHttpClient();
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection connection = (HttpsURLConnection) new OkUrlFactory(okClient).open(url);
            // Without this line, the connection would check the server against the default trust
            // store instead of the CertTrustManager.
            connection.setSSLSocketFactory(sslSocketFactory);

            return connection;
        } else {
            return new OkUrlFactory(okClient).open(url);
        }
    }


    /**
     * Logs and returns null when the TLS context cannot be created or initialised.
     */
    protected SSLSocketFactory createSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null,  new TrustManager[]{new CertTrustManager(context.getResources().openRawResource(R.raw.trust), "TRUST_STORE_PASSWORD")} , null);
        } catch (Exception e) {
            Utils.logException(e);
        }

        if (sslContext != null) {
            return sslContext.getSocketFactory();
        }

        return null;
    }


}
