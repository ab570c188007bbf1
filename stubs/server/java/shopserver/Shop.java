// The shop server stand-in's state: catalogue, users and their carts, orders and statements, seeded from catalogue.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shop {
    static final class Cat { int id; String name, pic; }
    static final class Spec { int id; String name, pic; BigDecimal price, vip_price; transient Good good; }
    static final class Good { int id, cat, sales; String name, desc; boolean off; List<String> pics, service; List<Spec> specs; }
    static final class Banner { String pic, type; int jump_id; }
    static final class Article { int id; String title, pic, body; }
    static final class Contact { String name, mobile; }
    static final class Reason { int id; String content; }
    static final class Level { String name, pic, first_per, second_per, first_distribution, second_distribution; int push, group; }
    static final class Address { int id; String name, mobile, province, city, district, detail, is_default; }
    static final class Rec { int type; BigDecimal money; String content, time; User from; }

    static final class Order {
        int spec, num, status, refund_status, prev, delivery_type;
        String delivery_name = "", delivery_id = "", do_title = "", do_content = "";
        transient int id, refundType;
        transient User user;
        transient String no, created, paid = "", remark = "", addName, addMobile, addDetail, reason = "", reasonTime = "", express = "";
        transient BigDecimal price, total;
        transient long endTime;
        transient boolean hidden;
    }

    static final class User {
        int id, referrer, level;
        String mobile, password, token, name, code;
        boolean vip;
        BigDecimal money = BigDecimal.ZERO, point = BigDecimal.ZERO;
        List<Integer> favs = new ArrayList<Integer>();
        List<Address> addresses = new ArrayList<Address>();
        List<Order> orders = new ArrayList<Order>();
        transient String openid, head, payImg = "", created = now();
        transient BigDecimal spent = BigDecimal.ZERO;
        transient Map<Integer, int[]> cart = new LinkedHashMap<Integer, int[]>();
        transient List<int[]> fav = new ArrayList<int[]>();
        transient List<Rec> coins = new ArrayList<Rec>(), income = new ArrayList<Rec>();
        transient List<String[]> news = new ArrayList<String[]>();
        transient int streak;
        transient LocalDate lastSign;
    }

    static final class Data {
        List<Cat> categories;
        List<Integer> kingkong, sign_coins;
        List<Good> goods;
        List<Banner> banners, banners2;
        List<String> notices, news;
        LinkedHashMap<String, Integer> hot;
        List<Article> articles;
        List<Contact> contacts;
        List<Reason> cancel_reasons, refund_reasons;
        List<Level> levels;
        BigDecimal member_price, withdraw_fee, register_coins;
        String agreement, agreement2, invite_rule;
        List<User> users;
    }

    final Data d;
    final Map<Integer, Good> goods = new LinkedHashMap<Integer, Good>();
    final Map<Integer, Spec> specs = new HashMap<Integer, Spec>();
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, User> tokens = new HashMap<String, User>();
    final Map<String, String> codes = new HashMap<String, String>(), lastCode = new HashMap<String, String>();
    /** Phones that passed a login check but have no account yet, with the password typed (or ""). */
    final Map<String, String> pending = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final List<String[]> feedback = new ArrayList<String[]>();
    final SecureRandom random = new SecureRandom();
    int seq = 100;

    Shop() {
        d = new Gson().fromJson(new InputStreamReader(Shop.class.getResourceAsStream("/shopserver/catalogue.json"),
                StandardCharsets.UTF_8), Data.class);
        for (Good g : d.goods) {
            goods.put(g.id, g);
            for (Spec s : g.specs) {
                s.good = g;
                specs.put(s.id, s);
            }
        }
        for (User u : d.users) {
            users.put(u.id, u);
            tokens.put(u.token, u);
            u.head = "static/u" + u.id + ".png";
            for (Integer g : u.favs) u.fav.add(new int[]{++seq, g});
            for (Address a : u.addresses) a.id = ++seq;
            for (String n : d.news) msg(u, n);
            if (u.money.signum() > 0) rec(u.coins, 1, u.money, "初始余额", null);
            if (u.point.signum() > 0) rec(u.income, 1, u.point, "初始余额", null);
        }
        for (User u : d.users) {
            List<Order> seed = u.orders;
            u.orders = new ArrayList<Order>();
            for (Order o : seed) {
                fill(o, u, specs.get(o.spec), o.num, def(u), "");
                if (o.status > 1) {
                    o.paid = o.created;
                    u.spent = u.spent.add(o.total);
                }
                if (o.status == 5) refund(o, d.refund_reasons.get(0).content);
            }
        }
    }

    // ---- JSON ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(money((BigDecimal) v));
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<T>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String pic(String base, String name) {
        return base + "static/" + name + ".png";
    }

    // ---- users ----

    String token(User u) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        u.token = s.toString();
        tokens.put(u.token, u);
        return u.token;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User byCode(String code) {
        for (User u : users.values()) if (u.code.equalsIgnoreCase(code)) return u;
        return null;
    }

    User newUser(String mobile, String password, User referrer) {
        User u = new User();
        u.id = users.size() + 1;
        while (users.containsKey(u.id)) u.id++;
        u.mobile = mobile;
        u.password = password;
        u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.code = "KN" + (1000 + u.id);
        u.head = "static/u" + u.id + ".png";
        u.referrer = referrer == null ? 0 : referrer.id;
        users.put(u.id, u);
        for (String n : d.news) msg(u, n);
        u.money = d.register_coins;
        rec(u.coins, 1, u.money, "注册奖励", null);
        if (referrer != null) msg(referrer, "您邀请的好友" + u.name + "已注册");
        return u;
    }

    List<User> friends(User u) {
        List<User> l = new ArrayList<User>();
        for (User f : users.values()) if (f.referrer == u.id) l.add(0, f);
        return l;
    }

    void msg(User u, String title) {
        u.news.add(0, new String[]{title, now()});
    }

    static void rec(List<Rec> l, int type, BigDecimal money, String content, User from) {
        Rec r = new Rec();
        r.type = type;
        r.money = money;
        r.content = content;
        r.time = now();
        r.from = from;
        l.add(0, r);
    }

    Level level(User u) {
        return d.levels.get(Math.min(u.level, d.levels.size() - 1));
    }

    // ---- goods ----

    BigDecimal price(User u, Spec s) {
        return u != null && u.vip ? s.vip_price : s.price;
    }

    JsonObject good(Good g, String base) {
        Spec s = g.specs.get(0);
        return o("id", g.id, "name", g.name, "attachment", pic(base, g.pics.get(0)), "old_price", s.price,
                "new_price", s.vip_price, "sales", g.sales);
    }

    List<Good> onSale() {
        List<Good> l = new ArrayList<Good>();
        for (Good g : goods.values()) if (!g.off) l.add(g);
        return l;
    }

    // ---- orders ----

    Address def(User u) {
        for (Address a : u.addresses) if ("1".equals(a.is_default)) return a;
        return null;
    }

    static String where(Address a) {
        return a.province + a.city + a.district + a.detail;
    }

    Order fill(Order o, User u, Spec s, int num, Address a, String remark) {
        o.id = ++seq;
        o.user = u;
        o.spec = s.id;
        o.num = num;
        o.price = price(u, s);
        o.total = o.price.multiply(new BigDecimal(num));
        o.created = now();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.addName = a == null ? "" : a.name;
        o.addMobile = a == null ? "" : a.mobile;
        o.addDetail = a == null ? "" : where(a);
        o.remark = remark;
        if (o.status == 0) o.status = 1;
        u.orders.add(o);
        return o;
    }

    void refund(Order o, String reason) {
        o.reason = reason;
        o.reasonTime = now();
        o.endTime = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        if (o.refund_status == 0) o.refund_status = 1;
        if (o.prev == 0) o.prev = o.status;
        o.status = 5;
    }

    JsonObject order(Order o, String base) {
        Spec s = specs.get(o.spec);
        return o("id", o.id, "order_no", o.no, "status", String.valueOf(o.status), "refund_status", String.valueOf(o.refund_status),
                "good_id", s.good.id, "good_name", s.good.name, "specs_name", s.name, "attachment", pic(base, s.pic),
                "price", o.price, "total_num", String.valueOf(o.num), "total_price", o.total, "create_time", o.created,
                "pay_time", o.paid, "content", o.remark, "add_name", o.addName, "mobile", o.addMobile, "detail", o.addDetail,
                "refund_price", o.status == 5 ? money(o.total) : "", "refund_reason", o.reason, "refund_reason_time", o.reasonTime,
                "end_time", o.status == 5 ? String.valueOf(o.endTime) : "", "refund_type", o.refundType, "refund_express_id", o.express, "delivery_type", o.delivery_type,
                "delivery_name", o.delivery_name, "delivery_id", o.delivery_id, "do_title", o.do_title, "do_content", o.do_content);
    }

    /** Pays an order from the coin balance and pays the referrers their commission. */
    void pay(User u, Order o) {
        u.money = u.money.subtract(o.total);
        rec(u.coins, 2, o.total, "订单支付 " + o.no, null);
        o.status = 2;
        o.paid = now();
        u.spent = u.spent.add(o.total);
        msg(u, "订单" + o.no + "支付成功，等待发货");
        User r1 = users.get(u.referrer);
        if (r1 != null) {
            commission(r1, u, o, level(r1).first_per);
            User r2 = users.get(r1.referrer);
            if (r2 != null) commission(r2, u, o, level(r2).second_per);
        }
    }

    private void commission(User to, User from, Order o, String percent) {
        BigDecimal c = o.total.multiply(new BigDecimal(percent)).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
        if (c.signum() <= 0) return;
        to.point = to.point.add(c);
        rec(to.income, 1, c, "好友" + from.name + "购物返利", from);
    }
}
