package com.example.administrator.kenaiya.common.http;

public class HttpUrl {
    public static final String BaseUrl ="http://203.0.113.10:8002/";
    //首页
    public static final String index="http://203.0.113.10:8002/pho/index/index";//首页
    public static final String hot_ser="http://203.0.113.10:8002/pho/index/hot_ser";//首页热门搜索
    public static final String sendCode= "http://203.0.113.10:8002/pho/login/send_verify";//验证码
    public static final String passlogin = "http://203.0.113.10:8002/pho/login/login";//登录
    public static final String loact_tshare = "http://203.0.113.10:8002/pho/member/inv_code";//图文分享，
    public static final String loact_updphone = "http://203.0.113.10:8002/pho/member/updphone";//修改手机号码
    public static final String loact_updpass = "http://203.0.113.10:8002/pho/member/updpass";//修改密码
    public static final String good_info = "http://203.0.113.10:8002/pho/index/good_info";//商品详情
    public static final String forget="http://203.0.113.10:8002/pho/login/retrievePass";//手机号码代表找回密码
    public static final String newlist="http://203.0.113.10:8002/pho/member/news";//消息中心
    public static final String mbMem_logofile = "http://203.0.113.10:8002/pho/member/updimg";//修改用户头像
    public static final String codelogin = "http://203.0.113.10:8002/pho/login/login";//验证码登录
    public static final String updname="http://203.0.113.10:8002/pho/member/updname";//修改昵称
    //查找
    public static final String good_type = "http://203.0.113.10:8002/pho/index/good_type";
    //新版本查找
    public static final String new_good_type = "http://203.0.113.10:8002/pho/index/goodscate_goodsfind";
    //第一次登陆使用的密码
    public static final String first_register="http://203.0.113.10:8002/pho/login/first_register";
    public static final String goods="http://203.0.113.10:8002/pho/index/goods";//商品列表
    public static final String sear="http://203.0.113.10:8002/pho/index/sear";//搜索，和商品列表内容一致
    public static final String user = "http://203.0.113.10:8002/pho/member/index";//个人主页
    public static final String order = "http://203.0.113.10:8002/pho/order/index";//订单首页
    public static final String home_cato="http://203.0.113.10:8002/dgr/Kingkang/get_kingkong_list";//金刚区
    public final static String invit ="http://203.0.113.10:8002//member/invit";//邀请码
    public final static String sign_in ="http://203.0.113.10:8002/dgr/membersign/todaysign";//签到列表,,
    public final static String sign_in_list ="http://203.0.113.10:8002/dgr/membersign/usertoday";//今天签到积分，,
    public final static String friend_list ="http://203.0.113.10:8002//dgr/membersign/friendlist ";//交易明细，,
    public final static String kefu_list ="http://203.0.113.10:8002/dgr/membersign/servicelist";//客服列表，,
    public final static String coin_detail ="http://203.0.113.10:8002/dgr/membersign/usermoneylist ";//UMoney明细,,
    public final static String income_detail ="http://203.0.113.10:8002//dgr/membersign/userpointlist ";//获取积分,,
    //登录
    public static final String wx_login = "http://203.0.113.10:8002/api/Login/wx_login";//微信登录，api
    public static final String wx_bind_phone = "http://203.0.113.10:8002/api/Login/wx_verify";//微信登录手机号码验证，api
    public static final String reg="http://203.0.113.10:8002/pho/login/register";//注册
    public static final String advantages = "http://203.0.113.10:8002/pho/index/advantages";//优势
    //购物车
    public static final  String cart_cart="http://203.0.113.10:8002/pho/cart/cart";//购物车列表
    public static final  String cart_del="http://203.0.113.10:8002/pho/cart/cart_del";//购物车删除
    public static final  String cart_selected="http://203.0.113.10:8002/pho/cart/selected";//购物车选择
    public static final  String cart_operation="http://203.0.113.10:8002/pho/cart/operation";//购物车加减号
    public static final  String add_cart="http://203.0.113.10:8002/pho/cart/add_cart";//购物车添加
    public static final  String conf_ord="http://203.0.113.10:8002/pho/order/conf_ord";//创建订单
    public static final  String my_fav="http://203.0.113.10:8002/pho/member/my_fav";//我的收藏
    public static final  String del_fav="http://203.0.113.10:8002/pho/member/del_fav";//删除收藏
    public static final  String add_fav="http://203.0.113.10:8002/pho/index/add_fav";//添加收藏
    public static final  String view_log="http://203.0.113.10:8002/pho/order/view_log";//浏览历史
    public static final  String rem_ord="http://203.0.113.10:8002/pho/order/rem_ord";//催单
    public static final  String del_order="http://203.0.113.10:8002/pho/order/del_ord";//删除订单
    //地址
    public static final  String address_list="http://203.0.113.10:8002/pho/member/address_list";//地址列表
    public static final  String add_addre="http://203.0.113.10:8002/pho/member/add_addre";//保存地址
    public static final  String address_def="http://203.0.113.10:8002/pho/member/address_def";//默认地址
    public static final  String del_addre="http://203.0.113.10:8002/pho/member/del_addre";//地址删除
    public static final  String add_deaf="http://203.0.113.10:8002/pho/member/add_deaf";//添加默认地址
    public static final  String amou_index="http://203.0.113.10:8002/pho/member/amount";//嫩金明细首页
    public static final  String amou_detail="http://203.0.113.10:8002/pho/member/amo_det";//金额明细
    public static final  String buy_mem="http://203.0.113.10:8002/pho/member/buy_mem";//购买优享会员
    public static final  String grade_lev="http://203.0.113.10:8002/pho/member/grade_lev";//等级列表
    public static final  String level_des="http://203.0.113.10:8002/pho/member/level_des";//等级说明，
    public static final  String user_upgr="http://203.0.113.10:8002/pho/member/user_upgr";//升级
    public static final  String withdraw="http://203.0.113.10:8002/pho/member/withdraw";//提现
    public static final  String suggestions="http://203.0.113.10:8002/pho/member/feedback";
    public static final  String pay_code="http://203.0.113.10:8002/pho/member/pay_code";//检查支付密码
    //支付
    public static final  String wechat_pay="http://203.0.113.10:8002/pho/pay/wx_pay";//微信会员支付
    public static final  String wx_pay_coin="http://203.0.113.10:8002/pho/pay/wx_money_pay";//微信支付Umoney
    public static final  String aly_pay="http://203.0.113.10:8002/pho/pay/ali_pay";//支付宝会员支付
    public static final  String ali_pay_coin="http://203.0.113.10:8002/pho/pay/ali_money_pay";//支付宝支付Umoney
    public static final  String coin_pay="http://203.0.113.10:8002/pho/pay/money_pay";//余额支付
    //退款
    public static final  String refund="http://203.0.113.10:8002/pho/order/refund";//退款商品
    public static final  String ret_rea="http://203.0.113.10:8002/pho/order/ret_rea";//退款理由
    public static final  String ore_det="http://203.0.113.10:8002/pho/order/ore_det";//退款详情
    public static final  String app_can="http://203.0.113.10:8002/pho/order/app_can";//取消订单
    public static final  String can_rea="http://203.0.113.10:8002/pho/order/can_rea";//取消订单原因
    public static final  String can_ord="http://203.0.113.10:8002/pho/order/can_ord";//取消订单
    public static final  String input_refund_number="http://203.0.113.10:8002/pho/order/refund_express_id";//填写退款单号
    public static final  String con_rec="http://203.0.113.10:8002/pho/order/con_rec";//确认收货
    public static final  String dep_sta="http://203.0.113.10:8002/loact/dep_sta";//部署状态
}
