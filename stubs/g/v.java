package g;

import okhttp3.FormBody;

/**
 * Stand-in: adapter of okhttp3.FormBody for the app's obfuscated call form g.v.
 */
public final class v extends g0 {

    v(FormBody body) {
        super(body);
    }

    /** Stand-in: adapter of okhttp3.FormBody.Builder. */
    public static final class a {
        private final FormBody.Builder builder = new FormBody.Builder();

        /** add(name, value). */
        public a a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build(). */
        public v a() {
            return new v(builder.build());
        }
    }
}
