package xiaofei.library.hermeseventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: adapter of the cross-process HermesEventBus; hands everything on to greenrobot
 * EventBus.getDefault(). The app and its services run in one process, so the one bus reaches every
 * subscriber.
 */
public final class HermesEventBus {

    private static final HermesEventBus INSTANCE = new HermesEventBus();

    private HermesEventBus() {
    }

    public static HermesEventBus getDefault() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus().isRegistered(subscriber);
    }

    public void post(Object event) {
        bus().post(event);
    }
}
