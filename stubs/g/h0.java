package g;

import okhttp3.Response;

/**
 * Stand-in: adapter of okhttp3.Response for the app's obfuscated call form g.h0.
 */
public final class h0 {

    private final Response response;

    h0(Response response) {
        this.response = response;
    }

    /** body(). */
    public i0 F() {
        return new i0(response.body());
    }
}
