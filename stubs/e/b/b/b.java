package e.b.b;

import java.net.URISyntaxException;

import io.socket.client.IO;

/**
 * Stand-in: adapter of io.socket.client.IO for the app's obfuscated call form e.b.b.b.
 */
public final class b {

    private b() {
    }

    /** IO.socket(uri). */
    public static e_2 a(String uri) throws URISyntaxException {
        return new e_2(IO.socket(uri));
    }
}
