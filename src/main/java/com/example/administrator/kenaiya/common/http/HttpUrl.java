/*
 * Holds the server endpoints that the app calls, as public string constants grouped by feature:
 * home and goods, login, cart, orders, addresses, member funds, payment and refunds. Every
 * constant is a full absolute URL on the same host and port as BaseUrl. The strings are written
 * out in full rather than built from BaseUrl, so changing BaseUrl alone moves none of the other
 * endpoints.
 */
package com.example.administrator.kenaiya.common.http;

public class HttpUrl {
    /**
     * Ends with a slash so callers can append a relative path; in the shown code only
     * RegisterNoticeDialog builds its agreement links on it.
     */
    public static final String BaseUrl ="https://203.0.113.10:8002/";
    //首页
    public static final String index="https://203.0.113.10:8002/pho/index/index";//首页
    public static final String hot_ser="https://203.0.113.10:8002/pho/index/hot_ser";//首页热门搜索
    public static final String sendCode= "https://203.0.113.10:8002/pho/login/send_verify";//验证码
    public static final String passlogin = "https://203.0.113.10:8002/pho/login/login";//登录
    public static final String loact_tshare = "https://203.0.113.10:8002/pho/member/inv_code";//图文分享，
    public static final String loact_updphone = "https://203.0.113.10:8002/pho/member/updphone";//修改手机号码
    public static final String loact_updpass = "https://203.0.113.10:8002/pho/member/updpass";//修改密码
    public static final String good_info = "https://203.0.113.10:8002/pho/index/good_info";//商品详情
    public static final String forget="https://203.0.113.10:8002/pho/login/retrievePass";//手机号码代表找回密码
    public static final String newlist="https://203.0.113.10:8002/pho/member/news";//消息中心
    public static final String mbMem_logofile = "https://203.0.113.10:8002/pho/member/updimg";//修改用户头像
    /**
     * Holds the same URL as passlogin, so password login and verification-code login post to one
     * endpoint.
     */
    public static final String codelogin = "https://203.0.113.10:8002/pho/login/login";//验证码登录
    public static final String updname="https://203.0.113.10:8002/pho/member/updname";//修改昵称
    //查找
    public static final String good_type = "https://203.0.113.10:8002/pho/index/good_type";
    //新版本查找
    public static final String new_good_type = "https://203.0.113.10:8002/pho/index/goodscate_goodsfind";
    //第一次登陆使用的密码
    public static final String first_register="https://203.0.113.10:8002/pho/login/first_register";
    public static final String goods="https://203.0.113.10:8002/pho/index/goods";//商品列表
    /**
     * Its own comment says search returns content in the same form as the goods list, so one
     * parser can serve both.
     */
    public static final String sear="https://203.0.113.10:8002/pho/index/sear";//搜索，和商品列表内容一致
    public static final String user = "https://203.0.113.10:8002/pho/member/index";//个人主页
    public static final String order = "https://203.0.113.10:8002/pho/order/index";//订单首页
    /**
     * The home category grid and the sign-in, customer-service and balance-detail lists use the
     * dgr prefix rather than pho.
     */
    public static final String home_cato="https://203.0.113.10:8002/dgr/Kingkang/get_kingkong_list";//金刚区
    public final static String invit ="https://203.0.113.10:8002//member/invit";//邀请码
    public final static String sign_in ="https://203.0.113.10:8002/dgr/membersign/todaysign";//签到列表,,
    public final static String sign_in_list ="https://203.0.113.10:8002/dgr/membersign/usertoday";//今天签到积分，,
    public final static String friend_list ="https://203.0.113.10:8002//dgr/membersign/friendlist";//交易明细，,
    public final static String kefu_list ="https://203.0.113.10:8002/dgr/membersign/servicelist";//客服列表，,
    public final static String coin_detail ="https://203.0.113.10:8002/dgr/membersign/usermoneylist";//UMoney明细,,
    public final static String income_detail ="https://203.0.113.10:8002//dgr/membersign/userpointlist";//获取积分,,
    //登录
    public static final String wx_login = "https://203.0.113.10:8002/api/Login/wx_login";//微信登录，api
    public static final String wx_bind_phone = "https://203.0.113.10:8002/api/Login/wx_verify";//微信登录手机号码验证，api
    public static final String reg="https://203.0.113.10:8002/pho/login/register";//注册
    public static final String advantages = "https://203.0.113.10:8002/pho/index/advantages";//优势
    //购物车
    public static final  String cart_cart="https://203.0.113.10:8002/pho/cart/cart";//购物车列表
    public static final  String cart_del="https://203.0.113.10:8002/pho/cart/cart_del";//购物车删除
    public static final  String cart_selected="https://203.0.113.10:8002/pho/cart/selected";//购物车选择
    public static final  String cart_operation="https://203.0.113.10:8002/pho/cart/operation";//购物车加减号
    public static final  String add_cart="https://203.0.113.10:8002/pho/cart/add_cart";//购物车添加
    public static final  String conf_ord="https://203.0.113.10:8002/pho/order/conf_ord";//创建订单
    public static final  String my_fav="https://203.0.113.10:8002/pho/member/my_fav";//我的收藏
    public static final  String del_fav="https://203.0.113.10:8002/pho/member/del_fav";//删除收藏
    public static final  String add_fav="https://203.0.113.10:8002/pho/index/add_fav";//添加收藏
    public static final  String view_log="https://203.0.113.10:8002/pho/order/view_log";//浏览历史
    public static final  String rem_ord="https://203.0.113.10:8002/pho/order/rem_ord";//催单
    public static final  String del_order="https://203.0.113.10:8002/pho/order/del_ord";//删除订单
    //地址
    public static final  String address_list="https://203.0.113.10:8002/pho/member/address_list";//地址列表
    public static final  String add_addre="https://203.0.113.10:8002/pho/member/add_addre";//保存地址
    public static final  String address_def="https://203.0.113.10:8002/pho/member/address_def";//默认地址
    public static final  String del_addre="https://203.0.113.10:8002/pho/member/del_addre";//地址删除
    public static final  String add_deaf="https://203.0.113.10:8002/pho/member/add_deaf";//添加默认地址
    /**
     * Member money endpoints: balance overview, detail, membership purchase, levels, upgrade,
     * withdrawal, feedback and the payment password check.
     */
    public static final  String amou_index="https://203.0.113.10:8002/pho/member/amount";//嫩金明细首页
    public static final  String amou_detail="https://203.0.113.10:8002/pho/member/amo_det";//金额明细
    public static final  String buy_mem="https://203.0.113.10:8002/pho/member/buy_mem";//购买优享会员
    public static final  String grade_lev="https://203.0.113.10:8002/pho/member/grade_lev";//等级列表
    public static final  String level_des="https://203.0.113.10:8002/pho/member/level_des";//等级说明，
    public static final  String user_upgr="https://203.0.113.10:8002/pho/member/user_upgr";//升级
    public static final  String withdraw="https://203.0.113.10:8002/pho/member/withdraw";//提现
    public static final  String suggestions="https://203.0.113.10:8002/pho/member/feedback";
    public static final  String pay_code="https://203.0.113.10:8002/pho/member/pay_code";//检查支付密码
    //支付
    public static final  String wechat_pay="https://203.0.113.10:8002/pho/pay/wx_pay";//微信会员支付
    public static final  String wx_pay_coin="https://203.0.113.10:8002/pho/pay/wx_money_pay";//微信支付Umoney
    public static final  String aly_pay="https://203.0.113.10:8002/pho/pay/ali_pay";//支付宝会员支付
    public static final  String ali_pay_coin="https://203.0.113.10:8002/pho/pay/ali_money_pay";//支付宝支付Umoney
    public static final  String coin_pay="https://203.0.113.10:8002/pho/pay/money_pay";//余额支付
    //退款
    public static final  String refund="https://203.0.113.10:8002/pho/order/refund";//退款商品
    public static final  String ret_rea="https://203.0.113.10:8002/pho/order/ret_rea";//退款理由
    public static final  String ore_det="https://203.0.113.10:8002/pho/order/ore_det";//退款详情
    public static final  String app_can="https://203.0.113.10:8002/pho/order/app_can";//取消订单
    public static final  String can_rea="https://203.0.113.10:8002/pho/order/can_rea";//取消订单原因
    public static final  String can_ord="https://203.0.113.10:8002/pho/order/can_ord";//取消订单
    public static final  String input_refund_number="https://203.0.113.10:8002/pho/order/refund_express_id";//填写退款单号
    public static final  String con_rec="https://203.0.113.10:8002/pho/order/con_rec";//确认收货
    /**
     * Uses the loact prefix, unlike the rest of the file.
     */
    public static final  String dep_sta="https://203.0.113.10:8002/loact/dep_sta";//部署状态
}
