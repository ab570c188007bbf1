// The shop server stand-in's routes: each answer is computed from Shop's state and the request.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import shopserver.Shop.Good;
import shopserver.Shop.Spec;
import shopserver.Shop.User;

import static shopserver.Shop.j;
import static shopserver.Shop.o;
import static shopserver.Shop.pic;

final class Api {
    static final int OK = 2000, FAIL = 4000, NO_ACCOUNT = 4001, LOGIN = 4002, NO_PATH = 404;
    private static final String WX_APPID = "YOUR_WECHAT_APP_ID", WX_KEY = "standin-wx-key";

    static final class Req {
        final Map<String, String> p;
        final String base;
        final JsonObject top = new JsonObject();
        String msg = "操作成功";
        Map<String, User> tokens;

        Req(Map<String, String> p, String base) {
            this.p = p;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        User opt() {
            return tokens.get(s("token"));
        }

        User user() {
            User u = opt();
            if (u == null) throw new Fail(LOGIN, s("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            return u;
        }

        int page() {
            return Math.max(1, i("page"));
        }

        List<Integer> ids(String k) {
            List<Integer> l = new ArrayList<Integer>();
            for (String x : s(k).split(",")) if (x.trim().matches("\\d+")) l.add(Integer.valueOf(x.trim()));
            return l;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static final Object NONE = new Object();
    private final Shop shop;
    private final Orders orders;
    private final Member member;

    Api(Shop shop) {
        this.shop = shop;
        this.orders = new Orders(shop);
        this.member = new Member(shop, this);
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    JsonObject call(String path, Req r) {
        r.tokens = shop.tokens;
        try {
            JsonObject out = o("code", OK, "msg", "", "data", route(path, r));
            out.addProperty("msg", r.msg);
            for (Map.Entry<String, JsonElement> e : r.top.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        } catch (Fail f) {
            return o("code", f.code, "msg", f.getMessage(), "data", null);
        }
    }

    /** The HTML pages: the two agreements and the articles; null for any other path. */
    String page(String path, Req r) {
        String title, body;
        if (path.equals("/pho/login/agreement")) {
            title = "隐私协议";
            body = shop.d.agreement;
        } else if (path.equals("/pho/login/agreement2")) {
            title = "用户协议";
            body = shop.d.agreement2;
        } else if (path.equals("/pho/index/article")) {
            Shop.Article a = null;
            for (Shop.Article x : shop.d.articles) if (x.id == r.i("id")) a = x;
            title = a == null ? "文章不存在" : a.title;
            body = a == null ? "" : "<img src=\"" + pic(r.base, a.pic) + "\" width=\"100%\">" + a.body;
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    private Object route(String path, Req r) {
        switch (path) {
            case "/pho/login/send_verify": return sendVerify(r);
            case "/pho/login/login": return login(r);
            case "/pho/login/first_register": return firstRegister(r);
            case "/pho/login/register": return register(r);
            case "/pho/login/retrievepass": return retrievePass(r);
            case "/api/login/wx_login": return wxLogin(r);
            case "/api/login/wx_verify": return wxVerify(r);
            case "/pho/index/index": return index(r);
            case "/dgr/kingkang/get_kingkong_list": return kingkong(r);
            case "/pho/index/hot_ser": return hot();
            case "/pho/index/sear": return search(r);
            case "/pho/index/good_info": return goodInfo(r);
            case "/pho/index/goods": return recommended(r);
            case "/pho/index/good_type": return categories(r);
            case "/pho/index/goodscate_goodsfind": return sections(r);
            case "/pho/index/advantages": return articles(r);
            case "/dgr/membersign/servicelist": return contacts();
            case "/pho/index/add_fav": return toggleFav(r.user(), r);
            case "/pho/cart/cart": return cart(r.user(), r);
            case "/pho/cart/add_cart": return addCart(r.user(), r);
            case "/pho/cart/operation": return cartStep(r.user(), r);
            case "/pho/cart/selected": return cartSelect(r.user(), r);
            case "/pho/cart/cart_del": return cartDelete(r.user(), r);
            default:
        }
        Object data = orders.route(path, r);
        if (data == NONE) data = member.route(path, r);
        if (data == NONE) throw new Fail(NO_PATH, "接口不存在");
        return data;
    }

    // ---- login ----

    private static String mobile(Req r) {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private Object sendVerify(Req r) {
        String m = mobile(r), t = r.s("type");
        User u = shop.byMobile(m);
        if (!t.matches("[0-3]")) throw fail("验证码类型错误");
        if (t.equals("0") && u != null) throw fail("该手机号已注册");
        if (t.equals("2") && u == null) throw fail("该手机号未注册");
        if (t.equals("3") && u != null) throw fail("该手机号已被使用");
        String code = String.format("%06d", shop.random.nextInt(1000000));
        shop.codes.put(m + "/" + t, code);
        shop.lastCode.put(m, code);
        System.out.println("[shopserver] SMS code for " + m + " (type " + t + "): " + code);
        r.msg = "验证码已发送";
        return null;
    }

    void checkCode(String mobile, String type, String code) {
        String k = mobile + "/" + type;
        if (code.isEmpty() || !code.equals(shop.codes.get(k))) throw fail("验证码错误");
        shop.codes.remove(k);
    }

    private JsonObject session(User u, Req r) {
        r.msg = "登录成功";
        return o("token", shop.token(u), "mobile", u.mobile, "user_name", u.name, "is_vip", u.vip ? "1" : "0");
    }

    private Object login(Req r) {
        String m = mobile(r), pw = r.s("password");
        User u = shop.byMobile(m);
        if (r.s("type").equals("2")) {
            checkCode(m, "1", r.s("code"));
        } else if (u == null && pw.isEmpty()) {
            throw fail("请输入密码");
        } else if (u != null && (u.password.isEmpty() || !u.password.equals(pw))) {
            throw fail("密码错误");
        }
        if (u == null) {
            shop.pending.put(m, r.s("type").equals("2") ? "" : pw);
            throw new Fail(NO_ACCOUNT, "该手机号还没有账号，请填写邀请码");
        }
        return session(u, r);
    }

    private User inviter(Req r, boolean required) {
        String c = r.s("inv_code");
        User ref = c.isEmpty() ? null : shop.byCode(c);
        if (ref == null && (required || !c.isEmpty())) throw fail(c.isEmpty() ? "请输入邀请码" : "邀请码不存在");
        return ref;
    }

    private Object firstRegister(Req r) {
        User ref = inviter(r, true);
        if (!r.s("type").equals("2")) return o("inv_code", ref.code);
        String m = r.s("mobile"), pw = shop.pending.get(m);
        if (pw == null) throw fail("请先验证手机号");
        if (shop.byMobile(m) != null) throw fail("该手机号已注册");
        shop.pending.remove(m);
        return registered(shop.newUser(m, pw, ref), r);
    }

    private Object register(Req r) {
        String m = mobile(r), pw = r.s("password");
        if (shop.byMobile(m) != null) throw fail("该手机号已注册");
        if (pw.isEmpty()) throw fail("请输入密码");
        if (!pw.equals(r.s("re_password"))) throw fail("两次密码不一致");
        User ref = inviter(r, false);
        checkCode(m, "0", r.s("code"));
        return registered(shop.newUser(m, pw, ref), r);
    }

    private JsonObject registered(User u, Req r) {
        JsonObject o = session(u, r);
        r.msg = "注册成功";
        return o;
    }

    private Object retrievePass(Req r) {
        String m = mobile(r), pw = r.s("password");
        User u = shop.byMobile(m);
        if (u == null) throw fail("该手机号未注册");
        if (pw.isEmpty()) throw fail("请输入新密码");
        if (!pw.equals(r.s("repassword"))) throw fail("两次密码不一致");
        checkCode(m, "2", r.s("code"));
        u.password = pw;
        shop.tokens.values().removeAll(Collections.singleton(u));
        r.msg = "密码已找回";
        return null;
    }

    private Object wxLogin(Req r) {
        String id = r.s("openid");
        if (id.isEmpty()) throw fail("微信授权失败");
        for (User u : shop.users.values()) if (id.equals(u.openid)) return o("is_phone", true, "user", session(u, r));
        return o("is_phone", false, "user", null);
    }

    private Object wxVerify(Req r) {
        String id = r.s("openid"), m = mobile(r);
        if (id.isEmpty()) throw fail("微信授权失败");
        User u = shop.byMobile(m), ref = u == null ? inviter(r, false) : null;
        checkCode(m, "1", r.s("verify"));
        if (u == null) u = shop.newUser(m, "", ref);
        for (User x : shop.users.values()) if (id.equals(x.openid)) x.openid = null;
        u.openid = id;
        return o("user", session(u, r));
    }

    // ---- catalogue ----

    private String vip(Req r) {
        User u = r.opt();
        return u != null && u.vip ? "1" : "0";
    }

    private JsonArray goods(List<Good> l, Req r) {
        JsonArray a = new JsonArray();
        for (Good g : l) a.add(shop.good(g, r.base));
        return a;
    }

    private List<Good> bySales() {
        List<Good> l = shop.onSale();
        l.sort((a, b) -> b.sales - a.sales);
        return l;
    }

    private JsonObject category(Shop.Cat c, Req r) {
        return o("id", c.id, "name", c.name, "attachment", pic(r.base, c.pic));
    }

    private Object index(Req r) {
        JsonArray banner = new JsonArray(), types = new JsonArray(), noti = new JsonArray(), banners = new JsonArray();
        List<Good> top = new ArrayList<Good>();
        if (r.page() == 1) {
            for (Shop.Banner b : shop.d.banners) banner.add(o("attachment", pic(r.base, b.pic), "type", b.type, "jump_id", b.jump_id));
            for (Shop.Banner b : shop.d.banners2) banners.add(o("attachment", pic(r.base, b.pic)));
            for (Shop.Cat c : shop.d.categories) types.add(category(c, r));
            for (String n : shop.d.notices) noti.add(o("title", n));
            top = Shop.page(bySales(), 1, 4);
        }
        return o("banner", banner, "types", types, "noti", noti, "banners", banners, "goods", goods(top, r),
                "mgoods", goods(Shop.page(shop.onSale(), r.page(), 10), r), "is_vip", vip(r));
    }

    private Object kingkong(Req r) {
        JsonArray a = new JsonArray();
        for (Shop.Cat c : shop.d.categories)
            if (shop.d.kingkong.contains(c.id)) a.add(o("housetype", c.id, "name", c.name, "attachment", pic(r.base, c.pic)));
        return a;
    }

    private Object hot() {
        List<Map.Entry<String, Integer>> l = new ArrayList<Map.Entry<String, Integer>>(shop.d.hot.entrySet());
        l.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : Shop.page(l, 1, 8)) a.add(o("search_name", e.getKey(), "count", e.getValue()));
        return a;
    }

    private Object search(Req r) {
        final String kw = r.s("keyword");
        if (!kw.isEmpty() && r.page() == 1) shop.d.hot.merge(kw, 1, Integer::sum);
        List<Good> l = new ArrayList<Good>();
        for (Good g : shop.onSale()) if (g.name.toLowerCase().contains(kw.toLowerCase())) l.add(g);
        final User u = r.opt();
        Comparator<Good> c = null;
        if (!r.s("sales").isEmpty()) c = Comparator.comparingInt(g -> g.sales);
        if (!r.s("price").isEmpty()) c = Comparator.comparing(g -> shop.price(u, g.specs.get(0)));
        String dir = r.s("sales") + r.s("price");
        if (c != null) l.sort(dir.equals("0") ? c.reversed() : c);
        return o("goods", goods(Shop.page(l, r.page(), 12), r), "is_vip", vip(r));
    }

    private Object goodInfo(Req r) {
        Good g = shop.goods.get(r.i("good_id"));
        if (g == null || g.off) throw fail("商品不存在或已下架");
        User u = r.opt();
        boolean fav = false;
        if (u != null) for (int[] f : u.fav) fav |= f[1] == g.id;
        JsonArray pics = new JsonArray(), specs = new JsonArray();
        for (String p : g.pics) pics.add(pic(r.base, p));
        for (Spec s : g.specs)
            specs.add(o("id", s.id, "name", s.name, "simg", pic(r.base, s.pic), "old_price", s.price, "new_price", s.vip_price));
        JsonObject info = shop.good(g, r.base);
        info.add("is_collection", j(fav ? "1" : "0"));
        info.add("description", j(g.desc));
        info.add("spec", j(g.specs.get(0).name));
        info.add("good_pic", pics);
        info.add("service", j(g.service));
        info.add("specs", specs);
        return o("info", info, "is_vip", vip(r));
    }

    private Object recommended(Req r) {
        return o("goods", goods(Shop.page(bySales(), r.page(), 12), r), "is_vip", vip(r));
    }

    private Object categories(Req r) {
        JsonArray a = new JsonArray();
        for (Shop.Cat c : shop.d.categories) a.add(category(c, r));
        return a;
    }

    private Object sections(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (Shop.Cat c : shop.d.categories) {
            if (r.i("id") != 0 && r.i("id") != c.id) continue;
            List<Good> gs = new ArrayList<Good>();
            for (Good g : shop.onSale()) if (g.cat == c.id) gs.add(g);
            if (!gs.isEmpty()) l.add(o("id", c.id, "name", c.name, "goodslist", goods(gs, r)));
        }
        return j(Shop.page(l, r.page(), 5));
    }

    private Object articles(Req r) {
        JsonArray a = new JsonArray();
        for (Shop.Article x : Shop.page(shop.d.articles, r.page(), 12))
            a.add(o("id", x.id, "title", x.title, "attachment", pic(r.base, x.pic), "url", r.base + "pho/index/article?id=" + x.id));
        return a;
    }

    private Object contacts() {
        JsonArray a = new JsonArray();
        for (Shop.Contact c : shop.d.contacts) a.add(o("name", c.name, "mobile", c.mobile));
        return a;
    }

    private Object toggleFav(User u, Req r) {
        Good g = shop.goods.get(r.i("good_id"));
        if (g == null) throw fail("商品不存在");
        for (int[] f : u.fav) {
            if (f[1] == g.id) {
                u.fav.remove(f);
                return "取消收藏成功";
            }
        }
        u.fav.add(0, new int[]{++shop.seq, g.id});
        return "收藏成功";
    }

    // ---- cart ----

    private Object cart(User u, Req r) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, int[]> e : u.cart.entrySet()) {
            Spec s = shop.specs.get(e.getKey());
            rows.add(o("guige_id", s.id, "good_id", s.good.id, "num", e.getValue()[0], "sel", String.valueOf(e.getValue()[1]),
                    "name", s.good.name, "attachment", pic(r.base, s.pic), "guige_name", s.name, "old_price", s.price, "new_price", s.vip_price));
        }
        return o("vip", u.vip ? "1" : "0", "data", rows);
    }

    private Object addCart(User u, Req r) {
        Good g = shop.goods.get(r.i("good_id"));
        if (g == null || g.off) throw fail("商品不存在或已下架");
        Spec s = r.s("specs_id").isEmpty() ? g.specs.get(0) : shop.specs.get(r.i("specs_id"));
        if (s == null || s.good != g) throw fail("请选择规格");
        if (r.i("num") < 1) throw fail("数量至少为1");
        int[] line = u.cart.get(s.id);
        if (line == null) u.cart.put(s.id, new int[]{r.i("num"), 1});
        else line[0] += r.i("num");
        r.msg = "已加入购物车";
        return o("count", u.cart.size());
    }

    private Object cartStep(User u, Req r) {
        int[] line = u.cart.get(r.i("spec_id"));
        if (line == null) throw fail("购物车中没有该商品");
        if (r.i("type") == 2 && line[0] <= 1) throw fail("最少购买一件");
        line[0] += r.i("type") == 2 ? -1 : 1;
        return o("num", line[0]);
    }

    private Object cartSelect(User u, Req r) {
        int type = r.i("type"), n = 0;
        for (Integer id : r.ids("specs_id")) {
            int[] line = u.cart.get(id);
            if (line == null) continue;
            line[1] = type == 0 ? 1 : type == 1 ? 0 : 1 - line[1];
            n++;
        }
        if (n == 0) throw fail("购物车中没有该商品");
        return null;
    }

    private Object cartDelete(User u, Req r) {
        int n = 0;
        for (Integer id : r.ids("specs_id")) if (u.cart.remove(id) != null) n++;
        if (n == 0) throw fail("请选择要删除的商品");
        r.msg = "删除成功";
        return null;
    }

    // ---- payment parameters (the billing services themselves are not here: nothing gets paid by these) ----

    static JsonObject wxParams(String tradeNo) {
        TreeMap<String, String> p = new TreeMap<String, String>();
        p.put("appid", WX_APPID);
        p.put("partnerid", "1900000109");
        // WeChat Pay gives out prepayid from its unified order call. Here it is made from the
        // trade number.
        p.put("prepayid", "wx" + tradeNo);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("sign", hex(digest("MD5", s.append("key=").append(WX_KEY).toString())).toUpperCase());
        return o;
    }

    static String aliOrder(String tradeNo, BigDecimal amount, String subject) {
        String biz = o("out_trade_no", tradeNo, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString();
        String s = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                + enc(Shop.now()) + "&version=1.0";
        // Alipay order strings carry sign_type RSA2 and a signature made with the merchant's RSA
        // private key. Here sign is a bare SHA-256 digest of the string in Base64, and no
        // sign_type is sent.
        return s + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", s)));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            if (b.length == 0) throw fail("图片上传失败");
            return b;
        } catch (IllegalArgumentException e) {
            throw fail("图片上传失败");
        }
    }

    static List<String> strings(String jsonArray) {
        List<String> l = new ArrayList<String>();
        if (jsonArray.startsWith("[")) for (JsonElement e : JsonParser.parseString(jsonArray).getAsJsonArray()) l.add(e.getAsString());
        return l;
    }
}
