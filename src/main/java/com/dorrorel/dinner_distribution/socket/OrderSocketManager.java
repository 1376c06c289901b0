/*
 * Keeps a single socket.io connection to the order server on port 6003 and listens on an event
 * name built from the user id. Each incoming message is parsed, and its socket_type is mapped to
 * an OrderEvent. dispatchOrder then reads the alert volume through OrderAlertSource on the main
 * thread and queues the message for OrderAlertThread. Each connection state change is posted as an
 * OrderState through HermesEventBus. Volume changes arriving as Position events are stored for
 * later alerts. getInstance either builds the singleton or retries a failed connection; destroy
 * stops playback, closes the socket and clears the singleton.
 */
package com.dorrorel.dinner_distribution.socket;

import android.text.TextUtils;

import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.f.Position;
import com.dorrorel.dinner_distribution.model.CommandRequest;
import com.dorrorel.dinner_distribution.model.OrderEvent;
import com.dorrorel.dinner_distribution.model.OrderState;
import com.dorrorel.dinner_distribution.model.SocketUser;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 订单推送Socket连接管理
 *
 */
public class OrderSocketManager {

    /**
     * These are the states posted in OrderState. connectSocket starts a connection only from IDLE
     * or FAILED.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_CONNECTING = 1;
    public static int STATE_CONNECTED = 2;
    public static int STATE_FAILED = 3;

    private Socket socket;
    // 连接同步锁
    private byte[] lock = new byte[0];
    private static OrderSocketManager instance;

    private Thread connectThread;

    /**
     * Set by destroy under the lock. The connect thread checks it under the same lock before
     * connecting, so a destroy that arrives mid-setup prevents the connect.
     */
    private boolean destroyed;

    /**
     * Static, so it outlives destroy; it is reset to IDLE only when getInstance builds a new
     * instance.
     */
    private static int state;

    /**
     * Assigned only in the constructor. Later getInstance calls with other values reconnect to the
     * original url and user id.
     */
    private static String url;
    private static String userId;

    // 待播放的订单任务队列
    private Queue<CommandRequest> pendingOrders = new ConcurrentLinkedQueue<>();
    // 播放线程
    private OrderAlertThread alertThread;

    /**
     * 私有构造，通过getInstance获取实例
     */
    private OrderSocketManager(String url,String userId) {
        // The alert thread started here ends at once, since the queue is still empty; enqueueOrder
        // starts a new one when needed. The fields are set before connectSocket because the
        // connect thread reads them.
        ensureAlertThread();
        OrderSocketManager.url = url;
        OrderSocketManager.userId = userId;
        connectSocket();
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
    }

    /**
     * 获取单个实例，已存在时重新尝试连接
     * 
     * @param url 服务器地址
     * @param userId 用户id
     * @return 单实例
     */
    public static OrderSocketManager getInstance(String url, String userId) {
        // Locking on the class makes sure concurrent first calls build only one instance.
        synchronized (OrderSocketManager.class) {
            if (instance == null) {
                state = STATE_IDLE;
                instance = new OrderSocketManager(url, userId);
            } else {
                instance.connectSocket();
            }
            return instance;
        }
    }

    private void connectSocket() {
        DebugLog.logError("state===state   " + state);
        synchronized (lock) {
            // Calls made while CONNECTING or CONNECTED are ignored, so repeated getInstance calls
            // do not open parallel sockets.
            if (state == STATE_FAILED || state == STATE_IDLE) {
                state = STATE_CONNECTING;
                HermesEventBus.getDefault().post(new OrderState(state));
                connectThread = null;
                // A new thread does the blocking setup: it closes and detaches any old socket,
                // then builds the new one.
                connectThread = new Thread(() -> {
                    DebugLog.logError("咋不开始" + state + url + userId);
                    DebugLog.logError("url is " + url + ":6003");
                    if (socket != null) {
                        try {
                            DebugLog.logError("正在关闭中1");
                            socket.off();
                            socket.close();
                            socket = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        socket = IO.socket(url + ":6003");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // Marking the state FAILED lets the next getInstance call try again.
                        state = STATE_FAILED;
                        DebugLog.logError("URISyntaxException");
                        HermesEventBus.getDefault().post(new OrderState(state));
                        return;
                    }

                    // The channel is specific to the user; for example, user id 42 gives
                    // private-user_id.42:App\Events\OrderStateChangeEvent, with one backslash at
                    // runtime.
                    String key = "private-user_id." +userId + ":App\\Events\\OrderStateChangeEvent";
                    DebugLog.logError("key is " + key);
                    // These handlers run on the socket library's threads. Each one updates the
                    // shared state and posts it.
                    socket.on("connect", args -> {
                        DebugLog.logError("Socket.EVENT_CONNECT" + state);
                        // 连接成功
                        state = STATE_CONNECTED;
                        HermesEventBus.getDefault().post(new OrderState(state));
                    }).on(key, args -> {
                        // 收到广播消息
                        handleBroadcast(args);
                    }).on("connect_error", args -> {
                        DebugLog.logError("Socket.EVENT_CONNECT_ERROR" + state);
                        state = STATE_FAILED;
                        HermesEventBus.getDefault().post(new OrderState(state));
                            }).on("connect_timeout", args -> {
                        DebugLog.logError("Socket.EVENT_CONNECT_TIMEOUT" + state);
                        state = STATE_FAILED;
                        HermesEventBus.getDefault().post(new OrderState(state));
                        // 连接失败
                            }).on("disconnect", args -> {
                        DebugLog.logError("Socket.EVENT_DISCONNECT" + state);
                        state = STATE_FAILED;
                        HermesEventBus.getDefault().post(new OrderState(state));
                    });
                    // Checked under the lock so that a destroy arriving after the socket was built
                    // leaves it unconnected.
                    synchronized (lock) {
                        if (destroyed) {
                            socket = null;
                            return;
                        }
                        socket.connect();
                    }
                });
                connectThread.start();
            }
        }
    }

    /**
     * Returns null after destroy; dispatchOrder's onNext then throws, and that exception is caught
     * and printed.
     */
    public static OrderSocketManager peekInstance() {
        return instance;
    }

    /**
     * Decides with isRunning, so a thread that has finished its queue is replaced rather than
     * reused.
     */
    private void ensureAlertThread() {
        // 播放线程不存在或已结束时重新创建并启动
        synchronized (OrderAlertThread.class) {
            if (alertThread == null || !alertThread.isRunning()) {
                alertThread = new OrderAlertThread(pendingOrders);
                alertThread.start();
            }
        }
    }

    /**
     * 停止播放线程，断开Socket连接并释放单例
     */
    public void destroy() {
        // The stop flag takes effect only between tasks, so a sound already playing finishes.
        DebugLog.logWarning("QUEUE SIZE" + pendingOrders.size());
        if (alertThread != null) {
            alertThread.setStopRequested(true);
            alertThread.shutdown();
        }
        if (HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().unregister(this);
        }
        // The state becomes FAILED only when a socket existed. If none existed, the static state
        // keeps its value, and the next instance resets it to IDLE.
        synchronized (lock) {
            destroyed = true;
            if (socket != null) {
                DebugLog.logError("正在关闭中1");
                state = STATE_FAILED;
                socket.off();
                socket.close();
            }
        socket = null;
        }
        // Once the instance is cleared, the next getInstance call builds a new manager with a
        // fresh queue and a fresh listener registration.
        instance = null;
        alertThread = null;
        connectThread = null;
    }

    /**
     * 处理Socket推送的订单消息
     * 
     * @param args 内容
     */
    private void handleBroadcast(Object[] args) {
        DebugLog.logError("收到了广播");
        // A null or empty payload is ignored.
        if (args[0] == null || TextUtils.isEmpty(String.valueOf(args[0]))) {
            return;
        }
        try {
            DebugLog.logError("args[0]=====" + args[0]);
            String arg0 = String.valueOf(args[0]);
            SocketUser socketUser = new Gson().fromJson(arg0, SocketUser.class);
            OrderEvent[] orderEvents = {
                    OrderEvent.ADMIN_ASSIGNED_ORDER_TO_SHIPPER, // 管理员分配订单
                    OrderEvent.ADMIN_CANCELED_ORDER, // 管理员取消订单了
                    OrderEvent.RESTAURANT_CANCELED_ORDER, // 餐馆取消订单了
                    OrderEvent.CUSTOMER_CANCELED_ORDER, // 客户取消订单了
                    OrderEvent.FOOD_IS_READY_BY_RESTAURANT, // 餐馆已备好餐
                    OrderEvent.FOOD_TAKED_BY_SHIPPER_FROM_RESTAURANT, // 配送员已从餐馆取餐
                    OrderEvent.FOOD_HURRIED_BY_CUSTOMER, // 客户催单
            };
            // socket_type runs from 1 to 7, like the sounds of OrderAlertThread. A value outside
            // that range, or unparsable JSON, throws, and the message is dropped without a log.
            if (socketUser != null)
                dispatchOrder(orderEvents[socketUser.getSocket_type() - 1], arg0);
        } catch (Exception e) {
        }
    }

    /**
     * 添加播放任务，不带参数
     * 
     * @param type 订单类型
     * @param str 消息内容
     */
    public void enqueueOrder(OrderEvent type, String str) {
        // 添加到队列数据
        pendingOrders.add(new CommandRequest(type, str));
        // The task is added before this call, so a newly started thread finds it in the queue.
        ensureAlertThread();
    }

    /**
     * 添加播放任务，带参数
     * 
     * @param type 订单类型
     * @param command 消息内容
     */
    public void enqueueOrder(OrderEvent type, String command, HashMap<String, Object> params) {
        // Unlike the two-argument form, this one carries the params map from which
        // OrderAlertThread reads "order_play_volume".
        pendingOrders.add(new CommandRequest(type, command, params));
        ensureAlertThread();
        DebugLog.logWarning("添加任务");
    }

    /**
     * 监听音量位置
     * 
     * @param postion 位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositionChanged(Position postion) {
        // The position is saved as the alert volume and read by OrderAlertSource on the next
        // dispatch; for example, a position of 5 gives a gain of 0.5 in OrderAlertThread.
        DebugLog.logError("----volume ------" + postion.getPosition());
        SystemConfig mConfig = new SystemConfig(MulazimApplication.getInstance().getApplicationContext());
        mConfig.putInt("order_play_volume", postion.getPosition());
    }

    /**
     * 读取播放音量后把订单加入播放队列
     * 
     * @param type 订单类型
     * @param command 消息内容，json格式
     */
    public void dispatchOrder(OrderEvent type, String command) {
        // Both subscription and delivery run on the main thread, so the volume read and the
        // enqueue leave the socket callback thread. The task goes to peekInstance, not to this
        // object.
        Observable.create(new OrderAlertSource(type, command) {
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HashMap<String, Object> params) {
                try {
                    OrderEvent type = (OrderEvent) params.get("type");
                    // A missing "str" throws, and the exception is caught and printed below.
                    String command = params.get("str").toString();
                    OrderSocketManager.peekInstance().enqueueOrder(type, command, params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Writes an Integer as a JSON string and reads one back; for example, "12" gives 12, while
     * "abc" gives -1 after the stack trace is printed.
     */
    public class IntegerTypeAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value)
                throws IOException {
            out.value(String.valueOf(value));
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            try {
                return Integer.valueOf(in.nextString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }
}
