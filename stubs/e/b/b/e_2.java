package e.b.b;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Stand-in: adapter of io.socket.client.Socket for the app's obfuscated call form e.b.b.e_2.
 */
public final class e_2 {

    private final Socket socket;

    e_2(Socket socket) {
        this.socket = socket;
    }

    /** on(event, listener). */
    public e_2 b(String event, Emitter.Listener listener) {
        socket.on(event, listener);
        return this;
    }

    /** connect(). */
    public e_2 c() {
        socket.connect();
        return this;
    }

    /** off(): drops every listener. */
    public e_2 a() {
        socket.off();
        return this;
    }

    /** close() (= disconnect()). */
    public e_2 b() {
        socket.close();
        return this;
    }
}
