package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the delivery service's back end data: the state behind the REST stand-in
 * (RestServer) and the push stand-in (PushServer). Users and their tokens, streets, restaurants,
 * orders with their states, the couriers' take records (what statistics, checkout and the
 * finished / failed / returned lists are computed from), customer tips, comments, the grab limit
 * and the version info. Everything the app sees goes over HTTP; the public methods marked "test
 * hook" let a test or the seed act as the restaurant, the customer or the operator.
 *
 * Order states (as the app's adapters read them): 3 assigned by the dispatcher and waiting for
 * the courier to confirm, 4 accepted by the restaurant, 5 food ready, 6 taken from the
 * restaurant and on the way, 7 delivered, 8 canceled, 10 failed. Unassigned orders in state 4 or
 * 5 are the "new orders" couriers may grab. Take record states (statistics, checkout): 1 in
 * progress, 3 succeeded, 2 failed, 0 returned.
 */
public class ServerState {

    public static final String SHIPPER = "SHIPPER";
    public static final String SHIPPER_ADMIN = "SHIPPER_ADMIN";

    /** Push socket_type codes (the order of the app's alert sounds). */
    public static final int PUSH_ADMIN_ASSIGNED = 1, PUSH_ADMIN_CANCELED = 2, PUSH_RESTAURANT_CANCELED = 3,
            PUSH_CUSTOMER_CANCELED = 4, PUSH_FOOD_READY = 5, PUSH_FOOD_TAKEN = 6, PUSH_HURRIED = 7;

    /** Return reasons 1..2 and fail reasons 3..6 as the app's reason dialog numbers them. */
    static final String[] REASONS = {"",
            "ۋاقتىم يەتمىدى", "ئادرېس بەك يىراق",
            "خېرىدار تېلېفون ئالمىدى", "خېرىدار زاكازنى رەت قىلدى", "ئادرېس تېپىلمىدى", "باشقا سەۋەب"};

    /** Receives each order change that concerns a courier (PushServer). */
    public interface PushListener {
        void push(int userId, int userType, int socketType);
    }

    public static class User {
        public int id;
        public String name, mobile, password, type, realName, openid = "";
        public byte[] avatar;
        public double lat, lng;
        public float accuracy;
        public LocalDateTime commentReadTime = LocalDateTime.now().minusDays(2);
    }

    public static class Street {
        public int id;
        public String name;
    }

    public static class Restaurant {
        public int id;
        public String name, address, phone;
        public double lat, lng;
    }

    public static class Food {
        public String name;
        public double price;
        public int number;
    }

    public static class Order {
        public int id, serial, state, consumeType, courier;
        public boolean ready;
        public Restaurant store;
        public Street street;
        public String building, orderAddress, customer, mobile, description = "";
        public double buildingLat, buildingLng, shipment, lunchBox;
        public LocalDateTime created, booking, end;
        public List<Food> foods = new ArrayList<>();

        public double price() {
            double sum = 0;
            for (Food f : foods) sum += f.price * f.number;
            return round(sum);
        }

        public double total() {
            return round(price() + shipment + lunchBox);
        }

        public boolean cash() {
            return consumeType == 0 || consumeType == 3;
        }

        public double distance() {
            double dLat = Math.toRadians(buildingLat - store.lat), dLng = Math.toRadians(buildingLng - store.lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(store.lat))
                    * Math.cos(Math.toRadians(buildingLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
        }
    }

    /** One courier's handling of one order. */
    public static class Take {
        public int id, courier, state = 1;
        public Order order;
        public String reason;
        public LocalDateTime start, end;
    }

    public static class Tip {
        public int id, courier;
        public String userName, userAvatar;
        public double amount;
        public LocalDateTime created;
    }

    public static class Reply {
        public int id, type;
        public String text;
        public LocalDateTime created;
    }

    public static class Comment {
        public int id, courier, star, anonymous, satisfied;
        public String userName, text;
        public LocalDateTime created;
        public List<Reply> replies = new ArrayList<>();
    }

    /** Comment label filters: 1 all, 2 satisfied, 3 not satisfied, 4 with text. */
    static final String[][] COMMENT_TYPES = {
            {"ھەممىسى", "全部"}, {"رازى", "满意"}, {"نارازى", "不满意"}, {"مەزمۇنى بار", "有内容"}};

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, User> refreshTokens = new HashMap<>();
    final Map<Integer, Street> streets = new LinkedHashMap<>();
    final Map<Integer, Restaurant> restaurants = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Take> takes = new ArrayList<>();
    final List<Tip> tips = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<String[]> crashLogs = new ArrayList<>();
    final Map<LocalDate, Integer> serials = new HashMap<>();
    int grabLimit = 5;
    int versionCode = 230, forceUpdate = 0;
    String versionUrl = "", versionDes = "";
    private int nextId = 1000;
    private PushListener pushListener;

    public ServerState() {
        seed();
    }

    public synchronized void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    // ---------------------------------------------------------------- accounts

    public synchronized String[] login(String name, String password) {
        for (User u : users.values()) {
            if (u.name.equals(name) || u.mobile.equals(name)) {
                if (!u.password.equals(password)) return null;
                String access = UUID.randomUUID().toString().replace("-", "");
                String refresh = UUID.randomUUID().toString().replace("-", "");
                tokens.put(access, u);
                refreshTokens.put(refresh, u);
                return new String[]{String.valueOf(u.id), access, refresh};
            }
        }
        return null;
    }

    public synchronized String[] refresh(String refreshToken) {
        User u = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (u == null) return null;
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, u);
        refreshTokens.put(refresh, u);
        return new String[]{String.valueOf(u.id), access, refresh};
    }

    /** The user of an Authorization header ("Bearer xxx" or a bare token), or null. */
    public synchronized User userOf(String authorization) {
        if (authorization == null) return null;
        String t = authorization.trim();
        int sp = t.lastIndexOf(' ');
        return tokens.get(sp < 0 ? t : t.substring(sp + 1));
    }

    /** Test hook: every token of the user stops working (the app then sees 401). */
    public synchronized void revokeTokens(int userId) {
        tokens.values().removeIf(u -> u.id == userId);
        refreshTokens.values().removeIf(u -> u.id == userId);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByName(String name) {
        for (User u : users.values()) if (u.name.equals(name) || u.mobile.equals(name)) return u;
        return null;
    }

    public synchronized List<User> couriers() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (SHIPPER.equals(u.type)) list.add(u);
        return list;
    }

    // ---------------------------------------------------------------- settings (test hooks)

    public synchronized void setGrabLimit(int limit) {
        grabLimit = limit;
    }

    public synchronized void setVersion(int code, String url, boolean force, String des) {
        versionCode = code;
        versionUrl = url;
        forceUpdate = force ? 1 : 0;
        versionDes = des;
    }

    // ---------------------------------------------------------------- order queries

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    /** Unassigned orders a courier may grab, optionally of one street, by booking time. */
    public synchronized List<Order> newOrders(int streetId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.courier == 0 && (o.state == 4 || o.state == 5) && (streetId <= 0 || o.street.id == streetId)) list.add(o);
        }
        list.sort((a, b) -> a.booking.compareTo(b.booking));
        return list;
    }

    /** Streets that have new orders, with their counts. */
    public synchronized Map<Street, Integer> streetCounts() {
        Map<Street, Integer> counts = new LinkedHashMap<>();
        for (Street s : streets.values()) {
            int n = newOrders(s.id).size();
            if (n > 0) counts.put(s, n);
        }
        return counts;
    }

    /** The orders a courier holds now (states 3..6). */
    public synchronized List<Order> activeOrders(int courier) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.courier == courier && o.state >= 3 && o.state <= 6) list.add(o);
        }
        list.sort((a, b) -> a.booking.compareTo(b.booking));
        return list;
    }

    /** A courier's finished take records (state 3, 2 or 0; -1 any) ended within [from, to). */
    public synchronized List<Take> records(int courier, int state, LocalDateTime from, LocalDateTime to) {
        List<Take> list = new ArrayList<>();
        for (Take t : takes) {
            if (t.courier == courier && t.state != 1 && (state < 0 || t.state == state)
                    && !t.end.isBefore(from) && t.end.isBefore(to)) list.add(t);
        }
        list.sort((a, b) -> b.end.compareTo(a.end));
        return list;
    }

    public List<Take> today(int courier, int state) {
        LocalDate d = LocalDate.now();
        return records(courier, state, d.atStartOfDay(), d.plusDays(1).atStartOfDay());
    }

    /** The courier's latest take of the order, or null. */
    public synchronized Take takeOf(int courier, Order o) {
        Take found = null;
        for (Take t : takes) if (t.courier == courier && t.order == o) found = t;
        return found;
    }

    /** Counters of the lists' badges: failed, back, succeed (today), myOrder, new_list, comment_count. */
    public synchronized Map<String, Object> counts(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("failed", today(u.id, 2).size());
        m.put("back", today(u.id, 0).size());
        m.put("succeed", today(u.id, 3).size());
        m.put("myOrder", activeOrders(u.id).size());
        m.put("new_list", newOrders(0).size());
        int unread = 0;
        for (Comment c : comments) if (c.courier == u.id && c.created.isAfter(u.commentReadTime)) unread++;
        m.put("comment_count", unread);
        return m;
    }

    /** Cash and online counts and sums of the courier's records of one state within [from, to). */
    public synchronized Map<String, Object> paymentSummary(int courier, int state, LocalDateTime from, LocalDateTime to) {
        int cashCount = 0, onlineCount = 0;
        double cash = 0, online = 0;
        for (Take t : records(courier, state, from, to)) {
            if (t.order.cash()) {
                cashCount++;
                cash += t.order.total();
            } else {
                onlineCount++;
                online += t.order.total();
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cash_order_count", cashCount);
        m.put("cash_order_price", round(cash));
        m.put("online_order_count", onlineCount);
        m.put("online_pay_price", round(online));
        return m;
    }

    /** Statistics of a period: succeeded, failed and returned, and all of them together. */
    public synchronized Map<String, Object> statistics(int courier, LocalDateTime from, LocalDateTime to) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("succeed", paymentSummary(courier, 3, from, to));
        m.put("failed", paymentSummary(courier, 2, from, to));
        m.put("back", paymentSummary(courier, 0, from, to));
        double total = 0;
        List<Take> all = records(courier, -1, from, to);
        for (Take t : all) total += t.order.total();
        m.put("total_count", all.size());
        m.put("total_price", round(total));
        return m;
    }

    /**
     * The records of a statistics cell: state 3/2/0 or -1, consume 0 cash, 1 online, -1 any. -1 is
     * the app's "all" card, which counts succeeded and failed orders, so returned ones are left out.
     */
    public synchronized List<Take> statisticRecords(int courier, int state, int consume, LocalDateTime from, LocalDateTime to) {
        List<Take> list = records(courier, state, from, to);
        if (state < 0) list.removeIf(t -> t.state == 0);
        if (consume >= 0) list.removeIf(t -> t.order.cash() != (consume == 0));
        return list;
    }

    /** A day's delivered and failed records; the cash of the delivered ones is due. */
    public synchronized List<Take> checkoutRecords(int courier, LocalDate day) {
        List<Take> list = records(courier, -1, day.atStartOfDay(), day.plusDays(1).atStartOfDay());
        list.removeIf(t -> t.state == 0);
        return list;
    }

    public synchronized double cashDue(int courier, LocalDate day) {
        double due = 0;
        for (Take t : checkoutRecords(courier, day)) if (t.state == 3 && t.order.cash()) due += t.order.total();
        return round(due);
    }

    // ---------------------------------------------------------------- order actions (the app's)

    /** A courier grabs an order. Returns null when done, else a message key. */
    public synchronized String grab(User courier, int orderId) {
        Order o = orders.get(orderId);
        if (o == null) return "no_order";
        if (o.courier != 0 || (o.state != 4 && o.state != 5)) return "taken";
        if (grabLimit > 0 && activeOrders(courier.id).size() >= grabLimit) return "limit";
        startTake(o, courier.id, o.state, LocalDateTime.now());
        return null;
    }

    /** The dispatcher gives an order to a courier: it waits in state 3 for the courier to confirm. */
    public synchronized String assign(int orderId, int courierId) {
        Order o = orders.get(orderId);
        User c = users.get(courierId);
        if (o == null) return "no_order";
        if (c == null || !SHIPPER.equals(c.type)) return "no_courier";
        if (o.state < 3 || o.state > 5 || o.courier == courierId) return "wrong_state";
        if (o.courier != 0) {
            int old = o.courier;
            takes.remove(takeOf(old, o));
            push(old, PUSH_ADMIN_CANCELED);
        }
        startTake(o, courierId, 3, LocalDateTime.now());
        push(courierId, PUSH_ADMIN_ASSIGNED);
        return null;
    }

    /** The courier's next step: 3 confirm, 4/5 food taken, 6 delivered. */
    public synchronized String advance(User courier, int orderId, double lat, double lng, float accuracy) {
        Order o = orders.get(orderId);
        if (o == null) return "no_order";
        if (o.courier != courier.id) return "forbidden";
        if (lat > 0.1) {
            courier.lat = lat;
            courier.lng = lng;
            courier.accuracy = accuracy;
        }
        switch (o.state) {
            case 3: o.state = o.ready ? 5 : 4; return null;
            case 4: case 5: o.state = 6; return null;
            case 6:
                o.state = 7;
                o.end = LocalDateTime.now();
                closeTake(o, 3, null, o.end);
                return null;
            default: return "wrong_state";
        }
    }

    /** Returns an order (reasons 1..2) before it is on the way: it goes back to the pool. */
    public synchronized String giveBack(User courier, int orderId, int reason) {
        Order o = orders.get(orderId);
        if (o == null) return "no_order";
        if (o.courier != courier.id) return "forbidden";
        if (o.state < 3 || o.state > 5) return "wrong_state";
        if (reason < 1 || reason > 2) return "bad_reason";
        o.state = o.ready ? 5 : 4;
        closeTake(o, 0, REASONS[reason], LocalDateTime.now());
        return null;
    }

    /** Marks an order on the way as failed (reasons 3..6). */
    public synchronized String fail(User courier, int orderId, int reason) {
        Order o = orders.get(orderId);
        if (o == null) return "no_order";
        if (o.courier != courier.id) return "forbidden";
        if (o.state != 6) return "wrong_state";
        if (reason < 3 || reason > 6) return "bad_reason";
        o.state = 10;
        o.end = LocalDateTime.now();
        closeTake(o, 2, REASONS[reason], o.end);
        return null;
    }

    private void startTake(Order o, int courier, int state, LocalDateTime at) {
        o.courier = courier;
        o.state = state;
        Take t = new Take();
        t.id = ++nextId;
        t.courier = courier;
        t.order = o;
        t.start = at;
        takes.add(t);
    }

    /** Ends the order's open take; a returned order leaves its courier. */
    private void closeTake(Order o, int takeState, String reason, LocalDateTime at) {
        Take t = takeOf(o.courier, o);
        if (t != null && t.state == 1) {
            t.state = takeState;
            t.reason = reason;
            t.end = at;
        }
        if (takeState == 0) o.courier = 0;
    }

    private void push(int courier, int socketType) {
        User u = users.get(courier);
        if (pushListener != null && u != null) pushListener.push(u.id, SHIPPER.equals(u.type) ? 1 : 2, socketType);
    }

    // ---------------------------------------------------------------- restaurant / customer (test hooks)

    /** Test hook: a customer places an order; it becomes a new order at once. Returns its id. */
    public synchronized int addOrder(int restaurantId, int streetId, int consumeType, int bookingInMinutes, String... foodNameAndPrice) {
        LocalDateTime now = LocalDateTime.now();
        Order o = newOrder(restaurants.get(restaurantId), streets.get(streetId), consumeType, now, now.plusMinutes(bookingInMinutes));
        for (int i = 0; i + 1 < foodNameAndPrice.length; i += 2) {
            addFood(o, foodNameAndPrice[i], Double.parseDouble(foodNameAndPrice[i + 1]), 1);
        }
        if (o.foods.isEmpty()) addFood(o, "پولو", 25, 1);
        o.state = 4;
        return o.id;
    }

    /** Test hook: the restaurant has the food ready. */
    public synchronized void markFoodReady(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.ready) return;
        o.ready = true;
        if (o.state == 4) o.state = 5;
        if (o.courier != 0 && o.state != 3) push(o.courier, PUSH_FOOD_READY);
    }

    /** Test hook: the dispatcher (2), the restaurant (3) or the customer (4) cancels the order. */
    public synchronized void cancelOrder(int orderId, int socketType) {
        Order o = orders.get(orderId);
        if (o == null || o.state >= 7) return;
        int courier = o.courier;
        if (courier != 0) {
            Take t = takeOf(courier, o);
            if (t != null && t.state == 1) takes.remove(t);
        }
        o.state = 8;
        o.end = LocalDateTime.now();
        if (courier != 0) push(courier, socketType);
    }

    /** Test hook: the customer asks the courier to hurry. */
    public synchronized void hurryOrder(int orderId) {
        Order o = orders.get(orderId);
        if (o != null && o.courier != 0 && o.state >= 3 && o.state <= 6) push(o.courier, PUSH_HURRIED);
    }

    /** Test hook: a customer tips a courier. */
    public synchronized void addTip(int courier, String userName, double amount) {
        Tip t = new Tip();
        t.id = ++nextId;
        t.courier = courier;
        t.userName = userName;
        t.userAvatar = "";
        t.amount = amount;
        t.created = LocalDateTime.now();
        tips.add(t);
    }

    /** Test hook: a customer comments on a courier. */
    public synchronized void addComment(int courier, String userName, int star, String text) {
        Comment c = new Comment();
        c.id = ++nextId;
        c.courier = courier;
        c.userName = userName;
        c.star = star;
        c.satisfied = star >= 4 ? 1 : 0;
        c.text = text;
        c.created = LocalDateTime.now();
        comments.add(c);
    }

    // ---------------------------------------------------------------- tips, comments, profile

    public synchronized List<Tip> tips(int courier) {
        List<Tip> list = new ArrayList<>();
        for (Tip t : tips) if (t.courier == courier) list.add(t);
        list.sort((a, b) -> b.created.compareTo(a.created));
        return list;
    }

    /** type: 1 all, 2 satisfied, 3 not satisfied, 4 with text. */
    public synchronized List<Comment> comments(int courier, int type) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.courier != courier) continue;
            if ((type == 2 && c.satisfied != 1) || (type == 3 && c.satisfied == 1)
                    || (type == 4 && (c.text == null || c.text.isEmpty()))) continue;
            list.add(c);
        }
        list.sort((a, b) -> b.created.compareTo(a.created));
        return list;
    }

    /** The courier's card on the comment page, computed from the records and comments. */
    public synchronized Map<String, Object> shipperCard(User u) {
        double km = 0;
        long minutes = 0;
        int delivered = 0, onTime = 0, satisfied = 0, rated = 0;
        for (Take t : takes) {
            if (t.courier != u.id || t.state != 3) continue;
            delivered++;
            km += t.order.distance();
            minutes += java.time.Duration.between(t.start, t.end).toMinutes();
            if (!t.end.isAfter(t.order.booking)) onTime++;
        }
        for (Comment c : comments) {
            if (c.courier != u.id) continue;
            rated++;
            satisfied += c.satisfied;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("shipper_name", u.realName);
        m.put("shipper_mobile", u.mobile);
        m.put("area_name", "ئۈرۈمچى");
        m.put("shipper_distance", (int) Math.round(km));
        m.put("shipper_on_time_delivery_rate", delivered == 0 ? 0 : onTime * 100 / delivered);
        m.put("shipper_customer_rate", rated == 0 ? 0 : satisfied * 100 / rated);
        m.put("shipper_delivery_avg_time", delivered == 0 ? 0 : (int) (minutes / delivered));
        return m;
    }

    public synchronized void setRealName(User u, String realName) {
        u.realName = realName;
    }

    public synchronized void setAvatar(User u, byte[] png) {
        u.avatar = png;
    }

    public synchronized void unbindWechat(User u) {
        u.openid = "";
    }

    public synchronized void markCommentsRead(User u) {
        u.commentReadTime = LocalDateTime.now();
    }

    public synchronized void setPassword(User u, String password) {
        u.password = password;
        revokeTokens(u.id);
    }

    public synchronized void reportPosition(User u, double lat, double lng, float accuracy) {
        u.lat = lat;
        u.lng = lng;
        u.accuracy = accuracy;
    }

    public synchronized void addCrashLog(String tag, String name, String text) {
        crashLogs.add(new String[]{tag, name, text});
    }

    public synchronized List<String[]> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    // ---------------------------------------------------------------- seed

    private Order newOrder(Restaurant r, Street s, int consumeType, LocalDateTime created, LocalDateTime booking) {
        Order o = new Order();
        o.id = ++nextId;
        LocalDate day = created.toLocalDate();
        o.serial = serials.merge(day, 1, Integer::sum);
        o.store = r;
        o.street = s;
        o.consumeType = consumeType;
        o.created = created;
        o.booking = booking;
        String[] customers = {"ئايگۈل", "ئەركىن", "مۇختەر", "گۈلنار", "دىلنۇر", "ئابلىز", "پەرىدە", "نۇرمەمەت"};
        int k = o.id % customers.length;
        o.customer = customers[k];
        o.mobile = "1590000" + String.format("%04d", o.id % 10000);
        o.building = (k + 1) + "-بىنا";
        o.orderAddress = (k % 3 + 1) + "-قەۋەت " + (100 + o.id % 50) + "-ئۆي";
        o.buildingLat = r.lat + 0.004 * ((o.id % 7) - 3);
        o.buildingLng = r.lng + 0.005 * ((o.id % 5) - 2);
        o.shipment = 3;
        o.lunchBox = o.id % 2 == 0 ? 1 : 0;
        if (o.id % 4 == 0) o.description = "ئاچچىق ئاز بولسۇن";
        orders.put(o.id, o);
        return o;
    }

    private static void addFood(Order o, String name, double price, int number) {
        Food f = new Food();
        f.name = name;
        f.price = price;
        f.number = number;
        o.foods.add(f);
    }

    private User addUser(int id, String phone, String password, String type, String realName, String openid) {
        User u = new User();
        u.id = id;
        u.name = phone;
        u.mobile = phone;
        u.password = password;
        u.type = type;
        u.realName = realName;
        u.openid = openid;
        users.put(id, u);
        return u;
    }

    private void seed() {
        addUser(101, "13800000001", "123456", SHIPPER, "ئابدۇرېھىم ئەھمەت", "oX1a2b3c4d5e6f101");
        addUser(102, "13800000002", "123456", SHIPPER, "مەمەتجان تۇرسۇن", "");
        addUser(103, "13800000003", "123456", SHIPPER, "نۇرئەلى قادىر", "oX1a2b3c4d5e6f103");
        addUser(201, "13900000001", "admin123", SHIPPER_ADMIN, "ئالىم ياسىن", "");

        String[] streetNames = {"ئازادلىق يولى", "بېيجىڭ يولى", "تەڭرىتاغ يولى", "خوتەن يولى", "قەشقەر يولى", "ياڭزى يولى", "ئۈرۈمچى يولى"};
        for (int i = 0; i < streetNames.length; i++) {
            Street s = new Street();
            s.id = i + 1;
            s.name = streetNames[i];
            streets.put(s.id, s);
        }
        String[][] rest = {
                {"ئابدۇللا پولو ئاشخانىسى", "ئازادلىق يولى 12-نومۇر", "0991-2810001"},
                {"تارىم كاۋاپخانىسى", "بېيجىڭ يولى 45-نومۇر", "0991-2810002"},
                {"ئىلى لەغمەنخانىسى", "تەڭرىتاغ يولى 8-نومۇر", "0991-2810003"},
                {"نۇر نان ئۆيى", "قەشقەر يولى 21-نومۇر", "0991-2810004"}};
        for (int i = 0; i < rest.length; i++) {
            Restaurant r = new Restaurant();
            r.id = i + 1;
            r.name = rest[i][0];
            r.address = rest[i][1];
            r.phone = rest[i][2];
            r.lat = 43.80 + 0.01 * i;
            r.lng = 87.60 + 0.012 * i;
            restaurants.put(r.id, r);
        }
        String[][] menu = {{"پولو", "25"}, {"لەغمەن", "22"}, {"كاۋاپ", "5"}, {"سامسا", "4"}, {"مانتا", "18"}, {"قايماق چاي", "10"}};
        Random rnd = new Random(7);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime dayStart = now.toLocalDate().atStartOfDay();

        // history: 40 days of work of two couriers
        for (int d = 40; d >= 1; d--) {
            LocalDate day = now.toLocalDate().minusDays(d);
            for (int courier = 101; courier <= 102; courier++) {
                int n = 3 + rnd.nextInt(5);
                for (int i = 0; i < n; i++) {
                    LocalDateTime created = day.atTime(10 + rnd.nextInt(10), rnd.nextInt(60));
                    Order o = newOrder(restaurants.get(1 + rnd.nextInt(4)), streets.get(1 + rnd.nextInt(7)),
                            rnd.nextInt(4), created, created.plusMinutes(40));
                    int kinds = 1 + rnd.nextInt(3);
                    for (int f = 0; f < kinds; f++) {
                        String[] m = menu[rnd.nextInt(menu.length)];
                        addFood(o, m[0], Double.parseDouble(m[1]), 1 + rnd.nextInt(2));
                    }
                    o.ready = true;
                    int roll = rnd.nextInt(10);
                    startTake(o, courier, 4, created.plusMinutes(2));
                    if (roll == 0) {
                        closeTake(o, 0, REASONS[1 + rnd.nextInt(2)], created.plusMinutes(8));
                        startTake(o, courier == 101 ? 102 : 101, 4, created.plusMinutes(10));
                    }
                    o.end = created.plusMinutes(20 + rnd.nextInt(25));
                    if (roll == 1) {
                        o.state = 10;
                        closeTake(o, 2, REASONS[3 + rnd.nextInt(4)], o.end);
                    } else {
                        o.state = 7;
                        closeTake(o, 3, null, o.end);
                    }
                }
            }
        }

        // today: finished, failed and returned records of courier 101
        LocalDateTime early = now.minusHours(3).isBefore(dayStart) ? dayStart : now.minusHours(3);
        Order done1 = newOrder(restaurants.get(1), streets.get(1), 0, early, early.plusMinutes(40));
        addFood(done1, "پولو", 25, 2);
        Order done2 = newOrder(restaurants.get(2), streets.get(2), 1, early, early.plusMinutes(45));
        addFood(done2, "كاۋاپ", 5, 6);
        Order failed = newOrder(restaurants.get(3), streets.get(4), 0, early, early.plusMinutes(30));
        addFood(failed, "لەغمەن", 22, 1);
        for (Order o : new Order[]{done1, done2, failed}) {
            o.ready = true;
            startTake(o, 101, 4, early.plusMinutes(1));
            o.end = early.plusMinutes(30);
        }
        done1.state = 7;
        closeTake(done1, 3, null, done1.end);
        done2.state = 7;
        closeTake(done2, 3, null, done2.end);
        failed.state = 10;
        closeTake(failed, 2, REASONS[3], failed.end);

        // today: orders in progress
        Order returned = newOrder(restaurants.get(4), streets.get(5), 3, early, now.plusMinutes(25));
        addFood(returned, "سامسا", 4, 5);
        returned.ready = true;
        startTake(returned, 101, 5, early.plusMinutes(2));
        closeTake(returned, 0, REASONS[2], early.plusMinutes(5));
        startTake(returned, 102, 5, early.plusMinutes(6));

        Order assigned = newOrder(restaurants.get(1), streets.get(3), 1, now.minusMinutes(10), now.plusMinutes(35));
        addFood(assigned, "پولو", 25, 1);
        addFood(assigned, "قايماق چاي", 10, 1);
        startTake(assigned, 101, 3, now.minusMinutes(5));
        Order cooking = newOrder(restaurants.get(2), streets.get(1), 2, now.minusMinutes(15), now.plusMinutes(20));
        addFood(cooking, "كاۋاپ", 5, 10);
        startTake(cooking, 101, 4, now.minusMinutes(12));
        Order onTheWay = newOrder(restaurants.get(3), streets.get(2), 0, now.minusMinutes(30), now.plusMinutes(5));
        addFood(onTheWay, "لەغمەن", 22, 2);
        addFood(onTheWay, "مانتا", 18, 1);
        onTheWay.ready = true;
        startTake(onTheWay, 101, 6, now.minusMinutes(25));

        // today: new orders nobody has taken yet
        int[][] fresh = {{1, 1, 0, 30}, {2, 1, 1, 40}, {3, 2, 0, 25}, {4, 3, 3, 50}, {1, 6, 1, 35}, {2, 7, 0, 15}};
        for (int i = 0; i < fresh.length; i++) {
            Order o = newOrder(restaurants.get(fresh[i][0]), streets.get(fresh[i][1]), fresh[i][2],
                    now.minusMinutes(5 + i), now.plusMinutes(fresh[i][3]));
            String[] m = menu[i % menu.length];
            addFood(o, m[0], Double.parseDouble(m[1]), 1 + i % 3);
            o.ready = i % 2 == 1;
            o.state = o.ready ? 5 : 4;
        }

        // tips and comments of the couriers
        String[] names = {"ئايگۈل", "ئەركىن", "مۇختەر", "گۈلنار", "دىلنۇر", "ئابلىز"};
        String[] texts = {"ناھايىتى تېز ئەكېلىپ بەردى، رەھمەت", "مۇلازىمىتى ياخشى", "", "تاماق سوۋۇپ قاپتۇ",
                "ۋاقتىدا يەتكۈزدى", "تېلېفوننى ئالمىدى", "ئەدەپلىك ئادەم ئىكەن"};
        for (int courier = 101; courier <= 103; courier++) {
            for (int i = 0; i < 23; i++) {
                Tip t = new Tip();
                t.id = ++nextId;
                t.courier = courier;
                t.userName = names[i % names.length];
                t.userAvatar = "";
                t.amount = 1 + (i * 7 % 10);
                t.created = now.minusDays(i).minusMinutes(i * 13L);
                tips.add(t);
            }
            for (int i = 0; i < 25; i++) {
                Comment c = new Comment();
                c.id = ++nextId;
                c.courier = courier;
                c.userName = names[(i + courier) % names.length];
                c.text = texts[i % texts.length];
                c.star = c.text.contains("سوۋۇپ") || c.text.contains("ئالمىدى") ? 2 : 4 + i % 2;
                c.satisfied = c.star >= 4 ? 1 : 0;
                c.anonymous = i % 5 == 0 ? 1 : 0;
                c.created = now.minusDays(i).minusHours(1);
                if (c.satisfied == 0) {
                    Reply r = new Reply();
                    r.id = ++nextId;
                    r.type = i % 2 == 0 ? 1 : 2;
                    r.text = "كەچۈرۈڭ، كېيىنكى قېتىم دىققەت قىلىمىز";
                    r.created = c.created.plusHours(2);
                    c.replies.add(r);
                }
                comments.add(c);
            }
        }
        Collections.reverse(comments);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
