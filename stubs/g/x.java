package g;

import okhttp3.Headers;

/**
 * Stand-in: adapter of okhttp3.Headers for the app's obfuscated call form g.x.
 */
public final class x {

    private final Headers headers;

    x(Headers headers) {
        this.headers = headers;
    }

    public int size() {
        return headers.size();
    }

    /** name(index). */
    public String a(int index) {
        return headers.name(index);
    }

    /** value(index). */
    public String b(int index) {
        return headers.value(index);
    }
}
