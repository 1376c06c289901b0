package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the order-push server (socket.io v2 / Engine.IO 3, what the app's socket.io-client
 * 1.0.x speaks), served with netty-socketio. The app connects to http://socket.example:6003 and
 * subscribes to nothing: it only listens for the event of its own user,
 * "private-user_id.&lt;id&gt;:App\Events\OrderStateChangeEvent", so each push is broadcast and
 * only that courier's app reacts. The payload is {socket_type, user_id, user_type}. ServerState
 * calls push() whenever an order of a courier changes without the courier's own action.
 */
public class PushServer implements ServerState.PushListener {

    public static final int DEFAULT_PORT = 6003;

    private SocketIOServer server;
    private int port;
    private volatile int pushed;

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.start();
        this.port = port;
        return port;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (server != null) server.stop();
    }

    /** How many clients are connected now. */
    public int clients() {
        return server == null ? 0 : server.getAllClients().size();
    }

    /** How many pushes were sent so far. */
    public int pushed() {
        return pushed;
    }

    @Override
    public void push(int userId, int userType, int socketType) {
        if (server == null) return;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("socket_type", socketType);
        payload.put("user_id", userId);
        payload.put("user_type", userType);
        server.getBroadcastOperations().sendEvent("private-user_id." + userId + ":App\\Events\\OrderStateChangeEvent", payload);
        pushed++;
    }
}
