// The shop server stand-in's member routes: profile, favourites, messages, balances and statements, sign-in, levels, friends.
package shopserver;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.Api.Req;
import shopserver.Shop.Good;
import shopserver.Shop.Level;
import shopserver.Shop.Order;
import shopserver.Shop.Rec;
import shopserver.Shop.User;

import static shopserver.Api.fail;
import static shopserver.Shop.o;
import static shopserver.Shop.pic;

final class Member {
    private final Shop shop;
    private final Api api;

    Member(Shop shop, Api api) {
        this.shop = shop;
        this.api = api;
    }

    Object route(String path, Req r) {
        switch (path) {
            case "/pho/member/index": return profile(r.user(), r);
            case "/pho/member/updimg": return upload(r.user(), r);
            case "/pho/member/updname": return rename(r.user(), r);
            case "/pho/member/updphone": return newPhone(r.user(), r);
            case "/pho/member/updpass": return newPassword(r.user(), r);
            case "/pho/member/my_fav": return favourites(r.user(), r);
            case "/pho/member/del_fav": return deleteFavourites(r.user(), r);
            case "/pho/member/news": return news(r.user(), r);
            case "/pho/member/feedback": return feedback(r.user(), r);
            case "/pho/member/amount": return o("amount", r.user().point);
            case "/pho/member/amo_det": return statement(r.user(), r);
            case "/pho/member/withdraw": return withdraw(r.user(), r);
            case "/pho/member/pay_code": return o("img", r.user().payImg.isEmpty() ? "" : r.base + r.user().payImg);
            case "/pho/member/buy_mem": return membership(r.user(), r);
            case "/pho/member/grade_lev": return grade(r.user(), r);
            case "/pho/member/level_des": r.user(); return o("level_rule", rules());
            case "/pho/member/user_upgr": return upgrade(r.user(), r);
            case "/dgr/membersign/usertoday": return o("userlog", streak(r.user()), "today", signedToday(r.user()) ? "1" : "0");
            case "/dgr/membersign/todaysign": return signIn(r.user(), r);
            case "/dgr/membersign/usermoneylist": return records(r.user().coins, null, r);
            case "/dgr/membersign/userpointlist": return records(r.user().income, r.user(), r);
            case "/dgr/membersign/friendlist": return friends(r.user(), r);
            case "/pho/member/inv_code": return o("code", r.user().code);
            case "/member/invit": r.user(); return o("rule", shop.d.invite_rule);
            default: return Api.NONE;
        }
    }

    private Object profile(User u, Req r) {
        int[] n = new int[6];
        for (Order o : u.orders) if (!o.hidden) n[o.status]++;
        return o("id", u.id, "user_name", u.name, "head_img", r.base + u.head, "mobile", u.mobile, "is_vip", u.vip ? "1" : "0",
                "no_count", String.valueOf(n[1]), "no_delivered", String.valueOf(n[2]), "no_received", String.valueOf(n[3]),
                "no_refund", String.valueOf(n[5]), "code", u.code, "downloadurl", r.base + "download?inv_code=" + u.code,
                "money", u.money, "point", u.point, "amount", u.point, "price", shop.d.withdraw_fee, "level", shop.level(u).name);
    }

    private Object upload(User u, Req r) {
        String key = String.valueOf(++shop.seq);
        shop.uploads.put(key, Api.image(r.s("logo")));
        if (r.s("type").equals("1")) u.payImg = "up/" + key;
        else u.head = "up/" + key;
        r.msg = "上传成功";
        return o("url", r.base + "up/" + key);
    }

    private Object rename(User u, Req r) {
        String n = r.s("uname");
        if (n.isEmpty() || n.length() > 26) throw fail("昵称长度为1-26个字符");
        u.name = n;
        r.msg = "修改成功";
        return null;
    }

    private Object newPhone(User u, Req r) {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (shop.byMobile(m) != null) throw fail("该手机号已被使用");
        api.checkCode(m, "3", r.s("code"));
        u.mobile = m;
        r.msg = "修改成功";
        return null;
    }

    private Object newPassword(User u, Req r) {
        if (!u.password.equals(r.s("oldpass"))) throw fail("原密码错误");
        if (r.s("newpass").isEmpty()) throw fail("请输入新密码");
        if (!r.s("newpass").equals(r.s("upd_re"))) throw fail("两次密码不一致");
        u.password = r.s("newpass");
        shop.tokens.values().removeAll(Collections.singleton(u));
        r.msg = "修改成功,请重新登录";
        return null;
    }

    private Object favourites(User u, Req r) {
        boolean invalid = r.s("type").equals("1");
        List<int[]> l = new ArrayList<int[]>();
        for (int[] f : u.fav) if (!invalid || shop.goods.get(f[1]).off) l.add(f);
        JsonArray a = new JsonArray();
        for (int[] f : Shop.page(l, r.page(), 12)) {
            Good g = shop.goods.get(f[1]);
            a.add(o("id", f[0], "good_id", g.id, "status", g.off ? "0" : "1", "attachment", pic(r.base, g.pics.get(0)),
                    "good_name", g.name, "old_price", g.specs.get(0).price, "new_price", g.specs.get(0).vip_price));
        }
        return a;
    }

    private Object deleteFavourites(User u, Req r) {
        List<Integer> ids = r.ids("id");
        int before = u.fav.size();
        for (int i = u.fav.size() - 1; i >= 0; i--) if (ids.contains(u.fav.get(i)[0])) u.fav.remove(i);
        if (before == u.fav.size()) throw fail("请选择要删除的收藏");
        r.msg = "删除成功";
        return null;
    }

    private Object news(User u, Req r) {
        JsonArray a = new JsonArray();
        for (String[] n : Shop.page(u.news, r.page(), 10)) a.add(o("title", n[0], "create_time", n[1]));
        return a;
    }

    private Object feedback(User u, Req r) {
        if (r.s("content").isEmpty()) throw fail("请输入反馈内容");
        shop.feedback.add(new String[]{String.valueOf(u.id), r.s("content"), Shop.now()});
        r.msg = "提交成功";
        return o("count", shop.feedback.size());
    }

    private Object statement(User u, Req r) {
        JsonArray a = new JsonArray();
        for (Rec x : Shop.page(u.income, r.page(), 12))
            a.add(o("type", x.content, "create_time", x.time, "money", (x.type == 1 ? "+" : "-") + Shop.money(x.money)));
        return o("money", u.point, "log", a);
    }

    private Object withdraw(User u, Req r) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.s("price"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) throw fail("请输入正确的提现金额");
        BigDecimal total = amount.add(shop.d.withdraw_fee);
        if (u.point.compareTo(total) < 0) throw fail("收益余额不足（含手续费" + Shop.money(shop.d.withdraw_fee) + "）");
        u.point = u.point.subtract(total);
        Shop.rec(u.income, 2, total, "提现" + Shop.money(amount) + "（手续费" + Shop.money(shop.d.withdraw_fee) + "）", null);
        shop.msg(u, "提现申请已提交：" + Shop.money(amount) + "元");
        r.msg = "提现申请成功";
        return o("point", u.point);
    }

    private Object membership(User u, Req r) {
        Level l = shop.level(u);
        return o("head_img", r.base + u.head, "user_name", u.name, "first_distribution", l.first_distribution,
                "second_distribution", l.second_distribution, "price", shop.d.member_price, "is_vip", u.vip ? "1" : "0");
    }

    /** [direct friends, whole team of two generations]. */
    private int[] team(User u) {
        int direct = 0, all = 0;
        for (User f : shop.friends(u)) {
            direct++;
            all += 1 + shop.friends(f).size();
        }
        return new int[]{direct, all};
    }

    private Level next(User u) {
        return u.level + 1 < shop.d.levels.size() ? shop.d.levels.get(u.level + 1) : null;
    }

    private Object grade(User u, Req r) {
        Level l = shop.level(u), n = next(u);
        int[] t = team(u);
        String upg = n == null ? "2" : t[0] >= n.push && t[1] >= n.group ? "1" : "0";
        return o("level_name", l.name, "img_path", pic(r.base, l.pic), "first_per", l.first_per, "second_per", l.second_per,
                "first_distribution", l.first_distribution, "second_distribution", l.second_distribution, "upg", upg,
                "push_count", String.valueOf(n == null ? t[0] : n.push), "group_count", String.valueOf(n == null ? t[1] : n.group),
                "push_one", String.valueOf(n == null ? 0 : Math.max(0, n.push - t[0])),
                "group_num", String.valueOf(n == null ? 0 : Math.max(0, n.group - t[1])));
    }

    private String rules() {
        StringBuilder s = new StringBuilder();
        for (Level l : shop.d.levels)
            s.append("<p><b>").append(l.name).append("</b>：直推").append(l.push).append("人、团队").append(l.group)
                    .append("人可升级；一级返利").append(l.first_per).append("%，二级返利").append(l.second_per).append("%</p>");
        return s.toString();
    }

    private Object upgrade(User u, Req r) {
        Level n = next(u);
        int[] t = team(u);
        if (n == null) throw fail("已是最高等级");
        if (t[0] < n.push || t[1] < n.group) throw fail("未达成升级条件");
        u.level++;
        shop.msg(u, "恭喜升级为" + n.name);
        r.msg = "升级成功";
        return o("level_name", n.name);
    }

    private static boolean signedToday(User u) {
        return LocalDate.now().equals(u.lastSign);
    }

    /** Days signed in a row in the current seven-day round; 0 once a day was missed. */
    private static int streak(User u) {
        return u.lastSign != null && !u.lastSign.isBefore(LocalDate.now().minusDays(1)) ? u.streak : 0;
    }

    private Object signIn(User u, Req r) {
        if (signedToday(u)) throw fail("今日已签到");
        u.streak = streak(u) % 7 + 1;
        u.lastSign = LocalDate.now();
        BigDecimal coins = new BigDecimal(shop.d.sign_coins.get(u.streak - 1));
        u.money = u.money.add(coins);
        Shop.rec(u.coins, 1, coins, "第" + u.streak + "天签到奖励", null);
        r.msg = "签到成功";
        return o("userlog", u.streak, "coins", coins);
    }

    private Object records(List<Rec> l, User self, Req r) {
        JsonArray a = new JsonArray();
        for (Rec x : Shop.page(l, r.page(), 12)) {
            a.add(o("money_type", x.type, "money", x.money, "content", x.content, "do_create_time", x.time));
            if (self != null) a.get(a.size() - 1).getAsJsonObject().addProperty("head_img", r.base + (x.from != null ? x.from : self).head);
        }
        return a;
    }

    private Object friends(User u, Req r) {
        List<User> l = shop.friends(u);
        JsonArray a = new JsonArray();
        for (User f : Shop.page(l, r.page(), 12)) {
            BigDecimal earned = BigDecimal.ZERO;
            for (Rec x : u.income) if (x.from == f) earned = earned.add(x.money);
            a.add(o("user_name", f.name, "head_img", r.base + f.head, "buymoneylog", f.spent, "pointlog", earned,
                    "do_create_time", f.created));
        }
        r.top.add("page", o("count", l.size()));
        return a;
    }
}
