package g;

import okhttp3.MultipartBody;

/**
 * Stand-in: adapter of okhttp3.MultipartBody for the app's obfuscated call form g.b0.
 */
public final class b0 extends g0 {

    /** MultipartBody.FORM. */
    public static final a0 k = a0.b(MultipartBody.FORM.toString());

    b0(MultipartBody body) {
        super(body);
    }

    /** Stand-in: adapter of okhttp3.MultipartBody.Builder. */
    public static final class a {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        /** setType(MediaType). */
        public a a(a0 type) {
            builder.setType(type.mediaType);
            return this;
        }

        /** addFormDataPart(name, value). */
        public a a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** addFormDataPart(name, filename, body). */
        public a a(String name, String filename, g0 body) {
            builder.addFormDataPart(name, filename, body.body);
            return this;
        }

        /** build(). */
        public b0 a() {
            return new b0(builder.build());
        }
    }
}
