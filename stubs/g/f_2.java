package g;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in: adapter of okhttp3.Call for the app's obfuscated call form g.f_2.
 */
public final class f_2 {

    private final Call call;

    f_2(Call call) {
        this.call = call;
    }

    /** request(). */
    public f0 a() {
        return new f0(call.request());
    }

    /** execute(). */
    public h0 f() throws IOException {
        return new h0(call.execute());
    }

    /** enqueue(callback): the callback gets this same wrapper. */
    public void a(final g_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.a(f_2.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.a(f_2.this, new h0(response));
            }
        });
    }
}
