// The shop server stand-in's order, payment, after-sale and address routes.
package shopserver;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.Api.Req;
import shopserver.Shop.Address;
import shopserver.Shop.Order;
import shopserver.Shop.Reason;
import shopserver.Shop.Spec;
import shopserver.Shop.User;

import static shopserver.Api.fail;
import static shopserver.Shop.o;
import static shopserver.Shop.pic;

final class Orders {
    private final Shop shop;

    Orders(Shop shop) {
        this.shop = shop;
    }

    Object route(String path, Req r) {
        switch (path) {
            case "/pho/order/conf_ord": return confirm(r.user(), r);
            case "/pho/pay/money_pay": return coinPay(r.user(), r);
            case "/pho/pay/wx_pay": return billing(r.user(), r, true);
            case "/pho/pay/ali_pay": return billing(r.user(), r, false);
            case "/pho/pay/wx_money_pay": return Api.wxParams(topUp(r.user(), r));
            case "/pho/pay/ali_money_pay": return Api.aliOrder(topUp(r.user(), r), new BigDecimal(r.s("price")), "金币充值");
            case "/pho/order/index": return list(r.user(), r);
            case "/pho/order/ore_det": return shop.order(own(r.user(), r.i("order_id")), r.base);
            case "/pho/order/del_ord": return delete(own(r.user(), r.i("id")), r);
            case "/pho/order/rem_ord": return remind(r.user(), own(r.user(), r.i("order_id")), r);
            case "/pho/order/con_rec": return received(r.user(), own(r.user(), r.i("id")), r);
            case "/pho/order/can_rea": r.user(); return reasons(shop.d.cancel_reasons);
            case "/pho/order/can_ord": return cancel(own(r.user(), r.i("id")), r);
            case "/pho/order/view_log": return logistics(own(r.user(), r.i("order_id")));
            case "/pho/order/ret_rea": r.user(); return reasons(shop.d.refund_reasons);
            case "/pho/order/refund": return refund(r.user(), own(r.user(), r.i("order_id")), r);
            case "/pho/order/refund_express_id": return express(r.user(), own(r.user(), r.i("order_id")), r);
            case "/pho/order/app_can": return withdraw(own(r.user(), r.i("order_id")), r);
            case "/pho/member/address_list": return addresses(r.user());
            case "/pho/member/add_addre": return addAddress(r.user(), r);
            case "/pho/member/address_def": return setDefault(r.user(), ownAddress(r.user(), r.i("id")), r);
            case "/pho/member/del_addre": return deleteAddress(r.user(), ownAddress(r.user(), r.i("id")), r);
            case "/pho/member/add_deaf": return address(shop.def(r.user()));
            default: return Api.NONE;
        }
    }

    private Order own(User u, int id) {
        for (Order o : u.orders) if (o.id == id && !o.hidden) return o;
        throw fail("订单不存在");
    }

    private Address ownAddress(User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        throw fail("地址不存在");
    }

    /** The lines [spec id, quantity] of a goods_id / specs_id / quantity comma list. */
    private List<int[]> lines(Req r, String numKey) {
        List<Integer> goods = r.ids("goods_id"), ids = r.ids("specs_id"), nums = r.ids(numKey);
        if (ids.isEmpty() || ids.size() != nums.size() || goods.size() != ids.size()) throw fail("请选择商品和规格");
        List<int[]> l = new ArrayList<int[]>();
        for (int i = 0; i < ids.size(); i++) {
            Spec s = shop.specs.get(ids.get(i));
            if (s == null || s.good.id != goods.get(i)) throw fail("商品规格不存在");
            if (s.good.off) throw fail(s.good.name + "已下架");
            if (nums.get(i) < 1) throw fail("数量至少为1");
            l.add(new int[]{s.id, nums.get(i)});
        }
        return l;
    }

    private Object confirm(User u, Req r) {
        String addr = r.s("addr_id");
        Address a = addr.isEmpty() || addr.equals("0") ? shop.def(u) : ownAddress(u, r.i("addr_id"));
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (int[] l : lines(r, "nums")) {
            Spec s = shop.specs.get(l[0]);
            sum = sum.add(shop.price(u, s).multiply(new BigDecimal(l[1])));
            rows.add(o("good_id", s.good.id, "specs_id", s.id, "name", s.good.name, "attachment", pic(r.base, s.pic),
                    "guige_name", s.name, "num", String.valueOf(l[1]), "old_price_one", s.price, "new_price_one", s.vip_price));
        }
        return o("count_old", sum, "address_id", a == null ? 0 : a.id, "detail", a == null ? "" : Shop.where(a),
                "name", a == null ? "" : a.name, "mobile", a == null ? "" : a.mobile, "is_vip", u.vip ? 1 : 0, "orders", rows);
    }

    /** The orders a payment is for: type 4 an unpaid order, 5 a copy of an order, 1 (cart) and 2 (buy now) new ones. */
    private List<Order> checkout(User u, Req r, BigDecimal available) {
        int type = r.i("type");
        if (type == 4) {
            Order o = own(u, r.i("order_id"));
            if (o.status != 1) throw fail("该订单不是待付款订单");
            if (available != null && available.compareTo(o.total) < 0) throw fail("金币余额不足");
            return Collections.singletonList(o);
        }
        Order src = type == 5 ? own(u, r.i("order_id")) : null;
        if (src == null && type != 1 && type != 2) throw fail("支付类型错误");
        List<int[]> lines = src != null ? Collections.singletonList(new int[]{src.spec, src.num}) : lines(r, "num");
        Address a = src != null ? null : shop.def(u);
        if (src == null && !r.s("address_id").isEmpty()) a = ownAddress(u, r.i("address_id"));
        if (src == null && a == null) throw fail("请选择收货地址");
        BigDecimal sum = BigDecimal.ZERO;
        for (int[] l : lines) {
            if (shop.specs.get(l[0]).good.off) throw fail(shop.specs.get(l[0]).good.name + "已下架");
            sum = sum.add(shop.price(u, shop.specs.get(l[0])).multiply(new BigDecimal(l[1])));
        }
        if (available != null && available.compareTo(sum) < 0) throw fail("金币余额不足");
        List<Order> made = new ArrayList<Order>();
        for (int[] l : lines) {
            Order o = shop.fill(new Order(), u, shop.specs.get(l[0]), l[1], a, src != null ? src.remark : r.s("remark"));
            if (src != null) {
                o.addName = src.addName;
                o.addMobile = src.addMobile;
                o.addDetail = src.addDetail;
            }
            if (type == 1) u.cart.remove(l[0]);
            made.add(o);
        }
        return made;
    }

    private Object coinPay(User u, Req r) {
        JsonArray ids = new JsonArray();
        for (Order o : checkout(u, r, u.money)) {
            shop.pay(u, o);
            ids.add(o.id);
        }
        r.msg = "支付成功";
        return o("order_ids", ids, "money", u.money);
    }

    /** WeChat Pay and Alipay: the SDK parameters for the order(s) or the membership, which stay unpaid. */
    private Object billing(User u, Req r, boolean wx) {
        String no, subject;
        BigDecimal sum = BigDecimal.ZERO;
        if (r.i("type") == 3) {
            if (u.vip) throw fail("您已是会员");
            no = "M" + ++shop.seq;
            sum = shop.d.member_price;
            subject = "购买会员";
        } else {
            List<Order> l = checkout(u, r, null);
            for (Order o : l) sum = sum.add(o.total);
            no = l.get(0).no;
            subject = shop.specs.get(l.get(0).spec).good.name;
        }
        return wx ? Api.wxParams(no) : Api.aliOrder(no, sum, subject);
    }

    private String topUp(User u, Req r) {
        try {
            if (new BigDecimal(r.s("price")).signum() > 0) return "R" + u.id + "_" + ++shop.seq;
        } catch (NumberFormatException e) {
            // falls through to the message
        }
        throw fail("请输入正确的充值金额");
    }

    private Object list(User u, Req r) {
        int type = r.i("type");
        List<Object> l = new ArrayList<Object>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Order o = u.orders.get(i);
            if (!o.hidden && (type == 0 || o.status == type)) l.add(o);
        }
        JsonArray a = new JsonArray();
        for (Object o : Shop.page(l, r.page(), 12)) a.add(shop.order((Order) o, r.base));
        return a;
    }

    private Object delete(Order o, Req r) {
        if (o.status != 4 && !(o.status == 5 && (o.refund_status == 2 || o.refund_status == 3))) throw fail("该订单不能删除");
        o.hidden = true;
        r.msg = "删除成功";
        return null;
    }

    private Object remind(User u, Order o, Req r) {
        if (o.status != 2) throw fail("只有待发货的订单可以提醒发货");
        shop.msg(u, "已提醒商家尽快发货：订单" + o.no);
        r.msg = "提醒成功";
        return null;
    }

    private Object received(User u, Order o, Req r) {
        if (o.status != 3) throw fail("该订单不是待收货订单");
        o.status = 4;
        shop.msg(u, "订单" + o.no + "已确认收货");
        r.msg = "收货成功";
        return null;
    }

    private static JsonArray reasons(List<Reason> l) {
        JsonArray a = new JsonArray();
        for (Reason x : l) a.add(o("id", x.id, "content", x.content));
        return a;
    }

    private static Reason reason(List<Reason> l, int id) {
        for (Reason x : l) if (x.id == id) return x;
        throw fail("请选择原因");
    }

    private Object cancel(Order o, Req r) {
        if (o.status != 1) throw fail("只有待付款的订单可以取消");
        reason(shop.d.cancel_reasons, r.i("res_id"));
        o.hidden = true;
        r.msg = "取消成功";
        return null;
    }

    private Object logistics(Order o) {
        if (o.delivery_type != 2 && o.delivery_name.isEmpty()) throw fail("该订单暂无物流信息");
        return o("delivery_type", o.delivery_type, "delivery_name", o.delivery_name, "delivery_id", o.delivery_id,
                "do_title", o.do_title, "do_content", o.do_content);
    }

    private Object refund(User u, Order o, Req r) {
        if (o.status < 2 || o.status > 4) throw fail("该订单不能申请售后");
        if (r.i("type") != 1 && r.i("type") != 2) throw fail("请选择售后类型");
        String why = reason(shop.d.refund_reasons, r.i("relation_id")).content;
        for (String img : Api.strings(r.s("imgs"))) shop.uploads.put(String.valueOf(++shop.seq), Api.image(img));
        o.refundType = r.i("type");
        shop.refund(o, r.s("reason_wap").isEmpty() ? why : why + "：" + r.s("reason_wap"));
        shop.msg(u, "订单" + o.no + "的售后申请已提交，等待审核");
        r.msg = "申请成功";
        return null;
    }

    private Object express(User u, Order o, Req r) {
        if (o.status != 5 || o.refund_status != 4) throw fail("该订单不需要填写退货单号");
        if (r.s("refund_express_id").isEmpty()) throw fail("请填写物流单号");
        o.express = r.s("refund_express_id");
        shop.msg(u, "订单" + o.no + "的退货单号已提交：" + o.express);
        r.msg = "提交成功";
        return null;
    }

    private Object withdraw(Order o, Req r) {
        if (o.status != 5 || (o.refund_status != 1 && o.refund_status != 4)) throw fail("该售后申请不能撤销");
        o.status = o.prev;
        o.prev = 0;
        o.refund_status = 0;
        o.reason = "";
        o.reasonTime = "";
        o.express = "";
        r.msg = "撤销成功";
        return null;
    }

    // ---- addresses ----

    private static Object address(Address a) {
        return a == null ? null : o("id", a.id, "name", a.name, "mobile", a.mobile, "province", a.province, "city", a.city,
                "district", a.district, "detail", a.detail, "is_default", a.is_default);
    }

    private Object addresses(User u) {
        JsonArray l = new JsonArray();
        for (Address a : u.addresses) if ("1".equals(a.is_default)) l.add(Shop.j(address(a)));
        for (Address a : u.addresses) if (!"1".equals(a.is_default)) l.add(Shop.j(address(a)));
        return l;
    }

    private Object addAddress(User u, Req r) {
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty() || r.s("detail").isEmpty()) throw fail("请填写完整的收货信息");
        Address a = new Address();
        a.id = ++shop.seq;
        a.name = r.s("name");
        a.mobile = r.s("mobile");
        a.province = r.s("province");
        a.city = r.s("city");
        a.district = r.s("district");
        a.detail = r.s("detail");
        a.is_default = "0";
        u.addresses.add(a);
        if (u.addresses.size() == 1 || r.s("is_default").equals("1")) setDefault(u, a, r);
        r.msg = "添加成功";
        return address(a);
    }

    private Object setDefault(User u, Address a, Req r) {
        for (Address x : u.addresses) x.is_default = x == a ? "1" : "0";
        r.msg = "设置成功";
        return null;
    }

    private Object deleteAddress(User u, Address a, Req r) {
        u.addresses.remove(a);
        if ("1".equals(a.is_default) && !u.addresses.isEmpty()) u.addresses.get(0).is_default = "1";
        r.msg = "删除成功";
        return null;
    }
}
