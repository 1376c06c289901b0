package g;

import java.io.File;

import okhttp3.RequestBody;

/**
 * Stand-in: adapter of okhttp3.RequestBody for the app's obfuscated call form g.g0.
 */
public class g0 {

    final RequestBody body;

    g0(RequestBody body) {
        this.body = body;
    }

    /** RequestBody.create(MediaType, File). */
    public static g0 a(a0 contentType, File file) {
        return new g0(RequestBody.create(contentType == null ? null : contentType.mediaType, file));
    }
}
