package xiaofei.library.hermeseventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: adapter of the cross-process HermesEventBus; hands everything on to greenrobot
 * EventBus.getDefault(). The app and its services run in one process, so the one bus reaches every
 * subscriber. The obfuscated one-letter members stay only for socket/OrderSocketManager, which
 * still calls them.
 */
public final class HermesEventBus {

    private static final HermesEventBus INSTANCE = new HermesEventBus();

    private HermesEventBus() {
    }

    public static HermesEventBus getDefault() {
        return INSTANCE;
    }

    /** getDefault(). */
    public static HermesEventBus c() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    /** register(subscriber). */
    public void e(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    /** unregister(subscriber). */
    public void g(Object subscriber) {
        unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus().isRegistered(subscriber);
    }

    /** isRegistered(subscriber). */
    public boolean b(Object subscriber) {
        return isRegistered(subscriber);
    }

    public void post(Object event) {
        bus().post(event);
    }

    /** post(event). */
    public void c(Object event) {
        post(event);
    }
}
