package stubserver;

import java.io.IOException;

/**
 * Starts the stand-ins of the delivery service on this machine: the REST API (RestServer) and the
 * order-push socket.io server (PushServer), sharing one ServerState. Tests start them in-process
 * (start(0, 0) picks free ports); main() starts them for the start command and prints the base URL
 * the app is to be pointed at (its https/http host setting).
 *
 * Seeded accounts: couriers 13800000001, 13800000002, 13800000003 (password 123456), dispatcher
 * 13900000001 (password admin123).
 */
public class StubServers {

    public final ServerState state = new ServerState();
    public final RestServer rest = new RestServer(state);
    public final PushServer push = new PushServer();

    /** restPort / pushPort: 0 = any free port. */
    public static StubServers start(int restPort, int pushPort) throws IOException {
        StubServers s = new StubServers();
        s.push.start(pushPort);
        s.state.setPushListener(s.push);
        s.rest.start(restPort);
        return s;
    }

    /** The REST base URL, ending in "/". */
    public String baseUrl() {
        return rest.baseUrl();
    }

    public void stop() {
        state.setPushListener(null);
        rest.stop();
        push.stop();
    }

    /** Arguments: [restPort (default 8090)] [pushPort (default 6003)]. */
    public static void main(String[] args) throws IOException {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : PushServer.DEFAULT_PORT;
        StubServers s = start(restPort, pushPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        System.out.println("push: http://127.0.0.1:" + s.push.port());
    }
}
