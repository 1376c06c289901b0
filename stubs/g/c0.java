package g;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Stand-in: adapter of okhttp3.OkHttpClient for the app's obfuscated call form g.c0
 * (builder g.c0.a = okhttp3.OkHttpClient.Builder).
 */
public final class c0 {

    /** Every plain client shares one dispatcher and connection pool, as OkHttp advises. */
    private static final OkHttpClient SHARED = new OkHttpClient();

    private final OkHttpClient client;

    public c0() {
        this(SHARED);
    }

    private c0(OkHttpClient client) {
        this.client = client;
    }

    /** newBuilder(). */
    public a V() {
        return new a(client.newBuilder());
    }

    /** newCall(request). */
    public f_2 a(f0 request) {
        return new f_2(client.newCall(request.request));
    }

    /** Stand-in: adapter of okhttp3.OkHttpClient.Builder. */
    public static final class a {
        private final OkHttpClient.Builder builder;

        public a() {
            this(SHARED.newBuilder());
        }

        private a(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** connectTimeout(timeout, unit). */
        public a b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout(timeout, unit). */
        public a d(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** hostnameVerifier(verifier). */
        public a a(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        /** sslSocketFactory(factory). */
        @SuppressWarnings("deprecation")
        public a b(SSLSocketFactory factory) {
            builder.sslSocketFactory(factory);
            return this;
        }

        /** build(). */
        public c0 a() {
            return new c0(builder.build());
        }
    }
}
