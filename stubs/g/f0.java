package g;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in: adapter of okhttp3.Request for the app's obfuscated call form g.f0
 * (builder g.f0.a = okhttp3.Request.Builder).
 */
public final class f0 {

    final Request request;

    f0(Request request) {
        this.request = request;
    }

    /** headers(). */
    public x i() {
        return new x(request.headers());
    }

    /** url(). */
    public HttpUrl n() {
        return request.url();
    }

    /** method(). */
    public String f() {
        return request.method();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    /** Stand-in: adapter of okhttp3.Request.Builder. */
    public static final class a {
        private final Request.Builder builder = new Request.Builder();

        /** addHeader(name, value). */
        public a a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** url(String). */
        public a c(String url) {
            builder.url(url);
            return this;
        }

        /** get(). */
        public a c() {
            builder.get();
            return this;
        }

        /** post(body). */
        public a c(g0 body) {
            builder.post(body.body);
            return this;
        }

        /** post(body), the second spelling used by the form request. */
        public a a(g0 body) {
            builder.post(body.body);
            return this;
        }

        /** method(name, body). */
        public a a(String method, g0 body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        /** build(). */
        public f0 a() {
            return new f0(builder.build());
        }
    }
}
