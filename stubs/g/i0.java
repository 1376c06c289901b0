package g;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Stand-in: adapter of okhttp3.ResponseBody for the app's obfuscated call form g.i0
 * (reached only as the result of g.h0.F()).
 */
public final class i0 {

    private final ResponseBody body;

    i0(ResponseBody body) {
        this.body = body;
    }

    /** string(): reads the whole body and closes it. */
    public String z() throws IOException {
        return body.string();
    }
}
