/*
 * Singleton that builds an SSLSocketFactory from a client certificate bundled as a raw resource
 * and the application's current server address. SslContextFactory does the actual context
 * creation.
 */
package com.dorrorel.dinner_distribution.g;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.https.SslContextFactory;
import com.dorrorel.dinner_distribution.tools.DebugLog;

import java.io.InputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketManager {

    private boolean initialized;

    private static SslSocketManager instance = new SslSocketManager();

    private String cachedName = new String();

    private SslSocketManager() {

    }

    public static SslSocketManager getInstance() {
        return instance;
    }

    /**
     * Each call opens the resource and builds a fresh context instead of reusing one. Exceptions
     * from createContext are only printed, and the log line records whether the context or its
     * factory came back.
     */
    public SSLSocketFactory getSocketFactory() {
        //读入证书
        InputStream clientCertIn = MulazimApplication.getAppContext().getResources().openRawResource(R.raw.mlz_client);

        SSLContext context = null;
        try {
            context = SslContextFactory.getInstance().createContext(MulazimApplication.getInstance().getCurrentAddress(), clientCertIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logEvent(context==null?"sslcontext null":(
                context.getSocketFactory()==null?"factory null":context.getSocketFactory().getDefaultCipherSuites()+"---"));
        return context.getSocketFactory();
    }
}
