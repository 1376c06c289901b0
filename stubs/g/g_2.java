package g;

import java.io.IOException;

/**
 * Stand-in: adapter of okhttp3.Callback for the app's obfuscated call form g.g_2.
 */
public interface g_2 {

    /** onFailure(call, e). */
    void a(f_2 call, IOException e);

    /** onResponse(call, response). */
    void a(f_2 call, h0 response) throws IOException;
}
